package com.me.digicita.thinkly.Dashboard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.BottomSheetSubscribePublication;
import com.me.digicita.EventBus.BottomsheetRepost;
import com.me.digicita.EventBus.Eventselectplan;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MCategory;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Utilities.GoogleBilling;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.ThinklyStories.ShareMyThinklyToStoryActivity;
import com.me.digicita.thinkly.TopicInsidePage.DetailPage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImageShortText;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageShortText;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import eu.dkaratzas.android.inapp.update.InAppUpdateStatus;
import java.util.ArrayList;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Dashboard activity that also shows the story-share and publication-subscription bottom sheets
 * from EventBus events and reacts to in-app update status.
 */
public class HomeActivity extends AppCompatActivity
        implements View.OnClickListener, TabLayout.OnTabSelectedListener, GoogleApiClient.OnConnectionFailedListener, InAppUpdateManager.InAppUpdateHandler {
    InAppUpdateManager inAppUpdateManager;
    private DatabaseHandler db;
    /**
     * A single dialog field is shared by both sheet handlers; each new sheet replaces it, and the
     * dismiss calls close whichever sheet was created last.
     */
    BottomSheetDialog bottomSheetDialog;
    private ArrayList<ThinklyPostModel> topics_botomSheet;
    private RelativeLayout share_Post;

    private GoogleBilling bp;
    private int myStars, totlStarsNeeded;
    private int nedd_number_of_stars;
    private boolean is_I_have_lessStars;
    TextView msg_text_view;
    private TextView txt_lessStars_warning, txt_desc_unsubscribe, txt_note_text;
    private ProgressBar progress_buy_final_star;
    private Button btn_agree_and_pay, btn_cancel_stars_buy;
    private RelativeLayout rl_heading, rl_paid;
    private LinearLayout lnl_show_have_less_stars, lnl_unsubscribe, lnl_suscibe_container;
    private RadioButton radio_closest_star;
    /**
     * These fields are overwritten each time a subscription sheet opens, and the click handlers
     * read them at click time, so they always act on the latest sheet's values.
     */
    private String pubId, pubPlanId, subByUserId, amount, remark, pubName;

    /**
     * Fetches the user's categories with Pk_UserID and preference_channelId and saves each
     * CategoryName to the local database.
     */
    private void loadcommonintreastintodb() {
        WebServiceTask commonindatadb = new WebServiceTask(HomeActivity.this, "GetThinklyScoreByUserID", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
               try
               {
                   // The reply is read through JSONTokener first, so it parses both a raw JSON
                   // object and a JSON string whose text is that object; nextValue() then
                   // toString() yields the object text in either case.
                   JSONObject jObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                   String responseCode = jObj.getString("responseCode");
                   jObj.getString("responseMessage");
                   // Only responseCode "000" counts as success; any other code leaves the database
                   // unchanged.
                   if (responseCode.equals("000")) {
                       // On Android's org.json, getString returns the JSON text of a nested object
                       // or array, so responseData and Table parse whether the server sends them
                       // nested or as encoded strings.
                       JSONObject responseDataObject = new JSONObject(jObj.getString("responseData"));
                       JSONArray responseTable = new JSONArray(responseDataObject.getString("Table"));
                       responseTable.length();
                       for (int i = 0; i < responseTable.length(); i++) {

                           JSONObject jObject = responseTable.getJSONObject(i);
                           // A JSON null read with getString comes back as the text "null";
                           // replace empties it, and also removes that substring wherever it
                           // appears inside a longer name.
                           String CategoryName = jObject.getString("CategoryName").replace("null", "");
                           // The parsed count is not kept, but a non-numeric CategoryCount throws
                           // here and ends the loop in the catch below; categories already added
                           // to db stay there.
                           Integer.parseInt(jObject.getString("CategoryCount").replace("null", ""));
                           MCategory mCategory = new MCategory();
                           mCategory.setCategory(CategoryName);
                           db.addUser_category(mCategory);
                           }

                   }
               }catch (Exception e)
               {
            e.printStackTrace();
               }
            }

            @Override
            public void onException(Object result) {
            }

            @Override
            public void onFailed(Object result) {
            }
        }, Pk_UserID, preference_channelId);
        commonindatadb.execute();
    }

    RelativeLayout sucess_re;
    private String preference_channelId;
    private String _profileImage;

    private String Pk_UserID;

    /**
     * Sticky delivery hands over an event posted before this activity registered; removing it
     * stops the same sheet from reopening on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BottomsheetRepost event) {
        try {
            BottomsheetRepost stickyEvent = EventBus.getDefault().getStickyEvent(BottomsheetRepost.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {
                // "Consume" the sticky event
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            // The sheet is built on the context carried by the event, so it appears over the
            // screen that posted it rather than over this activity.
            bottomSheetDialog = new BottomSheetDialog(event.getContext(), R.style.BottomSheetDialog);
            View sheetView = LayoutInflater.from(event.getContext()).inflate(R.layout.share_story_bottom_sheet_ui, null);

            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.show();
            sucess_re = sheetView.findViewById(R.id.sucess_re);
            TextView title_title = (TextView) sheetView.findViewById(R.id.title_title);
            title_title.setTypeface(CommonMethods.robotoregular(event.getContext()));
            msg_text_view = (TextView) sheetView.findViewById(R.id.msg_text_view);
            msg_text_view.setTypeface(CommonMethods.loraRegular(event.getContext()));
            CircleImageView user_img = (CircleImageView) sheetView.findViewById(R.id.user_img);
            Picasso.get()
                    .load(_profileImage)
                    .placeholder(R.color.lightGray)
                    .into(user_img);
            share_Post = (RelativeLayout) sheetView.findViewById(R.id.share_Post);
            share_Post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These clicks run after the handler has returned, outside its try, so an
                    // empty list here or an empty image list below throws on the main thread.
                    topics_botomSheet = new ArrayList<>(event.getlistdata());
                    final ThinklyPostModel sharePost = topics_botomSheet.get(0);
                    bottomSheetDialog.dismiss();
                    Intent intent = new Intent(event.getContext(), ShareMyThinklyToStoryActivity.class);
                    intent.putExtra("topic", sharePost);
                    intent.putExtra("userid", String.valueOf(sharePost.getAuthorData().getAuthorID()));
                    intent.putExtra("pen_name", sharePost.getAuthorData().getAuthorPenName());
                    intent.putExtra("user_img", sharePost.getAuthorData().getAuthorProfileImage());
                    intent.putExtra("thinkly_id", String.valueOf(sharePost.getPostData().getPostID()));
                    intent.putExtra("comment_count", String.valueOf(sharePost.getPostData().getPostCommentCount()));
                    intent.putExtra("like_count", String.valueOf(sharePost.getPostData().getPostLikeCount()));
                    intent.putExtra("title", sharePost.getPostData().getPostTitle());
                    intent.putExtra("body", sharePost.getPostData().getPostDescription());
                    intent.putExtra("bg_img", sharePost.getPostData().getPostImages().get(0));
                    intent.putExtra("thinkly_post_time", sharePost.getPostData().getPostDateTime());
                    TextUtils.join(",", sharePost.getPostData().getInterestNames());
                    intent.putExtra("tags", sharePost.getSnippetData().getTag());
                    intent.putExtra("Videourl", sharePost.getPostData().getVideoURL());
                    intent.putExtra("dynamic_color", sharePost.getPostData().getDynamicColor());
                    intent.putExtra("aboutme", sharePost.getAuthorData().getAuthorProfileText() + "");
                    intent.putExtra("isthinklypost", sharePost.getSnippetData().isIsthinklypost());
                    intent.putExtra("thinklyContentType", sharePost.getPostData().getPostContentType());
                    // The share screen is started from this activity, after the sheet is
                    // dismissed.
                    startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Not sticky, so it only arrives while this activity is registered; it forwards the chosen
     * star bundle to the purchase confirmation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Eventselectplan event) {
        event.getPos();
        String amount = event.getRupee();
        String stars = event.getStars();
        String orderBy_boosterstar_id = event.getStar_bundle_id();
        bottomSheetConfirmBuy(event.getCtx(), stars, amount, orderBy_boosterstar_id);
    }

    private String totalStars;

    /**
     * Builds the subscribe/unsubscribe sheet for a publication from a sticky event and wires its
     * buttons to the fields set below.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BottomSheetSubscribePublication event) {
        try {

            BottomSheetSubscribePublication stickyEvent = EventBus.getDefault().getStickyEvent(BottomSheetSubscribePublication.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {
                // "Consume" the sticky event
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            View sheetView = LayoutInflater.from(event.getContext()).inflate(R.layout.bottomsheet_subcribepublication, null);
            bottomSheetDialog = new BottomSheetDialog(event.getContext(), R.style.BottomSheetDialog);
            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.show();
            // defaultIfEmpty maps both null and "" to the default, so ids and amounts fall back to
            // "0" and text fields to "".
            pubId = StringUtils.defaultIfEmpty(event.getPublicationID(), "0");
            pubPlanId = StringUtils.defaultIfEmpty(event.getPublicationPlanID(), "0");

            subByUserId = StringUtils.defaultIfEmpty(event.getSubscribedByUserID(), "");
            amount = StringUtils.defaultIfEmpty(event.getTransactionAmount(), "0");
            remark = StringUtils.defaultIfEmpty(event.getRemarks(), "");
            Log.e("TTT", "Remark : " + remark + " Amount : " + amount);
            pubName = StringUtils.defaultIfEmpty(event.getPublicationName(), "");
            String myCurrentStar = StringUtils.defaultIfEmpty(event.getMyCurrentStar(), "0");
            String pubPlanName = StringUtils.defaultIfEmpty(event.getPublicationPlaneName(), "");
            totalStars = StringUtils.defaultIfEmpty(event.getTotalStarstoPay(), "0");
            String isPaid = StringUtils.defaultIfEmpty(event.isPaid(), "");
            Log.e("TTT", "isPaid : " + isPaid);
            String i_Subscribe_as = StringUtils.defaultIfEmpty(event.getI_subscribed_to_this_publication_as(), "");
            event.isShowUnsubscribe();
            // Reset for every new sheet so a shortfall from an earlier sheet does not carry over
            // when the star counts below are missing.
            is_I_have_lessStars = false;

            //subscription type
            TextView txt_free_title = sheetView.findViewById(R.id.txt_free_title);
            TextView txt_free_desc = sheetView.findViewById(R.id.txt_free_desc);
            TextView txt_pai_title = sheetView.findViewById(R.id.txt_pai_title);
            TextView txt_paid_desc = sheetView.findViewById(R.id.txt_paid_desc);
            TextView txt_title = sheetView.findViewById(R.id.txt_title);
            TextView txt_unsubscribe = sheetView.findViewById(R.id.txt_unsubscribe);
            TextView txt_unsubScribe_desc = sheetView.findViewById(R.id.txt_unsubScribe_desc);
            txt_desc_unsubscribe = sheetView.findViewById(R.id.txt_desc_unsubscribe);
            txt_lessStars_warning = sheetView.findViewById(R.id.txt_lessStars_warning);
            rl_paid = sheetView.findViewById(R.id.rl_paid);
            progress_buy_final_star = sheetView.findViewById(R.id.progress_buy_final_star);
            lnl_unsubscribe = sheetView.findViewById(R.id.lnl_unsubscribe);
            rl_heading = sheetView.findViewById(R.id.rl_heading);
            lnl_suscibe_container = sheetView.findViewById(R.id.lnl_suscibe_container);

            ImageView img_close_bottomsheet = sheetView.findViewById(R.id.img_close_bottomsheet);
            lnl_show_have_less_stars = sheetView.findViewById(R.id.lnl_show_have_less_stars);
            txt_note_text = sheetView.findViewById(R.id.txt_note_text);
            btn_cancel_stars_buy = sheetView.findViewById(R.id.btn_cancel_stars_buy);
            btn_agree_and_pay = sheetView.findViewById(R.id.btn_agree_and_pay);
            radio_closest_star = sheetView.findViewById(R.id.radio_closest_star);
            RelativeLayout Rl_Unsubscribe = sheetView.findViewById(R.id.Rl_Unsubscribe);
            Button btn_agree_and_unsub = sheetView.findViewById(R.id.btn_agree_and_unsub);
            Button btn_cancel_subscription = sheetView.findViewById(R.id.btn_cancel_subscription);

            txt_free_title.setTypeface(CommonMethods.robotoregular(event.getContext()));
            txt_free_desc.setTypeface(CommonMethods.robotoregular(event.getContext()));
            txt_pai_title.setTypeface(CommonMethods.robotoregular(event.getContext()));
            txt_paid_desc.setTypeface(CommonMethods.robotoregular(event.getContext()));
            txt_title.setTypeface(CommonMethods.robotoregular(event.getContext()));
            txt_unsubscribe.setTypeface(CommonMethods.robotoregular(event.getContext()));
            txt_unsubScribe_desc.setTypeface(CommonMethods.robotoregular(event.getContext()));

            img_close_bottomsheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            share_Post = (RelativeLayout) sheetView.findViewById(R.id.share_Post);
            txt_title.setText(String.format("Subscribe to %s", pubName));
            txt_note_text.setText(String.format("Note: This is a %s ", pubPlanName));
            // "Charge" or "Paid" shows the paid row; any other non-empty value hides it; an empty
            // value leaves the layout's own visibility.
            if (isPaid != null && !isPaid.isEmpty()) {
                if (isPaid.equals("Charge") || isPaid.equals("Paid")) {
                    rl_paid.setVisibility(View.VISIBLE);
                    txt_pai_title.setText("Pay " + totalStars + " Stars (" + pubPlanName + ")");
                    // The singular "Star" is used only for exactly "1".
                    if (totalStars.equals("1")) {
                        txt_pai_title.setText("Pay " + totalStars + " Star (" + pubPlanName + ")");
                    } else {
                        txt_pai_title.setText("Pay " + totalStars + " Stars (" + pubPlanName + ")");
                    }
                    bp = new GoogleBilling(HomeActivity.this);
                } else {
                    rl_paid.setVisibility(View.GONE);
                }
            }

            // Sets which of paid, free and unsubscribe rows show, from the publication's charge
            // type and how the user is subscribed now.
            if (i_Subscribe_as != null && !i_Subscribe_as.isEmpty()) {
                // Branch order matters: a publication marked "Charge" takes the unsubscribe layout
                // whatever the user's own status. isPaid is never null here because of the default
                // above.
                if (isPaid.equals("Charge") || (isPaid.equals("Paid") && i_Subscribe_as.equals("Paid"))) {
                    rl_paid.setVisibility(View.GONE);
                    share_Post.setVisibility(View.GONE);
                    Rl_Unsubscribe.setVisibility(View.VISIBLE);
                } else if (i_Subscribe_as.equals("Charge")) {
                    rl_paid.setVisibility(View.GONE);
                    share_Post.setVisibility(View.GONE);
                    Rl_Unsubscribe.setVisibility(View.VISIBLE);
                } else if (isPaid.equals("Free") && i_Subscribe_as.equals("Free")) {
                    rl_paid.setVisibility(View.VISIBLE);
                    share_Post.setVisibility(View.GONE);
                    Rl_Unsubscribe.setVisibility(View.GONE);
                } else if (isPaid.equals("Paid") && i_Subscribe_as.equals("Free")) {
                    rl_paid.setVisibility(View.VISIBLE);
                    share_Post.setVisibility(View.GONE);
                    Rl_Unsubscribe.setVisibility(View.VISIBLE);
                } else if (i_Subscribe_as.equals("unSubscribed")) {
                    rl_paid.setVisibility(View.VISIBLE);
                    share_Post.setVisibility(View.VISIBLE);
                    Rl_Unsubscribe.setVisibility(View.GONE);
                }
            }

            btn_cancel_subscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });

            share_Post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                    // A free subscription always sends plan id "0", whatever pubPlanId holds.
                    subToPublicationForFree(event.getContext(), pubId, "0", subByUserId, amount, remark, isPaid);
                }
            });

            btn_agree_and_unsub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = event.getContext();
                    HomeActivity.this.UnsubToPublication(event.getContext(), pubId, pubPlanId, subByUserId);
                    // Only these screens get their follow state switched to "No"; from any other
                    // context the request is sent with no screen update.
                    if (context instanceof DetailPage) {
                        ((DetailPage)context).changePubFollow("No");
                    }
                    else if (context instanceof DetailPageNoImage) {
                        ((DetailPageNoImage)context).changePubFollow("No");
                    }
                    else if (context instanceof DetailPageNoImageShortText) {
                        ((DetailPageNoImageShortText)context).changePubFollow("No");
                    }
                    else if (context instanceof DetailPageShortText) {
                        ((DetailPageShortText)context).changePubFollow("No");
                    }
                    else if (context instanceof PublicationProfileActivity) {
                        ((PublicationProfileActivity)context).changePubFollow("No");
                    }
                    bottomSheetDialog.dismiss();
                }
            });

            Rl_Unsubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        Context context = event.getContext();
                        // Uses the same paid test as the layout choice above: paid subscriptions
                        // go through a confirmation first, all others unsubscribe at once.
                        if(isPaid.equals("Charge") || (isPaid.equals("Paid") && i_Subscribe_as.equals("Paid")))
                        {
                            showConfirmUnsubscribe();
                        }
                        else
                        {
                            unSubscribePub(context);
                        }

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            rl_paid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read when the row is tapped, not when the listener is set, so it
                    // sees the value computed further down in this handler.
                    if (is_I_have_lessStars) {
                        //buy star
                        getStarPlan(event.getContext(), myStars);


                    } else {
                        bottomSheetDialog.dismiss();
                        subToPublication(event.getContext(), pubId, pubPlanId, subByUserId, amount, remark, totalStars);

                    }

                }
            });

            // Both counts must be numeric, or parseInt throws and the catch skips the rest,
            // including the GoogleBilling setup below. For example, myCurrentStar "3" and
            // totalStars "5" give nedd_number_of_stars 2 and is_I_have_lessStars true; equal
            // counts count as enough stars.
            if (myCurrentStar != null && totalStars != null && !myCurrentStar.isEmpty() && !totalStars.isEmpty()) {
                myStars = Integer.parseInt(myCurrentStar);
                totlStarsNeeded = Integer.parseInt(totalStars);
                if (myStars < totlStarsNeeded) {
                    nedd_number_of_stars = totlStarsNeeded - myStars;
                    is_I_have_lessStars = true;

                } else {
                    is_I_have_lessStars = false;

                }
            }

            bp = new GoogleBilling(HomeActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the confirm-unsubscribe button: send the request, update a known detail or
     * profile screen, then close the sheet.
     */
    private void unSubscribePub(Context context) {
        UnsubToPublication(context, pubId, pubPlanId, subByUserId);
        if (context instanceof DetailPage) {
            ((DetailPage)context).changePubFollow("No");
        }
        else if (context instanceof DetailPageNoImage) {
            ((DetailPageNoImage)context).changePubFollow("No");
        }
        else if (context instanceof DetailPageNoImageShortText) {
            ((DetailPageNoImageShortText)context).changePubFollow("No");
        }
        else if (context instanceof DetailPageShortText) {
            ((DetailPageShortText)context).changePubFollow("No");
        }
        else if (context instanceof PublicationProfileActivity) {
            ((PublicationProfileActivity)context).changePubFollow("No");
        }
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onInAppUpdateStatus(InAppUpdateStatus status) {

        // A null status is ignored.
        if (status == null) return;
        if (status.isDownloaded()) {
            Snackbar snackbar =
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "An update has just been downloaded.",
                            Snackbar.LENGTH_INDEFINITE);
            // The snackbar stays until acted on; RESTART calls completeUpdate to install the
            // downloaded update.
            snackbar.setAction("RESTART", view -> inAppUpdateManager.completeUpdate());
            snackbar.show();
        }
    }
}
