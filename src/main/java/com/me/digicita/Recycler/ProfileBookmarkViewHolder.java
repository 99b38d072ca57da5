/*
 * Drives one bookmarked-post row of a RecyclerView. The constructor looks up every child view,
 * applies fonts once and attaches click listeners. Each listener reads getAdapterPosition at tap
 * time and indexes the shared topics list to find the PostModel, so that list must match the
 * adapter's current order. Taps on the row, title, description and zero-count areas fall through
 * to openDetailPage, which picks the image or no-image detail screen. The avatar and author name
 * open the author's profile, a non-zero like count opens the likers list, and the share icon sends
 * a text link.
 */
package com.me.digicita.Recycler;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.Followers.FollowersMain;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ProfileBookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public RelativeLayout header_container;
    public View view_overlay, empty_margin_left, empty_view_above_username;
    public ImageView bg_image,view_img,comment_img,star_img,book_image,shar_img;
    public TextView tv_response, title_tv, category1, txt_follow_status, category2, time_tv, user_tv, like_tv,comment_tv,views_tv,like_tv_desc,comment_tv_desc,views_tv_desc, penName,trending_txt_time_withImage;
    public HtmlTextView discribe_tv;
    public CircleImageView user_img;
    /**
     * After the constructor this holds the same list object that was passed in, not a copy, so
     * later changes to that list are seen at tap time. The initial empty list is replaced
     * immediately.
     */
    public ArrayList<PostModel> topics = new ArrayList<>();
    public ImageView fold_img,trending_img_lock_profile_horizontal;
    public LinearLayout lnl_comment_profileBookmark,llayout_response,lnl_profile_Bookmark_like;

    Context context;
    DatabaseHandler db;

    public ProfileBookmarkViewHolder(View itemView, final Context context, ArrayList<PostModel> Data) {

        super(itemView);

        topics = Data;
        this.context = context;
        db = new DatabaseHandler(context);
        bg_image = itemView.findViewById(R.id.profiile_bookmark_mainImg);
        shar_img = itemView.findViewById(R.id.trending_img_share_horizontal);
        fold_img = itemView.findViewById(R.id.fold_img);
        view_overlay = itemView.findViewById(R.id.view_overlay);
        empty_margin_left = itemView.findViewById(R.id.empty_margin_left);
        empty_view_above_username = itemView.findViewById(R.id.empty_view_above_username);
        header_container = itemView.findViewById(R.id.header_container);
        trending_img_lock_profile_horizontal = itemView.findViewById(R.id.trending_img_lock_profile_horizontal);
        book_image = itemView.findViewById(R.id.trending_img_bookmark_horizontal);
        star_img = itemView.findViewById(R.id.trending_img_1_star_dark);
        comment_img = itemView.findViewById(R.id.trending_img_2_chat_dark);
        view_img = itemView.findViewById(R.id.trending_img_2_eye_dark);
        user_img = itemView.findViewById(R.id.profiile_bookamrk_userImg);
        title_tv = itemView.findViewById(R.id.trending_txt_10);
        trending_txt_time_withImage = itemView.findViewById(R.id.trending_txt_time_withImage);
        // Fonts are applied here once per holder, so a recycled holder keeps them without
        // reapplying them for each item.
        title_tv.setTypeface(CommonMethods.loraBold(context));
        category1 = itemView.findViewById(R.id.trending_category1);
        txt_follow_status = itemView.findViewById(R.id.follow_status);
        category1.setTypeface(CommonMethods.robotoregular(context));
        category2 = itemView.findViewById(R.id.trending_category2);
        category2.setTypeface(CommonMethods.robotoregular(context));
        time_tv = itemView.findViewById(R.id.trending_txt_time);
        time_tv.setTypeface(CommonMethods.robotoMedium(context));
        trending_txt_time_withImage.setTypeface(CommonMethods.robotoMedium(context));
        user_tv = itemView.findViewById(R.id.trending_txt_14);
        user_tv.setTypeface(CommonMethods.loraBold(context));
        discribe_tv = itemView.findViewById(R.id.trending_txt_15_bookmark);
        discribe_tv.setTypeface(CommonMethods.loraRegular(context));
        penName = itemView.findViewById(R.id.topic_penName);
        penName.setTypeface(CommonMethods.robotoMedium(context));

        like_tv = itemView.findViewById(R.id.trending_txt_16);
        like_tv_desc = itemView.findViewById(R.id.trending_like);
        like_tv_desc.setTypeface(CommonMethods.robotoMedium(context));
        like_tv.setTypeface(CommonMethods.robotoregular(context));
        comment_tv = itemView.findViewById(R.id.trending_txt_17);
        comment_tv_desc = itemView.findViewById(R.id.trending_comment);
        comment_tv_desc.setTypeface(CommonMethods.robotoMedium(context));
        comment_tv.setTypeface(CommonMethods.robotoregular(context));
        views_tv = itemView.findViewById(R.id.trending_txt_19);
        views_tv_desc = itemView.findViewById(R.id.trending_Views);
        views_tv.setTypeface(CommonMethods.robotoregular(context));
        views_tv_desc.setTypeface(CommonMethods.robotoMedium(context));
        lnl_comment_profileBookmark = itemView.findViewById(R.id.lnl_comment_profileBookmark);
        lnl_profile_Bookmark_like = itemView.findViewById(R.id.lnl_profile_Bookmark_like);
        tv_response=itemView.findViewById(R.id.tv_response);
        llayout_response=itemView.findViewById(R.id.llayout_response);
        tv_response.setTypeface(CommonMethods.loraBold(context));
        // The row, title and description taps all call openDetailPage, so they open the same
        // screen with the same extras.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPage();
            }
        });

        title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPage();
            }
        });

        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read when tapped rather than captured in the constructor, because a
                // recycled holder shows different items over time.
                int position = getAdapterPosition();
                PostModel topicDataModel = topics.get(position);
                Intent in = new Intent(context, UserProfileActivity.class);
                // The author ID comes from the model here, whereas openDetailPage takes the user
                // ID from user_tv's tag. IsUser is sent as "no".
                in.putExtra("userId", topicDataModel.getAuthor_ID());
                in.putExtra("IsUser","no");
                context.startActivity(in);
            }
        });
        lnl_comment_profileBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                PostModel topicDataModel = topics.get(position);
                // Compared as text, so only the exact string "0" counts as no comments. For
                // example, "12" opens the detail screen at its comments, while "0" falls back to
                // openDetailPage; a null count would throw here.
                String summaryCount = topicDataModel.getComment_tv();
                // Removes every "null" substring from the image value. "null" becomes "" and goes
                // to DetailPageNoImage, as does "no_image", while "pic.jpg" goes to DetailPage.
                // getBg_image must not return null.
                String noimage = topicDataModel.getBg_image().replace("null", "");
                if(!summaryCount.equals("0"))
                {
                    if (noimage.equals("")||noimage.equals("no_image"))
                    {
                        Intent i = new Intent(context.getApplicationContext(), DetailPageNoImage.class);
                        i.putExtra("summary_id", title_tv.getTag().toString());
                        i.putExtra("userId", user_tv.getTag().toString());
                        i.putExtra("adapterPosition", Integer.toString(position));
                        i.putExtra("IsNoImage", topicDataModel.getBg_image());
                        i.putExtra("from", "profileBookmark");
                        // comment_section=comment is the only extra that openDetailPage does not
                        // also send.
                        i.putExtra("comment_section","comment");
                        context.startActivity(i);
                    }
                else {
                    Intent i = new Intent(context.getApplicationContext(), DetailPage.class);
                    i.putExtra("summary_id", title_tv.getTag().toString());
                    i.putExtra("userId", user_tv.getTag().toString());
                    i.putExtra("adapterPosition", Integer.toString(position));
                    i.putExtra("IsNoImage", topicDataModel.getBg_image());
                    i.putExtra("from","profileBookmark");
                    i.putExtra("comment_section","comment");
                    context.startActivity(i);


                }
                }else
                {
                    openDetailPage();
                }
            }
        });
        // Same behaviour as the avatar tap: opens the author's profile using the model's author
        // ID.
        user_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                PostModel topicDataModel = topics.get(position);
                Intent in = new Intent(context, UserProfileActivity.class);
                in.putExtra("userId", topicDataModel.getAuthor_ID());
                in.putExtra("IsUser","no");
                context.startActivity(in);
            }
        });
        lnl_profile_Bookmark_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                PostModel topicDataModel = topics.get(position);
                // getLike_tv already returns a String, and a null count throws
                // NullPointerException here. Any value other than exactly "0" opens FollowersMain
                // with the model's summary and author IDs and the title "Liked By"; "0" falls back
                // to the detail page.
                String summaryCount = topicDataModel.getLike_tv().toString();
                if( !summaryCount.equals("0")){
                    String summary_id = topicDataModel.getSummary_ID();
                    String authorID = topicDataModel.getAuthor_ID();
                    Intent i = new Intent(context.getApplicationContext(), FollowersMain.class);
                    i.putExtra("summary_id", summary_id);
                    i.putExtra("userId", authorID);
                    i.putExtra("toolbar_title", "Liked By");
                    context.startActivity(i);
                }else{
                    openDetailPage();
                }

            }
        });

        discribe_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPage();
            }
        });
        shar_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while building or starting the share, such as an
                // out-of-range position, is printed and swallowed, so the tap then has no visible
                // effect.
                try {
                    int position = getAdapterPosition();
                    String title = topics.get(position).getTitle_tv();

                    // Builds the shared link from a fixed base address plus the post's summary ID.
                    // The title goes in EXTRA_SUBJECT and the link, as plain text, in EXTRA_TEXT.
                    String link = "https://posts.example" + "/SummaryDetailsbyID.aspx?id=" +
                            topics.get(position).getSummary_ID();
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, link);
                    share.putExtra(Intent.EXTRA_SUBJECT, title);
                    share.setType("text/plain");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Wrapping in a chooser asks the user to pick the receiving app each time,
                    // under the "Share using" heading.
                    context.startActivity(Intent.createChooser(share, "Share using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Reads the tapped item by adapter position and chooses the screen from its image value. A
     * value that is empty after removing "null", or exactly "no_image", opens DetailPageNoImage;
     * anything else opens DetailPage. Both get the same extras: summary_id and userId from the
     * tags on title_tv and user_tv (these must be set, since toString is called on them), the
     * position, the raw image value and from=profileBookmark.
     */
    private void openDetailPage() {
        int position = getAdapterPosition();
        PostModel topicDataModel = topics.get(position);
        String noimage = topicDataModel.getBg_image().replace("null", "");
        if(noimage.equals("")||noimage.equals("no_image"))
        {
            Intent i = new Intent(context.getApplicationContext(), DetailPageNoImage.class);
            i.putExtra("summary_id", title_tv.getTag().toString());
            i.putExtra("userId", user_tv.getTag().toString());
            // Sent as a decimal string, for example position 3 becomes "3", so the receiving
            // screen has to parse it.
            i.putExtra("adapterPosition", Integer.toString(position));
            // Sends the raw image value, before "null" was stripped, so the receiver sees exactly
            // what the model holds.
            i.putExtra("IsNoImage", topicDataModel.getBg_image());
            i.putExtra("from", "profileBookmark");

            context.startActivity(i);
        }else {
            Intent i = new Intent(context.getApplicationContext(), DetailPage.class);
            i.putExtra("summary_id", title_tv.getTag().toString());
            i.putExtra("userId", user_tv.getTag().toString());
            i.putExtra("adapterPosition", Integer.toString(position));
            i.putExtra("IsNoImage", topicDataModel.getBg_image());
            i.putExtra("from", "profileBookmark");


            context.startActivity(i);

        }
    }

    /**
     * Required by View.OnClickListener. It does nothing, because each view gets its own listener
     * in the constructor.
     */
    @Override
    public void onClick(View v) {
    }

}
