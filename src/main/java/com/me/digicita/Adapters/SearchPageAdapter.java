/*
 * Binds a list of post models into search-result cards that show the title, time, author pen name,
 * interest tags, author avatar and a cover image, and opens a detail screen when a card is tapped.
 * onCreateViewHolder stores the parent's Context in the shared context field. Binding, the
 * holder's typefaces and the click handler all read that field for Glide loads and activity
 * starts. For a video post whose first image is a placeholder marker, the cover falls back to a
 * YouTube thumbnail built from the video URL by the two static helpers. A tap sends the post's ids
 * to DetailPageNoImage or DetailPage, depending on the first post image.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageFragmentActivity;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*Glide -> load image from url*/
/*Common Methods to access common reusable methods*/

public class SearchPageAdapter extends RecyclerView.Adapter<SearchPageAdapter.ViewHolder> {

    /**
     * Rows backing the adapter; the constructor swaps this empty list for the caller's list
     * object, so getItemCount and every position lookup read that list.
     */
    ArrayList<ThinklyPostModel> recommendedReads_models = new ArrayList<>();
    /**
     * Scratch reference reassigned on each bind; it holds whichever item was bound last and no
     * per-row state.
     */
    ThinklyPostModel recommendedReads_model = new ThinklyPostModel();


    /**
     * Filled in onCreateViewHolder, so it is null until the first holder is created.
     */
    Context context;

    public SearchPageAdapter(ArrayList<ThinklyPostModel> recommendedReadsModels) {
        recommendedReads_models = recommendedReadsModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.since_you_like_ui, parent, false);
        // This must be assigned before the ViewHolder is built on the next line, because the
        // holder's constructor passes context to CommonMethods to load typefaces.
        context = parent.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The click listener reads this tag back as pos; recycled holders get the tag overwritten
        // on every bind.
        holder.main_card.setTag(position);
        recommendedReads_model = recommendedReads_models.get(position);
        // Concatenating with an empty string turns the title and date values into Strings for
        // setText.
        holder.content.setText("" + recommendedReads_model.getPostData().getPostTitle());
        holder.timeago.setText("" + recommendedReads_model.getPostData().getPostDateTime());
        // Every "@" is removed from the pen name, so "@writer" shows as "writer";
        // TextUtils.isEmpty also covers null, which shows an empty label.
        holder.user_pen_name.setText(!TextUtils.isEmpty(recommendedReads_model.getAuthorData().getAuthorPenName()) ? recommendedReads_model.getAuthorData().getAuthorPenName().replace("@", "") : "");
        // Interest names are joined with bare commas, so the list Art, Travel becomes
        // "Art,Travel".
        holder.tags.setText("" + TextUtils.join(",", recommendedReads_model.getPostData().getInterestNames()));
        String authorImageUrl = "";
        /*set Image - start*/
        if (recommendedReads_model.getAuthorData().getAuthorProfileImage() != null && !recommendedReads_model.getAuthorData().getAuthorProfileImage().equals("")) {
            authorImageUrl = recommendedReads_model.getAuthorData().getAuthorProfileImage();
            authorImageUrl = authorImageUrl.replace("@", "");
            Glide.with(context).load(authorImageUrl).
                    placeholder(R.color.lightGray).dontAnimate().into(holder.userimg);
        } else {
            // Clearing the view stops a recycled holder from keeping the previous row's avatar
            // when this author has no image.
            Glide.with(context).clear(holder.userimg);
        }

