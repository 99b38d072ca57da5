/*
 * Feeds a RecyclerView with chat rows from a list of InboxAllChatPoojo. onCreateViewHolder
 * inflates a card and applies fonts once per created view, the holder caches that card's child
 * views, and onBindViewHolder copies the item at a position into them. The list is held by
 * reference, so changes to it show only after the caller notifies the adapter.
 */
package com.me.digicita.thinkly.NewInbox.NewUX;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class InboxAllChatAdapter extends RecyclerView.Adapter<InboxAllChatAdapter.AllChatViewHolder> {

    Context context;
    /**
     * Scratch reference reused while setting fonts in onCreateViewHolder; it ends up pointing at
     * the last view styled and carries no state between calls.
     */
    TextView tv;

    ArrayList<InboxAllChatPoojo> poojos;
    public InboxAllChatAdapter(Context context, ArrayList<InboxAllChatPoojo> poojos) {
        this.context = context;
        this.poojos = poojos;
    }

    @NonNull
    @Override
    public AllChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_new_inbox_cardview, parent, false);
        AllChatViewHolder v = new AllChatViewHolder(view, context, poojos);
        // Fonts are set here and not in onBindViewHolder because a recycled view keeps its
        // typeface, so styling once per inflated card is enough.
        tv = (TextView) view.findViewById(R.id.tv_inbox_username);
        tv.setTypeface(CommonMethods.loraBold(context));
        tv = (TextView) view.findViewById(R.id.tv_inbox_username_description);
        tv.setTypeface(CommonMethods.robotoMedium(context));
        tv = (TextView) view.findViewById(R.id.tv_inbox_time);
        tv.setTypeface(CommonMethods.robotoMedium(context));

        return v;
   }

    @Override
    public void onBindViewHolder(@NonNull AllChatViewHolder holder, int position) {
        // The stored chat image is an int used as a drawable resource ID.
        holder.chatUserImage.setImageResource(poojos.get(position).getChatImage());
        holder.chatUserName.setText(poojos.get(position).getChatUserName());
        holder.chatUserDetail.setText(poojos.get(position).getChatUserDetail());
        holder.chatUserTime.setText(poojos.get(position).getChatUserTime());
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows; a null list would throw here.
        return poojos.size();
    }

    public class AllChatViewHolder extends RecyclerView.ViewHolder {
        ArrayList<InboxAllChatPoojo> poojos = new ArrayList<>();
        Context contexts;

        ImageView chatUserImage;
        TextView chatUserName, chatUserDetail, chatUserTime;

        public AllChatViewHolder(@NonNull View itemView, Context contexts, ArrayList<InboxAllChatPoojo> poojos) {
            super(itemView);
            this.contexts = contexts;
            this.poojos = poojos;

            chatUserName = (TextView) itemView.findViewById(R.id.tv_inbox_username);
            chatUserDetail = (TextView) itemView.findViewById(R.id.tv_inbox_username_description);
            chatUserTime = (TextView) itemView.findViewById(R.id.tv_inbox_time);
            chatUserImage = (ImageView) itemView.findViewById(R.id.imv_inbox_user_image);
        }
    }

}
