/*
 * Binds a list of CommentPojo items to RecyclerView rows inflated from the comment card layout.
 * The view holder looks up the card's text and image views once per row, and onBindViewHolder
 * copies each item's comment and reply fields into the matching TextViews on every bind. The
 * adapter keeps the caller's list by reference, so changes to it show only after the caller
 * notifies the adapter.
 */
package com.me.digicita.thinkly.TopicInsidePage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class DetailPageAdapter extends RecyclerView.Adapter<DetailPageAdapter.DetailPageViewHolder>{
    private ArrayList<CommentPojo> detailList=new ArrayList<>();
    private static int currentPosition=0;
    Context context;

    public DetailPageAdapter(Context context, ArrayList<CommentPojo> detailList){
        // Replaces the empty initial list with the caller's list object, so the item count and
        // bound data follow that list.
        this.detailList=detailList;
        this.context=context;
    }

    @NonNull
    @Override
    public DetailPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_topic_comment_cardview, parent, false);
        return new DetailPageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailPageViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount()-1, so this get stays within the
        // list.
        final CommentPojo myListData = detailList.get(position);

        holder.Detail_Title.setText(myListData.getDetail_Title());
        holder.Detail_Hours.setText(myListData.getDetail_Hours());
        holder.Detail_Comments.setText(myListData.getDetail_Comments());
        holder.Detail_like.setText(myListData.getDetail_like());
        holder.Detail_Share.setText(myListData.getDetail_Share());

        //Reply comment
        holder.reply_user_name.setText(myListData.getReplyName());
        // Items built with the no-argument constructor have null reply fields; TextView shows null
        // text as empty.
        holder.reply_user_text.setText(myListData.getReplyText());
        holder.reply_time.setText(myListData.getReplyDate());

    }

    @Override
    public int getItemCount() {
        return detailList.size();

    }

    public class DetailPageViewHolder extends RecyclerView.ViewHolder {
        ImageView Detail_User_Image,reply_userImg;
        TextView Detail_Title,reply_user_name;
        TextView Detail_Hours,reply_time;
        TextView Detail_Comments,reply_user_text;
        TextView Detail_like;
        TextView Detail_Share;
        TextView Detail_Reply;
        LinearLayout reply_view;
        CardView comment_card_view;
        public DetailPageViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each lookup runs once when the holder is created, so binding does no view searches.
            Detail_User_Image = itemView.findViewById(R.id.cimv_dp_user_img);
            Detail_Title = itemView.findViewById(R.id.tv_dp_user_name);
            Detail_Hours = itemView.findViewById(R.id.tv_dp_comment_time);
            Detail_Comments = itemView.findViewById(R.id.tv_dp_user_comment);
            Detail_like = itemView.findViewById(R.id.tv_dp_like_txt_comment);
            Detail_Share = itemView.findViewById(R.id.tv_dp_share_txt);
            Detail_Reply = itemView.findViewById(R.id.tv_dp_reply_txt);
            reply_time = itemView.findViewById(R.id.reply_time);
            reply_user_name = itemView.findViewById(R.id.reply_user_name);
            reply_user_text = itemView.findViewById(R.id.reply_user_text);
        }
    }
}
