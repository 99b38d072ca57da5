/*
 * Shows one discussion comment with its replies and lets the user post a new comment or a reply to
 * it. onCreate takes the comment and discussion IDs from the intent extras, initControlls binds
 * the views and reads the logged-in user's ID from the local database, and viewcommentsOriginal
 * fetches replies from "Discussion/GetAllReplyForAComment" and appends them to GenreObject, the
 * list that onStart's GenreAdapterDiscussionTrending shows. insertComment and insertReply post
 * through their own services, then clear GenreObject and detailList and request the first page
 * again. Both input boxes carry a watcher that stops further typing at 250 words. The reply box
 * also feeds a MentionLayout, which returns the finished text with tagged users through callback.
 */
package com.me.digicita.thinkly;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Implements MentionListener so MentionLayout can hand the finished reply, with its tagged users,
 * back through callback.
 */
public class CommentReplyTreeViewDiscussion extends AppCompatActivity implements MentionListener {
    private AnimatedExpandableListView listView;
    List<GroupItem> items = new ArrayList<GroupItem>();
    ImageView btnComment, btnReply;
    EditText writeComment, writeReply;
    LinearLayout comment_back_arrow;
    RecyclerView recyclerView_comment;
    GenreAdapterDiscussionTrending adapterComment;
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    ProgressDialog mDialog;
    /**
     * Both start as empty strings: initControlls replaces pk_userId with the stored profile's ID,
     * and onCreate sets postId to the discussion ID.
     */
    String pk_userId = "", postId = "";
    ProgressBar pbHeaderProgress;
    /**
     * commentID is set only by showReply; intent_commentID is the comment whose replies are loaded
     * and to which replies are posted.
     */
    String  commentID = "", intent_commentID = "", intent_commenterID = "";
    private DatabaseHandler db;
    /**
     * One Date reused for every parsed timestamp; PrettyTime turns each into relative text for
     * display.
     */
    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();
    /**
     * The adapter's backing list, one Genre per comment with its replies as Artist children;
     * viewcommentsOriginal appends to it and the insert callbacks clear it.
     */
    List<Genre> GenreObject = new ArrayList<Genre>();
    /**
     * Filled in step with GenreObject, one CommentPojo per comment; its size decides whether
     * scrolling loads more, and emptiness decides whether a reload clears first.
     */
    ArrayList<CommentPojo> detailList = new ArrayList<>();
    private String discussID = "";


