package com.me.digicita.thinkly;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the job tests share: the stand-in server, starting screens, finding views by id name, waiting for replies. */
public final class JobTestSupport {

    private JobTestSupport() {}

    /** The host's part at process start: the stand-in server, and the manifest's content providers (Firebase, Facebook). */
    public static Context app() {
        StandInServer.startOnce();
        Context ctx = RuntimeEnvironment.getApplication();
        if (providersStartedFor != ctx) {
            providersStartedFor = ctx;
            try {
                for (ProviderInfo p : ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                    @SuppressWarnings("unchecked")
                    Class<? extends ContentProvider> cls = (Class<? extends ContentProvider>) Class.forName(p.name);
                    try {
                        Robolectric.buildContentProvider(cls).create(p);
                    } catch (IllegalStateException alreadyStartedInThisJvm) {
                        // a provider that keeps process-wide state (FirebaseApp) was started by an earlier test
                    }
                }
            } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return ctx;
    }

    /** Robolectric gives each test a new application, whose providers start anew. */
    private static Context providersStartedFor;

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        app();
        T a = Robolectric.buildActivity(cls, intent == null ? new Intent(app(), cls) : intent).setup().visible().get();
        idle();
        return a;
    }

    /** Runs the main looper until the condition holds: background requests post their results there. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Runs the main looper with its clock moved on as far as real time has passed: delayed posts come due too. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    public static <V extends View> V view(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        V v = a.getWindow().getDecorView().findViewById(id);
        assertNotNull("no view #" + idName, v);
        return v;
    }

    public static void type(Activity a, String idName, String text) {
        ((TextView) view(a, idName)).setText(text);
    }

    public static void click(Activity a, String idName) {
        view(a, idName).performClick();
        idle();
    }

    /**
     * The push host's part: hands the app's messaging service what FCM delivers for a legacy send (as the stand-in
     * server keeps it): the data block as the message data, the notification block under gcm.notification.* keys.
     */
    public static void deliverPush(org.json.JSONObject send) throws org.json.JSONException {
        android.os.Bundle b = new android.os.Bundle();
        b.putString("from", "fcm");
        for (String block : new String[]{"data", "notification"}) {
            org.json.JSONObject o = send.optJSONObject(block);
            if (o == null) continue;
            for (java.util.Iterator<String> k = o.keys(); k.hasNext(); ) {
                String key = k.next();
                b.putString(block.equals("data") ? key : "gcm.notification." + key, o.getString(key));
            }
        }
        Robolectric.buildService(com.me.digicita.thinkly.Notifications.MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(b));
        idle();
    }

    /** The next activity that the app started, or null. */
    public static Intent nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
