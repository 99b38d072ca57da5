/*
 * Shows one post in a detail screen and lets the user react to it. getInstance packs the post id
 * into the arguments, onCreate reads it back, and onViewCreated binds the views once and then
 * starts fetchArticle. When the details arrive, the author, post, response and publication
 * sections are filled in that order, because later steps read fields that earlier ones set, such
 * as authorId, FollowStatus and the media flags. Taps on likes, bookmarks, comments, stars and
 * follow buttons update the screen first, then call web services and post events on the EventBus.
 * A text-to-speech player reads the body sentence by sentence and highlights each sentence.
 */
package com.me.digicita.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.android.billingclient.api.Purchase;
import com.bignerdranch.expandablerecyclerview.Model.ParentObject;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.idunnololz.widgets.AnimatedExpandableListView;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.me.digicita.Adapters.SliderAdapter;
import com.me.digicita.CustomMention.MentionLayout;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Enums.Follow;
import com.me.digicita.EventBus.BottomSheetSubscribePublication;
import com.me.digicita.EventBus.LikeCountChangeFromDetailPage;
import com.me.digicita.Interfaces.DetailPageFragmentCallBack;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.MentionListener;
import com.me.digicita.Interfaces.OnDialogueBuyStars;
import com.me.digicita.Models.AuthorDataModel;
import com.me.digicita.Models.GenericResponseModel;
import com.me.digicita.Models.PostDataModel;
import com.me.digicita.Models.PostResponseDataModel;
import com.me.digicita.Models.PublicationDataModel;
import com.me.digicita.Models.Sliderimg;
import com.me.digicita.Models.ThinklyDetailConfig;
import com.me.digicita.Models.ThinklyDetailsModel;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Thinklytv.VideoPlayerActivity;
import com.me.digicita.Utilities.AppInfo;
import com.me.digicita.Utilities.Fuulphoto;
import com.me.digicita.Utilities.GoogleBilling;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Comment.TitleParent;
import com.me.digicita.thinkly.CommentReply.Artist;
import com.me.digicita.thinkly.CommentReply.Genre;
import com.me.digicita.thinkly.CommentReply.ThinkliesCommentOnlyAdapter;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewActivity;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.FirebaseChat.MainChat;
import com.me.digicita.thinkly.Followers.FollowersMain;
import com.me.digicita.thinkly.NewPost.TagUserListPojo;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Search.SelectedCategoryPost;
import com.me.digicita.thinkly.TopicInsidePage.CommentPojo;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageResponse;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageTagAdapter;
import com.me.digicita.thinkly.TopicInsidePage.TagPoojo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MentionListener so the mention picker can hand back the finished comment HTML through
 * callback(). Implements View.OnClickListener so onClick can handle most buttons in one place,
 * choosing the action by view id.
 */
public class DetailPageFragment extends Fragment implements MentionListener, View.OnClickListener {
    /**
     * Bundle key that getInstance writes the post id under and onCreate reads it back from.
     */
    public static String THINKLY_ID = "thinklyid";
    EditText DetailPg_writeComment;
    /**
     * Filled from the publication's subscription data in setPublicationSubscriptionData.
     */
    private boolean IsSubscriptionExpired;
    RecyclerView.Adapter adapter;
    ThinkliesCommentOnlyAdapter adapterComment;
    RecyclerView.Adapter adapterTag;
    ThinklyPostModel apithinklyPostModel;
    AppCompatActivity appCompatActivity;
    private RelativeLayout bottom_like_comment_bar;
    private GoogleBilling bp;
    ImageButton btnComment;
    Button btnFollow;
    /**
     * Left, top, right and bottom padding of the follow button, read from the layout before any
     * restyling. changeFollowBackground uses it to restore the button after the Mutual style has
     * set the padding to (0, 0, 5, 0).
     */
    int[] btnFollowPadding;
    private Button btn_following_pub;
    EventBus bus;
    private Button butn_purchase;
    private RelativeLayout cardResponse;
    private RelativeLayout card_publication;
    private ImageView close_player;
    RelativeLayout comment_container;
    String comment_count;
    /**
     * Local profile store, opened in attachListners and read there for the signed-in user's id.
     */
    private DatabaseHandler db;
    public TextView detail_topic_penName;
    LinearLayout detail_view_holder_ll;
    TextView[] dots;
    LinearLayout dots_container;
    private FloatingActionButton floating_gift_stars;
    /**
     * Host that receives onPageSelected, buySubscription and onFollowUser. Several of those calls
     * have no null check, so it has to be set before the details response arrives.
     */
    DetailPageFragmentCallBack fragmentCallBack;
    private FrameLayout frame_container_floating_subscribe;
    TextView hashtag_1;
    private TextView header_publication_name;
    private LinearLayout home_topic_like;
    HtmlTextView htmlContent;
    View image_preview;
    ImageView imgBookmark;
    ImageButton img_back;
    private ImageButton img_back_publication;
    private CardView img_card;
    private ImageView img_resp;
    private ImageView img_resp_post_img;
    ImageButton img_response_icon;
    private TextView inc_txt_userName;
    CircleImageView inc_user_img;
    /**
     * Set after the first onViewCreated pass. Because onCreateView keeps and reuses the inflated
     * view, a later view creation does not add the listeners again or fetch the post twice.
     */
    boolean isDataRequested;
    private String isPublicPrivlic;
    private boolean isSubscribed;
    /**
     * True when speech starts fresh from initBottomPlayer or has been paused by isSpeaking(false).
     * The utterance listener's onStart uses it to decide whether the highlight offsets move
     * forward or stay where they were.
     */
    boolean is_tts_paused;
    TextView label;
    RelativeLayout layout;
    LinearLayout like_star;
    TextView likecount;
    private AnimatedExpandableListView listView;
    private ImageView listen_icon;
    LinearLayout ll_new_post;
    LinearLayout llayout_response;
    LinearLayout lnlBookmark;
    LinearLayout lnlBottomBar;
    ImageView lnlLike;
    private LinearLayout lnl_header_publication;
    private ShimmerFrameLayout mShimmerViewContainer;
    TagContainerLayout mTagContainerLayout;
    private MentionLayout mentionLayout;
    Menu menu;
    ImageButton message;
    Dialog myDialog;
    NestedScrollView nestedScrollView;
    /**
     * Page index from the arguments. addTPYouMayLikeFragmentToView combines it with each section's
     * tag to name the child fragments.
     */
    int pagePos;
    private LinearLayout pay_container;
    ProgressBar pbHeaderProgress;
    ImageView play;
    ImageView privlic_lock;
    ProgressBar progress_player;
    ProgressBar progress_subscription;
    private ImageView pub_header_image;
    ImageView pub_image;
    ImageView public_privilic;
    RecyclerView recyclerView_comment;
    RecyclerView recyclerView_horizontal;
    LinearLayout relativeLayout_container;
    RelativeLayout rr_top;
    /**
     * Built in Setupveiwpager over sliderimgs, which only gets entries when a post has more than
     * one image.
     */
    SliderAdapter sliderAdapter;
    private TextView subscriptionValidTillDate;
    String[] tagListNameCommaSeparated;
    private TextCrawler textCrawler;
    ImageView thumbnail;
    TextView title;
    Toolbar toolbar;
    public TextView topic_comment_count;
    SmoothAppBarLayout topic_detail_appBar;
    LinearLayout topic_user_detial_ll;
    TextView topic_view_count;
    TextView trending_txt_time_withImage;
    /**
     * Speech engine. It is created in initTextToSpeech, replaced on each call there, and shut down
     * and set to null in onDestroy.
     */
    TextToSpeech tts;
    ImageView tts_author_img;
    private TextView tts_pen_name_tv;
    private LinearLayout tts_player_cv;
    private TextView tts_title_tv;
    TextView tv_detail_bookmark;
    TextView tv_detail_commet;
    TextView tv_detail_like;
    TextView tv_detail_page_tag_1;
    TextView tv_detail_share;
    TextView tv_respond;
    TextView tv_response;
    private TextView tv_s_Name;
    private TextView tv_short_desc;
    TextView tv_status_description;
    TextView tv_topic_discription_comment;
    TextView tv_topic_discription_like;
    TextView tv_topic_discription_old;
    TextView tv_topic_discription_views;
    public TextView tv_view_all_comments;
    LinearLayout tv_view_all_comments_linear;
    private TextView txt_count_people;
    private TextView txt_date_time;
    private TextView txt_getaccess;
    private TextView txt_paysmall;
    private TextView txt_published;
    private TextView txt_published_in;
    private TextView txt_resp_author_name;
    private TextView txt_resp_post_title;
    private TextView txt_response;
    private TextView txt_subscribe_to_text;
    private TextView txt_upgrade;
    private TextView userName;
    CircleImageView userProfilePicture;
    View view;
    ViewPager2 viewpager;
    WebView webView;
    LinearLayout write_comment_container;
    /**
     * Post id as text. setPublicationDataAccordingToModel parses it with Integer.parseInt, so it
     * has to be numeric.
     */
    public String thinklyId = "";
    private final int MAX_LENGTH_SHOUTOUT = 140;
    /**
     * Media flags set from the post's content type. Isplay decides whether media is shown or
     * playable, or whether a tap offers the subscription sheet instead; onPageFinished and
     * onTumbnailClicked read it.
     */
    Boolean Isvedio = false, IsImage = false, Isaudio = false, Isplay = true;
    /**
     * Empty strings rather than null, so equals and replace calls made before the data loads do
     * not throw. authorId stays empty until setAuthorDataAccordingToModel runs.
     */
    String summary_id = "", authorId = "", adapterPosition = "", callfrom = "", IsUser = "", comment = "",
            commentId_Reply = "", share_url = "", AutherName = "", detaiPostHtmlContent = "", imageName = "",
            editPostCatgoryName = "", topicIsPublication = "", FollowStatus = "", isAuthor = "";
    boolean IS_SEND_SMS = false;
    boolean isRespondeVisible = false;
    boolean b_isFollow = false;
    boolean allowToShow = true;
    ArrayList<String> tagSecondaryArray = new ArrayList<>();
    String responseURL = "", responseId = "", postUrl = "", response = "", responseImage = "";
    /**
     * Comment rows for adapterComment. viewcommentsOriginal clears this list and refills it with
     * at most one entry.
     */
    ArrayList<CommentPojo> detailList = new ArrayList<>();
    ArrayList<TagPoojo> tagList = new ArrayList<>();
    List<Genre> commentReplyObject = new ArrayList<>();
    List<Artist> replyList = new ArrayList<>();
    boolean mul = false;
    int Cmnt_count = 0;
    /**
     * Shared parse target for the post, response and comment dates. A failed parse in
     * setPostDataAccordingToModel leaves the previous value here, which at first is the time the
     * fragment was created.
     */
    Date convertedDate = new Date();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    /**
     * Turns a parsed date into a relative phrase such as "3 days ago".
     */
    PrettyTime formatDateTime = new PrettyTime();
    /**
     * Result of CommonMethods.stringToBitmap for the header image URL. fetchCacheImage checks it
     * for null to decide whether to dismiss the progress dialog.
     */
    Bitmap cacheImage = null;
    Boolean isDelete = false;
    Boolean isBookmarkClicked = false;
    /**
     * One of NOTCLICKED, CLICKED or REMOVEDLIKE. onLikePostCliked maps these to "", "True" and
     * "False" in the event it posts.
     */
    String isLikeClicked = "NOTCLICKED";
    /**
     * Local copy of the post that tap handlers update (likes, bookmarks, comment count).
     * setPublicationDataAccordingToModel replaces it with a model built from a Topic, and
     * onTumbnailClicked passes it to the video player.
     */
    ThinklyPostModel thinklyPostModel = new ThinklyPostModel();
    /**
     * Request code passed to startActivityForResult when the video player is opened.
     */
    int RESULT_FROM_VIDEOACTIVITY = 1041;
    /**
     * "public" until setPostDataAccordingToModel meets a private post and sets "privilic". Mention
     * search in commentTextWatcher runs only while this is "public".
     */
    String is_public = "public";
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    List<TitleParent> titles = new ArrayList<>();
    List<TitleParent> _titleParents = new ArrayList<>();
    List<ParentObject> parentObject = new ArrayList<>();
    String Pk_UserId = "";
    String cacheUrl = "";
    String[] endpoints = new String[]{"GetUserPublications", "GetUserThinklies", "GetOtherPublicationsYouMayLike",
            "GetOtherThinkliesYouMayLike"};
    /**
     * Cursor for text-to-speech. ttsListPos indexes paraList, and ttsStartPos and ttsEndPos are
     * the character range in htmlContent that is highlighted for the sentence being spoken.
     */
    int ttsListPos = 0, ttsProgessEndPos = 0, ttsEndPos = 0, ttsStartPos = 0;
    /**
     * Sentences of the body text. playSpeech fills it on the first play, and later plays reuse it.
     */
    List<String> paraList = new ArrayList<>();

    /**
     * Feeds the mention search with the whole comment text and the cursor position after every
     * edit. callback() and onBackClicked detach this watcher while they call setText, so their own
     * text changes do not start a search.
     */
    protected TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // isShown is true only when the box and all its parents are visible, so edits made
            // while the comment box is hidden never search.
            if (is_public.equals("public") && DetailPg_writeComment.isShown()) {
                mentionLayout.searchUsers(DetailPg_writeComment.getText().toString(), DetailPg_writeComment.getSelectionStart());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private String s_title = "";
    private String preference_channelId = "";
    private String shoutoutURL = "";
    private String shoutoutText = "";
    private String shoutoutChannelname = "";
    private int shoutoutTextLength = 1;
    private boolean action_shout_out_bySMS_boolean = false;
    private String mlikeCount = "";
    private String mtopic_view_count = "";

    /**
     * Used when a response has no response id. TextCrawler fetches responseURL, and the page title
     * and first image fill the response card, leaving author, date and avatar empty.
     */
    LinkPreviewCallback linkPreviewCallback = new LinkPreviewCallback() {
        @Override
        public void onPre() {
            Log.d("LinkPreviewCallback", "LinkPreviewCallback method is called in onPre...");
        }

        @Override
        public void onPos(SourceContent sourceContent, boolean isNull) {
            try {
                // Takes the first preview image, or "" when the page has none.
                // setValuestoResponseTemplate then hides the image card.
                String image = !sourceContent.getImages().isEmpty() ? sourceContent.getImages().get(0) : "";
                setValuestoResponseTemplate(sourceContent.getTitle(), "", "", "", image, contentType, videoURl);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.d("onPos", "Failed to load Url in linkPreviewCallBack");
        }
    };

    /**
     * Starts true. checkContentVisbility (when content is allowed) and hideContent set it false.
     * The response section is built only while it is still true, and in fetchArticle that section
     * is filled before the publication data can clear it.
     */
    private boolean showTooltip = true;
    private String thinklyType = "";
    private String PublicationPrice = "";
    private String PublicationPlanID = "";
    private String thinkcastName = "";
    private String publicationID = "";
    /**
     * Set false by showUpgradeButton when the user is on the free plan of a paid publication.
     */
    private boolean showBlueSubscribe = true;
    private String subscriptionDeviceType = "";
    private String publicationPayType = "";
    private String SubscriptionType = "";
    private String PublicationPlanName = "";
    /**
     * Stars needed to subscribe, as text. The pay button shows it, and FollowThinkCast passes it
     * through Integer.parseInt, so it has to stay numeric.
     */
    private String PublicationNoOfStars = "0";
    /**
     * User's star balance as a whole number in text form. fetchArticle sets it from the server,
     * and giftStars lowers it by one after each gift the server accepts.
     */
    private String UserStarBalance = "";
    private String mPenName = "";
    private String profileImage = "";
    private String videoURl = "";
    private String contentType = "";
    private String AboutAuthor = "";
    ArrayList<Sliderimg> sliderimgs = new ArrayList<>();
    /**
     * One comment object that viewcommentsOriginal overwrites on each fetch and passes to the
     * comment preview.
     */
    CommentPojo poojo = new CommentPojo();

    /**
     * Caps comments at about 250 words. beforeTextChanged sees count == 0 when nothing is being
     * replaced, as when a character is typed. Example: with 250 words already present, typing
     * fixes the length limit at the current length, so no more can be typed; deleting (count 1)
     * removes the limit again.
     */
    TextWatcher writeCommentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Counts the words of the text as it was before the pending change.
            int wordCount = CommonMethods.countWords(s.toString());
            if (count == 0 && wordCount >= 250) {
                CommonMethods.setCharLimit(DetailPg_writeComment, DetailPg_writeComment.getText().length());
            } else {
                CommonMethods.removeFilter(DetailPg_writeComment);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Number of slider pages. It sizes the dots array and bounds the loops in selectdots and
     * dotsindicator.
     */
    int totcount = 0;
    /**
     * HTML page that Setup builds around the embed URL. It is kept so onPause can reload the same
     * page into the WebView for audio posts.
     */
    String dataurl = "";

    /**
     * Highlights the sentence being spoken. The engine calls this listener off the main thread, so
     * every view change goes through runOnUiThread. ttsStartPos and ttsEndPos are running
     * character offsets into htmlContent. For example, with sentences of length 10 and 8: the
     * first gives 0..10, and the second gives 11..19.
     */
    UtteranceProgressListener utteranceProgressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            Log.i("XXX", "onRangeStart() " + utteranceId);
            // When paused at the first sentence, the range is recomputed from 0. When paused at a
            // later sentence, the offsets keep the values they had at the pause, so the highlight
            // comes back on that range when playback resumes.
            if (is_tts_paused == true) {
                if (ttsListPos == 0) {
                    ttsStartPos = 0;
                    ttsEndPos = paraList.get(ttsListPos).length();
                }
            } else {
                // Example of the advancing branch: sentences of lengths 10 and 8 give 0..10 and
                // then 11..19.
                if (ttsListPos > 0) {
                    // skip past the one-character "." separator between the previous and the current sentence
                    ttsStartPos = ttsEndPos + 1;
                    // The end offset is the new start offset plus the sentence length.
                    ttsEndPos = ttsStartPos + paraList.get(ttsListPos).length();
                } else {
                    ttsStartPos = 0;
                    ttsEndPos = paraList.get(ttsListPos).length();
                }
            }

            Log.i("TextToSpeech", "start " + ttsStartPos + "end " + ttsEndPos);
            // The engine calls this off the main thread, and spans, setText and scrolling must run
            // on the UI thread.
            appCompatActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Repaints the whole text white before the new highlight is added, clearing
                    // the previous sentence's background.
                    Spannable spannable = new SpannableString(htmlContent.getText());
                    spannable.setSpan(new BackgroundColorSpan(Color.WHITE), 0, getHtmlContent().getText().length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    htmlContent.setText(spannable);
                    // setHtmlContentSpan posts to htmlContent's message queue, so the highlight is
                    // applied after the white reset above has replaced the text.
                    setHtmlContentSpan(ttsStartPos, ttsEndPos, Color.parseColor("#FFE7CC"));
                    scrollToTextViewIndex(ttsStartPos);
                }
            });
        }

