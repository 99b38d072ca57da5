/*
 * Shows a list of tags, each with its name and its counts of posts and discussions, and opens a
 * detail screen when one of the counts is tapped. The caller's list is kept by reference, so
 * binding and the click listeners read whatever the list holds at that moment. Each row's two
 * count views start different activities, and both pass the tag's id and name with every "null"
 * substring removed. A count of exactly "0" leaves its view empty.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Models.TagNames;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.DiscussionChannelActivity;
import com.me.digicita.thinkly.Dashboard.TrendingThinklyActivity;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class SearchTagsRecyclerAdapter extends RecyclerView.Adapter<SearchTagsRecyclerAdapter.SearchTagsRecyclerViewHolder> {
    public ImageView thumbnail;
    /**
     * Used both to load fonts while binding and to start activities from clicks, so it has to be a
     * context that can start activities.
     */
    Context context;

    /**
     * Shared with the caller, not copied; the adapter positions read in the click listeners index
     * straight into it.
     */
    ArrayList<TagNames> tagNames;
    /**
     * Listeners are attached once per holder and look up the item at click time, so a recycled
     * holder acts on the row it shows now.
     */
    public class SearchTagsRecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName,thinklyiesCount,tv_number_discussions_count,tv_number_and;



        public SearchTagsRecyclerViewHolder(View view) {
            super(view);

            categoryName=(TextView) view.findViewById(R.id.tv_category_name_txt);
            thinklyiesCount=(TextView) view.findViewById(R.id.tv_number_thinklies_txt);
            tv_number_and=(TextView) view.findViewById(R.id.tv_number_and);
            tv_number_discussions_count=(TextView) view.findViewById(R.id.tv_number_discussions_txt);
            tv_number_discussions_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos=getAdapterPosition();
                        // replace strips every occurrence of "null", so an id of "null" becomes ""
                        // and "12null" becomes "12"; a null id throws and ends in the catch below.
                        String trendingID=tagNames.get(pos).getPk_TrenID().replace("null","");
                        String title=tagNames.get(pos).getS_TagName().replace("null","");
                        Intent in=new Intent(context, DiscussionChannelActivity.class);
                        in.putExtra("trendingID",trendingID);
                        in.putExtra("title",title);
                        context.startActivity(in);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            thinklyiesCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos=getAdapterPosition();
                        String trendingID=tagNames.get(pos).getPk_TrenID().replace("null","");
                        String title=tagNames.get(pos).getS_TagName().replace("null","");
                        // Same extras as the discussions tap, but this one opens the trending
                        // list.
                        Intent in=new Intent(context, TrendingThinklyActivity.class);
                        in.putExtra("trendingID",trendingID);
                        in.putExtra("title",title);
                        context.startActivity(in);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


        }
    }

    public SearchTagsRecyclerAdapter(Context context, ArrayList<TagNames> tagNames) {
        this.context = context;
        this.tagNames = tagNames;
    }

    @Override
    public SearchTagsRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_tags_adapter, parent, false);

        return new SearchTagsRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SearchTagsRecyclerViewHolder holder, int position) {

        TagNames tagNames1 = tagNames.get(position);

        if (holder != null) {
            holder.categoryName.setText(tagNames1.getS_TagName());
            holder.categoryName.setTypeface(CommonMethods.loraBold(context));
            holder.thinklyiesCount.setTypeface(CommonMethods.robotoMedium(context));
            holder.tv_number_discussions_count.setTypeface(CommonMethods.robotoMedium(context));

            // This is a string comparison, so "00" or " 0" still shows text, and a null count
            // throws. For zero, tv_number_and is hidden too; for example, counts "0" and "3" show
            // only "3 Discussions".
            if(tagNames1.getThinklyCount().equals("0")){
                holder.thinklyiesCount.setText("");
                holder.tv_number_and.setVisibility(View.GONE);
            }else {
                // Visibility is set in both branches because a recycled holder may still carry
                // GONE from an earlier row.
                holder.tv_number_and.setVisibility(View.VISIBLE);
                holder.thinklyiesCount.setText(tagNames1.getThinklyCount()+" Thinklies");
            }
            if(tagNames1.getDiscussCount().equals("0")){
                // Clearing the text is needed for the same reason: otherwise a reused holder would
                // keep the previous row's count.
                holder.tv_number_discussions_count.setText("");
            }else {
                holder.tv_number_discussions_count.setText(tagNames1.getDiscussCount()+" Discussions");

            }

        }
    }

    @Override
    public int getItemCount() {
        return tagNames.size();
    }

}
