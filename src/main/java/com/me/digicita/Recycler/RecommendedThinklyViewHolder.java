/*
 * Holds the views of one recommended post row and opens that post's detail page when the row is
 * tapped. The tap reads the model at the adapter position in the list passed in. It builds intent
 * extras from the post and its optional publication data, starts DetailPageFragmentActivity, and
 * then finishes the current activity.
 */
package com.me.digicita.Recycler;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageFragmentActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RecommendedThinklyViewHolder extends RecyclerView.ViewHolder {
    public TextView post_like_count,post_comment_count,post_view_count,sub_content,tags;
    public TextView time_ago,pen_name,content;
    public ImageView post_bg_img;
    public CircleImageView posted_by_img;
    public CardView crdimg;
    AppCompatActivity appCompatActivity;
    ArrayList<ThinklyPostModel> thinklyPostModelArrayList;
    public RecommendedThinklyViewHolder(View rowView,AppCompatActivity appCompatActivity,ArrayList<ThinklyPostModel> thinklyPostModelArrayList) {
        super(rowView);
        this.appCompatActivity = appCompatActivity;
        this.thinklyPostModelArrayList = thinklyPostModelArrayList;
        crdimg = rowView.findViewById(R.id.crdimg);
        post_bg_img = rowView.findViewById(R.id.post_bg_img);
        time_ago = rowView.findViewById(R.id.time_ago_txt);
        pen_name = rowView.findViewById(R.id.user_pen_name);
        // The post text view is looked up with the id from the com.facebook.R class, so the row
        // layout must contain a view with that id.
        content = rowView.findViewById(com.facebook.R.id.content);
        posted_by_img = rowView.findViewById(R.id.user_img);
        tags = rowView.findViewById(R.id.tags_mentioned_in);
        content.setTypeface(CommonMethods.loraRegular(appCompatActivity));
        // A plain click listener, with no press animation, opens the details page.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetailsPage();
            }
        });

    }

    /**
     * Uses getAdapterPosition; while a layout update is pending this can be -1. The list lookup
     * then throws, the catch prints the error, and nothing opens. Only the post ID, the fixed
     * source "homeTopic" and the publication flag, name and image go on the intent.
     */
    private void openDetailsPage() {

        try {
            int ThinklyPosition = getAdapterPosition();
            ThinklyPostModel thinklyPostModel = thinklyPostModelArrayList.get(ThinklyPosition);

            int thinkImgCount = thinklyPostModel.getPostData().getPostImages() != null ? thinklyPostModel.getPostData().getPostImages().size() : 0;

            String authID = String.valueOf(thinklyPostModel.getAuthorData().getAuthorID());
            String commentCnt = String.valueOf(thinklyPostModel.getPostData().getPostCommentCount());
            String thinklyID = String.valueOf(thinklyPostModel.getPostData().getPostID());
            String thinklyName = thinklyPostModel.getPostData().getPostDescription();
            int[] dyanmicColor = thinklyPostModel.getPostData().getDynamicColor();
            // isPub is true whenever publication data is present. Without it, pubName and pubImage
            // stay "".
            boolean isPublication = thinklyPostModel.getPublicationData() != null;
            String pubName = "";
            String pubImage = "";
            if(isPublication) {
                pubName = thinklyPostModel.getPublicationData().getPublicationName();
                // Every "@" is removed from the image string, so "@cover.png" becomes "cover.png".
                // A null or empty image gives "".
                pubImage = !TextUtils.isEmpty(thinklyPostModel.getPublicationData().getPublicationImage()) ?
                        thinklyPostModel.getPublicationData().getPublicationImage().replace("@","") : "";
            }
            Intent intent = new Intent(appCompatActivity, DetailPageFragmentActivity.class);
            intent.putExtra("thinklyID", thinklyID);
            intent.putExtra("from", "homeTopic");
            intent.putExtra("isPub",isPublication);
            intent.putExtra("pubName",pubName);
            intent.putExtra("pubImage",pubImage);
            appCompatActivity.startActivity(intent);
            // Finishing after startActivity removes this screen from the back stack, so Back from
            // the detail page skips it.
            appCompatActivity.finish();

        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
