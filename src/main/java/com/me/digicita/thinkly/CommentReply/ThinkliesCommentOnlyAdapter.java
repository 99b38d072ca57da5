/*
 * Shows a list of comments as cards in a RecyclerView and handles taps on each card.
 * onBindViewHolder copies one CommentPojo into a card: names, like and reply counts, the HTML
 * comment body, the date, the like heart and the avatar, which Glide loads. The view holder sets
 * the click handlers. The like icon flips the like state in the shared list, redraws the row and
 * sends an "InsertCommentLike" web request. The reply icon opens CommentReplyTreeView. The avatar
 * and the card open UserProfileActivity. The list is the caller's own object, so the like toggles
 * change the caller's data as well.
 */
package com.me.digicita.thinkly.CommentReply;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.CommentReplyTreeView;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.CommentPojo;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ThinkliesCommentOnlyAdapter extends RecyclerView.Adapter<ThinkliesCommentOnlyAdapter.ThinkliesCommentOnlyViewHolder> {
    private String postName = "";
    private String pk_userId = "";
    /**
     * Holds the list object passed to the constructor, not a copy. The like handler edits its
     * items in place, and each row is rebound from it.
     */
    ArrayList<CommentPojo> commentPojos = new ArrayList<>();
    /**
     * Stays empty until setTitleName is called. It is read only when the reply icon is tapped,
     * where it is sent as the "mtitle" extra.
     */
    String title = "";
    Context ctx;
    /**
     * pk_userId is used in two places: as the "authorID" extra when opening replies, and as the
     * first parameter of the like request.
     */
    public ThinkliesCommentOnlyAdapter(String pk_userId, ArrayList<CommentPojo> commentPojos, Context ctx) {
        this.pk_userId = pk_userId;
        this.commentPojos = commentPojos;
        this.ctx = ctx;
    }
    @Override
    public ThinkliesCommentOnlyAdapter.ThinkliesCommentOnlyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_thinkly_comment, parent, false);
        return new ThinkliesCommentOnlyAdapter.ThinkliesCommentOnlyViewHolder(view,ctx);
    }

    @Override
    public void onBindViewHolder(final ThinkliesCommentOnlyViewHolder holder, int position) {
        final CommentPojo topicPojos = commentPojos.get(position);
        String mString = topicPojos.getCommenterName();
        // Upper-cases the first letter of each space-separated word, so "alpha beta" becomes
        // "Alpha Beta". A null name stays null.
        mString = WordUtils.capitalize(mString);
        holder.genreName.setText(mString);
        // A null count clears the view's text, so nothing is left over from a recycled
        // row.
        if (topicPojos.getCommentlikeCount() != null) {
            // The stored count must be a decimal integer string. Only exactly 1 gets the singular
            // word, so 1 gives "<prefix> like", while 0 or 7 give "<prefix> likes".
            int likeCount = Integer.parseInt(topicPojos.getCommentlikeCount());
            if (likeCount == 1)
                holder.tv_dp_like_txt_comment.setText(String.format("%s like", prefix((long) likeCount)));
            else if (likeCount == 0)
                holder.tv_dp_like_txt_comment.setText(String.format("%s likes", prefix((long) likeCount)));
            else
                holder.tv_dp_like_txt_comment.setText(String.format("%s likes", prefix((long) likeCount)));
        } else {
            holder.tv_dp_like_txt_comment.setText("");
        }
        if (topicPojos.getReplyCount() != null) {
            // Uses the same singular and plural rule as likes: 1 gives "Reply", and every other
            // value gives "Replies".
            int replyCount = Integer.parseInt(topicPojos.getReplyCount());
            if (replyCount == 1)
                holder.tv_dp_reply_txt.setText(String.format("%s Reply", prefix((long) replyCount)));
            else if (replyCount == 0)
                holder.tv_dp_reply_txt.setText(String.format("%s Replies", prefix((long) replyCount)));
            else
                holder.tv_dp_reply_txt.setText(String.format("%s Replies", prefix((long) replyCount)));
        } else {
            holder.tv_dp_reply_txt.setText("");
        }
        holder.commentText.setHtml(StringEscapeUtils.unescapeJava(topicPojos.getDetail_Comments()));
        // Removes every "@" from the pen name, so "@writer" shows as "writer". The pen name must
        // not be null here.
        holder._penName.setText(topicPojos.getPenName().replace("@",""));
        holder.tv_dp_comment_time.setText(topicPojos.getCommentDate());
        // Only the exact, case-sensitive "Yes" counts as liked, and any other value shows the
        // empty heart. Both branches set the icon and the tag, so a recycled row never keeps the
        // previous row's state.
        if (topicPojos.getIslike().equals("Yes")) {
            holder.imv_dp_comment_like.setImageResource(R.drawable.ic_like_heart_selected);
            holder.imv_dp_comment_like.setTag("Yes");
        } else {
            holder.imv_dp_comment_like.setImageResource(R.drawable.ic_like_heart_unselected);
            holder.imv_dp_comment_like.setTag("No");
        }
        // The same drawable is shown while the image loads and if loading fails. dontAnimate turns
        // off Glide's default fade-in.
        Glide.with(ctx)
                .load(topicPojos.getDetail_User_Image())
                .centerCrop()
                .error(R.drawable.profile_deactivate)
                .placeholder(R.drawable.profile_deactivate)
                .dontAnimate()
                .into(holder.userImage);
    }
    @Override
    public int getItemCount() {
        return commentPojos.size();
    }
    /**
     * Formats a count through CommonMethods.withSuffix. If that throws anything, it prints the
     * stack trace and falls back to "0", so a formatting error never stops a bind. Callers cast an
     * int to long, and Java autoboxes it to Long.
     */
    public static String prefix(Long number) {
        try {
            return CommonMethods.withSuffix(number);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }
    /**
     * The title is stored, not pushed to any row. The value in effect at the moment of a reply tap
     * is the one sent.
     */
    public void setTitleName(String title) {
        this.title = title;
    }
    /**
     * The id is the row's position, not anything about the comment, so ids change whenever items
     * shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * This is a non-static inner class so its click handlers can reach commentPojos, pk_userId,
     * title and notifyItemChanged on the owning adapter.
     */
    public class ThinkliesCommentOnlyViewHolder extends RecyclerView.ViewHolder {
        public TextView _penName;
        public ImageView userImage;
        TextView genreName, tv_dp_comment_time, tv_dp_like_txt_comment, tv_dp_reply_txt,
                tv_view_all_comments;
        HtmlTextView commentText;
        public ImageView imv_dp_comment_like, imv_dp_reply_grey;
        RelativeLayout comment_relative;
        LinearLayout lnlCommentLike;
        LinearLayout lnlCommentReply;
        LinearLayout lnlViewReply;
        View bottomBar_comment;
        private DatabaseHandler db;
        /**
         * context is the adapter's ctx. It is used for the typefaces, for starting activities and
         * for toasts from the like request.
         */
        public ThinkliesCommentOnlyViewHolder(View view, Context context) {
            super(view);
            genreName = view.findViewById(R.id.tv_dp_user_name);
            _penName = view.findViewById(R.id._penName);
            commentText = view.findViewById(R.id.tv_dp_user_comment);
            tv_dp_reply_txt = view.findViewById(R.id.tv_dp_reply_txt);
            tv_view_all_comments = view.findViewById(R.id.tv_view_all_comments);
            tv_dp_comment_time = view.findViewById(R.id.tv_dp_comment_time);
            tv_dp_like_txt_comment = view.findViewById(R.id.tv_dp_like_txt_comment);
            comment_relative = view.findViewById(R.id.comment_relative_layout);
            userImage = view.findViewById(R.id.cimv_dp_user_img);
            imv_dp_comment_like = view.findViewById(R.id.imv_dp_comment_like);
            imv_dp_reply_grey = view.findViewById(R.id.imv_dp_reply_grey);
            _penName.setTypeface(CommonMethods.loraBold(context));
            genreName.setTypeface(CommonMethods.robotoMedium(context));
            commentText.setTypeface(CommonMethods.robotoregular(context));
            tv_dp_comment_time.setTypeface(CommonMethods.robotoMedium(context));
            tv_dp_like_txt_comment.setTypeface(CommonMethods.robotoMedium(context));
            tv_dp_reply_txt.setTypeface(CommonMethods.robotoMedium(context));
            // Each listener reads getAdapterPosition at tap time, not at bind time, so it points
            // at the current item. If the row is being removed the position is -1,
            // commentPojos.get throws, and the catch drops the tap.
            imv_dp_comment_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int position = getAdapterPosition();
                        CommentPojo topicPojos = commentPojos.get(position);
                        insertCommentLikeTrending(topicPojos.getCommentId(), topicPojos.getPostID(), context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Opens the reply tree. It passes the comment, commenter and post ids, plus the
            // adapter-level author id and title.
            imv_dp_reply_grey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int position = getAdapterPosition();
                        CommentPojo topicPojos = commentPojos.get(position);
                        Intent qa = new Intent(context, CommentReplyTreeView.class);
                        qa.putExtra("commentID", topicPojos.getCommentId());
                        qa.putExtra("commenterID", topicPojos.getCommenterID());
                        qa.putExtra("postID", topicPojos.getPostID());
                        qa.putExtra("authorID", pk_userId);
                        qa.putExtra("mtitle", title);
                        context.startActivity(qa);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Opens the commenter's profile. IsUser is "no" in both profile handlers.
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        int position = getAdapterPosition();
                        CommentPojo topicPojos = commentPojos.get(position);
                        Intent mIntent = new Intent(context, UserProfileActivity.class);
                        mIntent.putExtra("userId", topicPojos.getCommenterID());
                        mIntent.putExtra("IsUser", "no");
                        context.startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A tap anywhere on the card opens the same profile as the avatar. Child views that
            // have their own listeners, such as the like, reply and avatar views, handle their own
            // taps instead.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        int position = getAdapterPosition();
                        CommentPojo topicPojos = commentPojos.get(position);
                        Intent mIntent = new Intent(context, UserProfileActivity.class);
                        mIntent.putExtra("userId", topicPojos.getCommenterID());
                        mIntent.putExtra("IsUser", "no");
                        context.startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        /**
         * Updates the screen first, then tells the server. For example, a count of "4" with Islike
         * "No" becomes "Yes" with "5", and tapping again gives "No" with "4". The request
         * parameters are pk_userId, commentId, postId and the fixed string "Like", in both
         * directions.
         */
        private void insertCommentLikeTrending(String commentId, String postId, Context context) {
            int pos = getAdapterPosition();
            CommentPojo topicPojos = commentPojos.get(pos);
            // A null or non-numeric count throws here, before anything is changed. The exception
            // reaches the listener's catch, so the row stays as it was.
            int likeCount = Integer.parseInt(topicPojos.getCommentlikeCount());
            // Toggle the like state locally before sending it to the server
            if (topicPojos.getIslike().equals("Yes")) {
                commentPojos.get(pos).setIslike("No");
                commentPojos.get(pos).setCommentlikeCount(String.valueOf(likeCount - 1));
            } else {
                commentPojos.get(pos).setIslike("Yes");
                commentPojos.get(pos).setCommentlikeCount(String.valueOf(likeCount + 1));
            }
            // Rebinding the row lets onBindViewHolder show the new heart and count at once, before
            // any server reply arrives.
            notifyItemChanged(pos);
            WebServiceTask mWeb = new WebServiceTask(context, "InsertCommentLike", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        // The reply is parsed as JSON and responseCode is read. A parse error or a
                        // missing key shows the same "Error liking..." toast as onFailed and
                        // onException.
                        Object json = new JSONTokener(result.toString()).nextValue();
                        JSONObject jsonObject = new JSONObject(json.toString());
                        String responseCode = jsonObject.getString("responseCode");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Error liking...", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailed(Object result) {
                    Toast.makeText(context, "Error liking...", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onException(Object result) {
                    Toast.makeText(context, "Error liking...", Toast.LENGTH_SHORT).show();
                }
            }, new String[]{pk_userId, commentId, postId, "Like"});
            // Starts the request only after the list and the row have already been updated.
            mWeb.execute();
        }
    }
}
