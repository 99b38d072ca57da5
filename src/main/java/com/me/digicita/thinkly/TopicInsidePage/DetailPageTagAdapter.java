/*
 * Shows a list of TagPoojo items in a RecyclerView, one row per tag. Each row is inflated from the
 * tag card layout, and its text view shows the tag's text in a Roboto regular typeface.
 */
package com.me.digicita.thinkly.TopicInsidePage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class DetailPageTagAdapter  extends RecyclerView.Adapter<DetailPageTagAdapter.TagsViewHolder>  {


    private ArrayList<TagPoojo> tagPoojos = new ArrayList<>();
    TextView tv;
    Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * once the adapter is notified. The context is kept only so the holders can apply the
     * typeface.
     */
    public DetailPageTagAdapter(Context ctx, ArrayList<TagPoojo> tagPoojos){
        this.tagPoojos=tagPoojos;
        this.context=ctx;
    }

    @NonNull
    @Override
    public TagsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_topic_detail_tag_cardview, parent, false);
        return new TagsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagsViewHolder holder, int position) {
        TagPoojo poojo = tagPoojos.get(position);
        holder.detailPageTag.setText(poojo.getDetailPageTags());


    }

    @Override
    public int getItemCount() {
        return tagPoojos.size();
    }

    /**
     * This is an inner class so it can read the adapter's context. The typeface is set once, when
     * the holder is created, rather than on every bind.
     */
    public class TagsViewHolder extends RecyclerView.ViewHolder {

        TextView detailPageTag;

        public TagsViewHolder(View items) {
            super(items);
            detailPageTag = items.findViewById(R.id.tv_detail_page_tag);
            detailPageTag.setTypeface(CommonMethods.robotoregular(context));
        }
    }




}
