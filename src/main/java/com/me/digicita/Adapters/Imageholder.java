/*
 * Holds the views of one image row (the picture, a delete icon, a caption, and down and up icons),
 * which ImageloaderAdapter fills during binding.
 */
package com.me.digicita.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;
import com.me.digicita.Interfaces.Imagecaptionslistner;
import com.me.digicita.Models.Images;

import java.util.ArrayList;

public class Imageholder extends RecyclerView.ViewHolder {
    ImageView image, close, down, up;
    TextView caption;

    public Imageholder(@NonNull View itemView, final Imagecaptionslistner imagecaptionslistner, final ArrayList<Images> imagesArrayList) {
        super(itemView);
        // The unqualified R here is the imported com.facebook.R, so image and up use ids from that
        // class while the other views name the app's R explicitly.
        image = itemView.findViewById(R.id.image);
        close = itemView.findViewById(com.me.digicita.thinkly.R.id.delete);
        caption = itemView.findViewById(com.me.digicita.thinkly.R.id.caption);
        down = itemView.findViewById(com.me.digicita.thinkly.R.id.down);
        up = itemView.findViewById(R.id.up);
    }


}
