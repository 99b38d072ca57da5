/*
 * Binds a list of MArticle items into timeline cards showing thumbnail, plain-text title and
 * headline, view and like counts, status, and category, subcategory and author links. Tapping a
 * card opens an ArticleFragment for the content id kept in the title's tag. Tapping a link opens a
 * new TimelineFragment whose arguments carry a filter value in "param1" and the filter kind in
 * "param2". All navigation goes through switchFragment, which acts only when the adapter's context
 * is MainActivity.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Fragments.ArticleFragment;
import com.me.digicita.Fragments.TimelineFragment;
import com.me.digicita.Models.MArticle;
import com.me.digicita.thinkly.Dashboard.MainActivity;
import com.me.digicita.thinkly.R;

import java.util.List;

public class AdapterTimeline extends RecyclerView.Adapter<AdapterTimeline.MyViewHolder> {
    private Context mContext;
    private List<MArticle> timelineList;
    DatabaseHandler db;
    int loader;

    /**
     * Non-static so the click handlers can reach switchFragment. Listeners are attached once per
     * holder and read each row's data from the view text and tags set in onBindViewHolder, not
     * from timelineList.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView hitCount, title, content, link_category, link_subcategory,link_authername,txtLikeCount, txtStatus;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            hitCount = (TextView) view.findViewById(R.id.txtviews);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            link_category = (TextView) view.findViewById(R.id.link_category);
            link_subcategory = (TextView) view.findViewById(R.id.link_subcategory);
            link_authername = (TextView) view.findViewById(R.id.link_authername);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            txtLikeCount = (TextView) view.findViewById(R.id.txtLikeCount);
            txtStatus = (TextView) view.findViewById(R.id.link_status);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // v is the whole card. The title view's tag holds the content id set during
                    // binding, and ArticleFragment.newInstance receives it as a string.
                    TextView txtTitle = (TextView) v.findViewById(R.id.title);

                    ArticleFragment fragment = ArticleFragment.newInstance(txtTitle.getTag().toString());
                    if (fragment != null) {
                        switchFragment(fragment);
                    }
                }
            });
            link_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is the clicked link itself, since findViewById matches a view's own id
                    // first. The category filter sends the visible category name as param1, not
                    // the category id stored in the tag.
                    TextView txtCategory = (TextView) v.findViewById(R.id.link_category);
                    TimelineFragment fragment = new TimelineFragment();
                    Bundle bundle = new Bundle();
                    {
                        bundle.putString("param1", txtCategory.getText().toString());
                        bundle.putString("param2", "Category");
                    }
                    fragment.setArguments(bundle);
                    switchFragment(fragment);
                }
            });
            link_subcategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same as the category link, with the visible subcategory name and
                    // "SubCategory" as the filter kind.
                    TextView txtSubCategory = (TextView) v.findViewById(R.id.link_subcategory);
                    TimelineFragment fragment = new TimelineFragment();
                    Bundle bundle = new Bundle();
                    {
                        bundle.putString("param1", txtSubCategory.getText().toString());
                        bundle.putString("param2", "SubCategory");
                    }
                    fragment.setArguments(bundle);
                    switchFragment(fragment);
                }
            });

            link_authername.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView txtAuthorName = (TextView) v.findViewById(R.id.link_authername);
                    TimelineFragment fragment = new TimelineFragment();
                    Bundle bundle = new Bundle();
                    {
                        // Unlike the two category links, the author filter sends the tag, which
                        // holds the author id set in onBindViewHolder.
                        bundle.putString("param1", txtAuthorName.getTag().toString());
                        bundle.putString("param2", "Author");
                    }
                    fragment.setArguments(bundle);
                    switchFragment(fragment);
                }
            });
        }
    }


    /**
     * The list is kept by reference, so later changes to it need a notify call before they show.
     */
    public AdapterTimeline(Context mContext, List<MArticle> timelineList) {
        this.mContext = mContext;
        this.timelineList = timelineList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_timeline_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MArticle timeline = timelineList.get(position);
        //Loading image using Glide library
        if(timeline.getThumbnail().length()>0){//if found image from profile
            Glide.with(mContext).load(timeline.getThumbnail()).into(holder.thumbnail);
        }
        else {
            // Clearing when there is no thumbnail stops a recycled holder from keeping the
            // previous article's image or a pending load.
            Glide.with(mContext).clear(holder.thumbnail);
        }

        // The content id is stored as the title's tag for the card click handler.
        holder.title.setTag(timeline.getContentId());
        // Html.fromHtml parses the title markup and toString drops the styling, leaving plain
        // text, so "A &amp; B" shows as "A & B".
        holder.title.setText(Html.fromHtml(timeline.getTitle()).toString());
        // A count of exactly "0" shows as blank; any other string is shown unchanged.
        if(timeline.gethitCount().equals("0"))
            holder.hitCount.setText("");
        else
            holder.hitCount.setText( timeline.gethitCount() );
        String htmldata = timeline.getHeadline();

        // A null headline is treated as empty markup and gives "". The content view is then hidden
        // and cleared, not left holding a recycled holder's text.
        String result = htmldata==null ? Html.fromHtml("").toString() :  Html.fromHtml(htmldata).toString();
        if(!result.equals(""))
        {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(result);
        }
        else
        {
            holder.content.setVisibility(View.GONE);
            holder.content.setText("");
        }

        holder.txtStatus.setText(timeline.getIsActive());
        holder.txtStatus.setVisibility(View.VISIBLE);
        holder.txtStatus.setText(timeline.getIsActive());
        holder.link_category.setText(timeline.getCategory());
        // Category and subcategory ids are kept as tags, although their click handlers read the
        // text.
        holder.link_category.setTag(timeline.getCategoryId());
        holder.link_subcategory.setText(timeline.getSubcategory());
        holder.link_subcategory.setTag(timeline.getSubcategoryId());
        holder.link_authername.setText(timeline.getAuther());
        // This author id tag is what the author link sends as param1.
        holder.link_authername.setTag(timeline.getAutherId());
        // The getIsLike value is shown as the like count, and "0" shows as blank.
        if(timeline.getIsLike().equals("0"))
            holder.txtLikeCount.setText("");
        else
            holder.txtLikeCount.setText(timeline.getIsLike());
    }

    @Override
    public int getItemCount() {
        return timelineList.size();
    }

    /******
     * this function is responsible for switching fragments
     *@param fragment : the fragment to switch to
     */
    private void switchFragment(Fragment fragment)
    {
        // Navigation happens only through MainActivity.SwitchContent. With a null context or any
        // other host, the tap is ignored without error.
        if(mContext==null)
            return;
        if(mContext instanceof  MainActivity)
        {
            MainActivity ma = (MainActivity) mContext;
            ma.SwitchContent(fragment);
        }
    }
}
