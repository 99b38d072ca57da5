/*
 * Lists saved drafts with a title, their post date-time text, and a radio button that shows which
 * draft is selected. Each bind stores the row position as the item view's tag and sets the radio
 * button from the post data's draft ID and selected flag. A row tap passes the tapped
 * ThinklyPostModel and its position to the Draftselectlistner given to the constructor. The holder
 * reads the same list object the adapter binds from, so both always see the same items.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.EventBus.Eventdraftselected;
import com.me.digicita.Interfaces.Draftselectlistner;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.PostModel;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SavedDraftAdapter extends RecyclerView.Adapter<SavedDraftAdapter.SavedDraftsViewHolder> {
    /**
     * Held by reference from the constructor. Changes to the selected flags show once the adapter
     * is told to rebind.
     */
    ArrayList<ThinklyPostModel> arrayList = new ArrayList<>();

    Context context;
    boolean isSelected = false;

    /**
     * Reads the position back from the tag set in onBindViewHolder. It posts a sticky
     * Eventdraftselected, so a subscriber that registers later still receives the most recent one.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int adaptorPosition = (int) v.getTag();
            EventBus.getDefault().postSticky(new Eventdraftselected(adaptorPosition));
        }
    };
    Draftselectlistner draftselectlistner;

    public SavedDraftAdapter(Context context, ArrayList<ThinklyPostModel> arrayList, Draftselectlistner draftselectlistner) {
        this.context = context;
        this.arrayList = arrayList;
        this.draftselectlistner = draftselectlistner;
    }

    @NonNull
    @Override
    public SavedDraftsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.draftlayout, parent, false);
        context = parent.getContext();
        // The holder gets the adapter's own list reference, so it reads the same items the adapter
        // binds.
        return new SavedDraftsViewHolder(v, onClickListener, draftselectlistner, arrayList);
    }

    @Override
    public void onBindViewHolder(@NonNull SavedDraftsViewHolder holder, int position) {
        // Rewritten on every bind, so a recycled view always carries its current position.
        holder.itemView.setTag(position);

        ThinklyPostModel thinklyPostModel = arrayList.get(position);
        // getPostData must be non-null for these two lines.
        holder.tittle.setText(thinklyPostModel.getPostData().getPostTitle());
        holder.desc.setText(thinklyPostModel.getPostData().getPostDateTime());

        // A draft ID of 0 leaves the radio unchecked even when the post is marked selected. Both
        // conditions must hold to check it.
        if (thinklyPostModel.getPostData() != null &&
                thinklyPostModel.getPostData().getDraftID() != 0
                && thinklyPostModel.getPostData().isPostSelected()) {
            // Set on both branches so a recycled row never keeps the previous row's check.
            holder.radioButton.setChecked(true);
        } else
            holder.radioButton.setChecked(false);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class SavedDraftsViewHolder extends RecyclerView.ViewHolder {
        public TextView tittle, desc;
        public AppCompatRadioButton radioButton;
        public ArrayList<PostModel> postdraft;


        public SavedDraftsViewHolder(@NonNull View itemView, View.OnClickListener onclicklistener, Draftselectlistner draftselectlistner, ArrayList<ThinklyPostModel> arrayList) {
            super(itemView);
            tittle = itemView.findViewById(R.id.drafttittle);
            tittle.setTypeface(CommonMethods.loraRegular(itemView.getContext()));
            desc = itemView.findViewById(R.id.desc);
            desc.setTypeface(CommonMethods.robotoregular(itemView.getContext()));
            radioButton = itemView.findViewById(R.id.Radiobtn_select);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind, so it matches
                    // the list after items have moved.
                    final int sellectedposition = getAbsoluteAdapterPosition();
                    draftselectlistner.onSelect(arrayList.get(sellectedposition), sellectedposition);
                }
            });

        }
    }


}
