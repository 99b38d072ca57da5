/*
 * Binds a list of Topic items to video cards with an HTML description, pen name, view count,
 * thumbnail and profile image. The thumbnail is the topic's background image unless that equals
 * "no_image"; in that case the two static helpers build a YouTube frame URL from the video URL.
 * Every holder gets the same list, so a tap resolves to the bound topic.
 */
package com.me.digicita.Thinklytv;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Vediolistholder extends RecyclerView.Adapter<Vediolistadapter> {
    ArrayList<Topic> topics=new ArrayList<>();
    Context context;
    public Vediolistholder(Context context,ArrayList<Topic> list) {
        this.context=context;
        this.topics=list;
    }

    @Override
    public Vediolistadapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.vediolistcard,parent,false);

        return new Vediolistadapter(view,topics);
    }

    @Override
    public void onBindViewHolder(Vediolistadapter holder, int position) {
        Topic topic = topics.get(position);
        holder.desc.setText(Html.fromHtml(topic.getDiscribe_tv()));
        holder.penname.setText(topic.getPenName());
        // A views value of 12 shows as "12 Views".
        holder.views.setText(topic.getViews_tv()+" Views");

        // Strips a double quote at the start and one at the end and leaves inner quotes; an
        // unquoted URL is unchanged.
        String urlvideo = topic.getVideoUrl().replaceAll("^\"|\"$", "");
        if(!topic.getBg_image().equals("no_image")){
            Glide.with(context).load(topic.getBg_image())
                    .error(R.drawable.gradient)
                    .into(holder.thumbnail);
        }
        else
        {
            Glide.with(context).load(getYouutbeThumbnailUrlFromVideoUrl(urlvideo))
                    .error(R.drawable.gradient)
                    .into(holder.thumbnail);
        }

        Glide.with(context).load(topic.getUser_img())
                .error(R.color.colorPrimary)
                .into(holder.profile_image);

    }

    @Override
    public int getItemCount() {
        return topics.size();
    }



    /**
     * Joins the ID into the image path ending in /0.jpg, so ID abc123 yields .../vi/abc123/0.jpg,
     * and a null ID yields .../vi/null/0.jpg.
     */
    public static String getYouutbeThumbnailUrlFromVideoUrl(String videoUrl)
    {
        return "http://img.youtube.com/vi/"+getYoutubeVideoIdFromUrl(videoUrl)+"/0.jpg";
    }


    public static String getYoutubeVideoIdFromUrl(String videoUrl)
    {
        // This suffix itself contains youtu.be, so it is removed first; otherwise a watch?v= link
        // carrying it would take the short-link branch and return the wrong text.
        videoUrl=videoUrl.replace("&feature=youtu.be", "");
        if (videoUrl.toLowerCase().contains("youtu.be"))
        {
            // Short links carry the ID as everything after the last slash, up to any "?".
            return videoUrl.substring(videoUrl.lastIndexOf("/") + 1).replaceAll("\\?.*", "");
        }

        // A lookbehind finds text after watch?v=, /videos/ or embed/ and takes it up to the first
        // #, & or ?; for example .../embed/xyz?start=5 gives xyz.
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";

        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(videoUrl);

        if(matcher.find()){
            return matcher.group();
        }

        return null;
    }
}
