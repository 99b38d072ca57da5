/*
 * Shows one post's comment thread with its replies, and lets the user add a comment or a reply
 * that can tag other users. onCreate reads the post, author, comment and commenter ids from the
 * launch extras, wires the controls and starts the first load through viewcommentsOriginal.
 * onStart then builds the RecyclerView layout, a GenreAdapter over the shared GenreObject list and
 * the word-limit watchers. Posting goes through insertComment or insertReply, and both callbacks
 * clear the lists and call viewcommentsOriginal again. Mentions run in a loop: typing in
 * writeReply calls mentionLayout.searchUsers, and MentionLayout's callback writes the chosen text
 * back.
 */
package com.me.digicita.thinkly;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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
import com.me.digicita.thinkly.CommentReply.GenreAdapter;
import com.me.digicita.thinkly.NewPost.TagUserListPojo;
import com.me.digicita.thinkly.TopicInsidePage.CommentPojo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class CommentReplyTreeView extends AppCompatActivity implements MentionListener {
    /**
     * Holds GroupItem entries, the nested comment model declared at the bottom of this class.
     */
    List<GroupItem> items = new ArrayList<>();
    EditText writeComment,writeReply;
    ProgressDialog mDialog;
    ImageView btnReply;
    ImageView btnComment;
    LinearLayout comment_back_arrow;
    private DatabaseHandler db;
    /**
     * All ids start as empty strings, so a missing extra reaches the web service as "" rather than
     * null.
     */
    String pk_userId ="",authorId="",postId="";
    /**
     * commentID is set only by showReply; intent_commentID and intent_commenterID come from the
     * launch extras and are sent on every reload.
     */
    String commentID ="",intent_commentID="",intent_commenterID = "";
    RecyclerView recyclerView_comment;
    GenreAdapter adapterComment;

    /**
     * Scratch field that is overwritten by each comment and reply date parsed in
     * viewcommentsOriginal.
     */
    Date convertedDate = new Date();
    /**
     * One PrettyTime instance turns every parsed date into relative text measured from the current
     * time.
     */
    PrettyTime formatDateTime = new PrettyTime();
    /**
     * One Genre is appended here per comment. The same list instance is passed to GenreAdapter in
     * onStart, and each change is followed by notifyDataSetChanged.
     */
    List<Genre> GenreObject = new ArrayList<>();
    /**
     * Receives one CommentPojo per comment in the same loop as GenreObject, so both lists grow in
     * step. The insert callbacks test this list to decide whether to clear both.
     */
    ArrayList<CommentPojo> detailList = new ArrayList<>();
    private AnimatedExpandableListView listView;
    ProgressBar pbHeaderProgress;
    private String preference_channelId ="";
    private TextView reply_toolbar_title;
    private MentionLayout mentionLayout;
    private String mtitle = "";
    /**
     * Passed unchanged to openDetailPageFromCommentTitle when the title is tapped; it stays 0 when
     * the extra is absent.
     */
    private  int PostLength = 0;
    private  String isImagePost= "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_reply_tree_activity);

        Intent intent = getIntent();
        // There are two launch formats: a single "Json" string extra holding a JSON object, or
        // separate extras with different key names. The JSON form is used whenever that string is
        // present and non-empty.
        if (getIntent().getExtras() != null) {
            try {
                String Json = getIntent().getExtras().getString("Json")!=null ? getIntent().getExtras().getString("Json"): "";
                if (!Json.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(Json);
                    // JSONObject.getString throws if a key is missing. Integer.parseInt below
                    // throws on a non-numeric PostLength such as "abc". Either error lands in the
                    // catch, which closes the activity.
                    authorId= jsonObject.getString("AuthorID");
                        postId= jsonObject.getString("PostID");
                    intent_commenterID = jsonObject.getString("CommenterID");
                    intent_commentID = jsonObject.getString("CommentID");
                    mtitle = jsonObject.getString("PostTitle");
                    PostLength = Integer.parseInt(jsonObject.getString("PostLength"));
                    isImagePost = jsonObject.getString("isImagePost");
                } else {
                    Bundle  extras = intent.getExtras();
                    if (extras != null) {
                        authorId = extras.getString("authorID")!=null ? extras.getString("authorID") : "";
                        postId = extras.getString("postID")!=null ? extras.getString("postID") : "";
                        intent_commenterID = extras.getString("commenterID")!=null ? extras.getString("commenterID") : "";
                        intent_commentID = extras.getString("commentID")!=null ? extras.getString("commentID") : "";
                        mtitle = extras.getString("mtitle")!=null ? extras.getString("mtitle") : "";
                        // Bundle.getInt returns 0 when the key is absent, so PostLength needs no
                        // null fallback here.
                        PostLength = extras.getInt("PostLength");
                        isImagePost = extras.getString("isPostHasImage") !=null ? extras.getString("isPostHasImage") : "";
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
                finish();
            }
        }

        db = new DatabaseHandler(this);
        // The logged-in user's id comes from the local profile record and is the first value sent
        // with every comment and reply.
        pk_userId = db.getProfileData().getPk_UserId();
        listView = (AnimatedExpandableListView)findViewById(R.id.listView);
        reply_toolbar_title = (TextView)findViewById(R.id.reply_toolbar_title);
        reply_toolbar_title.setTypeface(CommonMethods.robotoBold(this));
        reply_toolbar_title.setText(mtitle);
        recyclerView_comment = (RecyclerView) findViewById(R.id.recyclerView_comment);
        listView.setGroupIndicator(null);
        pbHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        // The list stays hidden behind the progress bar until viewcommentsOriginal finishes,
        // whether it succeeds or fails.
        recyclerView_comment.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.VISIBLE);
        try {
            // If reading the stored channel id throws, preference_channelId keeps its "" default,
            // and that value is sent with each insert.
            preference_channelId= (String) CommonMethods.getPreferences(CommentReplyTreeView.this, "ChannelIDCommunityId", 2);
        }catch (Exception e){
            e.printStackTrace();
        }

        // initControlls has to run after the extras are read, because MentionLayout is built from
        // postId and authorId. It also has to run before onStart, which attaches watchers to the
        // EditTexts found here.
        initControlls();
       // The first argument is not used in the request; the call sends intent_commenterID,
       // authorId, the postId given here and intent_commentID.
       viewcommentsOriginal(authorId,postId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focusing the reply box on every resume puts the cursor there each time the screen
        // returns to the front.
        writeReply.requestFocus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so the layout manager, adapter and
        // scroll listener are rebuilt each time. The adapter is attached only later, inside the
        // viewcommentsOriginal callback.
        LinearLayoutManager layoutManager_comment = new LinearLayoutManager(this);
        recyclerView_comment.setLayoutManager(layoutManager_comment);
        adapterComment =new GenreAdapter(this, GenreObject);

        // Both callbacks are empty, so no paging happens. The listener is kept because the insert
        // callbacks call resetState on it after clearing the lists.
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(layoutManager_comment) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

            }

            @Override
            public void atFirstPosition(Boolean atFirstPosition) {

            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerView_comment.setOnScrollListener(scrollListener);

        // The old watcher is removed before a new one is added, so repeated onStart calls leave
        // one limit watcher on the field instead of a growing stack.
        writeComment.removeTextChangedListener(commentLimitWatcher);
        writeComment.addTextChangedListener(commentLimitWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                String input = s.toString();
                int sizeInput = CommonMethods.countWords(input);
                // A count of 0 means the edit replaces no existing characters. At 250 or more
                // words, an insertion calls setCharLimit with the current length and shows the
                // alert. Any edit that replaces text, such as a deletion, takes the else branch
                // and calls removeFilter. Example: with exactly 250 words, typing a letter has
                // count 0 and a size of 250, so the limit branch runs.
                if ((count == 0) && (sizeInput >= 250 )){

                    CommonMethods.setCharLimit(writeComment,writeComment.getText().length());
                    CommonMethods.customeAlertThinkly(CommentReplyTreeView.this, "Oops!", CommentReplyTreeView.this.getResources().getString(R.string.ALERT_COUNT_REACHED), "Ok", "ohhLook");

                }else {
                    CommonMethods.removeFilter(writeComment);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        writeReply.removeTextChangedListener(replyLimitWatcher);
        writeReply.addTextChangedListener(replyLimitWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

             String input = s.toString();
            int sizeInput = CommonMethods.countWords(input);

                // Uses the same 250-word rule as the comment box, but without the alert.
                if((count == 0) && (sizeInput >= 250 )){
                    CommonMethods.setCharLimit(writeReply,writeReply.getText().length());
                }
                else {
                    CommonMethods.removeFilter(writeReply);

                }
       }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    EndlessRecyclerViewScrollListenerGithub scrollListener ;
    private TextWatcher commentLimitWatcher, replyLimitWatcher;
    private void initControlls() {
        // The mention helper is tied to this post and author, and this activity receives its
        // selection through callback.
        mentionLayout = new MentionLayout(CommentReplyTreeView.this, postId,authorId, this);
        btnComment = (ImageView) findViewById(R.id.btnComment);
        comment_back_arrow = (LinearLayout) findViewById(R.id.comment_back_arrow);
        btnReply = (ImageView) findViewById(R.id.btnReply);
        writeComment = (EditText) findViewById(R.id.writeComment);
        writeReply = (EditText) findViewById(R.id.writeReply);
        // adding the Tag Textwatcher here.
        writeReply.addTextChangedListener(commentTextWatcher);
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = writeComment.getText().toString();
                // Only an empty string is rejected; text made only of spaces is still posted.
                if (!comment.equals("") && !comment.equals(null)) {
                    // The tagged users are sent as the toString form of whatever getUsersToTag
                    // returns. The box is cleared right after the request starts, before any reply
                    // from the server.
                    insertComment(pk_userId, authorId, postId, comment,mentionLayout.getUsersToTag().toString());
                    writeComment.setText("");
                }else {
                    CommonMethods.customeAlertThinkly(CommentReplyTreeView.this, "Alert", CommentReplyTreeView.this.getResources().getString(R.string.ALERT_NO_COMMENTS), "Ok", "ohhLook");
                }
            }
        });
        reply_toolbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the post title opens the post's detail page with the image flag and
                // length read from the extras.
                CommonMethods.openDetailPageFromCommentTitle(CommentReplyTreeView.this, isImagePost,PostLength,postId,authorId);
            }
        });
        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String replyEdit = writeReply.getText().toString();
                if (!replyEdit.equals("") && !replyEdit.isEmpty()) {
                    // Replies always go to intent_commentID from the launch extras. postId fills
                    // insertReply's parameter named _authorId, and the tag list fills the one
                    // named channelId.
                    insertReply(pk_userId, intent_commentID, replyEdit, postId,mentionLayout.getUsersToTag().toString());
                    writeReply.setText("");
                }else {
                    CommonMethods.customeAlertThinkly(CommentReplyTreeView.this, "Alert", CommentReplyTreeView.this.getResources().getString(R.string.ALERT_NO_REPLY), "Ok", "ohhLook");

                }
            }
        });

        comment_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentReplyTreeView.this.finish();
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, final View v,
                                        final int groupPosition, final long id) {
                // Returning true consumes the click, so the list's built-in expand does not run as
                // well as the animated toggle.
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }

        });

    }




    /**
     * mention callback
     */
    @Override
    public void callback(ArrayList<TagUserListPojo> userList, String result) {
        // The watcher is detached while the chosen mention text is written in. Otherwise setText
        // would fire onTextChanged and start a new user search.
        writeReply.removeTextChangedListener(commentTextWatcher);
        mentionLayout.hideallLayouts();
        // The result is treated as HTML and the caret is moved to the end before the watcher is
        // reattached.
        writeReply.setText(Html.fromHtml(result));
        writeReply.setSelection(writeReply.getText().length());
        writeReply.addTextChangedListener(commentTextWatcher);
    }

    private void insertComment(String _pk_userId,final String _authorId, final String _postId, String _comment, String taguserId){
        // The dialog opened here is not closed on the success path. The viewcommentsOriginal call
        // below closes it when the reload finishes.
        CommonMethods.showDialog(this);
        String method = "InsertComments";
        new WebServiceTask(CommentReplyTreeView.this, method, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The response is tokenized first and then rebuilt as a JSONObject. Only
                    // responseCode "000" counts as success.
                    JSONObject obj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String responseStr = obj.getString("responseCode");
                    if (responseStr.equals("000")) {
                        // Both lists are cleared together, because the reload appends every
                        // comment again and would otherwise duplicate the thread.
                        if(!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        viewcommentsOriginal(_authorId,_postId);
                    }else {
                        if(!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        viewcommentsOriginal(_authorId,_postId);

                        Toast.makeText(CommentReplyTreeView.this, "error posting reply", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.toString();
                    Toast.makeText(CommentReplyTreeView.this, "error posting comment", Toast.LENGTH_SHORT).show();
                    CommonMethods.dismissDialog(CommentReplyTreeView.this);
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(CommentReplyTreeView.this);
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(CommentReplyTreeView.this);
            }
        }, new String[]{_pk_userId, _authorId, _postId, preference_channelId, _comment,taguserId}).execute();

    }

    /**
     * The caller passes postId as _authorId and the tag list as channelId. The reload below
     * therefore requests the thread with the post id.
     */
    private void insertReply(String _pk_userId, String _commentId, String _replyText, String _authorId,String channelId) {
        CommonMethods.showDialog(this);
        String method = "InsertReplay";
        new WebServiceTask(CommentReplyTreeView.this, method, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {

                try {
                    JSONObject obj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String responseStr = obj.getString("responseCode");
                    if (responseStr.equals("000")) {
                        if(!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        // Here the second argument is the post id from the caller, and it becomes
                        // the _postID sent to the thread service.
                        viewcommentsOriginal(authorId,_authorId);

                    }else {
                        if(!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        viewcommentsOriginal(authorId,_authorId);

                        Toast.makeText(CommentReplyTreeView.this, "error posting reply", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.toString();
                    Toast.makeText(CommentReplyTreeView.this, "error posting reply", Toast.LENGTH_SHORT).show();
                    CommonMethods.dismissDialog(CommentReplyTreeView.this);

                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(CommentReplyTreeView.this);
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(CommentReplyTreeView.this);
            }
        }, new String[]{_pk_userId, _commentId, _replyText, _authorId, preference_channelId,channelId}).execute();

    }

    /**
     * Creates the dialog lazily and only once. mDialog is never set back to null here, so later
     * calls do nothing.
     */
    private void showDialog() {
        if(mDialog == null) {
            mDialog = new ProgressDialog(this, R.style.NewDialog);
            mDialog.show();

            // setContentView is called after show() because ProgressDialog installs its own layout
            // when it is first shown; calling it afterwards swaps in the custom loading layout.
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.loading_progress_dialog);
            mDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            mDialog.setCanceledOnTouchOutside(false);
        }

    }
    /**
     * Downloads the full thread and rebuilds GenreObject and detailList from it. It appends and
     * never clears, so callers that reload must clear both lists first.
     */
    public void viewcommentsOriginal(String _pk_userId, String _postID) {
        String method = "viewCommenReplytTree";
        new WebServiceTask(CommentReplyTreeView.this, method, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                JSONObject obj, dataObj;
                JSONArray dataArray, dataArrayReply;
                try {
                    obj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // responseData and each Replies value are JSON arrays stored as strings, so
                    // each is read with getString and parsed again.
                    dataArray = new JSONArray(obj.getString("responseData"));
                    for (int i = 0; i < dataArray.length(); i++) {
                        dataObj = dataArray.getJSONObject(i);
                        dataArrayReply = new JSONArray(dataObj.getString("Replies"));

                        CommentPojo m = new CommentPojo();
                        // getString returns "null" for a JSON null. The ^null$ pattern blanks only
                        // a value that is exactly "null", so a name like "Nullman" keeps its text.
                        // Plain replace("null", "") removes every occurrence, even inside a longer
                        // value.
                        m.setDetail_Title(dataObj.getString("CommenterName").replaceAll("^null$", ""));
                        m.setDetail_Comments(dataObj.getString("CommentText").replaceAll("^null$", ""));
                        m.setDetail_User_Image(dataObj.getString("CommenterImage").replace("null", "").replace("@", ""));
                        String CommentTime = dataObj.getString("CommentDate").replace("null", "");
                        // A date that is missing or in another format throws ParseException, for
                        // example "null" becoming "". The outer catch then ends the whole loop, so
                        // comments already appended remain, but this pass skips setAdapter.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                        convertedDate = sdf.parse(CommentTime);
                        String ReplyTime = formatDateTime.format(convertedDate);
                        String CommentUserImage = dataObj.getString("CommenterImage").replace("null", "").replace("@", "");
                        String CommentUserName = dataObj.getString("CommenterName").replaceAll("^null$", "");
                        String CommentUserID = dataObj.getString("CommentID").replace("null", "");
                        String CommentPostID = dataObj.getString("PostID").replace("null", "");
                        String like = dataObj.getString("islike").replace("null", "");
                        String CommentText = dataObj.getString("CommentText").replaceAll("^null$", "");
                        String commenterID = dataObj.getString("CommenterID").replace("null", "");
                        String isAvctive = dataObj.getString("isAvctive").replace("null", "");
                        // Pen names have "@" stripped but no null cleanup, so a JSON null shows up
                        // as the text "null".
                        String commenterPenName = dataObj.getString("CommenterPenName").replace("@", "");
                        String penName = "", replyID = "", replierID = "", replyLikeCount = "", replyLike = "";
                        List<Artist> artist = new ArrayList<>();
                        // Every Artist and the Genre get the reply total as a string; three
                        // replies give "3".
                        String reply_Count = Integer.toString(dataArrayReply.length());
                        if (dataArrayReply.length() != 0) {
                            for (int abc = 0; abc < dataArrayReply.length(); abc++) {
                                JSONObject childObj = dataArrayReply.getJSONObject(abc);

                                CommentPojo mReply = new CommentPojo();
                                mReply.setReplyID(childObj.getString("ReplyID").replace("null", ""));
                                // These locals are overwritten on each pass. After the loop, the
                                // Genre receives the last reply's id and replier id, or "" when
                                // there are no replies.
                                replyID = childObj.getString("ReplyID").replace("null", "");
                                mReply.setReplyName(childObj.getString("Name").replaceAll("^null$", ""));
                                mReply.setReplyText(childObj.getString("ReplyText").replaceAll("^null$", ""));
                                replierID = childObj.getString("ReplierID").replace("null", "");

                                replyLikeCount = childObj.getString("ReplyLikeCount").replace("null", "");
                                replyLike = childObj.getString("ReplyLike").replace("null", "");
                                penName = childObj.getString("ReplierPenName").replace("@", "");
                                String ReplyDate = childObj.getString("ReplyDate").replace("null", "");
                                SimpleDateFormat replyDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = replyDateFormat.parse(ReplyDate);
                                String ReplyDat = formatDateTime.format(convertedDate);
                                mReply.setReplyDate(ReplyDat);

                                // The Artist is built from fresh reads of the child object, and
                                // the CommentPojo mReply filled above is not stored in any list.
                                artist.add(new Artist(replierID, childObj.getString("Name").replaceAll("^null$", ""), childObj.getString("ReplyText").replaceAll("^null$", ""), childObj.getString("ReplierImage").replace("null", "").replace("@", ""), ReplyDat, reply_Count.replace("null", ""), replyLike, replyLikeCount,penName,true));
                            }
                        }
                        // authorId here is the field from the launch extras, not a value from the
                        // response.
                        Genre genreObj = new Genre(CommentReplyTreeView.this,CommentUserName, CommentText, CommentUserID, CommentPostID, ReplyTime, CommentUserImage, like, reply_Count, commenterID, isAvctive, artist, authorId,replyID,replierID,commenterPenName);
                        GenreObject.add(genreObj);

                        detailList.add(m);
                    }
                    // The adapter is attached on each successful load. Group 0 is expanded only
                    // when it is not already open, because toggleGroup would otherwise close it.
                    recyclerView_comment.setAdapter(adapterComment);
                    if(!adapterComment.isGroupExpanded(0)) {
                        adapterComment.toggleGroup(0);
                    }
                    adapterComment.notifyDataSetChanged();

                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView_comment.setVisibility(View.VISIBLE);
                    CommonMethods.dismissDialog(CommentReplyTreeView.this);

                } catch (Exception e) {
                    // A parse failure still hides the progress bar and closes the loading dialog,
                    // so the screen never stays stuck in its loading state.
                    e.printStackTrace();
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView_comment.setVisibility(View.VISIBLE);
                    CommonMethods.dismissDialog(CommentReplyTreeView.this);

                }
            }

            @Override
            public void onFailed(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerView_comment.setVisibility(View.VISIBLE);
                CommonMethods.dismissDialog(CommentReplyTreeView.this);
            }

            @Override
            public void onException(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerView_comment.setVisibility(View.VISIBLE);
                CommonMethods.dismissDialog(CommentReplyTreeView.this);
            }
        }, new String[]{intent_commenterID, authorId, _postID,intent_commentID}).execute();

}
    /**
     * Records the chosen comment id as text and moves focus to the reply box. insertReply still
     * targets intent_commentID.
     */
    public void showReply(Object id){
        commentID = id.toString();
        writeReply.requestFocus();
    }
    protected TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke passes the full reply text and the caret position to the mention
                // search.
                mentionLayout.searchUsers(writeReply.getText().toString(), writeReply.getSelectionStart());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    @Override
    public void onBackPressed() {
        // While the mention list is open, back closes it and empties the reply box instead of
        // leaving the screen.
        if (mentionLayout.getVisibility()) {
            // The watcher is detached while clearing, so that emptying the box does not run a
            // search that could reopen the list.
            writeReply.removeTextChangedListener(commentTextWatcher);
            mentionLayout.hideallLayouts();
            writeReply.setText("");
            writeReply.setSelection(0);
            writeReply.addTextChangedListener(commentTextWatcher);
        } else {
            super.onBackPressed();
        }
    }

    //nested Holders
    private static class GroupHolder { TextView title,txtView_ShareCount, txtView_commentTime,txtView_replyCount, txtView_comment_text,txtView_likeCount;
        LinearLayout lnlCommentReply;
        CircleImageView cImageView_commenterImage; }

    private static class ChildHolder {    TextView title,txtView_replyText, hint;

        CircleImageView cImageView_replyImageUrl;}

    /**
     * One reply's display text: author title, reply text, image URL and a hint.
     */
    private static class ChildItem {
        String title,reply_text, reply_imageUrl;
        String hint;
    }

    /**
     * One comment's display data, with the replies under it held in items.
     */
    public static class GroupItem {
        String title,commentID, comment_text, comment_imageUrl, comment_time,postID,commenterID, like_count, reply_count, share_count;
        List<ChildItem> items = new ArrayList<>();
    }
}
