/*
 * Lets the user pick co-authors for a publication, then either hands the picks back to the caller
 * or creates or updates the publication on the server. onCreate reads the publication draft from
 * the intent extras. It then fills a vertical list of users from Invite/GetAllUserList, which
 * pages on scroll and filters by a submitted search key, while a horizontal strip shows the chosen
 * people held in horizontalArray. In edit mode the strip is seeded from
 * Channel/GetThinkcastAuthorList. The invite button returns the strip as JSON. The save path
 * optionally uploads an image first, then calls Channel/CreateThinkcast or Channel/ManageThinkcast
 * and replaces this screen with PublicationProfileActivity.
 */
package com.me.digicita.thinkly.Publication;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.me.digicita.Adapters.AdapterInviteToDiscuss;
import com.me.digicita.Adapters.InviteHorizontalAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.AuthorProfile;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.PenName.UploadTask;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * State moves between the UI listeners and the service callbacks through fields rather than
 * parameters: the two backing lists are changed in place and their adapters are notified after
 * each change.
 */
public class InviteToPublication extends AppCompatActivity {


    private RecyclerView peopel_recyclerView;
    private RecyclerView horizontal_recyclerView;
    private LinearLayoutManager linearLayoutManager_vertical,linearLayoutManager_horizontal;
    private ImageButton img_back, crossBtn;

    private TextView txt_NoPost_tagRestWords, btn_invite;
    private EditText searchTextView;
    private LinearLayout linear_recycler_holder;
    AdapterInviteToDiscuss listAdapter;
    private TabLayout tabLayout;
    private DatabaseHandler db;
    private String pk_userId = "", preference_channelId = "";
    /**
     * Backing list for listAdapter, changed in place (cleared for a fresh load, appended to on
     * scroll) so the adapter keeps pointing at the same instance.
     */
    ArrayList<AuthorProfile> searchablePeople = new ArrayList<>();
    /**
     * Selected co-authors shown in the horizontal strip and returned on invite; onCreate may swap
     * in the caller's list before the horizontal adapter is built, so the adapter holds whichever
     * instance is assigned at that point.
     */
    ArrayList<Following_horizontal> horizontalArray = new ArrayList<>();
    private InviteHorizontalAdapter horizontal_adapter;
    /**
     * Last submitted search text; scroll paging reuses it so later pages keep the same filter.
     */
    private String searchKey = "";
    private String trendingID = "";
    private String subline = "";
    /**
     * Filled from the CreateThinkcast response and passed on to the profile screen.
     */
    private String pubid = "";
    private String description = "", publication_Name = "",fileName_path = "",imageNametoUpload = "" ,interestCategories = "",publication_Id = "";
    private boolean isImageUpload,isEditPublication;
    /**
     * True means another page may be requested; it is set false while a page request is pending or
     * a new search is submitted, and every callback and the offline branch of both people loads
     * set it back to true.
     */
    private boolean is_loadingChannels = true;
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    private ImageView backBtn;
    private TextView txt_coAuthor_info,tv_new_post_menu_title;
    /**
     * Pricing values that are forwarded only to CreateThinkcast.
     */
    private String MoCharge="",OTCharge="",PayType="";
    private RelativeLayout Rl_recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.setStatusBarColor(this,"#000000");
        setContentView(R.layout.invite_to_discuss);

        db = new DatabaseHandler(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each string extra falls back to empty text when missing, so fields later used with
            // isEmpty and substring hold text rather than null.
            description = extras.getString("Description")!=null?extras.getString("Description"): "";
            subline = extras.getString("Subline")!=null?extras.getString("Subline"):"";
            isImageUpload = extras.getBoolean("isImageUpload",false);
            isEditPublication =extras.getBoolean("isEditPublication",false);
            publication_Name =extras.getString("Publication_Name")!=null?extras.getString("Publication_Name"):"";
            publication_Id =extras.getString("publication_Id")!=null?extras.getString("publication_Id"):"";
            interestCategories =extras.getString("interestCategories")!=null?extras.getString("interestCategories"):"";
            // Replaces the empty list with the caller's selection, or with a new empty list when
            // the extra is absent.
            horizontalArray= (ArrayList<Following_horizontal>) extras.getSerializable("selectedCoAuthores");
            if (horizontalArray == null) horizontalArray = new ArrayList<>();
            PayType=extras.getString("PayType")!=null?extras.getString("PayType"):"";
            // The charges default to "0" rather than to empty text, unlike the other string
            // extras.
            OTCharge=extras.getString("OTCharge")!=null?extras.getString("OTCharge"):"0";
            MoCharge=extras.getString("MoCharge")!=null?extras.getString("MoCharge"):"0";
            // A non-empty fileName_path is what later makes validateandCreatePublication upload a
            // file before saving.
            fileName_path=extras.getString("fileName_path")!=null?extras.getString("fileName_path"):"";
            imageNametoUpload=extras.getString("imageNametoUpload")!=null?extras.getString("imageNametoUpload"):"";
        }

