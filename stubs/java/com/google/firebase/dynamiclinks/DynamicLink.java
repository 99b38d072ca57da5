/* Stand-in for Firebase Dynamic Links' link and its builder (see FirebaseDynamicLinks). */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    /** The long link. */
    public Uri getUri() {
        return uri;
    }

    public static class Builder {
        private final FirebaseDynamicLinks links;
        private final Map<String, String> params = new LinkedHashMap<>();
        private String prefix;
        private Uri longLink;

        Builder(FirebaseDynamicLinks links) {
            this.links = links;
        }

        public Builder setLink(Uri link) { params.put("link", link.toString()); return this; }
        public Builder setDomainUriPrefix(String prefix) { this.prefix = prefix; return this; }
        public Builder setLongLink(Uri longLink) { this.longLink = longLink; return this; }
        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters p) { params.putAll(p.params); return this; }
        public Builder setItunesConnectAnalyticsParameters(ItunesConnectAnalyticsParameters p) { params.putAll(p.params); return this; }
        public Builder setAndroidParameters(AndroidParameters p) { params.putAll(p.params); return this; }
        public Builder setIosParameters(IosParameters p) { params.putAll(p.params); return this; }
        public Builder setSocialMetaTagParameters(SocialMetaTagParameters p) { params.putAll(p.params); return this; }

        public DynamicLink buildDynamicLink() {
            if (prefix == null || !params.containsKey("link")) throw new IllegalArgumentException("a dynamic link needs a domain prefix and a link");
            Uri.Builder b = Uri.parse(prefix).buildUpon().path("/");
            for (Map.Entry<String, String> e : params.entrySet()) b.appendQueryParameter(e.getKey(), e.getValue());
            return new DynamicLink(b.build());
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri link = longLink != null ? longLink : buildDynamicLink().getUri();
            if (link.getQueryParameter("link") == null) return Tasks.forException(new IllegalArgumentException("not a dynamic link: " + link));
            // Firebase makes the short link through its own service over the network. This stub
            // makes it in-process instead: the domain prefix followed by the first eight
            // characters of a random UUID. Only this process's getDynamicLink can resolve such a
            // link.
            Uri shortLink = links.shorten(link);
            return Tasks.<ShortDynamicLink>forResult(() -> shortLink);
        }
    }

    /** The parameters of one kind, kept under the long link's query names. */
    static class Parameters {
        final Map<String, String> params = new LinkedHashMap<>();

        Parameters(Map<String, String> params) {
            this.params.putAll(params);
        }
    }

    public static class GoogleAnalyticsParameters extends Parameters {
        GoogleAnalyticsParameters(Map<String, String> p) { super(p); }

        public static class Builder {
            private final Map<String, String> p = new LinkedHashMap<>();
            public Builder setSource(String v) { p.put("utm_source", v); return this; }
            public Builder setMedium(String v) { p.put("utm_medium", v); return this; }
            public Builder setCampaign(String v) { p.put("utm_campaign", v); return this; }
            public GoogleAnalyticsParameters build() { return new GoogleAnalyticsParameters(p); }
        }
    }

    public static class ItunesConnectAnalyticsParameters extends Parameters {
        ItunesConnectAnalyticsParameters(Map<String, String> p) { super(p); }

        public static class Builder {
            private final Map<String, String> p = new LinkedHashMap<>();
            public Builder setProviderToken(String v) { p.put("pt", v); return this; }
            public Builder setCampaignToken(String v) { p.put("ct", v); return this; }
            public ItunesConnectAnalyticsParameters build() { return new ItunesConnectAnalyticsParameters(p); }
        }
    }

    public static class AndroidParameters extends Parameters {
        AndroidParameters(Map<String, String> p) { super(p); }

        /** For this app (its package name). */
        public static class Builder {
            private final Map<String, String> p = new LinkedHashMap<>();
            public Builder() { p.put("apn", FirebaseApp.getInstance().getApplicationContext().getPackageName()); }
            public Builder setMinimumVersion(int v) { p.put("amv", String.valueOf(v)); return this; }
            public Builder setFallbackUrl(Uri v) { p.put("afl", v.toString()); return this; }
            public AndroidParameters build() { return new AndroidParameters(p); }
        }
    }

    public static class IosParameters extends Parameters {
        IosParameters(Map<String, String> p) { super(p); }

        public static class Builder {
            private final Map<String, String> p = new LinkedHashMap<>();
            public Builder(String bundleId) { p.put("ibi", bundleId); }
            public Builder setAppStoreId(String v) { p.put("isi", v); return this; }
            public Builder setFallbackUrl(Uri v) { p.put("ifl", v.toString()); return this; }
            public Builder setMinimumVersion(String v) { p.put("imv", v); return this; }
            public IosParameters build() { return new IosParameters(p); }
        }
    }

    public static class SocialMetaTagParameters extends Parameters {
        SocialMetaTagParameters(Map<String, String> p) { super(p); }

        public static class Builder {
            private final Map<String, String> p = new LinkedHashMap<>();
            public Builder setTitle(String v) { p.put("st", v); return this; }
            public Builder setDescription(String v) { p.put("sd", v); return this; }
            public Builder setImageUrl(Uri v) { p.put("si", v.toString()); return this; }
            public SocialMetaTagParameters build() { return new SocialMetaTagParameters(p); }
        }
    }
}
