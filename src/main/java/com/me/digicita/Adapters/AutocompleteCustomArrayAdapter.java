/*
 * Fills each autocomplete suggestion row with a search result's name and an image. getView reuses
 * the recycled row or inflates the given layout through the MainActivity's inflater. It then picks
 * the image from the result's IDS value: values holding '@' or '#' get a fixed personal-info
 * drawable, and others are handed to Picasso as an image path.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.me.digicita.Models.MSearch;
import com.me.digicita.thinkly.Dashboard.MainActivity;
import com.me.digicita.thinkly.R;
import com.squareup.picasso.Picasso;

public class AutocompleteCustomArrayAdapter extends ArrayAdapter<MSearch> {

    final String TAG = "AutocompleteCustomArrayAdapter.java";

    Context mContext;
    int layoutResourceId;
    /**
     * This is the same array given to the superclass, and getView indexes it directly, so row
     * positions follow its order.
     */
    MSearch data[] = null;

    public AutocompleteCustomArrayAdapter(Context mContext, int layoutResourceId, MSearch[] data) {

        super(mContext, layoutResourceId, data);

        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        try{

            if (row == null) {
                // The context is cast to MainActivity, so any other context throws
                // ClassCastException; the catch below then returns the still-null row.
                LayoutInflater inflater = ((MainActivity) mContext).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
            }


            TextView txtCategoryTitle = (TextView)row.findViewById(R.id.txtCategory);
            ImageView imgProfile = (ImageView)row.findViewById(R.id.imgProfile);
            MSearch mSearch = data[position];
            // For example, an IDS of "@name" or "#tag" shows the drawable, while anything else
            // goes to Picasso.load as a path or URL.
            if (mSearch.getIDS().contains("@") || mSearch.getIDS().contains("#")) {
                txtCategoryTitle.setText(mSearch.getName());
                Picasso.get().load(R.drawable.ic_personal_info).into(imgProfile);
            }else{
                txtCategoryTitle.setText(mSearch.getName());
                Picasso.get().load(mSearch.getIDS()).into(imgProfile);
            }

            return row;
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (Exception ex){
            ex .printStackTrace();
        }
        return row;
    }
}
