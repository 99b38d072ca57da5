/*
 * Shows a screen where the signed-in user picks interest categories for a publication and manages
 * a list of co-authors. When the view is created it reads the profile from DatabaseHandler, fills
 * the header, and sets up a three-column interest grid and a co-author list. It then requests
 * categories from WebServiceTask for the channel id stored in preferences. The interest adapter
 * reports the chosen categories back through onClick(String), and the add co-author action packs
 * them with pricing and image fields into an Intent for InviteToPublication. The returned author
 * list replaces authorlist, and CoAuthorEvent posts on EventBus remove entries from it while the
 * fragment is registered.
 */
package com.me.digicita.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.me.digicita.Adapters.CoAuthorAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.CoAuthorEvent;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Publication.InviteToPublication;
import com.me.digicita.thinkly.Publication.SelectPublicationInterestAdapter;
import com.me.digicita.thinkly.Publication.mOnPublicationInterestSelected;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.TagPoojo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves as the listener for both the interest adapter, through onClick(String), and view taps,
 * through onClick(View); the two overloads differ only by parameter type.
 */
public class NewPubSelectInterestFragment extends Fragment implements mOnPublicationInterestSelected, View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private SelectPublicationInterestAdapter adapterTag;
    CoAuthorAdapter coAuthorAdapter;

    /**
     * Returns the field itself, so it is null until onViewCreated has run attachAdapter.
     */
    public SelectPublicationInterestAdapter getAdapterTag() {
        return adapterTag;
    }

    /**
     * Returns the live authorlist rather than a copy, so changes made by the result callback or by
     * removal events are visible to any caller holding it.
     */
    public ArrayList<Following_horizontal> getAuthorlist() {
        return authorlist;
    }

    TextView inc_txt_userName, fullname, txt_writenby, txt_aut_note, add_co_author_tv;
    CircleImageView inc_user_img;
    RecyclerView interest_recyclerView, authorrecycler;
    DatabaseHandler db;
    private String penname, name, userimg;
    public static final String FREE_PUBLICATION_PLAN_ID = "22";
    /**
     * A value of 0 means free; values 1 to 4 select a monthly charge in validate.
     */
    private int SELECTED_PRICING_OPTION = 0;
    /**
     * Stays empty if reading the preference fails in onViewCreated, and is then sent as the
     * channel id for GetCategories.
     */
    private String preference_channelId = "";
    private String interestCategories = "";
    private String publication_Id = "";
    private boolean isImageSelected;
    private String imageName = "";
    private String image_url = "";

    ProgressBar pbHeaderProgress;
    private String fName1 = "";
    private boolean isEditPublication;
    private String pk_userId;
    AppCompatActivity appCompatActivity;
    private String mParam1;
    private String mParam2;

    /**
     * Creates the fragment without an arguments bundle, so onCreate finds getArguments() null and
     * mParam1 and mParam2 remain null.
     */
    public static NewPubSelectInterestFragment newInstance() {
        return new NewPubSelectInterestFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity or this cast throws ClassCastException; this
        // reference is the Context for every later call in the fragment.
        appCompatActivity = (AppCompatActivity) context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_pub_select_interest, container, false);
        // Binds the child views before returning, so that onViewCreated can use them.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // EventBus rejects registering the same subscriber twice, and onViewCreated runs again
        // whenever the view is recreated, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        try {
            preference_channelId = (String) CommonMethods.getPreferences(appCompatActivity, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db = new DatabaseHandler(appCompatActivity);
        // The image URL and the pen name have every '@' stripped before they are displayed.
        userimg = db.getProfileData().getS_ProfileImage();
        pk_userId = db.getProfileData().getPk_UserId();
        penname = db.getProfileData().getPenName().replace("@", "");
        name = db.getProfileData().getS_FirstName();

        if (userimg != null)
            Glide.with(appCompatActivity)
                    .load(userimg.replace("@", ""))
                    .centerCrop()
                    .into(inc_user_img);

        inc_txt_userName.setText(name == null ? "" : name);
        fullname.setText(penname == null ? "" : penname);

        // attachAdapter must run before fetchCategories, because the success callback calls
        // notifyDataSetChanged on adapterTag after refilling the tagList the adapter was built
        // with.
        attachAdapter();
        fetchCategories(preference_channelId);

        attachCoAuthorAdpater();
    }

    private void attachCoAuthorAdpater() {
        coAuthorAdapter = new CoAuthorAdapter(appCompatActivity, authorlist);
        authorrecycler.setLayoutManager(new LinearLayoutManager(appCompatActivity));
        authorrecycler.setAdapter(coAuthorAdapter);
    }

    /**
     * Shows the progress bar, then calls the GetCategories service with the channel id. Every
     * outcome hides the bar and reveals the grid, and each failure path also shows a toast, so a
     * finished request never leaves the spinner on screen.
     */
    private void fetchCategories(String preference_channelId) {
        pbHeaderProgress.setVisibility(View.VISIBLE);
        new WebServiceTask(appCompatActivity, "GetCategories", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {

                    // The response is turned into text and read as one JSON value, and that
                    // value's text is then parsed again as an object.
                    JSONObject jobj = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());

                    // Reading responseData with getString and parsing it again accepts it whether
                    // it holds a JSON array or a string containing array text.
                    JSONArray jsonarray = new JSONArray(jobj.getString("responseData"));

                    // tagList is cleared first, so a repeated fetch does not append duplicates.
                    tagList.clear();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        TagPoojo tagPoojo = new TagPoojo();
                        tagPoojo.setDetailPageTags(jsonObject.getString("CategoryName"));
                        // An item starts selected only when its CategorySubCategoryID appears in
                        // selectedTagNamesPosition.
                        tagPoojo.setTagId(jsonObject.getString("CategorySubCategoryID"));

                        // setting interest as Preselected or not
                        if (selectedTagNamesPosition.contains(jsonObject.getString("CategorySubCategoryID")))
                            tagPoojo.setSelected(true);
                        else tagPoojo.setSelected(false);

                        tagList.add(tagPoojo);
                    }
                    adapterTag.notifyDataSetChanged();
                    pbHeaderProgress.setVisibility(View.GONE);
                    interest_recyclerView.setVisibility(View.VISIBLE);

                } catch (Exception ex) {
                    // A parse error such as a missing key lands here after tagList was cleared and
                    // possibly partly refilled, without notifying the adapter.
                    ex.printStackTrace();
                    pbHeaderProgress.setVisibility(View.GONE);
                    interest_recyclerView.setVisibility(View.VISIBLE);
                    Toast.makeText(appCompatActivity, "Fetching Categories Failed", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed(Object error) {
                pbHeaderProgress.setVisibility(View.GONE);
                interest_recyclerView.setVisibility(View.VISIBLE);
                Toast.makeText(appCompatActivity, "Fetching Categories Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object error) {
                pbHeaderProgress.setVisibility(View.GONE);
                interest_recyclerView.setVisibility(View.VISIBLE);
                Toast.makeText(appCompatActivity, "Fetching Categories Failed", Toast.LENGTH_SHORT).show();
            }
        }, preference_channelId).execute();
    }

    private void attachAdapter() {
        // Three columns per row; for example, 7 categories fill rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(appCompatActivity, 3);
        interest_recyclerView.setLayoutManager(layoutManager);
        interest_recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives this fragment as its mOnPublicationInterestSelected listener, which
        // is how onClick(String) gets the selection.
        adapterTag = new SelectPublicationInterestAdapter(tagList, appCompatActivity,this);
        interest_recyclerView.setAdapter(adapterTag);
    }

    /**
     * Binds the views that the other methods use, applies fonts, and sets the author badge's text
     * and colors.
     */
    private void initView(View view) {
        interest_recyclerView = view.findViewById(R.id.interest_recyclerView);
        authorrecycler = view.findViewById(R.id.authorrecycler);
        pbHeaderProgress = view.findViewById(R.id.pbHeaderProgress);
        inc_user_img = view.findViewById(R.id.inc_user_img);
        inc_txt_userName = view.findViewById(R.id.inc_txt_userName);
        fullname = view.findViewById(R.id.fullname);
        txt_writenby = view.findViewById(R.id.txt_writenby);
        txt_aut_note = view.findViewById(R.id.txt_aut_note);
        add_co_author_tv = view.findViewById(R.id.add_co_author_tv);

        txt_writenby.setTypeface(CommonMethods.robotoBold(appCompatActivity));
        txt_aut_note.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        add_co_author_tv.setTypeface(CommonMethods.robotoBold(appCompatActivity));
        fullname.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        inc_txt_userName.setTypeface(CommonMethods.robotoBold(appCompatActivity));

        ((TextView) view.findViewById(R.id.topic_detail_user_name)).setText("Author");
        ((TextView) view.findViewById(R.id.topic_detail_user_name)).setTypeface(CommonMethods.robotoBold(appCompatActivity));
        ((TextView) view.findViewById(R.id.topic_detail_user_name)).setTextColor(Color.WHITE);
        ((CardView) view.findViewById(R.id.cv_author_txt)).setCardBackgroundColor(Color.parseColor("#3c7493"));

        ((TextView) view.findViewById(com.facebook.R.id.title)).setTypeface(CommonMethods.robotoBold(appCompatActivity));


        // Taps on the add co-author text are routed to onClick(View).
        add_co_author_tv.setOnClickListener(this);

    }


    @Override
    public void onClick(String interestCategories) {
        // The blanking assignment is overwritten at once, so the stored value is always exactly
        // the latest string the adapter reported.
        this.interestCategories = "";
        this.interestCategories = interestCategories;
    }

    @Override
    public void onClick(View v) {
        // The add co-author text and the view with id relativee both lead to validate; other ids
        // are ignored.
        switch (v.getId()) {
            case R.id.add_co_author_tv:
            case R.id.relativee:
                validate();

                break;

            default:
                break;
        }

    }



    /**
     * Performs no checks; it logs an analytics event and launches InviteToPublication with the
     * current co-authors, selected interests and pricing fields.
     */
    private void validate() {

        CommonMethods.logIntoAnalyticsForOtherEvents(appCompatActivity, "","new_thinkly","ADD_CO_AUTH_BTN");

        Intent intent = new Intent(appCompatActivity, InviteToPublication.class);

        intent.putExtra("Description", "");
        intent.putExtra("Publication_Name", "");
        intent.putExtra("Subline", "");
        intent.putExtra("selectedCoAuthores", authorlist);
        // Option 0 sends PayType Free and no MoCharge extra; any other value sends Charge, with
        // options 1 to 4 mapping to MoCharge 10 to 40. For example, option 2 sends Charge with 20.
        if (SELECTED_PRICING_OPTION == 0)
            intent.putExtra("PayType", "Free");
        else
            intent.putExtra("PayType", "Charge");

        switch (SELECTED_PRICING_OPTION) {
            case 1:
                intent.putExtra("MoCharge", "10");
                break;
            case 2:
                intent.putExtra("MoCharge", "20");
                break;
            case 3:
                intent.putExtra("MoCharge", "30");
                break;
            case 4:
                intent.putExtra("MoCharge", "40");
                break;

        }

        intent.putExtra("OTCharge", "0");
        intent.putExtra("interestCategories", interestCategories);

        intent.putExtra("isEditPublication", isEditPublication);
        intent.putExtra("publication_Id", publication_Id);
        // Without a newly chosen image, the name sent is the text after the last '/' of image_url.
        // For example, 'a/b/c.jpg' yields 'c.jpg', a value without '/' is sent whole, and the
        // empty default yields an empty string.
        if (isImageSelected) {
            intent.putExtra("isImageUpload", true);
            intent.putExtra("imageNametoUpload", imageName);
        } else {
            intent.putExtra("isImageUpload", false);
            intent.putExtra("imageNametoUpload", image_url.substring(image_url.lastIndexOf('/') + 1));
        }
        intent.putExtra("fileName_path", fName1);

        // Launches through the launcher below, so the result arrives in its callback.
        activityResultLaunch.launch(intent);
    }

    /**
     * Shared by the co-author adapter, the result callback, removeAuthoreFromList and
     * getAuthorlist; it is changed in place and never reassigned.
     */
    ArrayList<Following_horizontal> authorlist = new ArrayList<>();

   /**
    * Created in a field initializer so that registration happens before the fragment reaches the
    * created state, as the Activity Result API requires.
    */
   ActivityResultLauncher<Intent> activityResultLaunch =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            Intent data = result.getData();
                            // A cancelled result, or a result without data, leaves authorlist
                            // unchanged.
                            if (result.getResultCode() == Activity.RESULT_OK && data
                                    !=null) {
                                if (data.hasExtra("author_list")) {
                                    String authorsString = data.getStringExtra("author_list");
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<ArrayList<Following_horizontal>>() {
                                    }.getType();
                                    // The list is emptied and then refilled from the JSON in
                                    // author_list, so the returned selection replaces the current
                                    // co-authors rather than adding to them.
                                    authorlist.clear();
                                    coAuthorAdapter.notifyDataSetChanged();
                                    authorlist.addAll(gson.fromJson(authorsString, type));
                                    coAuthorAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
   /**
    * pos must be a valid index; an out-of-range pos raises IndexOutOfBoundsException, which is
    * caught and printed, leaving the list as it was. Removal shifts later entries down, so
    * removing index 1 from [A,B,C] leaves [A,C].
    */
   public void removeAuthoreFromList(int pos) {
       try {
           if (authorlist != null && !authorlist.isEmpty()) {
               authorlist.remove(pos);
               coAuthorAdapter.notifyDataSetChanged();
           }
       } catch (Exception ex) {
           ex.printStackTrace();
       }
   }
    /**
     * Filled by fetchCategories and handed to the interest adapter in attachAdapter; it is cleared
     * and refilled rather than reassigned.
     */
    private ArrayList<TagPoojo> tagList = new ArrayList<>();
    /**
     * Holds the category ids compared against CategorySubCategoryID to decide which categories
     * start selected.
     */
    ArrayList<String> selectedTagNamesPosition = new ArrayList<>();
    /**
     * Main-thread delivery keeps list and adapter changes on the UI thread, and because the
     * subscription is sticky, a CoAuthorEvent posted before registration is still delivered when
     * the fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRemoveEvent(CoAuthorEvent event) {
        removeAuthoreFromList(event.getPos());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here, pairing with the guarded register in onViewCreated.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
