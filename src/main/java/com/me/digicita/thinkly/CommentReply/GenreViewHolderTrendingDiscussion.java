/*
 * Drives a trending-discussion comment card. The constructor reads the signed-in user's ID from
 * the local database, finds the views, sets their fonts once and wires three click handlers.
 * Tapping the like area sends the user, comment and post IDs to the TrendDisc/InsertLikeDisComment
 * service and, on a "00" response, flips the star and moves the like count by one. Tapping the
 * avatar or name opens UserProfileActivity for the commenter. Every handler reads IDs from view
 * tags written by the adapter's group binding, so it relies on that binding having run.
 */
package com.me.digicita.thinkly.CommentReply;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.CommentReplyTreeViewDiscussionTrending;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewDiscussionTrending;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageDiscussionTrending;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class GenreViewHolderTrendingDiscussion extends GroupViewHolder {

    public TextView genreName, tv_view_all_comments, tv_dp_comment_time, tv_dp_like_txt_comment,tv_dp_reply_txt;
    public ImageView userImage,imv_dp_comment_like;
    HtmlTextView commentText;
    RelativeLayout comment_relative;
    LinearLayout lnlCommentLike, lnlViewReply, lnlCommentReply;
    View bottomBar_comment;
    public TextView _penName;
    private String pkUserId = "";
    private final DatabaseHandler db;
    Context context;

    public GenreViewHolderTrendingDiscussion(View itemView, Context ctx) {
        super(itemView);
        context=ctx;
        db = new DatabaseHandler(context);
        // Read once per holder; getProfileData must return a profile here, and this ID becomes the
        // first request parameter of every like this holder sends.
        pkUserId = db.getProfileData().getPk_UserId();
        genreName = (TextView) itemView.findViewById(R.id.tv_dp_user_name);
        commentText = (HtmlTextView) itemView.findViewById(R.id.tv_dp_user_comment);
        tv_dp_reply_txt = (TextView) itemView.findViewById(R.id.tv_dp_reply_txt);
        _penName = (TextView) itemView.findViewById(R.id._penName);
        tv_view_all_comments = (TextView) itemView.findViewById(R.id.tv_view_all_comments);
        tv_dp_comment_time = (TextView) itemView.findViewById(R.id.tv_dp_comment_time);
        tv_dp_like_txt_comment = (TextView) itemView.findViewById(R.id.tv_dp_like_txt_comment);
        comment_relative = (RelativeLayout) itemView.findViewById(R.id.comment_relative_layout);
        userImage = (ImageView) itemView.findViewById(R.id.cimv_dp_user_img);
        imv_dp_comment_like = (ImageView) itemView.findViewById(R.id.imv_dp_comment_like);
        lnlCommentLike = (LinearLayout) itemView.findViewById(R.id.lnlCommentLike);
        lnlViewReply = (LinearLayout) itemView.findViewById(R.id.lnlViewReply);
        lnlCommentReply = (LinearLayout) itemView.findViewById(R.id.lnlCommentReply);

        // Fonts are set once at creation because RecyclerView reuses this holder across rows.
        _penName.setTypeface(CommonMethods.loraBold(context));
        genreName.setTypeface(CommonMethods.robotoMedium(context));
        commentText.setTypeface(CommonMethods.robotoregular(context));
        tv_dp_comment_time.setTypeface(CommonMethods.robotoMedium(context));

        lnlCommentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes are sent only when the Context is one of these three screens; anywhere
                // else the tap does nothing. The comment ID comes from commentText's tag and the
                // post ID from genreName's.
                if(context instanceof CommentReplyTreeViewDiscussionTrending || context  instanceof CommentListViewDiscussionTrending || context instanceof DetailPageDiscussionTrending)
                    insertCommentLikeTrending(commentText.getTag().toString(),genreName.getTag().toString());
            }
        });
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The commenter ID travels on tv_dp_reply_txt's tag together with IsUser "no";
                    // avatar and name taps build the same Intent.
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("userId", tv_dp_reply_txt.getTag().toString());
                    intent.putExtra("IsUser", "no");
                    context.startActivity(intent);
            }
        });
        genreName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("userId", tv_dp_reply_txt.getTag().toString());
                    intent.putExtra("IsUser", "no");
                    context.startActivity(intent);
            }
        });
    }

    private void insertCommentLikeTrending(final String sCommentID, final String sPostID){
        getAdapterPosition();

        // Parameters are positional: user ID, comment ID, post ID. The failure and exception
        // callbacks are empty, so the star and count stay as they were when the call does not
        // succeed.
        WebServiceTask webServiceTask = new WebServiceTask(context,"TrendDisc/InsertLikeDisComment", new IWebServiceCallBack() {
            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                JSONObject json=null;
                try {
                    JSONTokener tokener = new JSONTokener(result.toString());
                    // The response is tokenised first and the resulting value's string is then
                    // parsed again as an object, so a response whose first value does not render
                    // as JSON object text ends in the catch below.
                    json = new JSONObject(tokener.nextValue().toString());
                    String responseCode = json.getString("responseCode");

                    if (responseCode.equals("00")) {
                        // The icon tag, not the server, decides the direction; any "null" text in
                        // the tag is stripped before comparing it with "No" and "Yes".
                        final String tv_like_show = imv_dp_comment_like.getTag().toString().replace("null", "");

                        if (tv_like_show.equals("No")) {
                            imv_dp_comment_like.setImageResource(R.drawable.star_selected);
                            imv_dp_comment_like.setTag("Yes");
                            // Parsing requires the label to hold a bare integer, the form setCount
                            // writes: "4" becomes "5". Other text throws into the catch after the
                            // icon and tag have already flipped.
                            int count = Integer.parseInt(tv_dp_like_txt_comment.getText().toString()) + 1;
                            setCount(count);
                        } else if (tv_like_show.equals("Yes")) {
                            imv_dp_comment_like.setImageResource(R.drawable.star_grey);
                            imv_dp_comment_like.setTag("No");
                            String count = tv_dp_like_txt_comment.getText().toString();
                            // A count already at 0 is left alone, so unliking never shows a
                            // negative number.
                            if (Integer.parseInt(count) != 0) {
                                int countval = Integer.parseInt(count) - 1;
                                setCount(countval);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Object result)
            {
            }
        }, new String[]{pkUserId, sCommentID, sPostID});
        webServiceTask.execute();
    }
    /**
     * Both getters cast without checking and throw ClassCastException for a non-Genre group.
     */
    public String getReplyCount(ExpandableGroup group){
        Genre genre = (Genre) group;
        return genre.getReply_likeCount();
    }
    public String getPename(ExpandableGroup group){
        Genre genre = (Genre) group;
        return genre.getPenName();
    }
    /**
     * Writes the number alone, with no Like or Likes word, which is the form the like handler can
     * parse back.
     */
    public void setCount(int count){
        tv_dp_like_txt_comment.setText(count+"");
    }
    @Override
    public void expand() {
    }

    @Override
    public void collapse() {
    }
}
