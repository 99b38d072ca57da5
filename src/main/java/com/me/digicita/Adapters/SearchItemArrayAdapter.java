/*
 * Fills autocomplete suggestion rows from a list of MSearch items, showing each item's name next
 * to an image.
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
import com.me.digicita.thinkly.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchItemArrayAdapter extends ArrayAdapter<MSearch> {
    private static final String tag = "SearchItemArrayAdapter";
    private Context context;
    private List<MSearch> data;
    public SearchItemArrayAdapter(Context context, int resource, int textViewResourceId,List<MSearch> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
        this.data = objects;
    }

    @Override
    public int getCount() {
        // Count and items come from the list kept in the constructor, which is also the list
        // handed to the superclass.
        return data.size();
    }

    @Override
    public MSearch getItem(int postion) {
        return data.get(postion);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A recycled row view is reused, and the layout is inflated only when there is none to
        // reuse.
        if (v  == null) {

            v = inflater.inflate(R.layout.autocomplete_layout, parent, false);
        }

        MSearch objbean = data.get(position);
        TextView txtcat  = ((TextView) v.findViewById(R.id.txtCategory));
        ImageView imgProfile = ((ImageView) v.findViewById(R.id.imgProfile));
        txtcat.setText(objbean.getName());
        // Every row loads the same fixed image address into the profile view, whatever item it
        // shows.
        Picasso.get()
                .load("http://i.imgur.com/DvpvklR.png")
                .into(imgProfile);
        return v;

    }

}
