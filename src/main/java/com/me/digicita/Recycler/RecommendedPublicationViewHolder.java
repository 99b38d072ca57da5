/*
 * Binds one row of a publication list and handles its two taps: the row opens the publication's
 * profile screen, and the subscribe label toggles the subscription. The subscribe tap reads the
 * model at the row's layout position and takes one of three paths: unsubscribe if already
 * subscribed, a direct follow when the pay type is "Free", or the purchase sheet otherwise. Each
 * path changes the model inside the shared list and then asks the owning adapter to redraw that
 * row with notifyItemChanged, so the adapter's bind code shows the new state. The user ID is read
 * once from the local database in the constructor and reused by every call.
 */
package com.me.digicita.Recycler;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.MoreTPByAuthorAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.BottomSheetSubscribePublication;
import com.me.digicita.Interfaces.DetailPageEventStatusObserver;
import com.me.digicita.Models.PublicationDataModel;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.R;
import com.thekhaeng.pushdownanim.PushDownAnim;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class RecommendedPublicationViewHolder extends RecyclerView.ViewHolder {
    public TextView post_like_count,post_comment_count,post_view_count,sub_content,tags;
    ArrayList<PublicationDataModel> publicationDataModelArrayList;
    public TextView time_ago,pen_name,content,publication_short_desc,subscribe_pub_tv;
    public LinearLayout  social_count_li,posted_by_li,time_ago_li;
    public ProgressBar progressBar;
    DatabaseHandler databaseHandler;
    /**
     * Pk_USER_ID becomes "" when the stored profile ID is null or empty. USER_STAR_BAL holds the
     * star balance given to the constructor and is only passed on to the purchase sheet.
     */
    String Pk_USER_ID = "",USER_STAR_BAL="0";
    public ImageView post_bg_img;
    public CircleImageView posted_by_img;
    AppCompatActivity appCompatActivity;
    /**
     * Row position saved by the subscribe tap. The asynchronous purchase callbacks redraw this
     * saved row rather than asking the holder again. A later tap on this holder overwrites it.
     */
    int currentLayoutPostion ;
    MoreTPByAuthorAdapter moreTPByAuthorAdapter;
    /**
     * The list must be the adapter's own item list, because clicks index into it by layout
     * position. RemainingStar is stored as the user's star balance.
     */
    public RecommendedPublicationViewHolder(MoreTPByAuthorAdapter moreTPByAuthorAdapter, View rowView, AppCompatActivity appCompatActivity, ArrayList<PublicationDataModel> publicationDataModelArrayList,String RemainingStar) {
        super(rowView);
        this.moreTPByAuthorAdapter = moreTPByAuthorAdapter;
        databaseHandler = new DatabaseHandler(appCompatActivity);
        this.appCompatActivity = appCompatActivity;
        this.publicationDataModelArrayList = publicationDataModelArrayList;
        Pk_USER_ID = StringUtils.defaultIfEmpty(databaseHandler.getProfileData().getPk_UserId(), "");
        USER_STAR_BAL = RemainingStar;
        publication_short_desc = rowView.findViewById(R.id.txt_shortDesc);
        subscribe_pub_tv = rowView.findViewById(R.id.subscribe_pub_tv);
        progressBar = rowView.findViewById(R.id.pb_status);
        post_bg_img = rowView.findViewById(R.id.publication_bg_img);
        time_ago = rowView.findViewById(R.id.time_ago_txt);
        pen_name = rowView.findViewById(R.id.user_pen_name);
        content = rowView.findViewById(R.id.txt_Publication_name);
        posted_by_img = rowView.findViewById(R.id.user_img);
        tags = rowView.findViewById(R.id.tags_mentioned_in);
        // The publication name is shown in the Lora regular typeface from CommonMethods.
        content.setTypeface(CommonMethods.loraRegular(appCompatActivity));

        // PushDownAnim gives the whole row a press animation. The tap opens the publication at the
        // row's current layout position.
        PushDownAnim.setPushDownAnimTo(rowView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPublication(getLayoutPosition());
            }
        });

        subscribe_pub_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before branching, because only the buySubscription callbacks read it
                // later.
                currentLayoutPostion  = getLayoutPosition();
                final PublicationDataModel publicationDataModel = publicationDataModelArrayList.get(getLayoutPosition());
                if(publicationDataModel.isSubscribedToPub()){
                    unSubscribePublication(publicationDataModel);
                }else{
                    // The comparison is exact and case-sensitive, so any pay type other than
                    // "Free", such as "free" or "Paid", takes the purchase path.
                    if(publicationDataModel.getPublicationPayType().equals("Free")){
                            followFreePublication(publicationDataModel);
                    }else{
                        buySubscription(publicationDataModel);
                    }
                }
            }
        });
    }

    /**
     * Fills a BottomSheetSubscribePublication with the publication's ID, name, price, star cost,
     * the user's star balance and the first plan, then hands it to CommonMethods.buySubscription.
     * The observer copies the outcome into the model: onSubscribe sets the type to "Free" or
     * "Paid" and marks the model subscribed, onUnSubscribe clears both, and showLoader stores the
     * loading flag. Each of these callbacks redraws the saved row. onFaliure only shows a toast
     * and leaves the model as it was.
     */
    private void buySubscription(final PublicationDataModel publicationDataModel) {
        BottomSheetSubscribePublication subscribePublication = new BottomSheetSubscribePublication();
        subscribePublication.setContext(appCompatActivity);
        subscribePublication.setPublicationID(String.valueOf(publicationDataModel.getPublicationID()));
        subscribePublication.setPaid(publicationDataModel.getPublicationPayType());
        subscribePublication.setPrice(publicationDataModel.getPublicationPrice());
        subscribePublication.setIs_IFollow_publication(String.valueOf(publicationDataModel.isSubscribedToPub()));
        // The device type is "" when the publication has no subscription data.
        subscribePublication.setSubscriptionDeviceType(publicationDataModel.getPublicationSubscriptionData() != null ? publicationDataModel.getPublicationSubscriptionData().getSubscriptionDeviceType() : "");
        // Only the first plan is used, here for the name and below for the plan ID, so the plan
        // list needs at least one entry.
        subscribePublication.setPublicationPlaneName(publicationDataModel.getPublicationPlan().get(0).getPlanName());
        subscribePublication.setTotalStarstoPay(String.valueOf(publicationDataModel.getStarCount()));
        subscribePublication.setMyCurrentStar(USER_STAR_BAL);
        subscribePublication.setShowUnsubscribe(publicationDataModel.isSubscribedToPub());
        subscribePublication.setPublicationPlanID(String.valueOf(publicationDataModel.getPublicationPlan().get(0).getPlanID()));
        subscribePublication.setI_subscribed_to_this_publication_as(!TextUtils.isEmpty(publicationDataModel.getPublicationSubscriptionData().getSubscriptionType()) ? publicationDataModel.getPublicationSubscriptionData().getSubscriptionType() : "");
        subscribePublication.setRemarks("");
        subscribePublication.setPublicationName(publicationDataModel.getPublicationName());
        subscribePublication.setSubscribedByUserID(Pk_USER_ID);
        subscribePublication.setTransactionAmount(publicationDataModel.getPublicationPrice());
        CommonMethods.vibrateOnClick(appCompatActivity);
        CommonMethods.buySubscription(appCompatActivity, subscribePublication, Pk_USER_ID, new DetailPageEventStatusObserver() {
            @Override
            public void onSubscribe(boolean IsMyPubFreeTypeFollow, String PubId) {
                if(IsMyPubFreeTypeFollow) {
                    publicationDataModel.getPublicationSubscriptionData().setSubscriptionType("Free");
                }else{
                    publicationDataModel.getPublicationSubscriptionData().setSubscriptionType("Paid");
                }
                publicationDataModel.setSubscribed(true);
                moreTPByAuthorAdapter.notifyItemChanged(currentLayoutPostion);
            }

            @Override
            public void onUnSubscribe() {
                publicationDataModel.getPublicationSubscriptionData().setSubscriptionType("");
                publicationDataModel.setSubscribed(false);
                moreTPByAuthorAdapter.notifyItemChanged(currentLayoutPostion);
            }

            @Override
            public void isFollowingUser(boolean isAutrhorFollow, boolean isPublicationFollow) {

            }

            @Override
            public void showLoader(boolean shouldShow) {
                // The subscribing flag lives in the model, so the adapter can show progress when
                // it rebinds this row.
                publicationDataModel.setSubscribing(shouldShow);
                moreTPByAuthorAdapter.notifyItemChanged(currentLayoutPostion);
            }

            @Override
            public void onFaliure() {
                CommonMethods.showToast(appCompatActivity,"Something Went Wrong!");
            }
        });
    }

    /**
     * Starts PublicationProfileActivity with the current user ID, the publication ID as a string,
     * and isEditPublication set to false. If the position is -1 (no position), the list lookup
     * throws. The catch then prints the error, and the tap opens nothing.
     */
    private void openPublication(int getLayoutPosition) {
        try {

            int pub_id = publicationDataModelArrayList.get(getLayoutPosition).getPublicationID();
            Intent intentPinned = new Intent(appCompatActivity, PublicationProfileActivity.class);
            intentPinned.putExtra("userId", Pk_USER_ID);
            intentPinned.putExtra("isEditPublication",false);
            intentPinned.putExtra("pubId", Integer.toString(pub_id));
            appCompatActivity.startActivity(intentPinned);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the model subscribed before sending the request, so the row redraws at once in its
     * subscribed state. The request is sent with a null observer, so nothing here reacts to its
     * result.
     */
    private void followFreePublication(PublicationDataModel publicationDataModel) {
        publicationDataModel.setSubscribed(true);
        CommonMethods.subToPublication(appCompatActivity, Pk_USER_ID, String.valueOf(publicationDataModel.getPublicationID()), "22", Pk_USER_ID,
                publicationDataModel.getPublicationPrice(), "", publicationDataModel.getPublicationPayType(), true,null
                , publicationDataModel.getStarCount());
        CommonMethods.vibrateOnClick(appCompatActivity);
        moreTPByAuthorAdapter.notifyItemChanged(getLayoutPosition());
    }

    /**
     * Works like followFreePublication in reverse. It marks the model unsubscribed first, sends
     * the request with a null observer, vibrates and redraws the row.
     */
    private void unSubscribePublication(PublicationDataModel publicationDataModel) {
        publicationDataModel.setSubscribed(false);
        CommonMethods.UnsubToPublication(appCompatActivity, Pk_USER_ID, String.valueOf(publicationDataModel.getPublicationID()), "22",
                Pk_USER_ID, null);
        CommonMethods.vibrateOnClick(appCompatActivity);
        moreTPByAuthorAdapter.notifyItemChanged(getLayoutPosition());

    }


}