        // Content type "V" is handled as video: the cover card is always shown, either the stored
        // image or a YouTube thumbnail.
        if (recommendedReads_model.getPostData().getPostContentType().equals("V")) {
            holder.post_bg_img.setVisibility(View.VISIBLE);
            holder.crdimg.setVisibility(View.VISIBLE);
            // Reads element 0, so the post needs at least one image entry; the marker text
            // "no_image" anywhere in it selects the thumbnail path.
            if (!recommendedReads_model.getPostData().getPostImages().get(0).contains("no_image")) {
                Glide.with(context).load(recommendedReads_model.getPostData().getPostImages().get(0).replace("@", "")).placeholder(R.color.dark_grey).dontAnimate().into(holder.post_bg_img);
            } else {
                String filteredUrl = recommendedReads_model.getPostData().getVideoURL();
                // The thumbnail URL comes from the post's video URL through
                // getYouutbeThumbnailUrlFromVideoUrl, with any "@" removed.
                Glide.with(context).load(getYouutbeThumbnailUrlFromVideoUrl(filteredUrl).replace("@", "")).placeholder(R.color.dark_grey).dontAnimate().into(holder.post_bg_img);
            }
        } else {
            // Non-video posts show the cover only when a real image exists; otherwise both the
            // image and its card are GONE so the row collapses.
            if (!recommendedReads_model.getPostData().getPostImages().get(0).contains("no_image")) {
                Glide.with(context).load("" + recommendedReads_model.getPostData().getPostImages().get(0).replace("@", "")).placeholder(R.color.dark_grey).dontAnimate().into(holder.post_bg_img);
                holder.post_bg_img.setVisibility(View.VISIBLE);
                holder.crdimg.setVisibility(View.VISIBLE);
            } else {
                holder.post_bg_img.setVisibility(View.GONE);
                holder.crdimg.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Puts the extracted video id into a fixed YouTube image path; the id comes from
     * getYoutubeVideoIdFromUrl.
     */
    public static String getYouutbeThumbnailUrlFromVideoUrl(String videoUrl) {
        return "http://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(videoUrl) + "/0.jpg";
    }

    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        // Removes the share suffix before either branch runs, so it cannot end up inside a
        // short-link id.
        inUrl = inUrl.replace("&feature=youtu.be", "");
        if (inUrl.toLowerCase().contains("youtu.be")) {
            // Short links take everything after the last "/" as the id, up to any "?" query text.
            String shortId = inUrl.substring(inUrl.lastIndexOf("/") + 1);
            int queryStart = shortId.indexOf('?');
            return queryStart >= 0 ? shortId.substring(0, queryStart) : shortId;
        }
        String pattern = "https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube(?:-nocookie)?\\.com\\S*?[^\\w\\s-])([\\w-]{11})(?=[^\\w-]|$)(?![?=&+%\\w.-]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w.-]*";
        // CASE_INSENSITIVE is needed because the subdomain class lists only upper-case letters.
        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find()) {
            return matcher.group(1);
        }
        // Callers get null when neither the short-link rule nor the pattern finds an id.
        return null; // Not found.
    }

    @Override
    public int getItemCount() {
        return recommendedReads_models.size();
    }

