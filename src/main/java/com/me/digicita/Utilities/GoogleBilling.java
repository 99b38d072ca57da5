/*
 * Wraps a Play Billing client that connects once, when the object is built, and records in isReady
 * whether that connection can be used. A purchase runs in stages: purchaseStars stores the
 * callback, asks Play for the product's details and opens the purchase sheet; Play then calls
 * onPurchasesUpdated, which hands each purchase to the stored callback. The caller consumes a
 * reported purchase with consumePurchasedStars so it can be bought again, and ends the connection
 * with destroy. The context given is also used by showDialog for its alert.
 */
package com.me.digicita.Utilities;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.common.CommonMethods;

import java.util.Collections;
import java.util.List;

/**
 * Buys star bundles (in-app products) through Google Play Billing. purchaseStars reports each
 * completed purchase to its callback's onSuccess with the Purchase itself; a cancelled, refused or
 * unavailable purchase goes to onFailed. Only a purchase that Play reports as PURCHASED counts.
 * consumePurchasedStars consumes a purchase so the product can be bought again.
 */
public class GoogleBilling implements PurchasesUpdatedListener {

    private static final String TAG = "GoogleBilling";

    private final Context context;
    private final BillingClient billingClient;
    /**
     * Set only by the connection listener below: it stays false until setup answers OK and turns
     * false again on a disconnect, so a purchase started before setup finishes is refused at once.
     */
    private boolean isReady = false;
    /**
     * Holds the callback of the latest purchaseStars call; onPurchasesUpdated reports to it, so a
     * second purchase started before the first ends takes over the first one's results.
     */
    private IWebServiceCallBack purchaseCallBack;

    public GoogleBilling(Context context) {
        this.context = context;
        // enablePendingPurchases lets Play deliver purchases whose payment is not complete yet;
        // those arrive with a state other than PURCHASED and are reported as failed in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                isReady = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                Log.e(TAG, "billing setup : " + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                isReady = false;
            }
        });
    }

    /**
     * Opens Play's purchase flow for productId. The result arrives in callBack.
     */
    public void purchaseStars(final Activity activity, String productId, final IWebServiceCallBack callBack) {
        this.purchaseCallBack = callBack;
        // The callback was stored first, so even after this early failure a later
        // onPurchasesUpdated still reaches it.
        if (!isReady) {
            callBack.onFailed("Billing is not available");
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null || list.isEmpty()) {
                    callBack.onFailed("Product not available");
                    return;
                }
                // Only the one product id was queried, so the first entry is that product.
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
                BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
                // A non-OK launch means the purchase sheet never opened; OK here only means it
                // opened, and the outcome arrives later through onPurchasesUpdated.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    callBack.onFailed(result.getDebugMessage());
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Updates that arrive before any purchaseStars call have no one to tell and are dropped.
        if (purchaseCallBack == null) {
            return;
        }
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // One update can carry several purchases, so the callback may hear several results,
            // one per purchase, for a single update.
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    purchaseCallBack.onSuccess(purchase);
                } else {
                    purchaseCallBack.onFailed("Purchase pending");
                }
            }
        } else {
            purchaseCallBack.onFailed(billingResult.getDebugMessage());
        }
    }

    public void consumePurchasedStars(Purchase purchase) {
        // The purchase token names the purchase to consume; until it is consumed, Play will not
        // sell the same product again.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                Log.e(TAG, "consume : " + billingResult.getResponseCode());
            }
        });
    }

    /**
     * Tells the user that the star gift to penName went through.
     */
    public void showDialog(String penName) {
        CommonMethods.customeAlertThinkly(context, "Thank you!", "You have gifted a star to " + penName + ".", "Okay", "");
    }

    public void destroy() {
        billingClient.endConnection();
    }
}
