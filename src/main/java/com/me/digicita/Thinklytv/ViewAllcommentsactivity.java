/*
 * Lists the comments and replies of one post and lets the user add a comment or reply. The post
 * and author IDs and a channel ID come from the intent, while the viewer's ID is taken from the
 * local profile database. viewcommentsOriginal fetches comments through the viewcomments web
 * service and rebuilds detailslist with nested replies for ThinkliesCommentAdapter. The post
 * button sends a reply when the adapter's reply callback has switched the screen into reply mode
 * and a new comment otherwise; a successful insert reloads the list.
 */
package com.me.digicita.Thinklytv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.thinkly.CommentReply.Genre;
import com.me.digicita.thinkly.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class ViewAllcommentsactivity extends AppCompatActivity {
    RecyclerView commentrecler;
    ThinkliesCommentAdapter adapterComment;
    /**
     * Backing list shared with the comment adapter; each load clears it and refills it.
     */
    ArrayList<CommentPojotv> detailslist = new ArrayList<>();
    ImageView post, profileimg;
    EditText comentedittxt;
    Context context;
    String Summaryid = "";
    String Autherid = "";
    List<Genre> commentReplyObject = new ArrayList<>();
    /**
     * Reused for every parsed date in a load; only the latest parse is kept.
     */
    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();
    String PkUSerid = "";
    CardView cardpen;
    String preference_channelId = "";
    TextView penreply;
    String commenterpennamem;
    TextView commentcount;
    RelativeLayout shimmer;
    /**
     * Reply mode, set together with commentID and postIdm by eventreply and cleared after a reply
     * is sent; while it is true, the post button sends a reply.
     */
    Boolean ISreply = false;
    String postIdm,commentID;
    /**
     * Given to the adapter as its reply callback. It shows the pen card with "Replying to:" and
     * the pen name, and stores the IDs that the next post replies to.
     */
    Eventreply eventreply = new Eventreply() {
        @Override
        public void respond(String commentId, String username, String postId, String pennname) {
            cardpen.setVisibility(View.VISIBLE);
            penreply.setText("Replying to:" + pennname);
            ISreply = true;
            commentID = commentId;
            postIdm = postId;

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_allcommentsactivity);
        Bundle bundle = getIntent().getExtras();

        // Without extras the IDs stay empty; a missing key sets that field to null, since
        // Bundle.getString returns null then.
        if (bundle != null) {
            Summaryid = bundle.getString("Summaryid");
            Autherid = bundle.getString("Autherid");
            PkUSerid = bundle.getString("PkUSerid");
            preference_channelId = bundle.getString("preference_channelId");
        }
        initcontrols();
    }

    private void initcontrols() {
        commentrecler = findViewById(R.id.allcoments);
        comentedittxt = findViewById(R.id.comentedittxt);
        post = findViewById(R.id.post);
        profileimg = findViewById(R.id.profileimg);
        cardpen = findViewById(R.id.cardpen);
        penreply = findViewById(R.id.penreply);
        shimmer = findViewById(R.id.shimmer);
        DatabaseHandler db = new DatabaseHandler(ViewAllcommentsactivity.this);

        // Replaces any PkUSerid extra with the stored profile's user ID. This must come before the
        // adapter is created, because the adapter receives the value.
        PkUSerid = db.getProfileData().getPk_UserId();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ViewAllcommentsactivity.this);
        commentrecler.setLayoutManager(linearLayoutManager);
        adapterComment = new ThinkliesCommentAdapter(ViewAllcommentsactivity.this, detailslist, eventreply, PkUSerid);
        commentrecler.setAdapter(adapterComment);
        // Loads comments with indices 0 to 100, passed as strings, as every reload here does.
        viewcommentsOriginal(Autherid, Summaryid, "0", "100");
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ISreply == true) {
                    // The text is read before the field is cleared, and the saved comment and post
                    // IDs pick the target comment.
                    insertReply(PkUSerid, commentID, comentedittxt.getText().toString(), postIdm, "");
                    comentedittxt.getText().clear();
                    cardpen.setVisibility(View.GONE);
                    ISreply = false;
                } else {
                    // Comments pass a single space as channel ID, while replies pass an empty
                    // string.
                    insertComment(PkUSerid, Autherid, Summaryid, comentedittxt.getText().toString(), " ");
                    comentedittxt.getText().clear();
                }
            }
        });
    }


    /**
     * Posts a reply through InsertReplay with the viewer, comment, text, post and preference
     * channel IDs. The exception and failure callbacks do nothing, so the list stays as it was.
     */
    private void insertReply(String pk_userid, String commentID, String Reply, String postID, String channelID) {
        new WebServiceTask(ViewAllcommentsactivity.this, "InsertReplay", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                JSONObject json;
                try {
                    // nextValue yields a JSONObject for an object body or a String for a quoted
                    // body, and toString gives JSON text either way. A response that is an object,
                    // or a string holding one, therefore parses the same.
                    json = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    // Code 000 is taken as a successful insert.
                    if (json.getString("responseCode").equals("000")) {
                        viewcommentsOriginal(Autherid, Summaryid, "0", "100");

                    } else {
                        adapterComment.notifyDataSetChanged();
                    }

                    viewcommentsOriginal(Autherid, Summaryid, "0", "100");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Object result) {

            }

            @Override
            public void onFailed(Object result) {
            }
        }, new String[]{pk_userid, commentID, Reply, postID, preference_channelId, channelID}).execute();
    }


    /**
     * Posts a new top-level comment through InsertComments. The exception and failure callbacks do
     * nothing.
     */
    private void insertComment(String pK_UserId, String autherID, String summaryID, String comment, String channelID) {
        new WebServiceTask(ViewAllcommentsactivity.this, "InsertComments", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                JSONObject json;
                try {
                    json = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // Only 000 reloads the list; other codes and any parse error leave the shown
                    // comments unchanged.
                    if (json.getString("responseCode").equals("000")) {
                        viewcommentsOriginal(autherID, Summaryid, "0", "100");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Object result) {
            }

            @Override
            public void onFailed(Object result) {
            }
        }, new String[]{pK_UserId, autherID, summaryID, preference_channelId, comment, channelID}).execute();

    }

    /**
     * Fetches a page of comments with their replies and rebuilds detailslist from scratch, turning
     * dates into relative text with PrettyTime. It then refreshes the adapter and hides the
     * shimmer.
     */
    public void viewcommentsOriginal(String sAuthor, String summary, String firstIndex, String lastIndex) {

        // The shimmer hides only after a parsed response. On a failure or a parse error it stays
        // visible.
        shimmer.setVisibility(View.VISIBLE);
        new WebServiceTask(ViewAllcommentsactivity.this, "viewcomments", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                JSONObject json;

                try {

                    // The list is emptied before parsing, so if parsing throws, the view keeps
                    // only the comments added before the failing entry, possibly none.
                    detailslist.clear();
                    adapterComment.notifyDataSetChanged();
                    if (commentReplyObject.size() != 0) {

                        commentReplyObject.clear();
                        adapterComment.notifyDataSetChanged();
                    }
                    json = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // 002 means no comments: the emptied list stays and the shimmer hides.
                    if (json.getString("responseCode").equals("002")) {
                        shimmer.setVisibility(View.GONE);
                    } else {
                        // getString followed by new JSONArray accepts responseData either as a
                        // JSON array or as a string holding one; the same holds for Replies below.
                        JSONArray responseData = new JSONArray(json.getString("responseData"));
                        for (int i = 0; i < responseData.length(); i++) {
                            JSONObject jsonObject = responseData.getJSONObject(i);
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("Replies"));
                            CommentPojotv detailsModel = new CommentPojotv();
                            // getString throws on a missing key, so each key read here is
                            // required; one missing key in any entry ends the whole load through
                            // the outer catch.
                            detailsModel.setDetail_Title(StringUtils.defaultIfEmpty(jsonObject.getString("CommenterName"), ""));
                            detailsModel.setDetail_Comments(StringUtils.defaultIfEmpty(jsonObject.getString("CommentText"), ""));
                            detailsModel.setDetail_User_Image(StringUtils.defaultIfEmpty(jsonObject.getString("CommenterImage").replace("@", ""), ""));
                            String dateString = StringUtils.defaultIfEmpty(jsonObject.getString("CommentDate"), "");
                            // Dates carry no zone, so they are read in the device's time zone.
                            // parse stops after the seconds, so trailing text such as fractions is
                            // ignored. An empty or malformed date leaves the shown date blank.
                            @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                            String commentdate = "";
                            try {
                                convertedDate = format.parse(dateString);
                                // PrettyTime renders the date relative to now, such as "3 hours
                                // ago".
                                commentdate = formatDateTime.format(convertedDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            detailsModel.setCommenterName(StringUtils.defaultIfEmpty(jsonObject.getString("CommenterName"), ""));
                            detailsModel.setDetail_Comments(StringUtils.defaultIfEmpty(jsonObject.getString("CommentText"), ""));
                            detailsModel.setDetail_User_Image(StringUtils.defaultIfEmpty(jsonObject.getString("CommenterImage").replace("@", ""), ""));
                            detailsModel.setCommentId(StringUtils.defaultIfEmpty(jsonObject.getString("CommentID"), ""));
                            detailsModel.setPostID(StringUtils.defaultIfEmpty(jsonObject.getString("PostID"), ""));
                            detailsModel.setIslike(StringUtils.defaultIfEmpty(jsonObject.getString("isAvctive"), ""));
                            detailsModel.setCommentlikeCount(StringUtils.defaultIfEmpty(jsonObject.getString("islike"), ""));
                            detailsModel.setCommenterID(StringUtils.defaultIfEmpty(jsonObject.getString("CommenterID"), ""));
                            detailsModel.setPenName(StringUtils.defaultIfEmpty(jsonObject.getString("CommenterPenName"), ""));
                            detailsModel.setReplyCount(StringUtils.defaultIfEmpty(jsonObject.getString("ReplyCount"), ""));

                            detailsModel.setCommentDate(commentdate);
                            // Each comment gets a fresh list, so replies never carry over between
                            // comments; the list stays empty when Replies is empty.
                            ArrayList<Replypojo> commentReply = new ArrayList<>();
                            String getChildCount = Integer.toString(jsonArray.length());
                            if (jsonArray.length() != 0) {
                                commentReply.clear();

                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                    Replypojo commentReplyModel = new Replypojo();
                                    // org.json returns a JSON null as "null"; it is removed
                                    // anywhere, but from ReplyText only when whole.
                                    commentReplyModel.setReplyID(jsonObject1.getString("ReplyID").replace("null", ""));
                                    commentReplyModel.setReplierID(jsonObject1.getString("ReplierID").replace("null", ""));
                                    commentReplyModel.setReplierImage(jsonObject1.getString("ReplierImage").replace("null", ""));
                                    commentReplyModel.setReplyText(jsonObject1.getString("ReplyText").replaceAll("^null$", ""));
                                    commentReplyModel.setReplylikecout(jsonObject1.getString("ReplyLikeCount").replace("null", ""));
                                    commentReplyModel.setReplyLike(jsonObject1.getString("ReplyLike").replace("null", ""));
                                    // Only the "@" is stripped from pen names, so "@writer" shows
                                    // as "writer".
                                    commentReplyModel.setReplierPenName(jsonObject1.getString("ReplierPenName").replace("@", ""));

                                    // A null reply date becomes "", which fails to parse and leaves
                                    // the shown date blank, as an empty comment date does.
                                    String dateString1 = jsonObject1.getString("ReplyDate").replace("null", "");
                                    @SuppressLint("SimpleDateFormat") DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                    String ReplyDate = "";
                                    try {
                                        convertedDate = format1.parse(dateString1);
                                        // Uses the same pattern and relative formatting as the
                                        // comment date above.
                                        ReplyDate = formatDateTime.format(convertedDate);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    commentReplyModel.setReplyDate(ReplyDate);
                                    commentReply.add(commentReplyModel);
                                }
                            }
                            detailsModel.setReplypojos(commentReply);
                            detailslist.add(detailsModel);
                        }
                        int itemcount = responseData.length();
                        // A single notify after all entries are parsed makes the rows appear
                        // together.
                        adapterComment.notifyDataSetChanged();
                        shimmer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Object result) {

            }

            @Override
            public void onFailed(Object result) {

            }
        }, new String[]{PkUSerid, sAuthor, summary, "True", "Asc", firstIndex, lastIndex}).execute();
    }

}
