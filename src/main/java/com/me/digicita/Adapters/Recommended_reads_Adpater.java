/*
 * Shows recommended reads as rows with a title, pen name, first category tag and round author
 * picture, and a tap opens that read's detail page. Each bind stores the row position as the item
 * view's tag, and the click listener reads it back to find which item to open. The context comes
 * from onCreateViewHolder and serves Glide, the database handler and the detail-page intent. Each
 * bind also parses the item's creation timestamp into a shared Date field.
 */
package com.me.digicita.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Retro.ResponseDatum;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageFragmentActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class Recommended_reads_Adpater extends RecyclerView.Adapter<Recommended_reads_Adpater.ViewHolder> {
    DatabaseHandler databaseHandler;
    ArrayList<ResponseDatum> recommendedReads_models = new ArrayList<>();
    /**
     * Overwritten by every bind. It refers to the last bound item only.
     */
    ResponseDatum recommendedReads_model = new ResponseDatum();
    Context context;
    /**
     * Holds the last successfully parsed creation date. If a parse fails, it keeps the previous
     * row's value.
     */
    Date convertedDate = new Date();
    PrettyTime prettyTime = new PrettyTime();

    public Recommended_reads_Adpater(ArrayList<ResponseDatum> recommendedReads_models) {
        this.recommendedReads_models = recommendedReads_models;
    }

    @NonNull
    @Override
    public Recommended_reads_Adpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_reads_ui, parent, false);
        return new Recommended_reads_Adpater.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Recommended_reads_Adpater.ViewHolder holder, int position) {
        // The tag is rewritten on every bind, so a recycled view always carries the position of
        // the item now shown in it.
        holder.itemView.setTag(position);

        recommendedReads_model = recommendedReads_models.get(position);
        databaseHandler = new DatabaseHandler(context);
        holder.content.setText(String.valueOf(recommendedReads_model.getTitle()));
        // getPenName must be non-null. Every "@" is removed, so "@writer" shows as "writer".
        String penName = recommendedReads_model.getPenName().replace("@", "");
        // getCategoryList must be non-null. Only its first entry is shown, and an empty list
        // clears the tag text.
        List<String> tags = recommendedReads_model.getCategoryList();
        if (!tags.isEmpty()){
            String test = tags.get(0);
            // Square brackets are dropped from the first tag, so "[Poetry]" is shown as "Poetry".
            test = test.replace("[","").replace("]","");
            holder.tags.setText(test);
        }else
            holder.tags.setText("");


        holder.pen_name.setText(penName);
        String postedDate = recommendedReads_model.getCreatedDate();

        // The pattern has no zone, so the text is read in the device's default time zone.
        // DateFormat.parse(String) needs only the start of the text to match, so trailing text
        // such as fractional seconds is ignored.
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            // A null createdDate would throw NullPointerException here, which the ParseException
            // handler does not catch.
            convertedDate = df.parse(postedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // getAuthorImageURL must be non-null. When it is empty no load starts, and the circle
        // shows the default picture.
        if (recommendedReads_model.getAuthorImageURL().length() > 0) {
            Glide.with(context).load(recommendedReads_model.getAuthorImageURL().replace("@", ""))
                    .error(R.drawable.profile_deactivate)
                    .placeholder(R.drawable.profile_deactivate)
                    .dontAnimate()
                    .centerCrop()
                    .into(holder.posted_by_img);
        } else {
            // Clearing first stops an earlier row's pending Glide request from finishing into this
            // recycled circle.
            Glide.with(context).clear(holder.posted_by_img);
            holder.posted_by_img.setImageResource(R.drawable.profile_deactivate);
        }
    }


    @Override
    public int getItemCount() {
        return recommendedReads_models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView time_ago, pen_name, content, tags;
        CircleImageView posted_by_img;

        public ViewHolder(View itemView) {
            super(itemView);

            time_ago = itemView.findViewById(R.id.time_ago);
            pen_name = itemView.findViewById(R.id.pen_name);
            content = itemView.findViewById(R.id.post_content);
            posted_by_img = itemView.findViewById(R.id.posted_by_img);
            tags = itemView.findViewById(R.id.tags);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // The tag is the Integer set in onBindViewHolder. A missing tag or one of
                        // another type throws, which is caught and reported with a toast.
                        int pos = (int) view.getTag();
                        openDetailPage(pos);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Error on openDetailPage with image", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * The position indexes the adapter's current list. An out-of-range value is caught and only
     * logged, so nothing opens.
     */
    private void openDetailPage(int position) {
        try {
            String thinklyID = String.valueOf(recommendedReads_models.get(position).getThinklyID());
            Intent i = new Intent(context, DetailPageFragmentActivity.class);
            i.putExtra("thinklyID", thinklyID);
            // Fixed extras tell the detail screen the read came from this list and is not tied to
            // a publication, so the publication name and image are empty.
            i.putExtra("from", "homeTopic");
            i.putExtra("isPub", false);
            i.putExtra("pubName", "");
            i.putExtra("pubImage", "");
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