        try {
            // Channel id sent with the user list request and with CreateThinkcast; a failure to
            // read it is only logged and leaves the value empty.
            preference_channelId = (String) CommonMethods.getPreferences(InviteToPublication.this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }


        searchTextView = findViewById(R.id.searchTextView);
        tv_new_post_menu_title = findViewById(R.id.tv_new_post_menu_title);
        backBtn = findViewById(R.id.action_up_btn);
        crossBtn = findViewById(R.id.action_empty_btn);
        Rl_recycler = findViewById(R.id.Rl_recycler);

        btn_invite = findViewById(R.id.btn_invite);
        btn_invite.setTypeface(CommonMethods.robotoBold(InviteToPublication.this));

        txt_NoPost_tagRestWords = findViewById(R.id.txt_NoPost_tagRestWords);

        txt_coAuthor_info=findViewById(R.id.txt_coAuthor_info);
        txt_coAuthor_info.setTypeface(CommonMethods.loraBold(InviteToPublication.this));


        txt_NoPost_tagRestWords.setTypeface(CommonMethods.loraRegular(InviteToPublication.this));
        tv_new_post_menu_title.setTypeface(CommonMethods.robotoBold(InviteToPublication.this));

        peopel_recyclerView =  findViewById(R.id.peopel_recyclerView);
        linearLayoutManager_vertical = new LinearLayoutManager(InviteToPublication.this, LinearLayoutManager.VERTICAL, false);
        peopel_recyclerView.setLayoutManager(linearLayoutManager_vertical);
        // The adapter receives a reference to searchablePeople, so the loaders fill that same list
        // and then only call notifyDataSetChanged.
        listAdapter = new AdapterInviteToDiscuss(searchablePeople, InviteToPublication.this);
        listAdapter.setHasStableIds(true);
        peopel_recyclerView.setAdapter(listAdapter);

        horizontal_recyclerView =  findViewById(R.id.horizontal_recyclerView);
        linear_recycler_holder =  findViewById(R.id.linear_recycler_holder);

        linearLayoutManager_horizontal = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_adapter = new InviteHorizontalAdapter(horizontalArray, this);
        horizontal_adapter.setHasStableIds(true);
        horizontal_recyclerView.setLayoutManager(linearLayoutManager_horizontal);
        horizontal_recyclerView.setAdapter(horizontal_adapter);

        // Every "null" substring is stripped from the stored user id, so an id stored as the text
        // "null" is sent to the services as an empty string.
        pk_userId = db.getProfileData().getPk_UserId().replace("null","");
        try {
            preference_channelId = (String) CommonMethods.getPreferences(InviteToPublication.this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        crossBtn.setOnClickListener(mOnClickListener);
        backBtn.setOnClickListener(mOnClickListener);
        btn_invite.setOnClickListener(mOnClickListener);

        // Attaches the scroll pager and the search listeners, then requests the first page with
        // bounds "0" and "20" and an empty search key.
        initSearchView();
        CommonMethods.showDialog(this);
        loadAllPeople(searchKey, "0", "20");

        // Only edit mode fetches the existing authors; otherwise the strip is hidden here, though
        // the check below shows it again when the caller passed a selection.
        if(isEditPublication){
            getAlreadySelected_Authors_forPublication("0", "20");
        }else{
            linear_recycler_holder.setVisibility(View.GONE);
        }

        // In edit mode the strip is filled later by getAlreadySelected_Authors_forPublication.
        if(horizontalArray!=null){
            if (horizontalArray.size() < 1) {
                linear_recycler_holder.setVisibility(View.GONE);
                txt_NoPost_tagRestWords.setVisibility(View.VISIBLE);
            } else {
                txt_NoPost_tagRestWords.setVisibility(View.GONE);
                linear_recycler_holder.setVisibility(View.VISIBLE);
            }
            horizontal_adapter.notifyDataSetChanged();
        }

    }

    /**
     * Requests a fresh page of users for SearchKey and replaces the current list with it. The
     * service receives the page bounds, the user id, the channel id and the search text. Each row
     * of the Table array becomes an AuthorProfile marked unselected.
     */
    private void loadAllPeople(String SearchKey, String pageStart, String pageEnd) {

        CommonMethods.showDialog(InviteToPublication.this);
        // Old results are dropped before the request is sent, so this load replaces the list
        // rather than extending it.
        if (!searchablePeople.isEmpty())
            searchablePeople.clear();
        if (CommonMethods.isNetworkAvailable(InviteToPublication.this)) {
            WebServiceTask webServiceTask = new WebServiceTask(InviteToPublication.this, "Invite/GetAllUserList", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    CommonMethods.dismissDialog(InviteToPublication.this);
                    try {
                        AuthorProfile data;

                        Object json = new JSONTokener(result.toString()).nextValue();
                        JSONObject jsonObject = new JSONObject(json.toString());
                        // responseData carries JSON as a string, so it is parsed a second time to
                        // reach the Table array.
                        JSONObject j = new JSONObject((String) jsonObject.get("responseData"));
                        JSONArray jsonArray = j.getJSONArray("Table");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            data = new AuthorProfile();
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // Missing numeric keys fall back to 0, but the string fields below use
                            // getString, which throws on a missing key; the catch then logs it,
                            // and the rows already added stay in the list.
                            if (obj.has("Pk_UserId")) {
                                data.setPk_UserId(obj.getInt("Pk_UserId"));
                            } else {
                                data.setPk_UserId(0);
                            }
                            data.setProfileImage(obj.getString("ProfileImage").replace("null", "").replace("@",""));
                            data.setUserName(obj.getString("FullName").replaceAll("^null$", ""));
                            if (obj.has("PostCount")) {
                                data.setPostCount(obj.getInt("PostCount"));
                            } else {
                                data.setPostCount(0);
                            }

                            data.setS_PenName(obj.getString("PenName").replaceAll("^null$", ""));

                            data.setSelected(false);
                            data.setFollowsYou(obj.getString("IsfollowYou").replace("null", ""));

                            searchablePeople.add(data);
                        }
                        // The toast fires only when this response yields no rows, since the list
                        // was cleared before the request.
                        if (searchablePeople.size() < 1) {
                            Toast.makeText(InviteToPublication.this, "No user found!", Toast.LENGTH_SHORT).show();
                        }
                        listAdapter.notifyDataSetChanged();

                        // Re-enables scroll paging now that the page has been applied.
                        is_loadingChannels =  true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        is_loadingChannels =  true;
                        CommonMethods.dismissDialog(InviteToPublication.this);

                    }

                }

                @Override
                public void onFailed(Object response) {
                    is_loadingChannels =  true;
                    CommonMethods.dismissDialog(InviteToPublication.this);
                }

                @Override
                public void onException(Object exception) {
                    is_loadingChannels =  true;
                    CommonMethods.dismissDialog(InviteToPublication.this);
                }
            }, pageStart, pageEnd, pk_userId,preference_channelId,SearchKey);

            webServiceTask.execute();
        } else {
            is_loadingChannels =  true;
            CommonMethods.dismissDialog(InviteToPublication.this);
            Toast.makeText(InviteToPublication.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Toggles a person in the strip by comparing Pk_UserId strings: a matching entry is removed,
     * otherwise the argument is appended. For example, with strip ids [3, 7], passing 7 leaves [3]
     * and passing 9 gives [3, 9]. The strip and the empty-state text are then swapped to match the
     * new size.
     */
    public void addToSelectedUser(Following_horizontal following_horizontal) {

        boolean isExist = false;
        try {
            String pkUserId = following_horizontal.getPk_UserId();
            for (int i = 0; i < horizontalArray.size(); i++) {

                if (horizontalArray.get(i).getPk_UserId().equals(pkUserId)) {
                    horizontalArray.remove(i);
                    isExist = true;
                }

            }
            if (!isExist) {
                horizontalArray.add(following_horizontal);
            }
            // An empty strip is hidden and txt_NoPost_tagRestWords shown in its place; onCreate
            // and the edit-mode fetch apply the same rule.
            if (horizontalArray.size() < 1) {
                linear_recycler_holder.setVisibility(View.GONE);
                txt_NoPost_tagRestWords.setVisibility(View.VISIBLE);

            } else {
                txt_NoPost_tagRestWords.setVisibility(View.GONE);
                linear_recycler_holder.setVisibility(View.VISIBLE);

            }
            horizontal_adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finds the list entry whose user id matches author, comparing the ids as strings, clears its
     * selection and hands it to listAdapter.removeUser. horizontalArray itself is not changed
     * here: strip visibility is only recomputed from its current size, and the vertical list is
     * redrawn.
     */
    public void addToSelectedUserFromVerticalRecyclerView(AuthorProfile author) {

        try {
            String pkUserID = String.valueOf(author.getPk_UserId());
            for (int i = 0; i < searchablePeople.size(); i++){
            if((String.valueOf(searchablePeople.get(i).getPk_UserId())).equals(pkUserID)){

                AuthorProfile author1=  searchablePeople.get(i);
                author1.setSelected(false);
                listAdapter.removeUser(author1);
            }

            }
                if (horizontalArray.size() < 1) {
                    linear_recycler_holder.setVisibility(View.GONE);
                    txt_NoPost_tagRestWords.setVisibility(View.VISIBLE);

                } else {
                    txt_NoPost_tagRestWords.setVisibility(View.GONE);
                    linear_recycler_holder.setVisibility(View.VISIBLE);

                }
                listAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the current authors of publication_Id and appends them to horizontalArray, after any
     * selection passed in the extras. Each row maps CustomerFirstName, n_UserID, ProfileImage and
     * PenName onto a Following_horizontal.
     */
    private void getAlreadySelected_Authors_forPublication(String pageStart, String pageEnd) {

        if (CommonMethods.isNetworkAvailable(InviteToPublication.this)) {
            WebServiceTask webServiceTask = new WebServiceTask(InviteToPublication.this, "Channel/GetThinkcastAuthorList", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        Following_horizontal data;

                        Object json = new JSONTokener(result.toString()).nextValue();
                        JSONObject jsonObject = new JSONObject(json.toString());
                        JSONObject j = new JSONObject((String) jsonObject.get("responseData"));
                        JSONArray jsonArray = j.getJSONArray("Table");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            data = new Following_horizontal();
                            JSONObject obj = jsonArray.getJSONObject(i);

                            data.setTv_user_name(StringUtils.defaultString(obj.getString("CustomerFirstName"), "").replaceAll("^null$", ""));
                            // An id given as the text "null" becomes "0", unlike the other fields,
                            // which become empty.
                            data.setPk_UserId(StringUtils.defaultString(obj.getString("n_UserID"), "0").replace("null", "0"));
                            data.setImv_user_image(StringUtils.defaultString(obj.getString("ProfileImage"), "").replace("null", "").replace("@",""));
                            data.setPenName(StringUtils.defaultString(obj.getString("PenName"), "").replaceAll("^null$", ""));

                            // Rows are appended to the same list the horizontal adapter already
                            // displays, so notifyDataSetChanged below is enough to show them.
                            horizontalArray.add(data);
                        }

                        if (horizontalArray.size() < 1) {
                            linear_recycler_holder.setVisibility(View.GONE);
                            txt_NoPost_tagRestWords.setVisibility(View.VISIBLE);
                        } else {
                            txt_NoPost_tagRestWords.setVisibility(View.GONE);
                            linear_recycler_holder.setVisibility(View.VISIBLE);
                        }
                        horizontal_adapter.notifyDataSetChanged();


                    } catch (Exception ex) {
                        ex.printStackTrace();
                        CommonMethods.dismissDialog(InviteToPublication.this);
                    }

                }

                @Override
                public void onFailed(Object response) {
                    CommonMethods.dismissDialog(InviteToPublication.this);
                }

                @Override
                public void onException(Object exception) {
                    CommonMethods.dismissDialog(InviteToPublication.this);
                }
            }, pageStart,pageEnd,publication_Id);

            webServiceTask.execute();
        } else {
            CommonMethods.dismissDialog(InviteToPublication.this);
            Toast.makeText(InviteToPublication.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One listener serves three views, told apart by reference identity.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            if (v == crossBtn) {
                // Clearing the text fires the TextWatcher, which hides this button again; it does
                // not reload the list.
                searchTextView.setText(null);

            }
            else if (v == backBtn) {
                CommonMethods.hideKeyboard(InviteToPublication.this, backBtn);
                finish();

            }
            else if (v == btn_invite) {
                // With a selection, the strip is serialized by Gson under author_list and returned
                // with RESULT_OK; with none the activity just finishes, so the caller receives the
                // default RESULT_CANCELED.
                if (!horizontalArray.isEmpty()) {
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(horizontalArray);
                    Intent intent = new Intent().putExtra("author_list", jsonString);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            }
        }
    };

    /**
     * Sends the same request and parsing as loadAllPeople, but appends to searchablePeople instead
     * of clearing it and shows no progress dialog; the scroll pager calls it with the next index
     * range.
     */
    private void loadAllPeopleOnScroll(String searchKey, String pageStart, String pageEnd) {

        if (CommonMethods.isNetworkAvailable(InviteToPublication.this)) {
            WebServiceTask webServiceTask = new WebServiceTask(InviteToPublication.this, "Invite/GetAllUserList", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {

                    try {
                        AuthorProfile data;

                        Object json = new JSONTokener(result.toString()).nextValue();
                        JSONObject jsonObject = new JSONObject(json.toString());
                        JSONObject j = new JSONObject((String) jsonObject.get("responseData"));
                        JSONArray jsonArray = j.getJSONArray("Table");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            data = new AuthorProfile();
                            JSONObject obj = jsonArray.getJSONObject(i);
                            if (obj.has("Pk_UserId")) {
                                data.setPk_UserId(obj.getInt("Pk_UserId"));
                            } else {
                                data.setPk_UserId(0);
                            }
                            data.setProfileImage(obj.getString("ProfileImage").replace("null", "").replace("@", ""));
                            data.setUserName(obj.getString("FullName").replaceAll("^null$", ""));
                            if (obj.has("PostCount")) {
                                data.setPostCount(obj.getInt("PostCount"));
                            } else {
                                data.setPostCount(0);
                            }

                            data.setS_PenName(obj.getString("PenName").replaceAll("^null$", ""));
                            data.setSelected(false);
                            data.setFollowsYou(obj.getString("IsfollowYou").replace("null", ""));

                            searchablePeople.add(data);
                        }
                        // The list is not cleared here, so this toast appears only when the whole
                        // list is still empty after the page.
                        if (searchablePeople.size() < 1) {
                            Toast.makeText(InviteToPublication.this, "No user found!", Toast.LENGTH_SHORT).show();
                        }
                        listAdapter.notifyDataSetChanged();

                        is_loadingChannels =  true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        is_loadingChannels =  true;

                    }

                }

                @Override
                public void onFailed(Object response) {
                    is_loadingChannels =  true;
                    CommonMethods.dismissDialog(InviteToPublication.this);
                }

                @Override
                public void onException(Object exception) {
                    is_loadingChannels =  true;
                    CommonMethods.dismissDialog(InviteToPublication.this);
                }
            }, pageStart, pageEnd, pk_userId, preference_channelId,searchKey);

            webServiceTask.execute();
        } else {
            is_loadingChannels =  true;
            Toast.makeText(InviteToPublication.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the vertical list's scroll pager, the keyboard search action, and the text watcher
     * that shows or hides the clear button.
     */
    private void initSearchView() {

        peopel_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int pastVisiblesItems, visibleItemCount, totalScrollItemCount;
                // Loads the next page on a downward scroll once the last item is on screen. For
                // example, 8 rows visible starting at position 12 out of 20 items gives 8 + 12 >=
                // 20, so items 20 to 30 are requested with the current searchKey.
                if (is_loadingChannels) {
                    if (dy > 0) //check for scroll down
                    {
                        visibleItemCount = linearLayoutManager_vertical.getChildCount();
                        totalScrollItemCount = linearLayoutManager_vertical.getItemCount();
                        pastVisiblesItems = linearLayoutManager_vertical.findFirstVisibleItemPosition();

                        if ((visibleItemCount + pastVisiblesItems) >= totalScrollItemCount) {
                            // Cleared before the request so that further scroll events do not fire
                            // a second load; the request's callbacks set it back.
                            is_loadingChannels = false;
                          loadAllPeopleOnScroll(searchKey, Integer.toString(totalScrollItemCount),Integer.toString(totalScrollItemCount+10));

                        }


                    }
                }
            }
        });

        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;

                // Only the keyboard's search action submits, and typing alone never queries. The
                // list is emptied and redrawn at once, and paging stays paused until
                // loadAllPeople's callbacks re-enable it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = searchTextView.getText().toString().trim();
                    searchablePeople.clear();
                    is_loadingChannels = false;
                    listAdapter.notifyDataSetChanged();
                    CommonMethods.hideKeyboard(InviteToPublication.this, searchTextView);
                    loadAllPeople(searchKey, "0", "20");

                    handled = true;
                }
                return handled;
            }
        });

        searchTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // The clear button is visible only while the field holds text.
                if (searchTextView.getText().toString().length() > 0) {
                    crossBtn.setVisibility(View.VISIBLE);
                } else {
                    crossBtn.setVisibility(View.GONE);
                }


            }
        });

        searchTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

    }
    /**
     * Joins the ids that the list adapter reports as invited into a comma-separated string,
     * skipping the separator at index size-1 so there is no trailing comma; for example,
     * ["5","9","12"] gives "5,9,12". With no ids it goes straight to validateandCreatePublication
     * with an empty string; otherwise isImageUpload chooses between the image path and the
     * no-image path.
     */
    private void getAllInvitedUserId() {
        ArrayList<String> userIdList=listAdapter.getInvitedUserId();
        if (userIdList.isEmpty()) {
            validateandCreatePublication("");
        } else {

            StringBuilder stringBuilder = new StringBuilder();
            int len;
            if (userIdList.size() != 0) {
                len = userIdList.size() - 1;
            } else {
                len = userIdList.size();
            }
            for (int i = 0; i < userIdList.size(); i++) {
                stringBuilder.append(userIdList.get(i));
                if (i != len) {
                    stringBuilder.append(",");
                }
            }

            if (isImageUpload) {
                validateandCreatePublication(stringBuilder.toString());
            } else {
                validateandCreatePublication_NoImage(stringBuilder.toString());
            }

        }
    }

    /**
     * An empty fileName_path means there is no local file, so the save runs at once with the
     * current imageNametoUpload; otherwise the file is uploaded first and the save runs from the
     * upload callback. In both cases isEditPublication picks ManageThinkcast over CreateThinkcast.
     */
    private void validateandCreatePublication(String selectedAuthors) {
        try{
            if(fileName_path.isEmpty()){
                if(isEditPublication){
                    updatePublication( publication_Name,description,imageNametoUpload,subline,interestCategories,selectedAuthors);
                }else{
                    create_Publication(publication_Name,description,imageNametoUpload,subline,interestCategories,selectedAuthors,MoCharge,OTCharge,PayType);
                }
            }else {
                uploadBitMapImage(fileName_path, imageNametoUpload,selectedAuthors);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Makes the same edit-or-create choice but ignores fileName_path, so no upload happens even
     * when a path was passed in.
     */
    private void validateandCreatePublication_NoImage(String selectedAuthors) {
        try{
            if(isEditPublication){
                updatePublication( publication_Name,description,imageNametoUpload,subline,interestCategories,selectedAuthors);
            }else{
                create_Publication(publication_Name,description,imageNametoUpload,subline,interestCategories,selectedAuthors,MoCharge,OTCharge,PayType);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }



    /**
     * Only filePath is handed to UploadTask. On success the save uses the imageNametoUpload field,
     * reached through InviteToPublication.this because the parameter of the same name shadows it.
     * The progress dialog shown here is dismissed only on failure; on success the save shows its
     * own.
     */
    private void uploadBitMapImage(String filePath, String imageNametoUpload, String selectedAuthors) {
        CommonMethods.showDialog(InviteToPublication.this);
        UploadTask asyncTask = new UploadTask(InviteToPublication.this, new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object result) {

                try {



                   if(isEditPublication){
                        updatePublication( publication_Name,description,InviteToPublication.this.imageNametoUpload,subline,interestCategories,selectedAuthors);
                    }else{
                            create_Publication(publication_Name,description,InviteToPublication.this.imageNametoUpload,subline,interestCategories,selectedAuthors,MoCharge,OTCharge,PayType);
                        }



                } catch (Exception ex) {
                    CommonMethods.dismissDialog(InviteToPublication.this);
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object response) {
                CommonMethods.dismissDialog(InviteToPublication.this);
            }

            @Override
            public void onException(Object exception) {
                CommonMethods.dismissDialog(InviteToPublication.this);
            }
        }, filePath);
        asyncTask.execute();
    }

    /**
     * Sends the draft, the user id, the channel id, the selected author ids and the pricing values
     * to CreateThinkcast, then opens the profile screen for the id it returns.
     */
    private void create_Publication(String publication_name,String description, String image,String subline,String interestCategories,String selectedAuthors,String MoCharge,String OTCharge , String paytype) {
        CommonMethods.showDialog(InviteToPublication.this);
        WebServiceTask webServiceTask = new WebServiceTask(InviteToPublication.this, "Channel/CreateThinkcast", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    Object json = new JSONTokener(result.toString()).nextValue();
                    JSONObject jsonObject = new JSONObject(json.toString());
                    JSONObject j = new JSONObject((String) jsonObject.get("responseData"));
                    JSONArray jsonArray = j.getJSONArray("Table");

                    // With several rows the last PublicationID wins, and with none pubid keeps its
                    // previous value, which starts as empty text.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        pubid = obj.getString("PublicationID");


                    }
                    goToPublicationProfileActivity(pubid);
                    CommonMethods.dismissDialog(InviteToPublication.this);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    CommonMethods.dismissDialog(InviteToPublication.this);
                }

            }

            @Override
            public void onFailed(Object response) {
                CommonMethods.dismissDialog(InviteToPublication.this);
            }

            @Override
            public void onException(Object exception) {
                CommonMethods.dismissDialog(InviteToPublication.this);
            }
        }, preference_channelId, publication_name, description, image,pk_userId,subline,interestCategories,selectedAuthors,MoCharge,OTCharge,paytype);
        webServiceTask.execute();
    }

    /**
     * Sends the edited fields and author ids to ManageThinkcast for publication_Id, then opens the
     * profile of that same existing id when the call succeeds.
     */
    private void updatePublication(String PublicationName,String PublicationDescription, String PublicationImage,String PublicationSubline,String InterestCategories,String selectedAuthors) {
        CommonMethods.showDialog(InviteToPublication.this);
        WebServiceTask webServiceTask = new WebServiceTask(InviteToPublication.this, "Channel/ManageThinkcast", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {

                    Object json = new JSONTokener(result.toString()).nextValue();
                    JSONObject jsonObject = new JSONObject(json.toString());
                    // Unlike create, only the top-level responseCode is checked: "00" navigates,
                    // and any other code just closes the dialog and leaves the user on this
                    // screen.
                    String responseCode = jsonObject.getString("responseCode");
                    if (responseCode.equals("00")) {
                        goToPublicationProfileActivity(publication_Id);
                    } else {
                        CommonMethods.dismissDialog(InviteToPublication.this);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CommonMethods.dismissDialog(InviteToPublication.this);
                }

            }

            @Override
            public void onFailed(Object response) {
                CommonMethods.dismissDialog(InviteToPublication.this);
            }

            @Override
            public void onException(Object exception) {
                CommonMethods.dismissDialog(InviteToPublication.this);
            }
        }, PublicationName, PublicationDescription, PublicationImage, pk_userId,PublicationSubline,InterestCategories,selectedAuthors,publication_Id);
        webServiceTask.execute();

    }

    /**
     * Passes the draft to PublicationProfileActivity with isfromcreated set, so the profile screen
     * gets the same fields this screen received.
     */
    private void goToPublicationProfileActivity(String PublicationId) {

        Intent intent = new Intent(InviteToPublication.this, PublicationProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isfromcreated",true);
        intent.putExtra("Description",description);
        intent.putExtra("Publication_Name",publication_Name);
        intent.putExtra("Subline",subline);
        intent.putExtra("interestCategories",interestCategories);
        intent.putExtra("isEditPublication",isEditPublication);
        intent.putExtra("publication_Id",PublicationId);
        intent.putExtra("publication_Id",PublicationId);
        if (isImageUpload) {
            intent.putExtra("isImageUpload",true);
            intent.putExtra("imageNametoUpload",imageNametoUpload);
        } else {
            intent.putExtra("isImageUpload",false);
          // When no image was uploaded, only the part after the last '/' is passed, e.g.
          // "pics/2/cover.png" gives "cover.png"; a value without '/' is kept whole, because
          // lastIndexOf returns -1 and the substring starts at 0.
          String  imageNametoUpload_String = imageNametoUpload.substring(imageNametoUpload.lastIndexOf('/') + 1);
            intent.putExtra("imageNametoUpload", imageNametoUpload_String);
        }
        intent.putExtra("fileName_path",fileName_path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This screen is finished before the profile starts, so pressing back from the profile
        // does not return here.
        finish();
        startActivity(intent);
    }

}
