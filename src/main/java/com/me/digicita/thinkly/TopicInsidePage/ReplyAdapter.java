/*
 * Binds reply rows for a RecyclerView. Each row inflates the reply card layout and fills its name
 * and text views from the CommentPojo at that position in the list given to the constructor.
 */
package com.me.digicita.thinkly.TopicInsidePage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {

    private ArrayList<CommentPojo> replyList = new ArrayList<>();
    Context context;

    /**
     * The given list is held by reference rather than copied, so changes the caller makes to it
     * are seen by this adapter.
     */
    public ReplyAdapter(ArrayList<CommentPojo> modelList, Context ctx) {
        this.replyList = modelList;
        this.context = ctx;

    }

    @NonNull
    @Override
    public ReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_reply, parent, false);
        return new ReplyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder holder, int position) {

        // The position must lie within replyList, and the reply name and reply text of that item
        // go into the two views.
        CommentPojo model = replyList.get(position);
        holder.reply_user_name.setText(model.getReplyName());
        holder.reply_user_text.setText(model.getReplyText());

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class ReplyViewHolder extends RecyclerView.ViewHolder {

        TextView reply_user_name, reply_user_text;

        /**
         * Both TextViews are looked up once per holder, so binding only has to set their text.
         */
        public ReplyViewHolder(View items) {
            super(items);
            reply_user_name = items.findViewById(R.id.reply_user_name);
            reply_user_text = items.findViewById(R.id.reply_user_text);
        }
    }

}
