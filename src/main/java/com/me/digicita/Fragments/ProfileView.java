/*
 * Shows a user's profile page: header details, follower and following counts, two tag groups of
 * categories, a follow toggle, a message button and a paged list of that user's article summaries.
 * Once the fragment's activity is created, initializeControls binds views found through the host
 * activity, wires click and scroll listeners, and starts web service calls for the profile,
 * interests and written-on categories, while onActivityCreated requests the first summary page.
 * Every server call goes through WebServiceTask with a method name and a string parameter array.
 * Each result arrives in an IWebServiceCallBack whose onSuccess parses a JSON envelope carrying
 * responseCode and responseData. The summary loaders share articleList and recommendedSelected, so
 * the Latest and Recommended buttons replace the list while scrolling appends to it. fetchProfile
 * also writes the viewed user's details into static UserDetails fields that the message button
 * reads.
 */
package com.me.digicita.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.me.digicita.Adapters.AdapterTimeline;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MArticle;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerOnScrollListener;
import com.me.digicita.thinkly.Dashboard.MainActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.chat.ChatMain;
import com.me.digicita.thinkly.chat.UserDetails;
import com.me.digicita.thinkly.chat.Users;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * mParam1 is used throughout as the id of the profile being viewed: it goes to the profile,
 * follow, interests, written-on and summary calls, and it is compared with the signed-in user's id
 * to decide whether the edit button shows.
 */
public class ProfileView extends Fragment {
    /**
     * Bundle keys used by newInstance and onCreate, and reused for the Bundles built for
     * FollowingFragment and ProfileAddPhotoFragment.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private com.me.digicita.Database.DatabaseHandler db;
    private FrameLayout framMainContainer;
    private String mParam1;
    /**
     * Second argument; it is only forwarded unchanged as the second parameter of the summary
     * calls.
     */
    private String mParam2;
    /**
     * Both are filled inside the message button's click handler, just before use, from
     * UserDetails; the server value comes from the last successful fetchProfile.
     */
    private String emailid_from_sqldb;
    private String emailid_from_server;
    TextView txtName;
    TextView emptyView;
    Button btnFollow;
    Button btnLatest, btnRecommended;
    /**
     * False until Recommended is tapped, and set back to false by Latest; LoadMoreSummaryList
     * reads it so that appended pages come from the same source as the list already shown.
     */
    private boolean recommendedSelected;
    private TagGroup mTagGroup;
    private TagGroup tag_group_writes_on;
    public static String tagIsActive;
    /**
     * Static, so it holds the image address from the most recent successful fetchProfile of any
     * ProfileView instance; it becomes "" when the server's value was "null".
     */
    public static String profilePicURL;
    RecyclerView recyclerView;
    /**
     * Handed to AdapterTimeline; the fill methods clear it or append to it and then call
     * notifyDataSetChanged. Because it lives on the fragment object, its items survive a rebuild
     * of the view for the same instance, and onActivityCreated checks its size.
     */
    ArrayList<MArticle> articleList = new ArrayList<>();
    AdapterTimeline listAdapter;

    public ProfileView() {
    }

    /**
     * Stores both values in the arguments Bundle so that onCreate can read them back, including
     * when the system recreates the fragment from its saved arguments.
     */
    public static ProfileView newInstance(String param1, String param2) {
        ProfileView fragment = new ProfileView();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor, which leaves
        // both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.fragment_profile_view, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are found through the activity, which works only once this fragment's view is in
        // the activity's hierarchy, as it is by this callback.
        super.onActivityCreated(savedInstanceState);
        initializeControls(articleList);
        // The first page, start "0" with count "20", is requested only when the list is empty; an
        // instance that still holds its items keeps them and skips the request.
        if (articleList.size() == 0) {
            fillSummaryList("0","20");
        }
    }

