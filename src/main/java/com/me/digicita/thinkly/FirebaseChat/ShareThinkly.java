/*
 * Lists users for sharing a post or opening a chat, in two sections: "Recent conversations" from
 * the RetriveChatList service and a paged "All Users" list from SearchUserForDM. onCreate builds
 * the sectioned list, reads the share extras from the Intent, then starts both requests. Each
 * callback builds ShareThinklyModel rows, copies the share fields onto them and fills in the last
 * message, relative time and unread count from the local chat database under the key "<own
 * id>_<other id>". Searching filters the recent rows locally and reloads "All Users". Clearing the
 * search box reloads both lists. onResume refreshes the message details of the "All Users" rows.
 */
package com.me.digicita.thinkly.FirebaseChat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.FirebaseMessage;
import com.me.digicita.Models.SectionHeader;
import com.me.digicita.Models.ShareThinklyModel;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.R;
import com.me.io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class ShareThinkly extends AppCompatActivity {

    LinearLayoutManager linearLayoutManager_vertical;
    RecyclerView.Adapter adapter;
    /**
     * Backing list of the "All Users" section; it is cleared on every new search and appended to
     * by each SearchUserForDM response.
     */
    ArrayList<ShareThinklyModel> userList = new ArrayList<>();
    /**
     * Backing list of the "Recent conversations" section; a search removes rows from it, and only
     * an emptied search box refills it.
     */
    ArrayList<ShareThinklyModel> alreadyChatUserList = new ArrayList<>();
    SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Scratch value reused by every timestamp parse in this class; each row's time string is
     * formatted right after its parse.
     */
    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();
    private DatabaseHandler db;
    /**
     * Current search text, sent with every SearchUserForDM request, including paging requests, so
     * that later pages match the same query.
     */
    private String searchKey = "";
    private boolean isSharePost = false;
    private String sharePostId = "";
    private String shareImage = "";
    private String shareTitle = "";
    private String shareDescription = "";
    private String shareResponseUrl = "";
    private String pkUserId = "";
    /**
     * Number of "All Users" rows received since the last reset, counting rows later skipped;
     * paging uses it as the start offset. It is reset to 0 whenever userList is cleared.
     */
    private int receivedUserCount = 0;

    private ImageButton action_back;
    private RecyclerView share_recylerView;
    private EditText searchTextView;
    /**
     * Kept as a field so the scroll listener can check how many rows the "All Users" section holds
     * before it loads more.
     */
    private SectionHeader contantSectionHeader;
    EndlessRecyclerViewScrollListenerGithub scrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_thinkly);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        searchKey = "";

        db = new DatabaseHandler(this);
        // The signed-in user's id from local profile data; it is the first request parameter of
        // both services and the first half of every local chat key.
        pkUserId = db.getProfileData().getPk_UserId();
        /* Define All Views
        ---------------------------------------------------------------------------------------------------------------------------*/
        searchTextView = (EditText) findViewById(R.id.searchTextView);
        action_back = (ImageButton) findViewById(R.id.action_up_btn);
        share_recylerView = (RecyclerView) findViewById(R.id.share_recylerView);
        linearLayoutManager_vertical = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        share_recylerView.setLayoutManager(linearLayoutManager_vertical);
        sectionAdapter = new SectionedRecyclerViewAdapter();
        // Sections show in the order they are added, so recent conversations come above all users.
        // The code later changes these lists in place and then calls notifyDataSetChanged to
        // redraw.
        SectionHeader alreadyChatUserSectionHeader = new SectionHeader("Recent conversations", alreadyChatUserList, this, sectionAdapter);
        contantSectionHeader = new SectionHeader("All Users", userList, this, sectionAdapter);
        sectionAdapter.addSection(alreadyChatUserSectionHeader);
        sectionAdapter.addSection(contantSectionHeader);
        share_recylerView.setAdapter(sectionAdapter);

        /* Set up listner
         --------------------------------------------------------------------------------------------------------------------------------*/
        setUpListner();
        // Runs before either request is started, so the share fields are already set when the
        // response rows copy them.
        getIntentData();


        /* WebService For Fetch Already Chat Users
        --------------------------------------------------------------------------------------------------------------------*/
        fetchUserToChat();


        /* WebService For Fetch User for Chat
         --------------------------------------------------------------------------------------------------------------------*/
        getUserListToChat(searchKey, "0", "5", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs straight after onCreate, when the requests have usually not returned yet and
        // userList may still be empty.
        sortChatList();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Each extra falls back to false or an empty string when it is absent. A missing
            // Intent leaves the field defaults, which are the same values.
            isSharePost = intent.hasExtra("isSharePost") && intent.getBooleanExtra("isSharePost", false);
            sharePostId = intent.hasExtra("sharePostId") ? intent.getStringExtra("sharePostId") : "";
            shareImage = intent.hasExtra("shareImage") ? intent.getStringExtra("shareImage") : "";
            shareTitle = intent.hasExtra("shareTitle") ? intent.getStringExtra("shareTitle") : "";
            shareDescription = intent.hasExtra("shareDescription") ? intent.getStringExtra("shareDescription") : "";
            shareResponseUrl = intent.hasExtra("shareResponseUrl") ? intent.getStringExtra("shareResponseUrl") : "";
        }
    }

    private void setUpListner() {
        /* OnClick Listener For Back Button
        --------------------------------------------------------------------------------------------------------------------------------*/
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share state is cleared before the activity finishes.
                isSharePost = false;
                sharePostId = "";
                shareImage = "";
                shareTitle = "";
                shareDescription = "";
                shareResponseUrl = "";
                finish();
            }
        });
        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action starts a search; other editor actions return
                // false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = searchTextView.getText().toString();
                    /* clear the previous list
                    --------------------------------------------------------------------------------------------------------------*/
                    userList.clear();
                    receivedUserCount = 0;
                    // The recent list is filtered here without asking the server: a row stays only
                    // if its name contains the query, ignoring case. For the query "an", "Anna"
                    // stays and "Bob" is removed. Removed rows come back only when the box is
                    // emptied.
                    Iterator<ShareThinklyModel> iterator = alreadyChatUserList.iterator();
                    while (iterator.hasNext()) {
                        ShareThinklyModel user = iterator.next();
                        if (!user.getChatUserName().toLowerCase().contains(searchKey.toLowerCase()))
                            iterator.remove();
                    }
                    sectionAdapter.notifyDataSetChanged();

                    /* WebService For Fetch User for Chat
                    ------------------------------------------------------------------------------------------------------------------------------*/
                    getUserListToChat(searchKey, "0", "10", false);

                    handled = true;
                }
                return handled;
            }
        });

        searchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only acts when the box becomes empty. Typing or partial deletion does nothing
                // until the search action is pressed.
                if (searchTextView.getText().toString().isEmpty()) {
                    searchKey = "";
                    userList.clear();
                    receivedUserCount = 0;
                    // Both lists are emptied before both requests run again, so the new responses
                    // do not add to old rows.
                    alreadyChatUserList.clear();
                    /* WebService For Fetch Already Chat Users
                    --------------------------------------------------------------------------------------------------------------------*/
                    fetchUserToChat();
                    /* WebService For Fetch User for Chat
                    --------------------------------------------------------------------------------------------------------------------*/
                    getUserListToChat(searchKey, "0", "10", false);
                    sectionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        /* OnScroll Listener for Pagination
          --------------------------------------------------------------------------------------------------------------------------------*/

        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager_vertical) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // Paging asks for a window from the number of "All Users" rows received from the
                // server, skipped ones included, up to that count plus five. With 5 rows received,
                // the request sends pageNo "5" and per_page "10". The
                // page and totalItemsCount supplied by the scroll listener are not used.
                int pageNo = receivedUserCount;
                int per_page = receivedUserCount + 5;
                // Loading stops while the "All Users" section holds two rows or fewer, for example
                // when a search has matched nothing.
                if (contantSectionHeader.getContentItemsTotal() > 2) {
                    getUserListToChat(searchKey, Integer.toString(pageNo), Integer.toString(per_page), true);
                }
            }

            @Override
            public void atFirstPosition(Boolean status) {

            }
        };


        share_recylerView.setOnScrollListener(scrollListener);
    }

    /* WebService For Fetch Already Chat Users
       --------------------------------------------------------------------------------------------------------------------*/
    private void fetchUserToChat() {
        // The progress dialog shown here is dismissed by the callbacks of either request.
        CommonMethods.showDialog(ShareThinkly.this);
        WebServiceTask webServiceTask_RetriveChatList_Register = new WebServiceTask(this, "RetriveChatList", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The body is parsed in steps: the top-level object is read, then
                    // "responseData" is read as text and parsed again, and its "Table" array is
                    // handled the same way.
                    JSONObject obj_resp = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    JSONObject responseData = new JSONObject(obj_resp.getString("responseData"));
                    JSONArray jArrayTable = new JSONArray(responseData.getString("Table"));
                    // Every row of this response is marked "Yes" as already chatted and added to
                    // the recent list. If any step throws, the rest of this response is dropped.
                    for (int i = 0; i < jArrayTable.length(); i++) {
                        JSONObject childobj = jArrayTable.getJSONObject(i);

                        ShareThinklyModel shareThinklyModel = new ShareThinklyModel();
                        // A JSON null comes back from getString as the text "null", and a null
                        // field becomes an empty string.
                        shareThinklyModel.setChatUserName(childobj.getString("UserName").replaceAll("^null$", ""));
                        // Here and for ProfileImage, every "null" inside the value is removed, not
                        // only a value that is exactly "null". The image value also has every "@"
                        // removed.
                        shareThinklyModel.setChatUserId(childobj.getString("Pk_UserId").replace("null", ""));
                        shareThinklyModel.setChatImage(childobj.getString("ProfileImage").replace("null", "").replace("@", ""));
                        shareThinklyModel.setIsChatAlready("Yes");
                        shareThinklyModel.setSharePost(isSharePost);
                        shareThinklyModel.setSharePostId(sharePostId);
                        shareThinklyModel.setShareImage(shareImage);
                        shareThinklyModel.setShareTitle(shareTitle);
                        shareThinklyModel.setShareDescription("");
                        shareThinklyModel.setShareResponseUrl(shareResponseUrl);
                        /* DataBase Handler For Fetch Last Chat From Local*/
                        ArrayList<FirebaseMessage> lst_chatMsg = db.getAllChatByNodeKeyunreadMessageCount(pkUserId + "_" + shareThinklyModel.getChatUserId());
                        if (lst_chatMsg.size() > 0) {
                            FirebaseMessage lstmsgObj = lst_chatMsg.get(lst_chatMsg.size() - 1);
                            shareThinklyModel.setChatUserDetail(lstmsgObj.getMessage());
                            String date = lstmsgObj.getTimeStamp();
                            // The timestamp must match yyyy-MM-dd'T'HH:mm:ss, with no zone or
                            // fraction. PrettyTime then turns the parsed date into relative text.
                            // A parse error ends the loop through the catch below.
                            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                            convertedDate = inputFormat.parse(date);
                            shareThinklyModel.setChatUserTime(formatDateTime.format(convertedDate));
                            shareThinklyModel.setChatUserUnreadCount(Integer.toString(lst_chatMsg.size()));
                        } else {
                            // Without unread messages, the last read message gives the text and
                            // time, and the unread count is "0".
                            ArrayList<FirebaseMessage> lst_readChatMsg = db.getAllChatByNodeKeyReadMessageCount(pkUserId + "_" + shareThinklyModel.getChatUserId());
                            if (lst_readChatMsg.size() > 0) {
                                FirebaseMessage lstmsgObj = lst_readChatMsg.get(lst_readChatMsg.size() - 1);
                                shareThinklyModel.setChatUserDetail(lstmsgObj.getMessage());
                                shareThinklyModel.setChatUserUnreadCount("0");
                                String date = lstmsgObj.getTimeStamp();
                                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = inputFormat.parse(date);
                                shareThinklyModel.setChatUserTime(formatDateTime.format(convertedDate));
                            } else {

                                // No local messages at all leaves the detail and time blank.
                                shareThinklyModel.setChatUserDetail("");
                                shareThinklyModel.setChatUserUnreadCount("0");
                                shareThinklyModel.setChatUserTime("");
                            }
                        }

                        alreadyChatUserList.add(shareThinklyModel);
                    }

                    // The dialog is dismissed only after the whole table has been added.
                    sectionAdapter.notifyDataSetChanged();
                    CommonMethods.dismissDialog(ShareThinkly.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(ShareThinkly.this);
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(ShareThinkly.this);
            }
        }, new String[]{pkUserId, ""});
        webServiceTask_RetriveChatList_Register.execute();
    }

    /* WebService For Fetch User for Chat
       --------------------------------------------------------------------------------------------------------------------*/
    private void getUserListToChat(String searchKey, String pageNo, String per_page, final boolean isPaging) {
        WebServiceTask webServiceTask_SearchUserForDM_Register = new WebServiceTask(this, "SearchUserForDM", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject obj_resp = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    JSONObject responseData = new JSONObject(obj_resp.getString("responseData"));
                    JSONArray jArrayTable = new JSONArray(responseData.getString("Table"));
                    for (int i = 0; i < jArrayTable.length(); i++) {
                        JSONObject childobj = jArrayTable.getJSONObject(i);

                        // Counted before the "Yes" check, so skipped rows still move the next
                        // paging offset forward. For example, 5 rows with 2 skipped leave userList
                        // with 3 new rows, and the next page starts at 5.
                        receivedUserCount++;
                        ShareThinklyModel shareThinklyModel = new ShareThinklyModel();
                        shareThinklyModel.setChatUserName(childobj.getString("FullName").replaceAll("^null$", ""));
                        shareThinklyModel.setChatUserId(childobj.getString("Pk_UserId").replace("null", ""));
                        shareThinklyModel.setChatImage(childobj.getString("ProfileImage").replace("null", "").replace("@", ""));
                        // A missing or null flag becomes "false". Only the exact value "Yes" keeps
                        // the row out of this section.
                        shareThinklyModel.setIsChatAlready(childobj.getString("IsChatAlready").replace("null", ""));
                        if (shareThinklyModel.getIsChatAlready().equals(""))
                            shareThinklyModel.setIsChatAlready("false");
                        if (!shareThinklyModel.getIsChatAlready().equals("Yes")) {
                            shareThinklyModel.setSharePost(isSharePost);
                            shareThinklyModel.setSharePostId(sharePostId);
                            shareThinklyModel.setShareImage(shareImage);
                            shareThinklyModel.setShareTitle(shareTitle);
                            shareThinklyModel.setShareDescription(shareDescription);
                            shareThinklyModel.setShareResponseUrl(shareResponseUrl);

                            /* DataBase Handler For Fetch Last Chat From Local*/
                            ArrayList<FirebaseMessage> lst_chatMsg = db.getAllChatByNodeKeyunreadMessageCount(pkUserId + "_" + shareThinklyModel.getChatUserId());
                            if (lst_chatMsg.size() > 0) {
                                FirebaseMessage lstmsgObj = lst_chatMsg.get(lst_chatMsg.size() - 1);
                                shareThinklyModel.setChatUserDetail(lstmsgObj.getMessage());
                                String date = lstmsgObj.getTimeStamp();
                                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = inputFormat.parse(date);
                                shareThinklyModel.setChatUserTime(formatDateTime.format(convertedDate));
                                shareThinklyModel.setChatUserUnreadCount(Integer.toString(lst_chatMsg.size()));
                            } else {
                                ArrayList<FirebaseMessage> lst_readChatMsg = db.getAllChatByNodeKeyReadMessageCount(pkUserId + "_" + shareThinklyModel.getChatUserId());
                                if (lst_readChatMsg.size() > 0) {
                                    FirebaseMessage lstmsgObj = lst_readChatMsg.get(lst_readChatMsg.size() - 1);
                                    shareThinklyModel.setChatUserDetail(lstmsgObj.getMessage());
                                    shareThinklyModel.setChatUserUnreadCount("0");
                                    String date = lstmsgObj.getTimeStamp();
                                    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                    convertedDate = inputFormat.parse(date);
                                    shareThinklyModel.setChatUserTime(formatDateTime.format(convertedDate));
                                } else {

                                    shareThinklyModel.setChatUserDetail("");
                                    shareThinklyModel.setChatUserUnreadCount("0");
                                    shareThinklyModel.setChatUserTime("");
                                }
                            }


                            // Rows are only appended, so results from overlapping requests, such
                            // as a search and a page load, both land in the list.
                            userList.add(shareThinklyModel);
                        }
                    }
                    sectionAdapter.notifyDataSetChanged();
                    CommonMethods.dismissDialog(ShareThinkly.this);
                } catch (Exception e) {
                    // A parse error ends the loop: rows already added stay, and the remaining ones
                    // in this response are skipped.
                    e.toString();
                    CommonMethods.dismissDialog(ShareThinkly.this);
                }

                // Reached on both the success and the error path, after the try block.
                CommonMethods.dismissDialog(ShareThinkly.this);
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(ShareThinkly.this);
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(ShareThinkly.this);
            }
        }, new String[]{pkUserId, searchKey, pageNo, per_page});
        webServiceTask_SearchUserForDM_Register.execute();
    }

    /* Refresh last message, time and unread count of listed users
        --------------------------------------------------------------------------------------------------------------------*/
    private void sortChatList() {
        // Despite its name this does not reorder rows. It recomputes each "All Users" row's last
        // message, time and unread count from the local database, so that chats read elsewhere
        // show up on return. Recent conversation rows are not refreshed here.
        try {
            for (int i = 0; i < userList.size(); i++) {
                ArrayList<FirebaseMessage> lst_chatMsg = db.getAllChatByNodeKeyunreadMessageCount(pkUserId + "_" + userList.get(i).getChatUserId());
                // Same precedence as when rows are built: unread messages first, then read ones,
                // then blank values.
                if (lst_chatMsg.size() > 0) {
                    FirebaseMessage lstmsgObj = lst_chatMsg.get(lst_chatMsg.size() - 1);
                    userList.get(i).setChatUserDetail(lstmsgObj.getMessage());
                    String date = lstmsgObj.getTimeStamp();
                    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                    // A bad timestamp jumps to the catch, so later rows keep their old values and
                    // the list is not redrawn.
                    convertedDate = inputFormat.parse(date);
                    userList.get(i).setChatUserTime(formatDateTime.format(convertedDate));
                    userList.get(i).setChatUserUnreadCount(Integer.toString(lst_chatMsg.size()));
                } else {
                    ArrayList<FirebaseMessage> lst_readChatMsg = db.getAllChatByNodeKeyReadMessageCount(pkUserId + "_" + userList.get(i).getChatUserId());
                    if (lst_readChatMsg.size() > 0) {
                        FirebaseMessage lstmsgObj = lst_readChatMsg.get(lst_readChatMsg.size() - 1);
                        userList.get(i).setChatUserDetail(lstmsgObj.getMessage());
                        userList.get(i).setChatUserUnreadCount("0");
                        String date = lstmsgObj.getTimeStamp();
                        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                        convertedDate = inputFormat.parse(date);
                        userList.get(i).setChatUserTime(formatDateTime.format(convertedDate));
                    } else {

                        userList.get(i).setChatUserDetail("");
                        userList.get(i).setChatUserUnreadCount("0");
                        userList.get(i).setChatUserTime("");
                    }
                }

            }
            // One redraw after all rows are updated, rather than one per row.
            sectionAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
