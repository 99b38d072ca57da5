/*
 * A bottom sheet that lists a post's comments with their replies, lets the user post a comment or
 * answer one, and links to a full comments screen. onCreate reads the post, author, user, channel,
 * count and visibility values from the arguments. initcontrols binds the views, puts
 * ThinkliesCommentAdapter over detailslist and loads the list through viewcommentsOriginal. The
 * adapter calls eventreply to switch the send button into reply mode, and the button then calls
 * insertReply or insertComment. A "000" answer leads to showAddedCommentReply, which updates the
 * count, reports it to the host and reloads. The context given to the constructor is cast to
 * Activity for the dialog and to VideoPlayerActivity for count updates.
 */
package com.me.digicita.Thinklytv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.CommentReply.Genre;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewActivity;
import com.me.digicita.thinkly.R;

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

public class BottomSheetFragment extends BottomSheetDialogFragment {
    RecyclerView commentrecler;
    EditText comment;
    ImageView post;
    ImageView profileimg;
    CardView cardpen;
    TextView penreply;
    RelativeLayout mainnest;
    TextView commentcount;

    LinearLayout tv_view_all_comments_linear;
    /**
     * This is the list handed to the adapter. viewcommentsOriginal clears and refills this same
     * object and then calls notifyDataSetChanged.
     */
    ArrayList<CommentPojotv> detailslist = new ArrayList<>();


    /**
     * Sent as the post id in every service call here, and passed as "postId" to the full comments
     * screen.
     */
    String Summaryid = "";

    String Autherid = "";
    List<Genre> commentReplyObject = new ArrayList<>();
    ThinkliesCommentAdapter adapterComment;
    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();
    String PkUSerid = "";
    String preference_channelId = "";
    /**
     * Target of the next reply. It is set only by eventreply and read when ISreply is true.
     */
    String commentID;
    /**
     * Comment count parsed from cmntcount. It is 0 when the argument is missing or not a number.
     * Above 4, the "view all" link is shown.
     */
    int cmnt = 0;
    String postIdm;
    String commenterpennamem;
    /**
     * True from a reply tap in the adapter until the next send. It decides whether the send button
     * posts a reply or a comment.
     */
    Boolean ISreply = false;
    String cmntcount;
    String Ispublic = "";
    /**
     * Must be an Activity because every dialog call casts it. postCommentCount also casts it to
     * VideoPlayerActivity.
     */
    Context context;

    public BottomSheetFragment(Context context) {
        this.context = context;
    }

    /**
     * Handed to the adapter as its reply hook. It shows the reply banner, stores the comment and
     * post ids, and arms ISreply. authorId is not used. Example: respond("c1", "a1", "p1", "pen")
     * sets the banner to "Replying to:pen" and commentID to "c1".
     */
    Eventreply eventreply = new Eventreply() {

        @Override
        public void respond(String commentID, String authorId, String postId, String commenterpennamem) {
            cardpen.setVisibility(View.VISIBLE);
            penreply.setText("Replying to:" + commenterpennamem);
            ISreply = true;
            BottomSheetFragment.this.commentID = commentID;
            postIdm = postId;
        }
    };
    /**
     * Read from the arguments and kept here; nothing in this class uses it afterwards.
     */
    private String adapterPosition = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default. cmntcount then stays null, and parseInt
        // in initcontrols maps it to 0.
        if (getArguments() != null) {
            Summaryid = getArguments().getString("Summaryid");

            adapterPosition = getArguments().getString("adapterPosition");
            Autherid = getArguments().getString("Autherid");
            PkUSerid = getArguments().getString("PkUSerid");
            preference_channelId = getArguments().getString("preference_channelId");
            cmntcount = getArguments().getString("cmntcount");
            Ispublic = getArguments().getString("Ispublic");


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.botom_sheetcpment, container, false);
        initcontrols(view);


