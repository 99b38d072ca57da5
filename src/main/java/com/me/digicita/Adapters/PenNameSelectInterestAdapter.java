/*
 * Shows interest categories as cards the user can toggle. Each card's selected state is kept in
 * two places: the MCategory's isSelected string and a DatabaseHandler flag keyed by category name.
 * A tap reads the database flag, flips both, restyles the card and passes the category to
 * InterestActivity when that is the host. onBindViewHolder styles cards from the model and records
 * selected names and IDs in the public Selectedvalues and SelectedId lists, while setFilter and
 * resetFilter replace the list contents and redraw.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.MCategory;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.PenName.InterestActivity;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;
import java.util.List;

public class PenNameSelectInterestAdapter extends RecyclerView.Adapter<PenNameSelectInterestAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;

    private ArrayList<MCategory> intrestlist;
    /**
     * Filled only by binding: each bind of a selected row appends its name again, with no check
     * for an entry already present, and taps never remove entries.
     */
    public ArrayList<String> Selectedvalues=new ArrayList<>();
    public ArrayList<String> SelectedId=new ArrayList<>();
    private MCategory mCategory=new MCategory();
    private DatabaseHandler db;
    public boolean isPartOfSignUp;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CardView card_view_interest;
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.thumb_title);
            // Uses the adapter's context, which the constructor sets before any holder exists.
            title.setTypeface(CommonMethods.loraRegular(context));
            card_view_interest=(CardView)view.findViewById(R.id.card_view_interest);
            card_view_interest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String interestname=title.getText().toString();
                    // The current state comes from the database, looked up by the card's title
                    // text, not from the model; the two writes below keep the two in step.
                    boolean isselected=db.getCategorySelectStatus(interestname);
                    // The model was stored in the card's tag at bind time, so it is this row's
                    // current item.
                    MCategory mcatrgory=(MCategory) card_view_interest.getTag();
                    if(isselected)
                    {
                        card_view_interest.setBackground(context.getResources().getDrawable(R.drawable.interestborder));
                        title.setTextColor(ContextCompat.getColor(context, R.color.color_interest_text));
                        title.setTypeface(CommonMethods.loraRegular(context));
                        mcatrgory.setIsSelected("false");
                        db.updateCategorySelectFlag("false",interestname);
                    }
                    else
                    {
                        card_view_interest.setBackground(context.getResources().getDrawable(R.drawable.interestdeselect_background));
                        title.setTextColor(ContextCompat.getColor(context, R.color.color_interest_text_selected));
                        title.setTypeface(CommonMethods.loraBold(context));
                        mcatrgory.setIsSelected("true");
                        db.updateCategorySelectFlag("true",interestname);
                    }
                    if(context instanceof InterestActivity)
                        ((InterestActivity)context).changedValue(mcatrgory);
                }
            });
        }
    }
    public PenNameSelectInterestAdapter(Context context,List<MCategory> thumbnails)
    {
        this.context=context;
        // The cast requires an ArrayList and keeps the caller's list object, so setFilter and
        // resetFilter also change the caller's list.
        intrestlist=(ArrayList<MCategory>) thumbnails;
        db=new DatabaseHandler(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_cardview_pen_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PenNameSelectInterestAdapter.MyViewHolder holder, int position)
    {

        mCategory=intrestlist.get(position);
        String categoryName=mCategory.getCategoryName();
        holder.title.setText(mCategory.getCategoryName());
        holder.card_view_interest.setTag(mCategory);
        // The flag is a string and must match exactly 'true'.
        if(mCategory.getIsSelected().equals("true"))
        {
            // Only selected rows get their ID tag set.
            holder.title.setTag(mCategory.getCategorySubCategoryID());
            Selectedvalues.add(categoryName);
            SelectedId.add(mCategory.getCategorySubCategoryID());

            holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_interest_text_selected));
            holder.title.setTypeface(CommonMethods.loraBold(context));
            holder.card_view_interest.setBackground(context.getResources().getDrawable(R.drawable.interestdeselect_background));

        }
        else
        {
            holder.card_view_interest.setBackground(context.getResources().getDrawable(R.drawable.interestborder));
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_interest_text));
            holder.title.setTypeface(CommonMethods.loraRegular(context));
        }


    }

    @Override
    public int getItemCount() {
        return intrestlist.size();
    }

    @Override
    public void onClick(View v) {

    }
    public void setIsPartOfSignUp(boolean isPartOfSignUp) {
        this.isPartOfSignUp = isPartOfSignUp;
    }

    public void setFilter(List<MCategory> categories) {
        // If categories is this same list, clear empties it first and nothing is added back.
        intrestlist.clear();
        intrestlist.addAll(categories);
        notifyDataSetChanged();
    }

    /**
     * Does the same replace-and-redraw as setFilter.
     */
    public void resetFilter(List<MCategory> categories) {
        intrestlist.clear();
        intrestlist.addAll(categories);
        notifyDataSetChanged();
    }
}
