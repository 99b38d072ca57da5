/*
 * Runs a screen that shows the comments on one discussion post and lets the user add a comment or
 * reply to one. The post id, author id, title and pen name come from the launching intent, and the
 * user id comes from the local profile database. Comments load in pages through the ViewDisComment
 * service, starting at offset 0 and then on scroll, and each row is appended to detailList, which
 * the adapter draws. Posting a comment or reply shows a dialog and calls its own service. It then
 * clears the list, resets paging and reloads the first page in Desc order, and that load closes
 * the dialog. Which input box is visible decides whether sending posts a comment or a reply, and
 * back presses leave reply mode before leaving the screen.
 */
package com.me.digicita.thinkly.CommentUsingListviewAnimation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.idunnololz.widgets.AnimatedExpandableListView;
import com.me.digicita.CustomMention.MentionLayout;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.MentionListener;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.CommentReply.DiscussionsCommentOnlyAdapter;
import com.me.digicita.thinkly.CommentReply.Genre;
import com.me.digicita.thinkly.NewPost.TagUserListPojo;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.CommentPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class CommentListViewDiscussionTrending extends AppCompatActivity implements MentionListener {

    /**
     * Holds the date parsed for the current row of the comment loop; each row overwrites it, so it
     * means nothing outside that row's formatting.
     */
    Date convertedDate = new Date();
    /**
     * Turns a parsed comment date into relative wording, such as "2 hours ago", for the row's time
     * text.
     */
    PrettyTime formatDateTime = new PrettyTime();
    /**
     * commentID is set by showReply and read by the reply button; pk_userId comes from the stored
     * profile and goes to the adapter and to both post services.
     */
    String authorId, postId, commentID, pk_userId;
    EditText writeComment, writeReply;
    ImageView btnComment, btnReply;
    LinearLayoutManager linearLayoutManager;
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    DiscussionsCommentOnlyAdapter adapterComment;
    RecyclerView recyclerView_comment;
    List<Genre> GenreObject = new ArrayList<>();
    /**
     * Rows the adapter draws. Each page load appends to it without clearing, so a caller that
     * wants a fresh first page must clear it first.
     */
    ArrayList<CommentPojo> detailList = new ArrayList<>();
    ProgressBar pbHeaderProgress;
    private AnimatedExpandableListView listView;
    private MentionLayout mentionLayout;
    private DatabaseHandler db;
    private InputFilter filter;
    TextView comment_title;
    LinearLayout comment_back_arrow;
    ProgressDialog mDialog;
    /**
     * order is sent with every page request. It starts as Asc and becomes Desc once a comment or
     * reply post gets a parsed answer, and later scroll loads keep using Desc.
     */
    private String toolbar_title = "", isDiscussion = "", order = "Asc",
            penName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_using_listview_demo);
        // Each missing key becomes an empty string. With no extras at all, authorId and postId
        // stay null, while the title and pen name keep their empty defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                authorId = bundle.getString("authorId") != null ? bundle.getString("authorId") : "";
                postId = bundle.getString("postId") != null ? bundle.getString("postId") : "";
                toolbar_title = bundle.getString("title") != null ? bundle.getString("title") : "";
                penName = bundle.getString("penName") != null ? bundle.getString("penName") : "";
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Order matters here. Extras come first because initControlls uses the title and pen name.
        // initControlls then creates the views and layout manager that the adapter setup and these
        // watchers use. The adapter must exist before the first load, because that load notifies
        // it.
        initControlls();
        initServiceForDiscussionCommentReply();
        // Word limit for the comment box, added alongside the commentTextWatcher that
        // initControlls attaches.
        writeComment.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int countWord;
                String str = s.toString();
                // Example: a box holding 250 words in 1400 characters gets a 1400-character cap
                // while edits only insert. A deletion or a replaced selection has count above
                // zero, and it removes the cap.
                countWord = countWords(str);
                // Once the word limit is reached, freeze the length on insertion
                if (count == 0 && countWord >= 250) {
                    setCharLimit(writeComment, writeComment.getText().length());
                } else {
                    removeFilter(writeComment);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same limit for the reply box, handled separately so each box caps and frees only itself.
        writeReply.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int countWord;
                String str = s.toString();
                countWord = countWords(str);
                if (count == 0 && countWord >= 250) {
                    setCharLimit(writeReply, writeReply.getText().length());
                } else {
                    removeFilter(writeReply);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The first page asks for offset 0 and 10 in Asc order, the starting value of order.
        viewDiscussioncommentsOriginal(postId, "0", "10", order);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * This method is used to initialize all views
     */
    private void initControlls() {
        db = new DatabaseHandler(CommentListViewDiscussionTrending.this);
        pk_userId = db.getProfileData().getPk_UserId();
        listView = (AnimatedExpandableListView) findViewById(R.id.listView);


        comment_title = findViewById(R.id.comment_title);
        // Java escape sequences in the title are turned into real characters before HTML entities
        // are decoded. The %s format then takes the Spanned's plain text, so any styling is
        // dropped.
        Spanned spanned = Html.fromHtml(StringEscapeUtils.unescapeJava(toolbar_title));
        comment_title.setText(String.format("Discuss %s", spanned));

        listView.setGroupIndicator(null);

        pbHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        linearLayoutManager = new LinearLayoutManager(CommentListViewDiscussionTrending.this);
        recyclerView_comment = (RecyclerView) findViewById(R.id.recyclerView_comment);
        recyclerView_comment.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.VISIBLE);
        recyclerView_comment.setLayoutManager(linearLayoutManager);
        // Returning true marks the click as handled, so the list's own expand or collapse does not
        // run as well as the animated one.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);

                }

                return true;
            }
        });
        // This activity is passed as the MentionListener, so a chosen mention comes back through
        // callback.
        mentionLayout = new MentionLayout(this, postId, authorId, this);
        btnComment = (ImageView) findViewById(R.id.btnComment);
        comment_back_arrow = (LinearLayout) findViewById(R.id.comment_back_arrow);
        btnReply = (ImageView) findViewById(R.id.btnReply);

        writeComment = (EditText) findViewById(R.id.writeComment);
        writeReply = (EditText) findViewById(R.id.writeReply);
        writeComment.addTextChangedListener(commentTextWatcher);
        writeReply.addTextChangedListener(writeReplyTextWatcher);
        // The comment box hint names the post's pen name from the intent, for example "Reply to
        // Sam".
        writeComment.setHint(String.format("Reply to %s", penName));


        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = writeComment.getText().toString();

                // Only an exactly empty string is refused; a message of only spaces is sent.
                if (msg.equals("") || msg.equals(null)) {

                    CommonMethods.customeAlertThinkly(CommentListViewDiscussionTrending.this, "Alert", getResources().getString(R.string.ALERT_NO_COMMENTS), "Ok", "ohhLook");
                } else {
                    insertComment(postId, authorId, msg);
                    // The box is cleared as soon as the request starts; insertComment puts the
                    // text back when the server does not answer "00".
                    writeComment.setText("");
                }
            }
        });

        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = writeReply.getText().toString();
                if (msg.equals("") || msg.equals(null)) {

                    CommonMethods.customeAlertThinkly(CommentListViewDiscussionTrending.this, "Alert", getResources().getString(R.string.ALERT_NO_REPLY), "Ok", "ohhLook");
                } else {
                    // Sends the id that showReply stored last, with the signed-in user as replier.
                    insertReply(commentID, pk_userId, msg);
                    writeReply.setText("");

                    // Switches back to comment mode at once, before the server answers, and the
                    // reply text is not restored on failure.
                    btnReply.setVisibility(View.GONE);
                    writeReply.setVisibility(View.GONE);
                    btnComment.setVisibility(View.VISIBLE);
                    writeComment.setVisibility(View.VISIBLE);
                    writeComment.setText("");
                }
            }
        });

        comment_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * This method is used to initialize services for comment/reply
     */
    private void initServiceForDiscussionCommentReply() {
        adapterComment = new DiscussionsCommentOnlyAdapter(detailList, CommentListViewDiscussionTrending.this, pk_userId);
        adapterComment.setHasStableIds(true);
        recyclerView_comment.setAdapter(adapterComment);
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Loads more only when the list holds over 6 rows. Example: with 10 rows loaded,
                // this requests offset "10" and "16"; with 5 rows nothing is requested.
                if (null != detailList && detailList.size() > 6) {
                    viewDiscussioncommentsOriginal(postId, Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 6), order);
                }
            }

            @Override
            public void atFirstPosition(Boolean aBoolean) {
            }

        };

        // Adds the scroll listener to RecyclerView
        recyclerView_comment.setOnScrollListener(scrollListener);
        // On a fresh screen the list is still empty here, so this reset only acts if rows were
        // already present.
        if (!detailList.isEmpty()) {
            detailList.clear();
            GenreObject.clear();
            adapterComment.notifyDataSetChanged();
            scrollListener.resetState();
        }
    }

    /**
     * This method is used to insert a comment
     */
    private void insertComment(String pid, String uid, String cmt) {
        // The dialog shown here is closed by the reload's callbacks, or by this request's own
        // failure paths.
        CommonMethods.showDialog(CommentListViewDiscussionTrending.this);
        new WebServiceTask(CommentListViewDiscussionTrending.this, "TrendDisc/CommentOnDiscussion", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject;
                    // nextValue accepts either a JSON object or a JSON string that wraps one.
                    // Taking its text and parsing again yields the object in both cases.
                    jsonObject = new JSONObject(new JSONTokener(object.toString()).nextValue().toString());
                    String strRes = jsonObject.getString("responseCode");
                    // "00" is the success code. Both branches clear and reload, but they differ in
                    // layout direction and in restoring the typed text.
                    if (strRes.equals("00")) {
                        // The four steps go together: clearing the rows, clearing GenreObject,
                        // notifying the adapter and resetting the scroll listener, so the
                        // listener's item count starts over with the empty list.
                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        order = "Desc";
                        // A reversed LinearLayoutManager lays items out from the bottom up, so in
                        // Desc order the first row returned is drawn at the bottom.
                        linearLayoutManager.setReverseLayout(true);
                        viewDiscussioncommentsOriginal(pid, "0", "10", order);

                    } else {
                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        order = "Desc";
                        linearLayoutManager.setReverseLayout(false);
                        // Puts the unsent message back into the box, since the click handler
                        // cleared it when the request started.
                        writeComment.setText(cmt);
                        viewDiscussioncommentsOriginal(pid, "0", "10", order);
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed only closes the dialog; the list is left as
                    // it was and no reload happens.
                    e.toString();
                    CommonMethods.dismissDialog(CommentListViewDiscussionTrending.this);
                }
            }

            @Override
            public void onFailed(Object object) {
                CommonMethods.dismissDialog(CommentListViewDiscussionTrending.this);
            }

            @Override
            public void onException(Object object) {
                CommonMethods.dismissDialog(CommentListViewDiscussionTrending.this);
            }
        }, new String[]{pk_userId, pid, uid, cmt}).execute();
    }

    /**
     * This method is used to insert a reply
     */
    private void insertReply(String commentID, String pkuserId, String reply) {
        // As with comments, the reload's callbacks close this dialog on success.
        CommonMethods.showDialog(CommentListViewDiscussionTrending.this);
        new WebServiceTask(CommentListViewDiscussionTrending.this, "TrendDisc/ReplyOnDisComment", new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object object) {
                try {

                    JSONObject jsonObject = new JSONObject(new JSONTokener(object.toString()).nextValue().toString());
                    String strRes = jsonObject.getString("responseCode");
                    if (strRes.equals("00")) {
                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        order = "Desc";
                        linearLayoutManager.setReverseLayout(true);
                        // Reloads using the postId field, since this method receives only the
                        // comment id.
                        viewDiscussioncommentsOriginal(postId, "0", "10", order);
                    } else {
                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        order = "Desc";
                        linearLayoutManager.setReverseLayout(false);
                        viewDiscussioncommentsOriginal(postId, "0", "10", order);
                    }
                } catch (Exception e) {
                    e.toString();
                    CommonMethods.dismissDialog(CommentListViewDiscussionTrending.this);
                }
            }

            @Override
            public void onFailed(Object object) {
                CommonMethods.dismissDialog(CommentListViewDiscussionTrending.this);
            }

            @Override
            public void onException(Object object) {
                CommonMethods.dismissDialog(CommentListViewDiscussionTrending.this);
            }
        }, new String[]{commentID, pkuserId, reply}).execute();
    }

    /**
     * This method is used to view comment
     */

    public void viewDiscussioncommentsOriginal(String postID, String strOffset, String totalCount, String order) {

        // Appends one page to detailList without clearing it, and the order parameter shadows the
        // field of the same name. Every outcome hides the progress bar, shows the list and closes
        // the dialog, which ends any dialog that insertComment or insertReply left open.
        new WebServiceTask(CommentListViewDiscussionTrending.this, "TrendDisc/ViewDisComment", new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject;
                    JSONArray jsonArray;
                    JSONArray jsonArrayRelies;
                    jsonObject = new JSONObject(new JSONTokener(object.toString()).nextValue().toString());
                    // getString returns the text of either an array or a string holding one, so
                    // both forms parse here.
                    jsonArray = new JSONArray(jsonObject.getString("responseData"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        jsonArrayRelies = new JSONArray(c.getString("Replies"));
                        CommentPojo topicPojo = new CommentPojo();
                        // The row's date string is parsed against the fixed pattern below.
                        String commentDate = c.getString("CommentDate").replace("null", "");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                        // The date must match yyyy-MM-dd'T'HH:mm:ss. An empty or differently
                        // shaped value leaves this row's time blank, and the loop goes on.
                        String commentTime = "";
                        try {
                            convertedDate = simpleDateFormat.parse(commentDate);
                            commentTime = formatDateTime.format(convertedDate);
                        } catch (ParseException pe) {
                            pe.toString();
                        }

                        // replace removes every "null" substring anywhere in the value. The
                        // anchored replaceAll used for name, comment text and pen name clears only
                        // a value that is exactly "null", so words containing those letters
                        // survive.
                        String commentImage = c.getString("CommenterImage").replace("null", "");
                        // Every "@" character is stripped from the image value, not just a leading
                        // one.
                        commentImage = commentImage.replace("@", "");
                        String detailCommentName = c.getString("CommenterName").replaceAll("^null$", "");
                        String detailCommentId = c.getString("CommentID").replace("null", "");
                        String detailPostId = c.getString("PostID").replace("null", "");
                        String isLikeStatus = c.getString("islike").replace("null", "");
                        String commentCount = c.getString("CommentText").replaceAll("^null$", "");
                        String commentID = c.getString("CommenterID").replace("null", "");
                        String activeStatus = c.getString("isAvctive").replace("null", "");
                        String penName = c.getString("PenName").replaceAll("^null$", "");
                        topicPojo.setCommenterName(detailCommentName);
                        topicPojo.setDetail_Comments(commentCount);
                        topicPojo.setDetail_User_Image(commentImage);
                        topicPojo.setCommentId(detailCommentId.replace("null", ""));
                        topicPojo.setPostID(detailPostId.replace("null", ""));
                        // The isAvctive value is stored through setIslike, and the islike value
                        // through setCommentlikeCount.
                        topicPojo.setIslike(activeStatus.replace("null", ""));
                        topicPojo.setCommentlikeCount(isLikeStatus.replace("null", ""));
                        topicPojo.setCommenterID(commentID.replace("null", ""));
                        topicPojo.setPenName(penName.replace("null", ""));
                        topicPojo.setCommentDate(commentTime);
                        // Rows are appended in the order the response lists them.
                        detailList.add(topicPojo);
                    }
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView_comment.setVisibility(View.VISIBLE);
                    adapterComment.notifyDataSetChanged();
                    CommonMethods.dismissDialog(CommentListViewDiscussionTrending.this);
                } catch (Exception e) {
                    e.toString();
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView_comment.setVisibility(View.VISIBLE);
                    CommonMethods.dismissDialog(CommentListViewDiscussionTrending.this);
                }
            }

            @Override
            public void onFailed(Object object) {
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerView_comment.setVisibility(View.VISIBLE);
                CommonMethods.dismissDialog(CommentListViewDiscussionTrending.this);
            }

            @Override
            public void onException(Object object) {
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerView_comment.setVisibility(View.VISIBLE);
                CommonMethods.dismissDialog(CommentListViewDiscussionTrending.this);
            }
        }, new String[]{authorId, postID, strOffset, totalCount, order}).execute();
    }

    /**
     * Trims the text, then splits on runs of whitespace. Example: "  hello   world " gives 2.
     * Blank text returns 0 early because splitting an empty string yields one empty element.
     */
    private int countWords(String s) {
        s = s.trim();
        if (s.isEmpty()) {
            return 0;
        }
        return s.split("\\s+").length;
    }

    /**
     * This replaces every filter on the box with a single length limit.
     */
    private void setCharLimit(EditText et, int max) {
        // Callers pass the box's current length, so the cap equals what is already typed.
        filter = new InputFilter.LengthFilter(max);
        et.setFilters(new InputFilter[]{filter});
    }

    /**
     * The box's own filters tell whether it is limited, so clearing one box leaves the other's
     * limit to its own removal. An empty filter array also drops any filters set on the box
     * elsewhere, not just the length limit set here.
     */
    private void removeFilter(EditText et) {
        if (et.getFilters().length != 0) {
            et.setFilters(new InputFilter[0]);
            filter = null;
        }
    }

    @Override
    public void callback(ArrayList<TagUserListPojo> al, String text) {
        // A mention goes into the reply box when it is showing, otherwise into the comment box.
        // The watcher is detached while the text is replaced, the mention list is hidden, and the
        // text is rebuilt from HTML with the cursor moved to the end.
        if (writeReply.getVisibility() == View.VISIBLE) {
            writeReply.removeTextChangedListener(commentTextWatcher);
            mentionLayout.hideallLayouts();
            writeReply.setText(Html.fromHtml(text));
            writeReply.setSelection(writeReply.getText().length());
            writeReply.addTextChangedListener(commentTextWatcher);
        } else {
            writeComment.removeTextChangedListener(commentTextWatcher);
            mentionLayout.hideallLayouts();
            writeComment.setText(Html.fromHtml(text));
            writeComment.setSelection(writeComment.getText().length());
            writeComment.addTextChangedListener(commentTextWatcher);
        }
    }

    public void showReply(Object commentObject, String um_say_name) {

        // Stores the comment id with any "null" text removed, for the reply button to send. It
        // then swaps the comment box and button for the reply ones, which marks reply mode.
        commentID = commentObject.toString().replace("null", "");
        writeComment.setVisibility(View.GONE);
        writeReply.setVisibility(View.VISIBLE);
        writeReply.setHint("Reply to " + um_say_name);
        writeReply.requestFocus();
        btnComment.setVisibility(View.GONE);
        btnReply.setVisibility(View.VISIBLE);
    }

    private void showDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(CommentListViewDiscussionTrending.this, R.style.NewDialog);
            mDialog.show();
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.loading_progress_dialog);
            mDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * Back first closes an open mention list and clears the box that is showing. In reply mode it
     * then returns to comment mode. It only leaves the screen from comment mode with no mention
     * list open.
     */
    @Override
    public void onBackPressed() {
        // A visible reply button is what marks reply mode here.
        if (btnReply.getVisibility() == View.VISIBLE) {
            if (mentionLayout.getVisibility()) {
                writeReply.removeTextChangedListener(writeReplyTextWatcher);
                mentionLayout.hideallLayouts();
                writeReply.setText("");
                writeReply.setSelection(0);
                writeReply.addTextChangedListener(writeReplyTextWatcher);
            } else {
                writeComment.setVisibility(View.VISIBLE);
                writeReply.setVisibility(View.GONE);
                btnReply.setVisibility(View.GONE);
                btnComment.setVisibility(View.VISIBLE);

            }
        } else {
            // When both buttons are hidden, back does nothing.
            if (btnComment.getVisibility() != View.GONE) {
                if (mentionLayout.getVisibility()) {
                    writeComment.removeTextChangedListener(commentTextWatcher);
                    mentionLayout.hideallLayouts();
                    writeComment.setText("");
                    writeComment.setSelection(0);
                    writeComment.addTextChangedListener(commentTextWatcher);
                } else
                    super.onBackPressed();
            }
        }
    }


    protected TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    protected TextWatcher writeReplyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
