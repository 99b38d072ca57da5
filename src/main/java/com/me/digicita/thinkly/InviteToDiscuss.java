/*
 * Lets the user search a paged list of users and send them an invitation tied to the trendingID
 * extra. onCreate reads the user id, a channel id from preferences and the extra, wires the list,
 * and then loadAllPeople fetches the first page. Scrolling calls loadAllPeopleOnScroll for later
 * pages, and the IME search action clears the list and starts over with the typed key. Both
 * loaders append parsed rows to searchablePeople, the list the adapter displays, so a new search
 * must clear it first. The invite button joins the ids selected in the adapter and posts them
 * through submitInvites, which closes the screen on success.
 */
package com.me.digicita.thinkly;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.me.digicita.Adapters.AdapterInviteToDiscuss;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.AuthorProfile;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InviteToDiscuss extends AppCompatActivity {
    private EditText searchTextView;
    private ImageButton backBtn, crossBtn;
    private Button btn_invite;
    private TabLayout tabLayout;
    private RecyclerView peopel_recyclerView;
    /**
     * Both ids start empty and are sent with every list request; if reading the channel preference
     * throws, preference_channelId stays empty.
     */
    private String pk_userId = "", preference_channelId = "";
    /**
     * Backing list shared by reference with the adapter: loaders append to it and the search
     * action clears it, and each change is followed by notifyDataSetChanged so the rows on screen
     * match.
     */
    ArrayList<AuthorProfile> searchablePeople = new ArrayList<>();
    AdapterInviteToDiscuss listAdapter;
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    /**
     * searchKey holds the key from the last search action, not the live text, and onLoadMore pages
     * with it; trendingID comes from the launching intent and stays empty when the extra is
     * missing.
     */
    private String searchKey = "", trendingID = "";
    private LinearLayoutManager linearLayoutManager_vertical;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_to_discuss);
        DatabaseHandler db = new DatabaseHandler(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra leaves trendingID as "", so the invite request never carries null in
            // that slot.
            trendingID = extras.getString("trendingID") != null ? extras.getString("trendingID") : "";
        }
        try {
            // The preference value is cast to String; a failed read or a ClassCastException is
            // caught here and leaves the channel id empty.
            preference_channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        searchTextView = (EditText) findViewById(R.id.searchTextView);

        backBtn = (ImageButton) findViewById(R.id.action_up_btn);
        crossBtn = (ImageButton) findViewById(R.id.action_empty_btn);
        btn_invite = (Button) findViewById(R.id.btn_invite);

        peopel_recyclerView = (RecyclerView) findViewById(R.id.peopel_recyclerView);
        linearLayoutManager_vertical = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        peopel_recyclerView.setLayoutManager(linearLayoutManager_vertical);
        listAdapter = new AdapterInviteToDiscuss(searchablePeople, this);
        // With stable ids, RecyclerView matches rows by id across notifyDataSetChanged, which
        // requires the adapter to give each item a distinct id.
        listAdapter.setHasStableIds(true);
        peopel_recyclerView.setAdapter(listAdapter);

        // replace drops every "null" substring, so a stored literal "null" is sent as "" instead
        // of as the user id.
        pk_userId = db.getProfileData().getPk_UserId().replace("null", "");
        crossBtn.setOnClickListener(mOnClickListener);
        backBtn.setOnClickListener(mOnClickListener);
        btn_invite.setOnClickListener(mOnClickListener);
        // initSearchView builds the scroll listener on linearLayoutManager_vertical and uses the
        // views bound above, so it must run after them.
        this.initSearchView();
        CommonMethods.showDialog(this);
        // First page: offset "0", bound "10", and an empty search key, which lists users without a
        // filter term.
        loadAllPeople(searchKey, "0", "10");
    }

    /**
     * Fetches one page from Invite/GetAllUserList under a progress dialog and appends the rows to
     * searchablePeople without clearing it, so a caller starting a new result set must clear the
     * list first. The request params go in the order offset, bound, user id, channel id, search
     * key.
     */
    private void loadAllPeople(String searchKey, String lastItemCount, String maxCountperPage) {
        CommonMethods.showDialog(this);
        if (CommonMethods.isNetworkAvailable(this)) {
            WebServiceTask mWebTask = new WebServiceTask(this, "Invite/GetAllUserList", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    CommonMethods.dismissDialog(InviteToDiscuss.this);
                    try {
                        // The body is tokenized and rebuilt as an object; its responseData field
                        // is itself a JSON string, so it is parsed a second time to reach the
                        // Table array.
                        JSONObject result = new JSONObject(new JSONTokener(obj.toString()).nextValue().toString());
                        JSONObject TrendingArrayList = new JSONObject((String) result.get("responseData"));
                        JSONArray row = TrendingArrayList.getJSONArray("Table");
                        for (int i = 0; i < row.length(); i++) {
                            AuthorProfile authorProfile = new AuthorProfile();
                            JSONObject c = row.getJSONObject(i);
                            // Pk_UserId and PostCount fall back to 0 when absent, but
                            // ProfileImage, FullName, PenName and IsfollowYou use getString, which
                            // throws on a missing key; the catch then ends the loop, and rows
                            // added before the failing one stay in the list.
                            if (c.has("Pk_UserId")) {
                                authorProfile.setPk_UserId(c.getInt("Pk_UserId"));
                            } else {
                                authorProfile.setPk_UserId(0);
                            }
                            // replace strips "null" and "@" anywhere in the image value, while the
                            // ^null$ patterns below blank only a value that is exactly "null"; a
                            // pen name "nullbyte" stays intact, where replace would have left
                            // "byte".
                            authorProfile.setProfileImage(c.getString("ProfileImage").replace("null", "").replace("@", ""));
                            authorProfile.setUserName(c.getString("FullName").replaceAll("^null$", ""));
                            if (c.has("PostCount")) {
                                authorProfile.setPostCount(c.getInt("PostCount"));
                            } else {
                                authorProfile.setPostCount(0);
                            }
                            authorProfile.setS_PenName(c.getString("PenName").replaceAll("^null$", ""));
                            authorProfile.setSelected(false);
                            authorProfile.setFollowsYou(c.getString("IsfollowYou").replace("null", ""));
                            searchablePeople.add(authorProfile);
                        }
                        // The check covers the whole list, not just this page, so the toast
                        // appears only when no rows exist at all.
                        if (searchablePeople.size() < 1) {
                            Toast.makeText(InviteToDiscuss.this, "No user found!", Toast.LENGTH_SHORT).show();
                        }
                        listAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        CommonMethods.dismissDialog(InviteToDiscuss.this);
                        Toast.makeText(InviteToDiscuss.this, "Unable to load users!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(Object obj) {
                    // A failed request or an exception only closes the dialog; no message is shown
                    // and the list stays as it was.
                    CommonMethods.dismissDialog(InviteToDiscuss.this);
                }

                @Override
                public void onException(Object obj) {
                    CommonMethods.dismissDialog(InviteToDiscuss.this);
                }
            }, new String[]{lastItemCount, maxCountperPage, pk_userId, preference_channelId, searchKey});
            mWebTask.execute();
        } else {
            // Offline, no request is made; the dialog opened at the start of the method is closed
            // and a no-internet toast is shown.
            CommonMethods.dismissDialog(this);
            Toast.makeText(this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same request and row parsing as loadAllPeople, but without a progress dialog, and errors are
     * only logged. A failed page therefore leaves the rows already shown and gives the user no
     * message.
     */
    private void loadAllPeopleOnScroll(String searchKey, String lastItemCount, String maxCountperPage) {
        if (CommonMethods.isNetworkAvailable(this)) {
            WebServiceTask mWebTask = new WebServiceTask(this, "Invite/GetAllUserList", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object obj) {

                    try {
                        JSONObject result = new JSONObject(new JSONTokener(obj.toString()).nextValue().toString());
                        JSONObject TrendingArrayList = new JSONObject((String) result.get("responseData"));
                        JSONArray row = TrendingArrayList.getJSONArray("Table");
                        for (int i = 0; i < row.length(); i++) {
                            AuthorProfile authorProfile = new AuthorProfile();
                            JSONObject c = row.getJSONObject(i);
                            if (c.has("Pk_UserId")) {
                                authorProfile.setPk_UserId(c.getInt("Pk_UserId"));
                            } else {
                                authorProfile.setPk_UserId(0);
                            }
                            authorProfile.setProfileImage(c.getString("ProfileImage").replace("null", "").replace("@", ""));
                            authorProfile.setUserName(c.getString("FullName").replaceAll("^null$", ""));
                            if (c.has("PostCount")) {
                                authorProfile.setPostCount(c.getInt("PostCount"));
                            } else {
                                authorProfile.setPostCount(0);
                            }
                            authorProfile.setS_PenName(c.getString("PenName").replaceAll("^null$", ""));
                            authorProfile.setSelected(false);
                            authorProfile.setFollowsYou(c.getString("IsfollowYou").replace("null", ""));

                            searchablePeople.add(authorProfile);
                        }
                        if (searchablePeople.size() < 1) {
                            Toast.makeText(InviteToDiscuss.this, "No user found!", Toast.LENGTH_SHORT).show();
                        }
                        listAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Object obj) {
                }

                @Override
                public void onException(Object obj) {
                }
            }, new String[]{lastItemCount, maxCountperPage, pk_userId, preference_channelId, searchKey});
            mWebTask.execute();
        } else {
            Toast.makeText(this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }

    private void initSearchView() {
        // Kept in a field so the search action can call resetState on the same listener that
        // drives paging.
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager_vertical) {

            // Example: with totalItemsCount 10, the next request sends offset "10" and bound "20".
            // A search returning 5 rows never meets the size check, so no further page is
            // requested.
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Only page further once the first page came back (nearly) full
                if (searchablePeople.size() > 8)
                    loadAllPeopleOnScroll(searchKey, Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 10));
            }

            @Override
            public void atFirstPosition(Boolean isFirstPosition) {

            }
        };
        peopel_recyclerView.setOnScrollListener(scrollListener);

        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search IME action is consumed; other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed key is stored in the field so that later scroll pages repeat the
                    // same search.
                    searchKey = searchTextView.getText().toString().trim();
                    // Clear, reset, then notify, all before the request: the old rows vanish at
                    // once, and paging for the new key starts over from offset "0".
                    searchablePeople.clear();
                    scrollListener.resetState();
                    listAdapter.notifyDataSetChanged();
                    CommonMethods.hideKeyboard(InviteToDiscuss.this, searchTextView);
                    loadAllPeople(searchKey, "0", "10");
                    handled = true;
                }
                return handled;
            }
        });

        searchTextView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The cross button shows only while there is text; setText(null) from the cross
                // click triggers this callback and hides it again.
                if (searchTextView.getText().toString().length() > 0) {
                    crossBtn.setVisibility(View.VISIBLE);
                } else {
                    crossBtn.setVisibility(View.GONE);
                }
            }
        });

        searchTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocused) {
            }
        });
    }

    /**
     * As a field initializer, this listener is created when the activity object is constructed, so
     * it exists before onCreate registers it on the three buttons. Clicks are dispatched by
     * comparing view identity.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == crossBtn) {
                // Clearing the text hides the cross through the TextWatcher but keeps searchKey
                // and the current rows; reloading needs a new search action.
                searchTextView.setText(null);
            } else if (v == backBtn) {
                CommonMethods.hideKeyboard(InviteToDiscuss.this, backBtn);
                finish();
            } else if (v == btn_invite) {
                getAllInvitedUserId();
            }
        }
    };

    private void getAllInvitedUserId() {
        // Each selected id is appended through its toString, whatever its element type.
        ArrayList<?> inviteList = listAdapter.getInvitedUserId();
        if (inviteList.isEmpty()) {
            CommonMethods.customeAlertThinkly(InviteToDiscuss.this, "Oops!", getResources().getString(R.string.ALERT_SELECTATLEASEONEUSER_TO_INVITE), "Ok", "ohhLook");
        } else {
            // Example: selected ids 12 and 45 give "12,45,", and the trailing comma is sent as is.
            StringBuilder stringBuilder = new StringBuilder();
            for (Object p : inviteList) {
                stringBuilder.append(p).append(",");
            }
            String invitedUserIds = stringBuilder.toString();
            submitInvites(invitedUserIds, trendingID);
        }
    }

    /**
     * Posts to Invite/InviteUser with params user id, joined ids, trending id. Response code "00"
     * shows a success toast and finishes the activity. Any other code shows a failure toast and
     * keeps the screen open with the selection intact.
     */
    private void submitInvites(String invitedUserIds, String trendingID) {
        if (CommonMethods.isNetworkAvailable(this)) {
            CommonMethods.showDialog(this);
            WebServiceTask mWebTask = new WebServiceTask(this, "Invite/InviteUser", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    try {
                        JSONObject result = new JSONObject(new JSONTokener(obj.toString()).nextValue().toString());
                        if (result.getString("responseCode").equals("00")) {
                            Toast.makeText(InviteToDiscuss.this, "Invite sent successfully...", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(InviteToDiscuss.this, "Invite failed!", Toast.LENGTH_SHORT).show();
                        }
                        // finish only requests the close, so this dismissal still runs after a
                        // successful invite.
                        CommonMethods.dismissDialog(InviteToDiscuss.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.dismissDialog(InviteToDiscuss.this);
                    }
                }

                @Override
                public void onFailed(Object obj) {
                    CommonMethods.dismissDialog(InviteToDiscuss.this);
                }

                @Override
                public void onException(Object obj) {
                    CommonMethods.dismissDialog(InviteToDiscuss.this);
                }
            }, new String[]{pk_userId, invitedUserIds, trendingID});
            mWebTask.execute();
        } else {
            CommonMethods.dismissDialog(this);
            Toast.makeText(this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }
}
