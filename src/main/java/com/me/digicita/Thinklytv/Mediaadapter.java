/*
 * View holder for one video thumbnail that opens SelectedVedioview when tapped, passing the tapped
 * item's path and thumbnail as extras and expecting a result under request code 105.
 */
package com.me.digicita.Thinklytv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class Mediaadapter extends RecyclerView.ViewHolder {

    ImageView thumbnail;

    /**
     * mediaArrayList is the adapter's own list, so a tap reads the entry at the holder's current
     * adapter position.
     */
    public Mediaadapter(View itemView, final ArrayList<Media> mediaArrayList) {

        super(itemView);
        thumbnail = itemView.findViewById(R.id.thum);
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        Context context = itemView.getContext();
                        Media m = mediaArrayList.get(position);
                        Intent intent = new Intent(context, SelectedVedioview.class);
                        intent.putExtra("path", m.getPath());
                        intent.putExtra("thum", m.getThumnail());
                        // The item view's context is cast to Activity, so the list must be
                        // inflated from an Activity context or this throws ClassCastException.
                        Activity activity = (Activity) context;
                        activity.startActivityForResult(intent, 105);

                    }
                });
    }


}
