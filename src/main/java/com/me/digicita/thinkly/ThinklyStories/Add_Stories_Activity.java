/*
 * Shows the signed-in user's own posts from the local database as a horizontal story list, or a
 * profile card and a create card when there are none. A matching EventBus event reloads the list.
 * The post button shares the first entry of the static topicArrayList, which getthinklies fills
 * from outside, with ShareMyThinklyToStoryActivity. If that entry is not marked as a post, or the
 * profile card is tapped, postmycard sends profile data instead. The static post_mytimeline view
 * lets getthinklies change its visibility without an instance, and onDestroy releases it.
 */
package com.me.digicita.thinkly.ThinklyStories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.me.digicita.Adapters.MyThinkliesAdpater;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshPostInAddThinklyTOSnippet;
import com.me.digicita.Models.MCategory;
import com.me.digicita.Models.ThinklyContentTypesConfig;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Thinklytv.VideoThinklyActivity;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Followers.Channel_Thinkcast_List;
import com.me.digicita.thinkly.NewPost.PostActivity;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.apache.commons.lang3.text.StrBuilder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ocpsoft.prettytime.PrettyTime;

public class Add_Stories_Activity extends AppCompatActivity {
    String custmr_id;
    ImageView myProfile,cancel_timeline;
    CardView mycard,main_card;
    BottomSheetDialog bottomSheetDialog1;
    DatabaseHandler databaseHandler;
    TextView penname_name, content;
    CircleImageView userimg;
    RecyclerView my_thinklies,body_rc;
    APIInterface usernum;
    ArrayList<ThinklyContentTypesConfig> thinklytypearrays = new ArrayList<>();
    /**
     * Static so the static getthinklies can reach it. It holds a view of one activity instance and
     * is set back to null in onDestroy.
     */
    static TextView post_mytimeline;
    /**
     * Holds the user's posts loaded from the database. refresh_myThinklies also adds a profile
     * entry to this same list and moves it to the front.
     */
    ArrayList<ThinklyPostModel> topics = new ArrayList<>();
    FloatingActionButton lnlNewPost;
    /**
     * Channel id read from preferences in onCreate and passed on by startintent. It stays "" if
     * the read throws.
     */
    String preference_channelId = "";
    /**
     * Reused builder, cleared before each use so categories from an earlier call are not appended
     * twice.
     */
    StrBuilder strBuilder = new StrBuilder();

    private String  s_penName = "",s_userName = "",s_userImage = "" ;




    /**
     * Shared by all instances. Its first element is what postNewThinkly shares, so it must be
     * filled through getthinklies before the post button is used.
     */
    static ArrayList<ThinklyPostModel> topicArrayList = new ArrayList<>();

    /**
     * A non-empty list replaces the stored contents and shows the post button. An empty list only
     * hides the button and leaves the previous contents in place. The null checks cover calls made
     * while no instance has set the view, or after onDestroy cleared it.
     */
    public static void getthinklies(ArrayList<ThinklyPostModel> arrayList, Context context) {
        if (arrayList.size() > 0) {
            if (post_mytimeline != null) post_mytimeline.setVisibility(View.VISIBLE);
            topicArrayList.clear();
            topicArrayList.addAll(arrayList);
        } else {
            if (post_mytimeline != null) post_mytimeline.setVisibility(View.GONE);
        }
    }

