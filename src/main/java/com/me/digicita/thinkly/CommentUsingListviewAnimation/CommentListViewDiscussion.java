/*
 * Shows the comments of one discussion post in a list anchored at the bottom, lets the user post a
 * comment or reply to one, and caps either input at about 250 words. onCreate reads the post's
 * ids, title and comment count from the launch extras and wires the views, the adapter and the
 * paging listener. It then asks "Discussion/ViewDisComment" for comments starting ten below the
 * given count, or at zero. Each page answer becomes Genre rows with at most one Artist reply each,
 * appended to GenreObject, while detailList grows alongside and its size sets the next page's
 * offset. Posting a comment or reply calls its own service, empties both lists and reloads with
 * order "Desc", so the progress dialog opened before the post is closed by the reload's callbacks.
 * One pair of inputs switches between comment and reply mode through showReply, the send buttons
 * and the back key, while MentionLayout searches users as text is typed and writes the chosen
 * mention back through callback.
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
import android.view.ViewGroup;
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
import com.me.digicita.thinkly.CommentReply.Artist;
import com.me.digicita.thinkly.CommentReply.Genre;
import com.me.digicita.thinkly.CommentReply.GenreAdapterDiscussionTrending;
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

public class CommentListViewDiscussion extends AppCompatActivity implements MentionListener {
    /**
     * Scratch value overwritten by each successful date parse in the page loop; it only carries a
     * parsed date to the PrettyTime call that follows.
     */
    Date convertedDate = new Date();
    /**
     * Formats parsed dates as text relative to the current time.
     */
    PrettyTime formatDateTime = new PrettyTime();
    RecyclerView recyclerView_comment;
    ImageView btnComment, btnReply;
    LinearLayout comment_back_arrow;
    EditText writeComment, writeReply;
    LinearLayoutManager linearLayoutManager;
    GenreAdapterDiscussionTrending adapterComment;
    TextView comment_title;
    /**
     * authorId and postId come from the launch extras and pk_userId from the stored profile.
     * commentID is set by showReply and read when a reply is sent.
     */
    String authorId, postId, pk_userId, commentID;
    /**
     * Row list handed to the adapter when it is built; it is appended to on each page and cleared
     * before a reload, each change followed by notifyDataSetChanged.
     */
    List<Genre> GenreObject = new ArrayList<>();
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    /**
     * Grows by one entry per comment alongside GenreObject; only its size is read, as the paging
     * offset and the more-than-6 threshold.
     */
    ArrayList<CommentPojo> detailList = new ArrayList<>();
    private AnimatedExpandableListView listView;
    private DatabaseHandler db;
    private String toolbar_title = "";
    ProgressBar pbHeaderProgress;
    private String isDiscussion = "";
    /**
     * Sent with every page request; starts as "Asc" and is set to "Desc" after any parsed post or
     * reply answer, and nothing sets it back.
     */
    private String order = "Asc";
    /**
     * Total given at launch, as text; the first page starts ten below it, and nothing here updates
     * it after posting.
     */
    private String commentCount = "";
    private MentionLayout mentionLayout;
    /**
     * Last length filter set on either input; both inputs share this field, and it is reset to
     * null when filters are removed from either one.
     */
    private InputFilter filter;
    /**
     * Read only by the private showDialog and dismissDialog below; posts and reloads use the
     * CommonMethods dialog instead.
     */
    ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_using_listview_demo);

        Bundle bundBle = getIntent().getExtras();

        // Extras are read before initControlls because the title, postId and authorId are used
        // there to fill the title view and build MentionLayout; a missing extra becomes an empty
        // string.
        if (bundBle != null) {
            try {
                authorId = bundBle.getString("authorId") != null ? bundBle.getString("authorId") : "";
                postId = bundBle.getString("postId") != null ? bundBle.getString("postId") : "";
                toolbar_title = bundBle.getString("title") != null ? bundBle.getString("title") : "";
                commentCount = bundBle.getString("commentCount") != null ? bundBle.getString("commentCount") : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Order matters: initControlls creates the layout manager, recycler view and inputs that
        // the adapter setup, the word-limit watchers and the first load below all use.
        initControlls();
        initServiceForDiscussionCommentReply();
        // Second watcher on the comment input, added after the mention watcher from initControlls;
        // both run on every edit.
        writeComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // count is the number of characters being replaced, so 0 means pure insertion, and
                // words are counted in the text before the change. Example: 250 words in 1,400
                // characters plus one typed letter sets a 1,400-character limit; a deletion, or
                // fewer than 250 words, lifts it.
                int wordCount = countWords(s.toString());
                // Lock the current length when text is being added at 250 words or more
                if (count == 0 && wordCount >= 250) {
                    setCharLimit(writeComment, writeComment.getText().length());
                } else {
                    // Remove the filter if the above condition is not met
                    removeFilter(writeComment);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same word cap for the reply input, with the limit taken from writeReply's own length.
        writeReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int wordCount = countWords(s.toString());
                // Lock the current length when text is being added at 250 words or more
                if (count == 0 && wordCount >= 250) {
                    setCharLimit(writeReply, writeReply.getText().length());
                } else {
                    // Remove the filter if the above condition is not met
                    removeFilter(writeReply);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Worked start: commentCount "25" asks from "15" up to "25", and "4" asks from "0" up to
        // "4". commentCount has to parse as an integer here.
        viewDiscussioncommentsOriginal(postId, (Integer.parseInt(commentCount) >= 10 ? (Integer.parseInt(commentCount) - 10) + "" : "0"), commentCount, order);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Looks up the views, fills the title, prepares the layout manager and MentionLayout, and
     * attaches the send, reply and back handlers. The comment list stays hidden behind the header
     * progress bar until the first page answer arrives.
     */
    private void initControlls() {
        db = new DatabaseHandler(CommentListViewDiscussion.this);
        // The logged-in user's id from the local database is the sender id for posted comments and
        // replies.
        pk_userId = db.getProfileData().getPk_UserId();
        listView = findViewById(R.id.listView);
        comment_title = findViewById(R.id.comment_title);
        // Java-style escape sequences in the title are unescaped first, then the result is read as
        // HTML, so markup in the title shows as styled text.
        Spanned Ftitle = Html.fromHtml(StringEscapeUtils.unescapeJava(toolbar_title));
        comment_title.setText(Ftitle);
        listView.setGroupIndicator(null);
        pbHeaderProgress = findViewById(R.id.pbHeaderProgress);
        // Reverse layout puts adapter position 0 at the bottom, with later rows above it.
        linearLayoutManager = new LinearLayoutManager(CommentListViewDiscussion.this, LinearLayoutManager.VERTICAL , true);
        recyclerView_comment = findViewById(R.id.recyclerView_comment);
        recyclerView_comment.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.VISIBLE);
        recyclerView_comment.setLayoutManager(linearLayoutManager);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(final ExpandableListView parent, final View v,
                                        int groupPosition, final long id) {
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);
                }
                // Returning true marks the click as handled, so only the animated expand or
                // collapse runs, not the list's own as well.
                return true;
            }
        });
        mentionLayout = new MentionLayout(CommentListViewDiscussion.this, postId, authorId, this);
        btnComment = findViewById(R.id.btnComment);
        comment_back_arrow = findViewById(R.id.comment_back_arrow);
        btnReply = findViewById(R.id.btnReply);
        writeComment = findViewById(R.id.writeComment);
        writeReply = findViewById(R.id.writeReply);
        // Mention search watchers; callback and onBackPressed detach and reattach these same
        // objects around their own setText calls.
        writeComment.addTextChangedListener(commentTextWatcher);
        writeReply.addTextChangedListener(writeReplyTextWatcher);
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = writeComment.getText().toString();
                // Only an empty box shows the alert; text of only spaces is sent.
                if (comment.equals("") || comment.equals(null)) {
                    CommonMethods.customeAlertThinkly(CommentListViewDiscussion.this, "Alert", getResources().getString(R.string.ALERT_NO_COMMENTS), "Ok", "ohhLook");
                } else {
                    insertComment(postId, authorId, comment);
                    // The box is cleared before the answer; only a parsed answer with a code other
                    // than "00" puts the text back.
                    writeComment.setText("");
                }
            }
        });
        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reply = writeReply.getText().toString();
                if (reply.equals("") || reply.equals(null)) {
                    CommonMethods.customeAlertThinkly(CommentListViewDiscussion.this, "Alert", getResources().getString(R.string.ALERT_NO_REPLY), "Ok", "ohhLook");
                } else {
                    // commentID is the id stored by the latest showReply. The inputs return to
                    // comment mode at once, without waiting for the answer.
                    insertReply(commentID, pk_userId, reply);
                    writeReply.setText("");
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
     * Attaches the adapter over GenreObject and the paging listener. The clearing branch runs only
     * when comments are loaded, and empties both lists together so detailList's size keeps
     * matching the rows.
     */
    private void initServiceForDiscussionCommentReply() {
        adapterComment = new GenreAdapterDiscussionTrending(CommentListViewDiscussion.this, GenreObject);
        recyclerView_comment.setAdapter(adapterComment);

        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // More is requested only once more than 6 comments are loaded. The next 6 are asked
                // from just after the loaded ones: first read from "2" with 10 loaded gives "12".
                if (detailList != null && detailList.size() > 6) {
                    // With commentCount "8" the base is 0, so 8 loaded comments ask from "8" to
                    // "14".
                    int offset = (Integer.parseInt(commentCount) >= 10 ? Integer.parseInt(commentCount) - 10 : 0) + detailList.size();
                    viewDiscussioncommentsOriginal(postId, Integer.toString(offset), Integer.toString(offset + 6), order);
                }
            }

            @Override
            public void atFirstPosition(Boolean atFirstPosition) {

            }
        };

        recyclerView_comment.setOnScrollListener(scrollListener);

        if (!detailList.isEmpty()) {
            detailList.clear();
            GenreObject.clear();
            adapterComment.notifyDataSetChanged();
            scrollListener.resetState();
        }
    }

    /**
     * Sends the user id, post id, author id and text, in that order, to
     * "Discussion/CommentOnDiscussion". The dialog opened here is closed by the reload's callbacks
     * after a parsed answer, or here when the call fails, throws or its answer can't be read.
     */
    private void insertComment(final String postId, String authorId, final String commentTxt) {
        CommonMethods.showDialog(CommentListViewDiscussion.this);
        WebServiceTask task = new WebServiceTask(CommentListViewDiscussion.this, "Discussion/CommentOnDiscussion", new IWebServiceCallBack() {
            public void onSuccess(Object result) {
                try {
                    Object json = new JSONTokener(result.toString()).nextValue();
                    JSONObject jsonObj = new JSONObject(json.toString());
                    // A missing responseCode throws, and the catch below only closes the dialog
                    // without reloading.
                    boolean savedCommentFlag = jsonObj.getString("responseCode").equals("00");
                    if (savedCommentFlag) {
                        // Both lists are emptied before the reload because the page callback
                        // appends; without this the same comments would show twice.
                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        order = "Desc";
                        // A saved comment reloads with reverse layout on, while a refused one
                        // turns it off so position 0 is at the top.
                        linearLayoutManager.setReverseLayout(true);
                        // The reload uses the commentCount from launch, so the same start and end
                        // values are sent as at launch.
                        viewDiscussioncommentsOriginal(postId, (Integer.parseInt(commentCount) >= 10 ? (Integer.parseInt(commentCount) - 10) + "" : "0"), commentCount, order);
                    } else {
                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        order = "Desc";
                        linearLayoutManager.setReverseLayout(false);
                        // The refused text goes back into the box, which was cleared when Send was
                        // tapped.
                        writeComment.setText(commentTxt);
                        viewDiscussioncommentsOriginal(postId, (Integer.parseInt(commentCount) >= 10 ? (Integer.parseInt(commentCount) - 10) + "" : "0"), commentCount, order);
                    }
                } catch (Exception e) {
                    e.toString();
                    CommonMethods.dismissDialog(CommentListViewDiscussion.this);
                }
            }

            public void onFailed(Object result) {
                CommonMethods.dismissDialog(CommentListViewDiscussion.this);
            }

            public void onException(Object result) {
                CommonMethods.dismissDialog(CommentListViewDiscussion.this);
            }
        }, new String[]{pk_userId, postId, authorId, commentTxt});
        task.execute();
    }

    /**
     * Sends the comment id, the sender's id and the reply text to "Discussion/ReplyOnDisComment",
     * then reloads the same way insertComment does; unlike insertComment, a refused reply's text
     * is not put back.
     */
    private void insertReply(String commentID, String userId, String replyText) {
        CommonMethods.showDialog(CommentListViewDiscussion.this);
        WebServiceTask task = new WebServiceTask(CommentListViewDiscussion.this, "Discussion/ReplyOnDisComment", new IWebServiceCallBack() {
            public void onSuccess(Object result) {
                try {
                    Object json = new JSONTokener(result.toString()).nextValue();
                    JSONObject jsonObj = new JSONObject(json.toString());
                    boolean savedReplyFlag = jsonObj.getString("responseCode").equals("00");
                    if (savedReplyFlag) {
                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        order = "Desc";
                        linearLayoutManager.setReverseLayout(true);
                        viewDiscussioncommentsOriginal(CommentListViewDiscussion.this.postId, (Integer.parseInt(commentCount) >= 10 ? (Integer.parseInt(commentCount) - 10) + "" : "0"), commentCount, order);
                    } else {
                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        order = "Desc";
                        linearLayoutManager.setReverseLayout(false);
                        viewDiscussioncommentsOriginal(CommentListViewDiscussion.this.postId, (Integer.parseInt(commentCount) >= 10 ? (Integer.parseInt(commentCount) - 10) + "" : "0"), commentCount, order);
                    }
                } catch (Exception e) {
                    e.toString();
                    CommonMethods.dismissDialog(CommentListViewDiscussion.this);
                }
            }

            public void onFailed(Object result) {
                CommonMethods.dismissDialog(CommentListViewDiscussion.this);
            }

            public void onException(Object result) {
                CommonMethods.dismissDialog(CommentListViewDiscussion.this);
            }
        }, new String[]{commentID, userId, replyText});
        task.execute();
    }

    /**
     * Fetches one page of comments and appends it. commentCounter and commentCount are sent as the
     * lower and upper values, such as "12" and "18" when paging; inside, the commentCount and
     * order parameters hide the fields of the same name.
     */
    public void viewDiscussioncommentsOriginal(String postId, String commentCounter, final String commentCount, final String order) {
        WebServiceTask task = new WebServiceTask(CommentListViewDiscussion.this, "Discussion/ViewDisComment",
                new IWebServiceCallBack() {
                    public void onSuccess(Object result) {
                        try {
                            Object json = new JSONTokener(result.toString()).nextValue();
                            JSONObject jsonObj = new JSONObject(json.toString());
                            // responseData is read as text and parsed again as an array; a missing
                            // key or a value that is not an array throws and ends the page in the
                            // catch below.
                            JSONArray jsonArray = new JSONArray(jsonObj.getString("responseData"));
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject comment = jsonArray.getJSONObject(k);
                                // Each comment has to carry a Replies array; a missing one throws,
                                // and the comments already appended in this loop stay in both
                                // lists.
                                JSONArray ReplyPojosArray = new JSONArray(comment.getString("Replies"));

                                CommentPojo detailPojo = new CommentPojo();
                                // JSONObject.getString returns the text "null" for a JSON null.
                                // Only a value that is exactly "null" is emptied.
                                detailPojo.setDetail_Title(comment.getString("CommenterName").replaceAll("^null$", "") + "");
                                detailPojo.setDetail_Comments(comment.getString("CommentText").replaceAll("^null$", "") + "");
                                // replace removes every "null" inside the value, not only a whole
                                // "null", and every "@" is stripped from the image value as well.
                                detailPojo.setDetail_User_Image(comment.getString("CommenterImage").replace("null", "").replace("@", ""));
                                String dateTime = comment.getString("CommentDate").replace("null", "");
                                // The pattern has no zone, so the time is read in the device's
                                // default zone. An empty or differently shaped date leaves this
                                // comment's time blank, and the page goes on.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                String date = "";
                                try {
                                    convertedDate = simpleDateFormat.parse(dateTime);
                                    date = formatDateTime.format(convertedDate);
                                } catch (ParseException pe) {
                                    pe.toString();
                                }
                                // These locals repeat the reads above for the Genre row; the
                                // CommentPojo above keeps only the title, text and image.
                                String userImage = comment.getString("CommenterImage").replace("null", "").replace("@", "");
                                String name = comment.getString("CommenterName").replaceAll("^null$", "");
                                String commentId = comment.getString("CommentID").replace("null", "");
                                String postId = comment.getString("PostID").replace("null", "");
                                String Islike = comment.getString("islike").replace("null", "");
                                String commentText = comment.getString("CommentText").replaceAll("^null$", "");
                                String commenterId = comment.getString("CommenterID").replace("null", "");
                                String isAvctive = comment.getString("isAvctive").replace("null", "");
                                String PenName = comment.getString("PenName").replaceAll("^null$", "");
                                // Filled from the first reply, if any; with no replies both stay
                                // empty and go into the row that way.
                                String replyID = "";
                                String ReplierID = "";

                                ArrayList<Artist> replyList = new ArrayList<>();
                                int Cnt = ReplyPojosArray.length();
                                // replyCount is the full size of the Replies array while at most
                                // one Artist is built: three replies give "3" and one Artist.
                                String replyCount = Integer.toString(Cnt);

                                if (ReplyPojosArray.length() != 0) {
                                    // Only the first reply is read
                                    for (int r = 0; r < ReplyPojosArray.length() && r != 1; r++) {
                                        JSONObject reply = ReplyPojosArray.getJSONObject(r);
                                        CommentPojo reply_detailPojo = new CommentPojo();

                                        String ReplyID = reply.getString("ReplyID").replace("null", "");
                                        reply_detailPojo.setReplyID(ReplyID + "");
                                        replyID = reply.getString("ReplyID").replace("null", "");
                                        String ReplyName = reply.getString("Name").replaceAll("^null$", "");
                                        reply_detailPojo.setReplyName(ReplyName + "");
                                        String ReplyText = reply.getString("ReplyText").replaceAll("^null$", "");
                                        reply_detailPojo.setReplyText(ReplyText + "");
                                        ReplierID = reply.getString("ReplierID").replace("null", "");
                                        String ReplyLikeCount = reply.getString("ReplyLikeCount").replace("null", "");
                                        String ReplyLike = reply.getString("ReplyLike").replace("null", "");
                                        reply_detailPojo.setPenName(reply.getString("PenName").replaceAll("^null$", ""));
                                        String ReplyPenName = reply.getString("PenName").replaceAll("^null$", "");
                                        String ReplyDate = reply.getString("ReplyDate").replace("null", "");
                                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                        String ReplyreplyDate = "";
                                        try {
                                            // Parsed the same way as the comment date; a failure
                                            // leaves ReplyreplyDate empty and the reply is still
                                            // added.
                                            convertedDate = df.parse(ReplyDate);
                                            ReplyreplyDate = formatDateTime.format(convertedDate);
                                        } catch (ParseException pe) {
                                            pe.toString();
                                        }
                                        reply_detailPojo.setReplyDate(ReplyreplyDate + "");
                                        // Each Artist carries the total reply count, not its own
                                        // position.
                                        replyList.add(new Artist(ReplierID,
                                                reply.getString("Name").replaceAll("^null$", ""),
                                                reply.getString("ReplyText").replaceAll("^null$", ""),
                                                reply.getString("ReplierImage").replace("null", "").replace("@", ""),
                                                ReplyreplyDate,
                                                replyCount.replace("null", ""),
                                                ReplyLike, ReplyLikeCount, ReplyPenName, true));
                                    }
                                }
                                // authorId here is the field from the launch extras, the post's
                                // author, not a value from the answer.
                                GenreObject.add(new Genre(CommentListViewDiscussion.this,
                                        name,
                                        commentText,
                                        commentId,
                                        postId,
                                        date,
                                        userImage,
                                        Islike,
                                        replyCount,
                                        commenterId,
                                        isAvctive,
                                        replyList,
                                        authorId,
                                        replyID,
                                        ReplierID,
                                        PenName));
                                detailList.add(detailPojo);
                            }
                            // Once the whole page has parsed, the progress bar is hidden, the list
                            // shown and the adapter told of the new rows in one call.
                            pbHeaderProgress.setVisibility(View.GONE);
                            recyclerView_comment.setVisibility(View.VISIBLE);
                            adapterComment.notifyDataSetChanged();
                            CommonMethods.dismissDialog(CommentListViewDiscussion.this);
                        } catch (Exception e) {
                            // On a parse error the list is still shown and the dialog closed, but
                            // the adapter is not notified of rows appended before the error.
                            e.toString();
                            pbHeaderProgress.setVisibility(View.GONE);
                            recyclerView_comment.setVisibility(View.VISIBLE);
                            CommonMethods.dismissDialog(CommentListViewDiscussion.this);
                        }
                    }

                    // A failed or thrown request still reveals the list and closes any dialog a
                    // post opened.
                    public void onFailed(Object result) {
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView_comment.setVisibility(View.VISIBLE);
                        CommonMethods.dismissDialog(CommentListViewDiscussion.this);
                    }

                    public void onException(Object result) {
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView_comment.setVisibility(View.VISIBLE);
                        CommonMethods.dismissDialog(CommentListViewDiscussion.this);
                    }
                }, new String[]{authorId, postId, commentCounter, commentCount, order});
        task.execute();
    }

    /**
     * Words are runs of non-whitespace: "  a  b " counts 2, and empty or all-whitespace text
     * counts 0.
     */
    private int countWords(String s){
        String trim = s.trim();
        if (trim.isEmpty())
            return 0;
        return trim.split("\\s+").length; // separate string around whitespace
    }

    // Method to set a filter to the EditText with the given max length
    private void setCharLimit(EditText editText, int maxLength) {
        // setFilters replaces every filter the input had with this single length filter.
        filter = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(new InputFilter[]{filter});
    }
    // Method to remove the filter from the EditText
    private void removeFilter(EditText editText) {
        // The input's own filters tell whether it is limited, so clearing one input leaves the
        // other's limit in place until its own removal.
        if (editText.getFilters().length != 0) {
            editText.setFilters(new InputFilter[0]);
            filter = null;
        }
    }

    /**
     * Runs on every edit of the comment input and passes the whole text and the cursor position to
     * MentionLayout's user search.
     */
    protected TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String userName = writeComment.getText().toString();
            mentionLayout.searchUsers(userName, writeComment.getSelectionStart());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Same search for the reply input, using its own text and cursor.
     */
    protected TextWatcher writeReplyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String userName = writeReply.getText().toString();
            mentionLayout.searchUsers(userName, writeReply.getSelectionStart());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void callback(ArrayList<TagUserListPojo> tagUserList, String content) {
        if (writeReply.getVisibility() == View.VISIBLE) {
            writeReply.removeTextChangedListener(writeReplyTextWatcher);
            mentionLayout.hideallLayouts();
            writeReply.setText(Html.fromHtml(content));
            writeReply.setSelection(writeReply.getText().length());
            writeReply.addTextChangedListener(writeReplyTextWatcher);
        } else {
            writeComment.removeTextChangedListener(commentTextWatcher);
            mentionLayout.hideallLayouts();
            writeComment.setText(Html.fromHtml(content));
            writeComment.setSelection(writeComment.getText().length());
            writeComment.addTextChangedListener(commentTextWatcher);
        }
    }

    /**
     * Enters reply mode for a comment: stores its id with any "null" removed, swaps the comment
     * input and button for the reply ones and focuses the reply input. Sending, or the back key,
     * returns to comment mode.
     */
    public void showReply(Object commentId) {
        commentID = commentId.toString().replace("null", "");
        writeComment.setVisibility(View.GONE);
        writeReply.setVisibility(View.VISIBLE);
        writeReply.requestFocus();
        btnComment.setVisibility(View.GONE);
        btnReply.setVisibility(View.VISIBLE);
    }

    /**
     * Builds and shows a dialog only when none is held, so repeated calls do not stack dialogs.
     * show runs before setContentView so the custom layout replaces the content the dialog sets up
     * when first shown; touches outside and the back key can't close it.
     */
    private void showDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(CommentListViewDiscussion.this, R.style.NewDialog);
            mDialog.show();
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.loading_progress_dialog);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * The reference is cleared even when the dialog was not showing, so the next showDialog builds
     * a fresh one.
     */
    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    @Override
    public void onBackPressed() {
        // Reply mode is recognised by the reply button being visible.
        if (btnReply.getVisibility() == View.VISIBLE) {
            // While the mention list is open, back closes it and clears the reply text. A later
            // back press leaves reply mode.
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
            // In comment mode with the comment button hidden, back does nothing.
            if (btnComment.getVisibility() == View.GONE) {
                return;
            }
            // An open mention list is closed and the comment text cleared, with the watcher
            // detached so clearing does not start a search; only with no mention list open does
            // back leave the screen.
            if (mentionLayout.getVisibility()) {
                writeComment.removeTextChangedListener(commentTextWatcher);
                mentionLayout.hideallLayouts();
                writeComment.setText("");
                writeComment.setSelection(0);
                writeComment.addTextChangedListener(commentTextWatcher);
            } else {
                super.onBackPressed();
            }
        }
    }
}
