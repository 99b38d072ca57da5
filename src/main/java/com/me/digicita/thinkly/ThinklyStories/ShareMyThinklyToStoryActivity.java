/*
 * Shows a preview of either a Thinkly post or a user profile, built from Intent string extras, and
 * lets the viewer add a short message before sharing it to their story. onCreate copies every
 * extra into fields, picks the post layout or the profile layout from the isthinklypost flag, and
 * wires the keyboard Done key and the post button to one submit sequence. That sequence calls
 * StoryCommonMethods.sharemythinklytostories with all the fields plus the typed text, then
 * StoryCommonMethods.postStory, then finish. The fromAddStroies flag changes when a
 * SucessDialogBottomsheet event goes out on EventBus, and on the Done key whether one goes out at
 * all. The two static helpers turn a YouTube link into a thumbnail address for the post preview.
 */
package com.me.digicita.thinkly.ThinklyStories;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.SucessDialogBottomsheet;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.StoryCommonMethods;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;

/**
 * Keeps all screen state in package-private fields filled once in onCreate; the listeners read
 * them later, so any extra added to the Intent must also be added to the field list and to the
 * sharemythinklytostories calls.
 */
public class ShareMyThinklyToStoryActivity extends AppCompatActivity {

    EditText share_edit;
    LinearLayout frame;
    RelativeLayout rl_userInfo, profile_ui;

    TextView post_mytimeline, author_name, tags1, body_text, posthead, myname, seeMore;
    ImageView postImage, cancel_timeline, story_userimg;
    CircleImageView userimg;
    private CircleImageView Img_user_img;
    TextView txtProfilrFollowers,profile_tags,bio_description;

    TextView likecount, commentcount, penname_name;
    LinearLayout postImagecard;
    String userid;

    String story_profile_name, about_me, followcount, followingcount, pen_name;
    String user_img, thinkly_id;
    String comment_count, like_count, title, body, bg_img, Videourl, thinkly_post_time, tags;
    /**
     * Chooses the layout: true shows the post preview (title, image, tags, body, counts), false
     * shows the profile card.
     */
    boolean isthinkly_post;
    LinearLayout bio_li;
    /**
     * msg is read from share_edit only at submit time, so text typed before the button press or
     * Done key is what gets shared.
     */
    String msg,thinklyContentType;

