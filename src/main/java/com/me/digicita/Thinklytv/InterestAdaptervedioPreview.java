/*
 * Shows a row of topic tags as coloured cards and lets the user narrow the selection by tapping.
 * Each TopicTags carries its selection as the string "True" or "False". Binding paints selected
 * cards with a rotating palette colour and unselected ones white with black text. A tap rewrites
 * the flags of every tag in the shared list, reports some changes through the Eventupdate
 * callback, and calls notifyDataSetChanged so every visible card is rebound.
 */
package com.me.digicita.Thinklytv;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Recycler.TopicTags;
import com.me.digicita.common.CommonEnviornment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class InterestAdaptervedioPreview extends RecyclerView.Adapter<InterestAdaptervedioPreview.SearchInterestViewHolder> {
    Context context;
    ArrayList<TopicTags> interests;
    Eventupdate eventupdate;
    DatabaseHandler db;
    public ImageView thumbnail;
    TextView tv;

    /**
     * Next palette index, shared across all binds, so a selected card's colour depends on the
     * order in which cards are bound rather than on its position.
     */
    int counter = 0;
    /**
     * Set to 1 after a tap on a selected tag narrows the selection to that tag, and back to 0
     * after the following such tap selects every tag.
     */
    int countclick = 0;

    private String[] random_color = CommonEnviornment.random_color;


    public InterestAdaptervedioPreview(Context c, ArrayList<TopicTags> d, Eventupdate ev) {
        this.context = c;
        this.interests = d;
        this.eventupdate = ev;
        db = new DatabaseHandler(c);
    }

    @Override
    public void onBindViewHolder(SearchInterestViewHolder holder, int position) {
        TopicTags tp = interests.get(position);
        String isSelected = tp.getIsSelected();
        if (holder != null) {

            holder.categoryName.setText(tp.getTag_1());

        }

        // Only the exact string "False" counts as unselected; any other value is drawn as
        // selected, and a null flag would throw here.
        if (isSelected.equals("False")) {

            holder.tag_selected_color.setCardBackgroundColor(ContextCompat.getColor(
                    this.context, R.color.white));
            holder.categoryName.setTextColor(ContextCompat.getColor(this.context, R.color.colorblack));


        } else {
            // Both branches paint with random_color[counter] and advance counter, and the wrap to
            // zero follows index 3, so five selected cards bound in a row use indexes 0, 1, 2, 3,
            // 0.
            if (counter == 0) {

                holder.tag_selected_color.setCardBackgroundColor(Color.parseColor(random_color[counter]));
                holder.categoryName.setTextColor(ContextCompat.getColor(this.context, R.color.white));
                counter++;

            } else {

                holder.tag_selected_color.setCardBackgroundColor(Color.parseColor(random_color[counter]));

                holder.categoryName.setTextColor(ContextCompat.getColor(this.context, R.color.white));
                counter++;
                if (counter == 4) {
                    counter = 0;
                }

            }
        }
    }

    @Override
    public SearchInterestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cardview_home_topic_horizontal_tag, parent, false);
        return new SearchInterestViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return interests.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder bound at one
        // position for a different position.
        return position;
    }

    public class SearchInterestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView categoryName;
        CardView tag_selected_color;
        TextView horizontal_tag;
        TextView tv;

        SearchInterestViewHolder(View view) {
            super(view);

            tag_selected_color = view.findViewById(R.id.tag_selected_color);
            categoryName = view.findViewById(R.id.horizontal_tag);
            categoryName.setTypeface(CommonMethods.loraBold(context));

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            String categoryString = interests.get(pos).getTag_1();
            Boolean isPressed = interests.get(pos).getIsSelected().equals("True");


            if (isPressed) {
                ArrayList<TopicTags> ab = new ArrayList<>();
                // Clicking a selected tag alternates between selecting only it and selecting all tags
                if (countclick == 0) {
                    // First tap on a selected tag reports it with false and leaves it as the only
                    // selected tag, then sets countclick so the next such tap selects everything.
                    eventupdate.respond(categoryString, context, false);

                    for (int i = 0; i < interests.size(); i++) {

                        TopicTags tpa = interests.get(i);
                        tpa.setIsSelected("False");
                        if (i == pos) {
                            tpa.setIsSelected("True");
                        }
                        ab.add(tpa);
                    }
                    countclick = countclick + 1;

                } else {
                    // Second tap reports with true, marks every tag selected and resets countclick
                    // to 0.
                    eventupdate.respond(categoryString, context, true);

                    for (int i = 0; i < interests.size(); i++) {

                        TopicTags tpa = interests.get(i);
                        tpa.setIsSelected("True");
                        if (i == pos) {
                            tpa.setIsSelected("True");
                        }
                        ab.add(tpa);
                        countclick = 0;

                    }
                }

                // ab holds the same TopicTags objects in the same order, so clearing and refilling
                // leaves the list unchanged apart from the flags set above; notifyDataSetChanged
                // then rebinds every card with its new colours.
                interests.clear();
                interests.addAll(ab);
                notifyDataSetChanged();


            } else {
                // Tapping an unselected tag makes it the only selected one, without calling
                // eventupdate and without changing countclick.
                ArrayList<TopicTags> ab = new ArrayList<>();

                for (int i = 0; i < interests.size(); i++) {

                    TopicTags tpa = interests.get(i);
                    tpa.setIsSelected("False");
                    if (i == pos) {
                        tpa.setIsSelected("True");
                    }
                    ab.add(tpa);
                }
                interests.clear();
                interests.addAll(ab);
                notifyDataSetChanged();
            }

        }


    }
}
