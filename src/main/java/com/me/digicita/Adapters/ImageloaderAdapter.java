/*
 * Shows a list of picked images with captions and lets the user delete them. Each bind loads the
 * item's path into the row with Glide and wires the delete icon. A delete removes the item from
 * the list, notifies the removal, reports it through the Imagecaptionslistner, then renumbers
 * every remaining caption and refreshes all rows. The list is the caller's own object, so the
 * caller sees the removals.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Interfaces.Imagecaptionslistner;
import com.me.digicita.Models.Images;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class ImageloaderAdapter extends RecyclerView.Adapter<Imageholder> {
    /**
     * The initializer is replaced by the constructor's list.
     */
    ArrayList<Images> imageArrayList = new ArrayList<>();
    Context context;
    String Pk_userid, Deviceid;
    Imagecaptionslistner imagecaptionslistner;

    public ImageloaderAdapter(ArrayList<Images> imageArrayList, Context context, String pk_userid, String deviceid, Imagecaptionslistner imagecaptionslistner) {
        this.imageArrayList = imageArrayList;
        this.context = context;
        this.Pk_userid = pk_userid;
        this.Deviceid = deviceid;
        this.imagecaptionslistner = imagecaptionslistner;
    }

    @NonNull
    @Override
    public Imageholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagelayoutmultiple, parent, false);
        return new Imageholder(v, imagecaptionslistner, imageArrayList);
    }

    @Override
    public void onBindViewHolder(@NonNull final Imageholder holder, final int position) {
        final Images images = imageArrayList.get(position);
        // Every "@" is stripped and surrounding whitespace trimmed before loading, so
        // "@/storage/x.jpg " loads "/storage/x.jpg"; if the load fails, the dark_grey colour is
        // shown.
        Glide.with(context).load(images.getPath().replace("@", "").trim()).centerCrop().error(R.color.dark_grey).into(holder.image);
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal, the notify call and the delete callback all use the holder's current
                // adapter position at the time of the tap.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION || currentPosition >= imageArrayList.size()) {
                    return;
                }
                imageArrayList.remove(currentPosition);
                notifyItemRemoved(currentPosition);
                // The callback gets the item captured when this row was last bound, together with
                // the position it was removed from.
                imagecaptionslistner.Ondelete(images, currentPosition);
                Updatelist();
            }
        });
        holder.caption.setText(images.getCaption());
    }


    // Renumbers the captions after a removal.
    private void Updatelist() {
        // Captions are rebuilt from list order, which overwrites any earlier caption text.
        // Deleting the second of three items leaves two, captioned "Image 1" and "Image 2".
        int size = imageArrayList.size();
        for (int i = 0; i < size; i++) {
            Images images = imageArrayList.get(i);
            String caption = "Image " + (i + 1);
            images.setCaption(caption);
        }
        // A full refresh is needed because any remaining caption may have changed text.
        notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {
        return imageArrayList.size();
    }
}
