/*
 * Shows one discussion post whose text, counts and image links arrive as intent extras, and lets
 * the user like it, comment on it, reply to a comment, open the author's profile or open the full
 * comment list. onCreate copies the extras into string fields, then initControlls binds the views,
 * wires the listeners and starts the first web-service fetch of two comments.
 * viewDiscussioncommentsOriginal turns each returned comment into a Genre, appends it to
 * GenreObject (the adapter's list) and adds a CommentPojo to detailList. insertComment and
 * insertReply post to the server and then clear and reload those lists. The like and comment
 * counts are kept both in string fields and in view tags, and onBackPressed sends the tag values
 * on the default EventBus together with the caller's adapter position.
 */
package com.me.digicita.thinkly.TopicInsidePage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshDiscussionLikeCommentCount;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.CommentReply.Artist;
import com.me.digicita.thinkly.CommentReply.Genre;
import com.me.digicita.thinkly.CommentReply.GenreAdapterDiscussionTrending;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewDiscussion;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class DetailPageDiscussion extends AppCompatActivity {
    TextWatcher commentTextWatcher;
    private RecyclerView recyclerView_comment;
    private ProgressBar pbHeaderProgress;
    LinearLayoutManager linearLayoutManager;
    private ImageButton img_back;
    private TextView title, time;
    private TextView description, topic_penName;
    RelativeLayout rr_top;
    private CircleImageView user_image;
    private ImageView tv_topic_Toolbar_Image;
    private TextView txt_toolbar_title, trending_txt_userName, txt_likes_Count, txt_cmnt_count, tv_view_all_comments, txt_and;
    private ImageView ic_likes;
    private Button btnComment;
    private NestedScrollView activity_expandable_scroll_view;
    private EditText DetailPg_writeComment, DetailPg_writeReply;
    private LinearLayout write_comment_container, write_reply_container, tv_view_all_comments_linear;
    GenreAdapterDiscussionTrending adapterComment;
    private String s_title = "";
    private String s_desc = "";
    private String s_userName = "";
    private String s_penName = "";
    private String s_profileImg = "";
    private String s_time = "";
    private String s_likeCount = "";
    private String s_CmntCount = "";
    private String author_id = "";
    private String mPk_userId = "";
    /**
     * Items for adapterComment, which receives this list at construction; the code only clears and
     * appends to it in place and then calls notifyDataSetChanged, so the adapter and this list
     * stay paired.
     */
    List<Genre> GenreObject = new ArrayList<>();
    /**
     * Gets one CommentPojo per comment, in step with GenreObject; its size gates paging in
     * onLoadMore and its emptiness decides whether a clear and reset are needed before a reload.
     */
    ArrayList<CommentPojo> detailList = new ArrayList<>();
    /**
     * Scratch value reused for every parsed comment date and reply date in
     * viewDiscussioncommentsOriginal.
     */
    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();
    private EndlessRecyclerViewScrollListenerGithub scrollListener;
    private String s_postId = "";
    private DatabaseHandler db;
    /**
     * Id of the comment being replied to; set by showReplyContainer and read when a reply is
     * submitted, and it stays "" until a reply box has been opened.
     */
    private String commentId_Reply = "";
    /**
     * Only the exact value "True" marks the post as already liked on entry; any other value,
     * including "", counts as not liked.
     */
    private String s_isLike = "";
    private int newCount = 0;
    /**
     * Position of this post in the calling screen's list; it is not read here except to send it
     * back unchanged in the refresh event.
     */
    private String adapterPosition = "";
    /**
     * A non-empty value shows the header block rr_top; every "@" is removed before Glide loads it.
     */
    private String s_bgImage = "";
    private String s_toolbar_title = "";
    /**
     * Only the exact value "scroll" makes onStart scroll to the bottom of the page.
     */
    private String scroll_toComment = "";

    EventBus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_page_discussion);
        // With no extras at all, every field keeps its "" default.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Each key falls back to "" when it is missing, so the later equals and replace calls
            // never get null.
            s_title = b.getString("s_title") != null ? b.getString("s_title") : "";
            s_postId = b.getString("s_postId") != null ? b.getString("s_postId") : "";
            s_toolbar_title = b.getString("s_toolbar_title") != null ? b.getString("s_toolbar_title") : "";
            s_desc = b.getString("s_desc") != null ? b.getString("s_desc") : "";
            s_userName = b.getString("s_userName") != null ? b.getString("s_userName") : "";
            s_penName = b.getString("s_penName") != null ? b.getString("s_penName") : "";
            s_isLike = b.getString("s_isLike") != null ? b.getString("s_isLike") : "";
            s_profileImg = b.getString("s_profileImg") != null ? b.getString("s_profileImg") : "";
            s_time = b.getString("s_time") != null ? b.getString("s_time") : "";
            s_likeCount = b.getString("s_likeCount") != null ? b.getString("s_likeCount") : "";
            s_CmntCount = b.getString("s_CmntCount") != null ? b.getString("s_CmntCount") : "";
            // The extra keys do not always match the field names: "s_adapterPosition" fills
            // adapterPosition, and "s_authorid" fills author_id.
            adapterPosition = b.getString("s_adapterPosition") != null ? b.getString("s_adapterPosition") : "";
            author_id = b.getString("s_authorid") != null ? b.getString("s_authorid") : "";
            s_bgImage = b.getString("s_bgImage") != null ? b.getString("s_bgImage") : "";
            scroll_toComment = b.getString("scroll_toComment") != null ? b.getString("scroll_toComment") : "";
        }
        initControlls();
    }

    private void initControlls() {

        db = new DatabaseHandler(this);

        // Every occurrence of "null" is removed, so a stored id of "null" becomes ""; mPk_userId
        // is sent as the first argument of every web-service call below.
        mPk_userId = db.getProfileData().getPk_UserId().replace("null", "");
        // Keeps the keyboard closed when the page opens, even though the layout has comment and
        // reply fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView_comment = findViewById(R.id.recyclerView_comment);
        tv_topic_Toolbar_Image = findViewById(R.id.tv_topic_Toolbar_Image);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);

        // The list stays hidden until the first fetch succeeds or fails; the progress bar shows in
        // its place.
        recyclerView_comment.setVisibility(View.GONE);


        // With reverseLayout, adapter position 0 is drawn at the bottom edge and later items stack
        // upward; stackFromEnd keeps a short list anchored to that edge.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);

        recyclerView_comment.setLayoutManager(linearLayoutManager);

        title = findViewById(R.id.trending_txt_14);
        activity_expandable_scroll_view = findViewById(R.id.activity_expandable_scroll_view);

        rr_top = findViewById(R.id.rr_top);

        DetailPg_writeComment = findViewById(R.id.DetailPg_writeComment);
        title.setTypeface(CommonMethods.loraBold(this));

        // Java escape sequences in the title are undone first and the result is parsed as HTML; %s
        // then turns the Spanned into plain text, so only the text, without styling, follows
        // "Discuss ".
        Spanned spannedText = Html.fromHtml(StringEscapeUtils.unescapeJava(s_toolbar_title));
        txt_toolbar_title.setTypeface(CommonMethods.robotoMedium(this));
        txt_toolbar_title.setText(String.format("Discuss %s",spannedText));
        DetailPg_writeComment.setHint(String.format("Reply to %s's postModel", s_penName));


        // An empty title hides its view; otherwise it goes through the same unescape and HTML
        // steps as the toolbar title, but the spans are kept.
        if (!s_title.equals("")) {
            Spanned spanned = Html.fromHtml(StringEscapeUtils.unescapeJava(s_title.trim()));
            title.setText(spanned);
        } else {
            title.setVisibility(View.GONE);
        }


        pbHeaderProgress = findViewById(R.id.pbHeaderProgress);
        pbHeaderProgress.setVisibility(View.VISIBLE);

        write_comment_container = findViewById(R.id.write_comment_container);
        write_reply_container = findViewById(R.id.write_reply_container);
        tv_view_all_comments_linear = findViewById(R.id.tv_view_all_comments_linear);
        DetailPg_writeReply = findViewById(R.id.DetailPg_writeReply);

        topic_penName = findViewById(R.id.topic_penName);
        topic_penName.setTypeface(CommonMethods.loraBold(this));
        topic_penName.setText(s_penName);

        trending_txt_userName = findViewById(R.id.trending_txt_userName);
        trending_txt_userName.setTypeface(CommonMethods.robotoMedium(this));
        trending_txt_userName.setText(s_userName);

        time = findViewById(R.id.txt_time);
        tv_view_all_comments = findViewById(R.id.tv_view_all_comments);
        time.setTypeface(CommonMethods.robotoMedium(this));
        time.setText(s_time);

        txt_likes_Count = findViewById(R.id.txt_likes_Count);
        txt_likes_Count.setTypeface(CommonMethods.robotoMedium(this));
        // The count is shown as text and also stored as the view's tag; onBackPressed reports the
        // tag, so any change to the count must update both.
        txt_likes_Count.setText(String.format("%s Likes",s_likeCount));
        txt_likes_Count.setTag(s_likeCount);

        txt_cmnt_count = findViewById(R.id.txt_cmnt_count);
        txt_cmnt_count.setTypeface(CommonMethods.robotoMedium(this));
        txt_cmnt_count.setText(String.format("%s Comments",s_CmntCount));
        txt_cmnt_count.setTag(s_CmntCount);

        // s_CmntCount must parse as an integer here, so an empty or missing extra throws out of
        // onCreate. With "5" the link reads "View all 5 comments"; with 2 or fewer the row is made
        // INVISIBLE and keeps its space.
        if (Integer.parseInt(s_CmntCount) > 2) {
            tv_view_all_comments.setText(String.format("View all %s comments",s_CmntCount));
        } else {
            tv_view_all_comments_linear.setVisibility(View.INVISIBLE);
        }

        // The header block appears only when a background image link was passed.
        if (!s_bgImage.equals("")) {
            rr_top.setVisibility(View.VISIBLE);
        } else {
            rr_top.setVisibility(View.GONE);
        }

        txt_and = findViewById(R.id.txt_and);
        txt_and.setTypeface(CommonMethods.robotoMedium(this));


        ic_likes = findViewById(R.id.ic_likes);


        description = findViewById(R.id.trending_txt_15);
        description.setTypeface(CommonMethods.loraRegular(this));
        description.setText(s_desc);

        user_image = findViewById(R.id.trending_img_horizontal_circuler);
        img_back = findViewById(R.id.img_back);

        btnComment = findViewById(R.id.btnComment);


        bus = EventBus.getDefault();

        // The icon tag holds the like state as "True" or "False"; insertLikes flips it and
        // onBackPressed reports it. With any other extra the icon keeps its layout image.
        if (s_isLike.equals("True")) {

            ic_likes.setImageResource(R.drawable.star_selected);
            ic_likes.setTag("True");
        } else {
            ic_likes.setTag("False");
        }


        // The adapter starts empty; rows appear once the first fetch appends to GenreObject and
        // notifies.
        adapterComment = new GenreAdapterDiscussionTrending(this, GenreObject);
        recyclerView_comment.setAdapter(adapterComment);

        // Fetches more comments when the user scrolls near the end, but only once detailList holds
        // more than six entries. With totalItemsCount 8 it asks for start "8" and count "14",
        // ascending.
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                if (detailList != null && detailList.size() > 6) {
                    viewDiscussioncommentsOriginal(s_postId, Integer.toString(totalItemsCount),
                            Integer.toString(totalItemsCount + 6), "Asc");
                }
            }

            // No action when the list reaches its first position.
            @Override
            public void atFirstPosition(Boolean atFirstPosition) {

            }
        };
        recyclerView_comment.setOnScrollListener(scrollListener);


        // Back in the toolbar hides the keyboard and finishes directly, so unlike onBackPressed it
        // sends no count refresh event.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // If no view has focus, getCurrentFocus() is null and the exception is caught,
                    // so finish still runs.
                    if (imm != null && getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });

        // The icon and count change only after the server answers, in insertLikes.
        ic_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    insertLikes(s_postId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // The user name, pen name and avatar all open the same author profile.
        trending_txt_userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showUserProfile(author_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        topic_penName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showUserProfile(author_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        user_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showUserProfile(author_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens the full comment list for this post; call_from tells that screen it was started
        // from here.
        tv_view_all_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(DetailPageDiscussion.this, CommentListViewDiscussion.class);
                    intent.putExtra("authorId", author_id);
                    intent.putExtra("postId", s_postId);
                    intent.putExtra("title", s_title);
                    intent.putExtra("commentCount", s_CmntCount);
                    intent.putExtra("call_from", "DetailPageDiscussion");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // Shows the comment box in place of the button and focuses the field; the keyboard may
        // still stay closed because of the hidden input mode set above.
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                write_comment_container.setVisibility(View.VISIBLE);
                btnComment.setVisibility(View.INVISIBLE);
                DetailPg_writeComment.requestFocus();
            }
        });


        LinearLayout imv_submit_comment = findViewById(R.id.imv_submit_comment);
        LinearLayout imv_submit_reply = findViewById(R.id.imv_submit_reply);

        // Sends a new comment, or hides the comment box if its field is not on screen.
        imv_submit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String lStr_Comment = DetailPg_writeComment.getText().toString();

                if (DetailPg_writeComment.isShown()) {

                    // getText().toString() never gives null, so only an empty string shows the
                    // alert; text made only of spaces is still sent.
                    if (lStr_Comment != null && !lStr_Comment.equals("")) {

                        // The request runs asynchronously, and the count below goes up at once,
                        // before the server's answer is known.
                        insertComment(s_postId, author_id, lStr_Comment);

                        DetailPg_writeComment.setText("");

                        InputMethodManager inputMeth = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                        if (imm != null && getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                        // A literal "null" count is read as 0. With s_CmntCount "4" the field
                        // becomes "5", the text "5 Comments", and the tag the Integer 5.
                        String count_str = s_CmntCount.replace("null", "0");
                        int s_CommentCount = Integer.parseInt(count_str);

                        s_CommentCount = s_CommentCount + 1;
                        newCount = s_CommentCount;
                        s_CmntCount = Integer.toString(s_CommentCount);
                        txt_cmnt_count.setText(String.format("%s Comments",s_CommentCount));
                        txt_cmnt_count.setTag(s_CommentCount);
                    } else {

                        CommonMethods.customeAlertThinkly(DetailPageDiscussion.this, "Alert", getResources().getString(R.string.ALERT_NO_COMMENTS), "Ok", "category");
                    }
                } else {

                    write_comment_container.setVisibility(View.INVISIBLE);
                }

            }
        });


        // Sends a reply to the comment chosen through showReplyContainer; the comment count is not
        // changed for replies.
        imv_submit_reply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String lStr_Reply = DetailPg_writeReply.getText().toString();

                if (DetailPg_writeReply.isShown()) {

                    if (lStr_Reply != null && !lStr_Reply.equals("")) {
                        // commentId_Reply must have been set by showReplyContainer; before that it
                        // is "".
                        insertReply(s_postId, commentId_Reply, mPk_userId, lStr_Reply);
                        DetailPg_writeReply.setText("");

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                        if (imm != null && getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }

                    } else {

                        CommonMethods.customeAlertThinkly(DetailPageDiscussion.this, "Alert", getResources().getString(R.string.ALERT_NO_REPLY), "Ok", "category");
                    }

                } else {

                    write_comment_container.setVisibility(View.INVISIBLE);

                }

            }
        });


        // Clears earlier comments and the paging state before the first fetch; on a fresh activity
        // the list is empty and this block is skipped.
        if (!detailList.isEmpty()) {
            detailList.clear();
            GenreObject.clear();
            adapterComment.notifyDataSetChanged();
            scrollListener.resetState();
        }


        // The first fetch asks for two comments from start "0", sorted "Asc".
        viewDiscussioncommentsOriginal(s_postId, "0", "2", "Asc");

    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the activity becomes visible, so coming back from another screen
        // repeats this scroll and the image loads below.
        if (scroll_toComment != null && scroll_toComment.equals("scroll")) {

            // The scroll is posted one second later so it runs after onStart returns and the page
            // has been laid out.
            activity_expandable_scroll_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollDown();
                }
            }, 1000);
        }


        // Every "@" is removed from both image links before loading; each image is center-cropped
        // into its view.
        Glide.with(this)
                .load(s_bgImage.replace("@",""))
                .centerCrop()
                .into(tv_topic_Toolbar_Image);

        Glide.with(this)
                .load(s_profileImg.replace("@",""))
                .centerCrop()
                .into(user_image);

    }


    /**
     * Scrolls the whole page, not the comment list, to its bottom.
     */
    public void scrollDown() {
        activity_expandable_scroll_view.fullScroll(View.FOCUS_DOWN);
    }


    /**
     * Opens another user's profile; "IsUser" is set to "no" for that screen.
     */
    private void showUserProfile(String authorId) {
        Intent intent = new Intent(DetailPageDiscussion.this, UserProfileActivity.class);
        intent.putExtra("userId", authorId);
        intent.putExtra("IsUser", "no");
        startActivity(intent);
    }

    /**
     * A back press while the reply box is open only swaps back to an empty comment box; otherwise
     * it reports the counts and closes.
     */
    @Override
    public void onBackPressed() {

        try {
            if (write_reply_container.getVisibility() == View.VISIBLE) {
                write_comment_container.setVisibility(View.VISIBLE);
                write_reply_container.setVisibility(View.INVISIBLE);
                DetailPg_writeComment.setText("");
                DetailPg_writeComment.setSelection(0);
            } else {

                String likecount = "0";
                String commentcount = "0";

                // The counts default to "0"; the tags may hold a String from initControlls or an
                // Integer after an update, and toString works for both.
                if (txt_likes_Count.getTag() != null) {
                    likecount = txt_likes_Count.getTag().toString();
                }

                if (txt_cmnt_count.getTag() != null) {
                    commentcount = txt_cmnt_count.getTag().toString();
                }

                RefreshDiscussionLikeCommentCount mPost = new RefreshDiscussionLikeCommentCount();
                mPost.setAdapterPositio(adapterPosition);
                mPost.setCommetncount(commentcount);
                mPost.setLikecount(likecount);
                // The shown code only ever sets the icon tag to "True" or "False"; a value of
                // "null" would be sent as "false".
                mPost.setIsLike(ic_likes.getTag().toString().replace("null", "false"));
                // Subscribers on the default bus get the adapter position with the new counts and
                // like state.
                bus.post(mPost);

                finish();
                super.onBackPressed();
            }
        } catch (Exception e) {
            // Any exception while reporting still closes the screen.
            e.printStackTrace();
            finish();
        }
    }


    /*API CALL*/


    private void insertComment(final String p_postId, final String p_AuthorId, String comment) {

        // The dialog shown here is dismissed by this call's failure and parse-error paths, or on
        // success by the reload, whose callbacks all dismiss it.
        CommonMethods.showDialog(this);
        final WebServiceTask mTask_insert_comment = new WebServiceTask(
                DetailPageDiscussion.this,
                "Discussion/CommentOnDiscussion",
                new IWebServiceCallBack() {

                    @Override
                    public void onSuccess(Object object) {

                        try {
                            JSONTokener jsonTokener = new JSONTokener(object.toString());
                            // The response is read with a JSONTokener and then parsed again as an
                            // object; a non-object value fails in the JSONObject constructor and
                            // ends in the catch.
                            JSONObject jsonObject = new JSONObject(jsonTokener.nextValue().toString());
                            // "00" means the comment was saved: the list is cleared and the first
                            // two comments are fetched again sorted "Desc".
                            if (jsonObject.getString("responseCode").equals("00")) {

                                if (!detailList.isEmpty()) {
                                    detailList.clear();
                                    GenreObject.clear();
                                    adapterComment.notifyDataSetChanged();
                                    scrollListener.resetState();
                                }

                                viewDiscussioncommentsOriginal(p_postId, "0", "2", "Desc");

                            } else {

                                // Any other response code reloads the first two comments sorted
                                // "Asc" and scrolls the list to position 0; that scroll runs
                                // before the asynchronous reload returns.
                                if (!detailList.isEmpty()) {

                                    detailList.clear();
                                    GenreObject.clear();
                                    adapterComment.notifyDataSetChanged();
                                    scrollListener.resetState();
                                }
                                viewDiscussioncommentsOriginal(p_postId, "0", "2", "Asc");
                                recyclerView_comment.scrollToPosition(0);
                            }
                        } catch (Exception ex) {
                            ex.toString();
                            CommonMethods.dismissDialog(DetailPageDiscussion.this);
                        }

                    }

                    @Override
                    public void onFailed(Object object) {

                        CommonMethods.dismissDialog(DetailPageDiscussion.this);

                    }

                    @Override
                    public void onException(Object object) {
                        CommonMethods.dismissDialog(DetailPageDiscussion.this);

                    }
                },
                mPk_userId, p_postId, p_AuthorId, comment);

        mTask_insert_comment.execute();
    }


    /**
     * postId is not sent with the request; it is only used for the reload after the server
     * answers.
     */
    private void insertReply(final String postId, final String CommentId, String ReplierId, String ReplyText) {


        CommonMethods.showDialog(DetailPageDiscussion.this);

        // The request sends the comment id, replier id and reply text, in that order.
        final WebServiceTask mTask_insert_reply = new WebServiceTask(DetailPageDiscussion.this, "Discussion/ReplyOnDisComment",
                new IWebServiceCallBack() {

                    @Override
                    public void onSuccess(Object object) {

                        try {
                            JSONTokener jsonTokener = new JSONTokener(object.toString());
                            JSONObject jsonObject = new JSONObject(jsonTokener.nextValue().toString());
                            // As for comments, "00" reloads the first two comments sorted "Desc"
                            // and any other code reloads them sorted "Asc", clearing the lists and
                            // paging state first.
                            if (jsonObject.getString("responseCode").equals("00")) {

                                if (!detailList.isEmpty()) {

                                    detailList.clear();
                                    GenreObject.clear();
                                    adapterComment.notifyDataSetChanged();
                                    scrollListener.resetState();
                                }

                                viewDiscussioncommentsOriginal(postId, "0", "2", "Desc");

                            } else {

                                if (!detailList.isEmpty()) {

                                    detailList.clear();
                                    GenreObject.clear();
                                    adapterComment.notifyDataSetChanged();
                                    scrollListener.resetState();
                                }
                                viewDiscussioncommentsOriginal(postId, "0", "2", "Asc");
                            }
                        } catch (Exception ex) {
                            ex.toString();
                            CommonMethods.dismissDialog(DetailPageDiscussion.this);
                        }

                    }

                    @Override
                    public void onFailed(Object object) {

                        CommonMethods.dismissDialog(DetailPageDiscussion.this);

                    }

                    @Override
                    public void onException(Object object) {
                        CommonMethods.dismissDialog(DetailPageDiscussion.this);

                    }
                },


                CommentId, ReplierId, ReplyText);

        mTask_insert_reply.execute();
    }



    /**
     * Appends the fetched comments to GenreObject and detailList and never clears them; callers
     * clear both first when they want a fresh list. The dialog is dismissed on every path.
     */
    public void viewDiscussioncommentsOriginal(final String postId, String startCount, String recordCount, String sortBy) {

        new WebServiceTask(DetailPageDiscussion.this, "Discussion/ViewDisComment", new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONTokener jsonTokener = new JSONTokener(response.toString());
                    JSONObject jsonObject = new JSONObject(jsonTokener.nextValue().toString());
                    // responseData holds the comment array encoded as a string, so it is parsed a
                    // second time.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("responseData"));


                    // The "View all comments" row shows only when more comments exist than the two shown.
                    if (jsonArray.length() > 1 && Integer.parseInt(s_CmntCount) > 2) {
                        tv_view_all_comments.setText("View all comments");
                        tv_view_all_comments_linear.setVisibility(View.VISIBLE);
                    } else {
                        tv_view_all_comments_linear.setVisibility(View.INVISIBLE);
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObj = jsonArray.getJSONObject(i);
                        // Replies for each comment are also an encoded string and are parsed
                        // separately.
                        JSONArray replyObject = new JSONArray(jObj.getString("Replies"));


                        CommentPojo commentPojo = new CommentPojo();
                        // Names and texts lose only a whole literal "null"; the ids, dates, counts
                        // and images read below lose it anywhere in the value.
                        commentPojo.setDetail_Title(jObj.getString("CommenterName").replaceAll("^null$", ""));
                        commentPojo.setDetail_Comments(jObj.getString("CommentText").replaceAll("^null$", ""));
                        commentPojo.setDetail_User_Image(jObj.getString("CommenterImage").replace("null", "").replace("@", ""));

                        String date_comment = jObj.getString("CommentDate").replace("null", "");
                        // Dates must match the pattern exactly, with no zone or fractional
                        // seconds. A value that does not match, such as "" after removing "null",
                        // throws, and the catch skips the notify while comments already appended
                        // stay in the lists.
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                        convertedDate = format.parse(date_comment);
                        // PrettyTime turns the parsed date into relative text for the comment row.
                        String prettyDate = formatDateTime.format(convertedDate);
                        String imageUrl = jObj.getString("CommenterImage").replace("null", "").replace("@", "");
                        String CommenterName = jObj.getString("CommenterName").replaceAll("^null$", "");
                        String CommentID = jObj.getString("CommentID").replace("null", "");
                        String PostID = jObj.getString("PostID").replace("null", "");
                        String isLiked = jObj.getString("islike").replace("null", "");
                        String CommentText = jObj.getString("CommentText").replaceAll("^null$", "");
                        String CommenterID = jObj.getString("CommenterID").replace("null", "");
                        // The key is read as "isAvctive", exactly as the server data is looked up
                        // here.
                        String isActive = jObj.getString("isAvctive").replace("null", "");
                        String ReplayCount = jObj.getString("ReplyCount").replace("null", "");
                        String penName = jObj.getString("PenName").replaceAll("^null$", "");
                        // ReplierID and ReplyID stay "" when a comment has no replies; otherwise
                        // they take the ids of the single reply that is read.
                        String ReplierID = "";
                        String ReplyID = "";

                        ArrayList<Artist> replies = new ArrayList<Artist>();


                        if (replyObject.length() != 0) {

                            // only the first reply is read
                            for (int t = 0; t < replyObject.length(); t++) {

                                if (t == 1) {
                                    break;
                                }
                                JSONObject innerObj = replyObject.getJSONObject(t);

                                CommentPojo commentPojo1 = new CommentPojo();
                                commentPojo1.setReplyID(innerObj.getString("ReplyID").replace("null", ""));
                                ReplyID = innerObj.getString("ReplyID").replace("null", "");
                                commentPojo1.setReplyName(innerObj.getString("Name").replaceAll("^null$", ""));
                                commentPojo1.setReplyText(innerObj.getString("ReplyText").replaceAll("^null$", ""));
                                ReplierID = innerObj.getString("ReplierID").replace("null", "");
                                commentPojo1.setPenName(innerObj.getString("PenName").replaceAll("^null$", ""));

                                String ReplyLikeCount = innerObj.getString("ReplyLikeCount").replace("null", "");
                                String ReplyLike = innerObj.getString("ReplyLike").replace("null", "");

                                // Reply dates are parsed with the same pattern and turned into
                                // relative text the same way as comment dates.
                                String innerDate_comment = innerObj.getString("ReplyDate").replace("null", "");
                                DateFormat format_inner = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

                                String txt_penName = innerObj.getString("PenName").replaceAll("^null$", "");
                                convertedDate = format_inner.parse(innerDate_comment);
                                String time = formatDateTime.format(convertedDate);
                                commentPojo1.setReplyDate(time);

                                // Each Artist also gets the parent comment's ReplyCount; the reply
                                // list of a comment holds at most one Artist.
                                replies.add(new Artist(ReplierID, innerObj.getString("Name").replaceAll("^null$", ""), innerObj.getString("ReplyText").replaceAll("^null$", ""), innerObj.getString("ReplierImage").replace("null", "").replace("@", ""), time, ReplayCount.replace("null", ""), ReplyLike, ReplyLikeCount, txt_penName, true));

                            }

                        }


                        // One Genre per comment carries the comment fields, its reply list, the
                        // current user's id and the first reply's ids.
                        GenreObject.add(new Genre(DetailPageDiscussion.this, CommenterName, CommentText, CommentID, PostID, prettyDate, imageUrl, isLiked, ReplayCount, CommenterID, isActive, replies, mPk_userId, ReplyID, ReplierID, penName));
                        // detailList receives only the name, text and image set above; its size is
                        // what onLoadMore tests.
                        detailList.add(commentPojo);


                    }

                    // After all items are appended the list becomes visible and refreshes once,
                    // and the dialog opened by insertComment or insertReply is closed.
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView_comment.setVisibility(View.VISIBLE);
                    adapterComment.notifyDataSetChanged();
                    CommonMethods.dismissDialog(DetailPageDiscussion.this);

                } catch (Exception ex) {
                    // On a parse error the list is still shown and the dialog closed, but the
                    // adapter is not notified of any items appended before the error.
                    ex.toString();
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView_comment.setVisibility(View.VISIBLE);
                    CommonMethods.dismissDialog(DetailPageDiscussion.this);
                }
            }

            // A failed or thrown request ends the loading state without changing the lists.
            @Override
            public void onFailed(Object object) {

                pbHeaderProgress.setVisibility(View.GONE);
                recyclerView_comment.setVisibility(View.VISIBLE);
                CommonMethods.dismissDialog(DetailPageDiscussion.this);
            }

            @Override
            public void onException(Object object) {
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerView_comment.setVisibility(View.VISIBLE);
                CommonMethods.dismissDialog(DetailPageDiscussion.this);
            }
        }, mPk_userId, postId, startCount, recordCount, sortBy).execute();


    }


    /**
     * Toggles the like on the server and updates the icon, count text, count tag and s_likeCount
     * only after the server answers.
     */
    private void insertLikes(String postId) {


        new WebServiceTask(DetailPageDiscussion.this, "Discussion/LikeDislikeDiscussion", new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object response) {

                try {
                    JSONTokener jsonTokener = new JSONTokener(response.toString());
                    JSONObject jsonObject = new JSONObject(jsonTokener.nextValue().toString());

                    if (jsonObject.getString("responseCode").equals("00")) {

                        // Without a tag there is no like state to flip, so the response is
                        // ignored.
                        if (ic_likes.getTag() == null) {
                            return;
                        }

                        // Liking: s_likeCount must parse as an integer. With "3" the count becomes
                        // 4, the text "4 Likes", and the tag the Integer 4.
                        if (ic_likes.getTag().equals("False")) {


                            ic_likes.setTag("True");
                            ic_likes.setImageResource(R.drawable.star_selected);
                            int count_like = Integer.parseInt(s_likeCount);
                            count_like = count_like + 1;
                            txt_likes_Count.setText(String.format("%s Likes",count_like));
                            s_likeCount = Integer.toString(count_like);

                            txt_likes_Count.setTag(count_like);
                        } else {


                            // Unliking never lowers the count below zero: "1" becomes 0, while "0"
                            // is left as it is and only the icon changes.
                            if (!s_likeCount.equals("0")) {

                                int count_like = Integer.parseInt(s_likeCount);
                                count_like = count_like - 1;
                                txt_likes_Count.setText(String.format("%s Likes",count_like));
                                s_likeCount = Integer.toString(count_like);
                                txt_likes_Count.setTag(count_like);
                            }
                            ic_likes.setTag("False");
                            ic_likes.setImageResource(R.drawable.star_grey);

                        }

                    } else {

                        // Any other response code shows the post as unliked and leaves the count
                        // unchanged.
                        ic_likes.setTag("False");
                        ic_likes.setImageResource(R.drawable.star_grey);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailed(Object object) {
                // Failures and exceptions only show a toast; the like state and count stay as they
                // were.
                Toast.makeText(DetailPageDiscussion.this, "Error..." + object.toString(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onException(Object object) {
                Toast.makeText(DetailPageDiscussion.this, "Like Not Done. Exception: " + object.toString(), Toast.LENGTH_SHORT).show();
            }

        }, mPk_userId, postId).execute();


    }


    /**
     * Public so other code can open the reply box for a given comment. The s_penName parameter
     * hides the field of the same name, so the hint uses the name passed in, and commentId is
     * stored as its string form for insertReply.
     */
    public void showReplyContainer(Object commentId, String s_penName) {

        commentId_Reply = commentId.toString();
        write_reply_container.setVisibility(View.VISIBLE);
        btnComment.setVisibility(View.INVISIBLE);
        write_comment_container.setVisibility(View.INVISIBLE);
        DetailPg_writeReply.setHint("Reply to " + s_penName);
        DetailPg_writeReply.requestFocus();
    }

}