    /**
     * Order matters here: db must exist before the edit button check and fetchProfile, and
     * btnFollow and btnLatest must be assigned before any click or callback touches them.
     * listArticles is the articleList field passed in from onActivityCreated.
     */
    private void initializeControls(final ArrayList<MArticle> listArticles) {
        txtName = (TextView) getActivity().findViewById(R.id.txtName);
        // A new handler is created on each call; it supplies the signed-in user's id through
        // getProfileData().
        db = new com.me.digicita.Database.DatabaseHandler(getActivity());

        framMainContainer = (FrameLayout) getActivity().findViewById(R.id.framMainContainer);

        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycler_view);

        listAdapter = new AdapterTimeline(getActivity(), listArticles);

        // The same manager instance is set on the list and passed to the scroll listener.
        final LinearLayoutManager llmanager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llmanager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(listAdapter);
        // onLoadMore passes the page number from EndlessRecyclerOnScrollListener as the first
        // parameter and that number plus ten as the second; for example, page 2 becomes ("2",
        // "12"). atFirstPosition is left empty.
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(llmanager) {

            @Override
            public void onLoadMore(int current_page) {
                LoadMoreSummaryList(Integer.toString(current_page), Integer.toString(current_page + 10));
            }

            @Override
            public void atFirstPosition(Boolean b) {
            }
        });

        mTagGroup = (TagGroup) getActivity().findViewById(R.id.tag_group);
        tag_group_writes_on = (TagGroup) getActivity().findViewById(R.id.tag_group_writes_on);
        // Tapping an interest tag only restyles it: it is marked checked, its border is made
        // solid, and its border and background paints are set to white. Nothing is loaded.
        mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {

            @Override
            public void onTagClick(TagGroup.TagView tag) {
                tag.setChecked(true);
                tag.setChecked(true);
                tag.mBorderPaint.setPathEffect(null);
                tag.mBorderPaint.setColor(Color.parseColor("#FFFFFF"));
                tag.mBackgroundPaint.setColor(Color.parseColor("#FFFFFF"));

            }
        });

        // Same restyling as the interests group, applied to the written-on tags.
        tag_group_writes_on.setOnTagClickListener(new TagGroup.OnTagClickListener() {

            @Override
            public void onTagClick(TagGroup.TagView tag) {
                tag.setChecked(true);
                tag.mBorderPaint.setPathEffect(null);
                tag.mBorderPaint.setColor(Color.parseColor("#FFFFFF"));
                tag.mBackgroundPaint.setColor(Color.parseColor("#FFFFFF"));

            }
        });

        btnFollow = (Button) getActivity().findViewById(R.id.btnFollow);
        btnFollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button's own text decides the action, so it must read exactly "Follow" for
                // the follow path; any other text, including "Following", leads to UnFollowAuthor.
                // fetchProfile and the follow and unfollow callbacks keep this text in step with
                // the server.
                if (btnFollow.getText().toString().equals("Follow")) {
                    FollowAuthor(mParam1);
                } else {
                    UnFollowAuthor(mParam1);
                }
            }
        });

        Button btnMessage = (Button) getActivity().findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = null;
                // These values come from static UserDetails; emailid is refreshed only when
                // fetchProfile succeeds, so a tap before that compares against whatever was stored
                // last.
                emailid_from_sqldb = UserDetails.emailid_from_sqlDb;
                emailid_from_server = UserDetails.emailid;

                // viewing one's own profile opens the user list, otherwise a chat with this user
                if (emailid_from_sqldb.equals(emailid_from_server)) {

                    in = new Intent(FacebookSdk.getApplicationContext(), Users.class);
                    // Neither intent carries extras; the only per-user data this fragment provides
                    // is in the static UserDetails fields that fetchProfile sets.
                    startActivity(in);
                } else {

                    in = new Intent(FacebookSdk.getApplicationContext(), ChatMain.class);
                    startActivity(in);
                }

            }
        });

        btnRecommended = (Button) getActivity().findViewById(R.id.btnRecommended);
        btnRecommended.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Highlights this button, dims Latest, records the choice for paging, and reloads
                // from the first page ("0", "20"), which replaces the current list.
                btnRecommended.setBackgroundColor(getResources().getColor(R.color.lightWhite));
                btnRecommended.setTextColor(getResources().getColor(R.color.timeline_auther));
                btnLatest.setBackgroundColor(getResources().getColor(R.color.White));
                btnLatest.setTextColor(getResources().getColor(R.color.lightWhite));
                recommendedSelected = true;
                fillSummaryListRecommended("0","20");
            }
        });

        btnLatest = (Button) getActivity().findViewById(R.id.btnLatest);
        btnLatest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirror of the Recommended handler: Latest is highlighted, paging switches back
                // to GetSummary, and the first page replaces the list.
                btnLatest.setBackgroundColor(getResources().getColor(R.color.lightWhite));
                btnLatest.setTextColor(getResources().getColor(R.color.timeline_auther));
                btnRecommended.setBackgroundColor(getResources().getColor(R.color.White));
                btnRecommended.setTextColor(getResources().getColor(R.color.lightWhite));
                recommendedSelected = false;
                fillSummaryList("0","20");
            }
        });

        FloatingActionButton btnFABAddPhoto = (FloatingActionButton) getActivity().findViewById(R.id.btnEdit);
        // The edit button shows only when the signed-in user's id from the local database equals
        // mParam1, that is, on one's own profile; otherwise it is GONE and takes no space.
        if (db.getProfileData().getPk_UserId().equals(mParam1)) {
            btnFABAddPhoto.setVisibility(View.VISIBLE);
        } else {
            btnFABAddPhoto.setVisibility(View.GONE);
        }
        btnFABAddPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens ProfileAddPhotoFragment with both arguments set to empty strings; it goes
                // through SwitchFragment, so nothing happens outside MainActivity.
                ProfileAddPhotoFragment fragment = new ProfileAddPhotoFragment();
                Bundle args = new Bundle();
                args.putString(ARG_PARAM1, "");
                args.putString(ARG_PARAM2, "");
                fragment.setArguments(args);
                SwitchFragment(fragment);
            }
        });

        // These are three separate requests, and each callback writes only to its own views.
        fetchProfile(mParam1);

        GetInterests();
        GetWrittenOn();
    }

    /**
     * Shows a progress dialog and asks GetAllProfileByUserId for the viewed user, with the
     * signed-in user's id as the second parameter; on success it fills the header. The dialog is
     * hidden in all three callbacks, and on success even after a parse exception, because
     * hideProgressDialog comes after the try block.
     */
    public void fetchProfile(final String User_ID) {
        CommonMethods.showProgressDialog(getActivity(), "", "Fetching Profile Details. Please Wait...");
        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(Object result) {
                try {
                    framMainContainer.setVisibility(View.VISIBLE);
                    // The result is tokenized and its first value turned back into a string.
                    // responseData is itself a JSON string holding an object whose Table is a JSON
                    // array string, so each level is parsed again.
                    JSONObject jsonObject = new JSONObject((new JSONTokener(result.toString())).nextValue().toString());
                    jsonObject = new JSONObject(jsonObject.getString("responseData"));
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("Table"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        ImageView imgProfileImage = (ImageView) getActivity().findViewById(R.id.thumbnail);
                        // replace drops every "null" and "@" substring anywhere in the address. A
                        // value of exactly "null" therefore becomes "", no image is loaded, and
                        // the thumbnail keeps what it showed before.
                        if (jsonObject.getString("ProfileImage").replace("null", "").replace("@", "").length() > 0) {
                            Picasso.get().load(jsonObject.getString("ProfileImage").replace("null", "").replace("@", "")).into(imgProfileImage);
                        }
                        profilePicURL = jsonObject.getString("ProfileImage").replace("null", "").replace("@", "");

                        // replaceAll with ^null$ blanks a field only when the whole value is
                        // "null"; for example, AboutMe "null" becomes "" while "nullify" is kept.
                        // Html.fromHtml renders a bold name, then the username and the about text
                        // in small type, all in white and split by line breaks.
                        txtName.setText(Html.fromHtml("<font color=#ffffffff><b>" + jsonObject.getString("FirstName").replaceAll("^null$", "") + " " + jsonObject.getString("LastName").replaceAll("^null$", "")
                                + "</b><br /><small>" + jsonObject.getString("UserName").replaceAll("^null$", "")
                                + "</small><br /><small>" + jsonObject.getString("AboutMe").replaceAll("^null$", "") + "</small>"));

                        // The message button compares this static email with
                        // UserDetails.emailid_from_sqlDb, and chatWith holds the name shown for
                        // the chat partner.
                        UserDetails.emailid = jsonObject.getString("UserName").replaceAll("^null$", "");
                        UserDetails.chatWith = jsonObject.getString("FirstName").replaceAll("^null$", "") + " " + jsonObject.getString("LastName").replaceAll("^null$", "");
                        UserDetails.userid = jsonObject.getString("Pk_UserId").replace("null", "");
                        UserDetails.clientUserImageString = profilePicURL;
                        // txtName's tag keeps the viewed user's id for the follower and following
                        // click handlers below; btnFollow's tag keeps the raw IsFollow value.
                        txtName.setTag(jsonObject.getString("Pk_UserId").replace("null", ""));
                        btnFollow.setTag(jsonObject.getString("IsFollow"));
                        // IsFollow "1" shows Following on colorPrimary; any other value, including
                        // "0" or "null", shows Follow on lightWhite.
                        if (jsonObject.getString("IsFollow").equals("1")) {
                            btnFollow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            btnFollow.setText("Following");
                        } else {
                            btnFollow.setBackgroundColor(getResources().getColor(R.color.lightWhite));
                            btnFollow.setText("Follow");
                        }
                        TextView txtFriends = (TextView) getActivity().findViewById(R.id.txtFriends);
                        // Followers go to txtFriends and Followings to txtBadges, each with "null"
                        // turned into "0".
                        txtFriends.setText(jsonObject.getString("Followers").replace("null", "0"));
                        TextView txtBadges = (TextView) getActivity().findViewById(R.id.txtBadges);
                        txtBadges.setText(jsonObject.getString("Followings").replace("null", "0"));
                        // Both panels open FollowingFragment for the id held in txtName's tag,
                        // passing "Following" or "Follower" as the second argument. The listeners
                        // are set inside the row loop, so a later row replaces those set by an
                        // earlier one.
                        LinearLayout LinearLayoutBadges = (LinearLayout) getActivity().findViewById(R.id.LinearLayoutBadges);
                        LinearLayoutBadges.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                FollowingFragment fragment = new FollowingFragment();
                                Bundle args = new Bundle();
                                args.putString(ARG_PARAM1, txtName.getTag().toString());
                                args.putString(ARG_PARAM2, "Following");
                                fragment.setArguments(args);
                                SwitchFragment(fragment);

                            }
                        });
                        LinearLayout LinearLayoutFriends = (LinearLayout) getActivity().findViewById(R.id.LinearLayoutFriends);
                        LinearLayoutFriends.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                FollowingFragment fragment = new FollowingFragment();
                                Bundle args = new Bundle();
                                args.putString(ARG_PARAM1, txtName.getTag().toString());
                                args.putString(ARG_PARAM2, "Follower");
                                fragment.setArguments(args);
                                SwitchFragment(fragment);

                            }
                        });
                    }
                } catch (Exception ex) {
                    // A parse error is caught and kept only in a local string; views updated
                    // before the error stay updated.
                    final String err = ex.toString();
                }
                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onException(Object result) {
                CommonMethods.hideProgressDialog(getActivity());
            }
        };
        String methodName = "GetAllProfileByUserId";
        // Parameters go in a fixed order: the viewed user's id first, then the signed-in user's
        // id.
        String parameters[] = {User_ID, db.getProfileData().getPk_UserId()};
        WebServiceTask webServiceTask = new WebServiceTask(getActivity(), methodName, iWebServiceCallBack, parameters);
        webServiceTask.execute();
    }

    /**
     * Hands the fragment to MainActivity.SwitchContent; in any other host the request is dropped
     * without notice.
     */
    private void SwitchFragment(Fragment fragment) {
        if (getActivity() instanceof MainActivity) {
            MainActivity fca = (MainActivity) getActivity();
            fca.SwitchContent(fragment);
        }
    }

    /**
     * Sends the signed-in id, the followed id, "All" and the stored ChannelIDCommunityId
     * preference to FollowAuthor. Response code "000" switches the button to Following, and any
     * other code shows Follow. The failure and exception callbacks only hide the dialog, so the
     * button keeps its previous look.
     */
    public void FollowAuthor(final String Follow_UserId) {
        CommonMethods.showProgressDialog(getActivity(), "", "Progress. Please Wait...");
        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject((new JSONTokener(result.toString())).nextValue().toString());
                    if (jsonObject.getString("responseCode").equals("000")) {
                        btnFollow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        btnFollow.setText("Following");
                    } else {
                        btnFollow.setBackgroundColor(getResources().getColor(R.color.lightWhite));
                        btnFollow.setText("Follow");
                    }
                } catch (Exception ex) {
                    final String err = ex.toString();
                }
                CommonMethods.hideProgressDialog(getActivity());

            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onException(Object result) {
                CommonMethods.hideProgressDialog(getActivity());
            }
        };
        String methodName = "FollowAuthor";
        String parameters[] = {db.getProfileData().getPk_UserId(), Follow_UserId, "All", (String) CommonMethods.getPreferences(getActivity(), "ChannelIDCommunityId", 2)};
        WebServiceTask webServiceTask = new WebServiceTask(getActivity(), methodName, iWebServiceCallBack, parameters);
        webServiceTask.execute();
    }

    /**
     * Mirror of FollowAuthor: "000" shows Follow, and any other code shows Following. Its
     * parameters add "Yes" and "Follow" between the two ids and the preference value, in that
     * fixed order.
     */
    public void UnFollowAuthor(final String UnFollow_UserId) {
        CommonMethods.showProgressDialog(getActivity(), "", "Progress. Please Wait...");
        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject((new JSONTokener(result.toString())).nextValue().toString());
                    if (jsonObject.getString("responseCode").equals("000")) {
                        btnFollow.setBackgroundColor(getResources().getColor(R.color.lightWhite));
                        btnFollow.setText("Follow");
                    } else {
                        btnFollow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        btnFollow.setText("Following");
                    }
                } catch (Exception ex) {
                    final String err = ex.toString();
                }
                CommonMethods.hideProgressDialog(getActivity());

            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onException(Object result) {
                CommonMethods.hideProgressDialog(getActivity());
            }
        };
        String methodName = "UnFollowAuthor";
        String parameters[] = {db.getProfileData().getPk_UserId(), UnFollow_UserId, "Yes", "Follow", (String) CommonMethods.getPreferences(getActivity(), "ChannelIDCommunityId", 2)};
        WebServiceTask webServiceTask = new WebServiceTask(getActivity(), methodName, iWebServiceCallBack, parameters);
        webServiceTask.execute();
    }

    /**
     * Runs only when CommonMethods reports a network; otherwise a short no-internet toast appears
     * and the interests group is left as laid out. Here responseData is directly a JSON array
     * string, whereas in GetWrittenOn it is an object holding Table.
     */
    private void GetInterests() {
        if (CommonMethods.isNetworkAvailable(getActivity())) {
            IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
                @SuppressWarnings({"unchecked", "deprecation"})
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject((new JSONTokener(result.toString())).nextValue().toString());
                        String reponseCode = jsonObject.getString("responseCode");
                        ArrayList<String> tags = new ArrayList<String>();

                        JSONArray jsonArray = new JSONArray(jsonObject.getString("responseData"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            // Each category is prefixed with "#" and added only once; for example,
                            // rows Art, Art and Music give ["#Art", "#Music"] in first-seen order.
                            String CategoryName = "#" + jsonObject.getString("CategoryName");
                            if (!tags.contains(CategoryName)) {
                                tags.add(CategoryName);
                            }
                        }
                        // setTags builds the tag views first, so getTagAt(i) for each i below
                        // tags.size() finds a view to restyle as checked with a solid white
                        // border.
                        mTagGroup.setTags(tags);
                        for (int i = 0; i < tags.size(); i++) {
                            TagGroup.TagView tag = mTagGroup.getTagAt(i);
                            tag.setChecked(true);
                            tag.mBorderPaint.setPathEffect(null);
                            tag.mBorderPaint.setColor(Color.parseColor("#FFFFFF"));
                        }
                    } catch (Exception ex) {
                        final String err = ex.toString();
                    }
                }

                // Failure and exception callbacks do nothing, so the tag group is left unchanged
                // and no message is shown.
                @Override
                public void onFailed(Object result) {
                }

                @Override
                public void onException(Object result) {
                }
            };
            String methodName = "GetInserestByUserId";
            String[] params = {mParam1};
            WebServiceTask webServiceTask = new WebServiceTask(getActivity(), methodName, iWebServiceCallBack, params);
            webServiceTask.execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as GetInterests, but it calls GetWrittenOn for mParam1 and fills
     * tag_group_writes_on; here responseData is an object string whose Table holds the rows.
     */
    private void GetWrittenOn() {

        if (CommonMethods.isNetworkAvailable(getActivity())) {
            IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
                @SuppressWarnings({"unchecked", "deprecation"})
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject((new JSONTokener(result.toString())).nextValue().toString());
                        String reponseCode = jsonObject.getString("responseCode");
                        ArrayList<String> tags = new ArrayList<String>();

                        jsonObject = new JSONObject(jsonObject.getString("responseData"));
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("Table"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            String CategoryName = "#" + jsonObject.getString("CategoryName");
                            if (!tags.contains(CategoryName)) {
                                tags.add(CategoryName);
                            }
                        }
                        tag_group_writes_on.setTags(tags);
                        for (int i = 0; i < tags.size(); i++) {
                            TagGroup.TagView tag = tag_group_writes_on.getTagAt(i);
                            tag.setChecked(true);
                            tag.mBorderPaint.setPathEffect(null);
                            tag.mBorderPaint.setColor(Color.parseColor("#FFFFFF"));
                        }
                    } catch (Exception ex) {
                        final String err = ex.toString();
                    }
                }

                @Override
                public void onFailed(Object result) {
                }

                @Override
                public void onException(Object result) {
                }
            };
            String methodName = "GetWrittenOn";
            String[] params = {mParam1};
            WebServiceTask webServiceTask = new WebServiceTask(getActivity(), methodName, iWebServiceCallBack, params);
            webServiceTask.execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads a page of summaries from GetSummary with mParam1, mParam2, the start value and the
     * count, and replaces articleList with it. It is the only loader that sets IsActive: "true"
     * gives "", "false" gives "Deactive", and any other value leaves it unset.
     */
    private void fillSummaryList(String SummaryID,String SummaryCount) {
        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject((new JSONTokener(result.toString())).nextValue().toString());
                    String reponseCode = jsonObject.getString("responseCode");

                    // The list is cleared only after responseCode has been read, so a reply
                    // without that key throws first and the old items stay. Code "002" or a
                    // missing Table yields an empty list, which is still pushed to the adapter.
                    articleList.clear();
                    if (!reponseCode.equals("002")) {
                        jsonObject = new JSONObject(jsonObject.getString("responseData"));
                        if (jsonObject.has("Table")) {
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("Table"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MArticle objMArticle = new MArticle();
                                jsonObject = jsonArray.getJSONObject(i);
                                // Pk_SummaryDetailID gets no "null" substitute before parsing, so
                                // a non-numeric id throws and ends the loop; rows added so far
                                // stay in the list, but notifyDataSetChanged is not reached.
                                objMArticle.setContentId(Integer.parseInt(jsonObject.getString("Pk_SummaryDetailID")));
                                if (jsonObject.has("hitCountSummary")) {
                                    objMArticle.sethitCount(jsonObject.getString("hitCountSummary"));
                                } else {
                                    objMArticle.sethitCount("0");
                                }
                                // Numeric fields map "null" to "0" before Integer.parseInt, so a
                                // catid of "null" gives category id 0.
                                objMArticle.setCategoryId(Integer.parseInt(jsonObject.getString("catid").replace("null", "0")));
                                objMArticle.setCategory(jsonObject.getString("CategoryName").replaceAll("^null$", ""));
                                objMArticle.setSubcategoryId(Integer.parseInt(jsonObject.getString("Fk_SubCatId").replace("null", "0")));
                                objMArticle.setSubcategory(jsonObject.getString("SubCategoryName").replaceAll("^null$", ""));
                                objMArticle.setTitle(jsonObject.getString("SummaryTitle").replaceAll("^null$", ""));
                                objMArticle.setContent(jsonObject.getString("SummaryDescription").replaceAll("^null$", ""));
                                // CatgImage is cleaned the same way as the profile image: every
                                // "null" and "@" substring is removed.
                                objMArticle.setThumbnail(jsonObject.getString("CatgImage").replace("null", "").replace("@", ""));
                                objMArticle.setAutherId(Integer.parseInt(jsonObject.getString("AuthorId").replace("null", "0")));
                                objMArticle.setAuther(jsonObject.getString("AuthorName").replaceAll("^null$", ""));
                                objMArticle.setRating(jsonObject.getString("Rating").replace("null", "0"));
                                objMArticle.setIsLike(jsonObject.getString("IsLike").replace("null", "0"));
                                objMArticle.setHeadline(jsonObject.getString("Headline").replaceAll("^null$", ""));
                                if (jsonObject.getString("IsActive").equals("true")) {
                                    objMArticle.setIsActive("");
                                } else if (jsonObject.getString("IsActive").equals("false")) {
                                    objMArticle.setIsActive("Deactive");
                                }
                                articleList.add(objMArticle);
                            }
                        }
                    }
                    listAdapter.notifyDataSetChanged();

                } catch (Exception ex) {
                    final String err = ex.toString();
                }
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        };
        String methodName = "GetSummary";
        String parameters[] = {mParam1, mParam2,SummaryID,SummaryCount};
        WebServiceTask webServiceTask = new WebServiceTask(getActivity(), methodName, iWebServiceCallBack, parameters);
        webServiceTask.execute();
    }

    /**
     * Same parsing as fillSummaryList, but it calls GetSummaryRecommended, clears the list before
     * responseCode is read, and does not set IsActive on the articles.
     */
    private void fillSummaryListRecommended(String SummaryID,String SummaryCount) {
        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject((new JSONTokener(result.toString())).nextValue().toString());

                    // Because the clear comes first, a reply that fails to parse past this point
                    // leaves the list empty, and the adapter is not told.
                    articleList.clear();
                    String reponseCode = jsonObject.getString("responseCode");
                    if (!reponseCode.equals("002")) {
                        jsonObject = new JSONObject(jsonObject.getString("responseData"));
                        if (jsonObject.has("Table")) {
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("Table"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MArticle objMArticle = new MArticle();
                                jsonObject = jsonArray.getJSONObject(i);
                                objMArticle.setContentId(Integer.parseInt(jsonObject.getString("Pk_SummaryDetailID")));
                                if (jsonObject.has("hitCountSummary")) {
                                    objMArticle.sethitCount(jsonObject.getString("hitCountSummary"));
                                } else {
                                    objMArticle.sethitCount("0");
                                }
                                objMArticle.setCategoryId(Integer.parseInt(jsonObject.getString("catid").replace("null", "0")));
                                objMArticle.setCategory(jsonObject.getString("CategoryName").replaceAll("^null$", ""));
                                objMArticle.setSubcategoryId(Integer.parseInt(jsonObject.getString("Fk_SubCatId").replace("null", "0")));
                                objMArticle.setSubcategory(jsonObject.getString("SubCategoryName").replaceAll("^null$", ""));
                                objMArticle.setTitle(jsonObject.getString("SummaryTitle").replaceAll("^null$", ""));
                                objMArticle.setContent(jsonObject.getString("SummaryDescription").replaceAll("^null$", ""));
                                objMArticle.setThumbnail(jsonObject.getString("CatgImage").replace("null", "").replace("@", ""));
                                objMArticle.setAutherId(Integer.parseInt(jsonObject.getString("AuthorId").replace("null", "0")));
                                objMArticle.setAuther(jsonObject.getString("AuthorName").replaceAll("^null$", ""));
                                objMArticle.setRating(jsonObject.getString("Rating").replace("null", "0"));
                                objMArticle.setIsLike(jsonObject.getString("IsLike").replace("null", "0"));
                                objMArticle.setHeadline(jsonObject.getString("Headline").replaceAll("^null$", ""));
                                articleList.add(objMArticle);
                            }
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    final String err = ex.toString();
                }
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        };
        String methodName = "GetSummaryRecommended";
        String parameters[] = {mParam1, mParam2,SummaryID,SummaryCount};
        WebServiceTask webServiceTask = new WebServiceTask(getActivity(), methodName, iWebServiceCallBack, parameters);
        webServiceTask.execute();
    }



    /**
     * Appends rather than replaces: articleList is never cleared here, and notifyDataSetChanged
     * runs only when the code is not "002", so a "002" page adds nothing and triggers no refresh.
     */
    private void LoadMoreSummaryList(String SummaryID,String SummaryCount) {

        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject((new JSONTokener(result.toString())).nextValue().toString());
                    String reponseCode = jsonObject.getString("responseCode");
                    if (!reponseCode.equals("002")) {
                        jsonObject = new JSONObject(jsonObject.getString("responseData"));
                        if (jsonObject.has("Table")) {
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("Table"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MArticle objMArticle = new MArticle();
                                jsonObject = jsonArray.getJSONObject(i);
                                objMArticle.setContentId(Integer.parseInt(jsonObject.getString("Pk_SummaryDetailID")));
                                if (jsonObject.has("hitCountSummary")) {
                                    objMArticle.sethitCount(jsonObject.getString("hitCountSummary"));
                                } else {
                                    objMArticle.sethitCount("0");
                                }
                                objMArticle.setCategoryId(Integer.parseInt(jsonObject.getString("catid").replace("null", "0")));
                                objMArticle.setCategory(jsonObject.getString("CategoryName").replaceAll("^null$", ""));
                                objMArticle.setSubcategoryId(Integer.parseInt(jsonObject.getString("Fk_SubCatId").replace("null", "0")));
                                objMArticle.setSubcategory(jsonObject.getString("SubCategoryName").replaceAll("^null$", ""));
                                objMArticle.setTitle(jsonObject.getString("SummaryTitle").replaceAll("^null$", ""));
                                objMArticle.setContent(jsonObject.getString("SummaryDescription").replaceAll("^null$", ""));
                                objMArticle.setThumbnail(jsonObject.getString("CatgImage").replace("null", "").replace("@", ""));
                                objMArticle.setAutherId(Integer.parseInt(jsonObject.getString("AuthorId").replace("null", "0")));
                                objMArticle.setAuther(jsonObject.getString("AuthorName").replaceAll("^null$", ""));
                                objMArticle.setRating(jsonObject.getString("Rating").replace("null", "0"));
                                objMArticle.setRating(jsonObject.getString("Rating").replace("null", "0"));
                                objMArticle.setIsLike(jsonObject.getString("IsLike").replace("null", "0"));
                                objMArticle.setHeadline(jsonObject.getString("Headline").replaceAll("^null$", ""));
                                articleList.add(objMArticle);
                            }
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    final String err = ex.toString();
                }
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        };
        // This calls the method matching whichever of Latest or Recommended was last chosen.
        String methodName = recommendedSelected ? "GetSummaryRecommended" : "GetSummary";
        // The start and count strings come from the scroll listener; for example, page 3 gives
        // ("3", "13").
        String parameters[] = {mParam1, mParam2,SummaryID,SummaryCount};
        WebServiceTask webServiceTask = new WebServiceTask(getActivity(), methodName, iWebServiceCallBack, parameters);
        webServiceTask.execute();
    }


}