        return view;
    }

    private void initcontrols(View view) {
        // Used only to get the signed-in user's profile image below.
        DatabaseHandler db = new DatabaseHandler(view.getContext());
        commentrecler = view.findViewById(R.id.recyclercoment);
        comment = view.findViewById(R.id.coment);
        post = view.findViewById(R.id.post);
        profileimg = view.findViewById(R.id.profileimg);
        cardpen = view.findViewById(R.id.cardpen);
        penreply = view.findViewById(R.id.penreply);
        mainnest = view.findViewById(R.id.mainnest);
        commentcount = view.findViewById(R.id.commentcount);
        tv_view_all_comments_linear = view.findViewById(R.id.tv_view_all_comments_linear);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(view.getContext());
        commentrecler.setLayoutManager(horizontalLayoutManager);
        adapterComment = new ThinkliesCommentAdapter(view.getContext(), detailslist, eventreply, PkUSerid);
        commentrecler.setAdapter(adapterComment);
        comment.requestFocus();
        // Loads up to 100 comments starting at index 0. Both bounds are sent to the service as
        // strings.
        viewcommentsOriginal(Autherid, Summaryid, "0", "100");
        // If the image fails to load, the dark grey colour is drawn in its place.
        Glide.with(context).load(db.getProfileData().getS_ProfileImage()).error(R.color.dark_grey).into(profileimg);
        // Examples: "7" gives 7, while "abc" or null throw NumberFormatException and fall back to
        // 0.
        try {
            cmnt = Integer.parseInt(cmntcount);
        } catch (NumberFormatException e) {
            cmnt = 0;
            e.printStackTrace();
        }
        // With cmnt 7 the link reads "View All 7 comments". When Ispublic is "Off", the number is
        // left out. Counts of 4 or less keep the link hidden.
        if (cmnt > 4) {
            tv_view_all_comments_linear.setVisibility(View.VISIBLE);
            commentcount.setVisibility(View.VISIBLE);
            if(Ispublic.equals("Off")){
                commentcount.setText("View All comments");
            }
            else {
                commentcount.setText("View All " + cmnt + " comments");
            }
        }
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ISreply) {
                    // The reply text is read before clearing. The banner and flag are reset at
                    // once, without waiting for the service answer.
                    insertReply(PkUSerid, commentID, comment.getText().toString(), postIdm, "");
                    comment.getText().clear();
                    cardpen.setVisibility(View.GONE);
                    ISreply = false;
                } else {
                    // The comment path shows the dialog here, while insertReply shows its own. On
                    // success the dialog stays up until the reload in viewcommentsOriginal
                    // dismisses it; any other answer dismisses it at once.
                    CommonMethods.showDialog((Activity) context);
                    // A comment sends a single space as its mentions value, while the reply path
                    // sends an empty string.
                    insertComment(PkUSerid, Autherid, Summaryid, comment.getText().toString(), " ");
                    comment.getText().clear();
                }
            }
        });
        tv_view_all_comments_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is sent as a String extra; "authorId" and "postId" identify the post.
                Intent intent = new Intent(getActivity().getApplication(), CommentListViewActivity.class);
                intent.putExtra("authorId", Autherid);
                intent.putExtra("postId", Summaryid);
                intent.putExtra("commentCount", "" + cmnt);
                intent.putExtra("title", "View All Comments");
                startActivity(intent);


            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The service takes its values in this order: user, comment id, text, post id, channel,
     * mentions. The dialog is shown here and closed in every callback. Only a "000" answer
     * refreshes the count and the list.
     */
    private void insertReply(String pkUserid, String mcommentID, String reply, String postIdm, String mentionedusers) {
        CommonMethods.showDialog((Activity) context);
        WebServiceTask webServiceTask = new WebServiceTask(context, "InsertReplay", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject = null;
                try {
                    // JSONTokener.nextValue accepts either a bare JSON object or a JSON string
                    // whose content is an object. Both are turned back into text and parsed as a
                    // JSONObject.
                    jsonObject = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                    String responceCode = jsonObject.getString("responseCode");
                    if (responceCode.equals("000")) {
                        showAddedCommentReply();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every outcome of onSuccess. On "000" the dialog is closed before the
                    // reload started by showAddedCommentReply has finished.
                    CommonMethods.dismissDialog((Activity) context);
                }

            }

            @Override
            public void onFailed(Object response) {
                CommonMethods.dismissDialog((Activity) context);
            }

            @Override
            public void onException(Object response) {
                CommonMethods.dismissDialog((Activity) context);
            }
        }, new String[]{
                pkUserid,
                mcommentID,
                reply,
                postIdm,
                preference_channelId,
                mentionedusers
        });
        // All request values go in through the constructor array, so execute gets no extra
        // parameters.
        webServiceTask.execute(new String[0]);
    }

    /**
     * The parameter order differs from insertReply: user, author, post, channel, comment text,
     * mentions. The caller has already shown the dialog.
     */
    private void insertComment(String s_pk_user_id, String authorId, String summaryId, String comment, String mentionedusers) {
        WebServiceTask webServiceTask = new WebServiceTask(context, "InsertComments", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());

                    String responceCode = jsonObject.getString("responseCode");
                    if (responceCode.equals("000")) {
                        showAddedCommentReply();
                    } else {
                        CommonMethods.dismissDialog((Activity) context);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.dismissDialog((Activity) context);

                }

            }

            @Override
            public void onFailed(Object response) {
                CommonMethods.dismissDialog((Activity) context);

            }

            @Override
            public void onException(Object response) {
                CommonMethods.dismissDialog((Activity) context);
            }
        }, new String[]{
                s_pk_user_id,
                authorId,
                summaryId,
                preference_channelId,
                comment,
                mentionedusers
        });
        webServiceTask.execute(new String[0]);


    }

    /**
     * The increment sits inside the setText expression, so cmnt only grows when it is above 4.
     * Example: 5 becomes 6 and shows "View 6 more comments", while 3 stays 3 and is reported
     * unchanged.
     */
    private void showAddedCommentReply() {
        if (cmnt > 4) {
            tv_view_all_comments_linear.setVisibility(View.VISIBLE);
            commentcount.setVisibility(View.VISIBLE);
            commentcount.setText("View " + (cmnt += 1) + " more comments");
        }

        // If the host is not a VideoPlayerActivity, the cast throws ClassCastException. It is
        // caught and logged here, so the reload below still runs.
        try {
            postCommentCount(cmnt);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Fetches the whole list again so the new comment or reply appears; nothing is added to
        // detailslist locally.
        viewcommentsOriginal(Autherid, Summaryid, "0", "100");


    }

    private void postCommentCount(int cmnt) {
        ((VideoPlayerActivity) context).setCommentCount(cmnt);
    }

    /**
     * Request values are sent in this order: user, author, post, "True", "Asc", start index,
     * range. On success the list is rebuilt from responseData. Each comment's Replies become
     * Replypojo entries, and dates turn into PrettyTime text.
     */
    public void viewcommentsOriginal(String authorID, String postId, String startIndex, String range) {
        WebServiceTask webServiceTask = new WebServiceTask(context, "viewcomments", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                CommonMethods.dismissDialog((Activity) context);
                try {

                    // Clearing first makes a reload replace the rows instead of appending
                    // duplicates.
                    detailslist.clear();
                    if (commentReplyObject.size() != 0) {
                        commentReplyObject.clear();
                    }
                    JSONObject jsonObject = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());

                    String responseCode = jsonObject.getString("responseCode");
                    // A "002" code returns here with the lists already emptied. The adapter is not
                    // notified and mainnest is left as it was.
                    if (responseCode.equals("002")) {
                        return;
                    } else {
                        String value = jsonObject.getString("responseData");

                        JSONArray jsonArray = new JSONArray(value);

                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject explrObject = jsonArray.getJSONObject(j);
                            // getString returns an array's JSON text, so Replies parses whether
                            // the server sends it as an array or as a string.
                            JSONArray secondArray = new JSONArray(explrObject.getString("Replies"));

                            CommentPojotv commentPojoTV = new CommentPojotv();

                            commentPojoTV.setDetail_Title(StringUtils.defaultIfEmpty(explrObject.getString("CommenterName"), ""));
                            commentPojoTV.setDetail_Comments(StringUtils.defaultIfEmpty(explrObject.getString("CommentText"), ""));
                            // Every "@" is removed from the image value.
                            commentPojoTV.setDetail_User_Image(StringUtils.defaultIfEmpty(explrObject.getString("CommenterImage").replace("@", ""), ""));

                            String CommentDate = StringUtils.defaultIfEmpty(explrObject.getString("CommentDate"), "");


                            String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";


                            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);


                            // The date is parsed in the device's default time zone. Text after the
                            // seconds is ignored. An empty or unparseable date leaves the shown date
                            // blank.
                            String finalDateTime = "";
                            try {
                                convertedDate = inputFormat.parse(CommentDate);

                                finalDateTime = formatDateTime.format(convertedDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                            commentPojoTV.setCommenterName(StringUtils.defaultIfEmpty(explrObject.getString("CommenterName"), ""));
                            commentPojoTV.setDetail_Comments(StringUtils.defaultIfEmpty(explrObject.getString("CommentText"), ""));
                            commentPojoTV.setDetail_User_Image(StringUtils.defaultIfEmpty(explrObject.getString("CommenterImage").replace("@", ""), ""));
                            commentPojoTV.setCommentId(StringUtils.defaultIfEmpty(explrObject.getString("CommentID"), ""));
                            commentPojoTV.setPostID(StringUtils.defaultIfEmpty(explrObject.getString("PostID"), ""));
                            // islike is filled from the "isAvctive" key, and the like count from
                            // the "islike" key.
                            commentPojoTV.setIslike(StringUtils.defaultIfEmpty(explrObject.getString("isAvctive"), ""));
                            commentPojoTV.setCommentlikeCount(StringUtils.defaultIfEmpty(explrObject.getString("islike"), ""));
                            commentPojoTV.setCommenterID(StringUtils.defaultIfEmpty(explrObject.getString("CommenterID"), ""));
                            commentPojoTV.setPenName(StringUtils.defaultIfEmpty(explrObject.getString("CommenterPenName"), ""));
                            commentPojoTV.setReplyCount(StringUtils.defaultIfEmpty(explrObject.getString("ReplyCount"), ""));
                            commentPojoTV.setCommentDate(finalDateTime);


                            ArrayList<Replypojo> replypojomArrayList = new ArrayList<>();
                            if (secondArray.length() != 0) {
                                replypojomArrayList.clear();
                                for (int k = 0; k < secondArray.length(); k++) {
                                    JSONObject singleobject = secondArray.getJSONObject(k);


                                    Replypojo replypojo = new Replypojo();


                                    // org.json's getString returns "null" for a JSON null. replace
                                    // removes every "null" substring, so "annulled" would become
                                    // "aned". ReplyText instead uses ^null$, which blanks only a
                                    // text that is exactly "null". The pen name strips "@" and
                                    // keeps "null".
                                    replypojo.setReplyID(singleobject.getString("ReplyID").replace("null", ""));
                                    replypojo.setReplierID(singleobject.getString("ReplierID").replace("null", ""));
                                    replypojo.setReplierImage(singleobject.getString("ReplierImage").replace("null", ""));
                                    replypojo.setReplyText(singleobject.getString("ReplyText").replaceAll("^null$", ""));
                                    replypojo.setReplylikecout(singleobject.getString("ReplyLikeCount").replace("null", ""));
                                    replypojo.setReplyLike(singleobject.getString("ReplyLike").replace("null", ""));
                                    replypojo.setReplierPenName(singleobject.getString("ReplierPenName").replace("@", ""));





                                    // A null date becomes empty, which fails to parse, so the
                                    // reply date is left blank.
                                    String _Date = singleobject.getString("ReplyDate").replace("null", "");

                                    String _inputPattern = "yyyy-MM-dd'T'HH:mm:ss";


                                    SimpleDateFormat _inputFormat = new SimpleDateFormat(_inputPattern, Locale.ENGLISH);


                                    String _finalDateTime = "";
                                    try {
                                        // Reuses the shared convertedDate field; only the
                                        // formatted text is kept.
                                        convertedDate = _inputFormat.parse(_Date);

                                        _finalDateTime = formatDateTime.format(convertedDate);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    replypojo.setReplyDate(_finalDateTime);

                                    replypojomArrayList.add(replypojo);
                                }
                            }

                            commentPojoTV.setReplypojos(replypojomArrayList);



                            detailslist.add(commentPojoTV);




                        }
                    }
                    // The container is revealed only after a successful parse.
                    mainnest.setVisibility(View.VISIBLE);
                    adapterComment.notifyDataSetChanged();
                    CommonMethods.dismissDialog((Activity) context);
                    // With 3 comments this scrolls to position 2, the last row.
                    if (detailslist.size() != 0) {
                        commentrecler.scrollToPosition(detailslist.size() - 1);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.dismissDialog((Activity) context);
                }
            }

            @Override
            public void onFailed(Object response) {
                CommonMethods.dismissDialog((Activity) context);
            }

            @Override
            public void onException(Object response) {
                CommonMethods.dismissDialog((Activity) context);
            }
        }, new String[]{PkUSerid, authorID, postId, "True", "Asc", startIndex, range});
        webServiceTask.execute(new String[0]);
    }
}
