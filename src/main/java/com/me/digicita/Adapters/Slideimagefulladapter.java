/*
 * Shows each slider image at full size in a zoomable PhotoView, one item per page, loading its URL
 * with Glide. A failed load falls back to a dark gray fill. Unlike the thumbnail slider, no center
 * crop is requested, so the view decides the scaling.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.me.digicita.Models.Sliderimg;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class Slideimagefulladapter extends RecyclerView.Adapter<Slideimagefulladapter.MyViewholder> {
    Context context;
    /**
     * Replaced by the constructor argument, so the adapter reads the caller's list rather than its
     * own.
     */
    ArrayList<Sliderimg> sliderimgs=new ArrayList<>();


    public Slideimagefulladapter(Context context, ArrayList<Sliderimg> sliderimgs) {
        this.context = context;
        this.sliderimgs = sliderimgs;
    }


    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(
                R.layout.imagefull,parent,false
        );
        return new MyViewholder(v,sliderimgs);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder viewholder, final int position) {
        final Sliderimg sliderimg=sliderimgs.get(position);
        // A failed load shows the dark gray color instead of leaving the view blank.
        Glide.with(context).load(sliderimg.getImageurl())
                .error(R.color.dark_grey)
                .into(viewholder.imageView);

    }

    @Override
    public int getItemCount() {
        return sliderimgs.size();
    }


    public class MyViewholder extends RecyclerView.ViewHolder {
        PhotoView imageView;

        public MyViewholder(@NonNull View itemView, final ArrayList<Sliderimg> sliderimgs) {
            super(itemView);
            imageView=itemView.findViewById(com.facebook.R.id.image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }
}
