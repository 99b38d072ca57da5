/*
 * Plays one post's video in a YouTube player view, with an overlay for the author or publication,
 * the description, and like, comment, bookmark, share and follow controls. onCreate builds a
 * ThinklyPostModel either from a serialized extra or from a url and description, then initcontrols
 * wires the views and player from that model, and fetchArticle refreshes the follow and
 * subscription labels from the server. Touches pass through SimpleGestureFilter: a single tap
 * shows the overlay and restarts a three-second hide timer, and a double tap toggles the like.
 * Like, follow and bookmark changes update the screen at once and send requests through
 * WebServiceTask, and beforefinish reports the final state through an EventBus event and the
 * activity result.
 */
package com.me.digicita.Thinklytv;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Enums.Follow;
import com.me.digicita.EventBus.EditUserProfileEventBussCollapsible;
import com.me.digicita.EventBus.LikeCountChangeFromDetailPage;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.UpdateCommentCountListener;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.CommentReply.Genre;
import com.me.digicita.thinkly.CommentReply.ThinkliesCommentOnlyAdapter;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageFragmentActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VideoPlayerActivity extends AppCompatActivity implements SimpleGestureFilter.SimpleGestureListener {

    private static final int SUBSCRIBE_REQ_CODE = 400;
    ArrayList<Topic> vediolist = new ArrayList<>();
    /**
     * Read from the "pos" extra only on the non-TV path, otherwise 0; used as the position in the
     * bookmark events posted from initcontrols.
     */
    int pos;
    String url = "";
    boolean Isfromtv;
    /**
     * Holds the "adapterPosition" extra or "" on the TV path, and null otherwise. beforefinish
     * parses it with Integer.parseInt; when that throws, its catch only logs, so no event or
     * result is sent and that method does not finish.
     */
    String adapterPosition;
    RelativeLayout relativeLayout;
    ImageView close_story, userimg, userimg_profile, bookmarkImage;
    TextView pen_name, dot1, dot2, publishedInText, followPersonTv;
    TextView subscribeTv;
    TextView etxtAboutMe;
    TextView readMoreTv;
    TextView likecout;
    JCVideoPlayerStandard jcVideoPlayerStandard;
    LinearLayout desc, shareLayout, bookmarkLayout;
    TextView description, commentcount;
    String preference_channelId = "";
    LinearLayout lnlCommentBar;
    ImageView like, comment;
    /**
     * isLikeClicked is the like state that the like button, onDoubleTap and beforefinish branch
     * on; initcontrols sets it from the model's isPostLiked value.
     */
    Boolean islike = false, isLikeClicked = false;
    LottieAnimationView lottielove;
    RelativeLayout loveview;
    /**
     * YouTube id taken from the post's link in initcontrols; while empty, onReady loads nothing.
     */
    String Vedioid = "";
    YouTubePlayerView youTubePlayerView;
    Boolean Ispublication = false;
    boolean Isfrompubdetail;
    String descriptionText;
    List<Genre> commentReplyObject = new ArrayList<>();
    ThinkliesCommentOnlyAdapter adapterComment;
    /**
     * Built and started in a field initializer, so it runs before onCreate; 3000 ms later onFinish
     * hides the description and the comment bar. The 1000 ms tick does nothing. onSingleTap
     * cancels and restarts it, so the overlay stays up for three seconds after each tap.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            desc.setVisibility(View.GONE);
            lnlCommentBar.setVisibility(View.GONE);
        }
    }.start();
    Boolean isBookmarkClicked = false;
    private SimpleGestureFilter detector;
    ThinklyPostModel thinklyPostModel;
    DatabaseHandler db;
    EventBus bus;
    boolean isSubscribed = false;
    UpdateCommentCountListener updateCommentCountListener;
    /**
     * Pkuserid is the signed-in user's id, read from the profile table in initcontrols, and it is
     * the first argument of every web call here.
     */
    String Comntc,likec,Pkuserid;

    /**
     * Returns the video id, or null when no known marker is found. A null videoUrl throws at the
     * first replace, so callers check for empty first.
     */
    public static String getYoutubeVideoIdFromUrl(String videoUrl) {
        // Removing this suffix first keeps a watch link that ends in "&feature=youtu.be" out of
        // the short-link branch, which tests for "youtu.be" anywhere in the string.
        String videoId = videoUrl.replace("&feature=youtu.be", "");
        if (videoId.toLowerCase().contains("youtu.be")) {
            videoId = videoId.substring(videoId.lastIndexOf("/") + 1).replaceAll("\\?.*", "");
            return videoId;
        }
        Pattern compiledPattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed/|/shorts/|youtu.be/|/v/|/e/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*");
        Matcher matcher = compiledPattern.matcher(videoId);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return null;
        }

    }

    /**
     * Cuts tv to a number of lines and appends expandText as a clickable label. The work waits for
     * a global layout pass, because getLayout and getLineCount have no useful values before the
     * view is measured.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore, Topic topic, VideoPlayerActivity videoPlayerActivity, Boolean Isfrom) {

        // The full text is stored in the tag only on the first call, so later calls, made on
        // truncated text, never overwrite it; the click handler restores from this tag.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                String text;
                int lineEndIndex;
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself before calling setText, so each call trims once;
                // otherwise the relayout caused by setText would run it again on already cut text.
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    // With maxLine 0, the text is cut at the end of the first line, with room for
                    // the label. If that line ends at index 40 and the label is ".. Read more" (12
                    // chars), it keeps chars 0 to 28 and adds " .. Read more".
                    text = tv.getText().toString().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                    viewMore, topic, videoPlayerActivity, Isfrom), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {

                    // When the text has at least maxLine lines, the cut is at the end of line
                    // maxLine minus one (zero-based), with the same room left for the label.
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().toString().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                    viewMore, topic, videoPlayerActivity, Isfrom), TextView.BufferType.SPANNABLE);
                } else {
                    // When the text is shorter than maxLine lines, nothing is cut: the whole text
                    // up to the last line's end gets the label appended.
                    int lineEndIndex1 = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    String text1 = tv.getText().toString().subSequence(0, lineEndIndex1) + " " + expandText;
                    tv.setText(text1);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex1,
                            expandText, viewMore, topic, videoPlayerActivity, Isfrom), TextView.BufferType.SPANNABLE);
                }
            }
        });

    }

    /**
     * Makes spanableText clickable in the given text and returns a new builder. If the label is
     * not present, the text comes back with its spans unchanged.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore, Topic topic, VideoPlayerActivity videoPlayerActivity, Boolean Isfrom) {

        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);


        // The span covers the first occurrence found by indexOf, from its start to start plus the
        // label length.
        if (str.contains(spanableText)) {
            ssb.setSpan(new MySpannable(false) {
                @Override
                public void onClick(View widget) {

                    // Each click restores the full text from the tag and trims again with the
                    // opposite mode. "Read more" expands to 10 lines with ".. See Less", and "See
                    // Less" collapses to 1 line with ".. Read more".
                    if (viewMore) {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 10, ".. See Less", false, topic, videoPlayerActivity, Isfrom);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 1, ".. Read more", true, topic, videoPlayerActivity, Isfrom);
                    }
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;
    }

    /**
     * Reads the channel id again before choosing: "Yes" unfollows and any other value follows with
     * Follow.All. IsUnFollow must not be null, since equals is called on it.
     */
    public void setUpFolloworUnFollow(String AuthorID, String authorPenName, String IsUnFollow) {

        try {
            preference_channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (IsUnFollow.equals("Yes")) {
            // The pen name lands in UnFollowAuthor's FollowStatus parameter and "" in its third,
            // so on success changeFollowBackground gets a pen name, matches neither All nor
            // Mutual, and shows "Follow".
            UnFollowAuthor(AuthorID, authorPenName, "", preference_channelId);
        } else {
            FollowAuthor(AuthorID, Follow.All.toString(), preference_channelId);
        }

    }

    /**
     * Server arguments go in this order: user, author, FOllowinWhatUnFollw, FollowStatus, channel
     * id. Only onSuccess touches the screen; on failure or exception the label stays as it was.
     */
    public void UnFollowAuthor(String authorId, String FollowStatus, String FOllowinWhatUnFollw, String ispublic) {

        new WebServiceTask(this, "UnFollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {

                    // The response must parse as a JSON object with a responseCode key; if it does
                    // not, the exception is caught and printed, and neither the model nor the
                    // label changes.
                    JSONObject jsonObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String responseCode = jsonObj.getString("responseCode").toString();
                    // The author's follow status is cleared before the label update.
                    thinklyPostModel.getAuthorData().setAuthorsFollowStatus(Follow.Follow.toString());
                    changeFollowBackground(FollowStatus);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{Pkuserid, authorId, FOllowinWhatUnFollw, FollowStatus, ispublic}).execute();


    }

    /**
     * Sends user, author, status and channel id. On success it relabels the button from
     * FollowStatus (Follow.All gives "Following") and posts the refresh event.
     */
    public void FollowAuthor(String authorId, String FollowStatus, String ispublic) {


        new WebServiceTask(this, "FollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {


                    JSONObject jsonObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String responseCode = jsonObj.getString("responseCode").toString();
                    changeFollowBackground(FollowStatus);
                    // Posted sticky, so an EventBus subscriber that registers later still receives
                    // the last "refreshHomeActivity" event.
                    EventBus.getDefault().postSticky(new EditUserProfileEventBussCollapsible("refreshHomeActivity"));


                } catch (Exception e) {
                    e.toString();
                }


            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{Pkuserid, authorId, FollowStatus, ispublic}).execute();


    }

    /**
     * Opens the full post and closes this screen, so back returns to the screen before the video.
     * Any exception is only printed, and the user stays here.
     */
    private void openDetailPage(ThinklyPostModel thinklyPostModel) {

        try {
            String pubImage = "";
            String pubName = "";
            ArrayList<String> postImages = thinklyPostModel.getPostData().getPostImages();
            // An empty or null image list gives "" instead of throwing on get(0); the literal text
            // "null" is stripped on the next line.
            String firstImage = postImages != null && !postImages.isEmpty() ? postImages.get(0) : "";
            firstImage = firstImage.replace("null", "");
            String authorId = String.valueOf(thinklyPostModel.getAuthorData().getAuthorID());
            String commentCount = String.valueOf(thinklyPostModel.getPostData().getPostCommentCount());
            String desc = thinklyPostModel.getPostData().getPostDescription();
            String thinkLyId = String.valueOf(thinklyPostModel.getPostData().getPostID());

            boolean isPublication = false;
            // A post counts as a publication post only when publication data exists and its id is
            // not 0; only then are the name and image read.
            if (thinklyPostModel.getPublicationData() != null && thinklyPostModel.getPublicationData().getPublicationID() != 0) {
                isPublication = true;
                pubName = thinklyPostModel.getPublicationData().getPublicationName();
            }
            if (isPublication && !TextUtils.isEmpty(thinklyPostModel.getPublicationData().getPublicationImage())) {
                pubImage = thinklyPostModel.getPublicationData().getPublicationImage();
                pubImage = pubImage.replace("@", "");
            }

            Intent intent = new Intent(this, DetailPageFragmentActivity.class);
            intent.putExtra("thinklyID", thinkLyId);
            intent.putExtra("from", "homeTopic");
            intent.putExtra("isPub", isPublication);
            intent.putExtra("pubName", pubName);
            intent.putExtra("pubImage", pubImage);
            startActivity(intent);
            // Finishing here keeps this player off the back stack; the exception path skips both
            // calls, so the user stays on this screen.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedioviewactivity);

        try {
            // If the preference read throws, preference_channelId keeps its "" initial value, and
            // every request still sends it.
            preference_channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // From the TV list, the whole post model arrives serialized. Otherwise only url, pos and
        // desc are read, and the post shown is built from the link and its text.
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if (b != null) {
            Isfromtv = b.getBoolean("Isfromtv", false);
            if (Isfromtv) {
                // On this path initcontrols and fetchArticle dereference the model at once, so the
                // "topic" extra must be present.
                thinklyPostModel = (ThinklyPostModel) getIntent().getSerializableExtra("topic");
                adapterPosition = getIntent().getStringExtra("adapterPosition") != null ? getIntent().getStringExtra("adapterPosition") : "";
            } else {
                url = b.getString("url");
                pos = b.getInt("pos");
                descriptionText = b.getString("desc");
            }

        }
        if (!Isfromtv) {
            Topic topic = new Topic();
            // defaultString turns a null extra into "", so the model built here never carries a
            // null video link or description.
            topic.setVideoUrl(StringUtils.defaultString(url));
            topic.setDiscribe_tv(StringUtils.defaultString(descriptionText));
            topic.setPenName("");
            topic.setUser_img("");
            thinklyPostModel = new ThinklyPostModel(topic);
        }

        // Order matters: initcontrols sets Pkuserid and the views that fetchArticle's callback
        // reads and updates.
        initcontrols();
        fetchArticle();
    }

    /**
     * Sends DeleteBookmark when the network is up, and otherwise only shows the no-internet alert;
     * the bookmark click handler has already flipped the icon and model before calling this.
     */
    private void deleteBookmark(String thinklyId) {
        if (CommonMethods.isNetworkAvailable(this)) {
            new WebServiceTask(getApplicationContext(), "DeleteBookmark", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailed(Object result) {
                }

                @Override
                public void onException(Object result) {
                }
            }, new String[]{Pkuserid, thinklyId}).execute();
        } else {
            CommonMethods.customeAlertThinkly(this,
                    "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok",
                    "noInternet");
        }
    }

    /**
     * Binds every view and listener from thinklyPostModel, so it must run after onCreate has set
     * the model; it also resolves the video id and records a hit.
     */
    private void initcontrols() {
        db = new DatabaseHandler(this);
        detector = new SimpleGestureFilter(this, this);

        Pkuserid = db.getProfileData().getPk_UserId();
        bus = EventBus.getDefault();

        comment = findViewById(R.id.imv_dp_reply_grey);
        like = findViewById(R.id.imv_dp_comment_like);
        relativeLayout = findViewById(R.id.rel);
        shareLayout = findViewById(R.id.video_share_layout);
        bookmarkLayout = findViewById(R.id.video_bookmark_layout);
        bookmarkImage = findViewById(R.id.video_bookmark_image);
        description = findViewById(R.id.desctv);
        // Only "Done" and "NotDone" set the icon; any other non-null value, or null, leaves the
        // layout's default image.
        String bookmarkImageStatus = thinklyPostModel.getPostData().isPostBookmarked();
        if (bookmarkImageStatus != null) {
            LikeCountChangeFromDetailPage event = new LikeCountChangeFromDetailPage();
            event.setPosition(pos);
            event.setSummaryid(String.valueOf(thinklyPostModel.getPostData().getPostID()));
            if (bookmarkImageStatus.equals("NotDone")) {
                event.setIsBookmark("NotDone");
                thinklyPostModel.getPostData().setPostBookmarked("NotDone");
                bookmarkImage.setImageResource(R.drawable.bookmark_unchecked);
            } else if (bookmarkImageStatus.equals("Done")) {
                event.setIsBookmark("Done");
                thinklyPostModel.getPostData().setPostBookmarked("Done");
                bookmarkImage.setImageResource(R.drawable.bookmark_checked);
            }
        }
        readMoreTv = findViewById(R.id.read_more_tv);
        desc = findViewById(R.id.desc);
        likecout = findViewById(R.id.likecout);
        commentcount = findViewById(R.id.commentcount);
        lnlCommentBar = findViewById(R.id.lnlCommentBar);
        lottielove = findViewById(R.id.lottielove);
        loveview = findViewById(R.id.loveview);
        pen_name = findViewById(R.id.pen_name);
        etxtAboutMe = findViewById(R.id.etxtAboutMe);
        followPersonTv = findViewById(R.id.follow_person);
        subscribeTv = findViewById(R.id.subscribe_person);
        dot1 = findViewById(R.id.dot1);
        dot2 = findViewById(R.id.dot2);
        publishedInText = findViewById(R.id.published_in_text);
        userimg = findViewById(R.id.userimg);
        userimg_profile = findViewById(R.id.userimg1);
        close_story = findViewById(R.id.close_story);

        description.setText(Html.fromHtml(thinklyPostModel.getPostData().getPostDescription()));

        // Read more appears only for a non-empty description, and tapping it opens the full post
        // page rather than expanding the text in place.
        if (description.getText().length() > 0) {
            readMoreTv.setVisibility(View.VISIBLE);
        }

        readMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPage(thinklyPostModel);

            }
        });
        // The model's link replaces the intent url here, so on the non-TV path the url reaches the
        // player only through the model built in onCreate.
        url = thinklyPostModel.getPostData().getVideoURL();
        commentcount.setText("" + thinklyPostModel.getPostData().getPostCommentCount());
        likecout.setText("" + thinklyPostModel.getPostData().getPostLikeCount());
        // String concatenation turns a null count into the text "null"; mapping it to "0" keeps
        // the later Integer.parseInt calls in the like handlers from throwing.
        if (likecout.getText().toString().equals("null")) {
            likecout.setText("0");
        }
        if (commentcount.getText().toString().equals("null")) {
            commentcount.setText("0");
        }
        // Only the exact value "Yes" counts as liked; anything else starts the heart unselected.
        if (thinklyPostModel.getPostData().isPostLiked().equals("Yes")) {
            like.setImageResource(R.drawable.ic_like_heart_selected);
            islike = true;
            isLikeClicked = true;
        } else {
            islike = false;
            isLikeClicked = false;
        }

        // Publication posts show the publication's name and image, with "Written by" and the
        // author's pen name with "@" removed ("@writer" becomes "Written by writer").
        if (thinklyPostModel.getPublicationData() != null && thinklyPostModel.getPublicationData().getPublicationID() != 0) {
            publishedInText.setVisibility(View.VISIBLE);
            Ispublication = true;
            pen_name.setText(thinklyPostModel.getPublicationData().getPublicationName().replace("@", ""));
            etxtAboutMe.setText(String.format("Written by %s", thinklyPostModel.getAuthorData().getAuthorPenName().replace("@", "")));
            String pub_image = thinklyPostModel.getPublicationData().getPublicationImage();
            pub_image = pub_image.replace("@", "");
            Glide.with(this).load(pub_image).centerCrop().dontAnimate().into(userimg);
            if (Pkuserid.equals(thinklyPostModel.getAuthorData().getAuthorID() + "")) {
                followPersonTv.setVisibility(View.GONE);
                subscribeTv.setVisibility(View.GONE);
                dot1.setVisibility(View.GONE);
            }


            // In this branch the follow button is hidden whether or not the viewer wrote the post;
            // subscription is handled later in fetchArticle.
            dot2.setVisibility(View.GONE);
            followPersonTv.setVisibility(View.GONE);


        } else {
            publishedInText.setVisibility(View.GONE);
            pen_name.setText(thinklyPostModel.getAuthorData().getAuthorPenName().replace("@", ""));
            etxtAboutMe.setText(thinklyPostModel.getAuthorData().getAuthorProfileText().replace("@", ""));
            String image = thinklyPostModel.getAuthorData().getAuthorProfileImage();
            image = image.replace("@", "");

                Glide.with(this).load(image).centerCrop().dontAnimate().into(userimg);

                // When publication data exists with id 0, the tag and label come from its
                // subscription state first, but the calls at the end of this branch overwrite both
                // with the author's follow state.
                if (thinklyPostModel.getPublicationData() != null) {
                    followPersonTv.setTag(thinklyPostModel.getPublicationData().isSubscribed().replace("null", ""));
                    changeFollowBackground(thinklyPostModel.getPublicationData().isSubscribed() + "");
                }
                // The viewer's own post hides the follow button and its dot; string concatenation
                // makes the numeric author id comparable to Pkuserid.
                if (Pkuserid.equals(thinklyPostModel.getAuthorData().getAuthorID() + "")) {
                    followPersonTv.setVisibility(View.GONE);
                    dot1.setVisibility(View.GONE);
                } else {
                    followPersonTv.setVisibility(View.VISIBLE);
                    dot1.setVisibility(View.VISIBLE);
                }
                dot2.setVisibility(View.GONE);
                subscribeTv.setVisibility(View.GONE);

                Glide.with(this).load(image).centerCrop().dontAnimate().into(userimg);
                followPersonTv.setTag(thinklyPostModel.getAuthorData().isAuthorFollowed());
                changeFollowBackground(thinklyPostModel.getAuthorData().getAuthorsFollowStatus());
        }

        subscribeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Openpublication();


            }
        });

        // The popup gets the current pen name, follow status and author id, so
        // changeFollowBackground must keep the model's status current before the next tap.
        followPersonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.FollowPopUp(VideoPlayerActivity.this,
                        thinklyPostModel.getAuthorData().getAuthorPenName(),
                        thinklyPostModel.getAuthorData().getAuthorsFollowStatus(),
                        String.valueOf(thinklyPostModel.getAuthorData().getAuthorID()));
            }
        });


        url = StringUtils.defaultIfEmpty(url.replaceAll("^\"|\"$", ""),"");
        if (!Isfromtv) {
            if (!url.isEmpty()) {
                String s = getYoutubeVideoIdFromUrl(url);
                // Non-YouTube links yield no id; the player then stays idle
                if (s != null) {
                    Vedioid = s.trim();
                }
            }
        }

        if (Isfromtv) {
            // An empty link, or one with no recognized id, leaves Vedioid empty, so onReady plays
            // nothing.
            if (!TextUtils.isEmpty(thinklyPostModel.getPostData().getVideoURL())) {
                String videoUrl = getYoutubeVideoIdFromUrl(thinklyPostModel.getPostData().getVideoURL());
                if (videoUrl != null) {
                    Vedioid = videoUrl.trim();
                }
            }
        }
        youTubePlayerView = findViewById(R.id.ytplaye);
        // Registering the view as a lifecycle observer lets the player library follow the
        // activity's lifecycle without manual release calls here.
        getLifecycle().addObserver(youTubePlayerView);


        description.setTypeface(CommonMethods.robotoregular(this));
        readMoreTv.setTypeface(CommonMethods.robotoBold(this));
        // A hit is recorded every time initcontrols runs, that is, on every onCreate.
        UpdateHits(String.valueOf(thinklyPostModel.getPostData().getPostID()));
        lottielove.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the overlay at the end of the animation lets each new like replay the
                // heart from a hidden state.
                loveview.setVisibility(View.GONE);
                lottielove.cancelAnimation();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        bookmarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The toggle reads the model's status on each click, flips the model, the icon
                    // and the server state together, then posts the event with pos. A null status
                    // does nothing.
                    String bookmarkImageStatus = thinklyPostModel.getPostData().isPostBookmarked();
                    String thinklyId = String.valueOf(thinklyPostModel.getPostData().getPostID());
                    if (bookmarkImageStatus != null) {
                        LikeCountChangeFromDetailPage event = new LikeCountChangeFromDetailPage();
                        event.setPosition(pos);
                        event.setSummaryid(String.valueOf(thinklyPostModel.getPostData().getPostID()));
                        if (bookmarkImageStatus.equals("NotDone")) {
                            event.setIsBookmark("Done");
                            thinklyPostModel.getPostData().setPostBookmarked("Done");
                            insertBookmark(thinklyId);
                            bookmarkImage.setImageResource(R.drawable.bookmark_checked);
                        } else if (bookmarkImageStatus.equals("Done")) {
                            event.setIsBookmark("NotDone");
                            thinklyPostModel.getPostData().setPostBookmarked("NotDone");
                            bookmarkImage.setImageResource(R.drawable.bookmark_unchecked);
                            deleteBookmark(thinklyId);

                        }
                        // post is not sticky, so only subscribers registered at this moment
                        // receive the change.
                        bus.post(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String thinklyTitle = thinklyPostModel.getPostData().getPostTitle();
                    String thinklyUrl = thinklyPostModel.getPostData().getPostURL();
                    String postId = String.valueOf(thinklyPostModel.getPostData().getPostID());
                    String authorId = String.valueOf(thinklyPostModel.getAuthorData().getAuthorID());
                    String videoUrl = thinklyPostModel.getPostData().getVideoURL();
                    String summaryTitle = String.valueOf(thinklyPostModel.getPostData().getPostDescription().length());
                    ArrayList<String> postImages = thinklyPostModel.getPostData().getPostImages();


                    // An empty image list shares with no image.
                    String sharingImage = postImages != null && !postImages.isEmpty() ? postImages.get(0) : "";
                    CommonMethods.shareBottomSheet(VideoPlayerActivity.this, thinklyUrl, thinklyTitle, sharingImage, db);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // When the player is ready, a non-empty id is loaded from 0 seconds, the view enters
        // fullscreen and playback starts.
        youTubePlayerView.addYouTubePlayerListener(new YouTubePlayerListener() {

            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                if (youTubePlayer != null) {
                    if (!TextUtils.isEmpty(Vedioid)) {
                        youTubePlayer.loadVideo(Vedioid, 0);
                        youTubePlayerView.enterFullScreen();
                        youTubePlayer.play();
                    }
                }
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                // At the end, the same video is cued again without playing, and fullscreen is
                // left, so the viewer sees the start frame instead of end cards.
                if (PlayerConstants.PlayerState.ENDED.equals(state)) {
                    youTubePlayer.cueVideo(Vedioid, 0);
                    youTubePlayerView.exitFullScreen();
                }
            }


            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {

            }


            @Override
            public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {

            }

            @Override
            public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {

            }

            @Override
            public void onApiChange(YouTubePlayer youTubePlayer) {

            }

            @Override
            public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {

            }

            @Override
            public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float loadedFraction) {

            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {

            }

            @Override
            public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {

            }
        });
        close_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is called here as well, so the screen still closes when beforefinish
                // throws before reaching its own finish call.
                beforefinish();
                finish();
            }
        });

        youTubePlayerView.setBackgroundColor(Color.WHITE);


        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unliking lowers the shown count but never below zero ("5" becomes "4", "0" stays
                // "0"); liking adds one. Both change the screen before the request returns, and a
                // failed request only shows an alert.
                if (isLikeClicked) {
                    like.setImageResource(R.drawable.ic_like_heart_unselected);
                    insertDisLike(String.valueOf(thinklyPostModel.getPostData().getPostID()));
                    int i2 = Integer.parseInt(likecout.getText().toString());
                    if (i2 != 0) {
                        i2 = i2 - 1;
                    }
                    likecout.setText(String.valueOf(i2));
                    isLikeClicked = false;
                } else {

                    loveview.setVisibility(View.VISIBLE);
                    lottielove.playAnimation();
                    like.setImageResource(R.drawable.ic_like_heart_selected);
                    islike = true;
                    insertLike(String.valueOf(thinklyPostModel.getPostData().getPostID()));

                    int i1 = Integer.parseInt(likecout.getText().toString());
                    i1 = i1 + 1;
                    likecout.setText(String.valueOf(i1));
                    isLikeClicked = true;
                }
            }
        });

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("Summaryid", String.valueOf(thinklyPostModel.getPostData().getPostID()));
                bundle.putString("Autherid", thinklyPostModel.getAuthorData().getAuthorID() + "");
                bundle.putString("PkUSerid", Pkuserid);
                bundle.putString("preference_channelId", preference_channelId);
                // The count comes from the model, which setCommentCount keeps current, so
                // reopening the sheet shows the latest number.
                bundle.putString("cmntcount", String.valueOf(thinklyPostModel.getPostData().getPostCommentCount()));
                bundle.putString("Ispublic", thinklyPostModel.getPostData().isPublic());
                bundle.putString("adapterPosition", adapterPosition);

                BottomSheetFragment bottomSheetFragment = new BottomSheetFragment(VideoPlayerActivity.this);
                bottomSheetFragment.setArguments(bundle);
                bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());

            }

        });

    }

    /**
     * Needs publication data, which is present when the subscribe label is shown; the activity
     * finishes after starting the profile.
     */
    private void Openpublication() {
        Intent intent = new Intent(this, PublicationProfileActivity.class);
        intent.putExtra("userId", Pkuserid);
        intent.putExtra("pubId", thinklyPostModel.getPublicationData().getPublicationID() + "");
        intent.putExtra("PubName", thinklyPostModel.getPublicationData().getPublicationName());
        intent.putExtra("imageUrl", thinklyPostModel.getPublicationData().getPublicationImage());
        intent.putExtra("isEditPublication", false);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens another user's profile: IsUser "no" is sent along with that user's id.
     */
    private void goToUserProfileActivity(String pkUserId) {
        Intent intent = new Intent(VideoPlayerActivity.this, UserProfileActivity.class);
        intent.putExtra("userId", pkUserId);
        intent.putExtra("IsUser", "no");
        startActivity(intent);
    }

    /**
     * Asks GetSummaryDetailsByID with post id, user and channel. responseData is a JSON string
     * holding tables; Table's first row supplies the follow and subscription states. Any parse
     * error is caught and logged with pushlog, and the labels keep the values set in initcontrols.
     */
    private void fetchArticle() {
        new WebServiceTask(this, "GetSummaryDetailsByID", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    JSONObject jsonDataObj = new JSONObject(jsonObj.getString("responseData"));

                    if (jsonDataObj.has("Table")) {
                        JSONArray jarray = new JSONArray(jsonDataObj.getString("Table"));
                        // Table3 is read with "null" text removed, and getString throws when the
                        // key is missing, which ends the update in the catch.
                        JSONArray jarray1 = new JSONArray(jsonDataObj.getString("Table3").replace("null", ""));
                        int commentCount = jarray1.length();
                        // Only row 0 is read; an empty Table array throws in getJSONObject and is
                        // caught below.
                        for (int i = 0; i < 1; i++) {
                            JSONObject objJson = jarray.getJSONObject(i);
                            if (Pkuserid.equals(thinklyPostModel.getAuthorData().getAuthorID() + "")) {
                                followPersonTv.setVisibility(View.GONE);
                                dot2.setVisibility(View.GONE);
                            } else {
                                // A JSON null in Following_Type comes back from getString as the
                                // text "null", which is then blanked and replaced by
                                // Follow.Follow. With that status changeFollowBackground shows
                                // "Follow".
                                String status = StringUtils.defaultIfEmpty(objJson.getString("Following_Type"), "");

                                status = status.replace("null", "");

                                if (status.isEmpty()) {
                                    status = Follow.Follow.toString();
                                }

                                followPersonTv.setVisibility(View.VISIBLE);
                                dot2.setVisibility(View.GONE);
                                // The tag holds the raw status that followPopup tests against All
                                // and Mutual, so it must be set together with the label.
                                followPersonTv.setTag(status.replace("null", ""));
                                changeFollowBackground(status);

                                String statusUSer = StringUtils.defaultIfEmpty(objJson.getString("Following_Type"), "");

                                statusUSer = statusUSer.replace("null", "");

                                if (statusUSer.isEmpty()) {
                                    statusUSer = Follow.Follow.toString();
                                }
                                followPersonTv.setTag(statusUSer.replace("null", ""));
                                changeFollowBackground(statusUSer);
                            }
                            // For publication posts, the subscribe label is shown and the follow
                            // button hidden again, after changeFollowBackground above made it
                            // visible.
                            if (thinklyPostModel.getIspublication() != null && thinklyPostModel.getIspublication()) {

                                String statusSubs = StringUtils.defaultIfEmpty(objJson.getString("SubscriptionStatus"), "Subscribe");
                                // A missing or null status becomes "Subscribe"; only "Subscribed",
                                // in any case, gives the bold Subscribed label.
                                statusSubs = statusSubs.replace("null", "Subscribe");

                                subscribeTv.setVisibility(View.VISIBLE);
                                dot1.setVisibility(View.VISIBLE);

                                if (!TextUtils.isEmpty(statusSubs) && statusSubs.equalsIgnoreCase("Subscribed")) {
                                    subscribeTv.setText("Subscribed");
                                    subscribeTv.setTypeface(CommonMethods.robotoBold(getApplicationContext()));
                                } else {
                                    subscribeTv.setText("Subscribe");
                                    subscribeTv.setTypeface(CommonMethods.robotoregular(getApplicationContext()));
                                }


                                followPersonTv.setVisibility(View.GONE);
                                dot2.setVisibility(View.GONE);
                            }


                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The same message is logged twice, under the short class name and under the
                    // full class name.
                    CommonMethods.pushlog(VideoPlayerActivity.this.getClass().getSimpleName(), "fetchArticle()", e.getMessage(), Pkuserid);
                    CommonMethods.pushlog(VideoPlayerActivity.this.getClass().getName(), "fetchArticle()", e.getMessage(), Pkuserid);
                }
            }

            @Override
            public void onFailed(Object result) {
                Toast.makeText(VideoPlayerActivity.this, "Error fetching data...", Toast.LENGTH_SHORT).show();
                CommonMethods.pushlog(VideoPlayerActivity.this.getClass().getSimpleName(), "fetchArticle()", "onFailed()", Pkuserid);
                CommonMethods.dismissDialog(VideoPlayerActivity.this);
            }

            @Override
            public void onException(Object result) {
                Toast.makeText(VideoPlayerActivity.this, "Error fetching data...", Toast.LENGTH_SHORT).show();
                CommonMethods.dismissDialog(VideoPlayerActivity.this);
                CommonMethods.pushlog(VideoPlayerActivity.this.getClass().getSimpleName(), "fetchArticle()", "onException()", Pkuserid);
            }
        }, new String[]{String.valueOf(thinklyPostModel.getPostData().getPostID()), Pkuserid, preference_channelId}).execute();
    }

    /**
     * Mirrors deleteBookmark: InsertBookmarkRating222 is sent with user and post id only when the
     * network is up, and otherwise the no-internet alert is shown.
     */
    private void insertBookmark(String thinklyId) {
        if (CommonMethods.isNetworkAvailable(this)) {
            new WebServiceTask(getApplicationContext(), "InsertBookmarkRating222", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailed(Object result) {
                }

                @Override
                public void onException(Object result) {
                }
            }, new String[]{Pkuserid, thinklyId}).execute();
        } else {
            CommonMethods.customeAlertThinkly(this,
                    "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok",
                    "noInternet");
        }
    }

    /**
     * All and Mutual both show a bold "Following" and set the model's status to "All"; any other
     * value shows a regular "Follow" and leaves the model as it is. Every non-null value makes the
     * button and dot1 visible, so callers that need them hidden hide them afterwards.
     */
    public void changeFollowBackground(String result) {

        if (result == null) {
            return;
        }
        try {
            if (result.equals(Follow.All.toString())) {

                followPersonTv.setVisibility(View.VISIBLE);
                followPersonTv.setText("Following");
                followPersonTv.setTypeface(CommonMethods.robotoBold(getApplicationContext()));
                thinklyPostModel.getAuthorData().setAuthorsFollowStatus("All");
                dot1.setVisibility(View.VISIBLE);
            } else if (result.equals(Follow.Mutual.toString())) {
                followPersonTv.setPadding(0, 0, 5, 0);
                followPersonTv.setTypeface(CommonMethods.robotoBold(getApplicationContext()));
                followPersonTv.setVisibility(View.VISIBLE);
                dot1.setVisibility(View.VISIBLE);
                followPersonTv.setText("Following");
                thinklyPostModel.getAuthorData().setAuthorsFollowStatus("All");

            } else {
                followPersonTv.setVisibility(View.VISIBLE);
                dot1.setVisibility(View.VISIBLE);
                followPersonTv.setText("Follow");
                followPersonTv.setTypeface(CommonMethods.robotoregular(getApplicationContext()));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag decides the action: null, or any value other than All or Mutual, follows; All or
     * Mutual unfollows. The button's look changes before the request is sent, and the request's
     * result is not checked.
     */
    public void followPopup() {

        if (followPersonTv.getTag() == null) {
            toFollow();

        } else if (!followPersonTv.getTag().equals(Follow.All.toString()) && !followPersonTv.getTag().equals(Follow.Mutual.toString())) {
            toFollow();


        } else {
            followPersonTv.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_bg));
            followPersonTv.setTextColor(ContextCompat.getColor(this, R.color.white));
            followPersonTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            followPersonTv.setTag("no");
            followPersonTv.setText("Follow");
            new WebServiceTask(this, "UnFollowAuthor", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onFailed(Object result) {

                }

                @Override
                public void onException(Object result) {

                }
            }, new String[]{Pkuserid, String.valueOf(thinklyPostModel.getAuthorData().getAuthorID()), "Yes", Follow.All.toString(), preference_channelId}).execute();

        }
    }

    /**
     * Sets the tag to "All" at once, so a second tap through followPopup takes the unfollow branch
     * even before the server replies.
     */
    private void toFollow() {

        followPersonTv.setBackground(ContextCompat.getDrawable(this, R.drawable.background_stories_follow));
        followPersonTv.setTextColor(ContextCompat.getColor(this, R.color.color_black));
        followPersonTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        followPersonTv.setTag("All");

        followPersonTv.setText("Following");
        new WebServiceTask(this, "FollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{Pkuserid, String.valueOf(thinklyPostModel.getAuthorData().getAuthorID()), Follow.All.toString(), preference_channelId}).execute();
    }


    @Override
    public void onBackPressed() {
        // beforefinish sets the result and finishes first; super then runs the normal back
        // handling.
        beforefinish();
        super.onBackPressed();
    }

    /**
     * Builds the like, comment and bookmark state from the on-screen texts and model flags, posts
     * it on the bus, and returns it in a RESULT_OK intent with isLiked, likeCount and
     * comment_count.
     */
    private void beforefinish() {
        try {
            Intent returnIntent = new Intent();
            String likeCount = likecout.getText().toString();
            String commentCount = commentcount.getText().toString();

            LikeCountChangeFromDetailPage event = new LikeCountChangeFromDetailPage();
            // parseInt throws for a null or empty adapterPosition; the catch then only logs, so
            // neither the event nor the result is sent.
            event.setPosition(Integer.parseInt(adapterPosition));
            event.setSummaryid(String.valueOf(thinklyPostModel.getPostData().getPostID()));
            if (isLikeClicked) {
                event.setIsLiked("True");
                returnIntent.putExtra("isLiked", true);
            } else {
                event.setIsLiked("False");
                returnIntent.putExtra("isLiked", false);
            }
            event.setCommentCount(commentCount);
            event.setLikeCount(likeCount);
            // The like count text is written through setPostLikedByUser on the model that travels
            // in the event's context.
            thinklyPostModel.getPostData().setPostLikedByUser(likeCount);

            String bookmarkImageStatus = thinklyPostModel.getPostData().isPostBookmarked();
            if (bookmarkImageStatus != null) {
                if (bookmarkImageStatus.equals("NotDone")) {
                    event.setIsBookmark("NotDone");
                } else if (bookmarkImageStatus.equals("Done")) {
                    event.setIsBookmark("Done");
                }
            }
            bus.post(event);
            returnIntent.putExtra("likeCount", likeCount);
            returnIntent.putExtra("comment_count", commentCount);
            setResult(RESULT_OK, returnIntent);
            finish();
        } catch (Exception e) {
            Log.e(">>>TTTT", "VideoPlayer back error : " + e.getLocalizedMessage());
        }
    }


    public void setUpdateCommentCountListener(UpdateCommentCountListener updateCommentCountListener) {
        this.updateCommentCountListener = updateCommentCountListener;
    }

    /**
     * Updates the label and both count fields of the model, so the comment sheet and beforefinish
     * read the new number; a failure is only printed.
     */
    public void setCommentCount(int commentNumber) {
        try {
            String commentCount = String.valueOf(commentNumber);
            commentcount.setText(commentCount);
            thinklyPostModel.getPostData().setPostCommentCount(Integer.parseInt(commentCount));
            thinklyPostModel.getPostData().setPostTotalCommentCount(commentCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Records a view of the post with user, post id and channel id; all callbacks are empty, so a
     * failure changes nothing on screen.
     */
    private void UpdateHits(String id) {

        new WebServiceTask(this, "SummaryHits", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{Pkuserid, id, preference_channelId}).execute();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture filter before normal dispatch, so taps are seen even
        // over child views that consume them; returning super's result leaves normal touch
        // handling unchanged.
        this.detector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onSwipe(int direction) {
        if (direction == 3) {
            if (pos >= 0) {

            }
        }
    }

    @Override
    public void onDoubleTap() {
        // Double tap follows the same rules as the like button: liking plays the heart and adds
        // one, and unliking subtracts one but never goes below zero.
        if (!isLikeClicked) {
            loveview.setVisibility(View.VISIBLE);
            lottielove.playAnimation();
            like.setImageResource(R.drawable.ic_like_heart_selected);
            islike = true;
            insertLike(String.valueOf(String.valueOf(thinklyPostModel.getPostData().getPostID())));

            int i1 = Integer.parseInt(likecout.getText().toString());
            i1 = i1 + 1;
            likecout.setText(String.valueOf(i1));
            isLikeClicked = true;
        } else {
            like.setImageResource(R.drawable.ic_like_heart_unselected);
            islike = false;
            insertDisLike(String.valueOf(String.valueOf(thinklyPostModel.getPostData().getPostID())));
            int likeCOunt = Integer.parseInt(likecout.getText().toString());
            if (likeCOunt != 0) {
                likeCOunt = likeCOunt - 1;
            }
            likecout.setText(String.valueOf(likeCOunt));
            isLikeClicked = false;
        }
    }

    @Override
    public void onSingleTap() {
        // cancel before start resets the countdown, so the overlay hides three seconds after the
        // latest tap rather than the first.
        countDownTimer.cancel();
        countDownTimer.start();
        desc.setVisibility(View.VISIBLE);
        lnlCommentBar.setVisibility(View.VISIBLE);

    }


    // Sends the like to the server
    private void insertLike(String id) {

        // The third argument "1" marks a like, and insertDisLike sends "0" to the same endpoint; a
        // failure only shows an alert, and the icon and count already changed stay as they are.
        new WebServiceTask(this, "InsertLikeDislike", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.customeAlertThinkly(VideoPlayerActivity.this, "Alert", "Error occurred", "Ok", "noInternet");

            }

            @Override
            public void onException(Object result) {
                CommonMethods.customeAlertThinkly(VideoPlayerActivity.this, "Alert", "Error occurred", "Ok", "noInternet");

            }
        }, new String[]{Pkuserid, id, "1", "like", preference_channelId}).execute();
    }

    // Sends the dislike to the server
    private void insertDisLike(String id) {

        // Same endpoint and arguments as insertLike except "0"; on failure the screen keeps
        // showing the unliked state.
        new WebServiceTask(this, "InsertLikeDislike", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.customeAlertThinkly(VideoPlayerActivity.this, "Alert", "Error occurred", "Ok", "noInternet");

            }

            @Override
            public void onException(Object result) {
                CommonMethods.customeAlertThinkly(VideoPlayerActivity.this, "Alert", "Error occurred", "Ok", "noInternet");

            }
        }, new String[]{Pkuserid, id, "0", "like", preference_channelId}).execute();
    }


}
