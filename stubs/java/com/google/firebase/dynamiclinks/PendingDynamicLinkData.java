/* Stand-in for Firebase Dynamic Links' data of the link that opened the app (see FirebaseDynamicLinks). */
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;

public class PendingDynamicLinkData {
    private final Uri longLink;

    PendingDynamicLinkData(Uri longLink) {
        this.longLink = longLink;
    }

    /** The deep link. */
    public Uri getLink() {
        String link = longLink.getQueryParameter("link");
        return link == null ? null : Uri.parse(link);
    }

    /** The link's analytics parameters, as Firebase hands them on ("scionData" / "dynamic_link_app_open"), or null. */
    public Bundle getExtensions() {
        if (longLink.getQueryParameter("utm_source") == null) return null;
        Bundle open = new Bundle();
        open.putString("source", longLink.getQueryParameter("utm_source"));
        open.putString("medium", String.valueOf(longLink.getQueryParameter("utm_medium")));
        open.putString("campaign", String.valueOf(longLink.getQueryParameter("utm_campaign")));
        Bundle scion = new Bundle();
        scion.putBundle("dynamic_link_app_open", open);
        Bundle extensions = new Bundle();
        extensions.putBundle("scionData", scion);
        return extensions;
    }
}