        // Moves on to the next sentence. If sentences remain, isSpeaking(true) queues the next
        // one; after the last, playback stops and the highlight is cleared.
        @Override
        public void onDone(String utteranceId) {
            appCompatActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    is_tts_paused = false;
                    ttsListPos++;
                    // Example: with 3 sentences, the third onDone makes ttsListPos 3, so playback
                    // stops. ttsListPos is not reset here. The next play asks getTextAtPosition
                    // for index 3, which is out of range, so it resets to 0 and starts again from
                    // the first sentence.
                    if (paraList.size() != ttsListPos)
                        isSpeaking(true);
                    else
                        stopTextToSpeech();
                    Log.i("TextToSpeech", "" + ttsListPos);
                }
            });
        }

        @Override
        public void onError(String utteranceId) {
        }

        // Only logs. Highlighting is done per sentence in onStart, not per word range.
        @Override
        public void onRangeStart(String utteranceId, int start, int end, int frame) {
            Log.i("XXX", "onRangeStart() ... utteranceId: " +
                    utteranceId + ", start: " + start + ", end: " + end + ", frame: " + frame);
        }
    };

    public HtmlTextView getHtmlContent() {
        return htmlContent;
    }

    /**
     * Paints the given character range with a white background. The text is copied into a new
     * SpannableString and set back on htmlContent.
     */
    public void updateHtmlTextSpan(int startPos, int endPos) {
        Spannable spannable = new SpannableString(htmlContent.getText());
        spannable.setSpan(new BackgroundColorSpan(Color.WHITE), startPos, endPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        htmlContent.setText(spannable);
    }

    /**
     * Gate that checkContentVisbility and onResume read. It comes from the server's
     * isAllowedToShow and is also cleared by changePubFollow for paid posts.
     */
    public void setAllowToShow(boolean allow) {
        this.allowToShow = allow;
    }

    public ThinklyPostModel getApithinklyPostModel() {
        return this.apithinklyPostModel;
    }

    /**
     * Shortens a count through CommonMethods.withSuffix for the like, view and comment labels.
     */
    private static String prefix(Long num) {
        return CommonMethods.withSuffix(num);
    }

    /**
     * Builds the image URL of the video's first thumbnail from the id that
     * getYoutubeVideoIdFromUrl extracts.
     */
    public static String getYouutbeThumbnailUrlFromVideoUrl(String videoUrl) {
        return "http://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(videoUrl) + "/0.jpg";
    }

    /**
     * A youtu.be link returns everything after the last slash, up to any "?". Other forms return the id after
     * "watch?v=", "/videos/" or "embed/", stopping at #, & or ?. With no match, null is returned.
     */
    public static String getYoutubeVideoIdFromUrl(String url) {
        // Removes the share marker first, so it does not end up in the id that is cut from a short
        // link.
        String newUrl = url.replace("&feature=youtu.be", "");
        if (newUrl.toLowerCase().contains("youtu.be")) {
            return newUrl.substring(newUrl.lastIndexOf("/") + 1).replaceAll("\\?.*", "");
        }
        // The lookbehind matches after "watch?v=", "/videos/" or "embed/", and the class stops at
        // #, & or ?. Example: "watch?v=abc&list=x" yields "abc".
        Pattern compiledPattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = compiledPattern.matcher(newUrl);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * Has to be called before the details request returns. fetchArticle calls onPageSelected
     * inside its try block, and a null callback there throws, which skips the rest of the page
     * setup.
     */
    public void setFragmentCallBack(DetailPageFragmentCallBack fragmentCallBack) {
        this.fragmentCallBack = fragmentCallBack;
    }

    /**
     * Stores the id, source and page index in the arguments, so onCreate can read them when the
     * fragment is created, including when the system recreates it.
     */
    public static DetailPageFragment getInstance(String thinklyId, String from, int pagePos) {
        DetailPageFragment detailPageFragment = new DetailPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(THINKLY_ID, thinklyId);
        bundle.putString("from", from);
        bundle.putInt("pagePos", pagePos);
        detailPageFragment.setArguments(bundle);
        return detailPageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            thinklyId = getArguments().getString(THINKLY_ID);
            callfrom = getArguments().getString("from");
            pagePos = getArguments().getInt("pagePos");
            // summary_id holds the same post id and is the one passed to the likes, comments,
            // sharing and gifting calls.
            summary_id = thinklyId;
        }
    }

    /**
     * Tells the host about the page again each time it comes back to the foreground, but only once
     * the details have loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (apithinklyPostModel != null) {
            if (fragmentCallBack != null)
                fragmentCallBack.onPageSelected(apithinklyPostModel, allowToShow);
        }
        // Resumes the WebView that holds the audio embed or newsletter.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // For audio posts, the embed page is loaded again from dataurl when the page is paused.
        if (Isaudio) {
            webView.loadDataWithBaseURL("http://open.spotify.com", dataurl, "text/html", "UTF-8", null);
        }
        // Stops speech and removes the highlight whenever the page leaves the foreground.
        stopTextToSpeech();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and returned again on later calls, so initViews
        // binds each view only once.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_topic_detail_page, container, false);
            initViews(view);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host to AppCompatActivity. Every later view, dialog and intent uses this
        // context, so a host of another type throws ClassCastException here.
        appCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order of calls matters. attachListners loads Pk_UserId before the comment adapter
        // needs it. initControlls builds mentionLayout while authorId is still "", because author
        // data arrives later. fetchArticle runs last, when every view it fills is bound.
        if (!isDataRequested) {
            attachListners();
            initCommentAdpater();
            initDetailPageAdpater();
            initResponseControlls(view);
            initControlls(view);
            initBillPay();
            // The word-limit watcher is added after initControlls has added the mention watcher,
            // so the comment box has both.
            DetailPg_writeComment.addTextChangedListener(writeCommentWatcher);
            // If reading the stored channel id fails, the failure is only logged and
            // preference_channelId stays "". The likes, hits and comments requests then send the
            // empty value.
            try {
                preference_channelId = (String) CommonMethods.getPreferences(appCompatActivity, "ChannelIDCommunityId", 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fetchArticle();
            isDataRequested = true;
        }
    }

    /**
     * Binds the views and sets their fonts. It must run before anything reads these fields.
     */
    private void initViews(View view) {
        tts_author_img = view.findViewById(R.id.tts_author_img);
        progress_player = view.findViewById(R.id.progress_player);
        close_player = view.findViewById(R.id.close_player);
        listen_icon = view.findViewById(R.id.listen_icon);
        tts_pen_name_tv = view.findViewById(R.id.tts_pen_name_tv);
        tts_title_tv = view.findViewById(R.id.tts_title_tv);
        tts_pen_name_tv.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        tts_title_tv.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        listen_icon.setOnClickListener(this);
        close_player.setOnClickListener(this);
        tts_player_cv = view.findViewById(R.id.tts_player_cv);
        DetailPg_writeComment = view.findViewById(R.id.DetailPg_writeComment);
        recyclerView_horizontal = view.findViewById(R.id.topic_detail_tag_recyclerView);
        nestedScrollView = view.findViewById(R.id.activity_expandable_scroll_view);
        recyclerView_comment = view.findViewById(R.id.recyclerView_comment);
        pbHeaderProgress = view.findViewById(R.id.pbHeaderProgress);
        progress_subscription = view.findViewById(R.id.progress_subscription);
        txt_upgrade = view.findViewById(R.id.txt_upgrade);

        // The comment list stays hidden and the header spinner visible until the comment fetch
        // ends, or until fetchArticle finds there are no comments.
        recyclerView_comment.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.VISIBLE);
        title = view.findViewById(R.id.tv_topic_inside_title);
        tv_s_Name = view.findViewById(R.id.tv_s_Name);
        header_publication_name = view.findViewById(R.id.header_publication_name);
        txt_published = view.findViewById(R.id.txt_published);
        txt_published.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        tv_short_desc = view.findViewById(R.id.tv_short_desc);
        subscriptionValidTillDate = view.findViewById(R.id.subscription_valid_till_date_tv);
        detail_topic_penName = view.findViewById(R.id.detail_topic_penName);
        detail_topic_penName.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        tv_s_Name.setTypeface(CommonMethods.loraRegular(appCompatActivity));
        header_publication_name.setTypeface(CommonMethods.robotoBold(appCompatActivity));
        tv_short_desc.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        tv_status_description = view.findViewById(R.id.tv_status_description);
        tv_topic_discription_views = (TextView) view.findViewById(R.id.tv_topic_discription_views);
        tv_topic_discription_comment = (TextView) view.findViewById(R.id.tv_topic_discription_comment);
        tv_topic_discription_like = (TextView) view.findViewById(R.id.tv_topic_discription_like);
        tv_view_all_comments = (TextView) view.findViewById(R.id.tv_view_all_comments);
        home_topic_like = (LinearLayout) view.findViewById(R.id.home_topic_like);
        play = (ImageView) view.findViewById(R.id.play);
        inc_txt_userName = view.findViewById(R.id.inc_txt_userName);
        inc_txt_userName.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        tv_detail_like = view.findViewById(R.id.tv_detail_like);
        webView = (WebView) view.findViewById(R.id.webView);
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        tv_detail_bookmark = (TextView) view.findViewById(R.id.tv_detail_bookmark);
        trending_txt_time_withImage = view.findViewById(R.id.trending_txt_time_withImage);
        tv_detail_share = (TextView) view.findViewById(R.id.tv_detail_share);
        tv_respond = (TextView) view.findViewById(R.id.tv_respond);
        tv_detail_commet = view.findViewById(R.id.tv_detail_commet);
        tv_detail_bookmark.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        tv_topic_discription_views.setTypeface(CommonMethods.robotoMedium(appCompatActivity));
        tv_status_description.setTypeface(CommonMethods.loraRegular(appCompatActivity));
        tv_topic_discription_comment.setTypeface(CommonMethods.robotoMedium(appCompatActivity));
        tv_topic_discription_like.setTypeface(CommonMethods.robotoMedium(appCompatActivity));
        tv_detail_share.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        tv_detail_commet.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        tv_respond.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        tv_detail_like.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        tv_view_all_comments.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        recyclerView_comment.setNestedScrollingEnabled(false);
        llayout_response = (LinearLayout) view.findViewById(R.id.llayout_response);
        detail_view_holder_ll = (LinearLayout) view.findViewById(R.id.detail_view_holder_ll);
        relativeLayout_container = (LinearLayout) view.findViewById(R.id.relativeLayout_container);
        card_publication = (RelativeLayout) view.findViewById(R.id.card_publication);
        lnl_header_publication = (LinearLayout) view.findViewById(R.id.lnl_header_publication);
        tv_response = (TextView) view.findViewById(R.id.tv_response);
        img_back = (ImageButton) view.findViewById(R.id.img_back);
        img_back_publication = (ImageButton) view.findViewById(R.id.img_back_publication);
        img_response_icon = (ImageButton) view.findViewById(R.id.img_response_icon);
        ll_new_post = (LinearLayout) view.findViewById(R.id.ll_new_post);
        recyclerView_comment.setLayoutManager(new LinearLayoutManager(appCompatActivity));
        image_preview = view.findViewById(R.id.image_preview);
        tv_response.setTypeface(CommonMethods.loraBold(appCompatActivity));
        htmlContent = view.findViewById(R.id.tv_topic_discription);
        htmlContent.setTypeface(CommonMethods.loraRegular(appCompatActivity));
        // Applies the stored font size (default 14) in dp. This works here because htmlContent was
        // bound a few lines above.
        setContentTextSize(SharedPreferenceStore.getValue(appCompatActivity, "fontSize", 14));
        txt_subscribe_to_text = (TextView) view.findViewById(R.id.txt_subscribe_to_text);
        txt_paysmall = (TextView) view.findViewById(R.id.txt_paysmall);
        txt_getaccess = (TextView) view.findViewById(R.id.txt_getaccess);
        butn_purchase = (Button) view.findViewById(R.id.butn_purchase);
        pay_container = (LinearLayout) view.findViewById(R.id.pay_container);
        txt_paysmall.setTypeface(CommonMethods.loraBold(appCompatActivity));
        txt_getaccess.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        butn_purchase.setTypeface(CommonMethods.robotoBold(appCompatActivity));
        // Dialog styled for image previews, created without a title bar.
        myDialog = new Dialog(appCompatActivity, R.style.detailPageImagePreview);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mShimmerViewContainer = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
    }


    /**
     * Shows the image slider in place of the caption label and builds one dot per page. Selecting
     * a page shows its caption and highlights its dot.
     */
    private void Setupveiwpager(int totcount) {
        dots_container.setVisibility(View.VISIBLE);
        label.setVisibility(View.GONE);

        viewpager.setVisibility(View.VISIBLE);
        this.totcount = totcount;
        sliderAdapter = new SliderAdapter(appCompatActivity, sliderimgs);
        viewpager.setAdapter(sliderAdapter);
        // The dots array has exactly totcount slots, and selectdots and dotsindicator loop over
        // the same bound.
        dots = new TextView[this.totcount];

        dotsindicator();
        // Each call registers another page callback, so this method is meant to run once per view.
        // setImageSlider calls it once per load.
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                label.setText(sliderimgs.get(position).getCaption());
                selectdots(position);
            }
        });

    }

    /**
     * Colours the selected dot black and the rest dark grey. Example: position 1 of 3 gives grey,
     * black, grey.
     */
    private void selectdots(int position) {
        for (int i = 0; i < totcount; i++) {
            if (i == position) {
                dots[i].setTextColor(getResources().getColor(R.color.color_black));
            } else {
                dots[i].setTextColor(getResources().getColor(R.color.dark_grey));
            }

        }
    }


    /**
     * Creates a small text dot per page and adds it to dots_container, filling the array that
     * selectdots recolours.
     */
    private void dotsindicator() {

        for (int i = 0; i < totcount; i++) {

            dots[i] = new TextView(appCompatActivity);
            dots[i].setText(Html.fromHtml("&#9679;"));
            dots[i].setTextSize(10);
            dots_container.addView(dots[i]);
        }

    }

    /**
     * Creates the billing helper that buys and consumes stars and shows the thank-you dialog after
     * a gift.
     */
    private void initBillPay() {
        bp = new GoogleBilling(appCompatActivity);
    }

    /**
     * Opens the profile store and the default EventBus, and reads the signed-in user's id.
     * defaultIfEmpty turns a missing id into "".
     */
    private void attachListners() {
        db = new DatabaseHandler(appCompatActivity);
        bus = EventBus.getDefault();
        isRespondeVisible = false;
        Pk_UserId = StringUtils.defaultIfEmpty(db.getProfileData().getPk_UserId(), "");
    }

    /**
     * The adapter gets the user id and detailList. viewcommentsOriginal clears and refills that
     * list, then calls notifyDataSetChanged.
     */
    private void initCommentAdpater() {
        adapterComment = new ThinkliesCommentOnlyAdapter(Pk_UserId, detailList, appCompatActivity);
        // Stable ids let the RecyclerView keep rows apart across notifyDataSetChanged.
        adapterComment.setHasStableIds(true);
        recyclerView_comment.setAdapter(adapterComment);
    }

    private void initDetailPageAdpater() {

        // Horizontal layout, reversed and stacked from its end, for the tag row bound to tagList.
        LinearLayoutManager rlayoutManager = new LinearLayoutManager(appCompatActivity, LinearLayoutManager.HORIZONTAL, true);
        rlayoutManager.setReverseLayout(true);
        rlayoutManager.setStackFromEnd(true);
        recyclerView_horizontal.setLayoutManager(rlayoutManager);
        adapterTag = new DetailPageTagAdapter(appCompatActivity, tagList);
        recyclerView_horizontal.setAdapter(adapterTag);
    }

    /**
     * Binds the response card's title, author, date and image views and sets their fonts.
     */
    private void initResponseControlls(View view) {
        txt_response = (TextView) view.findViewById(R.id.txt_response);
        txt_resp_post_title = (TextView) view.findViewById(R.id.txt_resp_post_title);
        txt_resp_author_name = (TextView) view.findViewById(R.id.txt_resp_author_name);
        txt_date_time = (TextView) view.findViewById(R.id.txt_date_time);
        img_resp_post_img = (ImageView) view.findViewById(R.id.img_resp_post_img);
        img_card = (CardView) view.findViewById(R.id.img_card);
        img_resp = (ImageView) view.findViewById(R.id.img_resp);
        cardResponse = (RelativeLayout) view.findViewById(R.id.cardResponse);
        txt_response.setTypeface(CommonMethods.loraBold(appCompatActivity));
        txt_resp_post_title.setTypeface(CommonMethods.loraRegular(appCompatActivity));
        txt_resp_author_name.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        txt_date_time.setTypeface(CommonMethods.robotoregular(appCompatActivity));
    }

    /**
     * Binds the remaining views, sets their fonts and registers this fragment as click listener.
     * onClick then handles each view by its id.
     */
    private void initControlls(View view) {
        LinearLayout share_post;

        share_post = view.findViewById(R.id.share_Post);
        tv_view_all_comments_linear = view.findViewById(R.id.tv_view_all_comments_linear);
        rr_top = view.findViewById(R.id.rr_top);
        bottom_like_comment_bar = (RelativeLayout) view.findViewById(R.id.bottom_like_comment_bar);
        comment_container = (RelativeLayout) view.findViewById(R.id.comment_container);
        userProfilePicture = view.findViewById(R.id.topic_detail_user_img_circuler);
        topic_user_detial_ll = view.findViewById(R.id.topic_user_detial_ll);
        inc_user_img = view.findViewById(R.id.inc_user_img);
        floating_gift_stars = view.findViewById(R.id.floating_gift_stars);
        title.setTypeface(CommonMethods.loraRegular(appCompatActivity));
        play = view.findViewById(R.id.play);
        viewpager = view.findViewById(R.id.viewpager);
        label = view.findViewById(R.id.label);
        dots_container = view.findViewById(R.id.dots_container);
        hashtag_1 = (TextView) view.findViewById(R.id.topic_hash_tag_1);
        hashtag_1.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        txt_published_in = view.findViewById(R.id.txt_published_in);
        txt_published_in.setTypeface(CommonMethods.loraBold(appCompatActivity));
        TextView txt_writenby = view.findViewById(R.id.txt_writenby);
        txt_writenby.setTypeface(CommonMethods.loraBold(appCompatActivity));
        tv_detail_page_tag_1 = (TextView) view.findViewById(R.id.tv_detail_page_tag_1);
        thumbnail = view.findViewById(R.id.tv_topic_Toolbar_Image);
        userName = view.findViewById(R.id.topic_detail_user_name);
        userName.setTypeface(CommonMethods.loraRegular(appCompatActivity));

        trending_txt_time_withImage.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        btnFollow = (Button) view.findViewById(R.id.bttn_topic_inside_follow);
        // Taken before any restyling, so it holds the layout's own padding.
        btnFollowPadding = new int[]{btnFollow.getPaddingLeft(), btnFollow.getPaddingTop(), btnFollow.getPaddingRight(), btnFollow.getPaddingBottom()};
        btnFollow.setTypeface(CommonMethods.robotoBold(appCompatActivity));

        btn_following_pub = (Button) view.findViewById(R.id.btn_following_pub);
        btn_following_pub.setTypeface(CommonMethods.robotoBold(appCompatActivity));

        LinearLayout msg_noti = (LinearLayout) view.findViewById(R.id.messageNoti1);
        topic_view_count = (TextView) view.findViewById(R.id.tv_topic_view_count);
        topic_view_count.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        lnlBookmark = view.findViewById(R.id.lnlBookmark_detailPg);


        likecount = (TextView) view.findViewById(R.id.tv_topic_discription_like_count);
        txt_count_people = (TextView) view.findViewById(R.id.txt_count_people);
        write_comment_container = view.findViewById(R.id.write_comment_container);
        lnlBottomBar = view.findViewById(R.id.lnlBottomBar);
        imgBookmark = view.findViewById(R.id.imv_inside_topic_bottom_bookmark);
        public_privilic = view.findViewById(R.id.imv_topic_status);
        privlic_lock = view.findViewById(R.id.tv_new_post_privlic);
        pub_image = view.findViewById(R.id.pub_image);
        pub_header_image = view.findViewById(R.id.pub_header_image);
        message = view.findViewById(R.id.imbtn_inside_detsil_inbox);
        // Mention search helper. It is given the post id now and the author id as it stands, which
        // is "" until the details load.
        mentionLayout = new MentionLayout(appCompatActivity, thinklyId, authorId, this);

        topic_comment_count = (TextView) view.findViewById(R.id.tv_topic_comment_count);
        topic_comment_count.setTypeface(CommonMethods.loraBold(appCompatActivity));
        likecount.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        txt_count_people.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        lnlLike = view.findViewById(R.id.imv_inside_topic_bottom_like);
        like_star = view.findViewById(R.id.lnlStar);
        LinearLayout submitComment = (LinearLayout) view.findViewById(R.id.imv_submit_comment);
        LinearLayout submitReply = (LinearLayout) view.findViewById(R.id.imv_submit_reply);
        // Mention watcher on the comment box. callback and onBackClicked remove it and add it back
        // around their own setText calls.
        DetailPg_writeComment.addTextChangedListener(commentTextWatcher);
        mTagContainerLayout = view.findViewById(R.id.tagcontainerLayout);
        mTagContainerLayout.setCrossAreaWidth(10f);
        mTagContainerLayout.setTagTypeface(CommonMethods.robotoregular(appCompatActivity));
        mTagContainerLayout.setBorderRadius(4f);

        home_topic_like.setOnClickListener(this);
        message.setOnClickListener(this);
        topic_user_detial_ll.setOnClickListener(this);
        userName.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        lnlBookmark.setOnClickListener(this);
        like_star.setOnClickListener(this);
        tv_topic_discription_like.setOnClickListener(this);
        share_post.setOnClickListener(this);
        msg_noti.setOnClickListener(this);
        ll_new_post.setOnClickListener(this);
        submitComment.setOnClickListener(this);
        thumbnail.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_back_publication.setOnClickListener(this);
        floating_gift_stars.setOnClickListener(this);
        cardResponse.setOnClickListener(this);

        // Tapping a category chip opens the category list, with the chip text as the toolbar
        // title.
        mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                Intent intent = new Intent(appCompatActivity, SelectedCategoryPost.class);
                intent.putExtra("toolbar_title", text);
                startActivity(intent);
            }

            @Override
            public void onTagLongClick(final int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
        tv_view_all_comments_linear.setOnClickListener(this);
    }

    /**
     * Shows the loading placeholder until stopShimmer runs after the details arrive or the
     * newsletter page finishes loading.
     */
    private void showShimmer() {
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        mShimmerViewContainer.startShimmer();
    }

    /**
     * Wraps an embed URL in a page whose container keeps a 16:9 frame (padding-top 56.25% is
     * 9/16). The WebView shows the page once loading ends, and only if Isplay is still true at
     * that moment.
     */
    private void Setup(String oembed_url) {
        // escapeHtml4 escapes quotes and ampersands in the URL, so it cannot close the src
        // attribute early; for example & becomes &amp;.
        dataurl = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                "<style>\n" +
                ".container {\n" +
                "  position: relative;\n" +
                "  width: 100%;\n" +
                "  overflow: hidden;\n" +
                "  padding-top: 56.25%; /* 16:9 Aspect Ratio */\n" +
                "}\n" +
                "\n" +
                ".responsive-iframe {\n" +
                "  position: absolute;\n" +
                "  top: 0;\n" +
                "  left: 0;\n" +
                "  bottom: 0;\n" +
                "  right: 0;\n" +
                "  width: 100%;\n" +
                "  height: 100%;\n" +
                "  border: none;\n" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "\n" +
                "<div class=\"container\"> \n" +
                "  <iframe class=\"responsive-iframe\" src=\"" + StringEscapeUtils.escapeHtml4(oembed_url) + "\"></iframe>\n" +
                "</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>\n";

        // JavaScript and a wide viewport let the embedded player run and fit the page width.
        webView.setInitialScale(2);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setAllowFileAccess(true);


        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // dataurl is kept in the field so onPause can load the same page again.
        webView.loadDataWithBaseURL("http://open.spotify.com", dataurl, "text/html", "UTF-8", null);

        // When loading ends, the loading layout is hidden either way. The WebView is shown only if
        // Isplay is true at that time; initShowSubscribeContainer and changePubFollow can clear it
        // before then.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (Isplay) {
                    layout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Fills a subscription bottom sheet from the publication fields that
     * setPublicationDataAccordingToModel collected, and hands it to the host to show. Any
     * exception, including a missing host callback, is printed and the sheet is not shown.
     */
    private void buySubscription() {
        try {
            EventBus.getDefault();
            BottomSheetSubscribePublication bottomSheet = new BottomSheetSubscribePublication();
            bottomSheet.setContext(appCompatActivity);
            bottomSheet.setPublicationID(publicationID);
            bottomSheet.setPaid(publicationPayType);
            bottomSheet.setPrice(PublicationPrice);
            // The sheet receives "Yes" or "No" for whether the user already subscribes.
            bottomSheet.setIs_IFollow_publication( isSubscribed ? "Yes" :"No" );
            bottomSheet.setSubscriptionDeviceType(subscriptionDeviceType);
            bottomSheet.setPublicationPlaneName(PublicationPlanName);
            bottomSheet.setPublicationPlanID(PublicationPlanID);
            bottomSheet.setTotalStarstoPay(PublicationNoOfStars);
            bottomSheet.setMyCurrentStar(UserStarBalance);
            // Subscribers get the unsubscribe option in the sheet.
            if (isSubscribed)
                bottomSheet.setShowUnsubscribe(true);
            else
            bottomSheet.setShowUnsubscribe(false);
            bottomSheet.setPublicationPlanID(PublicationPlanID);
            bottomSheet.setI_subscribed_to_this_publication_as(SubscriptionType);
            bottomSheet.setRemarks("");
            bottomSheet.setPublicationName(thinkcastName);
            bottomSheet.setSubscribedByUserID(Pk_UserId);
            bottomSheet.setTransactionAmount(PublicationPrice);

            // The host shows the sheet. This fragment never displays it itself.
            fragmentCallBack.buySubscription(bottomSheet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the body with the pay panel. Isplay is set false so media stays hidden, the bottom
     * bar and gift button are hidden, and the purchase button opens the subscription sheet.
     */
    private void initShowSubscribeContainer(String publicationStars, String publicationID, String publicationName) {
        dots_container.setVisibility(View.GONE);
        htmlContent.setVisibility(View.GONE);
        floating_gift_stars.hide();
        // Example: "1" gives "Pay 1 Star to Subscribe", and "5" gives "Pay 5 Stars to Subscribe".
        if (publicationStars.equals("1"))
            butn_purchase.setText("Pay " + publicationStars + " Star to Subscribe");
        else
            butn_purchase.setText("Pay " + publicationStars + " Stars to Subscribe");
        pay_container.setVisibility(View.VISIBLE);
        // A media page that finishes loading later stays hidden because this flag is now false.
        Isplay = false;
        Log.e("IsPlay",Isplay.toString() + " initShowSubscribeContainer") ;
        layout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        bottom_like_comment_bar.setVisibility(View.GONE);

        butn_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               buySubscription();
            }
        });
    }

    /**
     * Styles the author follow button from a follow type, compared case-insensitively with the
     * Follow names. The tag is stored so openFollowAuthorDialog can pass the current state to the
     * host. Any value other than All or Mutual shows the "Follow" style.
     */
    public void changeFollowBackground(String followStatus) {
        try {
            btnFollow.setTag(followStatus);
            // All gives a filled button reading "Following" with the original padding, and records
            // "All" on the local model.
            if (followStatus.equalsIgnoreCase(Follow.All.toString())) {
                btnFollow.setBackground(ContextCompat.getDrawable(appCompatActivity, R.drawable.button_border_v3));
                btnFollow.setTextColor(ContextCompat.getColor(appCompatActivity, R.color.white));
                btnFollow.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                btnFollow.setPadding(btnFollowPadding[0], btnFollowPadding[1], btnFollowPadding[2], btnFollowPadding[3]);
                btnFollow.setText("Following");
                thinklyPostModel.getAuthorData().setAuthorsFollowStatus("All");

            } else if (followStatus.equalsIgnoreCase(Follow.Mutual.toString())) {
                // Mutual uses the outline style with an icon on the right and padding (0, 0, 5,
                // 0). It also reads "Following" and records "All".
                btnFollow.setBackground(ContextCompat.getDrawable(appCompatActivity, R.drawable.button_following_v3));
                btnFollow.setTextColor(ContextCompat.getColor(appCompatActivity, R.color.color_button_follow));
                appCompatActivity.getResources().getDrawable(R.drawable.follow_weing);
                btnFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.follow_weing, 0);
                btnFollow.setPadding(0, 0, 5, 0);
                btnFollow.setText("Following");
                thinklyPostModel.getAuthorData().setAuthorsFollowStatus("All");
            } else {
                btnFollow.setBackground(ContextCompat.getDrawable(appCompatActivity, R.drawable.button_following_v3));
                btnFollow.setTextColor(ContextCompat.getColor(appCompatActivity, R.color.color_button_follow));
                btnFollow.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                btnFollow.setPadding(btnFollowPadding[0], btnFollowPadding[1], btnFollowPadding[2], btnFollowPadding[3]);
                btnFollow.setText("Follow");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when the signed-in user's id equals the text form of any author id on the
     * publication. An empty or null list gives false. Example: user "42" with authors 7 and 42
     * matches on the second author.
     */
    private Boolean checkIfUserIsAuthor(ArrayList<AuthorDataModel> authorData) {
        boolean isAuthor = false;
        if (authorData != null && authorData.size() > 0) {
            for (AuthorDataModel authorDataModel : authorData) {
                // Compares text forms, so a numeric id and Pk_UserId match only when their digits
                // are the same.
                if (Pk_UserId.equals(String.valueOf(authorDataModel.getAuthorID()))) {
                    isAuthor = true;
                    break;
                }
            }
        }
        return isAuthor;
    }

    /**
     * Shows the publication card and hides the collapsed header and plain back button. A Free
     * publication's button toggles the subscription directly, while other pay types open the
     * subscription sheet. Tapping the card or the header opens the publication profile.
     */
    private void showPublication(String publicationName, String publicationDescription, String publicationImage, boolean iFollowThis, String isAuthor,String publicationID) {
        card_publication.setVisibility(View.VISIBLE);
        lnl_header_publication.setVisibility(View.GONE);
        img_back.setVisibility(View.GONE);
        Glide.with(appCompatActivity).load(publicationImage).error(R.color.dark_grey).placeholder(R.color.dark_grey).dontAnimate()
                .into(pub_image);
        Glide.with(appCompatActivity).load(publicationImage).error(R.color.dark_grey).placeholder(R.color.dark_grey).dontAnimate()
                .into(pub_header_image);
        tv_s_Name.setText(publicationName);
        header_publication_name.setText(publicationName);
        tv_short_desc.setText(publicationDescription);
        // Authors of the publication get no subscribe button. Others see it styled by
        // changePubFollow with the current subscription type.
        if (isAuthor.equals("No")){
            btn_following_pub.setVisibility(View.VISIBLE);
            changePubFollow(iFollowThis, SubscriptionType);
        }
        else
            btn_following_pub.setVisibility(View.GONE);

        // The pay type decides the action at tap time, so a later change to publicationPayType
        // takes effect without binding again.
        btn_following_pub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publicationPayType.equals("Free"))
                    FollowThinkCast(publicationID);
                else
                    buySubscription();
            }
        });

        card_publication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openThinkcastProfile(publicationID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        lnl_header_publication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openThinkcastProfile(publicationID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * true shows the subscription spinner in place of the publication button, and false swaps them
     * back.
     */
    public void enableSubscriptionLoader(boolean status){
        if (status){
            progress_subscription.setVisibility(View.VISIBLE);
            btn_following_pub.setVisibility(View.GONE);
        }
        else {
            progress_subscription.setVisibility(View.GONE);
            btn_following_pub.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Toggles a free publication subscription. The button, isSubscribed and the toast change
     * first, and the server is told afterwards. The request uses this.publicationID from the
     * loaded data, not the parameter.
     */
    private void FollowThinkCast(String publicationID) {
        // Subscribed users are unsubscribed, and everyone else is subscribed.
        if (isSubscribed) {
            btn_following_pub.setBackground(ContextCompat.getDrawable(appCompatActivity, R.drawable.button_following_v3));
            btn_following_pub.setTextColor(ContextCompat.getColor(appCompatActivity, R.color.color_button_follow));
            btn_following_pub.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            btn_following_pub.setText("Subscribe");
            isSubscribed = false;
            Toast.makeText(appCompatActivity,"Successfully unsubscribed from " + thinkcastName,Toast.LENGTH_SHORT).show();
            CommonMethods.UnsubToPublication(appCompatActivity, Pk_UserId, this.publicationID, PublicationPlanID, Pk_UserId, null );
        } else {
            btn_following_pub.setBackground(ContextCompat.getDrawable(appCompatActivity, R.drawable.button_border_v3));
            btn_following_pub.setTextColor(ContextCompat.getColor(appCompatActivity, R.color.white));
            btn_following_pub.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            btn_following_pub.setText("Subscribed");
            isSubscribed = true;
            Toast.makeText(appCompatActivity,"Successfully Subscribed to " + thinkcastName,Toast.LENGTH_SHORT).show();
            // PublicationNoOfStars goes through Integer.parseInt, so it must hold digits.
            CommonMethods.subToPublication(appCompatActivity, Pk_UserId, this.publicationID, PublicationPlanID, Pk_UserId, PublicationPrice, "", publicationPayType, true, null, Integer.parseInt(PublicationNoOfStars) );
        }

    }

    public void setUserStarBalance(String UserStarBalance){
        this.UserStarBalance = UserStarBalance;
    }

    /**
     * Applies a subscription state, from the loaded data or from outside. The plan type is pushed
     * into the loaded model and the host is told. Newsletters stop there. Subscribers to a paid
     * publication on the free plan get the upgrade button. Other subscribers get the body and
     * media back. Non-subscribers see content according to the post's pay type.
     */
    public void changePubFollow(boolean iFollowThis, String SubscriptionType){
        try {

            // The field keeps the plan only while subscribed. The checks below still read the
            // parameter.
            isSubscribed = iFollowThis;
            this.SubscriptionType = iFollowThis ? SubscriptionType : "";

            // The loaded model has to exist here. This updates its subscription data so the host
            // sees the new plan type in onPageSelected.
            if (getApithinklyPostModel().getPublicationData().getPublicationSubscriptionData() != null){
                getApithinklyPostModel().getPublicationData().getPublicationSubscriptionData().setSubscriptionType(SubscriptionType);
                if (apithinklyPostModel != null) {
                    if (fragmentCallBack != null)
                        fragmentCallBack.onPageSelected(apithinklyPostModel, allowToShow);
                }
            }

            // Newsletter posts have no pay panel or media, so no further view changes apply.
            if (contentType.equalsIgnoreCase("N")) {
                return;
            }
            // Example: subscribed, publication "Paid", plan "Free" gives the upgrade prompt
            // instead of full access.
            if (iFollowThis && publicationPayType.equals("Paid") && SubscriptionType.equals("Free")) {
                showUpgradeButton();
            } else {
                if (iFollowThis) {
                    b_isFollow = true;
                    btn_following_pub.setBackground(ContextCompat.getDrawable(appCompatActivity, R.drawable.button_border_v3));
                    btn_following_pub.setTextColor(ContextCompat.getColor(appCompatActivity, R.color.white));
                    btn_following_pub.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    btn_following_pub.setText("Subscribed");
                    txt_upgrade.setVisibility(View.GONE);
                    pay_container.setVisibility(View.GONE);
                    htmlContent.setVisibility(View.VISIBLE);
                    bottom_like_comment_bar.setVisibility(View.VISIBLE);
                    if (IsImage != null && IsImage == true) {
                        rr_top.setVisibility(View.VISIBLE);
                    }
                    if (Isvedio != null && Isvedio == true || Isaudio != null && Isaudio == true) {
                        Isplay = true;
                    }
                    if (Isaudio != null && Isaudio == true) {
                        webView.setVisibility(View.VISIBLE);
                    }
                    // Tells the host the page may now be shown, passing true whatever allowToShow
                    // currently holds.
                    fragmentCallBack.onPageSelected(apithinklyPostModel,true);

                } else {
                    b_isFollow = false;
                    btn_following_pub.setBackground(ContextCompat.getDrawable(appCompatActivity, R.drawable.button_following_v3));
                    btn_following_pub.setTextColor(ContextCompat.getColor(appCompatActivity, R.color.color_button_follow));
                    btn_following_pub.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    btn_following_pub.setText("Subscribe");
                    txt_upgrade.setVisibility(View.GONE);

                    // "Paid" only clears allowToShow, "Free" shows the body, and any other type
                    // shows the pay panel.
                    if (thinklyType.equals("Paid")) {
                       setAllowToShow(false);
                    } else if (thinklyType.equals("Free")) {
                        showContent();
                    } else {
                        hideContent();
                    }
                    // Media stays playable only on free posts. Otherwise Isplay is cleared and the
                    // loading layout is hidden.
                    if (Isvedio != null && Isvedio == true || Isaudio != null && Isaudio == true) {
                        if (thinklyType.equals("Free")) {
                            Isplay = true;
                        } else {
                            Isplay = false;
                            layout.setVisibility(View.GONE);
                        }
                    }
                    if (Isaudio != null && Isaudio == true) {
                        webView.setVisibility(thinklyType.equals("Free") ? View.VISIBLE : View.GONE);
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            Log.d("SUBSCRIBETOPUB", e.getLocalizedMessage());
        }
    }

    /**
     * Opens the publication's profile page for the signed-in user.
     */
    void openThinkcastProfile(String publicationID) {
        CommonMethods.openPublicationProfilePage(appCompatActivity, Pk_UserId, publicationID);
    }

    /**
     * Fills the response card. The date uses the pattern yyyy-MM-dd'T'HH:mm:ss in English and is
     * shown as a relative phrase; a text that does not match throws ParseException to the caller.
     * An empty or null avatar URL hides the avatar, and an empty or null template image hides the
     * image card.
     */
    public void setValuestoResponseTemplate(String responseTitle, String ResponeAuthor, String responseDateTime, String responseImageURL, String responseTemplateImage, String thinklyContentType, String videoURL) throws ParseException   {
        txt_resp_post_title.setText(responseTitle);
        txt_resp_author_name.setText(ResponeAuthor);

        // Null and empty dates both leave the date text as it was.
        if (responseDateTime != null) {
            if (!responseDateTime.isEmpty()) {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                convertedDate = df.parse(responseDateTime);
                txt_date_time.setText(formatDateTime.format(convertedDate));
            }
        }

        if (responseImageURL != null) {
            if (!responseImageURL.isEmpty()) {
                Glide.with(this).load(responseImageURL).error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate).dontAnimate().into(img_resp);
            } else {
                img_resp.setVisibility(View.GONE);
            }

        } else {
            img_resp.setVisibility(View.GONE);
        }

        // A video URL, or a content type of v in either case, marks the post as playable video and
        // shows the play icon.
        if (!TextUtils.isEmpty(videoURL) || (!TextUtils.isEmpty(thinklyContentType) && thinklyContentType.equalsIgnoreCase("v"))) {
            getYoutubeVideoIdFromUrl(videoURL);
            Isplay = true;
            Isvedio = true;

            play.setVisibility(View.VISIBLE);
        }

        // An image card is shown only for a non-empty URL that does not contain "no_image".
        if (responseTemplateImage != null) {
            if (!responseTemplateImage.isEmpty() ) {
                if (!responseTemplateImage.contains("no_image") || responseTemplateImage.equals("")) {
                    img_card.setVisibility(View.VISIBLE);
                    Glide.with(this).load(responseTemplateImage).error(R.color.general_top_greyBandColor).placeholder(R.color.general_top_greyBandColor).dontAnimate().into(img_resp_post_img);
                } else {
                    img_card.setVisibility(View.GONE);
                }
            }
            else {
                img_card.setVisibility(View.GONE);
            }

        } else {
            img_card.setVisibility(View.GONE);
        }


    }

    private void setOrangeToolbar(PostResponseDataModel postResponseData) throws ParseException {

        String responsetitle = StringUtils.defaultIfEmpty(postResponseData.getPostResponseTitle(), "").replace("null", "");
        String responseDateTime = postResponseData.getPostResponseDateTime();
        String responseImageURL = StringUtils.defaultIfEmpty(postResponseData.getPostResponseAuthorImage(), "").replace("null", "").replace("@", "");
        String responseTemplateImage = StringUtils.defaultIfEmpty(postResponseData.getPostResponseImage(), "").replace("null", "").replace("@", "");
        String ResponeAuthor = StringUtils.defaultIfEmpty(postResponseData.getPostResponseAuthorName(), "").replace("null", "");

        cardResponse.setVisibility(View.VISIBLE);

        // A response id of "0" hides the card and its author fields and fetches a link preview of
        // responseURL instead. linkPreviewCallback then fills the title and image.
        if (postResponseData.getPostResponseID().equals("0")) {
            cardResponse.setVisibility(View.GONE);
            img_resp.setVisibility(View.INVISIBLE);
            txt_date_time.setVisibility(View.INVISIBLE);
            txt_resp_author_name.setVisibility(View.INVISIBLE);

            textCrawler = new TextCrawler();
            textCrawler.makePreview(linkPreviewCallback, responseURL);

        } else {

            setValuestoResponseTemplate(responsetitle,ResponeAuthor,responseDateTime,responseImageURL,responseTemplateImage, contentType,videoURl);

        }

    }



    /**
     * Marks the user as subscribed on the free plan and turns the publication button into an
     * "Upgrade*" purchase button with a note below. Tapping it opens the subscription sheet,
     * because the publication is paid.
     */
    public void showUpgradeButton() {
        txt_upgrade.setVisibility(View.VISIBLE);
        txt_upgrade.setText("*You are subscribed to the free plan.");
        isSubscribed = true;
        showBlueSubscribe = false;
        SubscriptionType = "Free";
        btn_following_pub.setBackground(ContextCompat.getDrawable(appCompatActivity, R.drawable.background_purchase_button));
        btn_following_pub.setTextColor(ContextCompat.getColor(appCompatActivity, R.color.white));
        btn_following_pub.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        btn_following_pub.setText("Upgrade*");
    }

    /**
     * Hides the response section when the post has no response.
     */
    private void setBlackToolbar() {
        llayout_response.setVisibility(View.GONE);
    }

    /**
     * Shows at most one first-run hint, chosen by whether the response and private markers are
     * visible. It shows only if the matching stored flag is false; a null flag shows nothing. The
     * respond hint also checks isRespondeVisible, so it appears at most once per fragment.
     */
    private void showAppClue(boolean isResponseVisible, boolean isPrivlicVisible) {

        Boolean is_appClueForPostDetailPrivlic = (Boolean) CommonMethods.getPreferences(appCompatActivity, "AppCluePostDetailPrivlic", 0);
        Boolean is_appClueForPostDetailResponse = (Boolean) CommonMethods.getPreferences(appCompatActivity, "AppCluePostDetailResponse", 0);
        Boolean is_appClueForPostDetail = (Boolean) CommonMethods.getPreferences(appCompatActivity, "AppCluePostDetail", 0);
        Boolean is_appClueForPostRespond = (Boolean) CommonMethods.getPreferences(appCompatActivity, "AppCluePostDetailRespond", 0);
        // Both markers take precedence over either one alone.
        if (isResponseVisible && isPrivlicVisible) {
            if (is_appClueForPostDetail != null &&  !is_appClueForPostDetail)
                CommonMethods.customAppClueForPostDetail(appCompatActivity);
        } else if (isResponseVisible) {
            if (is_appClueForPostDetailResponse != null &&  !is_appClueForPostDetailResponse)
                CommonMethods.customAppClueForPostDetailResponse(appCompatActivity);
        } else if (isPrivlicVisible) {
            if (is_appClueForPostDetailPrivlic != null &&  !is_appClueForPostDetailPrivlic)
                CommonMethods.customAppClueForPostDetailPrivlic(appCompatActivity);
        }else {
            // isRespondeVisible is set after the hint is shown, so later calls on this fragment
            // skip it.
            if (is_appClueForPostRespond != null &&  !is_appClueForPostRespond){
                if (!isRespondeVisible){
                CommonMethods.customAppClueForPostDetailRepsond(appCompatActivity);
                    isRespondeVisible = true;
                }
            }
        }
    }

    /**
     * Records a view of the post for the user and channel. All three callbacks are empty, so the
     * outcome is ignored.
     */
    private void UpdateHits(String postID) {
        new WebServiceTask(appCompatActivity, "SummaryHits", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{Pk_UserId, postID, preference_channelId}).execute();
    }

    /**
     * Chooses the header image. The post's image is used unless it is empty or contains
     * "no_image"; otherwise the video's thumbnail is used. If both are missing, no image is
     * loaded. Failures are only logged.
     */
    private void fetchCacheImage(String imageurl) {
        try {
            if (!TextUtils.isEmpty(imageurl) && !imageurl.contains("no_image")) {
               loadImageOrVideo(imageurl);
            } else if (!TextUtils.isEmpty(videoURl)) {
                String thumbnailURL = getYouutbeThumbnailUrlFromVideoUrl(videoURl);
                loadImageOrVideo(thumbnailURL);
            }
            // The progress dialog is dismissed here only when no bitmap was produced.
            if (cacheImage == null) {
                CommonMethods.dismissDialog(appCompatActivity);
            }
        } catch (Exception e) {
            Log.e(">>TT", "Detail page post image error : " + e.getLocalizedMessage());
        }
    }

    /**
     * Shows the thumbnail view and loads the URL into it, scaled to fill and cropped. The
     * stringToBitmap result goes into cacheImage for fetchCacheImage's null check.
     */
    private void loadImageOrVideo(String url) {
        cacheImage = CommonMethods.stringToBitmap(url);
        thumbnail.setVisibility(View.VISIBLE);
        Glide.with(appCompatActivity).asBitmap().load(url).centerCrop().into(thumbnail);
    }

    /**
     * Also makes the gift button clickable, so it takes taps only after loading finishes.
     */
    private void stopShimmer() {
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
        floating_gift_stars.setClickable(true);
    }

    /**
     * Adds the "you may like" sections below the post. A post with a publication name uses the PT
     * section list, and other posts use the IT list; each list also needs its own display switch
     * on. Example: a publication post with PT on and 2 of its 3 sections marked for display gets 2
     * child fragments. The caller checks that the config exists.
     */
    private void attachYouMayLikeFragment() {
        boolean showTPSection = false;
        if (apithinklyPostModel.getPublicationData() != null) {
            if (!TextUtils.isEmpty(apithinklyPostModel.getPublicationData().getPublicationName())) {
                showTPSection = true;
            }
        }
        boolean pt24_enable = AppInfo.getInstance().getThinklyDetailConfig().PT.isDisplay();
        boolean fm_enabled = AppInfo.getInstance().getThinklyDetailConfig().IT.isDisplay();
        // When the matching group's display switch is off, no sections are added.
        if (showTPSection && pt24_enable) {
            for (ThinklyDetailConfig.OtherSectionConfig.Section config : AppInfo.getInstance().getThinklyDetailConfig().PT.getSections()) {
                if (config.isDisplay()) {
                    addTPYouMayLikeFragmentToView(config);
                }
            }
        } else if (!showTPSection && fm_enabled) {
            for (ThinklyDetailConfig.OtherSectionConfig.Section config : AppInfo.getInstance().getThinklyDetailConfig().IT.getSections()) {
                if (config.isDisplay()) {
                    addTPYouMayLikeFragmentToView(config);
                }
            }
        }
    }


    /**
     * Creates one section fragment with the ids it needs and adds it to fragment_holder.
     */
    private void addTPYouMayLikeFragmentToView(ThinklyDetailConfig.OtherSectionConfig.Section config) {
        TPYouMayLikeFragment tpYouMayLikeFragment = TPYouMayLikeFragment.newInstance(config, Pk_UserId, authorId, AutherName, publicationID, thinklyId,UserStarBalance);
        // The tag joins pagePos and the section tag, so each page's sections get their own names
        // in the child fragment manager.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_holder, tpYouMayLikeFragment, String.valueOf(pagePos + config.getTag())).commit();
    }

    /**
     * Shows the block that holds the comment preview.
     */
    private void setCommentLayoutVisiblity() {
        View layout_comment = view.findViewById(R.id.comment_view);
        layout_comment.setVisibility(View.VISIBLE);
    }

    /**
     * Draws a single comment as the page's comment preview and hides the comment input bar. The
     * comment body is rendered as HTML.
     */
    private void setDetailsToCommentLayout(CommentPojo pojo) {
        Log.e("DetailPage",new Gson().toJson(pojo));
        view.findViewById(R.id.lnlCommentBar).setVisibility(View.GONE);
        HtmlTextView comment_htlmtext = view.findViewById(R.id.tv_dp_user_comment);
        comment_htlmtext.setHtml(pojo.getDetail_Comments());
        TextView penName = view.findViewById(R.id._penName);
        // "@" is removed from the pen name before it is shown.
        penName.setText(pojo.getPenName().replace("@",""));
        TextView user_name = view.findViewById(R.id.tv_dp_user_name);
        user_name.setText(pojo.getCommenterName());
        TextView comment_time = view.findViewById(R.id.tv_dp_comment_time);
        comment_time.setText(pojo.getCommentDate());
        // With no commenter image an empty string is loaded, and the placeholder and error
        // drawable cover that case.
        Glide.with(appCompatActivity).load(!TextUtils.isEmpty(pojo.getDetail_User_Image()) ? pojo.getDetail_User_Image().replace("@", "") : "")
                .centerCrop().error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate).dontAnimate().into((CircleImageView) view.findViewById(R.id.cimv_dp_user_img));

    }
    /**
     * Fetches comments and shows the first one as the preview. The request sends user, author,
     * post, "False", "Asc", start index and count in that order. fetchArticle asks for 4 after
     * loading, and insertComment asks for 5 after a new comment. The dialog and header spinner are
     * cleared on every outcome except code "002".
     */
    public void viewcommentsOriginal(String authorID, String Summary_ID, String startindex, String intershowcount) {
        new WebServiceTask(appCompatActivity, "viewcomments", new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object result) {
                try {
                    // The list is cleared before parsing, so the adapter never shows rows from an
                    // earlier fetch.
                    detailList.clear();
                    adapterComment.notifyDataSetChanged();
                    if (commentReplyObject.size() != 0) {
                        commentReplyObject.clear();
                        adapterComment.notifyDataSetChanged();
                    }
                    // nextValue parses the body once. If the body is a quoted string holding JSON,
                    // this yields the inner text, which is then parsed as the object. If the body
                    // is already an object, toString turns it back into the same JSON. Either way
                    // rootObj ends up as the object.
                    JSONObject rootObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String code = rootObj.getString("responseCode");

                    // "002" hides the comment container and returns early, so the spinner and
                    // dialog stay as they were.
                    if (code.equals("002")) {
                       comment_container.setVisibility(View.GONE);
                        return;
                    }

                    JSONArray detailsViewComments = new JSONArray(rootObj.getString("responseData"));
                    // Only the first element is read. With an empty array the list stays empty,
                    // and the preview below is drawn from whatever poojo already holds.
                    if (detailsViewComments.length() > 0) {
                        JSONObject jsonObject = detailsViewComments.getJSONObject(0);
                        new JSONArray(jsonObject.getString("Replies"));

                            poojo.setDetail_Title(StringUtils.defaultIfEmpty(jsonObject.getString("CommenterName"), ""));
                            poojo.setDetail_Comments(StringUtils.defaultIfEmpty(jsonObject.getString("CommentText"), ""));
                            poojo.setDetail_User_Image(StringUtils.defaultIfEmpty(jsonObject.getString("CommenterImage").replace("@", ""), ""));

                            // The date goes through the same pattern and relative formatting as
                            // the post date. A text that does not match throws into the catch
                            // below.
                            String todaysDate = StringUtils.defaultIfEmpty(jsonObject.getString("CommentDate"), "");
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                            convertedDate = df.parse(todaysDate);
                            String commentDate = formatDateTime.format(convertedDate);

                            poojo.setCommenterName(StringUtils.defaultIfEmpty(jsonObject.getString("CommenterName"), ""));
                            poojo.setDetail_Comments(StringUtils.defaultIfEmpty(jsonObject.getString("CommentText"), ""));
                            poojo.setDetail_User_Image(StringUtils.defaultIfEmpty(jsonObject.getString("CommenterImage").replace("@", ""), ""));
                            poojo.setCommentId(StringUtils.defaultIfEmpty(jsonObject.getString("CommentID"), ""));
                            poojo.setPostID(StringUtils.defaultIfEmpty(jsonObject.getString("PostID"), ""));
                            poojo.setIslike(StringUtils.defaultIfEmpty(jsonObject.getString("isAvctive"), ""));
                            poojo.setCommentlikeCount(StringUtils.defaultIfEmpty(jsonObject.getString("islike"), ""));
                            poojo.setCommenterID(StringUtils.defaultIfEmpty(jsonObject.getString("CommenterID"), ""));
                            poojo.setPenName(StringUtils.defaultIfEmpty(jsonObject.getString("CommenterPenName"), ""));
                            poojo.setReplyCount(StringUtils.defaultIfEmpty(jsonObject.getString("ReplyCount"), ""));
                            poojo.setCommentDate(commentDate);
                            detailList.add(poojo);
                        }

                    // The "view all" link appears once at least one comment was parsed.
                    if (detailList.size() > 0){
                        tv_view_all_comments_linear.setVisibility(View.VISIBLE);

                    }

                    // The server's total decides the count labels, and only when it is a positive
                    // number.
                    String comment_count = rootObj.getString("commentsCount");
                    if (comment_count != null && !comment_count.isEmpty()) {
                        int count = Integer.parseInt(comment_count);
                        if (count > 0) {
                            setCommentCount(count);
                        }
                    }
                    // The spinner is hidden and the preview drawn even when no comment row was
                    // parsed.
                    pbHeaderProgress.setVisibility(View.GONE);
                    setCommentLayoutVisiblity();
                    setDetailsToCommentLayout(poojo);
                    adapterComment.notifyDataSetChanged();
                    CommonMethods.dismissDialog(appCompatActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.dismissDialog(appCompatActivity);
                    pbHeaderProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
                CommonMethods.dismissDialog(appCompatActivity);
            }

            @Override
            public void onException(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
                CommonMethods.dismissDialog(appCompatActivity);
            }
        }, new String[]{Pk_UserId, authorID, Summary_ID, "False", "Asc", startindex, intershowcount}).execute();
    }

    /**
     * Shows the comment section and sets "View all N comments" and "Comments (N)", with N
     * shortened by prefix.
     */
    private void setCommentCount(int count) {
        view.findViewById(R.id.horizontal_divider).setVisibility(View.VISIBLE);
        comment_container.setVisibility(View.VISIBLE);
        tv_view_all_comments_linear.setVisibility(View.VISIBLE);
        // Long.valueOf boxes the int, which prefix takes as a Long.
        tv_view_all_comments.setText(String.format("View all %s comments",prefix(Long.valueOf(count))));
        topic_comment_count.setText(String.format("Comments (%s)", prefix(Long.valueOf(count))));
    }

    /**
     * Stores the publication's price, stars, id, pay type and plan, shows the publication card or
     * the plain back button, then rebuilds the local post model and restyles the follow button. A
     * null publication returns at once and skips all of this.
     */
    private void setPublicationDataAccordingToModel(PublicationDataModel publicationData) {

        if (publicationData == null){
            return;
        }

        // Pricing and subscription state are read only when the user is not the post's author, so
        // an author viewing their own post never gets the pay panel from this path.
        if (!authorId.equals(Pk_UserId)) {
            PublicationPrice = StringUtils.defaultIfEmpty(publicationData.getPublicationPrice(), "");
            PublicationNoOfStars = StringUtils.defaultIfEmpty(String.valueOf(publicationData.getStarCount()), "");
            thinkcastName = StringUtils.defaultIfEmpty(publicationData.getPublicationName(), "").replace("null", "");
            publicationID = StringUtils.defaultIfEmpty(String.valueOf(publicationData.getPublicationID()), "");
            Log.e("DetailPage",String.valueOf(publicationData.getPublicationID()));
            publicationPayType = StringUtils.defaultIfEmpty(publicationData.getPublicationPayType(), "");
            setPublicationSubscriptionData(publicationData);
            // A post outside any publication has an empty name and never reaches the subscription
            // check.
            if (!thinkcastName.isEmpty()) {
                isSubscribed = publicationData.isSubscribedToPub();

                // A free-plan subscription counts as subscribed even when the server flag says
                // otherwise.
                if (!TextUtils.isEmpty(SubscriptionType) && SubscriptionType.equals("Free"))
                    isSubscribed = true;

                Log.e("isSubscribed", String.valueOf(isSubscribed) + title.getText().toString());
                checkContentVisbility();
            }
        }
        // Only the first plan is used for the subscription sheet. The text "null" in its id or
        // name becomes "".
        if ( publicationData.getPublicationPlan() != null && publicationData.getPublicationPlan().size() > 0 ){
            PublicationPlanID = StringUtils.defaultIfEmpty(String.valueOf(publicationData.getPublicationPlan().get(0).getPlanID()), "").replace("null", "");
            PublicationPlanName = StringUtils.defaultIfEmpty(publicationData.getPublicationPlan().get(0).getPlanName(), "").replace("null", "");
        }
        Log.e("DetailPage",PublicationPlanID);
        String publicationName = StringUtils.defaultIfEmpty(publicationData.getPublicationName(), "").replace("null", "");
        String publicationDescription = StringUtils.defaultIfEmpty(publicationData.getDescription(), "").replace("null", "");
        String publicationImage = StringUtils.defaultIfEmpty(publicationData.getPublicationImage(), "").replace("null", "").replace("@", "");
        // "Yes" when the signed-in user is among the publication's authors, otherwise "No".
        // showPublication hides the subscribe button for "Yes".
        String isAuthor = StringUtils.defaultIfEmpty(checkIfUserIsAuthor(publicationData.getPublicationAuthor()) ? "Yes" : "No", "No").replace("null", "No");
        // Evaluates to "Yes", because the literal is non-empty and contains no "null". It becomes
        // the Topic's publication flag.
        String iFollowThis = StringUtils.defaultIfEmpty("Yes", "No").replace("null", "No");

        // With no publication name, the card and header are hidden and the plain back button
        // appears.
        if (!TextUtils.isEmpty(publicationName))
            showPublication(publicationName, publicationDescription, publicationImage, isSubscribed, isAuthor,publicationID);
        else {
            card_publication.setVisibility(View.GONE);
            lnl_header_publication.setVisibility(View.GONE);
            img_back.setVisibility(View.VISIBLE);
        }

        // Collects the post, author and publication values gathered so far into a Topic, which is
        // converted into thinklyPostModel below.
        Topic topic = new Topic();
        topic.setIsPublication(iFollowThis);
        topic.setPublicationName(publicationName);
        topic.setPenName(mPenName);
        topic.setPublicationImage(publicationImage);
        topic.setLike_tv(mlikeCount);
        topic.setComment_tv(String.valueOf(Cmnt_count));
        topic.setVideoUrl(videoURl);
        // A non-numeric id throws here. This runs inside fetchArticle's try, so the steps after it
        // there are skipped.
        topic.setSummary_ID(Integer.parseInt(thinklyId));
        topic.setDiscribe_tv(detaiPostHtmlContent);
        topic.setAuthor_id(authorId);
        topic.setIsPublic(isPublicPrivlic);
        topic.setPublicationId(publicationID);
        topic.setPublicationName(publicationName);
        topic.setPublicationImage(publicationImage);
        topic.setAbout_author(AboutAuthor);
        topic.setUser_img(profileImage);
        topic.setIsImFollowing(isSubscribed ? "Yes":"No");
        topic.setBg_image(cacheUrl);
        // Replaces the local model, so anything written into the old one is dropped at this point.
        thinklyPostModel = new ThinklyPostModel().convertModel(topic);

        // FollowStatus was set by setAuthorDataAccordingToModel, which fetchArticle runs before
        // this method.
        changeFollowBackground(FollowStatus);
    }

    /**
     * Shows the body when allowToShow is true, otherwise the pay panel. Both paths clear
     * showTooltip.
     */
    private void checkContentVisbility() {
        if (allowToShow) {
            showTooltip = false;
            showContent();
        } else {
            hideContent();
        }
    }

    /**
     * Shows the body, bottom bar and gift button, hides the pay panel, and shows the embed for
     * audio posts.
     */
    private void showContent() {
        htmlContent.setVisibility(View.VISIBLE);
        pay_container.setVisibility(View.GONE);
        bottom_like_comment_bar.setVisibility(View.VISIBLE);
        floating_gift_stars.show();
        if (Isaudio) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the pay panel with the publication's star price. That panel also clears Isplay and
     * hides the media.
     */
    private void hideContent() {

        showTooltip = false;
        initShowSubscribeContainer(PublicationNoOfStars, publicationID,thinkcastName);
        Log.e("IsPlay",Isplay.toString());

    }

    /**
     * Stores the author's id, name, pen name, image and follow type, and fills the header and
     * author views. A viewer who wrote the post gets no follow or message buttons. Anyone else
     * gets the gift button, and the message button follows the author's allow-messages setting.
     */
    private void setAuthorDataAccordingToModel(AuthorDataModel authorData) {
        authorId = String.valueOf(authorData.getAuthorID());
        // an author id of 0 means there is no author
        if (authorId.equals("0")) {
            authorId = "";
        }
        // Pk_UserId is compared as text with the author id, which is "" when the server sent 0.
        if (Pk_UserId != null) {
            Log.d("DETAILPAGEUSERID", Pk_UserId + "authorid" + authorId);
            if (authorId.equals(Pk_UserId)) {
                btnFollow.setVisibility(View.INVISIBLE);
                message.setVisibility(View.GONE);
            }
            else
                floating_gift_stars.show();

        }

        // The message button is visible only when the author accepts messages, and invisible
        // otherwise, keeping its space.
        if (!authorId.equals(Pk_UserId)) {
            if (authorData.isAllowedToReceiveMessage())
                message.setVisibility(View.VISIBLE);
            else
                message.setVisibility(View.INVISIBLE);
        }
        AboutAuthor = StringUtils.defaultIfEmpty(authorData.getAuthorProfileText(), "").replace("null", "");
        // "@" is stripped from the image URL. The same image fills both the header avatar and the
        // small author avatar.
        profileImage = StringUtils.defaultIfEmpty(authorData.getAuthorProfileImage().replace("@", ""), "");
        if (profileImage.length() > 0){
            Glide.with(DetailPageFragment.this).load(profileImage.replace("null", "").replace("@", "")).error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate).dontAnimate().into(userProfilePicture);
            Glide.with(DetailPageFragment.this).load(profileImage.replace("null", "").replace("@", "")).error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate).dontAnimate().into(inc_user_img);
        }
        mPenName = StringUtils.defaultIfEmpty(authorData.getAuthorPenName(), "").replace("@", "");
        detail_topic_penName.setText(mPenName);
        inc_txt_userName.setText(StringUtils.defaultIfEmpty(authorData.getAuthorName(), "").replace("Null", ""));
        String capitalizedName = WordUtils.capitalize(StringUtils.defaultIfEmpty(authorData.getAuthorName(), "").replace("@", ""));
        userName.setText(capitalizedName);
        AutherName = StringUtils.defaultIfEmpty(authorData.getAuthorName(), "");
        imageName = StringUtils.defaultIfEmpty(authorData.getAuthorProfileImage(), "");
        userName.setTag(StringUtils.defaultIfEmpty(String.valueOf(authorData.getAuthorID()), ""));
        // An empty or "null" follow type falls back to the Follow.Follow string, which
        // changeFollowBackground styles as "Follow".
        FollowStatus = StringUtils.defaultIfEmpty(authorData.getFollowType(), "").replace("null","");
        if (FollowStatus.isEmpty())
            FollowStatus = Follow.Follow.toString();
        btnFollow.setTag(FollowStatus.replace("null",""));

    }

    /**
     * Reads the post body and its metadata into the views and fields, and chooses the media layout
     * from the content type. It also sets the counts, like and bookmark state, the public or
     * private marker and the tags, reports a hit, and loads the header image or the slider.
     */
    private void setPostDataAccordingToModel(PostDataModel postData) {
        // IsImage is true only when the post has at least one image. Otherwise the top image area
        // is hidden.
        IsImage = (postData.getPostImages() != null && postData.getPostImages().size() > 0);
        contentType =  StringUtils.defaultIfEmpty(postData.getPostContentType(), "").replace("null", "");
        if (IsImage) {
            cacheUrl = StringUtils.defaultIfEmpty(postData.getPostImages().get(0).replace("@", ""), "");
        } else {
            rr_top.setVisibility(View.GONE);
        }

        videoURl = StringUtils.defaultIfEmpty(postData.getVideoURL(), "").replace("null", "").replace("@","");

        // Only URLs starting with "https" are kept. Anything else, such as a URL beginning
        // "http:", becomes "" and does not count as a video link.
        if (!videoURl.startsWith("https")){
            videoURl = "";
        }
        thinklyType = StringUtils.defaultIfEmpty(postData.getPostPayType(), "");

        // Video and newsletter checks ignore case, but the audio check below matches only an
        // uppercase A.
        Isvedio = !TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("v");
        if (Isvedio) {
            play.setVisibility(View.VISIBLE);
        }
        // Audio posts show the loading layout, build the embed page with Setup and hide the play
        // icon.
        if (contentType.equals("A")) {
            layout.setVisibility(View.VISIBLE);
            StringUtils.defaultIfEmpty(postData.getAudioURL(), "").replace("null", "").replace("@", "");
            Setup(StringUtils.defaultIfEmpty(postData.getPostOembedUrl(), "").replace("null", "").replace("@", ""));
            Isaudio = true;
            play.setVisibility(View.GONE);
        }

        // Newsletters hide the body, the top image and the "you may like" holder, and load the
        // newsletter URL into the WebView.
        if (contentType.equalsIgnoreCase("N")) {
           relativeLayout_container.setVisibility(View.GONE);
           rr_top.setVisibility(View.GONE);
           view.findViewById(R.id.fragment_holder).setVisibility(View.GONE);
           String newsletterURL = StringUtils.defaultIfEmpty(postData.getPostNewsLetterUrl().replace("null",""),"");
           setupWebview(newsletterURL);
        }

        // Runs before the header image is chosen, because setImageSlider sets mul, which decides
        // below between the slider and the single thumbnail.
        setImageSlider();

        share_url = StringUtils.defaultIfEmpty(postData.getPostURL(), "");
        mtopic_view_count = String.valueOf(postData.getPostViewCount());
        // The view count is shown as "and N Views", with N shortened.
        topic_view_count.setText(String.format("and %s Views",prefix(Long.valueOf(mtopic_view_count))));
        hashtag_1.setText(StringUtils.defaultIfEmpty(postData.getSubcategoryname(), "").replace(",", " | "));
        editPostCatgoryName = StringUtils.defaultIfEmpty(postData.getSubcategoryname(), "");
        tv_detail_page_tag_1.setText(StringUtils.defaultIfEmpty(postData.getSubcategoryname(), "l").split(",")[0]);
        // Splits the category text on commas. Example: "A,B" gives two chips, while "" gives one
        // empty element.
        tagListNameCommaSeparated = StringUtils.defaultIfEmpty(postData.getSubcategoryname(), "").replace("null","").split(",");
        Cmnt_count = postData.getPostCommentCount();
        comment_count = postData.getPostTotalCommentCount();
        topic_comment_count.setText(String.format("Comments (%s)", prefix(Long.valueOf(Cmnt_count))));
        // The "view all" text is updated only when there are more than two comments.
        if (Cmnt_count > 2)
            tv_view_all_comments.setText(String.format("View all %s comments",prefix(Long.valueOf(Cmnt_count))));

        // A positive count shows the divider and comment container. Zero hides the divider.
        if (Cmnt_count > 0) {
            view.findViewById(R.id.horizontal_divider).setVisibility(View.VISIBLE);
            comment_container.setVisibility(View.VISIBLE);
        } else
            view.findViewById(R.id.horizontal_divider).setVisibility(View.GONE);

        like_star.setTag(StringUtils.defaultIfEmpty(String.valueOf(postData.getPostID()), ""));
        imgBookmark.setTag(StringUtils.defaultIfEmpty(String.valueOf(postData.getPostID()), ""));
        String todaysDate = StringUtils.defaultIfEmpty(postData.getPostDateTime(), "");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        // A date that fails to parse leaves convertedDate unchanged, so the time label then shows
        // the previous date.
        try {
            convertedDate = df.parse(todaysDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        trending_txt_time_withImage.setText(formatDateTime.format(convertedDate));
        // unescapeJava turns escape sequences in the stored description into real characters
        // before the HTML is rendered. For example, a backslash followed by n becomes a newline.
        String htmlContentText = StringEscapeUtils.unescapeJava(String.valueOf(StringUtils.defaultIfEmpty(postData.getPostDescription(), "")));
        htmlContent.setHtml(htmlContentText);
        detaiPostHtmlContent = StringUtils.defaultIfEmpty(postData.getPostDescription(), "");
        mlikeCount = StringUtils.defaultIfEmpty(String.valueOf(postData.getPostLikeCount()), "0");
        likecount.setText(prefix(Long.valueOf(mlikeCount)));

        String mainTitle = StringEscapeUtils.unescapeJava(StringUtils.defaultIfEmpty(postData.getPostTitle(), ""));
        title.setText(mainTitle);
        s_title = mainTitle;
        adapterComment.setTitleName(s_title);
        thinklyPostModel.postData = new PostDataModel();
        // The tag "Done" or "Not Done" records the like state that onLikePostCliked toggles. The
        // same goes for the bookmark tag below.
        if (postData.isPostLike()) {
            thinklyPostModel.getPostData().setPostLiked(true);
            lnlLike.setTag("Done");
            lnlLike.setImageResource(R.drawable.ic_like_heart_selected);
        } else {
            thinklyPostModel.getPostData().setPostLiked(false);
            lnlLike.setTag("Not Done");
            lnlLike.setImageResource(R.drawable.ic_like_heart_unselected);
        }

        if (postData.isPostBookmark()) {
            lnlBookmark.setTag("Done");
            imgBookmark.setImageResource(R.drawable.bookmark_checked);
        } else {
            lnlBookmark.setTag("Not Done");
            imgBookmark.setImageResource(R.drawable.bookmark_unchecked);
        }

        // isPublicPrivlic keeps the server's text form for the Topic, while the boolean below
        // drives the views.
        isPublicPrivlic = postData.isPublic();
        if (postData.isPostPublic()) {
            public_privilic.setTag("public");
            public_privilic.setImageResource(R.drawable.public_tag);
            tv_status_description.setVisibility(View.GONE);
            if (Cmnt_count == 0) {
                view.findViewById(R.id.horizontal_divider).setVisibility(View.GONE);

            } else {
                try {
                    // Public posts with comments get a 15-pixel bottom margin under the comment
                    // container.
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) comment_container.getLayoutParams();
                    marginParams.bottomMargin = 15;
                    comment_container.setLayoutParams(marginParams);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        } else {
            view.findViewById(R.id.horizontal_divider).setVisibility(View.VISIBLE);
            public_privilic.setTag("privilic");
            is_public = "privilic";
            public_privilic.setImageResource(R.drawable.privilic_tag);
            tv_status_description.setVisibility(View.VISIBLE);
            tv_status_description.setText(String.format("%s %s", getString(R.string.detailPage_privlicDescription), detail_topic_penName.getText().toString()));
        }

        postUrl = StringUtils.defaultIfEmpty(postData.getPostURL(), "").replace("null", "");
        // Every load of the details counts as a hit.
        UpdateHits(String.valueOf(postData.getPostID()));

        // A single image goes through fetchCacheImage to the thumbnail. With several images the
        // slider shows them, and only the bitmap conversion runs.
        if (!mul)
            fetchCacheImage(cacheUrl);
        else
            cacheImage = CommonMethods.stringToBitmap(cacheUrl);

        // Tags are added only while tagSecondaryArray is empty, so a second load does not add them
        // twice.
        if (tagSecondaryArray.isEmpty()) {
            tagSecondaryArray.addAll(Arrays.asList(tagListNameCommaSeparated));
            mTagContainerLayout.setTags(tagSecondaryArray);
        }
    }

    /**
     * Loads a URL straight into the WebView with the same settings as Setup, binding the view
     * again first. The shimmer stops and the WebView appears when the page finishes loading.
     */
    private void setupWebview(String url){

        webView = (WebView) view.findViewById(R.id.webView);
        webView.setInitialScale(2);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(url);

        // The loading placeholder stays until this callback fires, because fetchArticle's own
        // stopShimmer runs only after all the setup steps.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                stopShimmer();
                webView.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Builds slider pages when the loaded post has more than one image; a single image stays with
     * the thumbnail. Each URL has "@" removed and is trimmed, and null entries are skipped.
     * Example: three URLs with one null give two pages and two dots.
     */
    private void setImageSlider(){
        if (apithinklyPostModel.getPostData().getPostImages() != null ) {
            if (apithinklyPostModel.getPostData().getPostImages().size() > 1) {
                mul = true;
                img_back.setVisibility(View.VISIBLE);
                thumbnail.setVisibility(View.GONE);
                image_preview.setVisibility(View.GONE);
                // mul is set before the loop, so setPostDataAccordingToModel takes the slider path
                // even when every URL turns out to be null.
                for (int i = 0; i < apithinklyPostModel.getPostData().getPostImages().size(); i++) {
                    String url = apithinklyPostModel.getPostData().getPostImages().get(i);
                    Sliderimg sliderimg = new Sliderimg();
                    if (url != null) {
                        url = url.replace("@","");
                        url = url.trim();
                        sliderimg.setImageurl(url);
                        sliderimgs.add(sliderimg);
                    }
                }
                // The page count is taken from the list after nulls have been skipped.
                Setupveiwpager(sliderimgs.size());
            }

    }
    }

    /**
     * Html.fromHtml decodes entities such as &amp; in the response URL. A missing or "null"
     * response id becomes "0", which means no response.
     */
    private void setPostResponseDataAccordingToModel(PostResponseDataModel postResponseData) throws ParseException {
        responseURL = Html.fromHtml(StringUtils.defaultIfEmpty(postResponseData.getPostResponseURL(), "")).toString();
        responseId = StringUtils.defaultIfEmpty(postResponseData.getPostResponseID(), "0").replace("null", "0");
        postUrl = StringUtils.defaultIfEmpty(postResponseData.getPostResponseURL(), "").replace("null", "");
        response = StringUtils.defaultIfEmpty(postResponseData.getPostResponseReason(), "").replace("null", "");
        responseImage = StringUtils.defaultIfEmpty(postResponseData.getPostResponseImage(), "").replace("@", "");
        // The response section is built only while showTooltip is still true.
        if (showTooltip) {
            if (responseURL != null && responseId != null &&
                    !responseId.equals("0")) {
                setOrangeToolbar(postResponseData);
            } else {
                setBlackToolbar();
            }
        }

    }

    /**
     * Copies the plan type and the expiry flag when subscription data exists. The text "null" for
     * the type becomes "Free", and a missing type becomes "".
     */
    private void setPublicationSubscriptionData(PublicationDataModel publicationData) {
        if (publicationData.getPublicationSubscriptionData() != null) {
            // Example: "null" becomes "Free", which setPublicationDataAccordingToModel then treats
            // as subscribed.
            SubscriptionType = StringUtils.defaultIfEmpty(publicationData.getPublicationSubscriptionData().getSubscriptionType(), "").replace("null","Free");
            IsSubscriptionExpired = publicationData.getPublicationSubscriptionData().isSubscriptionExpired();
        }
    }
    /**
     * Requests the post details with the user id and token, and on code "00" fills the page. The
     * sections are filled in order: author, post, response, publication, then "you may like" and
     * comments. A null body or another code is only logged, and the shimmer keeps running. A
     * transport failure shows a toast.
     */
    private void fetchArticle() {

        showShimmer();
        APIInterface apiInterface = APIClient.getClient("https://api.readerapp.example/api/").create(APIInterface.class);
        Call<GenericResponseModel<ThinklyDetailsModel>> getthinklyDetails = apiInterface.GetThinklyDetailsByID(Pk_UserId,AppInfo.getInstance().getFbToken(),thinklyId);

        getthinklyDetails.enqueue(new Callback<GenericResponseModel<ThinklyDetailsModel>>() {
            @Override
            public void onResponse(Call<GenericResponseModel<ThinklyDetailsModel>> call, Response<GenericResponseModel<ThinklyDetailsModel>> response) {

                // The code is compared ignoring case, and a null body or null code counts as
                // failure.
                if (response.body() != null && response.body().getResponseCode() != null
                        && response.body().getResponseCode().equalsIgnoreCase("00")) {
                    Log.e("DetailPage",new Gson().toJson(response.body().getResponseData()));

                    bottom_like_comment_bar.setVisibility(View.VISIBLE);
                    try {
                        // Saved first, because setImageSlider, changePubFollow and
                        // initBottomPlayer read the model back through this field.
                        apithinklyPostModel = response.body().getResponseData().getThinklyDetails();
                        if (apithinklyPostModel != null) {
                            fragmentCallBack.onPageSelected(apithinklyPostModel,response.body().getResponseData().isAllowedToShow());
                            // The balance is rounded to a whole number, so "12.6" becomes "13". An
                            // empty balance becomes "0". Text that is not a number throws and
                            // stops the setup here.
                            setUserStarBalance( !TextUtils.isEmpty(response.body().getResponseData().getUserBalance()) ? String.valueOf(Math.round(Float.parseFloat(response.body().getResponseData().getUserBalance()))) : "0");
                            setAllowToShow(response.body().getResponseData().isAllowedToShow());
                            // Author data first, because the post and publication steps compare
                            // authorId with the user id.
                            setAuthorDataAccordingToModel(apithinklyPostModel.getAuthorData());
                            setPostDataAccordingToModel(apithinklyPostModel.getPostData());
                            setPostResponseDataAccordingToModel(apithinklyPostModel.getPostResponseData());
                            setPublicationDataAccordingToModel(apithinklyPostModel.getPublicationData());
                            Log.e("DetailPage", "StarBal:" + UserStarBalance +" AllowToShow:" + String.valueOf(allowToShow));
                            stopShimmer();
                            // Sections are added only when the app has a detail config.
                            if (AppInfo.getInstance().getThinklyDetailConfig() != null ){
                                attachYouMayLikeFragment();
                            }

                            // With no comments the spinner is hidden now. Otherwise
                            // viewcommentsOriginal hides it after fetching the first 4.
                            if (Cmnt_count == 0) {
                                pbHeaderProgress.setVisibility(View.GONE);
                            } else {
                                viewcommentsOriginal(authorId, thinklyId, "0", "4");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("DetailPage",e.getMessage() + "parsing error");
                    }

                } else {
                    // A non-success response leaves the shimmer running and the page empty.
                    Log.e("DetailPage","api error" +thinklyId);
                }
            }

            // A network or parsing failure shows a toast and leaves the page in its loading state.
            @Override
            public void onFailure(Call<GenericResponseModel<ThinklyDetailsModel>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(appCompatActivity, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Routes taps by view id. The user name and the author row both open the profile, the two like
     * views open the likers list, and the message icon and "view all" both open the comment list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_topic_Toolbar_Image:
                onTumbnailClicked();
                break;
            case R.id.topic_detail_user_name:
                goToProfileActivity();
                break;
            case R.id.topic_user_detial_ll:
                goToProfileActivity();
                break;
            // Following is handled by the host, which receives the author and the state stored in
            // the button's tag.
            case R.id.bttn_topic_inside_follow:
               openFollowAuthorDialog();
                break;
            case R.id.lnlBookmark_detailPg:
                onBookmarkClicked();
                break;
            case R.id.lnlStar:
                onLikePostCliked();

                break;
            // Both like labels lead to the same likers list.
            case R.id.tv_topic_discription_like:
            case R.id.home_topic_like:
                goToPostLikedByActivity();
                break;
            case R.id.share_Post:
                onSharePostClicked();
                break;
            case R.id.ll_new_post:
                onRespondOnPostClicked();
                break;
            case R.id.tv_view_all_comments_linear:
                goToViewAllCommentsActivity();
                break;
            case R.id.imbtn_inside_detsil_inbox:
                goToChatActivity();
                break;
            case R.id.messageNoti1:
                goToViewAllCommentsActivity();
                break;

            case R.id.cardResponse:
                onCardResponseClicked();
                break;
            case R.id.img_back:
                onBackClicked();
                break;
            case R.id.imv_submit_comment:
                onSubmitCommentClicked();
                break;
            case R.id.floating_gift_stars:
            onFabGiftStarsClicked();
            break;
            // Closing the player hides it, stops speech and clears the highlight.
            case R.id.close_player:
                CommonMethods.logIntoAnalyticsForOtherEvents(getContext(), "DETAILPAGE", "LISTEN_CLOSE", "LISTEN_CLOSE");
                showTTSPlayer(false);
                stopTextToSpeech();
                CommonMethods.vibrateOnClick(appCompatActivity);
                break;
            case R.id.listen_icon:
                // Toggles by the engine's own state: a tap pauses while it is speaking and resumes
                // otherwise. tts must already exist, since initBottomPlayer creates it.
                isSpeaking(!tts.isSpeaking());
                CommonMethods.vibrateOnClick(appCompatActivity);
                break;
        }

    }

    /**
     * Shows or hides the speech player, and keeps the screen on only while it is visible.
     */
    private void showTTSPlayer(boolean status){
        tts_player_cv.setVisibility(status ? View.VISIBLE : View.GONE);
        tts_player_cv.setKeepScreenOn(status);
    }

    /**
     * Opens the list of users who liked the post, unless the like count is "0".
     */
    private void goToPostLikedByActivity() {
        try {
            if (!mlikeCount.equals("0")) {
                Intent intent = new Intent(appCompatActivity, FollowersMain.class);
                intent.putExtra("summary_id", summary_id);
                intent.putExtra("userId", authorId);
                intent.putExtra("toolbar_title", "Liked By");
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server to gift stars after a store purchase, sending the author, quantity, post,
     * user and purchase payload. Code "00" logs the gift and shows the thank-you dialog. The
     * progress dialog closes on every outcome.
     */
    private void buyandGiftStars(String AuthorId, String StarQuantity, String summaryid, String buyGiftStardata){
        CommonMethods.showDialog(appCompatActivity);
        new WebServiceTask(appCompatActivity, "StarAwards/BuyandGiftStars", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {

                try {
                    JSONObject rootObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String responseCode = rootObj.getString("responseCode");
                    // Other codes close the dialog with no message to the user.
                    if (responseCode.equals("00")) {
                        CommonMethods.logIntoAnalyticsForOtherEvents(appCompatActivity, "", "new_thinkly", "GIFT_A_STAR_DONE");
                        bp.showDialog(detail_topic_penName.getText().toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    CommonMethods.dismissDialog(appCompatActivity);
                }

            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(appCompatActivity);
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(appCompatActivity);
            }
        }, new String[]{AuthorId, StarQuantity, summaryid, Pk_UserId, buyGiftStardata}).execute();
    }

    /**
     * Buys one star through the billing helper, then gifts it. A failed purchase shows a toast,
     * and the exception callback does nothing.
     */
    private void buyStarFromPlayStoreandGiftStars(){
        bp.purchaseStars(appCompatActivity, "buy.one.star", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                Purchase buyStar = (Purchase) result;
                // The purchase is consumed, as Play Billing requires before the same one-time
                // product can be bought again.
                bp.consumePurchasedStars(buyStar);
                // The purchase's text form is sent as the gift payload, for one star on the
                // current post.
                buyandGiftStars(authorId,"1",summary_id,result.toString());

            }

            @Override
            public void onFailed(Object result) {
                Toast.makeText(appCompatActivity,"Sending gift failed",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {

            }
        });
    }

    /**
     * Gifts stars from the user's balance. Code "00" thanks the user and lowers the local balance
     * by one. Code "04" falls back to buying a star from the store. Other codes only close the
     * dialog.
     */
    private void giftStars(String AuthorId, String StarQuantity, String summaryid, String giftStardata){
        CommonMethods.showDialog(appCompatActivity);
        new WebServiceTask(appCompatActivity, "StarAwards/AddhocAwards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                CommonMethods.dismissDialog(appCompatActivity);
                try {
                    JSONObject rootObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String responseCode = rootObj.getString("responseCode");

                    // "00" means the gift succeeded. "04" triggers the store purchase path.
                    if (responseCode.equals("00")) {
                        CommonMethods.logIntoAnalyticsForOtherEvents(appCompatActivity, "", "new_thinkly", "GIFT_A_STAR_DONE");
                        bp.showDialog(detail_topic_penName.getText().toString());
                        // Example: a balance of "3" becomes "2". A balance of "0" stays "0", so it
                        // never goes negative.
                        int news = Integer.parseInt(StringUtils.defaultIfEmpty(UserStarBalance,"0"));

                        if (news != 0){
                            news--;
                            UserStarBalance = String.valueOf(news);
                        }
                        else{
                            UserStarBalance = String.valueOf(0);
                        }
                    }
                    else if (responseCode.equals("04")){
                        buyStarFromPlayStoreandGiftStars();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    CommonMethods.dismissDialog(appCompatActivity);
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(appCompatActivity);
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(appCompatActivity);
            }
        }, new String[]{AuthorId, StarQuantity, summaryid, Pk_UserId, giftStardata}).execute();
    }

    /**
     * Asks the user to confirm a single-star gift to the author. A balance of at least 1 is spent
     * with giftStars. A null, empty or zero balance buys a star from the store instead. The chosen
     * count passed to accept is not read.
     */
    private void showDialogueAndGift() {
        try {
            CommonMethods.buyStarsToAuthorAlertWindow(appCompatActivity, detail_topic_penName.getText().toString(), new OnDialogueBuyStars() {
                @Override
                public void accept(float starCount) {

                    // UserStarBalance is a whole number after fetchArticle's rounding, so parseInt
                    // accepts it.
                    if (UserStarBalance != null){
                        if (!UserStarBalance.isEmpty()){
                            if (Integer.parseInt(UserStarBalance) >= 1)
                            {
                                giftStars(authorId,"1",summary_id,"gifted single star from detail page");
                            }
                            else{
                                buyStarFromPlayStoreandGiftStars();
                            }
                        }
                        else{
                            buyStarFromPlayStoreandGiftStars();
                        }
                    }
                    else {
                        buyStarFromPlayStoreandGiftStars();
                    }
                }
                @Override
                public void deny() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the tap and opens the gift confirmation.
     */
    private void onFabGiftStarsClicked() {
        try {

            CommonMethods.logIntoAnalyticsForOtherEvents(appCompatActivity, "", "new_thinkly", "GIFT_A_STAR_CLICK");
            showDialogueAndGift();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the response page with the response id, URL, reason and image plus this post's title,
     * video URL, pen name and content type.
     */
    private void onCardResponseClicked() {
        try {
            Intent detail_page_response = new Intent(appCompatActivity, DetailPageResponse.class);
            detail_page_response.putExtra("responseId", responseId);
            detail_page_response.putExtra("responseUrl", responseURL);
            detail_page_response.putExtra("response", response);
            detail_page_response.putExtra("title", s_title);
            detail_page_response.putExtra("responseImage", responseImage);
            detail_page_response.putExtra("videoUrl", videoURl);
            detail_page_response.putExtra("penName",detail_topic_penName.getText().toString() );
            detail_page_response.putExtra("thinklycontenttype",contentType);
            startActivity(detail_page_response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the full comment list for this post, passing the author, post id, total count and
     * title.
     */
    private void goToViewAllCommentsActivity(){
        CommonMethods.logIntoAnalyticsForOtherEvents(appCompatActivity, "", "new_thinkly", "COMMENT_POST_CLICK");
        Intent intent = new Intent(appCompatActivity, CommentListViewActivity.class);
        intent.putExtra("authorId", authorId);
        intent.putExtra("postId", summary_id);
        // comment_count is the server's total count text, set in setPostDataAccordingToModel.
        intent.putExtra("commentCount", comment_count);
        intent.putExtra("title", s_title);
        startActivity(intent);
    }

    /**
     * Opens a chat with the author, then registers the author in the user's chat list on the
     * server.
     */
    private void goToChatActivity() {
        try {
            Intent intent = new Intent(appCompatActivity, MainChat.class);
            // The regex clears the pen name only when it is exactly "null".
            intent.putExtra("userName", detail_topic_penName.getText().toString().replaceAll("^null$", ""));
            intent.putExtra("userId", authorId);
            intent.putExtra("userImage", profileImage);
            intent.putExtra("isSharePost", false);
            intent.putExtra("sharePostId", "");
            intent.putExtra("shareImage", "");
            intent.putExtra("shareTitle", "");
            intent.putExtra("shareDescription", "");
            intent.putExtra("shareResponseUrl", "");
            startActivity(intent);
            // Runs after startActivity. It is fire-and-forget, with empty callbacks.
            insertUserToChatList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertUserToChatList() {
        new WebServiceTask(appCompatActivity, "InsertChatUserList", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{Pk_UserId, authorId}).execute();
    }

    /**
     * Passes the author's id, pen name and current follow type to the host. Before loading, the
     * button's tag is null, so the call throws and the exception is only printed.
     */
    private void openFollowAuthorDialog() {
        try {
            String authorName = detail_topic_penName.getText().toString().replaceAll("^null$", "");
            // The tag comes from setAuthorDataAccordingToModel, or from changeFollowBackground
            // after a change.
            String followStatus = btnFollow.getTag().toString().replace("null","");
            fragmentCallBack.onFollowUser(authorId, authorName, followStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user-name tag holds the author id once setAuthorDataAccordingToModel has run. Before
     * that, taps are ignored.
     */
    private void goToProfileActivity() {
        if (userName.getTag() == null) {
            return;
        }
        showUserProfile(userName.getTag().toString());
    }

    private void showUserProfile(String userID) {
        Intent intent = new Intent(appCompatActivity, UserProfileActivity.class);
        intent.putExtra("userId", userID);
        intent.putExtra("IsUser", "no");
        startActivity(intent);
    }

    /**
     * Saves a bookmark when a network is available, otherwise shows the no-internet alert. The
     * server result is ignored.
     */
    private void insertBookmark(final String summaryID) {
        if (CommonMethods.isNetworkAvailable(appCompatActivity)) {
            new WebServiceTask(appCompatActivity, "InsertBookmarkRating222", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailed(Object result) {
                }

                @Override
                public void onException(Object result) {
                }
            }, new String[]{Pk_UserId, summaryID}).execute();
        } else {
            CommonMethods.customeAlertThinkly(appCompatActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }

    }

    /**
     * Removes a bookmark under the same network check as insertBookmark. The server result is
     * ignored.
     */
    private void DeleteBookmark(final String summaryID) {
        if (CommonMethods.isNetworkAvailable(appCompatActivity)) {
            new WebServiceTask(appCompatActivity, "DeleteBookmark", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailed(Object result) {
                }

                @Override
                public void onException(Object result) {
                }
            }, new String[]{Pk_UserId, summaryID}).execute();
        } else {
            CommonMethods.customeAlertThinkly(appCompatActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Toggles the bookmark from the tag state. It updates the icon and the local model, calls the
     * server and posts the change on the EventBus so other screens can update. The event carries
     * "Done" or "NotDone".
     */
    private void onBookmarkClicked() {
        try {
            CommonMethods.logIntoAnalyticsForOtherEvents(appCompatActivity, "", "new_thinkly", "BOOKMARK_CLICK");
            // The tag is set only after the post has loaded. Earlier taps do nothing beyond the
            // analytics log.
            if (lnlBookmark.getTag() == null) {
                return;
            }
            LikeCountChangeFromDetailPage likeCountChangeFromDetailPage = new LikeCountChangeFromDetailPage();
            likeCountChangeFromDetailPage.setSummaryid(thinklyId);
            // imgBookmark's tag holds the post id, set in setPostDataAccordingToModel.
            if (lnlBookmark.getTag().toString().equals("Not Done")) {
                insertBookmark(imgBookmark.getTag().toString());
                lnlBookmark.setTag("Done");
                likeCountChangeFromDetailPage.setIsBookmark("Done");
                thinklyPostModel.getPostData().setPostBookmarked("Done");
                imgBookmark.setImageResource(R.drawable.bookmark_checked);
                isBookmarkClicked = true;
            } else {
                lnlBookmark.setTag("Not Done");
                likeCountChangeFromDetailPage.setIsBookmark("NotDone");
                thinklyPostModel.getPostData().setPostBookmarked("NotDone");
                imgBookmark.setImageResource(R.drawable.bookmark_unchecked);
                isBookmarkClicked = true;
                DeleteBookmark(imgBookmark.getTag().toString());
            }

            // The event names the post by thinklyId.
            bus.post(likeCountChangeFromDetailPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a like for the post. Failures and exceptions show an alert, and there is a separate
     * no-internet alert. insertDisLike uses the same endpoint with "0" in place of "1".
     */
    private void insertLike(String summaryid) {
        if (CommonMethods.isNetworkAvailable(appCompatActivity)) {
            new WebServiceTask(appCompatActivity, "InsertLikeDislike", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.customeAlertThinkly(appCompatActivity, "Alert", "Error occurred", "Ok", "noInternet");
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.customeAlertThinkly(appCompatActivity, "Alert", "Error occurred", "Ok", "noInternet");
                }
            }, new String[]{Pk_UserId, summaryid, "1", "like", preference_channelId}).execute();
        } else {
            CommonMethods.customeAlertThinkly(appCompatActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Removes the like through the same endpoint as insertLike, with "0" as the value.
     */
    private void insertDisLike(String summaryid) {
        if (CommonMethods.isNetworkAvailable(appCompatActivity)) {
            new WebServiceTask(appCompatActivity, "InsertLikeDislike", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.customeAlertThinkly(appCompatActivity, "Alert", "Error occurred", "Ok", "noInternet");
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.customeAlertThinkly(appCompatActivity, "Alert", "Error occurred", "Ok", "noInternet");
                }
            }, new String[]{Pk_UserId, summaryid, "0", "like", preference_channelId}).execute();
        } else {
            CommonMethods.customeAlertThinkly(appCompatActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Toggles the like. The icon, count and local model change first, then the server call is
     * made, and an event is posted. Example: a count of "9" shows 10 after liking. Unliking lowers
     * it by one, but "0" stays "0".
     */
    private void onLikePostCliked() {
        try {
            CommonMethods.logIntoAnalyticsForOtherEvents(appCompatActivity, "", "new_thinkly", "LIKE_POST_CLICK");
            // lnlLike's tag is set when the post loads, so a tap before then throws inside the try
            // and does nothing.
            if (lnlLike.getTag().toString().equals("Not Done")) {
                lnlLike.setTag("Done");
                lnlLike.setImageResource(R.drawable.ic_like_heart_selected);
                int mLikecount = Integer.parseInt(mlikeCount);
                mLikecount = mLikecount + 1;
                likecount.setText(String.format("%s",prefix(Long.valueOf(mLikecount))));
                mlikeCount = String.valueOf(mLikecount);
                isLikeClicked = "CLICKED";
                thinklyPostModel.getPostData().setPostLiked(true);
                thinklyPostModel.getPostData().setPostLikeCount(Integer.parseInt(mlikeCount));
                thinklyPostModel.getPostData().setPostLikedByUser(mlikeCount);
                insertLike(like_star.getTag().toString());
            } else {
                lnlLike.setTag("Not Done");
                lnlLike.setImageResource(R.drawable.ic_like_heart_unselected);
                // Zero is not decremented, so the count cannot go below zero.
                if (Integer.parseInt(mlikeCount) != 0) {
                    int mLikecount = Integer.parseInt(mlikeCount);
                    mLikecount = mLikecount - 1;
                    likecount.setText(String.format("%s",prefix(Long.valueOf(mLikecount))));
                    mlikeCount = String.valueOf(mLikecount);
                }
                thinklyPostModel.getPostData().setPostLiked(false);
                thinklyPostModel.getPostData().setPostLikeCount(Integer.parseInt(mlikeCount));
                thinklyPostModel.getPostData().setPostLikedByUser(mlikeCount);
                insertDisLike(like_star.getTag().toString());
                isLikeClicked = "REMOVEDLIKE";
            }

            // The event carries the post id, the like state and the like count.
            LikeCountChangeFromDetailPage likeCountChangeFromDetailPage = new LikeCountChangeFromDetailPage();
            // The count sent is the label text, so it may be a shortened form from prefix rather
            // than the raw number.
            String likeCount = likecount.getText().toString();
            likeCountChangeFromDetailPage.setSummaryid(summary_id);
            if (isLikeClicked.equals("CLICKED")) {
                likeCountChangeFromDetailPage.setIsLiked("True");
            } else if (isLikeClicked.equals("REMOVEDLIKE")) {
                likeCountChangeFromDetailPage.setIsLiked("False");
            } else if (isLikeClicked.equals("NOTCLICKED")) {
                likeCountChangeFromDetailPage.setIsLiked("");
            }
            likeCountChangeFromDetailPage.setLikeCount(likeCount);
            bus.post(likeCountChangeFromDetailPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the post only after a share URL has loaded. The description's length is passed as
     * text along with the description.
     */
    private void onSharePostClicked() {
        try {
            if (!share_url.equals(""))
                CommonMethods.sharePost(appCompatActivity, share_url, title.getText().toString(), cacheUrl, summary_id, authorId, String.valueOf(detaiPostHtmlContent.length()), detaiPostHtmlContent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Shows the comment box, hides the bottom bar, focuses the box and forces the soft keyboard
     * open.
     */
    private void onCommentPostClicked() {
        try {
            write_comment_container.setVisibility(View.VISIBLE);
            lnlBottomBar.setVisibility(View.INVISIBLE);
            DetailPg_writeComment.requestFocus();
            InputMethodManager imm = (InputMethodManager) appCompatActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Logs the tap and shows the respond prompt with this post's id, response image, response URL
     * and title.
     */
    private void onRespondOnPostClicked(){
        CommonMethods.logIntoAnalyticsForOtherEvents(appCompatActivity, "", "new_thinkly", "RESPOND_CLICK");
        CommonMethods.customAppClueForNewPostRepsond(getActivity(), summary_id,responseImage,responseURL,title.getText().toString());
    }

    /**
     * Posts a comment with the users tagged in it, sending user, author, post, channel, text and
     * tags. Code "000" refreshes the preview with up to 5 comments and leaves the dialog to that
     * call. Any other code closes the dialog. In both cases the page then scrolls to the bottom.
     */
    private void insertComment(String userId, String authorId, String summaryId, String commentText, String usersToTag) {
        CommonMethods.showDialog(appCompatActivity);
        new WebServiceTask(appCompatActivity, "InsertComments", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject rootObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String code = rootObj.getString("responseCode");
                    // On success the progress dialog stays open until viewcommentsOriginal closes
                    // it.
                    if (code.equals("000")) {
                        viewcommentsOriginal(authorId, summary_id, "0", "5");
                    } else {
                        CommonMethods.dismissDialog(appCompatActivity);
                    }
                    // The scroll runs whatever the response code is.
                    CommonMethods.scrollTobottom(appCompatActivity, nestedScrollView);

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.dismissDialog(appCompatActivity);
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(appCompatActivity);
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(appCompatActivity);
            }
        }, new String[]{userId, authorId, summaryId, preference_channelId, commentText, usersToTag}).execute();
    }

    /**
     * Sends the typed comment while the comment box is visible, and otherwise hides the box. The
     * box is cleared, the keyboard hidden and the counts updated before the server answers.
     */
    private void onSubmitCommentClicked() {
        String writeComment = DetailPg_writeComment.getText().toString();
        try {
            // When the box is not shown, a tap only hides its container.
            if (DetailPg_writeComment.isShown()) {
                if (writeComment == null || writeComment.equals("")) {
                    CommonMethods.customeAlertThinkly(appCompatActivity, "Alert", appCompatActivity.getResources().getString(R.string.ALERT_NO_COMMENTS), "Ok", "category");
                } else {
                    insertComment(Pk_UserId, authorId, summary_id, writeComment, mentionLayout.getUsersToTag().toString());
                    DetailPg_writeComment.setText("");
                    lnlBottomBar.setVisibility(View.VISIBLE);
                    thinklyPostModel.getPostData().setPostCommentCount(Cmnt_count + 1);
                    CommonMethods.hideKeyboard(appCompatActivity, DetailPg_writeComment);
                    int newCmntCount = Integer.parseInt(String.valueOf(Cmnt_count));
                    newCmntCount = newCmntCount + 1;

                    // Example: Cmnt_count 2 becomes 3, which shows "View all 3 comments".
                    // Cmnt_count 1 becomes 2, which keeps the link invisible.
                    if (newCmntCount > 2) {
                        tv_view_all_comments_linear.setVisibility(View.VISIBLE);
                        tv_view_all_comments.setText(String.format("View all %s comments",prefix(Long.valueOf(newCmntCount))));
                    } else {
                        tv_view_all_comments_linear.setVisibility(View.INVISIBLE);
                    }

                    topic_comment_count.setText(String.format("Comments (%s)", prefix(Long.valueOf(newCmntCount))));
                    Cmnt_count = newCmntCount;
                    comment_container.setVisibility(View.VISIBLE);

                    // Tells other screens the post's new comment count through the EventBus.
                    LikeCountChangeFromDetailPage likeCountChangeFromDetailPage = new LikeCountChangeFromDetailPage();
                    likeCountChangeFromDetailPage.setSummaryid(summary_id);
                    if (Cmnt_count != 0)
                        likeCountChangeFromDetailPage.setCommentCount(String.valueOf(Cmnt_count));
                    else
                        likeCountChangeFromDetailPage.setCommentCount("0");
                    bus.post(likeCountChangeFromDetailPage);
                }
            } else {
                write_comment_container.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps on the header image. Offline shows an alert. A playable video opens the player,
     * and a locked video opens the subscription sheet. Any other post opens the full-size photo.
     */
    private void onTumbnailClicked() {
        try {

            if (CommonMethods.isNetworkAvailable(appCompatActivity)) {
                // A video post with an empty video URL does nothing on tap.
                if (Isvedio) {
                    if (Isplay) {
                        if (!TextUtils.isEmpty(videoURl)) {
                            Intent videoIntent = new Intent(appCompatActivity, VideoPlayerActivity.class);
                            videoIntent.putExtra("topic",thinklyPostModel);
                            videoIntent.putExtra("Isfromtv",true);
                            videoIntent.putExtra("adapterPosition", adapterPosition);
                            // The local post model goes to the player, together with the adapter
                            // position and a flag.
                            startActivityForResult(videoIntent, RESULT_FROM_VIDEOACTIVITY);
                            // The host activity is finished right after the player starts.
                            appCompatActivity.finish();
                        }

                    } else {
                       buySubscription();
                    }
                } else {
                    // Opens the full-size viewer for the header image URL.
                    Intent intent = new Intent(appCompatActivity, Fuulphoto.class);
                    intent.putExtra("url", cacheUrl);
                    startActivity(intent);
                }
            } else {
                CommonMethods.customeAlertThinkly(appCompatActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(appCompatActivity, "Oops Something went wrong", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Receives the comment rebuilt by the mention picker and puts it in the box with the cursor at
     * the end.
     */
    @Override
    public void callback(ArrayList<TagUserListPojo> users, String htmlText) {
        Log.d("DetailPage", "ffg");
        if (DetailPg_writeComment.isShown()) {
            // The mention watcher is detached first, so the setText below does not start another
            // user search.
            DetailPg_writeComment.removeTextChangedListener(commentTextWatcher);
            mentionLayout.hideallLayouts();
            DetailPg_writeComment.setText(Html.fromHtml(htmlText));
            DetailPg_writeComment.setSelection(DetailPg_writeComment.getText().length());
            // Attached again after the text and cursor are set.
            DetailPg_writeComment.addTextChangedListener(commentTextWatcher);
        }

    }

    /**
     * Blanks the WebView and hides it. A null WebView is skipped.
     */
    private void stopWebview(){
        if (webView != null){
            webView.loadUrl("");
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Back first closes an open comment box, discarding its text, and finishes the activity only
     * if no box is open. The WebView is stopped in every case, including after an exception.
     */
    public void onBackClicked() {
        try {
            // The watcher is detached while the text is cleared, as in callback, so no search
            // starts.
            if (write_comment_container != null && write_comment_container.getVisibility() == View.VISIBLE) {
                CommonMethods.hideKeyboard(appCompatActivity, DetailPg_writeComment);
                DetailPg_writeComment.removeTextChangedListener(commentTextWatcher);
                mentionLayout.hideallLayouts();
                DetailPg_writeComment.setText("");
                DetailPg_writeComment.setSelection(0);
                DetailPg_writeComment.addTextChangedListener(commentTextWatcher);
                write_comment_container.setVisibility(View.INVISIBLE);
                lnlBottomBar.setVisibility(View.VISIBLE);
            } else {
                appCompatActivity.finish();
            }
            // Runs after either branch, so the embed also goes quiet when only the comment box was
            // closed.
            stopWebview();
        } catch (Exception e) {
            e.printStackTrace();
            stopWebview();
        }
    }

    /**
     * Lets the host update the comment preview and counts after a comment changes elsewhere.
     */
    public void refreshCommentView(int commentCount, CommentPojo commentPojo){
        setCommentLayoutVisiblity();
        setCommentCount(commentCount);
        setDetailsToCommentLayout(commentPojo);
    }

    /**
     * Sets the body size in dp. A null check covers calls made before the views are bound.
     */
    public void setContentTextSize(int size){
        if (htmlContent != null){
            htmlContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
        }
    }

    /**
     * Opens the speech player for posts the user may read: free posts or a paid plan, never
     * newsletters. The player must be hidden at the time, so a repeated call does not restart it.
     * The publication image is used as artwork when there is one, else the author image.
     */
    public void initBottomPlayer() {
        // Example: a paid post on a free plan gets no player.
        if ((thinklyType.equalsIgnoreCase("Free") || SubscriptionType.equalsIgnoreCase("Paid"))
                && !contentType.equalsIgnoreCase("N")) {
            if (tts_player_cv.getVisibility() == View.GONE) {
                showTTSPlayer(true);
                tts_pen_name_tv.setText(!TextUtils.isEmpty(mPenName) ? mPenName : AutherName);
                if (CommonMethods.isValidContextForGlide(appCompatActivity)) {
                    String authorImage;
                    // Publication artwork comes first. The author's image is used only when there
                    // is no publication.
                    if (getApithinklyPostModel().getPublicationData() != null)
                        authorImage = getApithinklyPostModel().getPublicationData().getPublicationImage();
                    else
                        authorImage = null;
                    String profileImage = getApithinklyPostModel().getAuthorData().getAuthorProfileImage() != null ? getApithinklyPostModel().getAuthorData().getAuthorProfileImage().replace("@", "") : "";
                    Glide.with(appCompatActivity).load(authorImage != null ? authorImage.replace("@", "") : profileImage).centerCrop().into(tts_author_img);
                }

                tts_title_tv.setText(title.getText());
                // Starting paused at sentence 0 makes the first onStart highlight from offset 0.
                // paraList is not cleared, so a second session reuses the sentences split the
                // first time.
                ttsListPos = 0;
                ttsStartPos = 0;
                is_tts_paused = true;

                // Speech starts once the engine reports it is ready.
                initTextToSpeech();
            }
        }
    }

    /**
     * Creates a new speech engine, shutting down any previous one. On success it hides the
     * spinner, shows the play icon, sets UK English, attaches the highlight listener and starts
     * speaking. On failure the spinner stays and nothing is spoken.
     */
    private void initTextToSpeech() {
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(appCompatActivity, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    progress_player.setVisibility(View.GONE);
                    listen_icon.setVisibility(View.VISIBLE);
                    // The language is set before the first speak call.
                    tts.setLanguage(Locale.UK);
                    tts.setOnUtteranceProgressListener(utteranceProgressListener);
                    isSpeaking(true);
                }
            }
        });
    }


    /**
     * Scrolls so the line holding the character is at the top. Before htmlContent has been laid
     * out, getLayout returns null, and the exception is caught and printed.
     */
    private void scrollToTextViewIndex(int charIndex) {
        try {
            Layout htmlContentLayout = htmlContent.getLayout();
            // The line is found from the character offset in the laid-out text.
            int line = htmlContentLayout.getLineForOffset(charIndex);
            int top = htmlContentLayout.getLineTop(line);
            nestedScrollView.smoothScrollTo(0, top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses speech and paints the whole body background white.
     */
    private void stopTextToSpeech() {
        isSpeaking(false);
        setHtmlContentSpan(0, getHtmlContent().getText().length(), Color.parseColor("#FFFFFF"));
    }

    /**
     * Switches the icon between pause and play, then starts or stops speech. With no engine yet,
     * only the icon changes.
     */
    private void isSpeaking(boolean isSpeaking) {
        listen_icon.setImageDrawable(ContextCompat.getDrawable(appCompatActivity, isSpeaking ? R.drawable.jc_click_pause_selector : R.drawable.ic_baseline_play_circle_outline_24));

        // onPause and onDestroy call through here, so the null check lets them run before any
        // engine exists.
        if (tts != null) {
            if (isSpeaking) {
                CommonMethods.logIntoAnalyticsForOtherEvents(getContext(), "DETAILPAGE", "LISTEN_PLAY", "LISTEN_PLAY");
                playSpeech(getHtmlContent().getText().toString());
            } else {
                CommonMethods.logIntoAnalyticsForOtherEvents(getContext(), "DETAILPAGE", "LISTEN_PAUSE", "LISTEN_PAUSE");
                is_tts_paused = true;
                tts.stop();
                setHtmlContentSpan(0, getHtmlContent().getText().length(), Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * The first call splits the text and flushes the queue. Later calls add the current sentence
     * to the queue. String.split drops trailing empty parts, so "Hi. There." gives "Hi" and "
     * There", and the missing dot between them is what the +1 in onStart skips.
     */
    private void playSpeech(String string) {

        // The string argument is only read on the first call. Later calls speak from the stored
        // sentences.
        if (paraList.size() > 0) {
            tts.speak(getTextAtPosition(ttsListPos), TextToSpeech.QUEUE_ADD, null, "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED");
        } else {
            // speak the content sentence by sentence
            paraList = Arrays.asList(string.split("\\."));
            tts.speak(getTextAtPosition(ttsListPos), TextToSpeech.QUEUE_FLUSH, null, "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED");
        }
    }

    /**
     * Returns the sentence at i. An index outside the list resets the cursor to the first sentence
     * and returns that instead.
     */
    private String getTextAtPosition(int i) {
        try {
            return paraList.get(i);
        } catch (Exception exception) {
            // Also resets the highlight start, so playback after the last sentence starts again
            // from the top.
            ttsListPos = 0;
            ttsStartPos = 0;
            return paraList.get(ttsListPos);
        }

    }

    /**
     * Adds a background span over the range. A range outside the text throws, and the exception is
     * only printed.
     */
    private void setHtmlContentSpan(final int startPos, final int endPos, final int colorCode) {

        // Posting to the view's queue puts the change on the UI thread, after work already queued
        // there.
        htmlContent.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Spannable spannable = new SpannableString(htmlContent.getText());
                    spannable.setSpan(new BackgroundColorSpan(colorCode), startPos, endPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    htmlContent.setText(spannable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Clears the highlight, stops speech and releases the engine when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTextToSpeech();
        // Set to null after shutdown, so later isSpeaking calls only update the icon.
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }

    /**
     * Only logs. Speech and the embed are stopped in onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.e("onStop","Called");
    }
}