    static Date convertedDate = new Date();
    static PrettyTime prettyTime = new PrettyTime();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__stories_);
        databaseHandler = new DatabaseHandler(this);
        topics.clear();
        myProfile = findViewById(R.id.myProfile);
        mycard = findViewById(R.id.mycard);
        cancel_timeline = findViewById(R.id.cancel_timeline);
        main_card = findViewById(R.id.main_card);
        content = findViewById(R.id.content);
        content.setTypeface(CommonMethods.robotoregular(this));
        penname_name = findViewById(R.id.myname);
        userimg = findViewById(R.id.userimg);
        post_mytimeline = findViewById(R.id.post_mytimeline);
        post_mytimeline.setTypeface(CommonMethods.robotoBold(this));
        // Each profile field is read through its own getProfileData call. The pen name, user name
        // and image are kept for the intents built later.
        custmr_id = databaseHandler.getProfileData().getPk_UserId();

        s_penName = databaseHandler.getProfileData().getPenName();
        s_userName = databaseHandler.getProfileData().getS_UserName();
        s_userImage = databaseHandler.getProfileData().getS_ProfileImage();




        try {
            // The result is cast to String inside the try, so a failing read or cast is only
            // printed and the id keeps its "" default.
            preference_channelId = (String) CommonMethods.getPreferences(this,"ChannelIDCommunityId",2);
        }catch (Exception ex){
            ex.printStackTrace();
        }


        // The shown name comes from the "pen_name" extra with every "@" removed, so "@writer"
        // becomes "writer". The picture comes from the locally stored profile image, not from the
        // "userimg" extra.
        Intent intent = getIntent();
        String userimg1 = intent.getStringExtra("userimg");
        String pen_name = intent.getStringExtra("pen_name");
        if (userimg != null) {
            String replace = pen_name.replace("@", "");
            penname_name.setText(replace);
            penname_name.setTypeface(CommonMethods.loraRegular(this));
            Glide.with(this)
                    .load(s_userImage.replace("@", ""))
                    .placeholder(R.color.dark_grey)
                    .dontAnimate()
                    .centerCrop()
                    .into(userimg);
        }

        my_thinklies = findViewById(R.id.my_thinklies);

        // postNewThinkly starts the share screen, then this screen closes. On the profile-card
        // path postmycard has already called finish as well.
        post_mytimeline.setOnClickListener(v -> {
            postNewThinkly();
            CommonMethods.hideKeyboard(this, v);
            finish();


        });

        main_card.setOnClickListener(v -> {
            CommonMethods.showBottomSheetOrNewPubSheet(Add_Stories_Activity.this,databaseHandler);
            CommonMethods.hideKeyboard(this, v);
        });
        cancel_timeline.setOnClickListener(v -> {
            CommonMethods.hideKeyboard(this, v);
            finish();

        });

        // Shares a profile card built from local profile data, not a post.
        mycard.setOnClickListener(v -> {
            CommonMethods.hideKeyboard(this, v);
            postmycard();

        });


        // Fills the list once at start. Later reloads arrive through onMessageEvent after
        // initEventBus registers this activity.
        getAuthoresThinkliesFromLocal();  //Self Story
        initEventBus();




    }



    /**
     * The guard is needed because EventBus rejects registering the same subscriber twice.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }



    /**
     * Reloads topics from the database and switches the layout. With posts, the list is shown,
     * both cards are hidden and refresh_myThinklies adds the profile entry. With none, both cards
     * are shown and the profile image is loaded into myProfile. An exception is printed, and any
     * visibility already set before it stays as it is.
     */
    private void getAuthoresThinkliesFromLocal(){

        if(topics != null)
            topics.clear();

        try {

            if(topics !=null)
                topics.addAll(databaseHandler.getMyThinkly());
            if (topics.size()>0) {
                my_thinklies.setVisibility(View.VISIBLE);
                mycard.setVisibility(View.GONE);
                main_card.setVisibility(View.GONE);

                refresh_myThinklies(topics);

            }
            else
            {
                my_thinklies.setVisibility(View.GONE);
                mycard.setVisibility(View.VISIBLE);
                main_card.setVisibility(View.VISIBLE);

              Glide.with(this)
                    .load(s_userImage.replace("@", ""))
                    .placeholder(R.color.white)
                    .dontAnimate()
                    .centerCrop()
                    .into(myProfile);

            }


        }catch (Exception e){
            e.printStackTrace();
        }

    }

     /**
      * Sends profile data to the share screen and then closes this one. The pen name is used when
      * it is non-empty, otherwise the user name.
      */
     private void postmycard() {
         Intent intent = new Intent(Add_Stories_Activity.this, ShareMyThinklyToStoryActivity.class);
         intent.putExtra("userid", custmr_id);

         if(s_penName!=null && !s_penName.equals(""))
         {
             intent.putExtra("storyProfileName", s_penName);
             intent.putExtra("pen_name", s_penName);

         }else

         {
             intent.putExtra("storyProfileName", s_userName);
             intent.putExtra("pen_name", s_userName);

         }

         intent.putExtra("user_img", s_userImage);


         strBuilder.clear();
         ArrayList<MCategory> getmycategotyyarray = new ArrayList<>();
         getmycategotyyarray.clear();
         getmycategotyyarray.addAll(databaseHandler.getMyCategory());
         // Categories are joined with a trailing space each, so "Art" and "Tech" give "Art Tech ".
         for (MCategory mCategory : getmycategotyyarray) {
             strBuilder.append(mCategory.getCategory());
             strBuilder.append(" ");

         }
         intent.putExtra("tags", strBuilder.toString());
         intent.putExtra("fromAddStroies",true);

         // Each count and the about-me text are added only when the cached value is not null, so
         // the receiver finds these extras absent otherwise.
         if(databaseHandler.getProfileDataCache().getFollowers()!=null)
         intent.putExtra("follow_count",databaseHandler.getProfileDataCache().getFollowers());

         if(databaseHandler.getProfileDataCache().getFollowings()!=null)
             intent.putExtra("following_count",databaseHandler.getProfileDataCache().getFollowings());

         if(databaseHandler.getProfileDataCache().getAboutMe()!=null)
             intent.putExtra("aboutme",databaseHandler.getProfileDataCache().getAboutMe());


         // false marks this share as a profile card rather than a post.
         intent.putExtra("isthinklypost", false);


         startActivity(intent);
         finish();

     }

    /**
     * Requires topicArrayList to hold at least one entry, because get(0) throws on an empty list.
     * If the snippet data marks that entry as a post, its fields are sent; otherwise the
     * profile-card path is taken.
     */
    private void postNewThinkly(){
         ThinklyPostModel thinklyArray = topicArrayList.get(0);
         if (thinklyArray.getSnippetData().isIsthinklypost()) {
             Intent intent = new Intent(this, ShareMyThinklyToStoryActivity.class);
             intent.putExtra("userid", String.valueOf(thinklyArray.getAuthorData().getAuthorID()));
             intent.putExtra("pen_name", thinklyArray.getAuthorData().getAuthorPenName());
             // Brackets and "@" are stripped from the image, so "[@a.jpg]" becomes "a.jpg".
             intent.putExtra("user_img", thinklyArray.getAuthorData().getAuthorProfileImage().replace("[", "").replace("]", "").replace("@", ""));
             intent.putExtra("thinkly_id", String.valueOf(thinklyArray.getPostData().getPostID()));
             intent.putExtra("comment_count", String.valueOf(thinklyArray.getPostData().getPostCommentCount()));
             intent.putExtra("like_count", String.valueOf(thinklyArray.getPostData().getPostLikeCount()));
             intent.putExtra("title", thinklyArray.getPostData().getPostTitle());
             intent.putExtra("body", thinklyArray.getPostData().getPostDescription());
             // An empty string is sent if the post has no images. Surrounding brackets are
             // stripped, so "[x.jpg]" becomes "x.jpg".
             if (!thinklyArray.getPostData().getPostImages().isEmpty())
                 intent.putExtra("bg_img", thinklyArray.getPostData().getPostImages().get(0).replace("[", "").replace("]", ""));
             else
                 intent.putExtra("bg_img", "");
             intent.putExtra("thinkly_post_time", thinklyArray.getPostData().getPostDateTime());
             // The list's toString output is flattened, so [Art, Tech] becomes "Art,Tech". Spaces
             // inside a name are removed too.
             intent.putExtra("tags", thinklyArray.getPostData().getInterestNames().toString().replace("[", "").replace("]", "").replace(" ", ""));
             // A null video URL is sent as "" so the extra is always present.
             if (thinklyArray.getPostData().getVideoURL() != null) {
                 intent.putExtra("Videourl", thinklyArray.getPostData().getVideoURL());
             } else {
                 intent.putExtra("Videourl", "");
             }
             intent.putExtra("fromAddStroies",true);

             if (thinklyArray.getSnippetData().getSnippetUserName() != null) {
                 intent.putExtra("storyProfileName", thinklyArray.getSnippetData().getSnippetUserName());
             } else {
                 intent.putExtra("storyProfileName", "");
             }


             // Concatenating with "" sends both counts as strings.
             intent.putExtra("follow_count",""+thinklyArray.getAuthorData().getAuthorsFollowersCount());
             intent.putExtra("following_count",""+thinklyArray.getAuthorData().getAuthorsFollowingCount());
             // On this path the "aboutme" extra carries the first post image, and only when one
             // exists and is not null.
             if(!thinklyArray.getPostData().getPostImages().isEmpty() && thinklyArray.getPostData().getPostImages().get(0)!=null)
                 intent.putExtra("aboutme",thinklyArray.getPostData().getPostImages().get(0));

             intent.putExtra("dynamic_color",thinklyArray.getPostData().getDynamicColor());

             if (thinklyArray.getSnippetData().isIsthinklypost()) {
                 intent.putExtra("isthinklypost", true);
             } else {
                 intent.putExtra("isthinklypost", true);
             }
             // Does not finish by itself. The click handler's finish closes this screen.
             startActivity(intent);
         } else {
             postmycard();
         }

     }


    /**
     * Builds the alert text from a string resource. The "noInternet" tag is passed along with it
     * to identify this alert.
     */
    private void noInterNet() {
        String title = "Network Failure";
        String alertMesssage = this.getResources().getString(R.string.EMSG_NoInternet);
        String posbtn = "Ok";
        String callbacktag = "noInternet";
        CommonMethods.customeAlertThinkly(this, title, alertMesssage, posbtn, callbacktag);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing Channel_Thinkcast_List in the task and removes
     * the activities above it. The channel id is the value read in onCreate.
     */
    private void startintent(Boolean isVedio, Boolean isAudio) {
        Intent intent = new Intent(this, Channel_Thinkcast_List.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("channelId", preference_channelId);
        intent.putExtra("isvedio", isVedio);
        intent.putExtra("isaudio", isAudio);
        startActivity(intent);
    }
    private void openCreatePubPage() {
        CommonMethods.openNewPubPage(this);
    }

    /**
     * Either flag being true opens VideoThinklyActivity, otherwise PostActivity. The extras are
     * the blank defaults for a new post, with "0" as the summary id.
     */
    private void post(Boolean isvedio, Boolean isaudio) {
        Intent intent;
        if (isvedio || isaudio) {
            intent = new Intent(this, VideoThinklyActivity.class);
        } else {
            intent = new Intent(this, PostActivity.class);
        }
        intent.putExtra("post_title", "");
        intent.putExtra("toolbar_title", "NoTitle");
        intent.putExtra("image", "No Image");
        intent.putExtra("draftid", "");
        intent.putExtra("describtion", "");
        intent.putExtra("bgimageName", "");
        intent.putExtra("isvedio", isvedio);
        intent.putExtra("isaudio", isaudio);
        intent.putExtra("Pk_SummaryDetailID", "0");
        startActivity(intent);
    }
    /**
     * Changes the passed list in place. For a non-empty list, a profile entry P is appended and
     * swapped into index 0, so [A,B,C] becomes [A,B,C,P] and then [P,B,C,A]. For an empty list,
     * the cards are switched and the adapter is still set with no items.
     */
    private void refresh_myThinklies(ArrayList<ThinklyPostModel> myThinklies){
        if (!(myThinklies.size() == 0)) {
            final Topic topic = new Topic();

            // Same naming rule as postmycard: the pen name if it is non-empty, otherwise the user
            // name.
            if(s_penName!=null && !s_penName.equals(""))
            topic.setPenName(s_penName);
            else
            topic.setPenName( s_userName);

            topic.setAuthor_id(custmr_id);
            topic.setStoryProfileName(s_userName);
            topic.setUser_img(s_userImage);
            topic.setFollow(databaseHandler.getProfileDataCache().getFollowings());
            topic.setFollowingStatus(databaseHandler.getProfileDataCache().getFollowers());
            topic.setAbout_author(databaseHandler.getProfileDataCache().getAboutMe());
            // Stored as the string "false" to mark this entry as the profile card rather than a
            // post.
            topic.setStories_isthinklypost("false");

             strBuilder.clear();
             ArrayList<MCategory> getmycategotyyarray = new ArrayList<>();
             getmycategotyyarray.clear();
             getmycategotyyarray.addAll(databaseHandler.getMyCategory());
             for (MCategory mCategory : getmycategotyyarray) {
                 strBuilder.append(mCategory.getCategory());
                 strBuilder.append(" ");

             }
             // The joined category string, with its trailing space, is stored in the isLikes field
             // of the topic.
             topic.setIsLikes(String.valueOf(strBuilder));
             myThinklies.add(new ThinklyPostModel().convertModel(topic));
             Collections.swap(myThinklies, 0, myThinklies.size() - 1);
        }else {
            my_thinklies.setVisibility(View.GONE);
            main_card.setVisibility(View.VISIBLE);

        }

        MyThinkliesAdpater myProductsAdpater = new MyThinkliesAdpater(myThinklies);
        // A new horizontal layout manager and adapter are created on every refresh, replacing the
        // previous ones.
        my_thinklies.setLayoutManager(new LinearLayoutManager(Add_Stories_Activity.this, LinearLayoutManager.HORIZONTAL, false));
        my_thinklies.setAdapter(myProductsAdpater);
    }
    /**
     * Runs on the main thread because it changes views. Any sticky copy is removed so it is not
     * delivered again on a later registration, then the list is reloaded from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onMessageEvent(RefreshPostInAddThinklyTOSnippet my) {
        try {
            RefreshPostInAddThinklyTOSnippet stickyEvent = EventBus.getDefault().getStickyEvent(RefreshPostInAddThinklyTOSnippet.class);
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            getAuthoresThinkliesFromLocal();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Unregisters from EventBus. The static view is cleared only while it still points at this
     * instance's view, so a newer instance that has already replaced it keeps its reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (post_mytimeline == findViewById(R.id.post_mytimeline)) {
            post_mytimeline = null;
        }
    }

}
