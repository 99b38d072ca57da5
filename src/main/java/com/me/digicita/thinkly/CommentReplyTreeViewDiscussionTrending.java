/*
 * Shows one comment of a trending discussion with its replies, and lets the signed-in user post a
 * new comment or a reply. onCreate reads the comment, discussion, pen name and title from the
 * intent extras, then initControlls wires the views and loads the first page through
 * viewcommentsOriginal. Each load turns the server's JSON into Genre groups with Artist children,
 * which are shared with the adapter built in onStart. insertComment and insertReply post text,
 * clear the shared lists and reload from offset zero. A MentionLayout searches users as the reply
 * box changes and hands picks back through callback, while two watchers cap both boxes at 250
 * words.
 */
package com.me.digicita.thinkly;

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
import android.widget.Toast;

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
import com.me.digicita.thinkly.TopicInsidePage.CommentPojo;

import de.hdodenhof.circleimageview.CircleImageView;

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

/**
 * Implements MentionListener so the MentionLayout created in initControlls can return the chosen
 * users and rewritten reply text through callback.
 */
public class CommentReplyTreeViewDiscussionTrending extends AppCompatActivity implements MentionListener
{

    private AnimatedExpandableListView listView;
    RecyclerView recyclerView_comment;
    GenreAdapterDiscussionTrending adapterComment;
    ImageView btnReply;
    List<GroupItem> items = new ArrayList<GroupItem>();
    ImageView btnComment;
    EditText writeComment, writeReply;
    LinearLayout comment_back_arrow;
    TextView reply_toolbar_title;

    /**
     * Signed-in user's id, read from the local database in initControlls and sent both as author
     * and as viewer in every request.
     */
    String pk_userId = "";
    String postId = "";
    ProgressDialog mDialog;
    /**
     * Reused for every date parsed in viewcommentsOriginal; formatDateTime then turns each parsed
     * date into a relative phrase.
     */
    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();
    private DatabaseHandler db;
    /**
     * Written only by showReply; the reply button sends to intent_commentID instead.
     */
    String commentID = "";
    /**
     * The list given to the adapter in onStart. viewcommentsOriginal appends one Genre per
     * comment, and the post handlers clear it before reloading, so both must change together with
     * detailList.
     */
    List<Genre> GenreObject = new ArrayList<>();
    /**
     * Grows by one entry per parsed comment, in step with GenreObject; its size gates paging in
     * onStart, and its emptiness decides whether the post handlers clear and reset.
     */
    ArrayList<CommentPojo> detailList = new ArrayList<>();
    ProgressBar pbHeaderProgress;
    private String discussID = "";
    private String toolbarTitle = "";
    private String penName = "";
    String intent_commentID = "";
    String intent_commenterID = "";
    /**
     * Rebuilt in each onStart; the post handlers call resetState on it so paging counts from zero
     * again after a reload.
     */
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    /**
     * Stays empty when reading the preference throws; sent with each new comment.
     */
    private String preference_channelId = "";
    /**
     * Holds the length cap set on a text box. removeFilter clears a box only while that box has a
     * filter.
     */
    private InputFilter filter;                 /*this will be used to set maximum character allowed in Reply Box and Comment Box*/


