/*
 * Lists the users who have seen a story, one row per user with a circular avatar and a pen name
 * from which every '@' is removed. The context is captured from the parent in onCreateViewHolder
 * before the holder is built, because the holder's constructor reads it to set the font. Binding
 * loads the avatar with Glide, or falls back to a light gray fill.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Models.ThinklyStoriesHome;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SeenByUserAdpater extends RecyclerView.Adapter<SeenByUserAdpater.ViewHolder> {
    private ArrayList<ThinklyStoriesHome> thinklyStoriesHomes = new ArrayList<>();
    private Context context;


    public SeenByUserAdpater(ArrayList<ThinklyStoriesHome> thinklyStoriesHomes) {
        this.thinklyStoriesHomes = thinklyStoriesHomes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This must run before new ViewHolder below, because the holder constructor reads this
        // field for its typeface.
        this.context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.seen_by_ui, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ThinklyStoriesHome thinklyStoriesHome = thinklyStoriesHomes.get(position);
        // A load starts only for a non-null URL and a context Glide accepts; '@' is stripped, so
        // "@pic.jpg" loads "pic.jpg".
        if (thinklyStoriesHome.getSeen_by_userImg()!=null&&CommonMethods.isValidContextForGlide(context)) {
            Glide.with(context).load(thinklyStoriesHome.getSeen_by_userImg().replace("@", "")).placeholder(R.color.lightGray).into(holder.userimg);
        } else {
            if (CommonMethods.isValidContextForGlide(context)) {
                // Clearing cancels any load still pending from this holder's previous row, so that
                // load cannot overwrite the gray fill set next.
                Glide.with(context).clear(holder.userimg);
            }
            holder.userimg.setImageResource(R.color.lightGray);
        }
        // A null pen name throws here.
        holder.usernickname.setText(thinklyStoriesHome.getSeenby_pen_name().replace("@", ""));
    }

    @Override
    public int getItemCount() {
        return thinklyStoriesHomes.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView userimg;
        TextView usernickname;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            userimg = itemView.findViewById(R.id.userimg);
            usernickname = itemView.findViewById(R.id.usernickname);
            usernickname.setTypeface(CommonMethods.loraRegular(context));
        }
    }
}
