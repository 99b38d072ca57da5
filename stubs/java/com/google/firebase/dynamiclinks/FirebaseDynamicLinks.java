/*
 * Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links, which answers only through Google
 * Play services, which no machine here has). Only the members the app calls. It builds long links (the domain prefix
 * with the deep link and the other parameters in the query) and short links (the domain prefix and a key; the links
 * it shortened are kept for the life of the process, as Firebase keeps them on its side), and resolves a link the app
 * is opened with to its deep link: a long link's "link" parameter, or the long link a short link was made from. Any
 * other link is no dynamic link (null data), as Firebase answers.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;
    /** Short link -> the long link it stands for. */
    private final Map<String, Uri> shortened = new HashMap<>();

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) instance = new FirebaseDynamicLinks();
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    /** The dynamic link that opened the app, or null data when the intent carries none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        Uri longLink = data == null ? null : data.getQueryParameter("link") != null ? data : shortened.get(data.toString());
        return Tasks.forResult(longLink == null ? null : new PendingDynamicLinkData(longLink));
    }

    synchronized Uri shorten(Uri longLink) {
        String prefix = longLink.getScheme() + "://" + longLink.getAuthority();
        Uri shortLink = Uri.parse(prefix + "/" + UUID.randomUUID().toString().substring(0, 8));
        shortened.put(shortLink.toString(), longLink);
        return shortLink;
    }
}
