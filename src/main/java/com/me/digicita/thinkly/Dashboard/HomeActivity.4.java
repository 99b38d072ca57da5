package com.me.digicita.thinkly.Dashboard;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.me.digicita.Adapters.HomeViewPagerAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.Eventback;
import com.me.digicita.Interfaces.changeChannelNameinNavDrawer;
import com.me.digicita.Models.VoucherRedemptionRequestModel;
import com.me.digicita.Models.VoucherRedemptionResponseModel;
import com.me.digicita.Models.VoucherResponseModel;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.NewPost.TagUserListAdapter;
import com.me.digicita.thinkly.NewPost.TagUserListPojo;
import com.me.digicita.thinkly.R;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is the home screen hosting the feed pager. The stored preference
 * "FragmentSelectedInMyFeed", whose values are "MyFeedFragment", "AllThinkliesFragment" and
 * "CURATED", selects the feed page and the header label.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener,
    TabLayout.OnTabSelectedListener, GoogleApiClient.OnConnectionFailedListener, InAppUpdateManager.InAppUpdateHandler {

    private HomeViewPagerAdapter homeViewPagerAdapter;

    TagUserListAdapter adapter;
    /**
     * This flag is cleared once the channel list has been scrolled to its last item.
     */
    private boolean is_loadingChannels;
    private TextView txt_no_channel;
    private ProgressBar pbHeaderProgress_channel;
    private PopupWindow popupWindow;
    private RecyclerView mRecyclerView, popup_recycler;
    ArrayList<TagUserListPojo> tagUserArrayList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private boolean IS_SEND_SMS;
    private  ViewPager viewPager;
    private Dialog reasonDialog;
    private DatabaseHandler db;
    /**
     * This is set only by a successful voucher validation.
     */
    String publicationID;
    private TextView imghometxt;
    private ImageView imgHome;

    changeChannelNameinNavDrawer interFaceObj;


    /**
     * This sends the entered subscription code for validation. On success it swaps the redeem
     * layout for the redeemed layout. Every outcome hides the validation progress bar.
     */
    public void validateVoucher(TextView subscriptionCodeEt,LinearLayout voucherRedeemedParentLayout, LinearLayout redeemVoucherParentLayout, ProgressBar validateVoucherProgress, TextInputLayout layout2) {

        VoucherRedemptionRequestModel voucherRedemptionRequestModel = new VoucherRedemptionRequestModel();
        voucherRedemptionRequestModel.UserID = db.getProfileData().getPk_UserId();
        voucherRedemptionRequestModel.UserEmailID = db.getProfileData().getS_EmailID();
        voucherRedemptionRequestModel.SubscriptionCode = subscriptionCodeEt.getText().toString();
        voucherRedemptionRequestModel.VoucherType = "SUBSCRIPTION";

        Gson gson = new Gson();
        String models1 = gson.toJson(voucherRedemptionRequestModel);

        Log.e("<<validateVoucherTT", models1);

        try {
            // Parsing the serialised model can throw, and that failure lands in the catch below.
            JSONObject jsonObject = new JSONObject(models1);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    jsonObject.toString());

            String url = "https://backend.example/production/api/Webhook/";
            //validate voucher
            Call<VoucherResponseModel> getSubscription = APIClient.getClient(url).create(APIInterface.class).validateVoucher(body);

            getSubscription.enqueue(new Callback<VoucherResponseModel>() {
                @Override
                public void onResponse(Call<VoucherResponseModel> call, Response<VoucherResponseModel> response) {
                    validateVoucherProgress.setVisibility(View.GONE);
                    // Retrofit returns a null body for non-2xx responses, and for those this
                    // returns after hiding the progress bar, with no message shown to the user.
                    if (response.body() == null) {
                        Log.e("<<validateVoucherError1", " error : body null");
                        return;
                    }
                    // Only the response code "00" counts as success. Any other code, or a null
                    // code, shows the server's message as an error on the code field.
                    if (response.body().responseCode != null && response.body().responseCode.equals("00")) {
                        //Success
                        VoucherRedemptionResponseModel voucherRedemptionResponseModel = response.body().responseData;

                        // The publication from a redeemed voucher is kept in a field so later code
                        // in the activity can use it.
                        publicationID = voucherRedemptionResponseModel.PublicationID;

                        redeemVoucherParentLayout.setVisibility(View.GONE);
                        voucherRedeemedParentLayout.setVisibility(View.VISIBLE);

                        Log.e("<<validateVoucherSucc", response.body().responseData.toString());

                    } else {
                        subscriptionCodeEt.setError(response.body().responseMessage);
                        Log.e("<<validateVoucherError", " error : " + response);
                    }
                }

                @Override
                public void onFailure(Call<VoucherResponseModel> call, Throwable t) {
                    validateVoucherProgress.setVisibility(View.GONE);
                    Toast.makeText( HomeActivity.this, "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
                    Log.e("<<validateVoucherFailed", "error : " + t.getLocalizedMessage());

                }
            });

        } catch (Exception e) {
            validateVoucherProgress.setVisibility(View.GONE);
            Toast.makeText( this, "Oops! Something went wrong. Try again in sometime", Toast.LENGTH_SHORT).show();
            Log.e("<<validateVoucherExptn", e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    private void showShoutoutPopup(final String channelId, String channel, int message_length) {


        // Each call replaces the dialog held in this field, and the button listeners dismiss
        // whichever dialog the field holds when they are clicked.
        reasonDialog = new Dialog(HomeActivity.this, R.style.NewDialog);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setContentView(R.layout.dialog_channel_shoutout);
        // The dialog cannot be dismissed with Back. Only Cancel or Continue closes it.
        reasonDialog.setCancelable(false);

        Button btn_cancel = (Button) reasonDialog.findViewById(R.id.btn_cancel);
        Button btn_Continue = (Button) reasonDialog.findViewById(R.id.btn_Continue);
        ImageView img_btn_sendMessg = (ImageView) reasonDialog.findViewById(R.id.img_btn_sendMessg);
        final EditText edit_take_response = (EditText) reasonDialog.findViewById(R.id.edit_take_response);
        TextView tv_title = (TextView) reasonDialog.findViewById(R.id.tv_title);
        TextView txt_send_sms = (TextView) reasonDialog.findViewById(R.id.txt_send_sms);
        tv_title.setTypeface(CommonMethods.loraBold(this));
        txt_send_sms.setTypeface(CommonMethods.robotoregular(this));
        edit_take_response.setTypeface(CommonMethods.loraRegular(this));

        int length = 140;

        // Shout-outs are capped at 140 characters in total, and this field gets the remainder. For
        // example, a message_length of 40 leaves 100, a message_length of 140 leaves 0, and a
        // negative or over-140 length falls back to a fixed 50.
        if (message_length >= 0 && message_length <= 140) {
            length = 140 - message_length;
        } else {
            length = 50;
        }
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(length);
        edit_take_response.setFilters(filterArray);

        tv_title.setText(String.format("Shout out to %s", channel));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();

            }
        });
        img_btn_sendMessg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS toggle lives in an activity field, so its state carries over to the next
                // shout-out dialog.
                if (IS_SEND_SMS) {
                    img_btn_sendMessg.setImageResource(R.drawable.toggle_switch_off);
                    IS_SEND_SMS = false;
                } else {
                    img_btn_sendMessg.setImageResource(R.drawable.toggle_switch_on);
                    IS_SEND_SMS = true;
                }

            }
        });
        btn_Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed on even when it is empty. No check is made before
                // afterValidate.
                String text = edit_take_response.getText().toString();
                reasonDialog.dismiss();
                afterValidate(channelId,text);


            }
        });

        reasonDialog.show();
    }

    // Fetches the tab config from the given url and opens the default tab
    public void Configtab(String url) {
        // A new Volley queue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(HomeActivity.this);
        CommonMethods.saveStringPreferences(this, "5", "5");
        CommonMethods.saveStringPreferences(this, "Y", "N");
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The loading dialog is dismissed before parsing, and the catch
                            // dismisses it again, so it closes whether or not parsing succeeds.
                            CommonMethods.dismissDialog(HomeActivity.this);
                            String jsonData = response;
                            // The response is tokenised and then re-parsed as an object, so only a
                            // top-level JSON object gets past here. An array or a bare value
                            // throws, and the catch below still builds the pager.
                            JSONObject jObject = new JSONObject(new JSONTokener(jsonData).nextValue().toString());
                            // If "defaultTab" is absent, this success path returns without
                            // initialising the pager at all. An unrecognised value instead builds
                            // the pager from the previously stored choice.
                            if (jObject.has("defaultTab")) {
                                String defaultTab = jObject.getString("defaultTab");
                                if (defaultTab.equalsIgnoreCase("MyFeed")) {
                                    SharedPreferenceStore.storeValue(HomeActivity.this.getApplicationContext(), "FragmentSelectedInMyFeed", "MyFeedFragment");
                                    initViewPagerAccToMenuSelected();
                                } else if (defaultTab.equalsIgnoreCase("All")) {
                                    SharedPreferenceStore.storeValue(HomeActivity.this.getApplicationContext(), "FragmentSelectedInMyFeed", "AllThinkliesFragment");
                                    initViewPagerAccToMenuSelected();
                                } else if (defaultTab.equalsIgnoreCase("Curated")) {
                                    SharedPreferenceStore.storeValue(HomeActivity.this.getApplicationContext(), "FragmentSelectedInMyFeed", "CURATED");
                                    initViewPagerAccToMenuSelected();
                                } else {

                                    initViewPagerAccToMenuSelected();
                                }

                            }


                        } catch (Exception ex) {
                            CommonMethods.dismissDialog(HomeActivity.this);
                            ex.printStackTrace();
                            initViewPagerAccToMenuSelected();
                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {


            @Override

            public void onErrorResponse(VolleyError error) {
                // After a network error the pager is still built from the stored choice, so the
                // screen is not left without content.
                initViewPagerAccToMenuSelected();
                CommonMethods.dismissDialog(HomeActivity.this);


            }
        }

        );
        // Adding request to request queue
        queue.add(postRequest);
    }

    public void showPopup(View view) {
        LayoutInflater layoutInflater = (LayoutInflater) getLayoutInflater();
        View customView = layoutInflater.inflate(R.layout.popup_switch_publication, null);

        // The popup size is fixed in pixels, not dp, so its apparent size varies with screen
        // density.
        popupWindow = new PopupWindow(customView, 400, 500);

        // This transparent background is replaced by the plain ColorDrawable set further down,
        // before the popup is shown.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(true);
        pbHeaderProgress_channel = (ProgressBar) customView.findViewById(R.id.pbHeaderProgress_channel);
        mRecyclerView = (RecyclerView) customView.findViewById(R.id.popup_recycler);
        txt_no_channel = (TextView) customView.findViewById(R.id.txt_no_channel);

        layoutManager = new LinearLayoutManager(HomeActivity.this);

         /* attach scroll listener to recycler view */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (is_loadingChannels) {
                    if (dy > 0) //check for scroll down
                    {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                        // The end of the list has been reached when the visible count plus the
                        // first visible position covers every item. For example, 5 visible rows
                        // starting at position 5 of 10 items clear the flag. This check runs only
                        // while scrolling down.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                            is_loadingChannels = false;
                        }
                    }
                }

            }
        });

        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new TagUserListAdapter(HomeActivity.this, tagUserArrayList,interFaceObj);
        homeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());
        // Each time the popup opens, a fresh pager adapter is created and the pager is rebuilt
        // from the stored menu choice.
        initViewPagerAccToMenuSelected();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        popupWindow.setFocusable(true);


        popupWindow.setBackgroundDrawable(new ColorDrawable());


        int location[] = new int[2];

        // Get the anchor view's location
        view.getLocationOnScreen(location);

        // Using location, the PopupWindow will be displayed right under anchorView
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0], location[1] + view.getHeight());

        // The channel list field is shared across popups, so it is cleared before the new request.
        // This keeps entries from an earlier popup out of this one.
        if (!tagUserArrayList.isEmpty()) {
            tagUserArrayList.clear();
            adapter.notifyDataSetChanged();
        }

          /* show default loader in center and call service */
        pbHeaderProgress_channel.setVisibility(View.VISIBLE);
        showChannelOnPopupList("0", "10");
    }


    /**
     * Because the subscription is sticky, the last posted Eventback is delivered even if it was
     * posted before this activity registered. MAIN is required because the handler touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Eventback event) {
        try {
            SharedPreferenceStore.storeValue(getApplicationContext(),
                    "FragmentSelectedInMyFeed", "AllThinkliesFragment");
            imgHome.setImageResource(R.drawable.allntresr);
            imghometxt.setText("All Thinklies");
            Log.e("Home", "called from launch");

            // The toast appears only when the user was on another page. The pager is moved to page
            // 0, the All Thinklies page, in every case.
            if (viewPager.getCurrentItem() != 0) {
                Toast.makeText( this, "Publishing your Thinkly...", Toast.LENGTH_LONG).show();
            }
            viewPager.setCurrentItem(0);

        }catch (Exception e) {
            e.printStackTrace();
            Log.e(">>TTTTT", "publish post error : " + e.getLocalizedMessage());
        }
    }


    //openMenuPopUp
    private void openMenuPopUp() {



        android.app.Dialog alertDialogBuilder = new android.app.Dialog(
                new ContextThemeWrapper(
                         HomeActivity.this,
                        R.style.NewDialogMyFeed));
        View dialgView = getLayoutInflater().inflate(R.layout.dialog_home_my_feed_menu, null);


        alertDialogBuilder.addContentView(dialgView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialogBuilder.setCancelable(false);
        // This call lets a touch outside the dialog cancel it, even though setCancelable(false)
        // was called above.
        alertDialogBuilder.setCanceledOnTouchOutside(true);
        Window window = alertDialogBuilder.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Gravity is set on both the params and the window, and the params are applied again by
        // setAttributes below.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.x = 0;   //x position
        // With BOTTOM gravity, y is measured up from the bottom edge, so the menu floats 75 pixels
        // above the bottom of the screen.
        wlp.y = 75;   //y position
        // The AND keeps only the FLAG_ALLOW_LOCK_WHILE_SCREEN_ON bit of the window's existing
        // flags and clears every other flag, including any the dialog theme had set.
        wlp.flags &= WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        window.setAttributes(wlp);

        LinearLayout myFeedLayout = (LinearLayout) dialgView.findViewById(R.id.menu_my_feed_layout);
        LinearLayout allThinkliesLayout = (LinearLayout) dialgView.findViewById(R.id.menu_all_thinklies_layout);
        LinearLayout curatted_list = (LinearLayout) dialgView.findViewById(R.id.menu_curatted_layout);


        // An analytics event is logged every time the menu opens, before any choice is made.
        CommonMethods.logIntoAnalyticsForShareClicked(HomeActivity.this, db, "", "feed_clicked", "FEED_CLICK");




        String SelectedFragmentInMyFeed = SharedPreferenceStore.getValue(getApplicationContext(),
                "FragmentSelectedInMyFeed", "AllThinkliesFragment");
        // The menu highlight and the header label follow the stored choice. An unrecognised stored
        // value leaves no row highlighted and the header unchanged.
        if (SelectedFragmentInMyFeed.equalsIgnoreCase("MyFeedFragment")) {
            myFeedLayout.setBackgroundResource(R.drawable.menu_my_feed_orange_rounded_bg);
            allThinkliesLayout.setBackgroundResource(R.color.white);
            curatted_list.setBackgroundResource(R.color.white);
            imgHome.setImageResource(R.drawable.my_feed_icon);
            imghometxt.setTextColor(getResources().getColor(R.color.color_black));
            imghometxt.setText("My Feed");

        } else if (SelectedFragmentInMyFeed.equalsIgnoreCase("CURATED")) {
            curatted_list.setBackgroundResource(R.drawable.menu_my_feed_orange_rounded_bg);
            myFeedLayout.setBackgroundResource(R.color.white);
            allThinkliesLayout.setBackgroundResource(R.color.white);
            imgHome.setImageResource(R.drawable.ic_curated_enable);
            imghometxt.setTextColor(getResources().getColor(R.color.color_black));
            // The trailing space in this label matches the one used in the Curated click handler.
            imghometxt.setText("Curated ");
        } else if (SelectedFragmentInMyFeed.equalsIgnoreCase("AllThinkliesFragment")) {
            allThinkliesLayout.setBackgroundResource(R.drawable.menu_my_feed_orange_rounded_bg);
            myFeedLayout.setBackgroundResource(R.color.white);
            curatted_list.setBackgroundResource(R.color.white);
            imgHome.setImageResource(R.drawable.allntresr);
            imghometxt.setTextColor(getResources().getColor(R.color.color_black));
            imghometxt.setText("All Thinklies");

        }

        myFeedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFeedLayout.setBackgroundResource(R.drawable.menu_my_feed_orange_rounded_bg);
                allThinkliesLayout.setBackgroundResource(R.color.white);
                curatted_list.setBackgroundResource(R.color.white);
                CommonMethods.logIntoAnalyticsForShareClicked( HomeActivity.this,
                        db, "", "feed_clicked", "FEED_MY");
                SharedPreferenceStore.storeValue(getApplicationContext(),
                        "FragmentSelectedInMyFeed", "MyFeedFragment");
                imghometxt.setTextColor(getResources().getColor(R.color.color_black));
                imghometxt.setText("My Feed");
                imgHome.setImageResource(R.drawable.my_feed_icon);
                // The page indices match the menu entries: All Thinklies is 0, My Feed is 1 and
                // Curated is 2. The stored preference value must be kept in step with the page
                // chosen here.
                viewPager.setCurrentItem(1);
                alertDialogBuilder.cancel();
            }
        });

        allThinkliesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allThinkliesLayout.setBackgroundResource(R.drawable.menu_my_feed_orange_rounded_bg);
                myFeedLayout.setBackgroundResource(R.color.white);
                curatted_list.setBackgroundResource(R.color.white);

                CommonMethods.logIntoAnalyticsForShareClicked( HomeActivity.this,
                        db, "", "feed_clicked", "FEED_ALL");

                SharedPreferenceStore.storeValue(getApplicationContext(),
                        "FragmentSelectedInMyFeed", "AllThinkliesFragment");
                imghometxt.setTextColor(getResources().getColor(R.color.color_black));
                imghometxt.setText("All Thinklies");
                imgHome.setImageResource(R.drawable.allntresr);
                viewPager.setCurrentItem(0);

                alertDialogBuilder.cancel();
            }
        });


        curatted_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curatted_list.setBackgroundResource(R.drawable.menu_my_feed_orange_rounded_bg);
                myFeedLayout.setBackgroundResource(R.color.white);
                allThinkliesLayout.setBackgroundResource(R.color.white);

                CommonMethods.logIntoAnalyticsForShareClicked( HomeActivity.this,
                        db, "", "feed_clicked", "FEED_CURATED");

                SharedPreferenceStore.storeValue(getApplicationContext(),
                        "FragmentSelectedInMyFeed", "CURATED");
                imghometxt.setTextColor(getResources().getColor(R.color.color_black));
                imghometxt.setText("Curated ");
                imgHome.setImageResource(R.drawable.ic_curated_enable);
                viewPager.setCurrentItem(2);
                alertDialogBuilder.cancel();
            }
        });


        alertDialogBuilder.show();

    }//openMenuPopUp


    /**
     * Stored values are compared without regard to case. A missing or unrecognised value falls
     * back to All Thinklies, the same default used by the menu.
     */
    private void initViewPagerAccToMenuSelected() {
        String SelectedFragmentInMyFeed = SharedPreferenceStore.getValue(getApplicationContext(),
                "FragmentSelectedInMyFeed", "AllThinkliesFragment");
        if (SelectedFragmentInMyFeed.equalsIgnoreCase("MyFeedFragment")) {
            initViewPagerAdapter("MyFeedFragment");

        } else if (SelectedFragmentInMyFeed.equalsIgnoreCase("CURATED")) {

            initViewPagerAdapter("CURATED");
        } else {
            initViewPagerAdapter("AllThinkliesFragment");
        }
    }


}