    /**
     * Non-static inner class, so it reads the adapter's context and list directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_minuteRead, content, timeago, user_pen_name, tags;

        ImageView post_bg_img;
        CircleImageView userimg;
        CardView main_card, crdimg;

        public ViewHolder(View itemView) {
            super(itemView);
            main_card = (CardView) itemView.findViewById(R.id.main_card);
            crdimg = (CardView) itemView.findViewById(R.id.crdimg);
            content = (TextView) itemView.findViewById(R.id.content);
            timeago = (TextView) itemView.findViewById(R.id.time_ago_txt);
            userimg = (CircleImageView) itemView.findViewById(R.id.user_img);
            user_pen_name = (TextView) itemView.findViewById(R.id.user_pen_name);
            tags = (TextView) itemView.findViewById(R.id.tags_mentioned_in);
            // Works only because onCreateViewHolder set context before calling this constructor.
            tags.setTypeface(CommonMethods.robotoregular(context));

            content.setTypeface(CommonMethods.loraRegular(context));
            user_pen_name.setTypeface(CommonMethods.robotoregular(context));
            timeago.setTypeface(CommonMethods.robotoMedium(context));
            post_bg_img = (ImageView) itemView.findViewById(R.id.post_bg_img);

            main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    openDetailsPage();
                }

                private void openDetailsPage() {

                    try {
                        // Position is taken from the holder, not from the view tag; a detached
                        // holder returns -1, get then throws, and the catch below leaves the tap
                        // without effect.
                        int adapterPosition = getAdapterPosition();
                        final ThinklyPostModel item = recommendedReads_models.get(adapterPosition);

                        final String userId = String.valueOf(item.getAuthorData().getAuthorID());
                        final String commentCount = String.valueOf(item.getPostData().getPostCommentCount());
                        final String summary_id = String.valueOf(item.getPostData().getPostID());
                        String summaryContent = item.getPostData().getPostDescription();
                        final int[] gradientColor = item.getPostData().getDynamicColor();

                        // Only an exact "no_image" or an empty first image counts as imageless
                        // here, and that path also adds the gradient colours and the "auther"
                        // IsUser value.
                        if (item.getPostData().getPostImages().get(0).equals("no_image") || item.getPostData().getPostImages().get(0).equals("")) {

                            // Descriptions of up to 300 characters and longer ones get the same
                            // extras in this branch; a null description throws and ends in the
                            // catch.
                            if (summaryContent.length() <= 300) {
                                // The Intent names its target through the application context but
                                // is started from the captured parent context.
                                Intent intent = new Intent(context.getApplicationContext(), DetailPageNoImage.class);
                                intent.putExtra("summary_id", summary_id);
                                intent.putExtra("userId", userId);
                                intent.putExtra("IsUser", "auther");
                                intent.putExtra("IsNoImage", item.getPostData().getPostImages());
                                // The adapter position travels as a String extra, not an int.
                                intent.putExtra("adapterPosition", Integer.toString(adapterPosition));
                                intent.putExtra("from", "homeTopic");
                                intent.putExtra("gradientColor", gradientColor);
                                intent.putExtra("comment_count", commentCount);

                                context.startActivity(intent);

                            } else {
                                Intent intent = new Intent(context.getApplicationContext(), DetailPageNoImage.class);
                                intent.putExtra("summary_id", summary_id);
                                intent.putExtra("userId", userId);
                                intent.putExtra("IsUser", "auther");
                                intent.putExtra("IsNoImage", item.getPostData().getPostImages());
                                intent.putExtra("adapterPosition", Integer.toString(adapterPosition));
                                intent.putExtra("from", "homeTopic");
                                intent.putExtra("gradientColor", gradientColor);
                                intent.putExtra("comment_count", commentCount);
                                context.startActivity(intent);
                            }
                        } else {
                            if (summaryContent.length() <= 300) {

                                // The image path sends an empty IsUser and no gradientColor extra.
                                final String IsUser = "";
                                Intent intent = new Intent(context.getApplicationContext(), DetailPage.class);
                                intent.putExtra("summary_id", summary_id);
                                intent.putExtra("userId", userId);
                                intent.putExtra("IsUser", IsUser);
                                intent.putExtra("IsNoImage", item.getPostData().getPostImages());
                                intent.putExtra("adapterPosition", Integer.toString(adapterPosition));
                                intent.putExtra("from", "homeTopic");
                                intent.putExtra("comment_count", commentCount);
                                context.startActivity(intent);

                            } else {
                                final String IsUser = "";
                                Intent intent = new Intent(context.getApplicationContext(), DetailPage.class);
                                intent.putExtra("summary_id", summary_id);
                                intent.putExtra("userId", userId);
                                intent.putExtra("IsUser", IsUser);
                                intent.putExtra("IsNoImage", item.getPostData().getPostImages());
                                intent.putExtra("adapterPosition", Integer.toString(adapterPosition));
                                intent.putExtra("from", "homeTopic");
                                intent.putExtra("comment_count", commentCount);
                                context.startActivity(intent);
                            }
                        }


                    } catch (Exception ex) {
                        // Any failure while building or starting the intent is only printed, so
                        // the user sees nothing happen.
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Builds a DetailPageFragmentActivity intent keyed by the post id under "thinklyID" and adds
     * publication name and image when the post belongs to a publication. On any exception it shows
     * a short toast.
     */
    private void openDetailPage(int adapterPosition) {
        try {
            final ThinklyPostModel item = recommendedReads_models.get(adapterPosition);
            String post_image = "";
            // The first image counts only when the list is non-null and non-empty and that entry
            // is not "no_image" in any letter case.
            if (item.getPostData().getPostImages() != null && item.getPostData().getPostImages().size() > 0) {
                if (!item.getPostData().getPostImages().get(0).equalsIgnoreCase("no_image")) {
                    post_image = item.getPostData().getPostImages().get(0);
                }
            }


            final String userId = String.valueOf(item.getAuthorData().getAuthorID());
            final String commentCount = String.valueOf(item.getPostData().getPostCommentCount());
            final String summary_id = String.valueOf(item.getPostData().getPostID());
            String summaryContent = item.getPostData().getPostDescription();
            final int[] gradientColor = item.getPostData().getDynamicColor();
            boolean hasPub = false;
            // A post counts as published only when publication data exists and its ID is non-zero;
            // otherwise pubName and pubImage stay empty strings.
            if (item.getPublicationData() != null && item.getPublicationData().getPublicationID() != 0) {
                hasPub = true;
            }
            String pubName = "", pubImage = "";
            if (hasPub) {
                pubName = item.getPublicationData().getPublicationName();
                // An empty or null publication image gives an empty string; otherwise every "@" is
                // stripped.
                pubImage = !TextUtils.isEmpty(item.getPublicationData().getPublicationImage()) ? item.getPublicationData().getPublicationImage().replace("@", "") : "";
            }

            Intent intent = new Intent(context, DetailPageFragmentActivity.class);
            intent.putExtra("thinklyID", summary_id);
            intent.putExtra("from", "homeTopic");

            intent.putExtra("isPub", hasPub);
            intent.putExtra("pubName", pubName);
            intent.putExtra("pubImage", pubImage);
            context.startActivity(intent);


        } catch (Exception ex) {
            ex.printStackTrace();
            // The toast gives visible feedback when the list lookup or intent launch throws.
            Toast.makeText(context, "Error on openDetailPage with image", Toast.LENGTH_SHORT).show();
        }
    }
}
