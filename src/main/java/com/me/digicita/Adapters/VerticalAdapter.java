/*
 * Shows a vertical list of SingleVertical rows, each setting an image resource, a header and a
 * sub-header in the inflated vertical_single_row layout.
 */
package com.me.digicita.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.pojos.SingleVertical;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class VerticalAdapter extends RecyclerView.Adapter<VerticalAdapter.MyViewHolder> {

        /**
         * The empty initial list is replaced by the constructor argument, which is held by
         * reference rather than copied.
         */
        private ArrayList<SingleVertical> data = new ArrayList<>();
        public VerticalAdapter(ArrayList<SingleVertical> data){
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vertical_single_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            //Setting Data to the TextViews and ImageView
            holder.image.setImageResource(data.get(position).getImage());
            // Title takes the header and description takes the sub-header; the image above uses
            // getImage as a drawable resource id.
            holder.title.setText(data.get(position).getHeader());
            holder.description.setText(data.get(position).getSubHeader());

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds the image and two text views found once at creation, so onBindViewHolder only
         * assigns values.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView image;
            TextView title,description;

            public MyViewHolder(View view) {
                super(view);

                //Casting ImageView and TextViews from the layout
                image = (ImageView) view.findViewById(R.id.image);
                title = (TextView) view.findViewById(R.id.title);
                description = (TextView) view.findViewById(R.id.description);
            }
        }
    }
