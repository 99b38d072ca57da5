/*
 * Shows a list of publications as tappable cards, and a tap opens that publication's profile
 * screen. Each bind copies the item's ThinkCastName and short description into the row and loads
 * its background image with Picasso, or puts a grey fill in its place. The context is captured in
 * onCreateViewHolder and used later by the click handler, so a row can only be tapped after a
 * holder has been created. The viewer's pkUserid and the tapped item's ThinkCastID go to the next
 * screen as string extras.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Retro.ResponseThinklies;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecommendedPublicationsAdpater extends RecyclerView.Adapter<RecommendedPublicationsAdpater.ViewHolder> {

    /**
     * Scratch slot that each bind overwrites with the item it is drawing. After binding it holds
     * the last bound item, not the tapped one.
     */
    ResponseThinklies recommendedReads_model = new ResponseThinklies();
    /**
     * Set in onCreateViewHolder and read by openPublication to start the profile activity.
     */
    Context context;
    ArrayList<ResponseThinklies> recommendedReads_models = new ArrayList<>();
    String pkUserid = "";

    /**
     * The list is stored by reference, not copied, so items the caller changes show up here once
     * the adapter is notified.
     */
    public RecommendedPublicationsAdpater(ArrayList<ResponseThinklies> recommendedReads_models, String pkUserid) {

        this.recommendedReads_models = recommendedReads_models;
        this.pkUserid = pkUserid;
    }

    @NonNull
    @Override
    public RecommendedPublicationsAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommmended_publications_ui, parent, false);
        return new RecommendedPublicationsAdpater.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendedPublicationsAdpater.ViewHolder holder, int position) {

        recommendedReads_model = recommendedReads_models.get(position);
        holder.txt_Publication_name.setText(recommendedReads_model.getThinkCastName());
        holder.txt_shortDesc.setText(recommendedReads_model.getShortDescription());

        // With a null or empty URL no load is started; the row shows the placeholder colour instead.
        if (recommendedReads_model.getImageURL() != null && !recommendedReads_model.getImageURL().isEmpty()) {
            String imageURL = recommendedReads_model.getImageURL().replace("@", "");
            Picasso.get()
                    .load(imageURL)
                    .placeholder(R.color.dark_grey)
                    .into(holder.publication_bg_img);
        } else {
            // A recycled holder may still have a load pending from an earlier row. Cancelling it
            // stops that image from landing here after the grey fill is set.
            Picasso.get().cancelRequest(holder.publication_bg_img);
            holder.publication_bg_img.setImageResource(R.color.dark_grey);
        }


    }


    @Override
    public int getItemCount() {
        return recommendedReads_models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_Publication_name, followers, txt_shortDesc, time;
        ImageView publication_bg_img;

        public ViewHolder(View itemView) {
            super(itemView);

            publication_bg_img = itemView.findViewById(R.id.publication_bg_img);
            txt_Publication_name = itemView.findViewById(R.id.txt_Publication_name);
            followers = itemView.findViewById(R.id.followers_count);
            txt_shortDesc = itemView.findViewById(R.id.txt_shortDesc);
            time = itemView.findViewById(com.facebook.R.id.time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getAdapterPosition is read at tap time, so it follows moves in the list.
                    // While a row is being removed it can be -1, and the get in openPublication
                    // then fails inside its try.
                    openPublication(getAdapterPosition());
                }
            });

        }

        private void openPublication(int position) {
            try {
                // The integer id is sent as a string extra. For example, 42 goes out as "42".
                int pubId = recommendedReads_models.get(position).getThinkCastID();

                Intent intent = new Intent(context, PublicationProfileActivity.class);
                intent.putExtra("userId", pkUserid);
                intent.putExtra("isEditPublication", false);
                // isEditPublication is always false from this list, so the profile opens for
                // viewing.
                intent.putExtra("pubId", Integer.toString(pubId));
                context.startActivity(intent);

            } catch (Exception ignored) {
            }

        }
    }
}