    private MentionLayout mentionLayout;
    /**
     * The last cap set on either input box. removeFilter clears a box only while that box has a
     * filter, and then sets this field back to null.
     */
    private InputFilter filter;
    /**
     * Kept in fields so onStart can remove the previous watcher before adding a new one; without
     * this, each restart would stack another word-limit watcher on the same box.
     */
    private TextWatcher commentLimitWatcher, replyLimitWatcher;
    /**
     * Sent with each new comment; stays empty if reading the preference fails.
     */
    private String preference_channelId="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_reply_tree_activity);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key leaves an empty string, so the request arrays below never receive a
            // null from these extras.
            intent_commentID = extras.getString("commentID") != null ? extras.getString("commentID") : "";
            discussID = extras.getString("DiscussID") != null ? extras.getString("DiscussID") : "";
            // A comment written here goes to this discussion.
            postId = discussID;

        }
        // Must run before the request below, because it sets pk_userId; with the order swapped,
        // the request would send an empty user ID. It also needs postId, which is set just above.
        initControlls();
        // First page, passing 0 and 11 as the current and last positions.
        viewcommentsOriginal(intent_commentID,discussID, pk_userId, "0","11");

    }

    private void initControlls() {
        db = new DatabaseHandler(this);
        // Used both as the viewer in reply requests and as the author of posted comments and
        // replies.
        pk_userId = db.getProfileData().getPk_UserId();
        listView = (AnimatedExpandableListView) findViewById(R.id.listView);
        recyclerView_comment = (RecyclerView) findViewById(R.id.recyclerView_comment);
        listView.setGroupIndicator(null);
        pbHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        // The list stays hidden behind the spinner until the first response; every callback path
        // in viewcommentsOriginal reverses this.
        recyclerView_comment.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.VISIBLE);
        // Built with postId, so postId must already hold the discussion ID at this point.
        mentionLayout = new MentionLayout(this, postId, pk_userId, this);
        btnComment = (ImageView) findViewById(R.id.btnComment);
        comment_back_arrow = (LinearLayout) findViewById(R.id.comment_back_arrow);
        btnReply = (ImageView) findViewById(R.id.btnReply);
        writeComment = (EditText) findViewById(R.id.writeComment);
        writeReply = (EditText) findViewById(R.id.writeReply);
        try {
            // The result is cast to String; any exception is caught below and leaves
            // preference_channelId empty.
            preference_channelId =(String) CommonMethods.getPreferences(CommentReplyTreeViewDiscussion.this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In order to show animations, we need to use a custom click handler
        // for our ExpandableListView.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // We call collapseGroupWithAnimation(int) and
                // expandGroupWithAnimation(int) to animate group
                // expansion/collapse.
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);
                }
                // Returning true consumes the click, so the list's default non-animated toggle
                // does not also run.
                return true;
            }

        });

        // Mention search runs only on the reply box; the comment box has no mention watcher.
        writeReply.addTextChangedListener(commentTextWatcher);

        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             String comment_text = writeComment.getText().toString();
                // This local variable shadows the commentID field, and the value it holds is sent
                // as the first InsertComments parameter.
                String commentID = pk_userId; //user id of the logged in user
                // Only empty text triggers the alert; text made only of spaces passes and is
                // posted.
                if (!comment_text.equals("") && !comment_text.equals(null)) {
                    // The tagged users collected by MentionLayout are sent as their string form.
                    insertComment(commentID, pk_userId, postId,comment_text, mentionLayout.getUsersToTag().toString());
                    // The box is cleared as soon as the request starts, before its result is
                    // known.
                    writeComment.setText("");
                } else {
                    CommonMethods.customeAlertThinkly(CommentReplyTreeViewDiscussion.this,"Alert",getResources().getString(R.string.ALERT_NO_COMMENTS),"Ok","ohhLook");
                }
            }
        });
        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reply_text = writeReply.getText().toString();
                if (!reply_text.equals("") && !reply_text.equals(null)) {
                    // Replies always go to the comment from the intent, not to the commentID field
                    // that showReply sets.
                    insertReply(intent_commentID, pk_userId, reply_text);
                    writeReply.setText("");
                } else {
                    CommonMethods.customeAlertThinkly(CommentReplyTreeViewDiscussion.this,"Alert",getResources().getString(R.string.ALERT_NO_REPLY),"Ok","ohhLook");
                }
            }
        });

        comment_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Layout manager, adapter and scroll listener are rebuilt on every start; the adapter
        // wraps GenreObject itself, so changes to that list appear after a notify call.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView_comment.setLayoutManager(linearLayoutManager);
        adapterComment = new GenreAdapterDiscussionTrending(this, GenreObject);
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView
                    view) {
                // Triggered only when new data needs to be appended to the list
                // Add whatever code is needed to append new items to the bottom
                // of the list
                if (detailList != null) {
                    // More pages are fetched only after more than 6 comments are held; for
                    // example, with 7 items loaded the request spans "7" to "13".
                    if (detailList.size() > 6) {
                        viewcommentsOriginal(intent_commentID,discussID,pk_userId, Integer.toString(totalItemsCount),Integer.toString(totalItemsCount+6));
                    }
                }
            }

            @Override
            public void atFirstPosition(Boolean atFirstPosition) {


            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerView_comment.setOnScrollListener(scrollListener);

        // On the first start the field is still null, so there is nothing to remove.
        writeComment.removeTextChangedListener(commentLimitWatcher);
        writeComment.addTextChangedListener(commentLimitWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Words are counted on the text as it was before this edit.
                int wordsLength = countWords(s.toString());
                // count == 0 means no existing characters are being replaced, which is the case
                // for pure typing. At 250 or more words the box is capped at its current length,
                // so later insertions are dropped by the LengthFilter. Any edit that replaces or
                // deletes characters (count > 0) removes the cap, so a user at the limit can still
                // erase text.
                if (count == 0 && wordsLength >= 250) {
                    setCharLimit(writeComment, writeComment.getText().length());
                } else {
                    removeFilter(writeComment);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // Same 250-word rule as the comment box, applied to the reply box.
        writeReply.removeTextChangedListener(replyLimitWatcher);
        writeReply.addTextChangedListener(replyLimitWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int wordsLength = countWords(s.toString());
                if (count == 0 && wordsLength >= 250) {
                    setCharLimit(writeReply, writeReply.getText().length());
                } else {
                    removeFilter(writeReply);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    private int countWords(String s) {

        // Trimming first keeps leading or trailing spaces from adding an empty first token; for
        // example "  one  two " becomes "one  two" and counts 2.
        String trim = s.trim();

        // Without this check, splitting an empty string would yield one empty token and count 1.
        if (trim.isEmpty())
            return 0;

        return trim.split("\\s+").length; // separate string around spaces
    }

    private void setCharLimit(EditText et, int max) {
        // setFilters replaces the whole filter array, so this cap becomes the box's only filter.
        filter = new InputFilter.LengthFilter(max);
        et.setFilters(new InputFilter[]{filter});
    }

    private void removeFilter(EditText et) {
        // Clears every filter on the box, not only the cap set by setCharLimit.
        if (et.getFilters().length > 0) {
            et.setFilters(new InputFilter[0]);
            filter = null;
        }
    }

    /**
     * Attached to writeReply: each change passes the reply text and cursor position to
     * MentionLayout so it can look for a mention in progress.
     */
    protected TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            mentionLayout.searchUsers(writeReply.getText().toString(), writeReply.getSelectionStart());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

    };

    @Override
    public void callback(ArrayList<TagUserListPojo> tagUserObjectArrayList, String final_comment) {
        // The watcher is removed while the text is replaced, so setText does not start a fresh
        // user search on the inserted mention, and it is added back afterwards.
        writeReply.removeTextChangedListener(commentTextWatcher);
        mentionLayout.hideallLayouts();
        // The finished reply is treated as HTML, so tagged names keep their markup.
        writeReply.setText(Html.fromHtml(final_comment));
        // The cursor goes to the end so typing continues after the inserted mention.
        writeReply.setSelection(writeReply.getText().length());
        writeReply.addTextChangedListener(commentTextWatcher);
    }

    /**
     * Always appends to GenreObject and detailList and never clears them, so callers that want a
     * fresh first page clear both first. The five arguments are sent positionally in the order of
     * the array at the end.
     */
    public void viewcommentsOriginal(String commentId,String discussID, String pk_userId,String currentPosition, String lastPosition) {
        new WebServiceTask(CommentReplyTreeViewDiscussion.this, "Discussion/GetAllReplyForAComment",
                new IWebServiceCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        JSONObject json = null;
                        try {
                            // The raw response is read as one JSON value and then parsed again as
                            // an object.
                            json = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                                // responseData holds a JSON array as a string; each element is one
                                // comment with its own "Replies" array.
                                JSONArray jsonarray = new JSONArray(json.getString("responseData"));
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobj = jsonarray.getJSONObject(i);
                                    JSONArray jsonlist = new JSONArray(jsonobj.getString("Replies"));
                                    String comment = "";
                                    String comment_like_count = "";
                                    String profileImage ="";
                                    // replaceAll with "^null$" blanks a value only when the whole
                                    // value is the word null, so a name such as "nullify" is kept.
                                    comment = jsonobj.getString("CommenterName").replaceAll("^null$", "");
                                    // Despite its name, comment_like_count gets the comment's
                                    // text, which goes into the pojo's comments field.
                                    comment_like_count = jsonobj.getString("CommentText").replaceAll("^null$", "");
                                    // replace removes every "null" substring and every "@", so an
                                    // image path such as "a/null/b.png" becomes "a//b.png".
                                    profileImage = jsonobj.getString("CommenterImage").replace("null", "").replace("@","");

                                    String dateTime = jsonobj.getString("CommentDate").replace("null", "");
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                    // A missing or malformed date throws ParseException, which
                                    // ends the whole loop in the catch below; comments added
                                    // before it stay in GenreObject.
                                    convertedDate = sdf.parse(dateTime);
                                    dateTime = formatDateTime.format(convertedDate);

                                    CommentPojo pojo = new CommentPojo();
                                    pojo.setDetail_Title(comment);
                                    pojo.setDetail_Comments(comment_like_count);
                                    pojo.setDetail_User_Image(profileImage);

                                    String CommenterImage = jsonobj.getString("CommenterImage").replace("null", "").replace("@","");
                                    String CommenterName = jsonobj.getString("CommenterName").replaceAll("^null$", "");
                                    String CommentID = jsonobj.getString("CommentID").replace("null", "");
                                    String PostID = jsonobj.getString("PostID").replace("null", "");
                                    String islike = jsonobj.getString("islike").replace("null", "");
                                    String CommentText = jsonobj.getString("CommentText").replaceAll("^null$", "");
                                    String CommenterID = jsonobj.getString("CommenterID").replace("null", "");
                                    String isAvctive = jsonobj.getString("isAvctive").replace("null", "");
                                    String penName = jsonobj.getString("PenName").replaceAll("^null$", "");

                                    List<Artist> artists = new ArrayList<>();
                                    Artist artist;
                                    // The number of replies, as text; "0" when the comment has
                                    // none.
                                    String count = Integer.toString(jsonlist.length());
                                    // After the loop these hold the last reply's IDs, or empty
                                    // strings when there are no replies, and are passed to Genre
                                    // that way.
                                    String Replier_ID = "";
                                    String Reply_ID = "";
                                    if (jsonlist.length() != 0) {

                                        for (int sub =0; sub < jsonlist.length(); sub++) {
                                            JSONObject jsonObjectCommentReply = jsonlist.getJSONObject(sub);

                                            artist = new Artist();
                                            Reply_ID = jsonObjectCommentReply.getString("ReplyID").replace("null", "");
                                            Replier_ID = jsonObjectCommentReply.getString("ReplierID").replace("null", "");

                                            String ReplyLikeCount = jsonObjectCommentReply.getString("ReplyLikeCount").replace("null", "");
                                            String ReplyLike = jsonObjectCommentReply.getString("ReplyLike").replace("null", "");

                                            artist.setPenName(jsonObjectCommentReply.getString("PenName").replaceAll("^null$", ""));

                                            String ReplyDate = jsonObjectCommentReply.getString("ReplyDate").replace("null", "");
                                            SimpleDateFormat sdfReply = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                            convertedDate = sdfReply.parse(ReplyDate);
                                            ReplyDate = formatDateTime.format(convertedDate);


                                            artist.setName(jsonObjectCommentReply.getString("Name").replaceAll("^null$", ""));
                                            artist.setTime(ReplyDate);
                                            artist.setReply_like_count(ReplyLikeCount);
                                            artist.setIs_reply_like(ReplyLike);

                                            // Every reply is given the favorite flag.
                                            artist.setFavorite(true);
                                            artist.setMessage(jsonObjectCommentReply.getString("ReplyText").replaceAll("^null$", ""));
                                            artist.setUserImage(jsonObjectCommentReply.getString("ReplierImage").replace("null", "").replace("@", ""));
                                            artist.setCount(count.replace("null", ""));
                                            artists.add(artist);

                                        }

                                    }

                                    // Each comment carries the viewer's ID and its reply list, so
                                    // the adapter can render the group with its children.
                                    GenreObject.add(new Genre( CommentReplyTreeViewDiscussion.this, CommenterName, CommentText, CommentID, PostID, dateTime, CommenterImage, islike, count, CommenterID, isAvctive, artists,CommentReplyTreeViewDiscussion.this.pk_userId,Reply_ID, Replier_ID, penName));
                                    detailList.add(pojo);
                                }


                                // The same adapter is set again for every page, including pages
                                // appended by scrolling.
                                recyclerView_comment.setAdapter(adapterComment);
                                // Keeps the first group open so the first comment's replies are
                                // visible after each load.
                                if (!adapterComment.isGroupExpanded(0)) {
                                    adapterComment.toggleGroup(0);
                                }
                                adapterComment.notifyDataSetChanged();

                                pbHeaderProgress.setVisibility(View.GONE);
                                recyclerView_comment.setVisibility(View.VISIBLE);
                                // Closes the loading dialog opened by insertComment or
                                // insertReply; the failure paths below close it as well and also
                                // hide the spinner.
                                CommonMethods.dismissDialog(CommentReplyTreeViewDiscussion.this);

                        } catch (Exception e) {
                            e.printStackTrace();
                            pbHeaderProgress.setVisibility(View.GONE);
                            recyclerView_comment.setVisibility(View.VISIBLE);
                            CommonMethods.dismissDialog(CommentReplyTreeViewDiscussion.this);
                        }
                    }

                    @Override
                    public void onFailed(Object response) {
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView_comment.setVisibility(View.VISIBLE);
                        CommonMethods.dismissDialog(CommentReplyTreeViewDiscussion.this);

                    }

                    @Override
                    public void onException(Object response) {
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView_comment.setVisibility(View.VISIBLE);
                        CommonMethods.dismissDialog(CommentReplyTreeViewDiscussion.this);
                    }
                }, new String[]{commentId,discussID, pk_userId, currentPosition,lastPosition}).execute();
    }

    /**
     * Plain data holders with no behaviour: a group is one comment and owns its child reply items.
     */
    private static class GroupItem {
        List<ChildItem> items = new ArrayList<ChildItem>();

        String title,commentID, comment_text, like_count, share_count, comment_time, comment_imageUrl, reply_count, postID, commenterID;
    }

    private static class ChildItem {
        String title, hint, reply_imageUrl, reply_text;
    }

    private static class ChildHolder {
        TextView title;
        TextView hint;
        TextView txtView_replyText;
        CircleImageView cImageView_replyImageUrl;
    }

    private static class GroupHolder {
        TextView title, txtView_replyCount, txtView_likeCount, txtView_comment_text, txtView_commentTime, txtView_ShareCount;
        CircleImageView cImageView_commenterImage;
        LinearLayout lnlCommentReply;
    }

    private void insertComment(String commentID, String pk_userId, String postId, String comment_text, String usersToTag) {
        // The dialog stays open until the reload's callbacks close it, or until a failure path
        // here does.
        CommonMethods.showDialog(CommentReplyTreeViewDiscussion.this);
        new WebServiceTask(CommentReplyTreeViewDiscussion.this, "InsertComments", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                JSONObject json = null;
                try {
                    json = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                    // InsertComments reports success as "000". Both branches clear the lists and
                    // reload; the non-success branch also shows a toast.
                    if ((json.getString("responseCode")).equals("000")) {
                            // Both lists are filled together, so checking one covers both;
                            // resetting the scroll listener makes paging count from zero again.
                            if (!detailList.isEmpty()) {
                                detailList.clear();
                                GenreObject.clear();
                                adapterComment.notifyDataSetChanged();
                                scrollListener.resetState();
                            }
                        // Reloads the first page, positions 0 to 10, so the new comment appears.
                        viewcommentsOriginal(intent_commentID,discussID, pk_userId, "0",String.valueOf(10));
                    } else {

                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        viewcommentsOriginal(intent_commentID,discussID, pk_userId, "0",String.valueOf(10));
                        Toast.makeText(CommentReplyTreeViewDiscussion.this, "error posting reply", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    (e).toString();
                    Toast.makeText(CommentReplyTreeViewDiscussion.this, "error posting comment", Toast.LENGTH_SHORT).show();
                    CommonMethods.dismissDialog(CommentReplyTreeViewDiscussion.this);
                }
            }

            @Override
            public void onFailed(Object response) {
                CommonMethods.dismissDialog(CommentReplyTreeViewDiscussion.this);
            }

            @Override
            public void onException(Object response) {
                CommonMethods.dismissDialog(CommentReplyTreeViewDiscussion.this);
            }
        }, new String[]{commentID, pk_userId, postId, preference_channelId, comment_text, usersToTag}).execute();
    }

    private void insertReply(String commentID, String userId, String reply_text) {
        CommonMethods.showDialog(CommentReplyTreeViewDiscussion.this);
        new WebServiceTask(CommentReplyTreeViewDiscussion.this, "Discussion/ReplyOnDisComment", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                JSONObject json = null;
                try {
                    json = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                    // This service reports success as "00", unlike InsertComments; either way the
                    // list is cleared and reloaded.
                    if ((json.getString("responseCode")).equals("00")) {

                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        // After a reply, the first page is reloaded with positions 0 to 5.
                        viewcommentsOriginal(intent_commentID,discussID, pk_userId, "0",String.valueOf(5));
                    } else {
                        if (!detailList.isEmpty()) {
                            detailList.clear();
                            GenreObject.clear();
                            adapterComment.notifyDataSetChanged();
                            scrollListener.resetState();
                        }
                        viewcommentsOriginal(intent_commentID,discussID, pk_userId, "0",String.valueOf(5));
                    }
                } catch (Exception e) {
                    (e).toString();
                    Toast.makeText(CommentReplyTreeViewDiscussion.this, "error posting reply", Toast.LENGTH_SHORT).show();
                    CommonMethods.dismissDialog(CommentReplyTreeViewDiscussion.this);
                }
            }

            @Override
            public void onFailed(Object response) {
                CommonMethods.dismissDialog(CommentReplyTreeViewDiscussion.this);
            }

            @Override
            public void onException(Object response) {
                CommonMethods.dismissDialog(CommentReplyTreeViewDiscussion.this);
            }
        }, new String[]{commentID, userId, reply_text}).execute();
    }

    private void showDialog() {
        // Builds the dialog only when none is held, so repeated calls show a single dialog; it
        // cannot be dismissed by back or by an outside touch.
        if (mDialog == null) {
            mDialog = new ProgressDialog(CommentReplyTreeViewDiscussion.this, R.style.NewDialog);
            mDialog.show();
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.loading_progress_dialog);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void dismissDialog() {
        if (this.mDialog != null && this.mDialog.isShowing()) {
            this.mDialog.dismiss();
        }
        // Always cleared, so the next showDialog builds a new dialog.
        this.mDialog = null;
    }

    public void showReply(Object tag) {
        // Stores the tag's string form as commentID and moves focus to the reply box; posting
        // still uses intent_commentID.
        commentID = tag.toString();
        writeReply.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // While mention suggestions are visible, back closes them and clears the reply box
        // instead of leaving the screen.
        if (mentionLayout.getVisibility()) {
            // The watcher is detached while the box is cleared, so clearing does not start a new
            // user search.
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
