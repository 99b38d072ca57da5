/*
 * Feeds one RecyclerView with either recommended posts or recommended publications, never both.
 * The isPublication flag is set once in the constructor. It picks the layout, the holder class,
 * the backing list, the bind method and the item count, so every row in one adapter instance has
 * the same type. The constructor reads the current user's id from the local DatabaseHandler
 * profile. When a publication row is bound, that id is checked against the publication's authors,
 * and the subscribe controls are updated only when the user is not one of them.
 */
package com.me.digicita.Adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.AuthorDataModel;
import com.me.digicita.Models.PublicationDataModel;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.RecommendedPublicationViewHolder;
import com.me.digicita.Recycler.RecommendedThinklyViewHolder;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class MoreTPByAuthorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static int RECOMMENDED_THINKLIES = 1;
    public static int RECOMMENDED_PUBLICATIONS = 2;
    ArrayList<ThinklyPostModel> thinklyPostModelArrayList = new ArrayList<>();
    ArrayList<PublicationDataModel> publicationDataModelArrayList = new ArrayList<>();
    AppCompatActivity appCompatActivity;
    boolean isPublication;
    DatabaseHandler db;

    /**
     * Static, so every new adapter overwrites it and all instances share whichever value was
     * written last; the same applies to USER_STAR_BAL.
     */
    public static  String PK_USER_ID = "";

    public static String USER_STAR_BAL = "0";

    /**
     * isPublication is passed in as a Boolean and unboxed into the field, so passing null throws a
     * NullPointerException.
     */
    public MoreTPByAuthorAdapter(AppCompatActivity appCompatActivity, ArrayList<ThinklyPostModel> thinklyPostModelArrayList, ArrayList<PublicationDataModel> publicationDataModelArrayList, Boolean isPublication, String user_star_bal) {
        this.thinklyPostModelArrayList = thinklyPostModelArrayList;
        this.publicationDataModelArrayList = publicationDataModelArrayList;
        this.appCompatActivity = appCompatActivity;
        this.isPublication = isPublication;
        this.db = new DatabaseHandler(appCompatActivity);
        this.USER_STAR_BAL = user_star_bal;
        // A null id becomes "", so checkIfUserIsAuthor can call equals on PK_USER_ID without a
        // null check.
        this.PK_USER_ID = StringUtils.defaultIfEmpty(db.getProfileData().getPk_UserId(), "");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (isPublication) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recommmended_publications_ui, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.since_you_like_ui, viewGroup, false);
        }
        // The holder class matches the list the flag selects, and the flag also drives
        // onBindViewHolder, so the casts there always receive the holder type they expect.
        return !isPublication ? new RecommendedThinklyViewHolder(view, appCompatActivity, thinklyPostModelArrayList) :
                new RecommendedPublicationViewHolder(this, view, appCompatActivity, publicationDataModelArrayList, USER_STAR_BAL);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (isPublication) {
            setPublicationData(publicationDataModelArrayList.get(i), (RecommendedPublicationViewHolder) viewHolder);
        } else {
            setThinklyData(thinklyPostModelArrayList.get(i), (RecommendedThinklyViewHolder) viewHolder);

        }
    }

    @Override
    public int getItemCount() {
        if (isPublication) {
            return publicationDataModelArrayList.size();
        } else {
            return thinklyPostModelArrayList.size();
        }
    }

    /**
     * Fills a recommended-post row. The title, tags, time and pen name are set on every bind, and
     * the image views are reset before new images load.
     */
    private void setThinklyData(ThinklyPostModel postData, RecommendedThinklyViewHolder mrecyclerviewholder) {
        mrecyclerviewholder.content.setText(postData.getPostData().getPostTitle());
        mrecyclerviewholder.tags.setText(TextUtils.join(",", postData.getPostData().getInterestNames()));
        mrecyclerviewholder.time_ago.setText(CommonMethods.getFormattedDateTime(postData.getPostData().getPostDateTime()));
        // A leading "@" is stripped, so "@writer" shows as "writer"; an empty or null pen name
        // shows as "".
        mrecyclerviewholder.pen_name.setText(!TextUtils.isEmpty(postData.getAuthorData().getAuthorPenName()) ? postData.getAuthorData().getAuthorPenName().replace("@", "") : "");
        // Both images are reset to grey first, so a recycled row never shows the previous post's
        // pictures while new ones load.
        mrecyclerviewholder.post_bg_img.setImageDrawable(ContextCompat.getDrawable(appCompatActivity, R.color.dark_grey));
        mrecyclerviewholder.posted_by_img.setImageDrawable(ContextCompat.getDrawable(appCompatActivity, R.color.dark_grey));
        mrecyclerviewholder.posted_by_img.setVisibility(!TextUtils.isEmpty(postData.getAuthorData().getAuthorProfileImage()) ? View.VISIBLE : View.GONE);
        // The card is made visible again on every bind, because an earlier post without an image
        // may have hidden it in this recycled row.
        mrecyclerviewholder.crdimg.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(postData.getAuthorData().getAuthorProfileImage()))
            Glide.with(appCompatActivity).load(postData.getAuthorData().getAuthorProfileImage().replace("@", "")).placeholder(R.color.dark_grey).into(mrecyclerviewholder.posted_by_img);
        // The image card is shown only when there is a first image and its URL does not contain
        // "no_image"; in every other case the card is hidden.
        if (postData.getPostData().getPostImages() != null && postData.getPostData().getPostImages().size() > 0 && !postData.getPostData().getPostImages().get(0).contains("no_image")) {

            if (!TextUtils.isEmpty(postData.getPostData().getPostContentType()) && postData.getPostData().getPostContentType().equals("V")) {
                if (!postData.getPostData().getPostImages().get(0).contains("no_image")) {
                    Glide.with(appCompatActivity)
                            .load(postData.getPostData().getPostImages().get(0).replace("@", ""))
                            .placeholder(R.color.dark_grey)
                            .dontAnimate()
                            .into(mrecyclerviewholder.post_bg_img);


                } else {
                    Glide.with(appCompatActivity)
                            .load(ProfileDraftAdapter.getYouutbeThumbnailUrlFromVideoUrl(postData.getPostData().getVideoURL()))
                            .placeholder(R.color.dark_grey)
                            .dontAnimate()
                            .into(mrecyclerviewholder.post_bg_img);
                }
            } else {
                Glide.with(appCompatActivity)
                        .load("" + postData.getPostData().getPostImages().get(0).replace("@", "")).placeholder(R.color.dark_grey)
                        .dontAnimate()
                        .into(mrecyclerviewholder.post_bg_img);
            }
        } else {
            mrecyclerviewholder.crdimg.setVisibility(View.GONE);
        }

    }

    /**
     * Fills a recommended-publication row with the name, description and image. The subscribe
     * controls are updated only for non-authors.
     */
    private void setPublicationData(PublicationDataModel publicationDataModel, RecommendedPublicationViewHolder mrecyclerviewholder) {
        mrecyclerviewholder.post_bg_img.setImageDrawable(ContextCompat.getDrawable(appCompatActivity, R.color.dark_grey));

        // Prefixing "" makes a null name or description show as the text "null" rather than
        // passing null to setText.
        mrecyclerviewholder.content.setText("" + publicationDataModel.getPublicationName());
        mrecyclerviewholder.publication_short_desc.setText("" + publicationDataModel.getDescription());

        // When the current user is an author, the subscribe label and progress bar are not changed
        // here.
        if (!checkIfUserIsAuthor(publicationDataModel.getPublicationAuthor())) {
            // While a subscription request is running, the label is hidden and the progress bar is
            // shown; otherwise the opposite.
            mrecyclerviewholder.subscribe_pub_tv.setVisibility(
                    publicationDataModel.isSubscribing() ? View.GONE : View.VISIBLE);
            mrecyclerviewholder.progressBar.setVisibility(
                    publicationDataModel.isSubscribing() ? View.VISIBLE : View.GONE);

            setSubscriptionStatusToButton(mrecyclerviewholder.subscribe_pub_tv,
                    publicationDataModel);
        }
        // Without an image URL, the grey drawable set at the start of this method stays.
        if (!TextUtils.isEmpty(publicationDataModel.getPublicationImage())) {
            Glide.with(appCompatActivity)
                    .load(publicationDataModel.getPublicationImage().replace("@", ""))
                    .placeholder(R.color.dark_grey)
                    .into(mrecyclerviewholder.post_bg_img);
        }
    }

    /**
     * Shows "Upgrade" in orange when the user is subscribed to a publication with pay type "Paid"
     * on a subscription of type "Free". Both checks ignore case, so "paid" with "FREE" also shows
     * Upgrade. In every other case the label reads "Subscribed" or "Subscribe".
     */
    private void setSubscriptionStatusToButton(TextView subscribe_pub_tv, PublicationDataModel publicationDataModel) {

        if (publicationDataModel.isSubscribedToPub() &&
                !TextUtils.isEmpty(publicationDataModel.getPublicationPayType()) &&
                publicationDataModel.getPublicationPayType().equalsIgnoreCase("Paid") &&
                !TextUtils.isEmpty(publicationDataModel.getPublicationSubscriptionData().getSubscriptionType()) &&
                publicationDataModel.getPublicationSubscriptionData().getSubscriptionType().equalsIgnoreCase("Free")) {
            subscribe_pub_tv.setTextColor(ContextCompat.getColor(appCompatActivity, R.color.send_orange));
            subscribe_pub_tv.setText("Upgrade");
        } else {
            subscribe_pub_tv.setTextColor(ContextCompat.getColor(appCompatActivity, R.color.sub_link_color));
            subscribe_pub_tv.setText(publicationDataModel.isSubscribedToPub() ? "Subscribed" : "Subscribe");
        }
    }

    /**
     * Converts each author id with String.valueOf and compares it to PK_USER_ID. For example, an
     * author id of 17 matches "17". The loop stops at the first match, and a null or empty list
     * returns false.
     */
    private Boolean checkIfUserIsAuthor(ArrayList<AuthorDataModel> publicationAuthor) {
        Boolean is_author = false;
        if (publicationAuthor != null && publicationAuthor.size() > 0) {
            for (AuthorDataModel authorDataModel : publicationAuthor) {
                if (PK_USER_ID.equals(String.valueOf(authorDataModel.getAuthorID()))) {
                    is_author = true;
                    break;
                }
            }
        }

        return is_author;
    }
}
