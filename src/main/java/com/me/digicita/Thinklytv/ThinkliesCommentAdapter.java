/*
 * Lists the comments on a post: each row shows the commenter, the comment as HTML, like and reply
 * counts, and a nested list of that comment's replies. Every bind builds a fresh Replyadapter for
 * the comment's reply list and passes it the comment id, post id and user id, so reply taps and
 * reply likes carry them. A comment like tap sends the server request, flips the like flag and
 * count in the model, and rebinds every row. A failed request only shows a toast and leaves the
 * local change in place.
 */
package com.me.digicita.Thinklytv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.text.WordUtils;

public class ThinkliesCommentAdapter extends RecyclerView.Adapter<Thinklycommentholder> {

    /**
     * Held by reference, so like taps edit these objects in place.
     */
    ArrayList<CommentPojotv> commentPojotvs;
    Context context;
    Eventreply eventreply;
    /**
     * Sent as the first argument of every comment like request and handed to each nested
     * Replyadapter.
     */
    String pkUserId = "";

    public ThinkliesCommentAdapter(Context context, ArrayList<CommentPojotv> commentPojotvs, Eventreply eventreply, String pkUserId) {

        this.context = context;
        this.commentPojotvs = commentPojotvs;
        this.eventreply = eventreply;
        this.pkUserId = pkUserId;
    }

    @NonNull
    @Override
    public Thinklycommentholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.commrntnew, parent, false);
        return new Thinklycommentholder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull final Thinklycommentholder holder, final int position) {

        final CommentPojotv obj = commentPojotvs.get(position);

        String artist = obj.getCommenterName();
        artist = WordUtils.capitalize(artist);
        // Capitalizes each word of the commenter name, so "quiet river" becomes "Quiet River".
        holder.genreName.setText(artist);

        // A null count clears the label. Numbers are formatted through
        // prefix, which falls back to "0".
        if (obj.getCommentlikeCount() != null) {
            // Only 1 uses the singular "Like", and 0 and every larger count use "Likes".
            int like_count = Integer.parseInt(obj.getCommentlikeCount());

            if (like_count == 1) {
                holder.tv_dp_like_txt_comment.setText(String.format("%s Like",
                        prefix(Long.valueOf(like_count))));
            } else if (like_count == 0) {
                holder.tv_dp_like_txt_comment.setText(String.format("%s Likes",
                        prefix(Long.valueOf(like_count))));
            } else {
                holder.tv_dp_like_txt_comment.setText(String.format("%s Likes",
                        prefix(Long.valueOf(like_count))));
            }

        } else {
            holder.tv_dp_like_txt_comment.setText("");
        }

        // Replies follow the same pattern: only 1 reads "Reply", other counts read "Replies", and
        // a null count clears the label.
        if (obj.getReplyCount() != null) {
            int reply = Integer.parseInt(obj.getReplyCount());
            if (reply == 1) {
                holder.tv_dp_reply_txt.setText(String.format("%s Reply", prefix(Long.valueOf(reply))));
            } else if (reply == 0) {
                holder.tv_dp_reply_txt.setText(String.format("%s Replies", prefix(Long.valueOf(reply))));
            } else {
                holder.tv_dp_reply_txt.setText(String.format("%s Replies", prefix(Long.valueOf(reply))));
            }
        } else {
            holder.tv_dp_reply_txt.setText("");
        }

        // Java-style escapes such as \n in the stored text become real characters before the HTML
        // is rendered.
        holder.commentText.setHtml(StringEscapeUtils.unescapeJava(obj.getDetail_Comments()));
        // Every "@" is removed from the pen name, not just a leading one.
        holder._penName.setText(obj.getPenName().replace("@", ""));
        holder.tv_dp_comment_time.setText(obj.getCommentDate());

        // Only the exact string "Yes" shows the filled heart, and the tag records which icon was
        // chosen.
        if (obj.getIslike().equals("Yes")) {
            holder.imv_dp_comment_like.setImageResource(R.drawable.ic_like_heart_selected);
            holder.imv_dp_comment_like.setTag("Yes");
        } else {
            holder.imv_dp_comment_like.setImageResource(R.drawable.ic_like_heart_unselected);
            holder.imv_dp_comment_like.setTag("No");
        }

        Glide.with(context)
                .load(obj.getDetail_User_Image())
                .centerCrop()
                .error(R.drawable.profile_deactivate)
                .placeholder(R.drawable.profile_deactivate).dontAnimate().into(holder.userImage);

        // The reply list must be non-null, and an empty list hides the nested view.
        ArrayList<Replypojo> replypojos = obj.getReplypojos();

        if (replypojos.size() != 0) {
            // A new layout manager and adapter are made on each bind, because a recycled row may
            // last have shown another comment's replies.
            LinearLayoutManager commentLayoutmanager = new LinearLayoutManager(context);
            holder.replycomments.setVisibility(View.VISIBLE);

            Replyadapter replyadapter = new Replyadapter(context, replypojos,
                    eventreply, obj.getCommentId(), obj.getPostID(), pkUserId);
            holder.replycomments.setLayoutManager(commentLayoutmanager);
            holder.replycomments.setAdapter(replyadapter);
        } else {
            holder.replycomments.setVisibility(View.GONE);
        }

        holder.lnlCommentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null count at click time is taken as zero.
                int like_count = obj.getCommentlikeCount() == null ? 0
                        : Integer.parseInt(obj.getCommentlikeCount());

                // Both branches send the same request, and only the local flip differs.
                if (commentPojotvs.get(position).getIslike().equals("Yes")) {

                    insertCommentLike(obj.getPostID(), obj.getCommentId());

                    commentPojotvs.get(position).setIslike("No");
                    // An unlike at 0 leaves 0, so "Yes" with "5" becomes "No" with "4", and "No"
                    // with "5" becomes "Yes" with "6".
                    if (like_count != 0) {
                        commentPojotvs.get(position).setCommentlikeCount(String.valueOf(like_count - 1));
                    }

                } else {
                    insertCommentLike(obj.getPostID(), obj.getCommentId());
                    commentPojotvs.get(position).setIslike("Yes");
                    commentPojotvs.get(position).setCommentlikeCount(String.valueOf(like_count + 1));
                }

                // Rebinds every row, which also rebuilds each nested reply adapter, so the heart
                // and the count label show the new values.
                notifyDataSetChanged();
            }
        });

        holder.lnlCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the comment id, an empty second argument, the post id and the pen name
                // with its "@" kept, unlike the label shown above.
                eventreply.respond(obj.getCommentId(), "", obj.getPostID(), obj.getPenName());

            }
        });
    }

    /**
     * Sends the user id, comment id, post id and the fixed word "Like" to InsertCommentLike. A
     * failure keeps the flipped local state and only shows a short toast.
     */
    private void insertCommentLike(String postID, String commentID) {
        new WebServiceTask(context, "InsertCommentLike", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailed(Object result) {
                Toast.makeText(context, "Error liking...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {
                Toast.makeText(context, "Error liking...", Toast.LENGTH_SHORT).show();
            }
        },
                pkUserId, commentID, postID, "Like").execute();
    }

    @Override
    public int getItemCount() {
        return commentPojotvs.size();
    }

    /**
     * Wraps CommonMethods.withSuffix so that any exception it throws prints a stack trace and
     * yields "0" instead of breaking the bind.
     */
    private static String prefix(Long viewCount) {
        String prefix = "0";
        try {
            prefix = CommonMethods.withSuffix(viewCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prefix;
    }
}
