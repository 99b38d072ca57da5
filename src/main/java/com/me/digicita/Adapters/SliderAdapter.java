/*
 * Shows slider images as center-cropped thumbnails, and a tap opens a full-screen slider at the
 * tapped position. The whole list is wrapped in an Imgmo and put into the intent with that
 * position, so the full-screen view can page through every image, not only the tapped one. Rows
 * whose isfull flag is set do not open it.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Models.Sliderimg;
import com.me.digicita.Utilities.Fullimageslider;
import com.me.digicita.Utilities.Imgmo;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.MyViewholder> {
    Context context;
    ArrayList<Sliderimg> sliderimgs=new ArrayList<>();

    public SliderAdapter(Context context, ArrayList<Sliderimg> sliderimgs) {
        this.context = context;
        this.sliderimgs = sliderimgs;
    }

    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(
                R.layout.multipleimageview,parent,false
        );
        return new MyViewholder(v,sliderimgs);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder viewholder,final int position) {
        final Sliderimg sliderimg=sliderimgs.get(position);
        // Center crop fills the thumbnail's bounds; a failed load shows dark gray.
        Glide.with(context).load(sliderimg.getImageurl())
                .error(R.color.dark_grey)
                .centerCrop()
                .into(viewholder.imageView);


    }

    @Override
    public int getItemCount() {
        return sliderimgs.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyViewholder(@NonNull View itemView, final ArrayList<Sliderimg> sliderimgs) {
            super(itemView);
            // The id comes from another package's R class, so the inflated layout has to use that
            // same id.
            imageView=itemView.findViewById(com.facebook.R.id.image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so a recycled holder opens the image it
                    // shows now.
                    int pos=getAdapterPosition();
                    // For example, a tap on item 2 with its flag unset opens the full-screen
                    // slider at position 2; with the flag set, nothing happens.
                    if (!sliderimgs.get(pos).getIsfull()){
                        Imgmo mo=new Imgmo();
                        // The full list travels in the intent so the next screen can show every
                        // image in order.
                        mo.setSliderimg(sliderimgs);
                        Intent in=new Intent(itemView.getContext(), Fullimageslider.class);
                        in.putExtra("position",pos);
                        in.putExtra("sliderimgs",mo);
                        itemView.getContext().startActivity(in);
                    }


                }
            });

        }
    }
}
