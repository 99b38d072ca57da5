package com.me.digicita.thinkly.Dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.me.digicita.EventBus.AfterPost;
import com.me.digicita.Fragments.InterestHomeFragment;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Utilities.GoogleBilling;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.TopicInsidePage.DetailPage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImageShortText;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageShortText;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen activity that also carries the subscription, unsubscription and star-purchase flows
 * used by the detail and publication profile screens.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, GoogleApiClient.OnConnectionFailedListener, InAppUpdateManager.InAppUpdateHandler {

    APIInterface apiInterface;
    public FloatingActionButton lnlNewPost;
    private InterestHomeFragment interestHomeFragment;
    private GoogleBilling bp;
    private String pubId,pubPlanId,pubName,amount,totalStars,regId,Pk_UserID;
    private Boolean isHome;

    /**
     * Launches a store purchase for productId, then forwards it with this activity's publication
     * and user fields to the shared subscribe call.
     */
    private void buyStars(final Context context, final String productId) {
            bp.purchaseStars(HomeActivity.this, productId, new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // Any success result that is not a Purchase is ignored.
                    if (object instanceof Purchase) {
                        Purchase purchase = (Purchase) object;
                        CommonMethods.buyStarsAndSubscribe(context,pubId,totalStars,amount,pubPlanId,"1",Pk_UserID,regId,purchase,bp,null);
                    }
                }

                @Override
                public void onFailed(Object object) {
                    // Failures and exceptions only show a toast; no server call is made.
                    Toast.makeText(context, "Subscription failed!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object object) {
                    Toast.makeText(context, "Payment exception", Toast.LENGTH_SHORT).show();
                }
            });

    }

    private void subToPublication(final Context context, final String pubid, final String pubPlanId, final String amount, final String totalStars, final String paymentPartnerID, final String noOfStars) {
        // The context must be an Activity, because the progress dialog and its dismissal cast it.
        CommonMethods.showDialog((Activity) context);
        String userUid = Pk_UserID;
        String deviceId = regId;
        String deviceType = "AND";

        // Device type is always "AND" for these requests.
        Call<JsonObject> call = apiInterface.subScribeToPublication(userUid,deviceId,pubid,pubPlanId,amount,totalStars,paymentPartnerID,deviceType,noOfStars);
        Log.e("SUB_PUB", "HomeActivity request : " + call.request().toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.body() != null) {
                    response.body().getAsJsonObject();
                    // toString() on a JSON string primitive keeps its quotes, so "\"00\"" becomes
                    // "00" only after they are stripped.
                    String responseCode = response.body().get("responseCode").toString().replace("\"", "");
                    if (responseCode.equals("00")) {

                        // The new star balance is read from responseData and pushed to whichever
                        // screen started the subscription.
                        String userStarBalance = response.body().getAsJsonObject().getAsJsonObject("responseData").get("userStarBalance").getAsString();
                        // Only the first matching screen type is updated, and other contexts get
                        // no UI change, though the toast below still shows.
                        if(context instanceof DetailPage){
                            ((DetailPage)context).changePubFollow("Yes");
                            ((DetailPage)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof DetailPageNoImage){
                            ((DetailPageNoImage)context).changePubFollow("Yes");
                            ((DetailPageNoImage)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof DetailPageNoImageShortText){
                            ((DetailPageNoImageShortText)context).changePubFollow("Yes");
                            ((DetailPageNoImageShortText)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof DetailPageShortText){
                            ((DetailPageShortText) context).changePubFollow("Yes");
                            ((DetailPageShortText)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof PublicationProfileActivity) {
                            ((PublicationProfileActivity) context).changePubFollow("Yes");
                            ((PublicationProfileActivity)context).setUserStarBalance(userStarBalance);
                        }
                        // The profile screen also refreshes its follow button text after the
                        // follow state changes.
                        if(context instanceof PublicationProfileActivity){
                            ((PublicationProfileActivity) context).follouButtontext();
                        }

                        // Picks singular or plural wording, e.g. "1 Star deducted" versus "3 Stars
                        // deducted".
                        if(noOfStars.equals("1"))
                        Toast.makeText(context, "Successfully Subscribed & "+noOfStars+" Star deducted.", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, "Successfully Subscribed & " + noOfStars + " Stars deducted.", Toast.LENGTH_SHORT).show();
                    }
                    // "03" is a server-side refusal whose message is shown to the user as given.
                    if (responseCode.equals("03")) {
                        String Message = response.body().get("responseMessage").getAsString();
                        Toast.makeText(context, Message.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs whether or not there is a body, so the dialog opened above is always closed
                // once a response arrives.
                CommonMethods.dismissDialog((Activity) context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(context, "Failed to subscribe", Toast.LENGTH_SHORT).show();
                CommonMethods.dismissDialog((Activity) context);
            }
        });
    }

    // Subscribes with zero stars; paid plans then only offer the upgrade button
    private void subToPublicationForFree(final Context context, final String pubid, final String pubPlanId, final String amount, final String totalStars, final String paymentPartnerID, final String publicationPlan) {
        CommonMethods.showDialog((Activity) context);

        String userUid = Pk_UserID;
        String deviceId = regId;
        String deviceType = "AND";

        // A free subscription deducts no stars.
        String noOfStars = "0";

        Call<JsonObject> call = apiInterface.subScribeToPublication(userUid,deviceId,pubid,pubPlanId,amount,totalStars,paymentPartnerID,deviceType,noOfStars);
        Log.e("SUB_PUB", "Home2 request : " + call.request().toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.body() != null) {
                    response.body().getAsJsonObject();
                    String responseCode = response.body().get("responseCode").toString().replace("\"", "");
                    if (responseCode.equals("00")) {

                        if(context instanceof DetailPage){
                            // On a "Charge" or "Paid" plan the free subscription does not mark the
                            // publication as followed; only the upgrade button is offered.
                            if(publicationPlan.equals("Charge") || publicationPlan.equals("Paid"))
                                ((DetailPage)context).showUpgradeButton();
                            else
                                ((DetailPage)context).changePubFollow("Yes");
                        }else if(context instanceof DetailPageNoImage){
                            if(publicationPlan.equals("Charge") || publicationPlan.equals("Paid"))
                                ((DetailPageNoImage)context).showUpgradeButton();
                            else
                                ((DetailPageNoImage)context).changePubFollow("Yes");
                        }else if(context instanceof DetailPageNoImageShortText){
                            if(publicationPlan.equals("Charge") || publicationPlan.equals("Paid"))
                                ((DetailPageNoImageShortText)context).showUpgradeButton();
                            else
                                ((DetailPageNoImageShortText)context).changePubFollow("Yes");
                        }else if(context instanceof DetailPageShortText){
                            if(publicationPlan.equals("Charge") || publicationPlan.equals("Paid"))
                                ((DetailPageShortText) context).showUpgradeButton();
                            else
                                ((DetailPageShortText) context).changePubFollow("Yes");
                        }else if(context instanceof PublicationProfileActivity) {
                            if(publicationPlan.equals("Charge") || publicationPlan.equals("Paid"))
                                ((PublicationProfileActivity) context).showUpgradeButton();
                            else
                                ((PublicationProfileActivity) context).changePubFollow("Yes");
                        }
                        // This toast appears on success regardless of the plan type.
                        Toast.makeText(context, "You are now subscribed to the Free plan. Upgrade to a paid subscription to read all Thinklies", Toast.LENGTH_SHORT).show();
                    }
                }

                CommonMethods.dismissDialog((Activity) context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(context, "Failed to subscribe", Toast.LENGTH_SHORT).show();
                CommonMethods.dismissDialog((Activity) context);
            }
        });
    }

    private void UnsubToPublication(final Context context,  String pubPlanId,String amount,String pubid) {
        String userUid = Pk_UserID;
        String deviceId = regId;

        // Unsubscribing always sends payment partner "0" and shows no progress dialog.
        String paymentPartnerID = "0";

        Call<JsonObject> call = apiInterface.UnsubScribeToPublication(userUid, deviceId, pubid, pubPlanId, amount, paymentPartnerID);
        Log.e("SUB_PUB", "Home Unsub request : " + call.request().toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    Toast.makeText(context, "Successfully unsubscribed from " + pubName, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(context, "Failed  unsubscribed from " + pubName, Toast.LENGTH_SHORT).show();
            }
        });

        // Runs as soon as the request is queued, before any response arrives, so the button text
        // changes even if the call later fails.
        if(context instanceof PublicationProfileActivity){
            ((PublicationProfileActivity) context).follouButtontext();
        }
    }

    /**
     * Settles a store purchase with the server, sending its purchase token together with the plan
     * and star counts.
     */
    private void buyStarsAndSubscribe(final Context context,final String totalStars, final String pubid, final String planid, final String amount,String noOfStars,final Purchase purchase) {
        CommonMethods.showDialog((Activity) context);

        String userUid = Pk_UserID;
        String deviceId = regId;
        String userId = Pk_UserID;

        // "1" is the payment partner id sent for paid store purchases here.
        String paymentPartnerID = "1";

        Call<JsonObject> call = apiInterface.buyStarsandSubscribe(userUid, deviceId, userId, pubid, amount, planid, purchase.getPurchaseToken(), "", "AND", totalStars, paymentPartnerID, planid, noOfStars);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.body() != null) {

                    String responseCode = response.body().get("responseCode").toString().replace("\"", "");
                    // The purchase is consumed only after the server confirms with "00", so an
                    // unconfirmed purchase stays unconsumed.
                    if (responseCode.equals("00")) {
                        if(purchase != null) {
                            bp.consumePurchasedStars(purchase);
                        }
                        String userStarBalance = response.body().getAsJsonObject().getAsJsonObject("responseData").get("userStarBalance").getAsString();
                        if(context instanceof DetailPage){
                            ((DetailPage)context).changePubFollow("Yes");
                            ((DetailPage)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof DetailPageNoImage){
                            ((DetailPageNoImage)context).changePubFollow("Yes");
                            ((DetailPageNoImage)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof DetailPageNoImageShortText){
                            ((DetailPageNoImageShortText)context).changePubFollow("Yes");
                            ((DetailPageNoImageShortText)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof DetailPageShortText){
                            ((DetailPageShortText) context).changePubFollow("Yes");
                            ((DetailPageShortText)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof PublicationProfileActivity) {
                            ((PublicationProfileActivity) context).changePubFollow("Yes");
                            ((PublicationProfileActivity)context).setUserStarBalance(userStarBalance);
                        }
                    }
                }
                CommonMethods.dismissDialog((Activity) context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                Toast.makeText(context, "Failed to subscribe", Toast.LENGTH_SHORT).show();
                CommonMethods.dismissDialog((Activity) context);
            }
        });
    }

    public class LoadCategory extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {

            return null;
        }
    }

    /**
     * Delivered on the main thread, so the Handler created here posts back to the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostCreated(AfterPost event) {
        // Waits 500 ms before switching, and only switches when the home fragment is not already
        // shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                if(!isHome){
                    openHomeFragment();
                }
            }
        }, 500L);



    }

    /**
     * Forwards a failed post creation to the home fragment's listener, and does nothing if either
     * is absent.
     */
    public void OnThinklyCreatedFailed(){
        if(interestHomeFragment!=null && interestHomeFragment.getThinklyCreatedListener() != null){
            interestHomeFragment.getThinklyCreatedListener().OnThinklyCreatedFailed();
        }
    }

    public void hideNewPostIconFromHome(){
        // GONE also frees the button's layout space, unlike INVISIBLE.
        lnlNewPost.setVisibility(View.GONE);
    }

    public void showNewPostIconFromHome(){
        lnlNewPost.setVisibility(View.VISIBLE);
    }

    /**
     * In-app update errors are ignored.
     */
    @Override
    public void onInAppUpdateError(int code, Throwable error) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
