/*
 * Shows topic tags as cards whose selection is stored as the strings "True" and "False" on each
 * TopicTags. Unselected cards are white with black text, and selected cards take a colour from
 * CommonEnviornment.random_color with white text. A tap reports the tag to
 * DiscoverSearchFragment.updatesinceyoulike, marks the tapped tag "True" and all others "False",
 * then rebinds the whole list.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Recycler.TopicTags;
import com.me.digicita.common.CommonEnviornment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Search.DiscoverSearchFragment;

import java.util.ArrayList;

public class InterestAdaptersearchPreview extends RecyclerView.Adapter<InterestAdaptersearchPreview.SearchInterestViewHolder> {
    public ImageView thumbnail;
    ArrayList<TopicTags> interests;
    private final String[] random_color = CommonEnviornment.random_color;
    Context context;
    DatabaseHandler db;
    TextView tv;
    /**
     * Palette index shared across all binds, advanced each time a selected card is bound, so a
     * card's colour depends on bind order, not on its position.
     */
    int counter = 0;

    public InterestAdaptersearchPreview(Context context, ArrayList<TopicTags> interests) {
        this.context = context;
        this.interests = interests;
        db = new DatabaseHandler(context);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, not items, so an item that moves gets a new id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is reused only at
        // the same position; onCreateViewHolder ignores the type and inflates one layout for all.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchInterestViewHolder holder, int position) {



            TopicTags tag = interests.get(position);

            String IsSeleted = tag.getIsSelected();

            if (holder != null) {
                holder.categoryName.setText(tag.getTag_1());
            }

            // Only the exact string "False" counts as unselected; "True" or any other value takes
            // the coloured branch, and a null value throws NullPointerException here.
            if (IsSeleted.equals("False")) {
                holder.tag_selected_color.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
                holder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.colorblack));
            } else {
                // Selected tags cycle through the shared colour palette
                if (counter == 0) {
                    holder.tag_selected_color.setCardBackgroundColor(Color.parseColor(random_color[counter]));
                    holder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.white));
                    ++counter;
                } else {
                    holder.tag_selected_color.setCardBackgroundColor(Color.parseColor(random_color[counter]));
                    holder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.white));
                    ++counter;
                    // Wraps after index 3, so selected binds use palette entries 0, 1, 2, 3, 0, …
                    // in bind order; a rebound card can therefore get a different colour than it
                    // had before.
                    if (counter == 4) {
                        counter = 0;
                    }
                }
            }

    }

    @NonNull
    @Override
    public SearchInterestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cardview_home_topic_horizontal_tag, parent, false);
        return new SearchInterestViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return interests.size();
    }

    public class SearchInterestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView horizontal_tag;
        TextView categoryName;
        CardView tag_selected_color;
        TextView tv;

        SearchInterestViewHolder(View view) {
            super(view);
            tag_selected_color = view.findViewById(R.id.tag_selected_color);
            categoryName = view.findViewById(R.id.horizontal_tag);
            // The typeface is set once per holder, when the holder is created.
            categoryName.setTypeface(CommonMethods.loraBold(context));
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            int position_final = getAdapterPosition();
            // NO_POSITION means the holder is not currently tied to a row, as during removal or
            // before layout, so the tap is ignored.
            if (position_final == RecyclerView.NO_POSITION) {
                return;
            }
            // Reported before the selection changes, and even when the tapped tag is already
            // selected.
            DiscoverSearchFragment.updatesinceyoulike(interests.get(position_final).getTag_1(),context);
            // Both branches do the same work: every tag is set "False" and then the tapped one
            // "True". Tapping a selected tag therefore keeps it selected rather than toggling it
            // off.
            if (interests.get(position_final).getIsSelected().equals("True")) {

                ArrayList<TopicTags> updated_searchtags = new ArrayList<>();

                for (int i = 0; i < interests.size(); i++) {
                    TopicTags dataModel = interests.get(i);
                    dataModel.setIsSelected("False");
                    if (i == position_final) {
                        dataModel.setIsSelected("True");
                    }
                    updated_searchtags.add(dataModel);
                }

                // The copy is a separate ArrayList, so clearing interests does not empty it; the
                // same objects return in the same order. The full rebind also advances counter
                // once for each selected card.
                interests.clear();
                interests.addAll(updated_searchtags);
                notifyDataSetChanged();

            } else {

                ArrayList<TopicTags> updated_searchtags = new ArrayList<>();

                for (int i = 0; i < interests.size(); i++) {
                    TopicTags dataModel = interests.get(i);
                    dataModel.setIsSelected("False");
                    if (i == position_final) {
                        dataModel.setIsSelected("True");
                    }
                    updated_searchtags.add(dataModel);
                }

                interests.clear();
                interests.addAll(updated_searchtags);
                notifyDataSetChanged();
            }
        }
    }


}
