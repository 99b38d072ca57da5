/*
 * Shows the comments of one post and lets the user add a comment or reply, with @-mention
 * suggestions. onCreate reads the post from intent extras, either as a JSON string or as separate
 * extras. It then loads up to 100 comments into commentsResponseList, which PostCommentAdpater
 * displays. Reply mode begins when a sticky RespondToComment event arrives on the main thread;
 * that event sets parentPos, commentID and commenterID and swaps the comment input for the reply
 * input. insertComment and insertReply send the text to the server and update the shared list on
 * success. After a new comment, a sticky LikeCountChangeFromDetailPage event carries it to other
 * screens.
 */
package com.me.digicita.thinkly.CommentUsingListviewAnimation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.idunnololz.widgets.AnimatedExpandableListView;
import com.me.digicita.Adapters.PostCommentAdpater;
import com.me.digicita.CustomMention.MentionLayout;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.LikeCountChangeFromDetailPage;
import com.me.digicita.Interfaces.MentionListener;
import com.me.digicita.Models.CommentResponseListModel;
import com.me.digicita.Models.CommentResponseListModel.CommentsResponse;
import com.me.digicita.Models.CommentResponseListModel.ReplyModel;
import com.me.digicita.Models.GenericResponseModel;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Utilities.AppInfo;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.CommentReply.Genre;
import com.me.digicita.thinkly.CommentReply.ThinkliesCommentOnlyAdapter;
import com.me.digicita.thinkly.NewPost.TagUserListPojo;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.ThinklyStories.KeyboardUtils;
import com.me.digicita.thinkly.TopicInsidePage.CommentPojo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the MentionListener for its MentionLayout, so a chosen mention comes back through
 * callback() with the rewritten input text.
 */
public class CommentListViewActivity extends AppCompatActivity implements MentionListener {

    /**
     * Set only from the separate-extras branch, where a missing value becomes "0"; the JSON branch
     * leaves it "".
     */
    String adapterPosition = "";
    LinearLayout comment_back_arrow;
    RelativeLayout main_content;
    String authorId;
    ImageView btnComment,btnReply;
    EditText writeComment,writeReply;
    /**
     * Set by onReplyEvent (both) or showReply (commentID only) and read by insertReply, which
     * sends them as the parent comment and its author.
     */
    String commentID,commenterID;
    LinearLayout lnlBottomBar;
    ThinkliesCommentOnlyAdapter adapterComment;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView_comment;
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    String postId;
    /**
     * commentCount stays "0" only when no extras arrive; the separate-extras branch can set it to
     * null. preference_channelId stays "" if the preference read throws.
     */
    private String toolbar_title = "",commentCount ="0",preference_channelId ="";
    TextView comment_title;
    private String isImagePost = "0";
    /**
     * Index into commentsResponseList of the comment being replied to. insertReply's success
     * handler and scrollToChildPosition both rely on it still pointing at that comment.
     */
    int parentPos;
    /**
     * Shared by the "Commenting on" and "Replying to" banners; onBackPressed treats a visible one
     * as the first thing to close.
     */
    Snackbar snackbar;
    private MentionLayout mentionLayout;
    private LinearLayout Lnl_central_no_post_trending;
    private TextView txt_NoPost;

    List<Genre> GenreObject = new ArrayList<>();

