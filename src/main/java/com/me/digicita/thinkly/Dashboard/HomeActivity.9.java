package com.me.digicita.thinkly.Dashboard;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.me.digicita.Adapters.StarListValueAdapter;
import com.me.digicita.EventBus.SucessDialogBottomsheet;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.pojos.StarPlans;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImageShortText;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageShortText;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

  /*
    Activity starts here !
  * */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, GoogleApiClient.OnConnectionFailedListener, InAppUpdateManager.InAppUpdateHandler {

    RelativeLayout sucess_re;

    BottomSheetDialog bottomSheetDialog;
    private ArrayList<ThinklyPostModel> topics_botomSheet;
    private RelativeLayout share_Post;
    private RelativeLayout rl_heading;
    TextView msg_text_view;
    /**
     * Shared by the plan adapter and both plan requests, which fill it in place.
     */
    ArrayList<StarPlans> StarPlansList = new ArrayList<>();
    private StarListValueAdapter starAdapter;
    private BottomSheetDialog bottomSheetDialog_buyStars;
    private ProgressBar progress_buy_final_star, progressStars;
    private RadioButton radio_closest_star;
    private Button btn_agree_and_pay;
    private Button btn_cancel_stars_buy;
    private LinearLayout lnl_suscibe_container,lnl_show_have_less_stars;
    private LinearLayout lnl_unsubscribe;
    private TextView txt_lessStars_warning;
    private String Pk_UserID,pubId,pubPlanId,amount,remark,regId,totalStars;
    /**
     * Stars still required to subscribe, matched against bundle quantities in getStarPlan.
     */
    private int nedd_number_of_stars;
    private TextView txt_note_text;

    private Retrofit retrofit;

    /**
     * Swaps the subscribe container and heading for the unsubscribe panel. The three layout fields
     * must already be bound.
     */
    private void showConfirmUnsubscribe() {
        lnl_suscibe_container.setVisibility(View.GONE);
        rl_heading.setVisibility(View.GONE);
        lnl_unsubscribe.setVisibility(View.VISIBLE);
    }

    /**
     * Sticky, so an event posted before this activity registered is still delivered on
     * registration. MAIN keeps the view updates and the Handler on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(SucessDialogBottomsheet event) {

        try {

            // An empty topics_botomSheet throws here and falls into the catch, so neither toast
            // nor panel appears.
            if (topics_botomSheet.get(0) != null) {
                // The author ID is compared as a string with Pk_UserID. The sharer's own post gets
                // the shorter message without a pen name.
                if (String.valueOf(topics_botomSheet.get(0).getAuthorData().getAuthorID()).equals(Pk_UserID)) {
                    Toast toast = Toast.makeText(this, "Successfully shared on your Snippet!", Toast.LENGTH_LONG);
                    toast.show();
                    // The toast always shows, but the in-sheet message only while the dialog is
                    // still open.
                    if (bottomSheetDialog.isShowing()) {
                        sucess_re.setVisibility(View.VISIBLE);
                        share_Post.setVisibility(View.GONE);
                        msg_text_view.setText("Successfully shared on your Snippet!");

                        // The success panel stays up for 3000 ms before the sheet closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomSheetDialog.dismiss();
                            }
                        }, 3000);

                    }
                } else {
                    // The leading "@" is stripped for display, e.g. "@writer" shows as "writer".
                    Toast toast = Toast.makeText(this, "Successfully shared on your Snippet. You've made " + event.getPen_name().replace("@", "") + "'s day :)", Toast.LENGTH_LONG);
                    toast.show();
                    if (bottomSheetDialog.isShowing()) {
                        sucess_re.setVisibility(View.VISIBLE);
                        share_Post.setVisibility(View.GONE);
                        msg_text_view.setText("Successfully shared on your Snippet. You've made " + event.getPen_name().replace("@", "") + "'s day :)");

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomSheetDialog.dismiss();
                            }

                        }, 3000);
                    }
                }
            } else {
                // With no first topic there is no toast, only the in-sheet message.
                String message = "Successfully shared on your Snippet. You've made " + event.getPen_name().replace("@", "") + "'s day :)";
                if (bottomSheetDialog.isShowing()) {
                    sucess_re.setVisibility(View.VISIBLE);
                    share_Post.setVisibility(View.GONE);
                    msg_text_view.setText(message);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomSheetDialog.dismiss();
                        }
                    }, 3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /*

    Bottom sheet to show confirm subscription Purchase "Y/N"

     */
    private void bottomSheetforSubscription(Context ctx, String PubID, String pubplanID, final String PK_UserID, final String amount, final String remark) {

        // Kept in a field so btn_no and bottomSheetConfirmBuy can dismiss this sheet later.
        bottomSheetDialog_buyStars = new BottomSheetDialog(ctx, R.style.BottomSheetDialog);
        final View bottomsheetLayout = LayoutInflater.from(ctx).inflate(R.layout.show_buy_stars, null);
        bottomSheetDialog_buyStars.setContentView(bottomsheetLayout);
        bottomSheetDialog_buyStars.show();


        TextView txt_title = bottomsheetLayout.findViewById(R.id.txt_title);
        EditText edc_textAmount = bottomsheetLayout.findViewById(R.id.edit_amount);
        progressStars = bottomsheetLayout.findViewById(R.id.pbHeaderProgress);
        LinearLayout lnl_show_final_button = bottomsheetLayout.findViewById(R.id.lnl_show_final_pay_button);
        // This local shadows the field of the same name, so btn_yes below toggles the container
        // inside this sheet, not the one showConfirmUnsubscribe and getStarPlan use.
        LinearLayout lnl_suscibe_container = bottomsheetLayout.findViewById(R.id.lnl_suscibe_container);
        LinearLayout lnl_show_less_star_alert = bottomsheetLayout.findViewById(R.id.lnl_show_less_star_alert);
        TextView txt_unsubscribe_desc = bottomsheetLayout.findViewById(R.id.txt_unsubScribe_desc);
        TextView txt_buy_stars = bottomsheetLayout.findViewById(R.id.txt_buy_stars_title);
        //RECYCLER VIEW
        RecyclerView recyclerView = (RecyclerView) bottomsheetLayout.findViewById(R.id.recycler_stars);

        Button btn_buy_star = bottomsheetLayout.findViewById(R.id.btn_buy_star);
        Button btn_no = bottomsheetLayout.findViewById(R.id.btn_no);
        Button btn_yes = bottomsheetLayout.findViewById(R.id.btn_yes_buy);

        /*
         * SET FONTS
         * */
        txt_title.setTypeface(CommonMethods.robotoregular(ctx));
        txt_unsubscribe_desc.setTypeface(CommonMethods.robotoregular(ctx));
        txt_buy_stars.setTypeface(CommonMethods.robotoregular(ctx));

         /*
          * CALL RECYLCER VIEW
          * */
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        // The adapter holds the shared StarPlansList, which getpublicationplans fills
        // asynchronously. The list stays empty until notifyDataSetChanged is called.
        starAdapter = new StarListValueAdapter(ctx, StarPlansList);
        starAdapter.setHasStableIds(true);
        recyclerView.setAdapter(starAdapter);


        /*
         * LOAD StarPlans_list
         * */
        getpublicationplans(ctx);

        btn_buy_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing until a tag is set. The tag must be an Integer or the cast
                // throws.
                if (btn_buy_star.getTag() != null) {

                    int tag = (Integer) btn_buy_star.getTag();

                    bottomSheetDialog.dismiss();
                    // Only these five screen types are told of the follow. Any other context gets
                    // no callback.
                    if (ctx instanceof DetailPage) {
                        ((DetailPage) ctx).changePubFollow("Yes");
                    } else if (ctx instanceof DetailPageNoImage) {
                        ((DetailPageNoImage) ctx).changePubFollow("Yes");
                    } else if (ctx instanceof DetailPageNoImageShortText) {
                        ((DetailPageNoImageShortText) ctx).changePubFollow("Yes");
                    } else if (ctx instanceof DetailPageShortText) {
                        ((DetailPageShortText) ctx).changePubFollow("Yes");
                    } else if (ctx instanceof PublicationProfileActivity) {
                        ((PublicationProfileActivity) ctx).changePubFollow("Yes");
                    }

                }
            }

        });

        // CONFIRM THE SUBSCRIPTION " Y/N"
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                lnl_suscibe_container.setVisibility(View.VISIBLE);
                lnl_show_less_star_alert.setVisibility(View.GONE);

                // Passes the totalStars field as it stands when Yes is tapped.
                subToPublication(ctx, PubID, pubplanID, PK_UserID, amount, remark, totalStars);


            }


        });

        // DISMISS THE CONFIRMATION WINDOWS " Y/N"
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog_buyStars.dismiss();

            }
        });

    }

    /*
     *
     *  final confirmation bottomsheet (Post payment Layout)
     * */
    private void bottomSheetConfirmBuy(Context ctx, String stars, String amount, String starBundle_id) {
        // Closes the plan sheet first so only the confirmation sheet is on screen.
        if(bottomSheetDialog_buyStars != null){
            bottomSheetDialog_buyStars.dismiss();
        }
        // A local dialog, separate from the bottomSheetDialog field that the other handlers
        // dismiss.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomSheetDialog);
        final View bottomsheetLayout = LayoutInflater.from(ctx).inflate(R.layout.confirm_buy_bottomsheet, null);
        bottomSheetDialog.setContentView(bottomsheetLayout);
        bottomSheetDialog.show();


        TextView txt_getTitle = bottomsheetLayout.findViewById(R.id.txt_buy_stars_title);
        Button btn_buy_star = bottomsheetLayout.findViewById(R.id.btn_buy_star);

        txt_getTitle.setText("You are buying " + stars);
        // E.g. amount "99" and stars "10" read "Pay Rs99 for 10 stars".
        btn_buy_star.setText("Pay Rs" + amount + " for " + stars +
                " stars");

        btn_buy_star.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Follow state is switched to "Yes" before buyStars runs, whatever the purchase
                // outcome.
                if (ctx instanceof DetailPage) {
                    ((DetailPage) ctx).changePubFollow("Yes");
                } else if (ctx instanceof DetailPageNoImage) {
                    ((DetailPageNoImage) ctx).changePubFollow("Yes");
                } else if (ctx instanceof DetailPageNoImageShortText) {
                    ((DetailPageNoImageShortText) ctx).changePubFollow("Yes");
                } else if (ctx instanceof DetailPageShortText) {
                    ((DetailPageShortText) ctx).changePubFollow("Yes");
                } else if (ctx instanceof PublicationProfileActivity) {
                    ((PublicationProfileActivity) ctx).changePubFollow("Yes");
                }

                buyStars(ctx, starBundle_id);

            }
        });


    }

    /*
     * CALL STARS API
     * */
    private void getpublicationplans(Context ctx) {


        String PK_User_Id = Pk_UserID;
        Call<JsonObject> call = retrofit.create(APIInterface.class).getStarsForAndroid(PK_User_Id, regId);
        // Cleared before the request, so the sheet shows no plans until the response arrives.
        StarPlansList.clear();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Hidden on any response, including a non-"00" code.
                progressStars.setVisibility(View.GONE);
                try {

                    // toString keeps the JSON quotes, so "\"00\"" becomes "00" before the compare.
                    // A null body throws here and lands in the outer catch.
                    String jsonData = response.body().get("responseCode").toString().replace("\"", "");
                    if (jsonData.equals("00")) {
                        try {
                            // The body is re-parsed with org.json. getString turns responseData
                            // into JSON text whether the server sends an array or a string holding
                            // one, and JSONArray parses either.
                            JSONObject jsonObject = new JSONObject(new JSONTokener(response.body().toString()).nextValue().toString());
                            JSONArray jsonarray = new JSONArray(jsonObject.getString("responseData"));

                            // Any missing key throws and ends the loop. Plans added before it stay
                            // in StarPlansList, but notifyDataSetChanged is skipped.
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                StarPlans starPlans_model = new StarPlans();
                                starPlans_model.setBundleID(jsonobject.getString("bundleID"));
                                starPlans_model.setBundleProductID(jsonobject.getString("bundleProductID"));
                                starPlans_model.setDescription(jsonobject.getString("description"));
                                starPlans_model.setDeviceType(jsonobject.getString("deviceType"));
                                starPlans_model.setName(jsonobject.getString("name"));
                                starPlans_model.setPerStarPrice(jsonobject.getString("perStarPrice"));
                                starPlans_model.setPrice(jsonobject.getString("price"));
                                starPlans_model.setStarQuantity(jsonobject.getString("starQuantity"));
                                StarPlansList.add(starPlans_model);

                            }

                            starAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed request only hides the spinner and leaves the list empty.
                progressStars.setVisibility(View.GONE);
            }
        });
    }

    private void getDetailsOfPenName(String penName){
        String PK_User_Id = Pk_UserID;
        Call<JsonObject> call = retrofit.create(APIInterface.class).chechPenNameofPublicationAndUser(PK_User_Id, regId, penName);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {

                    String jsonData = response.body().get("responseCode").toString().replace("\"", "");
                    if (jsonData.equals("00")) {
                        try {
                            // An id of "0" or empty means the pen name was not found, and nothing
                            // opens.
                            JsonObject jsonObject = response.body().getAsJsonObject().getAsJsonObject("responseData");
                            String id = jsonObject.get("id").getAsString();
                            boolean isUserPenName = jsonObject.get("isUserPenName").getAsBoolean();
                            if(id != null && !id.isEmpty() && !id.equalsIgnoreCase("0")) {
                                // isUserPenName picks between a user profile and a publication
                                // page for the same id.
                                if (isUserPenName) {
                                    CommonMethods.showUserProfile(HomeActivity.this, id);
                                } else {
                                    CommonMethods.openPublicationProfilePage(HomeActivity.this, Pk_UserID, id);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so a tap on an unknown pen name does nothing.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });


    }

    /**
     * Needs the low-stars views already bound to fields. Swaps the subscribe view for the
     * low-stars view and shows progress until the plans arrive.
     */
    private void getStarPlan(Context ctx,int AvaliableStars) {
        lnl_suscibe_container.setVisibility(View.GONE);
        lnl_show_have_less_stars.setVisibility(View.VISIBLE);
        progress_buy_final_star.setVisibility(View.VISIBLE);

        String PK_User_Id = Pk_UserID;
        Call<JsonObject> call = retrofit.create(APIInterface.class).getStarsForAndroid(PK_User_Id, regId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress_buy_final_star.setVisibility(View.GONE);
                radio_closest_star.setVisibility(View.VISIBLE);
                txt_note_text.setVisibility(View.VISIBLE);
                try {
                    String jsonData = response.body().get("responseCode").toString().replace("\"", "");
                    LinkedList<Integer> available_stars_List = new LinkedList<>();
                    if (jsonData.equals("00")) {
                        try {
                            JSONObject jsonObject = new JSONObject(new JSONTokener(response.body().toString()).nextValue().toString());
                            JSONArray jsonarray = new JSONArray(jsonObject.getString("responseData"));
                            // Only the last plan's perStarPrice survives the loop, and that one
                            // price is multiplied by whichever bundle is chosen. Plans of 50, 10
                            // and 100 stars with the last at 2 per star, needing 30, choose 50 and
                            // give 100.
                            int starPrice = 0;
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                StarPlans starPlans_model = new StarPlans();
                                starPlans_model.setBundleID(jsonobject.getString("bundleID"));
                                starPlans_model.setBundleProductID(jsonobject.getString("bundleProductID"));
                                starPlans_model.setDescription(jsonobject.getString("description"));
                                starPlans_model.setDeviceType(jsonobject.getString("deviceType"));
                                starPlans_model.setName(jsonobject.getString("name"));
                                starPlans_model.setPerStarPrice(jsonobject.getString("perStarPrice"));
                                starPrice = Integer.parseInt(jsonobject.getString("perStarPrice"));
                                starPlans_model.setPrice(jsonobject.getString("price"));
                                starPlans_model.setStarQuantity(jsonobject.getString("starQuantity"));
                                // StarPlansList is not cleared here, so these plans are appended
                                // after whatever getpublicationplans already loaded.
                                StarPlansList.add(starPlans_model);
                                // A non-numeric starQuantity or perStarPrice throws
                                // NumberFormatException. The buttons then keep their earlier
                                // listeners.
                                available_stars_List.add(Integer.parseInt(jsonobject.getString("starQuantity")));

                            }

                            // smallest bundle that covers the needed stars
                            Collections.sort(available_stars_List);
                            // Stays 0 when no bundle covers nedd_number_of_stars, so the radio
                            // shows "0 Stars" and the price comes out 0.
                            int stars_need_to_buy = 0;
                            int FINAL_NUMBER_OF_STARS_TO_PAY;
                            for (int i1 = 0; i1 < available_stars_List.size(); i1++) {
                                if (nedd_number_of_stars <= available_stars_List.get(i1)) {
                                    stars_need_to_buy = available_stars_List.get(i1);
                                    break;
                                }
                            }

                            lnl_show_have_less_stars.setVisibility(View.VISIBLE);
                            // The message reports nedd_number_of_stars as the shortfall, not the
                            // bundle size being offered.
                            txt_lessStars_warning.setText("You have " + AvaliableStars + " Stars balance. You need " + nedd_number_of_stars + " Stars more to subscribe to this publication. Would you like to buy more Stars?");
                            radio_closest_star.setText(String.format("%d Stars", stars_need_to_buy));
                            FINAL_NUMBER_OF_STARS_TO_PAY = stars_need_to_buy;
                            int Needed_starPrice = starPrice * stars_need_to_buy;

                            // Copies into effectively final locals so the click listener can
                            // capture them.
                            int finalNeeded_starPrice = Needed_starPrice;
                            int finalBackendStarVal = FINAL_NUMBER_OF_STARS_TO_PAY;
                            btn_agree_and_pay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                     bottomSheetDialog.dismiss();
                                   // E.g. a price of 100 gives the plan key "buy.100.stars".
                                   String StarPlan = "buy." + finalNeeded_starPrice + ".stars";
                                   // The host screen performs the purchase, given the plan key and
                                   // the star quantity as a string.
                                   if (ctx instanceof DetailPageNoImageShortText) {
                                       ((DetailPageNoImageShortText) ctx).buyStars(ctx, StarPlan, pubId, pubPlanId, amount, remark, regId,String.valueOf(finalBackendStarVal));
                                   } else if (ctx instanceof DetailPageNoImage) {
                                       ((DetailPageNoImage) ctx).buyStars(ctx, StarPlan, pubId, pubPlanId, amount, remark, regId,String.valueOf(finalBackendStarVal));
                                   } else if (ctx instanceof DetailPage) {
                                       ((DetailPage) ctx).buyStars(ctx, StarPlan, pubId, pubPlanId, amount, remark, regId,String.valueOf(finalBackendStarVal));
                                   } else if (ctx instanceof DetailPageShortText) {
                                       ((DetailPageShortText) ctx).buyStars(ctx, StarPlan, pubId, pubPlanId, amount, remark, regId,String.valueOf(finalBackendStarVal));
                                   } else if (ctx instanceof PublicationProfileActivity) {
                                       ((PublicationProfileActivity) ctx).buyStars(ctx, StarPlan, pubId, pubPlanId, amount, remark, regId,String.valueOf(finalBackendStarVal));
                                   }
                                }
                            });

                            btn_cancel_stars_buy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    bottomSheetDialog.dismiss();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The spinner was already hidden at the start of onResponse, so this only
                    // repeats it.
                    progress_buy_final_star.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progress_buy_final_star.setVisibility(View.GONE);
            }
        });


    }



}