    private MentionLayout mentionLayout;
    /**
     * Kept in fields so that a later onStart can detach the previous watchers before attaching new
     * ones.
     */
    private TextWatcher commentLimitWatcher, replyLimitWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_reply_tree_activity);

        Bundle bundle = getIntent().getExtras();


        // Each missing extra becomes an empty string, and without a bundle every field keeps its
        // empty default.
        if (bundle != null) {
            intent_commentID = bundle.getString("commentID") != null ? bundle.getString("commentID") : "";
            discussID = bundle.getString("DiscussID") != null ? bundle.getString("DiscussID") : "";
            // A comment written here goes to this discussion.
            postId = discussID;
            penName = bundle.getString("penName") != null ? bundle.getString("penName") : "";
            toolbarTitle = bundle.getString("toolbarTitle") != null ? bundle.getString("toolbarTitle") : "";


        }
        initControlls();
    }

    /**
     * onCreate must set postId and penName before this runs, since MentionLayout and the reply
     * hint read them here.
     */
    private void initControlls() {


        db = new DatabaseHandler(this);
        pk_userId = db.getProfileData().getPk_UserId();
        this.listView = (AnimatedExpandableListView) findViewById(R.id.listView);
        recyclerView_comment = (RecyclerView) findViewById(R.id.recyclerView_comment);
        listView.setGroupIndicator(null);
        pbHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        reply_toolbar_title = (TextView) findViewById(R.id.reply_toolbar_title);
        // The list stays hidden behind the progress bar until one of the load callbacks flips
        // both.
        recyclerView_comment.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.VISIBLE);

        // The title arrives with Java escapes; they are unescaped, then HTML-rendered, and shown
        // after the word "Discuss".
        Spanned chapterSpannable = Html.fromHtml(StringEscapeUtils.unescapeJava(toolbarTitle));
        reply_toolbar_title.setText(String.format("%s %s", "Discuss", chapterSpannable));

        // Passing this as listener routes chosen users back to callback; searchUsers is fed by
        // commentTextWatcher.
        mentionLayout = new MentionLayout(this, postId, pk_userId, this);
        btnComment = (ImageView) findViewById(R.id.btnComment);
        comment_back_arrow = (LinearLayout) findViewById(R.id.comment_back_arrow);
        btnReply = (ImageView) findViewById(R.id.btnReply);
        writeComment = (EditText) findViewById(R.id.writeComment);
        writeReply = (EditText) findViewById(R.id.writeReply);


        writeReply.setHint("Reply to " + penName);

        // Returning true consumes the click, so only the animated expand or collapse runs, not the
        // default toggle as well.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }

        });

        // Only the reply box drives the mention search; the comment box gets no such watcher.
        writeReply.addTextChangedListener(commentTextWatcher);

        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String strComment = writeComment.getText().toString();
                // Only non-empty text is posted; whitespace-only text passes this test. Tagged
                // users are sent as the string form of the mention list.
                if (!strComment.equals("") && !strComment.equals(null)) {
                    insertComment(pk_userId, pk_userId, postId, strComment, mentionLayout.getUsersToTag().toString());

                    // The box is cleared as soon as the request starts, before any response, so a
                    // failed post does not restore the text.
                    writeComment.setText("");
                } else {
                    CommonMethods.customeAlertThinkly(CommentReplyTreeViewDiscussionTrending.this, "Alert", getResources().getString(R.string.ALERT_NO_COMMENTS), "Ok", "ohhLook");
                }

            }
        });

        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String strReply = writeReply.getText().toString();
                if (!strReply.equals("") && !strReply.equals(null)) {
                    // The reply always goes to the comment id from the intent.
                    insertReply(intent_commentID, pk_userId, strReply);
                    writeReply.setText("");
                } else {
                    CommonMethods.customeAlertThinkly(CommentReplyTreeViewDiscussionTrending.this, "Alert", getResources().getString(R.string.ALERT_NO_REPLY), "Ok", "ohhLook");
                }


            }
        });


        try {
            // The stored value is cast to String; any exception is logged and the channel id stays
            // empty.
            preference_channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }


        comment_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // First page: offset "0" and limit "11"; the results are appended to GenreObject and
        // detailList.
        viewcommentsOriginal(intent_commentID, discussID, pk_userId, "0", "11");

    }

    /**
     * On each change of the reply box, passes the whole text and the caret position to
     * searchUsers. callback and onBackPressed detach it while they set text, so their own edits
     * start no search.
     */
    protected TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            mentionLayout.searchUsers(writeReply.getText().toString(), writeReply.getSelectionStart());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Runs on every return to the foreground, building a new layout manager, adapter and scroll
     * listener over the same GenreObject list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LinearLayoutManager LayoutManager_playlist = new LinearLayoutManager(CommentReplyTreeViewDiscussionTrending.this);
        recyclerView_comment.setLayoutManager(LayoutManager_playlist);
        adapterComment = new GenreAdapterDiscussionTrending(CommentReplyTreeViewDiscussionTrending.this, GenreObject);

        scrollListener = new EndlessRecyclerViewScrollListenerGithub(LayoutManager_playlist) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // Pages only once more than six comments are loaded. The offset is the count of
                // items in the layout and the limit is six more, e.g. 11 items gives offset "11"
                // and limit "17".
                if (detailList != null && detailList.size() > 6) {
                    viewcommentsOriginal(intent_commentID, discussID, pk_userId, Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 6));
                }
            }

            @Override
            public void atFirstPosition(Boolean atFirst) {

            }
        };

        // This setter keeps a single listener, so the listener from an earlier onStart is
        // replaced.
        recyclerView_comment.setOnScrollListener(scrollListener);

        /**
         * Limit the comment and reply boxes to 250 words:
         * count the words in the box and, once the limit is reached,
         * cap the length at the current number of characters
         */

        writeComment.removeTextChangedListener(commentLimitWatcher);
        // Removing the earlier watcher first keeps repeated onStart calls from stacking duplicate
        // watchers on the box.
        writeComment.addTextChangedListener(commentLimitWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                // The words are counted in the text before this edit. count == 0 means no old
                // characters are replaced, i.e. a pure insertion. Example: 250 words in 1,400
                // characters plus a typed letter gives a cap of 1,400. A deletion has count > 0
                // and takes the else branch, lifting the cap.
                int word_count = countWords(charSequence.toString());
                if (count == 0 && word_count >= 250) {

                    /*add filter */
                    setCharLimit(writeComment, writeComment.getText().length());

                } else {

                    // Also runs for insertions under the limit, so a box under 250 words never
                    // keeps a cap.
                    removeFilter(writeComment);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        writeReply.removeTextChangedListener(replyLimitWatcher);
        writeReply.addTextChangedListener(replyLimitWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                // Same rule as the comment box, applied to the reply box.
                int word_count = countWords(charSequence.toString());
                if (count == 0 && word_count >= 250) {

                    /*add filter */
                    setCharLimit(writeReply, writeReply.getText().length());

                } else {

                    removeFilter(writeReply);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /*this function will count only the words separated by whitespace*/
    private int countWords(String input) {
        // Leading and trailing whitespace is trimmed first, so it never yields an empty first or
        // last piece.
        input = input.trim();

        if (input.isEmpty()) {
            return 0;
        }

        // Runs of spaces, tabs or newlines count as one gap, e.g. "a  b\nc" gives 3.
        return input.split("\\s+").length;
    }

    /*this will set the char max length*/
    private void setCharLimit(EditText et, int max) {
        // setFilters replaces the whole filter array, so any other filter on the box is dropped.
        // Both boxes share this one field, which holds the latest cap set.
        filter = new InputFilter.LengthFilter(max);
        et.setFilters(new InputFilter[]{filter});
    }

    /*this will remove any filter present in editview*/
    private void removeFilter(EditText et) {
        if (et.getFilters().length > 0) {
            // Clears every filter on the box, not only the length cap. When the box has none, the
            // field is left unchanged.
            et.setFilters(new InputFilter[0]);
            filter = null;
        }
    }

    /**
     * replyText is HTML from the mention layout. The watcher is off during setText so this rewrite
     * starts no new search, and the caret is then moved to the end.
     */
    @Override
    public void callback(ArrayList<TagUserListPojo> selectedUserList, String replyText) {


        writeReply.removeTextChangedListener(commentTextWatcher);
        mentionLayout.hideallLayouts();


        writeReply.setText(Html.fromHtml(replyText));
        writeReply.setSelection(writeReply.getText().length());


        writeReply.addTextChangedListener(commentTextWatcher);
    }

    /**
     * Appends to GenreObject and detailList and never clears them; callers clear first when
     * reloading from offset zero.
     */
    public void viewcommentsOriginal(String commentId, String discussId, String userId, String offset, String limit) {

        final String METHOD_NAME1 = "TrendDisc/GetAllReplyForAComment";


        WebServiceTask webServiceTask = new WebServiceTask(this, METHOD_NAME1, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {


                    // nextValue yields either the object itself or, when the body is a quoted JSON
                    // string, its inner text. Re-parsing the toString result handles both shapes.
                    JSONObject responseJsonObj = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                    // getString returns JSON text whether responseData is a real array or a string
                    // holding one, so the array parse works for both.
                    String responseData = responseJsonObj.getString("responseData");
                    JSONArray responseDataJsonArray = new JSONArray(responseData);

                    for (int i = 0; i < responseDataJsonArray.length(); i++) {


                        JSONObject childJSONObject = responseDataJsonArray.getJSONObject(i);
                        // Replies is read the same way, as text re-parsed into an array.
                        String reply = childJSONObject.getString("Replies");
                        JSONArray replyArray = new JSONArray(reply);

                        CommentPojo objCommentsPOJO = new CommentPojo();
                        // getString gives "null" for a JSON null, and replace turns that into an
                        // empty string. In the image it also removes the substring "null"
                        // anywhere else.
                        objCommentsPOJO.setDetail_Title(childJSONObject.getString("CommenterName").replaceAll("^null$", ""));
                        objCommentsPOJO.setDetail_Comments(childJSONObject.getString("CommentText").replaceAll("^null$", ""));
                        // Every occurrence of "null" and of "@" is stripped from the image value.
                        objCommentsPOJO.setDetail_User_Image(childJSONObject.getString("CommenterImage").replace("null", "").replace("@", ""));

                        // A missing date leaves an empty string, and a date in another format is
                        // rejected the same way. Either makes parse throw, which ends the loop in
                        // the catch block. Locale.ENGLISH keeps parsing independent of the device
                        // language.
                        String strDate = childJSONObject.getString("CommentDate").replace("null", "");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                        convertedDate = simpleDateFormat.parse(strDate);
                        strDate = formatDateTime.format(convertedDate);

                        String comment_imageUrl = childJSONObject.getString("CommenterImage").replace("null", "").replace("@", "");
                        String title = childJSONObject.getString("CommenterName").replaceAll("^null$", "");
                        // For these ids and flags, replace removes "null" anywhere in the text, so
                        // a JSON null becomes "".
                        String commentID = childJSONObject.getString("CommentID").replace("null", "");
                        String postID = childJSONObject.getString("PostID").replace("null", "");
                        String like_count = childJSONObject.getString("islike").replace("null", "");
                        String comment_text = childJSONObject.getString("CommentText").replaceAll("^null$", "");
                        String commenterID = childJSONObject.getString("CommenterID").replace("null", "");
                        String isAvctive = childJSONObject.getString("isAvctive").replace("null", "");
                        String penName = childJSONObject.getString("PenName").replaceAll("^null$", "");

                        List<Artist> replies = new ArrayList<>();

                        // After the loop these hold the ids of the last reply only, or "" when
                        // there are no replies.
                        String commenterID1 = "";
                        String replierID = "";
                        // The number of replies as text, e.g. three replies gives "3". It is
                        // passed to the group and to every child.
                        String count1 = Integer.toString(replyArray.length());
                        if (!(replyArray.length() == 0)) {

                            for (int j = 0; j < replyArray.length(); j++) {

                                JSONObject replyDataJsonArray = replyArray.getJSONObject(j);
                                Artist item = new Artist();

                                commenterID1 = replyDataJsonArray.getString("ReplyID").replace("null", "");
                                replierID = replyDataJsonArray.getString("ReplierID").replace("null", "");
                                String reply_like_count = replyDataJsonArray.getString("ReplyLikeCount").replace("null", "");
                                String is_reply_like = replyDataJsonArray.getString("ReplyLike").replace("null", "");

                                item.setPenName(replyDataJsonArray.getString("PenName").replaceAll("^null$", ""));
                                String strTime = replyDataJsonArray.getString("ReplyDate").replace("null", "");
                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = simpleDateFormat1.parse(strTime);
                                strTime = formatDateTime.format(convertedDate);
                                item.setName(replyDataJsonArray.getString("Name").replaceAll("^null$", ""));
                                item.setTime(strTime);
                                item.setReply_like_count(reply_like_count);
                                item.setIs_reply_like(is_reply_like);
                                // Set to true for every reply.
                                item.setFavorite(true);
                                item.setMessage(replyDataJsonArray.getString("ReplyText").replaceAll("^null$", ""));
                                item.setUserImage(replyDataJsonArray.getString("ReplierImage").replace("null", "").replace("@", ""));
                                item.setCount(count1.replace("null", ""));
                                replies.add(item);

                            }
                        }

                        // One expandable group per comment, with the parsed replies as its
                        // children.
                        Genre genre = new Genre(CommentReplyTreeViewDiscussionTrending.this, title, comment_text, commentID,
                                postID, strDate, comment_imageUrl, like_count, count1, commenterID, isAvctive, replies, pk_userId, commenterID1, replierID, penName);
                        GenreObject.add(genre);


                        // Added in step with the group, so detailList.size() equals the number of
                        // comments loaded.
                        detailList.add(objCommentsPOJO);
                    }


                    // The adapter is attached again on each successful load. Group 0, the first
                    // comment, is then opened if it is closed.
                    recyclerView_comment.setAdapter(adapterComment);

                    if (!adapterComment.isGroupExpanded(0))
                        adapterComment.toggleGroup(0);

                    adapterComment.notifyDataSetChanged();
                    /*data is loaded: hide the progress bar and show the list*/
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView_comment.setVisibility(View.VISIBLE);
                    // Closes the dialog that insertComment or insertReply opened before this
                    // reload.
                    CommonMethods.dismissDialog(CommentReplyTreeViewDiscussionTrending.this);


                } catch (Exception ex) {
                    // On any parse failure, the items added before it stay in the lists. The
                    // progress bar is still hidden and the list shown.
                    ex.printStackTrace();
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView_comment.setVisibility(View.VISIBLE);
                    CommonMethods.dismissDialog(CommentReplyTreeViewDiscussionTrending.this);
                }


            }

            @Override
            public void onFailed(Object response) {
                // A failed request only restores the views and dismisses the dialog; nothing is
                // added and no message is shown.
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerView_comment.setVisibility(View.VISIBLE);
                CommonMethods.dismissDialog(CommentReplyTreeViewDiscussionTrending.this);

            }

            @Override
            public void onException(Object response) {
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerView_comment.setVisibility(View.VISIBLE);
                CommonMethods.dismissDialog(CommentReplyTreeViewDiscussionTrending.this);
            }
        }, commentId, discussId, userId, offset, limit);
        webServiceTask.execute();

    }

    /**
     * The click handler passes pk_userId as both userId and pk_userId. The dialog opened here
     * stays up through the reload and is dismissed by viewcommentsOriginal's callbacks.
     */
    private void insertComment(String userId, String pk_userId, String postId, String strComment, String taggedUsers) {


        CommonMethods.showDialog(CommentReplyTreeViewDiscussionTrending.this);
        final String METHOD_NAME1 = "InsertComments";
        WebServiceTask webServiceTask = new WebServiceTask(this, METHOD_NAME1, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                JSONObject responseJsonObj = null;
                try {
                    responseJsonObj = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());

                    // "000" marks success for comments, while insertReply checks for "00".
                    if (responseJsonObj.getString("responseCode").equals("000")) {


                        // Lists are cleared only when non-empty. resetState lets the endless
                        // scroll listener count from zero again.
                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }

                        // Reload from offset "0" with limit "10".
                        viewcommentsOriginal(intent_commentID, discussID, pk_userId, "0", "10");

                    } else {

                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }

                        // The same reload runs when the code is not "000", followed by a toast.
                        viewcommentsOriginal(intent_commentID, discussID, pk_userId, "0", "10");
                        Toast.makeText(CommentReplyTreeViewDiscussionTrending.this, "error posting reply", Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception ex) {
                    ex.toString();
                    // A parse failure shows a toast and closes the dialog without reloading.
                    Toast.makeText(CommentReplyTreeViewDiscussionTrending.this, "error posting comment", Toast.LENGTH_SHORT).show();
                    CommonMethods.dismissDialog(CommentReplyTreeViewDiscussionTrending.this);

                }

            }

            @Override
            public void onFailed(Object response) {
                // On failure only the dialog is closed; the text cleared at the click is not
                // restored.
                CommonMethods.dismissDialog(CommentReplyTreeViewDiscussionTrending.this);
            }

            @Override
            public void onException(Object response) {
                CommonMethods.dismissDialog(CommentReplyTreeViewDiscussionTrending.this);
            }
        }, userId, pk_userId, postId, preference_channelId, strComment, taggedUsers);
        webServiceTask.execute();
    }

    /**
     * Posts strReply under commentId. On either response code it clears the lists and reloads from
     * offset "0" with limit "5".
     */
    private void insertReply(String commentId, String userId, String strReply) {


        CommonMethods.showDialog(CommentReplyTreeViewDiscussionTrending.this);
        final String METHOD_NAME1 = "TrendDisc/ReplyOnDisComment";
        WebServiceTask webServiceTask = new WebServiceTask(this, METHOD_NAME1, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {

                JSONObject responseJsonObj = null;
                try {
                    responseJsonObj = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());

                    // Both branches below do the same work; only a parse failure shows a message.
                    if (responseJsonObj.getString("responseCode").equals("00")) {


                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }

                        viewcommentsOriginal(intent_commentID, discussID, pk_userId, "0", "5");

                    } else {

                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }

                        viewcommentsOriginal(intent_commentID, discussID, pk_userId, "0", "5");
                    }


                } catch (Exception ex) {
                    ex.toString();
                    Toast.makeText(CommentReplyTreeViewDiscussionTrending.this, "error posting reply", Toast.LENGTH_SHORT).show();
                    CommonMethods.dismissDialog(CommentReplyTreeViewDiscussionTrending.this);

                }

            }

            @Override
            public void onFailed(Object response) {
                CommonMethods.dismissDialog(CommentReplyTreeViewDiscussionTrending.this);
            }

            @Override
            public void onException(Object response) {
                CommonMethods.dismissDialog(CommentReplyTreeViewDiscussionTrending.this);
            }
        }, commentId, userId, strReply);
        webServiceTask.execute();
    }


    /**
     * Text of one reply: author, hint, reply text and image URL.
     */
    private static class ChildItem {
        String hint;
        String title;
        String reply_text;
        String reply_imageUrl;
    }

    /**
     * View references for one reply row.
     */
    private static class ChildHolder {
        TextView title;
        TextView hint;
        TextView txtView_replyText;
        CircleImageView cImageView_replyImageUrl;
    }

    /**
     * One comment with its counts and its replies in items.
     */
    private static class GroupItem {
        String title;
        String comment_text;
        String commentID;
        String postID;
        String comment_time;
        String comment_imageUrl;
        String like_count;
        String share_count;
        String reply_count;
        String commenterID;
        List<ChildItem> items = new ArrayList<ChildItem>();
    }

    /**
     * View references for one comment row.
     */
    private static class GroupHolder {
        TextView title;
        TextView txtView_comment_text;
        CircleImageView cImageView_commenterImage;
        TextView txtView_commentTime;
        TextView txtView_likeCount;
        TextView txtView_ShareCount;
        TextView txtView_replyCount;
        LinearLayout lnlCommentReply;
    }


    /**
     * Builds a dialog only while none exists; it cannot be cancelled by Back or by an outside
     * touch.
     */
    private void showDialog() {

        if (mDialog == null) {
            mDialog = new ProgressDialog(this, R.style.NewDialog);
            mDialog.show();
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.loading_progress_dialog);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * mDialog is reset even when it was not showing, so the next showDialog builds a fresh one.
     */
    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();

        }

        mDialog = null;
    }

    /**
     * Stores the tag's text in commentID and moves focus to the reply box.
     */
    public void showReply(Object Tag) {


        commentID = Tag.toString();
        writeReply.requestFocus();


    }


    @Override
    public void onBackPressed() {

        // While the mention list is open, Back closes it and empties the reply box. Only a later
        // press leaves the screen.
        if (mentionLayout.getVisibility()) {

            // The watcher is off while the box is emptied, so clearing it starts no new user
            // search.
            writeReply.removeTextChangedListener(commentTextWatcher);
            mentionLayout.hideallLayouts();
            writeReply.setText("");
            writeReply.setSelection(0);

            writeReply.addTextChangedListener(commentTextWatcher);
        } else {


            super.onBackPressed();
        }
    }

}
