/*
 * Turns the referrer text of a received broadcast into analytics events. onReceive parses the
 * "referrer" extra as a query string with getHashMapFromQuery and copies any of the five UTM keys
 * it finds into a bundle. It then logs that bundle twice, as a campaign_details event and as the
 * standard APP_OPEN event. If none of the keys is present, it logs a fixed campaign_details marker
 * instead.
 */
package com.me.digicita.GoogleAnalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsBoradcastReceiver extends BroadcastReceiver {
    public static final String REFERRER = "REF";

    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_TERM = "utm_term";
    public static final String UTM_CONTENT = "utm_content";
    public static final String UTM_CAMPAIGN = "utm_campaign";

    private final String[] sources = {"utm_campaign", "utm_source", "utm_medium", "utm_term", "utm_content",};

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A broadcast without extras logs nothing.
        if (extras == null) return;

        final String referrer = extras.getString("referrer");

        FirebaseAnalytics firebaseAnalytics;

        Bundle bundle = new Bundle();
        try {
            // A missing referrer still reaches this call. The split throws inside
            // getHashMapFromQuery and the error is caught there, so an empty map comes back and
            // the marker bundle is logged.
            Map<String, String> attributes = getHashMapFromQuery(referrer);
            // Keys other than these five are dropped.
            for (String key : sources) {
                String value = attributes.get(key);
                if (value != null) {
                    bundle.putString(key, value);
                }
            }
            if (bundle.isEmpty()) {
                bundle.putString("campaign_details", "APP_INSTALLED_WITHOUT_REF_UTM_DATA");
            }
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent("campaign_details", bundle);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);
        } catch (UnsupportedEncodingException e) {
            Bundle fallbackBundle = new Bundle();
            fallbackBundle.putString("campaign_details", "APP_INSTALLED_WITHOUT_REF_UTM_DATA");
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent("campaign_details", fallbackBundle);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, fallbackBundle);
        }

    }


    /**
     * Splits on "&" and then at the first "=" of each pair, URL-decoding key and value as UTF-8,
     * so "a=b=c" gives key a with value "b=c". Any error stops parsing and returns the pairs read
     * so far.
     */
    public static Map<String, String> getHashMapFromQuery(String uri) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        try {
            String[] pairs = uri.split("&");
            for (String pair : pairs) {
                // A pair without "=" is skipped. For example,
                // "utm_source=a&x&utm_medium=b" yields utm_source and utm_medium. A repeated key keeps its
                // last value.
                int idx = pair.indexOf("=");
                if (idx < 0) continue;
                query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return query_pairs;
    }
}
