/*
 * Lists the vouchers the signed-in user has redeemed. onCreate shows a progress layout and calls
 * fetchMyVouchers. That method posts the user's id and email as JSON through Retrofit and handles
 * the reply in an asynchronous callback. A reply with code "00" and a non-empty list replaces
 * voucherList and builds the RecyclerView. Any other reply hides the progress and shows the "no
 * vouchers" text, while a network failure shows a toast instead.
 */
package com.me.digicita.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.me.digicita.Adapters.VoucherListAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.MyFeedResponseModel;
import com.me.digicita.Models.VoucherRedemptionRequestModel;
import com.me.digicita.Models.VoucherRedemptionResponseModel;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewMyVouchersActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    VoucherListAdapter voucherListAdapter;
    /**
     * Starts empty and is replaced wholesale by the server list just before the adapter is
     * created, so the adapter only ever sees a filled list.
     */
    ArrayList<VoucherRedemptionResponseModel> voucherList = new ArrayList<>();
    private DatabaseHandler db;
    ImageView back;
    LinearLayout voucherProgressLayout;
    TextView noVoucherRedeemedTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_my_vouchers);

        db = new DatabaseHandler(ViewMyVouchersActivity.this);
        back=findViewById(R.id.voucher_back);
        voucherProgressLayout=findViewById(R.id.voucher_progress_Layout);
        // The progress layout stays visible until one of the Retrofit callbacks hides it.
        voucherProgressLayout.setVisibility(View.VISIBLE);
        noVoucherRedeemedTv=findViewById(R.id.no_vouchers_redeemed_tv);
        back.setOnClickListener(view -> {
            onBackPressed();
        });

        fetchMyVouchers();
    }


    /**
     * A new adapter is built on each call, over whatever list voucherList points to at that
     * moment, so voucherList must be assigned first.
     */
    private void initVoucherRecycler() {
        voucherListAdapter = new VoucherListAdapter(ViewMyVouchersActivity.this,voucherList);
        recyclerView = findViewById(R.id.voucher_recycler);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(voucherListAdapter);
    }


    public void fetchMyVouchers() {
        try {
            VoucherRedemptionRequestModel voucherRedemptionRequestModel = new VoucherRedemptionRequestModel();
            voucherRedemptionRequestModel.UserID = db.getProfileData().getPk_UserId();
            voucherRedemptionRequestModel.UserEmailID = db.getProfileData().getS_EmailID();
            // Empty code and type leave the request unfiltered by subscription or voucher kind as
            // far as this side is concerned.
            voucherRedemptionRequestModel.SubscriptionCode = "";
            voucherRedemptionRequestModel.VoucherType = "";
            // The model is serialised with Gson, then round-tripped through JSONObject before
            // being wrapped as an application/json body.
            String json = new Gson().toJson(voucherRedemptionRequestModel);
            Log.e("<<fetchMyVouchersTT", json);
            JSONObject jsonObject = new JSONObject(json);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<MyFeedResponseModel<VoucherRedemptionResponseModel>> call = APIClient
                    .getClient("https://app.example/production/api/Webhook/").create(APIInterface.class)
                    .getVoucherList(body);
            call.enqueue(new Callback<MyFeedResponseModel<VoucherRedemptionResponseModel>>() {
                @Override
                public void onResponse(Call<MyFeedResponseModel<VoucherRedemptionResponseModel>> call, Response<MyFeedResponseModel<VoucherRedemptionResponseModel>> response) {
                    // An empty list is handled like a missing body. Even a "00" reply with zero
                    // vouchers ends in the "no vouchers" text.
                    if (response.body() != null && response.body().responseData != null && response.body().responseData.size() != 0) {
                        // "00" is the server's success code; any other code, or a null one, shows
                        // the "no vouchers" text.
                        if (response.body().responseCode != null && response.body().responseCode.equals("00")) {
                            voucherProgressLayout.setVisibility(View.GONE);
                            noVoucherRedeemedTv.setVisibility(View.GONE);
                            // The reference is swapped before initVoucherRecycler so the new
                            // adapter is built over the server's list.
                            voucherList = response.body().responseData;
                            initVoucherRecycler();

                            Log.e("<<fetchMyVouchersSucc", response.body().responseData.toString());
                        } else {
                            voucherProgressLayout.setVisibility(View.GONE);
                            noVoucherRedeemedTv.setVisibility(View.VISIBLE);
                            Log.e("<<fetchMyVouchersError", " error : " + response);
                        }
                    } else {
                        voucherProgressLayout.setVisibility(View.GONE);
                        noVoucherRedeemedTv.setVisibility(View.VISIBLE);
                        Log.e("<<fetchMyVouchersError1", " error : " + "body null");
                    }
                }

                @Override
                public void onFailure(Call<MyFeedResponseModel<VoucherRedemptionResponseModel>> call, Throwable t) {

                    // A transport failure hides the progress but leaves the "no vouchers" text
                    // hidden, so only the toast tells the user.
                    voucherProgressLayout.setVisibility(View.GONE);
                    Toast.makeText(ViewMyVouchersActivity.this, "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
                    Log.e("<<fetchMyVouchersFailed", "error : " + t.getLocalizedMessage());

                }
            });

        } catch (Exception exe) {
            // Covers failures while building the request, such as reading the profile or
            // serialising the model.
            Toast.makeText(ViewMyVouchersActivity.this, "Oops! Something went wrong. Try again in sometime", Toast.LENGTH_SHORT).show();
            Log.e("<<fetchMyVouchersExptn", String.valueOf(exe.getLocalizedMessage()));
            exe.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Closes the screen directly, and the toolbar back arrow reaches this same path.
        ViewMyVouchersActivity.this.finish();
    }


}
