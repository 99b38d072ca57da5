/*
 * Binds a list of comment objects to RecyclerView rows. Each row shows the commenter's name and
 * pen name, the HTML comment text, the time, like and reply counts, an avatar loaded with Glide,
 * and a nested reply list fed by ReplyOnCommentAdpater. Click handlers change the shared comment
 * objects in place (the show-replies flag, the like flag and the like count) and then call
 * notifyItemChanged, so onBindViewHolder redraws the row from that changed state. A like is shown
 * at once and sent through WebServiceTask as "InsertCommentLike", then undone if the request
 * fails. The reply icon only posts an EventBus event carrying the row position.
 */
package com.me.digicita.Adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.CommentResponseListModel;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.CommentReply.ThinkliesCommentOnlyAdapter;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewActivity;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PostCommentAdpater extends RecyclerView.Adapter<PostCommentAdpater.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference, and the click
     * handlers change its items in place.
     */
    ArrayList<CommentResponseListModel.CommentsResponse> commentResponseList = new ArrayList<>();
    AppCompatActivity appCompatActivity;
    TextView writeComment;

    /**
     * Both ids are handed to every nested reply adapter, and they are sent as the first and third
     * parameters of the like request.
     */
    String pk_userId = "";
    String postID = "";

    public PostCommentAdpater(AppCompatActivity appCompatActivity, ArrayList<CommentResponseListModel.CommentsResponse> commentResponseList, String pk_userId, String postID) {
        this.appCompatActivity = appCompatActivity;
        this.commentResponseList = commentResponseList;
        this.pk_userId = pk_userId;
        this.postID = postID;
    }

    @NonNull
    @Override
    public PostCommentAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_thinkly_comment, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostCommentAdpater.ViewHolder holder, int position) {
        CommentResponseListModel.CommentsResponse _commentResponse = commentResponseList.get(position);

        // The arrow shows whether the replies are expanded; that flag is toggled by the
        // view_more_li click.
        holder.img_forward_icon.setImageDrawable(ContextCompat.getDrawable(appCompatActivity,
                _commentResponse.isShowReplies() ? R.drawable.arrow_drop_up : R.drawable.forward_right_arrow));

        // A null or empty replies list hides the count container. reply_rv below follows only the
        // show-replies flag, even when there are no replies.
        holder.comment_count_container.setVisibility(_commentResponse.getReplies() != null && _commentResponse.getReplies().size() > 0
                ? View.VISIBLE : View.GONE);
        holder.reply_rv.setVisibility(_commentResponse.isShowReplies() ? View.VISIBLE : View.GONE);

        // The like-count container is hidden at zero and below, so an unlike that brings the count
        // to 0 also hides it.
        holder.like_count_container.setVisibility(_commentResponse.getCommentLikeCount() > 0 ? View.VISIBLE : View.GONE);

        // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word, for
        // example "the quick fox" becomes "The Quick Fox".
        String lstUnescapeHTml_0 = WordUtils.capitalize(_commentResponse.getCommenterName());

        holder.genreName.setText(lstUnescapeHTml_0);

        // The singular label is used only for exactly 1, so 0 reads "0 likes". The number is
        // formatted by ThinkliesCommentOnlyAdapter.prefix.
        if (_commentResponse.getCommentLikeCount() == 1) {
            holder.tv_dp_like_txt_comment.setText(String.format("%s like", ThinkliesCommentOnlyAdapter.prefix(Long.valueOf(_commentResponse.getCommentLikeCount()))));
        } else {
            holder.tv_dp_like_txt_comment.setText(String.format("%s likes", ThinkliesCommentOnlyAdapter.prefix(Long.valueOf(_commentResponse.getCommentLikeCount()))));
        }

        // This label uses getReplyCount, while the container visibility above uses the size of the
        // replies list.
        if (_commentResponse.getReplyCount() == 1) {
            holder.tv_dp_reply_txt.setText(String.format("%s reply", ThinkliesCommentOnlyAdapter.prefix(Long.valueOf(_commentResponse.getReplyCount()))));
        } else {
            holder.tv_dp_reply_txt.setText(String.format("%s replies", ThinkliesCommentOnlyAdapter.prefix(Long.valueOf(_commentResponse.getReplyCount()))));
        }
        holder.commentText.setHtml(StringEscapeUtils.unescapeJava(_commentResponse.getCommentText()));
        holder._penName.setText(_commentResponse.getCommenterPenName().replace("@", ""));

        holder.tv_dp_comment_time.setText(CommonMethods.getFormattedDateTime(_commentResponse.getCommentDate()));

        if (_commentResponse.isIsCommentLiked()) {
            holder.imv_dp_comment_like.setImageResource(R.drawable.ic_like_heart_selected);
        } else {
            holder.imv_dp_comment_like.setImageResource(R.drawable.ic_like_heart_unselected);
        }

        // A null or empty URL is replaced with an empty string. Every "@" is removed from a real
        // URL. profile_deactivate is both the placeholder and the error image.
        Glide.with(appCompatActivity).load(!TextUtils.isEmpty(_commentResponse.getCommenterImage()) ? _commentResponse.getCommenterImage().replace("@", "") : "")
                .centerCrop().error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate).dontAnimate().into(holder.userImage);
        // The nested reply adapter and layout manager are rebuilt on every bind, including redraws
        // caused by the like and expand toggles.
        initReplyOnCommentAdpater(holder, _commentResponse.getReplies(), position);

    }

    private void initReplyOnCommentAdpater(ViewHolder holder, ArrayList<CommentResponseListModel.ReplyModel> replies, int position) {
        // A null replies list becomes an empty list, so the nested adapter never receives null. It
        // also gets the parent comment, its position, the user id and the post id.
        ReplyOnCommentAdpater adpater = new ReplyOnCommentAdpater(appCompatActivity, replies == null ? new ArrayList<>() : replies, commentResponseList.get(position),
                position, pk_userId, postID);
        holder.reply_rv.setLayoutManager(new LinearLayoutManager(appCompatActivity));
        holder.reply_rv.setAdapter(adpater);

    }

    @Override
    public int getItemCount() {
        return commentResponseList.size();
    }

    /**
     * An inner class, so its listeners read the adapter's list and call notifyItemChanged
     * directly. Views and typefaces are set once per holder, not on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_view_all_comments, genreName, tv_dp_reply_txt, _penName, tv_dp_comment_time, tv_dp_like_txt_comment;
        LinearLayout lnlCommentLike, lnlViewReply, lnlCommentReply,comment_count_container,like_count_container;
        public ImageView imv_dp_comment_like;

        public ImageView userImage;
        RelativeLayout comment_relative;
        ImageView imv_dp_reply_grey, img_forward_icon;
        HtmlTextView commentText;
        LinearLayout view_more_li;
        RecyclerView reply_rv;
        View bottomBar_comment;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            view_more_li = (LinearLayout) itemView.findViewById(R.id.view_more_li);
            img_forward_icon = (ImageView) itemView.findViewById(R.id.img_forward_icon);
            reply_rv = (RecyclerView) itemView.findViewById(R.id.reply_rv);
            imv_dp_reply_grey = itemView.findViewById(R.id.imv_dp_reply_grey);
            genreName = itemView.findViewById(R.id.tv_dp_user_name);
            _penName = itemView.findViewById(R.id._penName);
            commentText = itemView.findViewById(R.id.tv_dp_user_comment);
            tv_dp_reply_txt = itemView.findViewById(R.id.tv_dp_reply_txt);
            tv_view_all_comments = itemView.findViewById(R.id.tv_view_all_comments);
            tv_dp_comment_time = itemView.findViewById(R.id.tv_dp_comment_time);
            tv_dp_like_txt_comment = itemView.findViewById(R.id.tv_dp_like_txt_comment);
            comment_relative = itemView.findViewById(R.id.comment_relative_layout);
            userImage = itemView.findViewById(R.id.cimv_dp_user_img);
            imv_dp_comment_like = itemView.findViewById(R.id.imv_dp_comment_like);
            lnlCommentLike = itemView.findViewById(R.id.lnlCommentLike);
            lnlViewReply = itemView.findViewById(R.id.lnlViewReply);
            lnlCommentReply = itemView.findViewById(R.id.lnlCommentReply);

            comment_count_container = (LinearLayout)itemView.findViewById(R.id.comment_count_container);
            like_count_container = (LinearLayout)itemView.findViewById(R.id.like_count_container);

            _penName.setTypeface(CommonMethods.loraBold(appCompatActivity));
            genreName.setTypeface(CommonMethods.robotoMedium(appCompatActivity));
            commentText.setTypeface(CommonMethods.robotoregular(appCompatActivity));
            tv_dp_comment_time.setTypeface(CommonMethods.robotoMedium(appCompatActivity));
            tv_dp_like_txt_comment.setTypeface(CommonMethods.robotoMedium(appCompatActivity));
            tv_dp_reply_txt.setTypeface(CommonMethods.robotoMedium(appCompatActivity));

            imv_dp_reply_grey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Carries the row's layout position. This adapter changes nothing else on this
                    // click.
                    EventBus.getDefault().post(new CommentListViewActivity.RespondToComment(getLayoutPosition()));
                }
            });

            view_more_li.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the flag and redrawing the row makes onBindViewHolder swap the
                    // arrow and show or hide reply_rv.
                    CommentResponseListModel.CommentsResponse _commentsResponse = commentResponseList.get(getLayoutPosition());
                    _commentsResponse.setShowReplies(!_commentsResponse.isShowReplies());
                    notifyItemChanged(getLayoutPosition());
                }
            });
            imv_dp_comment_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // If the position is NO_POSITION (-1), get throws, the catch below prints
                        // the stack trace, and the tap is ignored.
                        int pos = getAdapterPosition();
                        CommentResponseListModel.CommentsResponse _commentResponse = commentResponseList.get(pos);
                        insertCommentLikeTrending(_commentResponse);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        }

        /**
         * Optimistic like toggle: the flag and count change and the row redraws before the request
         * is sent. If the request fails, a toast is shown and the toggle is turned back.
         */
        private void insertCommentLikeTrending(final CommentResponseListModel.CommentsResponse commentsResponse) {
            int pos = getAdapterPosition();
            commentsResponse.setIsCommentLiked(!commentsResponse.isIsCommentLiked());
            // The count moves with the new flag: unliked with 4 likes becomes liked with 5, and
            // liked with 5 becomes unliked with 4.
            commentsResponse.setCommentLikeCount(commentsResponse.isIsCommentLiked() ? commentsResponse.getCommentLikeCount() + 1 : commentsResponse.getCommentLikeCount() - 1);

            notifyItemChanged(pos);
            // Records the state this request was sent for. revertCommentLike uses it to tell
            // whether the user has toggled again since.
            final boolean liked = commentsResponse.isIsCommentLiked();

            // Parameters go in the order user id, comment id, post id, "Like". The last one is
            // "Like" whether this tap liked or unliked.
            new WebServiceTask(appCompatActivity, "InsertCommentLike", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object success) {
                    try {

                        // A reply that fails to parse, or that has no "responseCode", counts as a
                        // failure and is undone. The code's value is never compared.
                        JSONTokener tokener = new JSONTokener(success.toString());
                        JSONObject finalResult = new JSONObject(tokener.nextValue().toString());
                        String ResponseCode = finalResult.getString("responseCode");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(appCompatActivity, "Error liking...", Toast.LENGTH_SHORT).show();
                        revertCommentLike(commentsResponse, liked);
                    }
                }

                @Override
                public void onFailed(Object success) {
                    // Failure and exception callbacks both show the same toast and undo the
                    // toggle.
                    Toast.makeText(appCompatActivity, "Error liking...", Toast.LENGTH_SHORT).show();
                    revertCommentLike(commentsResponse, liked);
                }

                @Override
                public void onException(Object success) {
                    Toast.makeText(appCompatActivity, "Error liking...", Toast.LENGTH_SHORT).show();
                    revertCommentLike(commentsResponse, liked);
                }
            }, new String[]{pk_userId, String.valueOf(commentsResponse.getCommentID()), postID, "Like"}).execute();
        }

        /**
         * Undoes a toggle only when the flag still equals the state the request sent. Example: a
         * tap likes (request A, liked=true), a second tap unlikes (request B, liked=false), then A
         * fails. The flag is false, which differs from true, so nothing changes and the count is
         * not adjusted twice.
         */
        private void revertCommentLike(CommentResponseListModel.CommentsResponse commentsResponse, boolean liked) {
            if (commentsResponse.isIsCommentLiked() != liked)
                return;
            commentsResponse.setIsCommentLiked(!liked);
            commentsResponse.setCommentLikeCount(liked ? commentsResponse.getCommentLikeCount() - 1 : commentsResponse.getCommentLikeCount() + 1);
            // The row is found again by indexOf because its position may have changed during the
            // request. If the item is not found (-1), nothing is redrawn.
            int pos = commentResponseList.indexOf(commentsResponse);
            if (pos >= 0)
                notifyItemChanged(pos);
        }
    }
}
