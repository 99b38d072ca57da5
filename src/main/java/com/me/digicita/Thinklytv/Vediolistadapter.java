/*
 * Holds one video card's views and opens the player for that card when it is tapped. The adapter
 * passes in the same topics list it binds from, so the holder's adapter position at tap time picks
 * the topic shown on that card.
 */
package com.me.digicita.Thinklytv;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Vediolistadapter extends RecyclerView.ViewHolder {
    TextView desc, penname, views;
    ImageView thumbnail;
    CircleImageView profile_image;

    public Vediolistadapter(View itemView,ArrayList<Topic> topics) {

        super(itemView);
        desc = itemView.findViewById(R.id.header);
        thumbnail = itemView.findViewById(R.id.thumnail);
        profile_image = itemView.findViewById(R.id.profile_image);
        penname = itemView.findViewById(R.id.penname);
        views = itemView.findViewById(R.id.views);


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int position = getAdapterPosition();
                Topic topic = topics.get(position);
                Intent intent = new Intent(itemView.getContext(), VideoPlayerActivity.class);
                // The tapped Topic is wrapped in a ThinklyPostModel for the "topic" extra, and
                // Isfromtv is set to true for VideoPlayerActivity.
                intent.putExtra("topic", new ThinklyPostModel(topic));
                intent.putExtra("Isfromtv",true);
                itemView.getContext().startActivity(intent);
            }
        });
    }
}
