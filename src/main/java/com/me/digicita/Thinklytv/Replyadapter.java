/*
 * Shows the replies under one comment as rows in a RecyclerView and handles tapping a reply or
 * liking it. Each row is filled from a Replypojo in the shared list, and the adapter sets some of
 * the holder's views directly. The comment id, post id and user id given at construction go with
 * every reply tap and like request. A like tap first starts the server request, which captures the
 * reply's like state and count from before the tap. It then flips the model and rebinds the row,
 * and if the request fails, revertReplyLike puts the captured values back.
 */
package com.me.digicita.Thinklytv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class Replyadapter extends RecyclerView.Adapter<Replyholder> {

    /**
     * The constructor replaces this initial list with the caller's list by reference, so the like
     * changes made here land in the caller's objects.
     */
    ArrayList<Replypojo> replypojos = new ArrayList<>();

    Context context;
    Eventreply eventreply;
    /**
     * Comentid and Postid belong to the parent comment, and every row in this adapter sends the
     * same pair.
     */
    String Comentid;
    String Postid;
    /**
     * Goes as the first argument of each like request.
     */
    String pkUserId = "";

    public Replyadapter(Context context, ArrayList<Replypojo> replypojos, Eventreply eventreply, String comentid, String postid, String pkUserId) {
        this.context = context;
        this.replypojos = replypojos;
        this.eventreply = eventreply;
        Comentid = comentid;
        Postid = postid;
        this.pkUserId = pkUserId;
    }

    @NonNull
    @Override
    public Replyholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_reply, parent, false);
        return new Replyholder(v, replypojos);

    }

    @Override
    public void onBindViewHolder(@NonNull final Replyholder holder, final int position) {

        final Replypojo replypojo = replypojos.get(position);
        holder.setArtistName(replypojo.getReplierPenName());
        holder.setReply_user_text(replypojo.getReplyText());
        holder.setReply_time(replypojo.getReplyDate());
        holder.setPenName(replypojo.getReplierPenName());


        // Only the exact string "Yes" shows the filled heart, and any other non-null value shows
        // the empty one; the tag records which icon was chosen.
        if (replypojo.getReplyLike().equals("Yes")) {
            holder.imv_comment_like.setImageResource(R.drawable.ic_like_heart_selected);
            holder.imv_comment_like.setTag("Yes");

        } else {
            holder.imv_comment_like.setImageResource(R.drawable.ic_like_heart_unselected);
            holder.imv_comment_like.setTag("No");
        }

        // A null count clears the label. A
        // count of 1 reads "1 Like"; any other count reads "N Likes".
        if (replypojo.getReplylikecout() != null) {
            int count = Integer.parseInt(replypojo.getReplylikecout());

            if (count == 1) {
                holder.tv_like_txt_reply.setText(String.format("%s Like", count));
            } else if (count == 0) {
                holder.tv_like_txt_reply.setText(String.format("%s Likes", count));
            } else {
                holder.tv_like_txt_reply.setText(String.format("%s Likes", count));
            }

        } else {
            holder.tv_like_txt_reply.setText("");
        }

            // Glide crops the replier's image to fill the view and shows the deactivated-profile
            // drawable while loading and when loading fails.
            Glide.with(context).load(replypojo.getReplierImage()).
                    placeholder(R.drawable.profile_deactivate).dontAnimate().
                    error(R.drawable.profile_deactivate).centerCrop().into(holder.reply_userImg);

        holder.lnlReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the parent comment id rather than this reply's own id, along with an
                // empty second argument and the replier's pen name.
                eventreply.respond(Comentid, "", Postid, replypojo.getReplierPenName());

            }
        });

        // The same server call is sent for both like and unlike. The local state flips at once
        // and is turned back if the request fails.
        holder.imv_comment_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs before the flip below so that the request captures the like state and count
                // from before the tap, which is what a failure restores.
                insertReplyLike(Comentid, Postid, replypojo.getReplyID(), replypojo);

                if (replypojos.get(position).getReplyLike().equalsIgnoreCase("Yes")) {
                    replypojos.get(position).setReplyLike("No");
                    // A null count is taken as 0, and an unlike at 0 leaves the count at 0 instead
                    // of going to -1.
                    int count = replypojo.getReplylikecout() == null ? 0 : Integer.parseInt(replypojo.getReplylikecout());
                    if (count != 0) {
                        replypojos.get(position).setReplylikecout(String.valueOf(count - 1));
                    }
                } else {
                    replypojos.get(position).setReplyLike("Yes");
                    int count = replypojo.getReplylikecout() == null ? 0 : Integer.parseInt(replypojo.getReplylikecout());
                    // Example: "No" with a count of "3" becomes "Yes" with "4".
                    replypojos.get(position).setReplylikecout(String.valueOf(count + 1));
                }
                // Rebinds only this row, so the heart and the label re-read the changed model.
                notifyItemChanged(position);
            }
        });
    }

    /**
     * A failed request turns the local toggle back. The arguments go in this order: user id,
     * comment id, post id, reply id.
     */
    private void insertReplyLike(String commentID, String postID, String replyID, final Replypojo replypojo) {
        // Snapshot taken before the local flip: with "No" and "3" captured, the failure callbacks
        // can put those values back after the row has moved to "Yes" and "4".
        final String like = replypojo.getReplyLike(), count = replypojo.getReplylikecout();
        new WebServiceTask(context, "InsertReplyLike",
                new IWebServiceCallBack() {
                    // Needs no work, since the row already shows the new state.
                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onFailed(Object result) {
                        revertReplyLike(replypojo, like, count);
                    }

                    @Override
                    public void onException(Object result) {
                        revertReplyLike(replypojo, like, count);
                    }
                },
                pkUserId, commentID, postID, replyID).execute();
    }

    /**
     * Returns early when the like value already equals the snapshot, so old values are not written
     * again. Replypojo does not override equals, so indexOf finds this same object, and -1 means
     * it is no longer in the list, so no row is refreshed.
     */
    private void revertReplyLike(Replypojo replypojo, String like, String count) {
        if (replypojo.getReplyLike().equalsIgnoreCase(like))
            return;
        replypojo.setReplyLike(like);
        replypojo.setReplylikecout(count);
        int pos = replypojos.indexOf(replypojo);
        if (pos >= 0)
            notifyItemChanged(pos);
    }

    @Override
    public int getItemCount() {
        return replypojos.size();
    }
}
