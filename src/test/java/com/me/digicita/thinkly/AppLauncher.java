package com.me.digicita.thinkly;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.pm.PackageManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: starts the stand-in server, then the manifest's launcher activity (or the activity named by
 * -Dapp.activity=FQCN) under Robolectric, prints each screen it reaches (view tree with ids and texts) with a PNG,
 * and reads commands from standard input:
 *   click ID | type ID TEXT | back | open URL | start FQCN | push [JSON] | show | quit
 * (push: hands the messaging service the next push that the app posted to FCM, as the stand-in server keeps it,
 * or the legacy-send JSON given: the push host's part)
 * Not a test: surefire's includes leave it out. Run: mvn -q test-compile exec:exec@run-app [-Dapp.activity=FQCN]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The last e-mail address typed: whose mailbox the mail app shows. */
    private String mailbox;
    private final java.util.Set<Intent> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private int screens;
    private int pushed;

    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppLauncher.class);
        for (Failure f : r.getFailures()) { System.err.println(f.getTestHeader()); System.err.println(f.getTrace()); }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context ctx = JobTestSupport.app();
        String name = System.getProperty("app.activity", "");
        Intent intent = name.isEmpty() ? ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())
                : new Intent().setClassName(ctx, name);
        if (intent == null) throw new IllegalStateException("no launcher activity in the manifest");
        // the user allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ctx.getPackageManager()
                .getPackageInfo(ctx.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        start(intent);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "click": view(w[1]).performClick(); break;
                    case "type":
                        ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : "");
                        if (w.length > 2 && w[2].matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) mailbox = w[2];
                        break;
                    case "back": back(); break;
                    case "open": start(new Intent(Intent.ACTION_VIEW, Uri.parse(w[1])).setPackage(ctx.getPackageName())); break;
                    case "start": start(new Intent().setClassName(ctx, w[1])); break;
                    case "push": JobTestSupport.deliverPush(new org.json.JSONObject(w.length > 1 ? line.trim().substring(4).trim()
                            : StandInServer.pushes().get(pushed++))); break;
                    case "show": break;
                    case "quit": return;
                    default: System.out.println("?? click ID | type ID TEXT | back | open URL | start FQCN | push [JSON] | show | quit"); continue;
                }
            } catch (RuntimeException | org.json.JSONException e) {
                System.out.println("!! " + e);
            }
            settle();
            show();
        }
    }

    private void start(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0)
                    .activityInfo.getComponentName());
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(cls, intent).setup().visible());
        settle();
        show();
    }

    /** Lets time pass (2 s with nothing new), following the activities that the app starts and dropping the ones that finish. */
    private void settle() throws Exception {
        for (int quiet = 0; quiet < 10; quiet++) {
            JobTestSupport.idle();
            Thread.sleep(100);
            runStartedServices();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && !stack.isEmpty()) next = shadowOf(stack.peek().get()).getNextStartedActivity();
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) stack.pop().pause().stop().destroy();
            if (next == null) continue;
            quiet = 0;
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())
                    || !next.getComponent().getClassName().startsWith("com.me.digicita.")) {
                System.out.println("== intent to outside the app: " + next);
                answer(next);
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            stack.push(Robolectric.buildActivity(cls, next).setup().visible());
        }
    }

    /**
     * The other apps' part, as the user would play it: the mail app opens the last link mailed to the address typed,
     * the gallery hands back a picture, Google's sign-in screen hands back the account of the address typed, the Facebook
     * app logs that address in.
     */
    private void answer(Intent next) throws Exception {
        Activity a = stack.isEmpty() ? null : stack.peek().get();
        String link = mailbox == null || !next.hasCategory(Intent.CATEGORY_APP_EMAIL) ? null : FirebaseAuth.getInstance().getLastEmailLink(mailbox);
        if (link != null) {
            System.out.println("== mail app: " + mailbox + " opens " + link);
            start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        } else if (a != null && Intent.ACTION_GET_CONTENT.equals(next.getAction()) && String.valueOf(next.getType()).startsWith("image/")) {
            File f = new File(a.getCacheDir(), "picked-" + (++screens) + ".jpg");
            Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff3366cc);
            try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
            ArrayList<Uri> picked = new ArrayList<>(Collections.singletonList(Uri.fromFile(f)));
            System.out.println("== gallery: picks " + f);
            shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent().setData(picked.get(0)).putParcelableArrayListExtra("intent_path", picked));
        } else if (a != null && mailbox != null && "com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(next.getAction()) && answered.add(next)) {
            String user = mailbox.substring(0, mailbox.indexOf('@'));
            System.out.println("== Google sign-in: chooses " + mailbox);
            shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(
                    "{\"id\":\"g-" + user + "\",\"tokenId\":\"token-" + user + "\",\"email\":\"" + mailbox + "\",\"givenName\":\"" + user
                    + "\",\"familyName\":\"\",\"displayName\":\"" + user + "\",\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"g-" + user
                    + "\",\"grantedScopes\":[\"email\",\"profile\"]}")));
        } else if (a != null && mailbox != null && "com.facebook.FacebookActivity".equals(next.getComponent().getClassName()) && answered.add(next)) {
            System.out.println("== Facebook sign-in: logs in " + mailbox);
            shadowOf(a).receiveResult(next, Activity.RESULT_OK, facebookLogin(next, mailbox));
        }
    }

    /**
     * What the Facebook app hands back to the SDK's login request: a token for the address's account, granted the
     * permissions asked. The token names the address; the stand-in server's Graph "me" reads it from there.
     */
    static Intent facebookLogin(Intent request, String address) throws Exception {
        Object req = request.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        java.lang.reflect.Method permissions = req.getClass().getDeclaredMethod("getPermissions");
        permissions.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.Set<String> asked = (java.util.Set<String>) permissions.invoke(req);
        com.facebook.AccessToken token = new com.facebook.AccessToken("fbtoken-" + address, com.facebook.FacebookSdk.getApplicationId(),
                "fb-" + address.substring(0, address.indexOf('@')), asked, null, null, com.facebook.AccessTokenSource.FACEBOOK_APPLICATION_NATIVE,
                new java.util.Date(4102444800000L), new java.util.Date(), null);
        java.lang.reflect.Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", req.getClass(), com.facebook.AccessToken.class);
        result.setAccessible(true);
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) result.invoke(null, req, token));
    }

    /** The system's part: a service the app starts runs (an IntentService handles its intent). */
    @SuppressWarnings("unchecked")
    private void runStartedServices() throws Exception {
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (s.getComponent() == null || !s.getComponent().getClassName().startsWith("com.me.digicita.")) continue;
            Class<?> cls = Class.forName(s.getComponent().getClassName());
            System.out.println("== service: " + cls.getName());
            if (android.app.IntentService.class.isAssignableFrom(cls))
                Robolectric.buildIntentService((Class<? extends android.app.IntentService>) cls, s).create().handleIntent().destroy();
            else Robolectric.buildService((Class<? extends android.app.Service>) cls, s).create().startCommand(0, 1);
        }
    }

    private View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) return d.getWindow().getDecorView();
        return stack.peek().get().getWindow().getDecorView();
    }

    /** Back closes a showing dialog first, as on a device. */
    private void back() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) d.onBackPressed();
        else stack.peek().get().onBackPressed();
    }

    /** A view of the screen by its id name: the app's ids, then the platform's (button1 of an alert). */
    private View view(String id) {
        Context ctx = RuntimeEnvironment.getApplication();
        int res = ctx.getResources().getIdentifier(id, "id", ctx.getPackageName());
        View v = root().findViewById(res != 0 ? res : ctx.getResources().getIdentifier(id, "id", "android"));
        if (v == null) throw new IllegalArgumentException("no view #" + id + " on this screen");
        return v;
    }

    private void show() throws Exception {
        if (stack.isEmpty()) { System.out.println("== no activity left"); return; }
        Activity a = stack.peek().get();
        View root = root();
        System.out.println("== " + a.getClass().getName() + (root != a.getWindow().getDecorView() ? " (dialog)" : ""));
        dump(root, "");
        File out = new File(System.getProperty("app.png", "target/app-screens") + "/" + (++screens) + "-" + a.getClass().getSimpleName() + ".png");
        out.getAbsoluteFile().getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream fos = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, fos); }
        System.out.println("== PNG " + out.getAbsolutePath());
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() == View.GONE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception e) { sb.append(" #").append(v.getId()); }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(" INVISIBLE");
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