    ThinklyPostModel thinklyPostModel;
    DatabaseHandler databaseHandler;
    String dynamic_color;
    /**
     * Set only by the launching Intent; defaults to false when the extra is absent, which selects
     * the branch that always posts the success event first.
     */
    boolean fromAddStroies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_my_thinkly_to_story);

        databaseHandler = new DatabaseHandler(this);
        share_edit = findViewById(R.id.share_edit);

        frame = findViewById(R.id.frame);
        rl_userInfo = findViewById(R.id.rl_userInfo);
        profile_ui = findViewById(R.id.profile_ui);
        Img_user_img = findViewById(R.id.Img_user_img);

      bio_li=profile_ui.findViewById(R.id.bio_li);
        seeMore=profile_ui.findViewById(R.id.seeMore);
        story_userimg=profile_ui.findViewById(R.id.story_userimg);
        penname_name=profile_ui.findViewById(R.id.penname_name);
        txtProfilrFollowers=profile_ui.findViewById(R.id.txtProfilrFollowers);
        bio_description=profile_ui.findViewById(R.id.bio_description);
        profile_tags=profile_ui.findViewById(R.id.profile_tags);

        myname = findViewById(R.id.myname);
        userimg = findViewById(R.id.userimg);

        cancel_timeline = findViewById(R.id.cancel_timeline);
        post_mytimeline = findViewById(R.id.post_mytimeline);

        author_name = findViewById(R.id.author_name);
        posthead = findViewById(R.id.posthead);

        postImage = findViewById(R.id.postImage);
        tags1=findViewById(R.id.tags);
        body_text=findViewById(R.id.body_text);

        likecount = findViewById(R.id.likecount);
        commentcount = findViewById(R.id.commentcount);
        postImagecard = findViewById(R.id.postImagecard);

        author_name.setTypeface(CommonMethods.loraBold(ShareMyThinklyToStoryActivity.this));
        myname.setTypeface(CommonMethods.loraBold(ShareMyThinklyToStoryActivity.this));
        penname_name.setTypeface(CommonMethods.loraBold(ShareMyThinklyToStoryActivity.this));
        post_mytimeline.setTypeface(CommonMethods.robotoBold(ShareMyThinklyToStoryActivity.this));
        posthead.setTypeface(CommonMethods.loraRegular(ShareMyThinklyToStoryActivity.this));
        tags1.setTypeface(CommonMethods.robotoregular(ShareMyThinklyToStoryActivity.this));
        profile_tags.setTypeface(CommonMethods.robotoregular(ShareMyThinklyToStoryActivity.this));
        body_text.setTypeface(CommonMethods.loraRegular(ShareMyThinklyToStoryActivity.this));

        Intent intent = getIntent();
        // The serialized "topic" extra is cast directly; a missing extra leaves the field null,
        // and a value of another type would throw ClassCastException here.
        thinklyPostModel = (ThinklyPostModel) getIntent().getSerializableExtra("topic");

        userid = intent.getStringExtra("userid");
        pen_name = intent.getStringExtra("pen_name");
        user_img = intent.getStringExtra("user_img");
        thinkly_id = intent.getStringExtra("thinkly_id");
        comment_count = intent.getStringExtra("comment_count");
        like_count = intent.getStringExtra("like_count");
        title = intent.getStringExtra("title");
        body = intent.getStringExtra("body");
        bg_img = intent.getStringExtra("bg_img");
        Videourl = intent.getStringExtra("Videourl");
        thinkly_post_time = intent.getStringExtra("thinkly_post_time");
        tags = intent.getStringExtra("tags");
        dynamic_color = intent.getStringExtra("dynamic_color");
        isthinkly_post = intent.getBooleanExtra("isthinklypost", false);

        story_profile_name = intent.getStringExtra("storyProfileName");
        followcount = intent.getStringExtra("follow_count");
        followingcount = intent.getStringExtra("following_count");
        about_me = intent.getStringExtra("aboutme");
        thinklyContentType = intent.getStringExtra("thinklyContentType");
        fromAddStroies = intent.getBooleanExtra("fromAddStroies", false);

        // userid decides whether anything is filled in; when it is null only a toast appears,
        // while the listeners below are still attached and check userid again before sharing.
        if (userid != null) {
            Glide.with(ShareMyThinklyToStoryActivity.this)
                    .load(user_img.replace("@", ""))
                    .placeholder(R.color.lightGray)
                    .centerCrop()
                    .into(Img_user_img);

            author_name.setText(pen_name.replace("@", ""));
            // Profile mode: the post frame and author row are set INVISIBLE rather than GONE, so
            // they keep their layout space while profile_ui is drawn on top.
            if(!isthinkly_post){
                // An empty bio hides both the bio block and the "see more" link; a null about_me
                // would throw here, so the launching screen must send the extra in profile mode.
                if(about_me.isEmpty() && about_me.equals("")){
                    bio_li.setVisibility(View.INVISIBLE);
                    seeMore.setVisibility(View.INVISIBLE);
                }else{
                    bio_li.setVisibility(View.VISIBLE);
                    seeMore.setVisibility(View.VISIBLE);
                }

                frame.setVisibility(View.INVISIBLE);
                rl_userInfo.setVisibility(View.INVISIBLE);
                profile_ui.setVisibility(View.VISIBLE);

                // The profile image, name, bio, follower label and tags are filled only when
                // user_img is present.
                if (user_img != null) {
                    Glide.with(ShareMyThinklyToStoryActivity.this)
                            .load(user_img.replace("@", ""))
                            .placeholder(R.color.lightGray)
                            .into(story_userimg);

                    penname_name.setText(story_profile_name);
                    bio_description.setText(about_me);
                    String storyfollowcount;
                    // String concatenation renders a missing following_count extra as "Followers
                    // null".
                    storyfollowcount="Followers "+followingcount;
                    txtProfilrFollowers.setText(storyfollowcount);
                    profile_tags.setText(tags);
                }

            }else{
                // Post mode: fills the preview card from the post extras.
                posthead.setText(title);

                // The image card is shown only for a non-empty bg_img; when bg_img is null or "",
                // the card keeps its layout visibility even if a video URL exists.
                if (bg_img != null && !bg_img.equals("")) {
                    postImage.setVisibility(View.VISIBLE);
                    postImagecard.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(Videourl) && Videourl.startsWith("https://you")) {
                        Glide.with(ShareMyThinklyToStoryActivity.this)
                                .load(getYouutbeThumbnailUrlFromVideoUrl(Videourl))
                                .placeholder(R.color.lightGray)
                                .into(postImage);
                    } else {
                        Glide.with(ShareMyThinklyToStoryActivity.this)
                                .load(bg_img.replace("@", ""))
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Only the image view is hidden on failure; returning
                                        // false still lets Glide run its own failure handling on
                                        // the target.
                                        postImage.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Returning false lets Glide place the loaded drawable
                                        // into postImage as usual.
                                        return false;
                                    }
                                })
                                .placeholder(R.color.lightGray)
                                .into(postImage);
                    }
                }

              tags1.setText(tags);


                // Jsoup parses the HTML body and text() keeps only its visible text, so tags and
                // entities do not show in the preview.
                body_text.setText(Jsoup.parse(body).text());
                likecount.setText(like_count);
                commentcount.setText(comment_count);
            }

        } else {
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }

        // Together with the raw text input type, this makes the keyboard offer a Done action
        // instead of a newline key, which the editor-action listener below depends on.
        share_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        share_edit.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // The hint changes with focus so the field invites a longer message only while the user is
        // typing in it.
        share_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    share_edit.setHint("Type anything you want to share...");
                } else {
                    share_edit.setHint("Tap to type a comment");
                }
            }
        });

        share_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits; returning false for other actions leaves them to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (userid == null) {
                        Toast.makeText(ShareMyThinklyToStoryActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    msg = share_edit.getText().toString();

                    // Started from the add-stories flow: shares and posts without raising the
                    // success event, then closes the keyboard before finishing.
                    if (fromAddStroies){
                        StoryCommonMethods.sharemythinklytostories(userid, pen_name, user_img, thinkly_id, comment_count,
                                like_count, title, body, bg_img, thinkly_post_time, tags, isthinkly_post, followingcount, followcount,
                                about_me, msg, ShareMyThinklyToStoryActivity.this,thinklyContentType);
                        StoryCommonMethods.postStory(ShareMyThinklyToStoryActivity.this);

                        CommonMethods.hideKeyboard(ShareMyThinklyToStoryActivity.this, v);
                        finish();
                    }else {
                        // The success event is posted before the share calls, so a listening
                        // screen can show its dialog while the story is still being sent.
                        EventBus.getDefault().post(new SucessDialogBottomsheet(pen_name));
                        StoryCommonMethods.sharemythinklytostories(userid, pen_name, user_img, thinkly_id, comment_count,like_count, title, body, bg_img, thinkly_post_time, tags, isthinkly_post, followingcount, followcount,
                                about_me, msg, ShareMyThinklyToStoryActivity.this,thinklyContentType);
                        StoryCommonMethods.postStory(ShareMyThinklyToStoryActivity.this);
                        CommonMethods.hideKeyboard(ShareMyThinklyToStoryActivity.this, v);
                        finish();
                    }

                    // Returning true consumes the Done action so the keyboard does not handle it
                    // again.
                    return true;
                }

                return false;
            }
        });

            post_mytimeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // userid is checked again because the screen stays open after the error toast
                    // in onCreate. The Done key path checks it as well.
                    if (userid != null) {
                        // The keyboard is hidden before either branch runs, so both click paths
                        // close it, unlike the Done key where each branch hides it itself.
                        msg = share_edit.getText().toString();

                        CommonMethods.hideKeyboard(ShareMyThinklyToStoryActivity.this, v);

                        // From the add-stories flow the success event is raised after postStory;
                        // otherwise it is raised before sharing, as on the Done key.
                        if (fromAddStroies){
                            StoryCommonMethods.sharemythinklytostories(userid, pen_name, user_img, thinkly_id, comment_count,
                                    like_count, title, body, bg_img, thinkly_post_time, tags, isthinkly_post, followingcount, followcount,
                                    about_me, msg, ShareMyThinklyToStoryActivity.this,thinklyContentType);
                            StoryCommonMethods.postStory(ShareMyThinklyToStoryActivity.this);
                            EventBus.getDefault().post(new SucessDialogBottomsheet(pen_name));
                            finish();
                        }else {
                            EventBus.getDefault().post(new SucessDialogBottomsheet(pen_name));
                            StoryCommonMethods.sharemythinklytostories(userid, pen_name, user_img, thinkly_id, comment_count,
                                    like_count, title, body, bg_img, thinkly_post_time, tags, isthinkly_post, followingcount, followcount,
                                    about_me, msg, ShareMyThinklyToStoryActivity.this,thinklyContentType);
                            StoryCommonMethods.postStory(ShareMyThinklyToStoryActivity.this);
                            finish();
                        }
                    } else {
                        Toast.makeText(ShareMyThinklyToStoryActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Cancelling closes the screen without sharing anything.
            cancel_timeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        // The viewer's own name comes from the locally stored profile: the pen name when it is
        // non-empty, otherwise the user name, with any "@" removed.
        if (databaseHandler.getProfileData().getPenName() != null && !databaseHandler.getProfileData().getPenName().equals("")) {
            myname.setText(databaseHandler.getProfileData().getPenName().replace("@", ""));

        } else {
            myname.setText(databaseHandler.getProfileData().getS_UserName().replace("@", ""));
        }

        // Loads the viewer's own profile picture for the composer row, independent of whether
        // userid was supplied.
        Glide.with(ShareMyThinklyToStoryActivity.this)
                .load(databaseHandler.getProfileData().getS_ProfileImage().replace("@", ""))
                .placeholder(R.color.lightGray)
                .into(userimg);
    }

    public static String getYouutbeThumbnailUrlFromVideoUrl(String videoUrl) {
        return "http://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(videoUrl) + "/0.jpg";
    }

    /**
     * Extracts the video id either by plain string slicing for short links or by a regex for full
     * YouTube addresses, returning null when the regex finds no id.
     */
    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        // Removing this parameter first keeps a youtube.com link that carries "&feature=youtu.be"
        // from being treated as a short link in the next check.
        inUrl = inUrl.replace("&feature=youtu.be", "");
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).replaceAll("\\?.*", "");
        }
        String pattern = "https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube(?:-nocookie)?\\.com\\S*?[^\\w\\s-])([\\w-]{11})(?=[^\\w-]|$)(?![?=&+%\\w.-]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w.-]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find()) {
            // the capture group holds the 11-character video id
            return matcher.group(1);
        }
        // No id could be found in a non-short link.
        return null;
    }

}
