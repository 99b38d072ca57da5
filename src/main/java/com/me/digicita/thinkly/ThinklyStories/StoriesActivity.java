/*
 * Plays one user's stories full screen. It reads the UserStories/<pen_id> node once from Firebase
 * Realtime Database and turns each child into a ThinklyPostModel. The list then drives a
 * StoriesProgressView whose listener moves the shared counter index. Each story is shown either as
 * a post snippet, with title, plain body text, image, like, bookmark and share, or as an author
 * profile card. Every action handler reads thinklyStories.get(counter), so counter must always
 * point at the story on screen. The owner of the stories gets a live seen-by list and a delete
 * menu. Any other viewer writes a seen record and can follow or message the author, while
 * keyboard, menus, sheets, long press and onPause pause playback.
 */
package com.me.digicita.thinkly.ThinklyStories;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.me.digicita.Adapters.SeenByUserAdpater;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Enums.Follow;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.PostDataModel;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Models.ThinklyStoriesHome;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.StoryCommonMethods;
import com.me.digicita.thinkly.FirebaseChat.MainChat;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageFragmentActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.Jsoup;

public class StoriesActivity extends AppCompatActivity  {
    /**
     * Progress bar with one segment per story. Its StoriesListener, set in refreshstories, is what
     * moves counter forward and back.
     */
    StoriesProgressView stories;
    RelativeLayout gradient_overlay;
    RelativeLayout footer;
    Button follow_person;
    /**
     * Left, top, right and bottom padding of the follow button, captured in idImpl before anything
     * changes it. The Mutual style sets padding to (0, 0, 5, 0), and changeFollowBackground needs
     * these saved values to restore the normal padding for the other styles.
     */
    int[] follow_personPadding;
    EditText send_msg;
    LinearLayout lnl_send_mesg;
    TextView pen_name,posthead,author_name,body_text,tags,likecount,commentcount,msg_text_view;
    CircleImageView userimg,Img_user_img;
    TextView userpost;
    ImageView close_story,story_userimg,postImage,add_sign,addstories,bookmark_checked,bookmark_unchecked;
    ImageView heart_unselectd;
    RelativeLayout profile_ui,like_rc,rl_userInfo,circle_holder;
    CardView profile_card;
    TextView profile_tags;
    CircleImageView circle3;
    CircleImageView circle1;
    CircleImageView circle2;
    TextView penname_name;
    TextView txtProfilrFollowers;
    LinearLayout bio_li;
    TextView bio_description,seeMore;
    LinearLayout frame,postImagecard;
    RelativeLayout add_story_relative;
    CircleImageView userimg1;
    ImageView heart_selected;
    LinearLayout comment_tv;
    LinearLayout morelinear_lyt;
    ImageView click_more;
    ImageView share_Post;
    DatabaseHandler databaseHandler;
    TextView no_one_seen;
    RecyclerView recyclerView;
    /**
     * Index into thinklyStories of the story now on screen. It starts at 0, onNext adds one,
     * onPrev subtracts one and onComplete resets it to 0. like, bookmark, share, delete, detail
     * page, profile and checkifpostisLiked all read it to find their story.
     */
    int counter = 0;

    TextView etxtAboutMe;
    /**
     * Filled from intent extras in onCreate. Each one falls back to an empty string when its extra
     * is absent.
     */
    String thinklyPostModelStr,aboutme;
    /**
     * One entry per child of UserStories/<pen_id>, in the order the snapshot returns the children.
     * fetchStoryFromFirebase fills it once and hands it to refreshstories.
     */
    ArrayList<ThinklyPostModel> thinklyStories = new ArrayList<>();
    /**
     * Viewers of the owner's stories. getseenby clears and rebuilds it on every Seenby change, and
     * bottomsheetseenby passes it to SeenByUserAdpater. refreshstories has a parameter with the
     * same name that holds the story list instead.
     */
    ArrayList<ThinklyStoriesHome> thinklyStoriesHomes = new ArrayList<>();

    /**
     * Three background drawable ids. onNext picks one at random for each post snippet it shows.
     */
    ArrayList<Integer> gradients = new ArrayList<>();
    /**
     * Channel id read from preferences in onCreate and sent with the follow, unfollow, like,
     * summary and profile web calls. If reading it throws, it stays an empty string.
     */
    private String preference_channelId = "";
    private String profile_img="";
    private String pen_names="";
    String pen_id="";
    private String pkUserId="";
    /**
     * Kept together with seenByListener so that onDestroy can detach the live Seenby listener
     * started by getseenby.
     */
    private DatabaseReference seenByRef;
    private ValueEventListener seenByListener;
    /**
     * Set by the long-press listener and cleared on the next ACTION_UP. The touch listener only
     * resumes the story when this is set, so a plain tap never resumes a story that was paused for
     * another reason.
     */
    private boolean isSpeakButtonLongPressed = false;
    /**
     * Emptied as each post story is shown, until its GetSummaryDetailsByID response sets it;
     * sharePost does nothing while it is empty.
     */
    private String ShareUrl="";

    /**
     * Passed through to CommonMethods.shareBottomSheet when a post is shared.
     */
    String fromWhichFeedType;

