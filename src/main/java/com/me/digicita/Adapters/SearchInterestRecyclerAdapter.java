/*
 * Shows interest categories as rows with the category name in the Lora bold font and a post count
 * label in Roboto medium. A click on a row is passed, with the clicked view and its position, to
 * the listener set through SetOnItemClickListener.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.Interest;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class SearchInterestRecyclerAdapter extends RecyclerView.Adapter<SearchInterestRecyclerAdapter.SearchInterestViewHolder> {
    DatabaseHandler db;
    Context context;
    ArrayList<Interest> interests;
    TextView tv;
    public ImageView thumbnail;
    /**
     * Stays null until SetOnItemClickListener is called, and row clicks are ignored while it is
     * null.
     */
    OnItemClickListener mItemClickListener;
    public SearchInterestRecyclerAdapter(Context context, ArrayList<Interest> categories){
        this.context = context;
        this.interests = categories;
        db = new DatabaseHandler(context);
    }
    public class SearchInterestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv;
        public TextView categoryName;
        public TextView thinklyiesCount;

        public SearchInterestViewHolder(View v){
            super(v);
            categoryName = v.findViewById(R.id.tv_category_name_txt);
            thinklyiesCount = v.findViewById(R.id.tv_number_thinklies_txt);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The position is read at click time, so it matches the item the holder shows at
                // that moment.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(SearchInterestViewHolder v, int position) {
        Interest p = interests.get(position);
        if (v!=null)
        {
            v.categoryName.setText(p.getCategoryName());
            v.categoryName.setTypeface(CommonMethods.loraBold(context));

            // A count of "0" shows only the word "Thinklies"; any other value is put in front of
            // it, so "12" shows "12 Thinklies". The count must not be null, because equals is
            // called on it.
            if (p.getPostCount().equals("0")) {
                v.thinklyiesCount.setText("Thinklies");
            } else {
                v.thinklyiesCount.setText(p.getPostCount() + " " +"Thinklies");
            }
            v.thinklyiesCount.setTypeface(CommonMethods.robotoMedium(context));

        }
    }

    @Override
    public SearchInterestViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_interests_adapter, viewGroup, false);
        return new SearchInterestViewHolder(v);
    }


    @Override
    public int getItemCount() {
        return interests.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    public interface OnItemClickListener{
        public void onItemClick(View view , int position);
    }
}
