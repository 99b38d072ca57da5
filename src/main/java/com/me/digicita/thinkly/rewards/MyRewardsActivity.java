/*
 * Shows the rewards screen as two tabbed pages and runs the purchase of star bundles from the
 * toolbar button. onCreate wires the views, registers on EventBus, builds the tabs, then sets up
 * billing and reads the user id. The button opens a sheet whose plan list is filled asynchronously
 * by getpublicationplans. An EventselectplanOnlyBuyStar event arriving on the bus opens a
 * confirmation sheet, which stores the purchase details in fields. Paying starts the billing flow,
 * and a returned Purchase is sent to the server by getStarsinOurAccount, which consumes it when
 * the server answers "00".
 */
package com.me.digicita.thinkly.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.me.digicita.Adapters.HomeViewPagerAdapter;
import com.me.digicita.Adapters.StarListValueAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.AllRewardsRefresh;
import com.me.digicita.EventBus.EventselectplanOnlyBuyStar;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Utilities.GoogleBilling;
import com.me.digicita.common.CommonBuyStars;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.pojos.StarPlans;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRewardsActivity extends AppCompatActivity {
    /**
     * Instance token sent with every API call; it stays empty until initBilling runs.
     */
    private String regId = "";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HomeViewPagerAdapter ViewPagerAdapter;
    private ImageView go_back;
    private TextView btn_openInterest, txt_tool_title;
    /**
     * Read from the "switchTab" intent extra; when true, initTabBar opens on the second tab.
     */
    private boolean isswitchTab;
    private GoogleBilling bp;
    /**
     * Confirmation sheet, created by bottomSheetConfirmBuy and dismissed once billing reports
     * success.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Plan list sheet, kept in a field so bottomSheetConfirmBuy can dismiss it before showing the
     * confirmation.
     */
    private BottomSheetDialog bottomSheetDialog_buyStars;
    private StarListValueAdapter starAdapter;
    /**
     * Shared by reference with starAdapter, so getpublicationplans refills this list in place and
     * then notifies the adapter.
     */
    private ArrayList<StarPlans> StarPlansList = new ArrayList<>();
    private DatabaseHandler db;
    private ProgressBar progressStars;
    int selectedpos;
    private String userid = "";
    /**
     * These four purchase details are written by bottomSheetConfirmBuy and read later by
     * getStarsinOurAccount, after the billing flow returns, so they must be set before payment
     * starts.
     */
    private String noOfStars = "";
    private String bundleProductID = "";
    private String transactionPrice = "";
    private String transactionBuyStarsRefID = "";
    private CommonBuyStars buyStars;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rewards);
        buyStars = new CommonBuyStars(this);
        // Order matters: initControlls finds tabLayout and viewPager and reads isswitchTab, all of
        // which initTabBar needs.
        initControlls();
        initEventBuss();
        initTabBar();
        initBilling();
    }

    private void initEventBuss() {
        // The guard skips a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initBilling() {
        if (FirebaseInstanceId.getInstance() != null) {
            regId = FirebaseInstanceId.getInstance().getToken();
        }


        bp = new GoogleBilling(this);
        db = new DatabaseHandler(this);
        // The user id comes from the locally stored profile and is sent with both server calls.
        userid = db.getProfileData().getPk_UserId();
    }

    private void initTabBar() {
        ViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());
        ViewPagerAdapter.addFragments(new AllRewardsFragment(), "Redeem Stars");
        ViewPagerAdapter.addFragments(new MyRewardsFragment(), "My Redemptions");

        viewPager.setAdapter(ViewPagerAdapter);
        ViewPagerAdapter.notifyDataSetChanged();
        // A limit of 2 keeps both fragments alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.bringToFront();
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // This creates the tab views from the adapter titles, so setCustomFont must run after it.
        tabLayout.setupWithViewPager(viewPager);
        setCustomFont();
        // Index 1 is the "My Redemptions" page added second above.
        if (isswitchTab) {
            viewPager.setCurrentItem(1);
        }


    }

    private void initControlls() {

        if (getIntent().getExtras() != null) {
            isswitchTab = getIntent().getExtras().getBoolean("switchTab", false);

        }
        tabLayout = findViewById(R.id._tablayout);
        viewPager = findViewById(R.id.redeem_viewpager);

        go_back = findViewById(R.id.back);
        txt_tool_title = findViewById(R.id.txt_tool_title);

        btn_openInterest = (TextView) findViewById(R.id.btn_openInterest);
        txt_tool_title.setTypeface(CommonMethods.robotoBold(this));
        btn_openInterest.setTypeface(CommonMethods.robotoBold(this));
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });


        btn_openInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetforSubscription(MyRewardsActivity.this);
            }
        });

    }

    /**
     * MAIN thread mode lets the handler build and show dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventselectplanOnlyBuyStar event) {
        try {
            String rupee = event.getRupee();
            String start = event.getStars();
            String star_bundle_id = event.getStar_bundle_id();
            // The star count is passed both as the display text and as noOfStars, the bundle id
            // both as productId and bundleProductID, and the rupee value both as price and
            // transactionPrice; the reference id is empty.
            bottomSheetConfirmBuy(start, rupee, star_bundle_id, regId, start, star_bundle_id, rupee, "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void close() {
        finish();
    }


    public void setCustomFont() {
        // Walks the tab strip, the first child of the TabLayout, which holds one ViewGroup per
        // tab, and restyles every TextView inside each tab to bold 16sp.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(CommonMethods.robotoBold(this));
                    ((TextView) tabViewChild).setTextSize(16);

                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // Releases the billing client and unregisters from the bus so that no events reach a
        // destroyed activity.
        if (bp != null) {
            bp.destroy();
        }
        if (EventBus.getDefault() != null)
            EventBus.getDefault().unregister(this);
        super.onDestroy();

    }


/* logic for subscritoption start---------------------------*/

    public void bottomSheetforSubscription(Context context) {


        // Each tap builds a new sheet, and the field is overwritten with it.
        bottomSheetDialog_buyStars = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.show_buy_stars, null);
        bottomSheetDialog_buyStars.setContentView(view);
        bottomSheetDialog_buyStars.show();


        TextView txt_title = view.findViewById(R.id.txt_title);
        EditText edit_amount = view.findViewById(R.id.edit_amount);
        // progressStars points at the bar in the most recently opened sheet; both server callbacks
        // hide it.
        progressStars = (ProgressBar) view.findViewById(R.id.pbHeaderProgress);
        LinearLayout lnl_show_final_pay_button = view.findViewById(R.id.lnl_show_final_pay_button);
        LinearLayout lnl_suscibe_container = view.findViewById(R.id.lnl_suscibe_container);
        LinearLayout lnl_show_less_star_alert = view.findViewById(R.id.lnl_show_less_star_alert);
        TextView txt_unsubScribe_desc = view.findViewById(R.id.txt_unsubScribe_desc);

        TextView txt_buy_stars_title = view.findViewById(R.id.txt_buy_stars_title);
        RecyclerView recycler_stars = view.findViewById(R.id.recycler_stars);

        final Button btn_buy_star = view.findViewById(R.id.btn_buy_star);
        Button btn_no = view.findViewById(R.id.btn_no);
        final Button btn_yes_buy = view.findViewById(R.id.btn_yes_buy);

        txt_title.setTypeface(CommonMethods.robotoregular(context));
        txt_unsubScribe_desc.setTypeface(CommonMethods.robotoregular(context));
        txt_buy_stars_title.setTypeface(CommonMethods.robotoregular(context));


        recycler_stars.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Stable ids are enabled before setAdapter.
        starAdapter = new StarListValueAdapter(context, StarPlansList);
        starAdapter.setHasStableIds(true);

        recycler_stars.setAdapter(starAdapter);

        // Asynchronous, so the list shows empty until the response arrives.
        getpublicationplans();//get all plansapi


        btn_buy_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_buy_star.getTag() != null) {
                    int SELECTED_POSITION = (int) btn_buy_star.getTag();

                    bottomSheetDialog.dismiss();
                }

            }
        });


        btn_yes_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Shows the subscription container in place of the low-star alert.
                lnl_suscibe_container.setVisibility(View.VISIBLE);
                lnl_show_less_star_alert.setVisibility(View.GONE);

            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog_buyStars.dismiss();

            }
        });

    }


    /**
     * Stores the purchase details for the later server call, swaps the plan sheet for a
     * confirmation sheet, and labels it with the star count and price.
     */
    public void bottomSheetConfirmBuy(String start, final String price, final String productId, String regId, String noOfStars, String bundleProductID, String transactionPrice, String transactionBuyStarsRefID) {
        this.noOfStars = noOfStars;
        this.bundleProductID = bundleProductID;
        this.transactionPrice = transactionPrice;
        this.transactionBuyStarsRefID = transactionBuyStarsRefID;
        // Closing the plan sheet first leaves only the confirmation on screen.
        if (bottomSheetDialog_buyStars != null) {
            bottomSheetDialog_buyStars.dismiss();
        }

        bottomSheetDialog = new BottomSheetDialog(MyRewardsActivity.this, R.style.BottomSheetDialog);
        View view = LayoutInflater.from(MyRewardsActivity.this).inflate(R.layout.confirm_buy_bottomsheet, null);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

        TextView txt_buy_stars_title = view.findViewById(R.id.txt_buy_stars_title);

        final Button btn_buy_star = view.findViewById(R.id.btn_buy_star);
        if (start != null) {
            if (!start.isEmpty()) {
                // Chooses singular or plural: "1" gives "buying 1 star", and "5" gives "buying 5
                // stars". A null count leaves the layout's own text unchanged.
                if (start.equals("1")) {

                    txt_buy_stars_title.setText("You are buying " + start + " star");
                    btn_buy_star.setText("Pay ₹" + price + " for " + start + " star");
                } else {
                    txt_buy_stars_title.setText("You are buying " + start + " stars");
                    btn_buy_star.setText("Pay ₹" + price + " for " + start + " stars");
                }
            } else {
                txt_buy_stars_title.setText("You are buying");
                btn_buy_star.setText("");
            }
        }


        btn_buy_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The billing product id is built from the price rather than from productId; for
                // example, price "49" gives "buy.49.stars".
                String productIdTwo = "buy." + price + ".stars";
                buyStars(productIdTwo);
            }
        });


    }


    /**
     * Calling the api to get the plans from the server
     */
    public void getpublicationplans() {
        String baseURL = "https://test.api.example/prodapi/api/";

        APIInterface service = APIClient.getClient(baseURL).create(APIInterface.class);

        Call<JsonObject> call = service.getStarsForAndroid(userid, regId);
        // Clearing before the request stops a reopened sheet from showing duplicate plans.
        StarPlansList.clear();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressStars.setVisibility(View.GONE);

                if (response.body() != null) {


                    // Gson's toString keeps the quotes around a string value, so they are stripped
                    // before comparing with "00". Other codes are ignored without any message.
                    String response_code = response.body().get("responseCode").toString().replace("\"", "");

                    if (response_code.equals("00")) {
                        try {
                            // The Gson body is re-parsed with org.json. The "responseData" value
                            // is read as a string and then parsed as an array. A missing field
                            // throws, is caught, and leaves the plans already added in the list
                            // without notifying the adapter.
                            JSONObject jObj = new JSONObject(new JSONTokener(response.body().toString()).nextValue().toString());
                            JSONArray getsStarPlansArray = new JSONArray(jObj.getString("responseData"));
                            for (int i = 0; i < getsStarPlansArray.length(); i++) {
                                JSONObject obj = getsStarPlansArray.getJSONObject(i);
                                StarPlans getsStarPlansObjet = new StarPlans();
                                getsStarPlansObjet.setBundleID(obj.getString("bundleID"));
                                getsStarPlansObjet.setBundleProductID(obj.getString("bundleProductID"));
                                getsStarPlansObjet.setDescription(obj.getString("description"));
                                getsStarPlansObjet.setDeviceType(obj.getString("deviceType"));
                                getsStarPlansObjet.setName(obj.getString("name"));
                                getsStarPlansObjet.setPerStarPrice(obj.getString("perStarPrice"));
                                getsStarPlansObjet.setPrice(obj.getString("price"));
                                getsStarPlansObjet.setStarQuantity(obj.getString("starQuantity"));

                                StarPlansList.add(getsStarPlansObjet);
                            }
                            starAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    // A null body, as for a non-2xx response, is only logged.
                    Log.e("THINKLY", "error in getStarsForAndroid");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressStars.setVisibility(View.GONE);
                Toast.makeText(MyRewardsActivity.this, "Unable to load plans.", Toast.LENGTH_SHORT).show();
            }
        });


    }

    public void buyStars(String product_Id) {

        // Only an onSuccess result that is a Purchase goes on to be credited on the server; other
        // success results just close the sheet.
        bp.purchaseStars(this, product_Id, new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object result) {
                try {
                    // The confirmation sheet closes before the server call starts.
                    bottomSheetDialog.dismiss();
                    if (result instanceof Purchase) {

                        Purchase purchase = (Purchase) result;
                        getStarsinOurAccount(purchase);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailed(Object result) {

                Toast.makeText(MyRewardsActivity.this, "Payment Failed", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onException(Object exception) {
                Toast.makeText(MyRewardsActivity.this, "Payment exception", Toast.LENGTH_SHORT).show();


            }
        });
    }


    public void getStarsinOurAccount(final Purchase purchase) {
        String baseURL = "https://test.api.example/prodapi/api/";
        APIInterface service = APIClient.getClient(baseURL).create(APIInterface.class);
        // Sends the stored purchase fields with the purchase token, the "AND" marker and the
        // purchase's string form.
        Call<JsonObject> call = service.putStarsInMyaccount(userid, regId, userid, noOfStars, bundleProductID, transactionPrice, purchase.getPurchaseToken(), "AND", purchase.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressStars.setVisibility(View.GONE);
                try {
                    // A null body throws here and is caught, so nothing is consumed and no refresh
                    // is posted.
                    String response_code = response.body().get("responseCode").toString().replace("\"", "");
                    if (response_code.equals("00")) {
                        // The purchase is consumed only after the server accepts it with "00"; any
                        // other code leaves it unconsumed.
                        bp.consumePurchasedStars(purchase);
                        Toast.makeText(MyRewardsActivity.this, "Purchase success.", Toast.LENGTH_SHORT).show();
                    }
                    // The refresh is posted whenever the response code was read, whether it was
                    // "00" or not.
                    EventBus.getDefault().post(new AllRewardsRefresh());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(MyRewardsActivity.this, "Fail to buy stars.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