    /**
     * Passed unchanged to the detail page when the title is tapped.
     */
    private int PostLength;
    EventBus bus;
    PostCommentAdpater postCommentAdpater;
    private DatabaseHandler db;
    ProgressBar pbHeaderProgress;
    ProgressDialog mDialog;
    LinearLayout noDataLayout;
    TextView noDataTv;
    String pk_userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_using_listview_demo);
        // Registering a sticky subscriber delivers the last sticky event at once. Without this
        // removal, a RespondToComment left from an earlier visit would put the page into reply
        // mode and index an empty comment list.
        EventBus.getDefault().removeStickyEvent(RespondToComment.class);
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent i = getIntent();
        if(getIntent().getExtras() != null)  {
            try {
                // A non-empty "Json" extra must hold all six keys. getString throws JSONException
                // on a missing key, and parseInt throws on a non-numeric PostLength (e.g. "1200"
                // becomes 1200, "abc" throws). Either exception lands in the catch below.
                String json = ((getIntent().getExtras().getString("Json") != null) ? getIntent().getExtras().getString("Json") : "");
                if (!json.isEmpty()){
                    JSONObject jsonObject =  new JSONObject(json);
                    authorId = jsonObject.getString("AuthorID");
                    postId = jsonObject.getString("PostID");
                    toolbar_title = jsonObject.getString("PostTitle");
                    PostLength = Integer.parseInt(jsonObject.getString("PostLength"));
                    isImagePost = jsonObject.getString("isImagePost");
                    commentCount = jsonObject.getString("commentCount");
                }else{
                    // Fallback path with separate extras. Missing strings become ""
                    // (adapterPosition becomes "0"), and a missing PostLength reads as 0 from
                    // getInt.
                    Bundle resources = i.getExtras();
                    if (resources != null) {
                        authorId = ((resources.getString("authorId") != null) ? resources.getString("authorId") : "");
                        postId = ((resources.getString("postId") != null) ? resources.getString("postId") : "");
                        toolbar_title = ((resources.getString("title") != null) ? resources.getString("title") : "");
                        PostLength = resources.getInt("PostLength");
                        commentCount = resources.getString("commentCount");
                        adapterPosition = ((resources.getString("adapterPosition") != null) ? resources.getString("adapterPosition") : "0");
                        isImagePost = ((resources.getString("isPostHasImage") != null) ? resources.getString("isPostHasImage") : "");
                    }
                }

            } catch (Exception e) {

                e.printStackTrace();
                // finish() only schedules the close, so the rest of onCreate still runs with
                // whatever fields were set before the exception.
                finish();
            }

        }

        db = new DatabaseHandler(this);
        // The logged-in user's id is sent with every request and parsed as an int in
        // postCommentResponseModel.
        pk_userId =db.getProfileData().getPk_UserId();
        listView = (AnimatedExpandableListView) findViewById(R.id.listView);
        comment_title = (TextView) findViewById(R.id.comment_title);
        comment_title.setTypeface(CommonMethods.robotoBold(this));
        comment_title.setText(toolbar_title);
        // Removes the default expand arrow from the group rows.
        listView.setGroupIndicator(null);
        pbHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        noDataLayout = (LinearLayout) findViewById(R.id.Lnl_central_no_post_trending);
        noDataTv = (TextView) findViewById(R.id.txt_NoPost);
        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView_comment = (RecyclerView) findViewById(R.id.recyclerView_comment);
        // Kept hidden behind the header spinner until hideProgress runs after the first load.
        recyclerView_comment.setVisibility(View.GONE);
        Lnl_central_no_post_trending = (LinearLayout) findViewById(R.id.Lnl_central_no_post_trending);
        txt_NoPost = (TextView) findViewById(R.id.txt_NoPost);
        txt_NoPost.setTypeface(CommonMethods.robotoregular(getApplicationContext()));
        pbHeaderProgress.setVisibility(View.VISIBLE);
        recyclerView_comment.setLayoutManager(linearLayoutManager);

        try {
            // Type code 2 returns a String here; if the read throws, the field keeps "".
            preference_channelId = (String) CommonMethods.getPreferences(this,"ChannelIDCommunityId",2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters. initControlls creates mentionLayout, which the text watchers need, and
        // attaches adapterComment. initAdpater then replaces it with postCommentAdpater, which
        // ends up as the adapter the recycler view shows.
        initControlls();
        initAdpater();
        // Returning true consumes the click, so the list's own instant expand and collapse never
        // run; the animated versions are used instead.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });

        // First load: offset 0, limit 100, using the "Desc" order field.
        viewcommentsOriginal(authorId,postId,"0","100", order);

    }

    /**
     * The adapter is handed the same commentsResponseList instance, so later add/addAll calls
     * followed by notifyDataSetChanged are what refresh the screen.
     */
    private void initAdpater() {
        postCommentAdpater = new PostCommentAdpater(this,commentsResponseList,pk_userId,postId);
        recyclerView_comment.setAdapter(postCommentAdpater);
    }
    /**
     * One shared filter reference, used only by setCharLimit/removeFilter for writeComment;
     * writeReply uses the CommonMethods versions.
     */
    private InputFilter filter;
    // Limits the edit text to the given number of characters
    private void setCharLimit(EditText et, int max) {
        // Passing the current text length as max blocks any edit that would make the text longer;
        // deleting still works.
        filter=new InputFilter.LengthFilter(max);
        et.setFilters(new InputFilter[] { filter });
    }

    // Removes the length limit set by setCharLimit
    private void removeFilter(EditText et) {
        if (filter != null) {
            // Clears every filter on the field, not just the length filter, and only when a limit
            // was set here.
            et.setFilters(new InputFilter[0]);
            filter = null;
        }
    }
    private void initControlls() {


        // Built with the post and author ids and this activity as listener; callback() receives
        // the chosen mention.
        mentionLayout=new MentionLayout(CommentListViewActivity.this,postId,authorId, this);
        lnlBottomBar = findViewById(R.id.lnlBottomBar);
        main_content = findViewById(R.id.main_content);

        btnComment=findViewById(R.id.btnComment);
        comment_back_arrow = findViewById(R.id.comment_back_arrow);
        btnReply=findViewById(R.id.btnReply);
        writeComment=findViewById(R.id.writeComment);
        writeComment.setHint("Comment on "+toolbar_title);
        writeReply=findViewById(R.id.writeReply);

        // These watchers drive mention search on every keystroke; callback() detaches them while
        // it rewrites the text.
        writeComment.addTextChangedListener(commentTextWatcher);
        writeReply.addTextChangedListener(writeReplyTextWatcher);

        // This adapter reads detailList; the keyboard listener below and the title click also use
        // that list's size.
        adapterComment=new ThinkliesCommentOnlyAdapter(pk_userId,detailList,this);
        adapterComment.setHasStableIds(true);
        adapterComment.setTitleName(toolbar_title);

        recyclerView_comment.scrollToPosition(0);
        recyclerView_comment.setAdapter(adapterComment);

        // When the keyboard opens, scrolls to the last entry of detailList so the newest row stays
        // in view.
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                Log.d("keyboard", "keyboard visible: "+isVisible);
                if (isVisible){
                    if (!detailList.isEmpty()){

                        recyclerView_comment.scrollToPosition(detailList.size()-1);
                    }
                }
            }
        });


        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = writeComment.getText().toString();
                // Only an exactly empty field triggers the alert, so whitespace-only text is still
                // sent. Mentioned names are extracted from the raw text and sent as the tag list.
                if (text.equals("") || text.equals(null)) {
                    CommonMethods.customeAlertThinkly(CommentListViewActivity.this, "Alert", getResources().getString(R.string.ALERT_NO_COMMENTS),"Ok", "ohhLook");
                } else {
                    insertComment(pk_userId,authorId,postId,text,MentionLayout.getMentionedNames(writeComment.getText().toString()));
                    // The input is cleared right away, before the server answers.
                    writeComment.setText("");
                    mentionLayout.hideallLayouts();
                }
            }
        });


        // Tapping the title opens the post's detail page with its image flag, length, id and
        // author.
        comment_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = detailList.size();
                CommonMethods.openDetailPageFromCommentTitle(CommentListViewActivity.this,isImagePost,PostLength,postId,authorId);
            }
        });

        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = writeReply.getText().toString();
                if (text.equals("") || text.equals(null)) {
                    CommonMethods.customeAlertThinkly(CommentListViewActivity.this, "Alert", getResources().getString(R.string.ALERT_NO_REPLY),"Ok", "ohhLook");
                } else {
                    // Uses the commentID recorded by the last onReplyEvent or showReply, and
                    // clears both inputs.
                    insertReply(pk_userId,commentID,text,postId,MentionLayout.getMentionedNames(writeReply.getText().toString()));
                    writeReply.setText("");
                    mentionLayout.hideallLayouts();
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

        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {


            }
            @Override
            public void atFirstPosition(Boolean isFirst) {

            }
        };
        recyclerView_comment.setOnScrollListener(scrollListener);
        // Stops further input once the text reaches 250 words
        writeComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                int i= CommonMethods.countWords(s.toString());

                // count == 0 means the edit replaces no existing characters. Example: the text
                // already has 250 words and the user types, so the length is pinned to the current
                // size. An edit that replaces characters, or text under 250 words, removes the
                // cap.
                if (count == 0 && i >= 250){
                    setCharLimit(writeComment, writeComment.getText().length());
                }else{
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
        // Same 250-word rule for the reply input, using the CommonMethods helpers.
        writeReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                int i= CommonMethods.countWords(s.toString());

                if (count == 0 && i >= 250){
                    CommonMethods.setCharLimit(writeReply, writeReply.getText().length());
                }else{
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
        // In comment mode only (writeComment visible), the keyboard opening shows the "Commenting
        // on" banner and the keyboard closing dismisses it. In reply mode onReplyEvent manages the
        // banner.
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {

                if(writeComment.getVisibility() == View.VISIBLE ){
                    if (isVisible){
                        setSnackBar();
                    }else {
                        if (snackbar !=null)
                        snackbar.dismiss();
                    }
                }
            }
        });
    }


    @Override
    public void callback(ArrayList<TagUserListPojo> mentions, String currentUserText) {
        // The visible input decides which field receives the mention. Its watcher is detached
        // during setText so the rewrite does not start another search. Html.fromHtml renders
        // markup in the returned text, and the cursor moves to the end.
        if(writeReply.getVisibility() == View.VISIBLE){
            writeReply.removeTextChangedListener(writeReplyTextWatcher);
            mentionLayout.hideallLayouts();
            writeReply.setText(Html.fromHtml(currentUserText));
            writeReply.setSelection(writeReply.getText().length());
            writeReply.addTextChangedListener(writeReplyTextWatcher);
        }else{
            writeComment.removeTextChangedListener(commentTextWatcher);
            mentionLayout.hideallLayouts();
            writeComment.setText(Html.fromHtml(currentUserText));
            writeComment.setSelection(writeComment.getText().length());
            writeComment.addTextChangedListener(commentTextWatcher);
        }

    }

    /**
     * userId is not sent; pk_userId fills both user slots. userCommentId carries the authorId
     * passed by the comment button. Response code "00" means success.
     */
    private void insertComment(String userId,String userCommentId,String postId,String commentText,String tagList) {

        CommonMethods.showDialog(this);
        APIInterface apiInterface = APIClient.getClient("https://api.service.example/prodapi/api/").create(APIInterface.class);

        Call<GenericResponseModel<CommentsResponse>> call = apiInterface.InsertComment(
                pk_userId,
                AppInfo.getInstance().getFbToken(),
                postId,
                pk_userId,
                userCommentId,
                commentText,
               tagList);
        call.enqueue(new Callback<GenericResponseModel<CommentsResponse>>() {
            @Override
            public void onResponse(Call<GenericResponseModel<CommentsResponse>> call, Response<GenericResponseModel<CommentsResponse>> response) {
                // On success, the new comment goes to index 0, the empty view hides and the list
                // scrolls to the top. beforefinish then broadcasts the change, and onBackPressed
                // closes the topmost open input state, or leaves the page if none is open.
                if (response.body() !=null && response.body().getResponseCode().equals("00")){

                    if (response.body().getResponseData() !=null){
                        commentsResponseList.add(0, response.body().getResponseData());

                        if (commentsResponseList.size()>0){
                            noDataLayout.setVisibility(View.GONE);
                        }
                        postCommentAdpater.notifyDataSetChanged();
                        recyclerView_comment.smoothScrollToPosition(0);
                        beforefinish();

                        onBackPressed();
                    }else {
                        CommonMethods.showToast(CommentListViewActivity.this,"Something Went Wrong!");
                    }

                }else {
                    CommonMethods.showToast(CommentListViewActivity.this,response.body() !=null ? response.body().getResponseMessage():"Something Went Wrong");
                }
                // The dialog is dismissed on both branches that had a response; the failure
                // callback dismisses it separately.
                CommonMethods.dismissDialog(CommentListViewActivity.this);

            }

            @Override
            public void onFailure(Call<GenericResponseModel<CommentsResponse>> call, Throwable t) {
                CommonMethods.showToast(CommentListViewActivity.this,"Something Went Wrong!");
                t.printStackTrace();
                CommonMethods.dismissDialog(CommentListViewActivity.this);
            }
        });

    }
    /**
     * userId is not sent. commenterID, the parent comment's author recorded by onReplyEvent, goes
     * along with commentId.
     */
    private void insertReply(String userId,String commentId,String commentText,String postId,String tagList) {

        CommonMethods.showDialog(this);
        APIInterface apiInterface = APIClient.getClient("https://api.service.example/prodapi/api/").create(APIInterface.class);

        Call<GenericResponseModel<ReplyModel>> call = apiInterface.InsertReply(
                pk_userId,
                AppInfo.getInstance().getFbToken(),
                postId,
                commentId,
                pk_userId,
                commenterID,
                commentText,
               tagList);
        call.enqueue(new Callback<GenericResponseModel<ReplyModel>>() {
            @Override
            public void onResponse(Call<GenericResponseModel<ReplyModel>> call, Response<GenericResponseModel<ReplyModel>> response) {
                if (response.body() !=null && response.body().getResponseCode().equals("00")){
                    noDataLayout.setVisibility(View.GONE);
                    if (response.body().getResponseData() !=null){

                        // The reply list is created on first use. The reply is appended, the count
                        // goes up by one, and showReplies is set so the parent at parentPos
                        // displays its replies.
                        if (commentsResponseList.get(parentPos).getReplies() == null){
                            commentsResponseList.get(parentPos).setReplies(new ArrayList<>());
                        }
                        commentsResponseList.get(parentPos).getReplies().add(response.body().getResponseData());
                        commentsResponseList.get(parentPos).setReplyCount(commentsResponseList.get(parentPos).getReplyCount()+1);
                        commentsResponseList.get(parentPos).setShowReplies(true);

                        postCommentAdpater.notifyDataSetChanged();
                        // As in insertComment, this closes the reply banner or reply mode, or
                        // leaves the page if nothing is open.
                        onBackPressed();
                    }else {
                        CommonMethods.showToast(CommentListViewActivity.this,"Something Went Wrong!");
                    }

                }else {
                    CommonMethods.showToast(CommentListViewActivity.this,response.body() !=null ? response.body().getResponseMessage():"Something Went Wrong");
                }
                CommonMethods.dismissDialog(CommentListViewActivity.this);

            }

            @Override
            public void onFailure(Call<GenericResponseModel<ReplyModel>> call, Throwable t) {
                CommonMethods.dismissDialog(CommentListViewActivity.this);
                CommonMethods.showToast(CommentListViewActivity.this,"Something Went Wrong");
            }
        });

    }

    /**
     * getChildAt indexes the views currently attached to the recycler view, not adapter positions.
     * The scroll happens only when that row's reply list is visible.
     */
    public void scrollToChildPosition(){
            View v = recyclerView_comment.getChildAt(parentPos);
            RecyclerView childRv = v.findViewById(R.id.reply_rv);
            if (childRv.getVisibility() == View.VISIBLE)
            recyclerView_comment.scrollTo(0,childRv.getBottom());
    }

    /**
     * Appends rather than replaces, so each successful load adds to what is already in the list.
     */
    public void setCommentResponseList(ArrayList<CommentsResponse> commentsResponseList) {
        this.commentsResponseList.addAll(commentsResponseList);
    }

    private AnimatedExpandableListView listView;
    List<GroupItem> items = new ArrayList<GroupItem>();
    private static class GroupItem {
        String title;
        String comment_imageUrl;
        String comment_text;
        String like_count;
        String comment_time;
        String reply_count,commentID,commenterID,share_count,postID;
        List<ChildItem> items = new ArrayList<ChildItem>();
    }

    private static class ChildItem {
        String title;
        String hint;
        String reply_text;
        String reply_imageUrl;
    }

    /**
     * Swaps the loading spinner for the comment list; called on both server-response branches of
     * the initial load.
     */
    private void hideProgress(){
        pbHeaderProgress.setVisibility(View.GONE);
        recyclerView_comment.setVisibility(View.VISIBLE);
    }

    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();

    /**
     * Backs adapterComment; its size decides the keyboard-open scroll target.
     */
    ArrayList<CommentPojo> detailList = new ArrayList<CommentPojo>();
    /**
     * Sent as the sort order of the initial comment load.
     */
    private String order="Desc";

    /**
     * Builds a comment locally from the stored profile and appends it at the end of the list. The
     * parameter becomes the comment text, and both ids must be numeric for parseInt.
     */
    private void postCommentResponseModel(String penName) {
        CommentsResponse commentPojo = new CommentsResponse();
        commentPojo.setCommenterPenName(db.getProfileData().getPenName());
        commentPojo.setCommenterID(Integer.parseInt(pk_userId));
        commentPojo.setIsCommentLiked(false);
        commentPojo.setThinklyID(Integer.parseInt(postId));
        commentPojo.setReplies(new ArrayList<>());

        commentPojo.setCommenterName(db.getProfileName());
        commentPojo.setCommenterImage(db.getProfileData().getS_ProfileImage());
        commentPojo.setCommentDate(CommonMethods.getCurrentDate());
        commentPojo.setCommentText(penName);
        commentsResponseList.add(commentPojo);
        postCommentAdpater.notifyDataSetChanged();

    }
    /**
     * The single list behind PostCommentAdpater. Loads append to it, insertComment prepends to it,
     * and onReplyEvent and insertReply index into it.
     */
    private ArrayList<CommentsResponse> commentsResponseList =new ArrayList<>();
    /**
     * The authorId parameter is not sent; the request always uses this.authorId. offset and limit
     * must be numeric.
     */
    public void viewcommentsOriginal(String authorId, String postId, final String offset, final String limit, String sortOrder){
        // The request sends pk_userId twice, the post id, the author, the sort order, and the
        // parsed offset and limit. For example, "0" and "100" become 0 and 100.
        APIInterface apiInterface = APIClient.getClient("https://api.service.example/prodapi/api/").create(APIInterface.class);
        Call<GenericResponseModel<CommentResponseListModel>> call = apiInterface.ViewComments (
                pk_userId,
                AppInfo.getInstance().getFbToken(),
                postId,
                pk_userId,
                this.authorId,
                sortOrder,Integer.parseInt(offset),Integer.parseInt(limit));

        call.enqueue(new Callback<GenericResponseModel<CommentResponseListModel>>() {
            @Override
            public void onResponse(final Call<GenericResponseModel<CommentResponseListModel>> call, final Response<GenericResponseModel<CommentResponseListModel>> response) {
                // On success the response data is used directly, so a "00" response is expected to
                // carry a comment list.
                if(response.body() != null && response.body().getResponseCode().equals("00")) {

                    setCommentResponseList(response.body().getResponseData().getCommentsResponse());
                    postCommentAdpater.notifyDataSetChanged();
                    hideProgress();
                    noDataLayout.setVisibility(View.GONE);
                    Log.e("CommentReply",response.body() !=null ? new Gson().toJson(
                            response.body().getResponseData().getCommentsResponse()) : "failed!");
                }else{
                    // Any non-"00" or empty response shows the "No Comments Yet" message instead
                    // of the list.
                    hideProgress();
                    Log.e("CommentReply",response.body() != null ? response.body().getResponseMessage() : "failed!");
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataTv.setText("No Comments Yet");
                }
            }

            @Override
            public void onFailure(Call<GenericResponseModel<CommentResponseListModel>> call, Throwable t) {
                Log.e("CommentReply","fAiled");
                CommonMethods.showToast(CommentListViewActivity.this, "Something Went Wrong!");
                // A network failure on the initial load closes the page after the toast.
                finish();
            }
        });

    }

    /**
     * Switches to reply mode for the given comment id without touching parentPos or commenterID,
     * which keep the values from the last onReplyEvent.
     */
    public void showReply(Object commentID){
        this.commentID = commentID.toString();
        writeComment.setVisibility(View.GONE);
        writeReply.setVisibility(View.VISIBLE);
        writeReply.requestFocus();
        btnComment.setVisibility(View.GONE);
        btnReply.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(writeReply, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Closes one layer per press, in this order: a visible banner (also leaving reply mode,
     * clearing the reply and hiding the keyboard), then the mention list, then reply mode, and
     * only then the default back behaviour.
     */
    @Override
    public void onBackPressed() {

        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            hideCommentView(false);
            writeReply.setText("");
            mentionLayout.hideallLayouts();
            CommonMethods.hideKeyboard(CommentListViewActivity.this, writeComment);
        } else if (mentionLayout.getVisibility()) {
            mentionLayout.hideallLayouts();
        }else if (writeReply.getVisibility() == View.VISIBLE){
            hideCommentView(false);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Posted sticky so a screen that subscribes later still receives it. It carries the post id,
     * the comment at index 0 (the one just inserted) and the adapter's item count as a string. Any
     * exception, such as an empty list, is swallowed.
     */
    private void beforefinish() {
        try{

            LikeCountChangeFromDetailPage detailPage = new LikeCountChangeFromDetailPage();
                detailPage.setSummaryid(postId);
                detailPage.setCommenting(true);
            detailPage.setCommentsResponse(commentsResponseList.get(0));
                int count = postCommentAdpater.getItemCount();
                if (count != 0){
                    detailPage.setCommentCount(String.valueOf(count));
                }else{
                    detailPage.setCommentCount("0");
                }
            EventBus.getDefault().postSticky(detailPage);


        }catch (Exception e){
            e.printStackTrace();

        }

    }

    @Override
    protected void onStop() {
        if (bus != null) {
            bus.unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        if (bus != null) {
            bus.register(this);
        }
        super.onStart();
    }

    /**
     * Balances the register in onCreate on the default bus.
     */
    @Override
    protected void onDestroy() {
        if (bus != null) {
            bus.unregister(this);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a new banner each time the keyboard opens in comment mode and replaces the field's
     * reference.
     */
    private void setSnackBar() {
        // Shows an indefinite snack bar anchored above the bottom bar
        snackbar = Snackbar.make(lnlBottomBar ,
                "Commenting on "+toolbar_title, Snackbar.LENGTH_INDEFINITE);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        // Keeps the banner to one line, so a long title is cut off.
        textView.setMaxLines(1);
        snackbar.setAnchorView(lnlBottomBar).setAction("X", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The X action discards the draft comment, closes mention suggestions and hides
                // the keyboard.
                writeComment.setText("");
                mentionLayout.hideallLayouts();
                CommonMethods.hideKeyboard(CommentListViewActivity.this, writeComment);
            }
        }).setActionTextColor(Color.RED).show();
    }
    /**
     * Each change sends the whole comment text and cursor position to the mention search.
     */
    protected TextWatcher commentTextWatcher = new TextWatcher(){
        public void afterTextChanged(Editable s){
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        public void onTextChanged(CharSequence s, int start, int before, int count){
            mentionLayout.searchUsers(writeComment.getText().toString(),
                    writeComment.getSelectionStart());
        }
    };
    /**
     * Same mention search for the reply input; onReplyEvent and callback detach it while setting
     * text.
     */
    protected TextWatcher writeReplyTextWatcher = new TextWatcher(){
        public void afterTextChanged(Editable s){
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        public void onTextChanged(CharSequence s, int start, int before, int count){
            mentionLayout.searchUsers(writeReply.getText().toString(),
                    writeReply.getSelectionStart());
        }
    };
    /**
     * true shows the reply input and button, and false restores the comment input and button.
     */
    private void hideCommentView(boolean show) {
        if (show){
            writeComment.setVisibility(View.GONE);
            btnComment.setVisibility(View.GONE);
            writeReply.setVisibility(View.VISIBLE);
            btnReply.setVisibility(View.VISIBLE);
        }else {
            writeReply.setVisibility(View.GONE);
            btnReply.setVisibility(View.GONE);
            btnComment.setVisibility(View.VISIBLE);
            writeComment.setVisibility(View.VISIBLE);
        }
        }

    /**
     * Sticky; any RespondToComment still held from an earlier visit is removed in onCreate before
     * registering. event.commentPos must be a valid index into commentsResponseList.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReplyEvent(RespondToComment event) {
        // event.commentPos must index commentsResponseList, and event.replyPos must index that
        // comment's replies when ischildClicked is set. The event stays sticky after delivery.
        if (event != null) {

            parentPos = event.commentPos;
            CommentsResponse commentsResponse = commentsResponseList.get(event.commentPos);
            commentID = String.valueOf(commentsResponse.getCommentID());
            commenterID = String.valueOf(commentsResponse.getCommenterID());
            hideCommentView(true);
            writeReply.removeTextChangedListener(writeReplyTextWatcher);
            // A reply to a reply uses the replier's pen name as stored. A reply to a comment
            // prefixes "@" unless the name already contains one, then adds a space. Example: "abc"
            // becomes "@abc ".
            writeReply.setText((event.ischildClicked ? commentsResponse.getReplies().get(event.replyPos).getReplierPenName() : !commentsResponse.getCommenterPenName().contains("@") ?
                    "@"+commentsResponse.getCommenterPenName() : commentsResponse.getCommenterPenName()) + " ");
            writeReply.requestFocus();
            writeReply.setSelection(writeReply.getText().length());
            CommonMethods.openKeyboard(CommentListViewActivity.this,writeReply);
            String penName = event.ischildClicked ? commentsResponse.getReplies().get(event.replyPos).getReplierPenName() : commentsResponse.getCommenterPenName();
            // The banner shows the name without "@"; e.g. "@abc" gives "Replying to abc".
            penName = penName.replace("@","");
            snackbar = Snackbar.make(lnlBottomBar, "Replying to " + penName, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAnchorView(lnlBottomBar).setAction("X", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The X action leaves reply mode, discards the reply draft and hides the
                    // keyboard.
                    hideCommentView(false);
                    writeReply.setText("");
                    mentionLayout.hideallLayouts();
                    CommonMethods.hideKeyboard(CommentListViewActivity.this, writeComment);
                }
            }).setActionTextColor(Color.RED).show();
            // The watcher is attached again only after the prefill, so the prefilled name does not
            // trigger a mention search.
            writeReply.addTextChangedListener(writeReplyTextWatcher);
        }
    }

    /**
     * Posted to open reply mode. The one-argument form leaves replyPos 0 and ischildClicked false,
     * so the reply targets the comment itself.
     */
    public static class RespondToComment{
        int commentPos;
        int replyPos;
        boolean ischildClicked;
        public RespondToComment (int commentPos){
            this.commentPos = commentPos;
        }
        public RespondToComment (int commentPos, int replyPos, boolean ischildClicked){
            this.commentPos = commentPos;
            this.replyPos = replyPos;
            this.ischildClicked = ischildClicked;
        }

    }


}
