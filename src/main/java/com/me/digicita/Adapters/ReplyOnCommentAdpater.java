/*
 * Lists the replies under one comment and lets the user reply to a reply or like it. Each bind
 * fills in the replier's name, pen name without "@", HTML reply text with Java escapes undone,
 * formatted time, like count and heart, and avatar. The reply button posts an EventBus
 * RespondToComment event carrying the parent comment's position and this reply's position, and the
 * screen that created the adapter handles it. A tap on the like button flips the reply model's
 * state and count at once and redraws the row. It then calls the InsertReplyLike web service, and
 * any failure puts the state back through revertReplyLike.
 */
package com.me.digicita.Adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.CommentResponseListModel;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.CommentReply.ThinkliesCommentOnlyAdapter;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewActivity;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ReplyOnCommentAdpater extends RecyclerView.Adapter<ReplyOnCommentAdpater.ViewHolder> {
    /**
     * Used for typefaces, Glide loads, the web service task and the writeComment lookup, so it
     * must be the hosting activity.
     */
    AppCompatActivity appCompatActivity;
    /**
     * Shared with whoever built the adapter. Likes are changed directly on these model objects.
     */
    ArrayList<CommentResponseListModel.ReplyModel> replyModelArrayList = new ArrayList<>();
    /**
     * Position of the parent comment in the outer list. It travels in every RespondToComment event
     * so the receiver knows which comment the reply belongs to.
     */
    int parentPos;
    TextView writeComment;
    /**
     * Supplies the comment ID sent with each reply-like request.
     */
    CommentResponseListModel.CommentsResponse commentsResponse;
    String pk_UserID="",postID="";

    public ReplyOnCommentAdpater(AppCompatActivity appCompatActivity, ArrayList<CommentResponseListModel.ReplyModel> replyModelArrayList, CommentResponseListModel.CommentsResponse commentsResponse, int parentPosition, String pk_UserID, String postID) {
        this.appCompatActivity = appCompatActivity;
        this.replyModelArrayList = replyModelArrayList;
        this.parentPos = parentPosition;
        this.commentsResponse = commentsResponse;
        this.pk_UserID = pk_UserID;
        this.postID = postID;
        // Looked up once in the activity's current layout. If that layout has no writeComment
        // view, the field stays null.
        this.writeComment = appCompatActivity.findViewById(R.id.writeComment);
    }

    @NonNull
    @Override
    public ReplyOnCommentAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_reply, parent, false);
        return new ReplyOnCommentAdpater.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyOnCommentAdpater.ViewHolder holder, int position) {
        CommentResponseListModel.ReplyModel replyModel = replyModelArrayList.get(position);

        holder.reply_user_name.setText(replyModel.getReplierName());
        holder.reply_user_text.setHtml(StringEscapeUtils.unescapeJava(replyModel.getReplyText()));
        holder.reply_time.setText(CommonMethods.getFormattedDateTime(replyModel.getReplyDate()));
        holder._penName.setText(replyModel.getReplierPenName().replace("@", ""));

        // The like row is shown only for a count above zero. A zero or negative count hides it.
        if(replyModel.getReplyLikeCount() > 0) {
            holder.like_count_container.setVisibility(View.VISIBLE);
        }
        else {
            holder.like_count_container.setVisibility(View.GONE);
        }

        if (replyModel.isIsReplyLiked()) {
            holder.imv_comment_like.setImageResource(R.drawable.ic_like_heart_selected);
        } else {
            holder.imv_comment_like.setImageResource(R.drawable.ic_like_heart_unselected);
        }

        // Only a count of exactly 1 takes the singular label. Any other count uses "Likes", for
        // example 3 gives "3 Likes".
        if (replyModel.getReplyLikeCount() == 1)
            holder.tv_like_txt_reply.setText(String.format("%s Like", ThinkliesCommentOnlyAdapter.prefix(Long.valueOf(replyModel.getReplyLikeCount()))));
        else
            holder.tv_like_txt_reply.setText(String.format("%s Likes", ThinkliesCommentOnlyAdapter.prefix(Long.valueOf(replyModel.getReplyLikeCount()))));

        // A null or empty image URL leaves nothing to fetch. Placeholder and error are the same
        // drawable, so the avatar then shows profile_deactivate. Otherwise every "@" is removed
        // from the URL first.
        Glide.with(appCompatActivity)
                .load(!TextUtils.isEmpty(replyModel.getReplierImage()) ? replyModel.getReplierImage().replace("@", "") : "")
                .placeholder(R.drawable.profile_deactivate)
                .dontAnimate()
                .error(R.drawable.profile_deactivate)
                .centerCrop()
                .into(holder.reply_userImg);



    }

    @Override
    public int getItemCount() {
        return replyModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView reply_user_name;
        TextView _penName;
        public HtmlTextView reply_user_text;
        public TextView tv_like_txt_reply;
        ImageView imv_comment_like;
        public LinearLayout like_count_container;
        public TextView reply_time;
        public TextView tv_view_all_comments;
        public LinearLayout comment_count_container;
        public LinearLayout lnlReplyLike;
        public LinearLayout tv_view_all_comments_linear;
        CircleImageView reply_userImg;
         /**
          * Reply button. Its click sends the reply event instead of acting locally.
          */
         ImageView imv_reply_grey;
        private TextView reply_count;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            reply_user_name = itemView.findViewById(R.id.reply_user_name);
            _penName = itemView.findViewById(R.id._penName);
            reply_user_text = itemView.findViewById(R.id.reply_user_text);
            tv_like_txt_reply = itemView.findViewById(R.id.tv_like_txt_reply);
            imv_comment_like =  itemView.findViewById(R.id.imv_comment_like);
            imv_reply_grey =  itemView.findViewById(R.id.imv_reply_grey);
            like_count_container = itemView.findViewById(R.id.like_count_container);
            reply_time = itemView.findViewById(R.id.reply_time);
            tv_view_all_comments = itemView.findViewById(R.id.tv_view_all_comments);
            comment_count_container = itemView.findViewById(R.id.comment_count_container);
            lnlReplyLike = itemView.findViewById(R.id.lnlReplyLike);
            tv_view_all_comments_linear = itemView.findViewById(R.id.tv_view_all_comments_linear);
            reply_userImg = itemView.findViewById(R.id.cardview_reply_userImgCircularview);

            // Typefaces are set once per holder, not on every bind, because a recycled view keeps
            // them.
            reply_user_name.setTypeface(CommonMethods.loraBold(appCompatActivity));
            reply_user_text.setTypeface(CommonMethods.robotoregular(appCompatActivity));
            reply_time.setTypeface(CommonMethods.robotoMedium(appCompatActivity));
            tv_like_txt_reply.setTypeface(CommonMethods.robotoMedium(appCompatActivity));
            _penName.setTypeface(CommonMethods.loraBold(appCompatActivity));


            imv_reply_grey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // getLayoutPosition is read at tap time, so the event names the reply currently
                // drawn in this row.
                EventBus.getDefault().post(new CommentListViewActivity.RespondToComment(parentPos, getLayoutPosition(), true));
                }
            });

            imv_comment_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // like or unlike functionality in replyCommentlist

                    CommentResponseListModel.ReplyModel replyModel = replyModelArrayList.get(getLayoutPosition());
                    // The like state and count change locally before the request is sent. The
                    // failure callbacks turn them back.
                    replyModel.setIsReplyLiked(!replyModel.isIsReplyLiked());

                    // The count follows the new state. Liking a reply with 4 likes makes 5, and
                    // unliking it makes 3.
                    if (replyModel.isIsReplyLiked())
                        replyModel.setReplyLikeCount(replyModel.getReplyLikeCount() + 1);
                    else
                        replyModel.setReplyLikeCount(replyModel.getReplyLikeCount() - 1);

                    // Redraws the heart and count before the network call so the tap shows at
                    // once.
                    notifyItemChanged(getLayoutPosition());

                    //insert like api
                    insertReplyLike(replyModel);
                }
            });

        }

        private void insertReplyLike(final CommentResponseListModel.ReplyModel replyModel) {
            // The state right after the toggle, which is the state the request asks for.
            // revertReplyLike compares against it.
            final boolean liked = replyModel.isIsReplyLiked();
            WebServiceTask serviceTask = new WebServiceTask(appCompatActivity, "InsertReplyLike", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object httpResult) {
                    try {
                        // nextValue unwraps a body that is a quoted JSON string holding an object,
                        // and also accepts a plain object. responseData must itself parse as an
                        // object. The result is discarded and a parse error turns the like back.
                        JSONObject mainObj = new JSONObject(new JSONTokener(httpResult.toString()).nextValue().toString());
                        // A body without a responseData string throws here, and the catch then
                        // reverts the like.
                        String responseJsonObject = mainObj.getString("responseData");
                        new JSONObject(responseJsonObject);
                    } catch (Exception ignored) {
                        revertReplyLike(replyModel, liked);
                    }
                }

                @Override
                public void onException(Object httpResult) {
                    revertReplyLike(replyModel, liked);
                }

                @Override
                public void onFailed(Object httpResult) {
                    revertReplyLike(replyModel, liked);
                }
            }, new String[]{pk_UserID, String.valueOf(commentsResponse.getCommentID()), postID, String.valueOf(replyModel.getReplyID())});
            serviceTask.execute();
        }

        /**
         * Undoes an optimistic like or unlike after the request fails.
         */
        private void revertReplyLike(CommentResponseListModel.ReplyModel replyModel, boolean liked) {
            // If the user has tapped again since this request, the state no longer matches liked
            // and the revert is skipped. Without this, a late failure would undo the newer tap.
            // For example, like (liked=true), then unlike before the failure arrives: the state is
            // false, which is not true, so the method returns.
            if (replyModel.isIsReplyLiked() != liked)
                return;
            replyModel.setIsReplyLiked(!liked);
            // The count moves opposite to the failed change. A failed like takes 5 back to 4.
            if (liked)
                replyModel.setReplyLikeCount(replyModel.getReplyLikeCount() - 1);
            else
                replyModel.setReplyLikeCount(replyModel.getReplyLikeCount() + 1);
            // indexOf finds the model's current position, since rows may have shifted during the
            // request. If the model is gone, the result is -1 and only the model itself is
            // reverted.
            int pos = replyModelArrayList.indexOf(replyModel);
            if (pos >= 0)
                notifyItemChanged(pos);
        }
    }

}