    /**
     * The order of steps matters. Views must be bound by idImpl before any listener or setter
     * touches them. The story fetch is asynchronous, so the owner or viewer setup below runs
     * before any story arrives. clickListners and fetchIsFollowing come last, after the ownership
     * branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories_);
        databaseHandler = new DatabaseHandler(this);
        // Stored in this order. The random pick in onNext only needs the size, which is 3 here.
        gradients.add(R.drawable.gradient_2);
        gradients.add(R.drawable.gradient_3);
        gradients.add(R.drawable.gradient_1);
        try {
            // The value is cast straight to String. Any exception from reading or casting is
            // printed and leaves the channel id empty.
            preference_channelId = (String) CommonMethods.getPreferences(StoriesActivity.this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Binds every view field. All view access below depends on it having run first.
        idImpl();

        close_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });
        // Pauses playback while the soft keyboard is up, so a story does not advance while the
        // viewer types in send_msg. Playback resumes when the keyboard hides.
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if(isVisible){
                    stories.pause();
                }else {
                    stories.resume();
                }
            }
        });
        Intent intent = getIntent();
        // Each extra defaults to "" when missing. This keeps the later replace("@", "") and equals
        // calls from meeting null.
        profile_img = intent.getStringExtra("profile_img")!= null ? intent.getStringExtra("profile_img") : "";
        pen_names = intent.getStringExtra("pen_name")!= null ? intent.getStringExtra("pen_name") : "";
        pen_id = intent.getStringExtra("pen_id")!= null ? intent.getStringExtra("pen_id") : "";
        String is_thinkly_post = intent.getStringExtra("is_thinkly_post")!= null ? intent.getStringExtra("is_thinkly_post") : "";
        aboutme = intent.getStringExtra("aboutme")!= null ? intent.getStringExtra("aboutme") : "";
        thinklyPostModelStr = intent.getStringExtra("thinklyPostModel")!= null ? intent.getStringExtra("thinklyPostModel") : "";

        // Id of the signed-in user from the local profile table. Comparing it with pen_id decides
        // whether the viewer owns these stories.
        pkUserId = databaseHandler.getProfileData().getPk_UserId();
        // Asynchronous single read. The stories are rendered later by refreshstories inside its
        // callback.
        fetchStoryFromFirebase(pen_id);

        // pen_id was defaulted to "" above, so this test is always true and the whole setup block
        // always runs.
        if (pen_id!=null) {
            // Stored names and image URLs carry "@" characters, which are stripped before display
            // here and wherever else such values are shown.
            pen_name.setText(pen_names.replace("@", ""));
            if(CommonMethods.isValidContextForGlide(StoriesActivity.this)) {
                Glide.with(StoriesActivity.this)
                        .load(profile_img.replace("@", "")).
                        centerCrop()
                        .dontAnimate()
                        .into(userimg);
                Glide.with(StoriesActivity.this)
                        .load(profile_img.replace("@", "")).
                        centerCrop()
                        .dontAnimate()
                        .into(userimg1);
            }

            // A literal "null" string is treated as absent, the same as a real null or an empty
            // string. In that case the about-me view is removed from the layout.
            if(aboutme!=null && !aboutme.equals("null")&& !aboutme.equals("")){
                etxtAboutMe.setText(aboutme);
            }else {
                etxtAboutMe.setVisibility(View.GONE);
            }
            // Owner branch: hides follow, shows the footer, the add-story button and the more
            // menu, and shows the owner's own stored profile image in userimg1. It then starts the
            // live seen-by listener, which here reads Seenby/<pkUserId>, the same node as
            // Seenby/<pen_id> because the two ids are equal.
            if (pen_id.equals(pkUserId)) {
                follow_person.setVisibility(View.GONE);
                footer.setVisibility(View.VISIBLE);
                add_story_relative.setVisibility(View.VISIBLE);
                morelinear_lyt.setVisibility(View.VISIBLE);
                if(CommonMethods.isValidContextForGlide(StoriesActivity.this)) {
                    Glide.with(StoriesActivity.this)
                            .load(databaseHandler.getProfileData().getS_ProfileImage()
                                    .replace("@", ""))
                            .dontAnimate()
                            .centerCrop()
                            .into(userimg1);

                }
                userimg.setVisibility(View.INVISIBLE);
                getseenby();
            } else {
                // Viewer branch: records this view under Seenby/<pen_id>/<pkUserId>. The record is
                // keyed by the viewer's id, so repeat visits overwrite one entry rather than
                // adding duplicates.
                like_rc.setVisibility(View.VISIBLE);
                follow_person.setVisibility(View.VISIBLE);
                morelinear_lyt.setVisibility(View.GONE);
                HashMap<String, String> seenbyupdate = new HashMap<>();
                seenbyupdate.put("seenbyid", pkUserId);
                seenbyupdate.put("name", databaseHandler.getProfileData().getPenName());
                seenbyupdate.put("userimage", databaseHandler.getProfileData().getS_ProfileImage().replace("@", ""));
                FirebaseDatabase.getInstance().getReference().child("Seenby").child(pen_id).child(pkUserId).setValue(seenbyupdate);

            }
            // Calls finish() before starting Add_Stories_Activity, so going back from that screen
            // does not return to this player.
            add_story_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(StoriesActivity.this,Add_Stories_Activity.class);
                    i.putExtra("userimg",profile_img);
                    i.putExtra("pen_name",pen_names);
                    finish();
                    startActivity(i);
                }
            });
            // Opens a chat with the author, carrying the typed text, and registers the pair on the
            // server.
            lnl_send_mesg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insertUserToChatList();
                }
            });
            follow_person.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followPopup();
                }
            });
        }

        // Binds the shared click handlers for both owners and viewers. The more menu and the like
        // row are only visible in the branch that shows them.
        clickListners();
        // Paints the follow button and sets its tag from the server's answer.
        fetchIsFollowing();

    }

    /**
     * Follow or Unfollow specific user profile feed
     * Whenever user clicked follow button This method manage follow or unfollow specific user
     * feed
     */
    public void followPopup() {
        // The button tag holds the follow state. idImpl sets it to "no", and
        // changeFollowBackground or toFollow replace it. Only "All" or "Mutual" counts as
        // following, so a tap then unfollows; any other tag follows. The button is restyled before
        // the request is sent, and the callbacks are empty, so a failed request leaves the new
        // look in place.
        if (follow_person.getTag() == null) {
            toFollow();
        } else {
            if (follow_person.getTag().equals(Follow.All.toString())||follow_person.getTag().equals(Follow.Mutual.toString())) {
                follow_person.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_bg));
                follow_person.setTextColor(ContextCompat.getColor(this, R.color.white));
                follow_person.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Resetting the tag to "no" makes the next tap take the follow path.
                follow_person.setTag("no");
                follow_person.setText("Follow");
                // Arguments are viewer id, author id, "Yes", Follow.All and the channel id, in the
                // order WebServiceTask expects for UnFollowAuthor.
                new WebServiceTask(this, "UnFollowAuthor", new IWebServiceCallBack() {

                    @Override
                    public void onSuccess(Object obj) {

                    }

                    @Override
                    public void onFailed(Object obj) {

                    }

                    @Override
                    public void onException(Object obj) {

                    }
                    }, pkUserId, pen_id, "Yes", Follow.All.toString(),preference_channelId)
                    .execute();
            } else {
                toFollow();
            }
        }

    }

    /**
     * Restyles the button as "Following" and sets the tag to "All", so the next tap in followPopup
     * unfollows. It then sends FollowAuthor with viewer id, author id, Follow.All and the channel
     * id, and ignores the result.
     */
    private void toFollow() {
        follow_person
                .setBackground(ContextCompat.getDrawable(this, R.drawable.background_stories_follow));
        follow_person.setTextColor(ContextCompat.getColor(this, R.color.color_black));
        follow_person.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        follow_person.setTag("All");
        follow_person.setText("Following");
        new WebServiceTask(this, "FollowAuthor", new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object obj) {

            }

            @Override
            public void onFailed(Object obj) {

            }

            @Override
            public void onException(Object obj) {

            }
            }, pkUserId,pen_id, Follow.All.toString(),
                preference_channelId).execute();
    }

    /**
     * Wires the view clicks that do not depend on ownership. Most of them act on the story at
     * counter, and the views that pause playback resume it when they close.
     */
    private void clickListners() {
        // Only visible to the owner. The story is paused while the popup is open, and its single
        // action deletes the current story.
        morelinear_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stories.pause();
                PopupMenu popup = new PopupMenu(StoriesActivity.this, morelinear_lyt);
                popup.inflate(R.menu.delete_stories_menu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_delete:
                                deletepost();
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popup.show();
                // The dismiss listener is attached after show(). Resume runs however the popup
                // closes, including after Delete is chosen.
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        stories.resume();
                    }
                });
            }

        });
        // The three avatar circles and their holder all open the same viewer sheet.
        circle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomsheetseenby();

            }
        });
        circle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomsheetseenby();
            }
        });
        circle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomsheetseenby();
            }
        });
        circle_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomsheetseenby();
            }
        });
        // The comment row and the post frame both open the detail page of the post at counter.
        comment_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opendetailpage();
            }
        });
        // The profile card and the author row open the profile of the author of the current story.
        // The header image below opens the profile of pen_id from the intent instead.
        profile_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openprofileActivity();
            }
        });
        rl_userInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openprofileActivity();
            }
        });
        userimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStatusUser(pen_id);
            }
        });
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opendetailpage();

            }
        });
        heart_unselectd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likepost();
            }
        });
        share_Post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePost();
            }
        });
        bookmark_unchecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookmarkpost();
            }
        });
        // A long press on the background pauses playback, and the touch listener resumes it when
        // the finger lifts.
        gradient_overlay.setOnLongClickListener(speakHoldListener);
        gradient_overlay.setOnTouchListener(speakTouchListener);
    }

    /**
     * Shares only once ShareUrl is non-empty; checkifpostisLiked sets it from the server response
     * for the current story. The shared image is the first post image, or "" when the list is null
     * or empty. Any exception from missing post data is printed and nothing is shared.
     */
    private void sharePost() {
        String postImage = "";
        try{
            if (!ShareUrl.equals("")) {
                if (thinklyStories.get(
                        counter).postData.getPostImages() != null) {
                    if (thinklyStories.get(counter).getPostData().getPostImages().size() > 0){
                        postImage = thinklyStories.get(
                                counter).getPostData().getPostImages().get(0);
                    }
                }
                CommonMethods.shareBottomSheet(StoriesActivity.this, ShareUrl,
                        thinklyStories.get(counter).getPostData().
                                getPostTitle(), postImage, databaseHandler,fromWhichFeedType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads UserStories/<pen_id> once and finds the child whose postid matches the snippet post id
     * of the story at counter. It removes that child, calls StoryCommonMethods.delpostAll with the
     * viewer id and shows a toast. The in-memory thinklyStories list and the progress bar are left
     * as they are.
     */
    private void deletepost() {
        DatabaseReference mDatabase_sub = FirebaseDatabase.getInstance().getReference().child("UserStories").child(pen_id);
        mDatabase_sub.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                for (DataSnapshot del : dataSnapshot.getChildren()) {

                    String getpostunder = del.getKey();
                    String thinkly_ids = String.valueOf(del.child("postid").getValue());

                    // Child values go through String.valueOf, so a missing postid becomes the text
                    // "null" and matches no real snippet id.
                    if (thinklyStories.get(counter).getSnippetData().getSnippetPostID().equals(thinkly_ids)) {
                        mDatabase_sub.child(getpostunder).removeValue();
                        StoryCommonMethods.delpostAll(pkUserId);
                        StoryCommonMethods.toast("Snippet Deleted", StoriesActivity.this);
                        // Stops after the first match, so at most one child is removed per delete.
                        break;
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Builds a bottom sheet listing thinklyStoriesHomes as it stands when the sheet opens.
     * Playback pauses while the sheet shows and resumes on dismiss. Inflate or adapter errors are
     * printed and no sheet appears.
     */
    private void bottomsheetseenby() {

        try {
            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(StoriesActivity.this, R.style.BottomSheetDialog);
            LayoutInflater inflater1 = LayoutInflater.from(StoriesActivity.this);
            View view = inflater1.inflate(R.layout.seenby_layout_ui_bottomsheet, null);
            recyclerView = view.findViewById(R.id.seen_by_rcyclear);
            SeenByUserAdpater seenByUserAdpater = new SeenByUserAdpater(thinklyStoriesHomes);
            recyclerView.setLayoutManager(new LinearLayoutManager(StoriesActivity.this, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(seenByUserAdpater);
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.show();
            // Checked right after show(), so the pause only happens when the dialog actually came
            // up.
            if (mBottomSheetDialog.isShowing()) {
                stories.pause();
            }
            mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    stories.resume();

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Marks the model bookmarked before the network check, so the flag is set even when the
     * request is never sent. The server answer decides the icons: a responseCode of "000" shows
     * the checked icon and any other code shows the unchecked one. Failures show an alert and
     * leave the icons as they were.
     */
    private void bookmarkpost() {
        thinklyStories.get(
                counter).postData.setPostBookmarked(true);
        if (CommonMethods.isNetworkAvailable(this)) {
            new WebServiceTask(StoriesActivity.this, "InsertBookmarkRating222",
                    new IWebServiceCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            try {
                                JSONTokener tk = new JSONTokener(obj.toString());
                                JSONObject jobj = new JSONObject(tk.nextValue().toString());
                                String response = jobj.getString(
                                        "responseCode");
                                if (response.equals("000")) {
                                    bookmark_checked.setVisibility(View.VISIBLE);
                                    bookmark_unchecked.setVisibility(View.GONE);
                                } else {
                                    bookmark_unchecked.setVisibility(View.VISIBLE);
                                    bookmark_checked.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(Object obj) {
                            CommonMethods.customeAlertThinkly(StoriesActivity.this,
                                    "Alert",
                                    "Error occurred",
                                    "Ok",
                                    "noInternet");
                        }

                        @Override
                        public void onException(Object obj) {
                            CommonMethods.customeAlertThinkly(StoriesActivity.this,
                                    "Alert",
                                    "Error occurred",
                                    "Ok",
                                    "noInternet");
                        }
                    }, pkUserId,
                    String.valueOf(thinklyStories.get(counter)
                            .getPostData()
                            .getPostID()))
                    .execute();

        } else {
            CommonMethods.customeAlertThinkly(this,
                    "Network Failure",
                    getResources().getString(R.string.EMSG_NoInternet),
                    "Ok",
                    "noInternet");
        }
    }

    /**
     * Swaps the heart to selected and marks the model liked before the request. The success result
     * is ignored, and on failure or with no network an alert is shown while the heart stays
     * selected.
     */
    private void likepost() {

        heart_unselectd.setVisibility(View.GONE);
        heart_selected.setVisibility(View.VISIBLE);
        thinklyStories.get(
                counter).postData.setPostLiked(true);
        if (CommonMethods.isNetworkAvailable(this)) {
            new WebServiceTask(StoriesActivity.this, "InsertLikeDislike",
                    new IWebServiceCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                        }

                        @Override
                        public void onFailed(Object obj) {
                            CommonMethods.customeAlertThinkly(StoriesActivity.this,
                                    "Alert",
                                    "Error occurred",
                                    "Ok",
                                    "noInternet");
                        }

                        @Override
                        public void onException(Object obj) {
                            CommonMethods.customeAlertThinkly(StoriesActivity.this,
                                    "Alert",
                                    "Error occurred",
                                    "Ok",
                                    "noInternet");
                        }
                    }, pkUserId,
                    String.valueOf(thinklyStories.get(counter)
                            .getPostData()
                            .getPostID()), "1",
                    "like",
                    preference_channelId)
                    .execute();

        } else {
            CommonMethods.customeAlertThinkly(this,
                    "Network Failure",
                    getResources().getString(R.string.EMSG_NoInternet),
                    "Ok",
                    "noInternet");
        }
    }

    /**
     * Returning true consumes the long click, so the overlay does not also get a normal click for
     * the same press.
     */
    View.OnLongClickListener speakHoldListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Hold pauses the story until the finger is lifted
            stories.pause();
            isSpeakButtonLongPressed = true;
            return true;
        }
    };

    /**
     * Passes each event to the view's own onTouchEvent, where long-press detection runs, and then
     * checks for the finger lift. Returning false leaves the event to normal dispatch.
     */
    View.OnTouchListener speakTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.onTouchEvent(event);
            if(event.getAction() == MotionEvent.ACTION_UP && isSpeakButtonLongPressed) {
                stories.resume();
                isSpeakButtonLongPressed = false;
            }
            return false;
        }
    };




    /**
     * Profile card views are looked up inside profile_ui and all other views from the activity
     * layout. It must run before any other code touches these fields.
     */
    private void idImpl() {
        profile_ui = findViewById(R.id.profile_ui);
        profile_card = profile_ui.findViewById(R.id.profile_card);
        penname_name = profile_ui.findViewById(R.id.penname_name);
        txtProfilrFollowers = profile_ui.findViewById(R.id.txtProfilrFollowers);
        bio_li = profile_ui.findViewById(R.id.bio_li);
        bio_description = profile_ui.findViewById(R.id.bio_description);
        seeMore = profile_ui.findViewById(R.id.seeMore);
        story_userimg = profile_ui.findViewById(R.id.story_userimg);
        profile_tags = profile_ui.findViewById(R.id.profile_tags);
        morelinear_lyt = findViewById(R.id.morelinear_lyt);
        etxtAboutMe = findViewById(R.id.etxtAboutMe);
        comment_tv = findViewById(R.id.comment_tv);
        bookmark_checked = findViewById(R.id.bookmark_checked);
        bookmark_unchecked = findViewById(R.id.bookmark_unchecked);
        heart_selected = findViewById(R.id.heart_selected);
        heart_unselectd = findViewById(R.id.heart_unselectd);
        share_Post = findViewById(R.id.share_Post);
        like_rc = findViewById(R.id.like_rc);
        rl_userInfo = findViewById(R.id.rl_userInfo);
        msg_text_view  = findViewById(R.id.msg_text_view);
        gradient_overlay = findViewById(R.id.gradient_overlay);
        close_story = findViewById(R.id.close_story);
        frame = findViewById(R.id.frame);
        add_story_relative = findViewById(R.id.add_story_relative);
        userimg1 = findViewById(R.id.userimg1);
        add_sign = findViewById(R.id.add_sign);
        addstories = findViewById(R.id.addstories);
        circle_holder = findViewById(R.id.circle_holder);
        circle3 = findViewById(R.id.circle3);
        Img_user_img = findViewById(R.id.Img_user_img);
        circle2 = findViewById(R.id.circle2);
        circle1 = findViewById(R.id.circle1);
        no_one_seen = findViewById(R.id.no_one_seen);
        click_more = findViewById(R.id.click_more);
        send_msg = findViewById(R.id.send_msg);
        lnl_send_mesg = findViewById(R.id.lnl_send_mesg);
        postImagecard = findViewById(R.id.postImagecard);
        footer = findViewById(R.id.footer);
        follow_person = findViewById(R.id.follow_person);
        // Saved here, before any setPadding call, so this array always holds the layout's own
        // padding.
        follow_personPadding = new int[]{follow_person.getPaddingLeft(), follow_person.getPaddingTop(), follow_person.getPaddingRight(), follow_person.getPaddingBottom()};
        // Starts as not following, so followPopup follows on a first tap until fetchIsFollowing
        // reports the real state.
        follow_person.setTag("no");
        postImage = findViewById(R.id.postImage);
        commentcount = findViewById(R.id.commentcount);
        likecount = findViewById(R.id.likecount);
        tags = findViewById(R.id.tags);
        body_text = findViewById(R.id.body_text);
        posthead = findViewById(R.id.posthead);
        author_name = findViewById(R.id.author_name);
        pen_name = findViewById(R.id.pen_name);
        userimg = findViewById(R.id.userimg);
        userpost = findViewById(R.id.userpost);
        stories = findViewById(R.id.stories);
        // Sets Roboto on the message and tags text and Lora on the post title and body.
        msg_text_view.setTypeface(CommonMethods.robotoregular(StoriesActivity.this));
        tags.setTypeface(CommonMethods.robotoregular(StoriesActivity.this));
        posthead.setTypeface(CommonMethods.loraRegular(StoriesActivity.this));
        body_text.setTypeface(CommonMethods.loraRegular(StoriesActivity.this));

    }

    /**
     * Uses the author id of the story at counter, which can differ from the pen_id this player was
     * opened with.
     */
    private void openprofileActivity() {
        String penId = String.valueOf(thinklyStories.get(counter).getAuthorData().getAuthorID());
        CommonMethods.showUserProfile(this, penId);
    }

    private void openStatusUser(String authorId) {
        CommonMethods.showUserProfile(this, authorId);
    }

    /**
     * Keeps the progress bar in step with the activity lifecycle, so a story does not advance
     * while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stories.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stories.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Opens DetailPageFragmentActivity for the post at counter. The intent carries the post id,
     * "homeTopic" as the source, and whether the post belongs to a publication together with its
     * name and image. Any exception is printed and shown as a short toast.
     */
    private void opendetailpage() {
        try {
            ThinklyPostModel topic = thinklyStories.get(counter);
            String authour_id = String.valueOf(topic.getAuthorData().getAuthorID());
            String comments_count = String.valueOf(topic.getPostData().getPostCommentCount());
            String postId = String.valueOf(topic.getPostData().getPostID());
            String title = topic.getPostData().getPostDescription();
            int[] dynamicColor = topic.getPostData().getDynamicColor();
            String image = "";
            // A null or empty image list throws here and leaves image as "".
            try {
                image = topic.getPostData().getPostImages().get(0);
            } catch (Exception e) {

            }
            // A post counts as a publication post only when publication data exists and its id is
            // non-zero. Otherwise pubName and pubImage stay "".
            boolean isPublication = topic.getPublicationData() != null && topic.getPublicationData().getPublicationID() != 0;

            String pubName = "";
            String pubImage = "";

            if (isPublication) {
                pubName = topic.getPublicationData().getPublicationName();
            }

            if (isPublication) {
                // The publication image is used only when it is non-empty, with "@" stripped.
                if (!TextUtils.isEmpty(topic.getPublicationData().getPublicationImage())) {
                    pubImage = topic.getPublicationData().getPublicationImage().replace("@", "");
                }
            }

            Intent intent = new Intent(StoriesActivity.this, DetailPageFragmentActivity.class);
            intent.putExtra("thinklyID", postId);
            intent.putExtra("from", "homeTopic");
            intent.putExtra("isPub", isPublication);
            intent.putExtra("pubName", pubName);
            intent.putExtra("pubImage", pubImage);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "Error on openDetailPage with image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Attaches a persistent listener to Seenby/<pkUserId> and keeps it in fields so that onDestroy
     * can remove it. Each change clears and rebuilds the viewer list and then redraws up to three
     * avatars and the "Seen by N" label.
     */
    private void getseenby() {

        seenByRef = FirebaseDatabase.getInstance().getReference().child("Seenby").child(pkUserId);
        seenByListener = seenByRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        thinklyStoriesHomes.clear();
                        try {
                            for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                // String.valueOf turns a missing child into the text "null", which
                                // defaultIfEmpty keeps; only an empty value becomes "".
                                String seenby_user_name = StringUtils.defaultIfEmpty(String.valueOf(dataSnapshot1.child("name").
                                                getValue()),
                                        "");
                                String seenbyid = StringUtils.defaultIfEmpty(String.valueOf(dataSnapshot1.child("seenbyid").getValue()),
                                        "");
                                String seen_by_userImg = StringUtils.defaultIfEmpty(String.valueOf(dataSnapshot1.child("userimage").getValue()),
                                        "");
                                ThinklyStoriesHome thinklyStoriesHome = new ThinklyStoriesHome();
                                thinklyStoriesHome.setSeenby_pen_name(seenby_user_name);
                                thinklyStoriesHome.setSeenbyid(seenbyid);
                                thinklyStoriesHome.setSeen_by_userImg(seen_by_userImg);
                                thinklyStoriesHomes.add(thinklyStoriesHome);
                            }
                            // One viewer shows circle1, two show circles 1 and 2, and three or
                            // more show all three circles with the first three viewers' images.
                            // For example, five viewers show three avatars and the label "Seen by
                            // 5". Missing or failing images fall back to profile_deactivate.
                            if (thinklyStoriesHomes.size() > 0) {
                                circle_holder.setVisibility(View.VISIBLE);
                                no_one_seen.setVisibility(View.VISIBLE);
                                if (thinklyStoriesHomes.size() == 1) {
                                    circle1.setVisibility(View.VISIBLE);
                                    if(CommonMethods.isValidContextForGlide(StoriesActivity.this)) {
                                        Glide.with(StoriesActivity.this)
                                                .load(thinklyStoriesHomes.get(0)
                                                        .getSeen_by_userImg()).error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate)
                                                .dontAnimate()
                                                .centerCrop()

                                                .into(circle1);
                                    }
                                    circle2.setVisibility(View.INVISIBLE);
                                    circle3.setVisibility(View.INVISIBLE);
                                } else if (thinklyStoriesHomes.size() == 2) {
                                    circle1.setVisibility(View.VISIBLE);
                                    circle2.setVisibility(View.VISIBLE);
                                    if(CommonMethods.isValidContextForGlide(StoriesActivity.this)) {
                                        Glide.with(StoriesActivity.this)
                                                .load(thinklyStoriesHomes.get(0)
                                                        .getSeen_by_userImg()).error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate)
                                                .dontAnimate()
                                                .centerCrop()
                                                .dontAnimate()
                                                .into(circle1);
                                        Glide.with(StoriesActivity.this)
                                                .load(thinklyStoriesHomes.get(1)
                                                        .getSeen_by_userImg()).error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate)
                                                .dontAnimate()
                                                .centerCrop()
                                                .dontAnimate()
                                                .dontAnimate()
                                                .into(circle2);
                                    }
                                    circle3.setVisibility(View.INVISIBLE);
                                } else {
                                    circle1.setVisibility(View.VISIBLE);
                                    circle2.setVisibility(View.VISIBLE);
                                    circle3.setVisibility(View.VISIBLE);
                                    if(CommonMethods.isValidContextForGlide(StoriesActivity.this)) {
                                        Glide.with(StoriesActivity.this)
                                                .load(thinklyStoriesHomes.get(0)
                                                        .getSeen_by_userImg()).error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate)
                                                .dontAnimate()
                                                .centerCrop()

                                                .into(circle1);
                                        Glide.with(StoriesActivity.this)
                                                .load(thinklyStoriesHomes.get(1)
                                                        .getSeen_by_userImg()).error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate)
                                                .dontAnimate()
                                                .centerCrop()

                                                .into(circle2);
                                        Glide.with(StoriesActivity.this)
                                                .load(thinklyStoriesHomes.get(2)
                                                        .getSeen_by_userImg()).error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate)
                                                .dontAnimate()
                                                .centerCrop()

                                                .into(circle3);
                                    }
                                }
                                no_one_seen.setText("Seen by " + thinklyStoriesHomes.size());

                            } else {

                                // With no viewers, the holder ends up GONE and the label
                                // INVISIBLE.
                                circle_holder.setVisibility(View.INVISIBLE);
                                circle_holder.setVisibility(View.GONE);
                                no_one_seen.setVisibility(View.INVISIBLE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

    }

    /**
     * Single read of UserStories/<stories' owner id>. Each child becomes a Topic and then a
     * ThinklyPostModel through convertModel, and is appended to thinklyStories. refreshstories
     * runs once after the loop. Each field goes through String.valueOf, so a missing child arrives
     * as the text "null". A cancelled read is ignored and no stories are shown.
     */
    private void fetchStoryFromFirebase(String pen_id) {
        FirebaseDatabase.getInstance().getReference().child("UserStories").child(pen_id)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                            String pkuser_id = String.valueOf(dataSnapshot1.child("pkuser_id").
                                    getValue());
                            String pen_name_1 = String.valueOf(dataSnapshot1.child("pen_name").
                                    getValue());
                            String user_img = String.valueOf(dataSnapshot1.child("user_img").getValue());
                            String thinkly_id = String.valueOf(dataSnapshot1.child("thinkly_id").getValue());
                            String comment_count = String.valueOf(dataSnapshot1.child("comment_count").getValue());
                            String like_count = String.valueOf(dataSnapshot1.child("like_count").getValue());
                            String tittle = String.valueOf(dataSnapshot1.child("title").getValue());
                            String descriptionhtml = String.valueOf(dataSnapshot1.child("body").getValue());
                            String bg_img = String.valueOf(dataSnapshot1.child("bg_img").getValue());
                            String authorReadTime = String.valueOf(dataSnapshot1.child("thinkly_post_time").getValue());
                            String tags = String.valueOf(dataSnapshot1.child("tags").getValue());
                            String is_thinkly_post = String.valueOf(dataSnapshot1.child("isthinklypost").getValue());
                            String TimeStamp = String.valueOf(dataSnapshot1.child("timeStamp").getValue());
                            String Date = String.valueOf(dataSnapshot1.child("Date").getValue());
                            String Postid = String.valueOf(dataSnapshot1.child("postid").getValue());
                            String followers = String.valueOf(dataSnapshot1.child("followers").getValue());
                            String following = String.valueOf(dataSnapshot1.child("following").getValue());
                            String aboutme =String.valueOf(dataSnapshot1.child("aboutme").getValue());
                            String msg = String.valueOf(dataSnapshot1.child("msg").getValue());
                            String thinklyContentType = "";
                            try{
                                // String.valueOf does not throw on a missing child, so a missing
                                // content type arrives here as "null" rather than "".
                                thinklyContentType = String.valueOf(dataSnapshot1.child("ThinklyContentType").getValue());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            Topic topic = new Topic();
                            topic.setStory_postid(Postid);
                            // An empty msg is stored as null. A literal "null" is kept and later
                            // hidden by the display checks, which treat "null" as absent.
                            if (msg.isEmpty() || msg == null) {
                                topic.setMsg(null);
                            } else {
                                topic.setMsg(msg);
                            }
                            topic.setAuthor_id(pkuser_id);

                            topic.setPenName(pen_name_1);
                            topic.setUser_img(user_img);
                            // The summary id is set only when thinkly_id is neither "null" nor
                            // empty. Any other value is passed to Integer.parseInt.
                            if (!thinkly_id.equals("null") && !thinkly_id.equals(""))
                            topic.setSummary_ID(Integer.parseInt(thinkly_id));
                            // Followers, following and about-me are copied only when non-empty, so
                            // the text "null" from a missing child is still copied.
                            if (!followers.equals("") && followers != null) {
                                topic.setFollowingStatus(followers);
                            }
                            if (!following.equals("") && following != null) {
                                topic.setFollow(following);
                            }
                            if (!aboutme.equals("") && aboutme!= null) {
                                topic.setAbout_author(aboutme);
                            }
                            topic.setComment_tv(comment_count);
                            topic.setIsLikes(like_count);
                            topic.setTitle_tv(tittle);
                            topic.setDiscribe_tv(descriptionhtml);
                            topic.setBg_image(bg_img);
                            topic.setTime_tv(authorReadTime);
                            topic.setTags(tags);
                            topic.setStories_isthinklypost(is_thinkly_post);
                            topic.setThinklyContentType(thinklyContentType);
                            ThinklyPostModel thinklyPostModel = new ThinklyPostModel();
                            thinklyPostModel = thinklyPostModel.convertModel(topic);
                            thinklyStories.add(thinklyPostModel);
                        }
                        refreshstories(thinklyStories);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Detaches the Seenby listener so its callbacks no longer reach this activity's views, then
     * pauses pending Glide requests for this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (seenByRef != null && seenByListener != null) {
            seenByRef.removeEventListener(seenByListener);
        }
        if (!isDestroyed()) {
            Glide.with(StoriesActivity.this).pauseRequests();
        }

    }


    /**
     * The parameter is the story list passed from fetchStoryFromFirebase, the same object as
     * thinklyStories. It sets the segment count and durations, installs the next, previous and
     * complete handlers, starts playback and draws story 0 directly. Story 0 is drawn here because
     * onNext only runs when the bar advances. Element 0 is read, so the list must hold at least
     * one story.
     */
    private void refreshstories(ArrayList<ThinklyPostModel> thinklyStoriesHomes) throws IndexOutOfBoundsException {
        stories.setStoriesCount(thinklyStoriesHomes.size());
        // A single story plays for 5000 ms. With several stories each plays for 4500 ms, so four
        // uninterrupted stories last 18 seconds.
        if (thinklyStoriesHomes.size() == 1) {
            stories.setStoryDuration(5000L);
        } else {
            stories.setStoryDuration(4500L);
        }
        stories.setStoriesListener(new StoriesProgressView.StoriesListener() {
            @Override
            public void onNext() {
                try{
                    // The index is increased before anything is drawn, so every read below and
                    // inside checkifpostisLiked sees the new story. Like and bookmark icons are
                    // reset to unselected first, and the server response then sets their real
                    // state. Any exception in drawing is logged and the previous view stays.
                    if ((counter) < thinklyStoriesHomes.size()) {
                        counter = (counter + 1);
                        heart_selected.setVisibility(View.GONE);
                        heart_unselectd.setVisibility(View.VISIBLE);
                        share_Post.setVisibility(View.VISIBLE);
                        bookmark_unchecked.setVisibility(View.VISIBLE);
                        bookmark_checked.setVisibility(View.GONE);
                        // isIsthinklypost chooses the layout: true shows the post snippet frame,
                        // false shows the author profile card.
                        if(thinklyStoriesHomes.get(counter).getSnippetData().isIsthinklypost()) {
                            // Must follow the counter update, because the request takes its post
                            // id from thinklyStories.get(counter).
                            checkifpostisLiked();
                            author_name.setText(thinklyStoriesHomes.get(counter).getAuthorData().getAuthorName());
                            if(CommonMethods.isValidContextForGlide(StoriesActivity.this)) {
                                Glide.with(StoriesActivity.this)
                                        .load(thinklyStoriesHomes.get(counter).getAuthorData().getAuthorProfileImage().replace("@", ""))
                                        .placeholder(R.color.lightGray)
                                        .into(Img_user_img);
                            }
                            // The message is shown only when it is non-null, non-empty and not the
                            // literal "null"; otherwise the space is kept but hidden.
                            if (thinklyStoriesHomes.get(counter).getSnippetData().getSnippetMessage() != null && !thinklyStoriesHomes.get(counter).getSnippetData().getSnippetMessage().isEmpty() && !thinklyStoriesHomes.get(counter).getSnippetData().getSnippetMessage().equals("null")) {
                                msg_text_view.setVisibility(View.VISIBLE);
                                msg_text_view.setText(thinklyStoriesHomes.get(counter).getSnippetData().getSnippetMessage());
                            } else {
                                msg_text_view.setVisibility(View.INVISIBLE);
                            }

                            like_rc.setVisibility(View.VISIBLE);
                            profile_ui.setVisibility(View.GONE);
                            frame.setVisibility(View.VISIBLE);

                            // Picks one of the three gradients, so with three entries nextInt
                            // returns 0, 1 or 2.
                            Random r = new Random();
                            gradient_overlay.setBackground(getResources().getDrawable(gradients.get(r.nextInt(gradients.size()))));

                            // Jsoup parses the HTML description and keeps only its text, so tags
                            // never reach the TextView.
                            body_text.setText(Jsoup.parse(thinklyStoriesHomes.get(counter).postData.getPostDescription()).text());
                            posthead.setText(thinklyStoriesHomes.get(counter).getPostData().getPostTitle());
                            tags.setText(thinklyStoriesHomes.get(counter).getSnippetData().getTag());

                            // The post image is shown only when the first image exists, is
                            // non-empty, does not contain "no_image" and contains "https". Even
                            // then, content type "N" or "C" hides the card.
                            if (thinklyStoriesHomes.get(counter).getPostData().getPostImages().get(0) != null && ((!thinklyStoriesHomes.get(counter).getPostData().
                                    getPostImages().get(0).isEmpty()) && (!thinklyStoriesHomes.get(counter).getPostData().
                                    getPostImages().get(0).contains("no_image")))) {
                                if (thinklyStoriesHomes.get(counter).getPostData().
                                        getPostImages().get(0).contains("https")) {
                                    postImagecard.setVisibility(View.VISIBLE);
                                    // This reads thinklyStories while the surrounding code reads
                                    // the parameter; both name the same list.
                                    if (thinklyStories.get(counter).getSnippetData().
                                            getThinklyContentType().equals("N") ||
                                            thinklyStories.get(counter).getSnippetData().
                                                    getThinklyContentType().equals("C")) {
                                        postImagecard.setVisibility(View.GONE);
                                    }
                                    if(CommonMethods.isValidContextForGlide(StoriesActivity.this)) {
                                        Glide.with(StoriesActivity.this)
                                                .load(thinklyStoriesHomes.get(counter).getPostData().
                                                        getPostImages().get(0)).listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                postImagecard.setVisibility(View.GONE);
                                                return false; // important to return false so the error placeholder can be placed
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                return false;
                                            }
                                        })
                                                .placeholder(R.color.lightGray)
                                                .into(postImage);
                                    }

                                } else {
                                    postImagecard.setVisibility(View.GONE);
                                }
                            } else {
                                postImagecard.setVisibility(View.GONE);
                            }
                        }else{
                            frame.setVisibility(View.GONE);
                            like_rc.setVisibility(View.GONE);
                            profile_ui.setVisibility(View.VISIBLE);
                            profileuiview(counter, thinklyStoriesHomes);
                        }
                    }
                }catch (Exception e){
                    Log.e(">>TT","Snippet error : "+e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onPrev() {
                // At the first story nothing changes, so counter never goes below 0.
                if ((counter - 1) < 0) return;
                counter = (counter - 1);
                // Same split as onNext, but this path keeps the current gradient and also fills
                // the like and comment count texts. It calls checkifpostisLiked only after counter
                // has moved back.
                if(thinklyStoriesHomes.get(counter).getSnippetData().isIsthinklypost()) {
                    checkifpostisLiked();
                    if (thinklyStoriesHomes.get(counter).getSnippetData().getSnippetMessage() != null && !thinklyStoriesHomes.get(counter).getSnippetData().getSnippetMessage().isEmpty() && !thinklyStoriesHomes.get(counter).getSnippetData().getSnippetMessage().equals("null")) {
                        msg_text_view.setVisibility(View.VISIBLE);
                        msg_text_view.setText(thinklyStoriesHomes.get(counter).getSnippetData().getSnippetMessage());
                    } else {
                        msg_text_view.setVisibility(View.INVISIBLE);
                    }
                    author_name.setText(thinklyStoriesHomes.get(counter).getAuthorData().getAuthorName());
                    if(CommonMethods.isValidContextForGlide(StoriesActivity.this)) {
                        Glide.with(StoriesActivity.this)
                                .load(thinklyStoriesHomes.get(counter).getAuthorData().getAuthorProfileImage().replace("@", ""))
                                .placeholder(R.color.lightGray)
                                .into(Img_user_img);
                    }
                    profile_ui.setVisibility(View.GONE);
                    frame.setVisibility(View.VISIBLE);
                    body_text.setText(Jsoup.parse(thinklyStoriesHomes.get(counter).getPostData().getPostDescription()).text());
                    posthead.setText(thinklyStoriesHomes.get(counter).getPostData().getPostTitle());
                    tags.setText(thinklyStoriesHomes.get(counter).getSnippetData().getTag());
                    likecount.setText(thinklyStoriesHomes.get(counter).getPostData().isPostLiked());
                    commentcount.setText(thinklyStoriesHomes.get(counter).getPostData().getPostCommentCount());
                    // Here the image must be non-null and non-empty, contain "https" and lack
                    // "no_image". Content type "N" or "C" still hides the card.
                    if (thinklyStoriesHomes.get(counter).getPostData().getPostImages().get(0) != null) {
                        if (!thinklyStoriesHomes.get(counter).getPostData().getPostImages().get(0).isEmpty()) {
                            if ((thinklyStoriesHomes.get(counter).getPostData().
                                    getPostImages().get(0).contains("https")) && (!thinklyStoriesHomes.get(counter).getPostData().
                                    getPostImages().get(0).contains("no_image"))) {
                                postImagecard.setVisibility(View.VISIBLE);
                                if (thinklyStories.get(counter).getSnippetData().
                                        getThinklyContentType().equals("N") ||
                                        thinklyStories.get(counter).getSnippetData().
                                                getThinklyContentType().equals("C")) {
                                    postImagecard.setVisibility(View.GONE);
                                }
                                if(CommonMethods.isValidContextForGlide(StoriesActivity.this)) {
                                    Glide.with(StoriesActivity.this)
                                            .load(thinklyStoriesHomes.get(counter).getPostData().
                                                    getPostImages().get(0)).listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            postImagecard.setVisibility(View.GONE);
                                            return false; // important to return false so the error placeholder can be placed
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                            .placeholder(R.color.lightGray)
                                            .into(postImage);

                                }
                            } else {
                                postImagecard.setVisibility(View.GONE);
                            }
                        } else {
                            postImagecard.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // Going back to a profile story shows the card for the new counter.
                    frame.setVisibility(View.GONE);
                    profile_ui.setVisibility(View.VISIBLE);
                    profileuiview(counter,thinklyStoriesHomes);
                }

            }

            @Override
            public void onComplete() {
                // Resets the index before closing, with the shared-element transition when one is
                // set.
                counter = 0;
                supportFinishAfterTransition();
            }
        });

        // Playback starts before story 0 is drawn below. The drawing is synchronous, so the first
        // frame already shows story 0's content.
        if (stories!=null){
            stories.startStories();
        }



        // Draws story 0. A profile story fills the profile card inline the same way profileuiview
        // does for index 0. A post story fills the snippet frame and asks the server for the like
        // and bookmark state.
        if(!thinklyStoriesHomes.get(0).getSnippetData().isIsthinklypost()){
            if (thinklyStoriesHomes.get(0).getSnippetData().getSnippetMessage() != null && !thinklyStoriesHomes.get(0).getSnippetData().getSnippetMessage().isEmpty() && !thinklyStoriesHomes.get(0).getSnippetData().getSnippetMessage().equals("")) {
                msg_text_view.setVisibility(View.VISIBLE);
                msg_text_view.setText(thinklyStoriesHomes.get(0).getSnippetData().getSnippetMessage());
            } else {
                msg_text_view.setVisibility(View.INVISIBLE);
            }
            frame.setVisibility(View.INVISIBLE);
            profile_ui.setVisibility(View.VISIBLE);
            like_rc.setVisibility(View.INVISIBLE);
            if(CommonMethods.isValidContextForGlide(StoriesActivity.this)) {
                Glide.with(StoriesActivity.this)
                        .load(thinklyStoriesHomes.get(0).getAuthorData().getAuthorProfileImage().replace("@", ""))
                        .placeholder(R.color.lightGray)
                        .into(story_userimg);
            }
            penname_name.setText(thinklyStoriesHomes.get(0).getAuthorData().getAuthorPenName().replace("@", ""));

            // The bio and "see more" are shown only for a non-null, non-empty profile text;
            // otherwise they keep their space but are hidden.
            if(thinklyStoriesHomes.get(0).getAuthorData().getAuthorProfileText() != null && !thinklyStoriesHomes.get(0).getAuthorData().getAuthorProfileText().equals("")){
                bio_li.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.VISIBLE);
                bio_description.setText(thinklyStoriesHomes.get(0).getAuthorData().getAuthorProfileText());
            }else{
                bio_li.setVisibility(View.INVISIBLE);
                seeMore.setVisibility(View.INVISIBLE);
            }

            // Shown as "Followers " followed by the count, for example "Followers 12".
            txtProfilrFollowers.setText("Followers "+thinklyStoriesHomes.get(0).getAuthorData().getAuthorsFollowersCount());
            profile_tags.setText(String.valueOf(thinklyStoriesHomes.get(0).getSnippetData().getTag()));
        }else{
            // counter is 0 at this point, so the request is for story 0.
            checkifpostisLiked();
            author_name.setText(thinklyStoriesHomes.get(0).getAuthorData().getAuthorName());
            if (thinklyStoriesHomes.get(0).getSnippetData()!=null && thinklyStoriesHomes.get(0).getSnippetData().getSnippetMessage() != null && !thinklyStoriesHomes.get(0).getSnippetData().getSnippetMessage().isEmpty() && !thinklyStoriesHomes.get(0).getSnippetData().getSnippetMessage().equals("null")) {
                msg_text_view.setVisibility(View.VISIBLE);
                msg_text_view.setText(thinklyStoriesHomes.get(0).getSnippetData().getSnippetMessage());
            } else {
                msg_text_view.setVisibility(View.INVISIBLE);
            }
            profile_ui.setVisibility(View.GONE);
            frame.setVisibility(View.VISIBLE);
            if (thinklyStoriesHomes != null && thinklyStoriesHomes.get(0) != null && thinklyStoriesHomes.get(0).getPostData() != null) {
                // An empty description becomes "" before parsing, so Jsoup always gets a string.
                String bodyText = !TextUtils.isEmpty(thinklyStoriesHomes.get(0).postData.getPostDescription()) ? thinklyStoriesHomes.get(0).postData.getPostDescription() : "";
                body_text.setText(Jsoup.parse(bodyText).text());
                posthead.setText(thinklyStoriesHomes.get(0).getPostData().getPostTitle());
                tags.setText(thinklyStoriesHomes.get(0).getSnippetData().getTag());
                // Unlike onNext, the first story's image needs no "https" check; it only needs to
                // be non-empty and free of "no_image".
                if (thinklyStoriesHomes.get(0).getPostData().getPostImages().get(0) != null) {
                    if(!thinklyStoriesHomes.get(0).getPostData().getPostImages().get(0).isEmpty() && !thinklyStoriesHomes.get(0).getPostData().getPostImages().get(0).contains("no_image")) {
                        postImagecard.setVisibility(View.VISIBLE);
                        // counter is still 0 here, so this reads the same story as the index-0
                        // reads around it.
                        if(thinklyStories.get(counter).getSnippetData().getThinklyContentType().equals("N")||thinklyStories.get(counter).getSnippetData().getThinklyContentType().equals("C"))
                        {
                            postImagecard.setVisibility(View.GONE);
                        }
                        if(CommonMethods.isValidContextForGlide(StoriesActivity.this)) {
                            Glide.with(StoriesActivity.this)
                                    .load(thinklyStoriesHomes.get(0).getPostData().getPostImages().get(0))
                                    .placeholder(R.color.lightGray)
                                    .into(postImage);
                        }
                    } else {
                        postImagecard.setVisibility(View.GONE);
                    }
                }
            }
            // The author avatar is loaded only when the post has a non-null image list whose first
            // entry is non-null.
            if (thinklyStoriesHomes != null && thinklyStoriesHomes.get(0) != null && thinklyStoriesHomes.get(0).getPostData() != null) {
                if (thinklyStoriesHomes.get(0).getPostData().getPostImages() != null) {
                    if (thinklyStoriesHomes.get(0).getPostData().getPostImages().get(0) != null) {
                        if(CommonMethods.isValidContextForGlide(StoriesActivity.this)) {
                            Glide.with(StoriesActivity.this)
                                    .load(thinklyStoriesHomes.get(0).getAuthorData().getAuthorProfileImage().replace("@", ""))
                                    .placeholder(R.color.lightGray)
                                    .into(Img_user_img);
                        }
                    }
                }
            }

        }
    }
    //fetch bookmark & Like status
    private void checkifpostisLiked() {
        // Clears the share link first, so sharePost does nothing until this story's response
        // arrives. It then requests GetSummaryDetailsByID for the post at counter and uses only
        // the first row of responseData.Table to set ShareUrl, the heart and the bookmark icons.
        // The callback reads counter when the response arrives, not when the request was sent.
        // Parse errors and failures are ignored, which leaves the reset icons from onNext.
        ShareUrl = "";
        new WebServiceTask(StoriesActivity.this, "GetSummaryDetailsByID", new
                IWebServiceCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            JSONTokener tk = new JSONTokener(obj.toString());
                            JSONObject jobj = new JSONObject(tk.nextValue().toString());
                            JSONObject jobj1;
                            JSONArray articlelist;
                            jobj1 = new JSONObject(
                                    jobj.getString(
                                            "responseData"));
                            if (jobj1.has("Table")) {
                                articlelist = new JSONArray(jobj1.getString(
                                        "Table"));
                                // The loop bound of 1 reads only row 0 of the table.
                                for (int j = 0; j < 1; j++) {
                                    JSONObject object = articlelist.getJSONObject(j);
                                    ShareUrl = StringUtils.defaultIfEmpty(object.getString("ShareUrl"), "");
                                    // Creates an empty PostDataModel if none exists, so the
                                    // getPostData() calls below have an object to read.
                                    if (thinklyStories.get(counter).postData == null)
                                        thinklyStories.get(counter)
                                                    .postData = new PostDataModel();
                                    // Empty or "null" becomes "0". For example, "null" → "0" → 0,
                                    // which shows the unliked heart unless the model already says
                                    // "Yes"; "1" → 1 shows the liked heart.
                                    int isActive = Integer.parseInt(StringUtils.defaultIfEmpty(object.getString("Active"), "0").replace("null", "0"));
                                    if (isActive == 0) {
                                        if (!thinklyStories.get(counter).getPostData().
                                                isPostLiked().
                                                equalsIgnoreCase("Yes")) {
                                            heart_unselectd.setVisibility(View.VISIBLE);
                                            heart_selected.setVisibility(View.GONE);
                                        }
                                    } else {
                                        heart_selected.setVisibility(View.VISIBLE);
                                        heart_unselectd.setVisibility(View.GONE);
                                    }
                                    // Same parsing for ActiveBookmark. A zero keeps the unchecked
                                    // icon unless the model's bookmark flag equals "Done"; a null
                                    // flag always shows unchecked.
                                    int isBookmarked = Integer.parseInt(StringUtils.defaultIfEmpty(object.getString("ActiveBookmark"),"0").replace("null","0"));
                                    if (isBookmarked == 0) {
                                        if (thinklyStories.get(counter).getPostData().
                                                isPostBookmarked() != null) {
                                            if (!thinklyStories.get(counter).getPostData().
                                                    isPostBookmarked().
                                                    equals("Done")) {
                                                bookmark_unchecked.setVisibility(View.VISIBLE);
                                                bookmark_checked.setVisibility(View.GONE);
                                            }
                                        } else {
                                            bookmark_unchecked.setVisibility(View.VISIBLE);
                                            bookmark_checked.setVisibility(View.GONE);
                                        }
                                    } else {
                                        bookmark_checked.setVisibility(View.VISIBLE);
                                        bookmark_unchecked.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailed(Object obj) {

                    }

                    @Override
                    public void onException(Object obj) {


                    }
                }, String.valueOf(thinklyStories.get(counter).getPostData().getPostID()), pkUserId,preference_channelId)
                .execute();

    }

    /**
     * Asks GetAllProfileByUserId for the author's profile as seen by this viewer and styles the
     * follow button from each row's Following_Type. The last row processed sets the final state.
     * Failures leave the initial "no" tag and the layout's default look.
     */
    public void fetchIsFollowing() {
        new WebServiceTask
                (this, "GetAllProfileByUserId", new IWebServiceCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            JSONTokener tk = new JSONTokener(obj.toString());
                            JSONObject jobj = new JSONObject(tk.nextValue().toString());
                            JSONObject jobjData = new JSONObject(jobj.getString("responseData"));
                            JSONArray profile = new JSONArray(jobjData.getString("Table"));
                            for (int i = 0; i < profile.length(); i++) {
                                JSONObject object = profile.getJSONObject(i);
                                String get_follow_data = object.getString("Following_Type");
                                // Removes the text "null", then treats an empty result as
                                // Follow.Follow. For example, "null" → "" → Follow, which
                                // changeFollowBackground shows as a plain "Follow" button.
                                get_follow_data = get_follow_data.replace("null", "");
                                if (get_follow_data.isEmpty()) {
                                    get_follow_data = Follow.Follow.toString();
                                }
                                changeFollowBackground(get_follow_data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(Object obj) {

                    }

                    @Override
                    public void onException(Object obj) {

                    }
                }, pen_id, pkUserId, preference_channelId).execute();
    }

    /**
     * Fills the profile card for the story at the given index; this counter parameter hides the
     * field of the same name. It sets the message, avatar, pen name without "@", bio, followers
     * count and tag.
     */
    private void profileuiview(int counter,ArrayList<ThinklyPostModel> thinklyStoriesHomes) {
        if (thinklyStoriesHomes.get(counter).getSnippetData().getSnippetMessage() != null && !thinklyStoriesHomes.get(counter).getSnippetData().getSnippetMessage().isEmpty() && !thinklyStoriesHomes.get(counter).getSnippetData().getSnippetMessage().equals("null")) {
            msg_text_view.setVisibility(View.VISIBLE);
            msg_text_view.setText(thinklyStoriesHomes.get(counter).getSnippetData().getSnippetMessage());
        } else {
            msg_text_view.setVisibility(View.INVISIBLE);
        }

        // A null image URL skips the load and leaves whatever image story_userimg already had.
        if(thinklyStoriesHomes.get(counter).getAuthorData().getAuthorProfileImage()!=null) {
            if(CommonMethods.isValidContextForGlide(StoriesActivity.this)) {
                Glide.with(StoriesActivity.this)
                        .load(thinklyStoriesHomes.get(counter).getAuthorData().getAuthorProfileImage().replace("@", "")).placeholder(R.color.lightGray)
                        .into(story_userimg);
            }
        }else {

            Log.e("null","empty");
        }
        penname_name.setText(thinklyStoriesHomes.get(counter).getAuthorData().getAuthorPenName().replace("@", ""));

        // The bio is shown only for a non-null, non-empty profile text.
        if(thinklyStoriesHomes.get(counter).getAuthorData().getAuthorProfileText() != null && !thinklyStoriesHomes.get(counter).getAuthorData().getAuthorProfileText().equals("")){
            bio_li.setVisibility(View.VISIBLE);
            seeMore.setVisibility(View.VISIBLE);
            bio_description.setText(thinklyStoriesHomes.get(counter).getAuthorData().getAuthorProfileText());
        }else{
            bio_li.setVisibility(View.INVISIBLE);
            seeMore.setVisibility(View.INVISIBLE);
        }

        txtProfilrFollowers.setText("Followers "+thinklyStoriesHomes.get(counter).getAuthorData().getAuthorsFollowersCount());
        profile_tags.setText(thinklyStoriesHomes.get(counter).getSnippetData().getTag());
    }

    /**
     * "All" shows "Following", "Mutual" shows "Following" with an icon, and anything else shows
     * "Follow". The tag that followPopup reads is set to match.
     */
    private void changeFollowBackground(String follow_type) {
        // Every branch sets background, text color, icon, padding, tag and text, so the result
        // does not depend on the previous style.
        try {
            if (follow_type.equals(Follow.All.toString())) {
                follow_person.setBackground(ContextCompat.getDrawable(this, R.drawable.background_stories_follow));
                follow_person.setTextColor(ContextCompat.getColor(this, R.color.color_black));
                follow_person.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Puts back the padding captured in idImpl, which a previous Mutual style may have
                // changed.
                follow_person.setPadding(follow_personPadding[0], follow_personPadding[1], follow_personPadding[2], follow_personPadding[3]);
                follow_person.setTag(Follow.All.toString());
                follow_person.setText("Following");
            } else if (follow_type.equals(Follow.Mutual.toString())) {
                follow_person.setBackground(ContextCompat.getDrawable(this, R.drawable.background_stories_follow));
                follow_person.setTextColor(ContextCompat.getColor(this, R.color.color_black));
                Drawable img = getResources().getDrawable(R.drawable.follow_weing);
                follow_person.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.follow_weing, 0);
                // The Mutual style sets padding to 0, 0, 5 and 0 pixels, leaving room only on the
                // right for the icon.
                follow_person.setPadding(0, 0, 5, 0);
                follow_person.setTag(Follow.Mutual.toString());
                follow_person.setText("Following");
            } else {
                follow_person.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_bg));
                follow_person.setTextColor(ContextCompat.getColor(this, R.color.white));
                follow_person.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                follow_person.setPadding(follow_personPadding[0], follow_personPadding[1], follow_personPadding[2], follow_personPadding[3]);
                follow_person.setTag("no");
                follow_person.setText("Follow");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens MainChat with the author's name, id, image without "@" and the typed message. The
     * share fields are blank and isSharePost is false because this is a plain message. It then
     * registers the viewer and author pair with InsertChatUserList and ignores the result.
     * startActivity does not block, so the request is sent while the chat screen opens.
     */
    private void insertUserToChatList() {
        Intent intent = new Intent(StoriesActivity.this,MainChat.class);
        String messageTxt = send_msg.getText().toString();
        intent.putExtra("userName",pen_names);
        intent.putExtra("userId",pen_id);
        intent.putExtra("userImage",profile_img.replace("@",""));
        intent.putExtra("isSharePost",false);
        intent.putExtra("sharePostId","");
        intent.putExtra("shareImage","");
        intent.putExtra("shareTitle","");
        intent.putExtra("shareDescription","");
        intent.putExtra("shareResponseUrl","");
        intent.putExtra("message",messageTxt);
        startActivity(intent);

        new WebServiceTask(StoriesActivity.this, "InsertChatUserList",
                new IWebServiceCallBack() {
                    @Override
                    public void onSuccess(Object obj) {

                    }

                    @Override
                    public void onFailed(Object obj) {

                    }

                    @Override
                    public void onException(Object obj) {

                    }
                }, pkUserId, pen_id)
                .execute();
    }




}
