/*
 * Shows the publication subscription plans fetched from the server and lets the user pick one,
 * asking for an amount when the plan is not the free one. After the view is created, the fragment
 * registers on EventBus, reads the profile from the local database and requests the plans. The
 * response fills subcriptionplans and builds the list adapter. A plan choice arrives as a sticky
 * EventPlanSelectedOnCreatePub, which drives initrecycler: the free plan is selected at once,
 * while any other opens a bottom sheet whose Done button checks the amount and turns it into a
 * star count. The host reads the result through getSubcriptionplan, getNumberOfStars and
 * getAuthorlist.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.me.digicita.Adapters.CoAuthorAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.EventPlanSelectedOnCreatePub;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.Subcriptionplans;
import com.me.digicita.Utilities.AppInfo;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Publication.Subcriptionplanholder;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class NewPubSetttingsFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RelativeLayout relativee;
    ScrollView sv;
    TextView txt_sub_subsciption;
    TextView txtsubcriptiontv;
    /**
     * Compared as a string against each plan's publicationPlanID; a plan with this ID is selected
     * without asking for an amount.
     */
    public static final String FREE_PUBLICATION_PLAN_ID = "22";
    public static int RESULTFROMINVITE = 101;
    ProgressBar pbHeaderProgress;
    private RecyclerView plans;

    private int SELECTED_PRICING_OPTION = 0;
    /**
     * Filled once by getpublicationplans and after that only changed in place: initrecycler, the
     * Done button and resetSubscriptionPlanList rewrite the selection, amount and star fields, and
     * each is followed by notifyDataSetChanged.
     */
    ArrayList<Subcriptionplans> subcriptionplans = new ArrayList<>();
    ArrayList<Following_horizontal> authorlist = new ArrayList<>();
    Subcriptionplanholder subcriptionplanholder;
    TextView add_co_author_tv;
    CircleImageView inc_user_img;
    TextView inc_txt_userName;
    TextView fullname;
    AppCompatActivity appCompatActivity;
    CoAuthorAdapter coAuthorAdapter;
    private String image_url = "";

    private String publication_Id = "";
    private String Publication_Name = "";
    private String fName1 = "";
    /**
     * Price of one star. It starts at 10 and is replaced by the perStarPrice of the last plan in
     * the server response, and an amount must divide evenly by it.
     */
    private int perStarPrice = 10;
    private String penname;
    private String userimg;
    /**
     * Index of the last chosen plan, set from the plan event; getSubcriptionplan reads this index,
     * not the isselected flags.
     */
    int selectedpos = 0;
    private String name;
    private String pk_userId;
    private String interestCategories="";
    private String imageName="";
    private boolean isEditPublication;
    DatabaseHandler db;
    private boolean isImageSelected;

    /**
     * Tells whether the plan request is still pending, because the bar is hidden only when the
     * plans arrive with code "00". It needs the view to exist, since pbHeaderProgress is bound in
     * initView.
     */
    public boolean getProgressVisiblity() {

        return pbHeaderProgress.getVisibility() == View.VISIBLE;
    }

    /**
     * Stars bought by the last confirmed amount, the amount divided by perStarPrice. It stays 0
     * until Done succeeds and is not cleared when the selection is reset.
     */
    private int numberOfStars;
    TextView txt_writenby;
    TextView txt_aut_note;
    private String mParam1;
    public int getNumberOfStars() {
        return numberOfStars;
    }

    public ArrayList<Following_horizontal> getAuthorlist() {
        return authorlist;
    }


    /**
     * Returns the plan at selectedpos; before the plans load the list is empty and this throws
     * IndexOutOfBoundsException.
     */
    public Subcriptionplans getSubcriptionplan() {
        return subcriptionplans.get(selectedpos);
    }

    private String mParam2;

    public static NewPubSetttingsFragment newInstance() {
        return new NewPubSetttingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appCompatActivity = (AppCompatActivity) context;
    }

    public NewPubSetttingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_pub_setttings, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The guard stops a second registration when the view is rebuilt, since unregistering
        // happens only in onDestroy. As a sticky subscriber, the fragment receives the last posted
        // plan event right here on registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Profile values are read before getpublicationplans, which sends pk_userId with the
        // request.
        db = new DatabaseHandler(appCompatActivity);

        userimg = db.getProfileData().getS_ProfileImage();
        pk_userId = db.getProfileData().getPk_UserId();
        // The pen name is kept with every "@" removed.
        penname = db.getProfileData().getPenName().replace("@", "");
        name = db.getProfileData().getS_FirstName();

        getpublicationplans();

    }


    /**
     * Binds only the views the plan list needs and applies the Roboto typefaces; it runs from
     * onCreateView, so appCompatActivity must already be set by onAttach.
     */
    private void initView(View view) {

        sv = (ScrollView) view.findViewById(R.id.sv);
        plans = (RecyclerView) view.findViewById(R.id.plans);
        txtsubcriptiontv = (TextView) view.findViewById(R.id.txtsubcriptiontv);
        txt_sub_subsciption = (TextView) view.findViewById(R.id.txt_sub_subsciption);
        pbHeaderProgress = view.findViewById(R.id.pbHeaderProgress);
        txt_sub_subsciption.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        txtsubcriptiontv.setTypeface(CommonMethods.robotoBold(appCompatActivity));

    }

    private void getpublicationplans() {
        APIInterface apiInterface = APIClient.getClient("https://test.app.example/prodapi/api/").create(APIInterface.class);
        // Sends the user ID and the token from AppInfo.getFbToken(). On Android, enqueue runs the
        // call off the main thread and delivers the callback on the main thread, so onResponse can
        // touch views.
        Call<JsonObject> call = apiInterface.GetStarBundlesForDeviceType(pk_userId, AppInfo.getInstance().getFbToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Gson's toString keeps the JSON quotes around a string value, so they are
                    // stripped before comparing with "00". A null body throws here and ends in the
                    // catch below.
                    String statusCode = response.body().get("responseCode").toString().replace("\"", "");

                    if (statusCode.equals("00")) {
                        // The Gson body is parsed again with org.json. responseData is read as a
                        // string and parsed into an array, so it is accepted either as a JSON
                        // array or as a string that holds one.
                        JSONObject jsonmainObject = new JSONObject(new JSONTokener(response.body().toString())
                                .nextValue().toString());
                        JSONArray responsearray = new JSONArray(jsonmainObject.getString("responseData"));
                        pbHeaderProgress.setVisibility(View.GONE);

                        for (int i = 0; i < responsearray.length(); i++) {
                            JSONObject jsonobjects = responsearray.getJSONObject(i);
                            Subcriptionplans subcriptionplan = new Subcriptionplans();

                            // Only the first plan starts selected and keeps its server price;
                            // every later plan gets an empty price.
                            if (i == 0) {
                                subcriptionplan.setIsselected(true);
                                subcriptionplan.setPrice(jsonobjects.getString("price"));
                                subcriptionplan.setPublicationPlanID(jsonobjects.getString("publicationPlanID"));
                            } else {
                                subcriptionplan.setIsselected(false);
                                subcriptionplan.setPublicationPlanID(jsonobjects.getString("publicationPlanID"));
                                subcriptionplan.setPrice("");
                            }

                            subcriptionplan.setDeviceType(jsonobjects.getString("deviceType"));
                            subcriptionplan.setName(jsonobjects.getString("name"));
                            subcriptionplan.setDescription(jsonobjects.getString("description"));
                            subcriptionplan.setFrequency(jsonobjects.getString("frequency"));
                            subcriptionplan.setBundleProductID("");
                            subcriptionplan.setDiscountType(jsonobjects.getString("discountType"));
                            subcriptionplan.setDiscountPrice(jsonobjects.getString("discountPrice"));
                            subcriptionplan.setNumberOfStars("0");
                            subcriptionplan.setShowChangeAmount(false);
                            subcriptionplan.setUserSelectedPrice("0");
                            // Overwritten on every row, so with rows at 10 and then 20 per star,
                            // the sheet uses 20, the value from the last row.
                            perStarPrice = jsonobjects.getInt("perStarPrice");
                            subcriptionplans.add(subcriptionplan);
                        }

                        // The adapter is built once the list is complete; later selection changes
                        // reuse it through notifyDataSetChanged.
                        initrecycler(0, true);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * With isfirsttime, the adapter and layout manager are created; otherwise pos is the chosen
     * plan and its flags are rewritten before the redraw. Worked case: choosing a plan with ID
     * "22" sets its price, amount and stars to "0" and selects it, while every other plan is
     * cleared; choosing any other ID selects only pos and opens the amount sheet. The else branch
     * uses subcriptionplanholder, so it must follow a first-time call.
     */
    private void initrecycler(int pos, Boolean isfirsttime) {
        if (isfirsttime) {
            subcriptionplanholder = new Subcriptionplanholder(appCompatActivity,
                    subcriptionplans);
            plans.setLayoutManager(new LinearLayoutManager(appCompatActivity));
            plans.setAdapter(subcriptionplanholder);
        } else {
            // The free plan is selected directly; paid plans ask for an amount
            if (subcriptionplans.get(pos).getPublicationPlanID().equals(FREE_PUBLICATION_PLAN_ID)) {
                // Matches by ID, not by pos, so every entry that carries the free ID becomes
                // selected.
                for (int i = 0; i < subcriptionplans.size(); i++) {
                    if (subcriptionplans.get(i).getPublicationPlanID().equals(FREE_PUBLICATION_PLAN_ID)) {
                        subcriptionplans.get(i).setPrice("0");
                        subcriptionplans.get(i).setIsselected(true);
                        subcriptionplans.get(i).setShowChangeAmount(false);
                        subcriptionplans.get(i).setUserSelectedPrice("0");
                        subcriptionplans.get(i).setNumberOfStars("0");
                    } else {
                        subcriptionplans.get(i).setIsselected(false);
                        subcriptionplans.get(i).setUserSelectedPrice("0");
                        subcriptionplans.get(i).setShowChangeAmount(false);
                    }
                }
            } else {
                // A paid plan is marked selected before an amount is confirmed. The sheet's
                // dismiss listener clears the selection again if Done confirmed no amount.
                for (int i = 0; i < subcriptionplans.size(); i++) {
                    subcriptionplans.get(i).setIsselected(false);
                }

                subcriptionplans.get(pos).setIsselected(true);
                subcriptionplans.get(pos).setUserSelectedPrice("0");
                subcriptionplans.get(pos).setShowChangeAmount(false);
                // userSelectedPrice was just set to "0", so on this path the sheet opens with an
                // empty field showing only the hint.
                bottomSheetforSubscription(subcriptionplans.get(pos).getName(), subcriptionplans.get(pos).getDescription(), subcriptionplans.get(pos).getUserSelectedPrice(), pos);
            }

            // Runs after either branch; for a paid plan, the sheet is already showing when the
            // list redraws.
            subcriptionplanholder.notifyDataSetChanged();
        }
    }

    /**
     * Opens the amount sheet for the plan at pos. Done writes the amount and star count into that
     * plan, and the dismiss listener clears every plan when the sheet closes without a confirmed
     * amount.
     */
    private void bottomSheetforSubscription(String planName, String description, String userSelectedPrice, int pos) {

        final BottomSheetDialog dialog = new BottomSheetDialog(appCompatActivity, R.style.BottomSheetDialog);
        final View sheetView = LayoutInflater.from(appCompatActivity).inflate(R.layout.show_subscription_amount, null);

        dialog.setContentView(sheetView);
        dialog.show();
        TextView txtTitle = sheetView.findViewById(R.id.txt_title);
        EditText edit_amount = sheetView.findViewById(R.id.edit_amount);
        TextView txt_warning = sheetView.findViewById(R.id.txt_warning);
        edit_amount.setHint("Amount should be Multiples of " + perStarPrice);
        TextView txtDescription = sheetView.findViewById(R.id.txt_unsubScribe_desc);
        Button btn_done = sheetView.findViewById(R.id.btn_done);
        txtTitle.setTypeface(CommonMethods.robotoregular(appCompatActivity));
        txtDescription.setTypeface(CommonMethods.robotoregular(appCompatActivity));

        txt_warning.setTypeface(CommonMethods.loraRegular(appCompatActivity));

        txtDescription.setText(description);
        txtTitle.setText("Select Amount (" + planName + ")");

        // Prefills only an earlier real amount; an empty value or "0" leaves the hint visible.
        if (!TextUtils.isEmpty(userSelectedPrice) && !userSelectedPrice.equals("0")) {
            edit_amount.setText(userSelectedPrice);
        }
        // Runs on every dismissal, including the dismiss() call made by Done. Only Done sets
        // showChangeAmount, after all its checks pass, so a confirmed selection survives and any
        // other dismissal clears the plan.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // pos is captured from the enclosing call, so the listener checks the plan this
                // sheet was opened for.
                if (!subcriptionplans.get(pos).isShowChangeAmount()) {
                    subcriptionplans.get(pos).setIsselected(false);
                    resetSubscriptionPlanList(pos);
                    subcriptionplanholder.notifyDataSetChanged();
                }
            }
        });
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String amount = edit_amount.getText().toString();
                    // The amount must be non-empty, must not start with "0" (so "0" and "050"
                    // fail), and must be a multiple of 10. Non-digits or a value beyond int range
                    // make parseInt throw, which the catch below logs with no toast.
                    if (!TextUtils.isEmpty(amount) && !amount.startsWith("0") && Integer.parseInt(amount) % 10 == 0) {

                        int userAmountEntered = Integer.parseInt(amount);
                        // The upper bound is inclusive: 5000 passes, while 5010 shows the warning
                        // and keeps the sheet open.
                        if (userAmountEntered > 5000) {
                            txt_warning.setVisibility(View.VISIBLE);
                            txt_warning.setText("*Amount cannot be greater than 5000");
                        } else {
                            // A second check against the server's per-star price. With
                            // perStarPrice 10, "250" gives 25 stars; with perStarPrice 25, "30"
                            // passes the check for 10 but fails here.
                            if (userAmountEntered % perStarPrice == 0) {
                                numberOfStars = userAmountEntered / perStarPrice;
                                txt_warning.setVisibility(View.GONE);

                                for (int i = 0; i < subcriptionplans.size(); i++) {
                                    if (pos == i) {
                                        // The first plan's price is also set to "0" when it is the
                                        // one confirmed.
                                        if (pos == 0) {
                                            subcriptionplans.get(i).setPrice("0");
                                        }
                                        subcriptionplans.get(i).setIsselected(true);

                                    } else {
                                        // Every other plan loses its selection and its
                                        // confirmed-amount flag.
                                        subcriptionplans.get(i).setIsselected(false);
                                        subcriptionplans.get(i).setShowChangeAmount(false);
                                    }
                                }

                                CommonMethods.hideKeyboard(appCompatActivity, view);
                                // Dialog.dismiss delivers the dismissal as a posted message, so
                                // the listener runs after this handler returns and already sees
                                // showChangeAmount set to true below, which keeps the confirmed
                                // plan selected.
                                dialog.dismiss();
                                subcriptionplans.get(pos).setIsselected(true);
                                // Stores the entered text and the derived star count on the chosen
                                // plan, where the host reads them.
                                subcriptionplans.get(pos).setUserSelectedPrice(amount);
                                subcriptionplans.get(pos).setShowChangeAmount(true);
                                subcriptionplans.get(pos).setNumberOfStars(String.valueOf(numberOfStars));
                                subcriptionplanholder.notifyDataSetChanged();


                            } else {
                                txt_warning.setVisibility(View.VISIBLE);
                                txt_warning.setText("*Amount should be in multiples of " + perStarPrice);
                            }
                        }

                    } else {
                        Toast.makeText(appCompatActivity, "Enter valid amount", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("<>THINKLY", "error while entering amount : " + e.getLocalizedMessage());
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Clears the selection, amount and stars on every plan, so after a cancelled sheet no plan is
     * selected, not even the first one that started selected.
     */
    private void resetSubscriptionPlanList(int pos) {
        for (int i = 0; i < subcriptionplans.size(); i++) {
            subcriptionplans.get(i).setIsselected(false);
            subcriptionplans.get(i).setShowChangeAmount(false);
            subcriptionplans.get(i).setUserSelectedPrice("0");
            subcriptionplans.get(i).setNumberOfStars("0");
        }
    }


    // Called on the main thread when a plan is selected
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlanSelectedOnCreatePub eventPlanSelectedOnCreatePub) {
        try {
            selectedpos = eventPlanSelectedOnCreatePub.getPos();
            initrecycler(selectedpos, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The check makes this safe to call even if onViewCreated never registered the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
