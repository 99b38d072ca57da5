/*
 * Drives star purchases for an Activity context. bottomSheetforSubscription shows a plan sheet and
 * fills StarPlansList from the server through getpublicationplans. bottomSheetConfirmBuy stores
 * the chosen purchase details in fields, replaces the plan sheet with a confirm sheet and, on tap,
 * starts a Google Play purchase through buyStars. A successful Purchase reaches
 * getStarsinOurAccount, which posts the stored fields to the server and consumes the purchase only
 * when the server answers "00". The confirm step must run before the purchase completes, because
 * the credit request reads the fields it sets. progressStars comes from the plan sheet and is
 * hidden by both server callbacks.
 */
package com.me.digicita.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.me.digicita.Adapters.StarListValueAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Utilities.GoogleBilling;
import com.me.digicita.pojos.StarPlans;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImageShortText;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageShortText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonBuyStars {

    /**
     * Created in bottomSheetforSubscription before it calls getpublicationplans, which notifies it
     * after filling the list.
     */
    private StarListValueAdapter starAdapter;
    private String userid = "";
    /**
     * Shared by reference with starAdapter. It is cleared and refilled in place so the adapter
     * sees new rows without being rebuilt.
     */
    private ArrayList<StarPlans> StarPlansList = new ArrayList<>();
    /**
     * Must be an Activity, since the constructor and the confirm button both cast it.
     */
    Context ctx;
    private ProgressBar progressStars;
    /**
     * Empty until bottomSheetConfirmBuy sets it, so a plan request made before that sends an empty
     * device id.
     */
    private String deviceid = "";
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog bottomSheetDialog_buyStars;
    private final GoogleBilling bp;
    private DatabaseHandler db;
    private String buyStarsUserID = "";
    /**
     * These four values are stored by bottomSheetConfirmBuy and sent unchanged by
     * getStarsinOurAccount.
     */
    private String noOfStars = "";
    private String bundleProductID = "";
    private String transactionPrice = "";
    private String transactionBuyStarsRefID = "";


    /**
     * Reads the signed-in user id once; later profile changes are not seen by this instance.
     */
    public CommonBuyStars(Context ctx) {
        this.ctx = ctx;
        this.bp = new GoogleBilling((Activity)ctx);
        db = new DatabaseHandler(ctx);
        this.userid = db.getProfileData().getPk_UserId();
    }


    /**
     * productId is used as the star count in the texts, e.g. "5" with price "50" gives "Pay ₹50
     * for 5 stars", while "1" gives the singular "star".
     */
    public void bottomSheetConfirmBuy(String productId, String price, String productType,

                                     String deviceId, String noOfStars, String bundleProductID, String transactionPrice, String transactionBuyStarsRefID) {

        deviceid = deviceId;
        this.noOfStars = noOfStars;
        this.bundleProductID = bundleProductID;
        this.transactionPrice = transactionPrice;
        this.transactionBuyStarsRefID = transactionBuyStarsRefID;
        // Closes the plan sheet, if one was opened, so only the confirm sheet remains on screen.
        if (bottomSheetDialog_buyStars != null) {
            bottomSheetDialog_buyStars.dismiss();
        }
        bottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomSheetDialog);
        View bottomSheetDialog_view = LayoutInflater.from(ctx).inflate(R.layout.confirm_buy_bottomsheet, null);
        bottomSheetDialog.setContentView(bottomSheetDialog_view);
        bottomSheetDialog.show();
        TextView txt_buy_stars_title = bottomSheetDialog_view.findViewById(R.id.txt_buy_stars_title);
        Button btn_buy_star = bottomSheetDialog_view.findViewById(R.id.btn_buy_star);

        // A null productId leaves both texts as the layout defines them; an empty one shows "You
        // are buying" with a blank button.
        if (productId != null) {
            if (!productId.isEmpty()) {
                if (productId.equals("1")) {
                    txt_buy_stars_title.setText("You are buying " + productId + " star");
                    btn_buy_star.setText("Pay ₹" + price + " for " + productId + " star");
                } else {
                    txt_buy_stars_title.setText("You are buying " + productId + " stars");
                    btn_buy_star.setText("Pay ₹" + price + " for " + productId + " stars");
                }

            } else {
                txt_buy_stars_title.setText("You are buying");
                btn_buy_star.setText("");
            }

        }

        btn_buy_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On one of the five known host screens, changePubFollow("Yes") runs before the
                // purchase starts; other contexts skip straight to buying.
                if (ctx instanceof DetailPage) {
                    ((DetailPage)ctx).changePubFollow("Yes");
                } else if(ctx instanceof DetailPageNoImage){
                    ((DetailPageNoImage)ctx).changePubFollow("Yes");
                } else if(ctx instanceof DetailPageNoImageShortText){
                    ((DetailPageNoImageShortText)ctx).changePubFollow("Yes");
                } else if(ctx instanceof DetailPageShortText){
                    ((DetailPageShortText)ctx).changePubFollow("Yes");
                } else if(ctx instanceof PublicationProfileActivity){
                    ((PublicationProfileActivity)ctx).changePubFollow("Yes");
                }
                // The billing product id is this fixed string; productId only feeds the texts
                // above.
                buyStars((Activity)ctx,"android.test.purchased");

            }
        });

    }

    /**
     * Uses ctx1 for the views and click checks, so the sheet may be hosted by a different context
     * than the billing Activity.
     */
    public void bottomSheetforSubscription(Context ctx1) {
        bottomSheetDialog_buyStars = new BottomSheetDialog(ctx1, R.style.BottomSheetDialog);
        View bottomSheetDialog_view = LayoutInflater.from(ctx1).inflate(R.layout.show_buy_stars, null);
        bottomSheetDialog_buyStars.setContentView(bottomSheetDialog_view);
        bottomSheetDialog_buyStars.show();
        TextView txt_title = bottomSheetDialog_view.findViewById(R.id.txt_title);
        EditText edit_amount = bottomSheetDialog_view.findViewById(R.id.edit_amount);
        progressStars =bottomSheetDialog_view.findViewById(R.id.pbHeaderProgress);
        LinearLayout lnl_show_final_pay_button = bottomSheetDialog_view.findViewById(R.id.lnl_show_final_pay_button);
        LinearLayout lnl_suscibe_container = bottomSheetDialog_view.findViewById(R.id.lnl_suscibe_container);
        LinearLayout lnl_show_less_star_alert = bottomSheetDialog_view.findViewById(R.id.lnl_show_less_star_alert);
        TextView txt_unsubScribe_desc = bottomSheetDialog_view.findViewById(R.id.txt_unsubScribe_desc);
        TextView txt_buy_stars_title = bottomSheetDialog_view.findViewById(R.id.txt_buy_stars_title);
        RecyclerView recycler_stars = bottomSheetDialog_view.findViewById(R.id.recycler_stars);
        Button btn_buy_star = bottomSheetDialog_view.findViewById(R.id.btn_buy_star);
        Button btn_no = bottomSheetDialog_view.findViewById(R.id.btn_no);
        Button btn_yes_buy = bottomSheetDialog_view.findViewById(R.id.btn_yes_buy);

        txt_title.setTypeface(CommonMethods.robotoregular(ctx1));
        txt_unsubScribe_desc.setTypeface(CommonMethods.robotoregular(ctx1));
        txt_buy_stars_title.setTypeface(CommonMethods.robotoregular(ctx1));
        recycler_stars.setLayoutManager(new LinearLayoutManager(ctx1, RecyclerView.VERTICAL, false));
        // The adapter wraps the shared list, which is still empty here and filled when the plan
        // request returns.
        starAdapter = new StarListValueAdapter(ctx1, StarPlansList);
        starAdapter.setHasStableIds(true);
        recycler_stars.setAdapter(starAdapter);

        getpublicationplans();
        btn_buy_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when an Integer is present in the button's tag; with a null tag the
                // tap does nothing.
                if (btn_buy_star.getTag() != null) {
                    int selectedItemPosition = ((Integer) btn_buy_star.getTag()).intValue();
                    bottomSheetDialog.dismiss();
                    if (ctx1 instanceof DetailPage) {
                        ((DetailPage)ctx1).changePubFollow("Yes");
                    } else if(ctx1 instanceof DetailPageNoImage){
                        ((DetailPageNoImage)ctx1).changePubFollow("Yes");
                    } else if(ctx1 instanceof DetailPageNoImageShortText){
                        ((DetailPageNoImageShortText)ctx1).changePubFollow("Yes");
                    } else if(ctx1 instanceof DetailPageShortText){
                        ((DetailPageShortText)ctx1).changePubFollow("Yes");
                    } else if(ctx1 instanceof PublicationProfileActivity){
                        ((PublicationProfileActivity)ctx1).changePubFollow("Yes");
                    }
                }
            }
        });
        btn_yes_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reveals the subscribe container and hides the low-star alert, moving the sheet
                // to its next step.
                lnl_suscibe_container.setVisibility(View.VISIBLE);
                lnl_show_less_star_alert.setVisibility(View.GONE);

            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog_buyStars.dismiss();
            }
        });

    }
    public void getpublicationplans() {
        Call<JsonObject> call = APIClient.getClient("https://test.app.example/prodapi/api/").create(APIInterface.class).getStarsForAndroid(userid, deviceid);
        // The list is emptied at once, but the adapter is told only after a successful reply, so a
        // failed request leaves it empty.
        StarPlansList.clear();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressStars.setVisibility(View.GONE);
                response.body();
                // toString on the Gson element keeps the JSON quotes, e.g. "\"00\"", so they are
                // stripped before comparing with "00".
                if (response.body().get("responseCode").toString().replace("\"", "").equals("00")) {
                    try {
                        // The Gson object is re-read with org.json so each field can be taken with
                        // getString.
                        JSONObject jsonObject = new JSONObject(new JSONTokener(response.body().toString()).nextValue().toString());

                        JSONArray ja =
                                new JSONArray(jsonObject.getString("responseData"));
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jsonObject1 = ja.getJSONObject(i);
                            StarPlans starPlans = new StarPlans();
                            // A missing key throws, which ends the loop and skips
                            // notifyDataSetChanged, so rows added so far stay unseen until the
                            // next refresh.
                            starPlans.setBundleID((jsonObject1.getString("bundleID")));
                            starPlans.setBundleProductID((jsonObject1.getString("bundleProductID")));
                            starPlans.setDescription((jsonObject1.getString("description")));
                            starPlans.setDeviceType((jsonObject1.getString("deviceType")));
                            starPlans.setName((jsonObject1.getString("name")));
                            starPlans.setPerStarPrice((jsonObject1.getString("perStarPrice")));
                            starPlans.setPrice((jsonObject1.getString("price")));
                            starPlans.setStarQuantity((jsonObject1.getString("starQuantity")));

                            StarPlansList.add(starPlans);

                        }
                        starAdapter.notifyDataSetChanged();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {

            }
        });
    }
    public void buyStars(Activity mActivity, String productId) {
        // Only a Purchase result is forwarded for crediting; any other success value is dropped.
        bp.purchaseStars(mActivity, productId,new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof Purchase)
                    getStarsinOurAccount((Purchase)result);
            }

            @Override
            public void onException(Object ex) {

            }

            @Override
            public void onFailed(Object ex) {
                Log.e("PURCHASE","purchase stars failed");
            }
        });
    }


    public void getStarsinOurAccount(Purchase purchase) {
        APIInterface apiInterface = APIClient.getClient("https://test.app.example/prodapi/api/").create(APIInterface.class);
        // The user id goes in both as caller and recipient, "AND" tags the platform, and the
        // Purchase's text form carries the store's purchase details.
        Call<JsonObject> call = apiInterface.putStarsInMyaccount(userid, deviceid , userid, noOfStars, bundleProductID, transactionPrice, transactionBuyStarsRefID, "AND", purchase.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressStars.setVisibility(View.GONE);

                try {
                    response.body();
                    if (response.body().get("responseCode").toString().replace("\"", "").equals("00")) {
                        Toast.makeText(ctx, "Purchase success.", Toast.LENGTH_SHORT).show();
                        // Consumption follows a confirmed server credit, so a purchase the server
                        // did not accept stays unconsumed.
                        bp.consumePurchasedStars(purchase);
                    }
                } catch (Exception e) {
                    // Also catches a null body, which would fail on get("responseCode").
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
}
