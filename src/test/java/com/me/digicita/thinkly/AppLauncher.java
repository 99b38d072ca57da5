package com.me.digicita.thinkly;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import android.content.pm.PackageManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import jp.wasabeef.richeditor.RichEditor;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: starts the stand-in server, then the manifest's launcher activity (or the activity named by
 * -Dapp.activity=FQCN) under Robolectric, prints each screen it reaches (view tree with ids and texts) with a PNG,
 * and reads commands from standard input:
 *   click ID [N] | tap TEXT | type ID TEXT | enter ID | page ID N | menu | back | open URL | start FQCN
 *   | send TEXT | send image | push [JSON] | broadcast ACTION [KEY=VALUE]... | show | quit
 * (push: hands the messaging service the next push that the app posted to FCM, as the stand-in server keeps it,
 * or the legacy-send JSON given: the push host's part; broadcast: the system or another app sends the app's receivers
 * that broadcast with those string extras, as the Play Store sends the install referrer). Popups and dialogs are shown
 * like screens; toasts are printed.
 * Not a test: surefire's includes leave it out. Run: mvn -q test-compile exec:exec@run-app [-Dapp.activity=FQCN]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppLauncher.FinishAffinity.class, AppLauncher.ShownPopupMenu.class,
        AppLauncher.ShownListPopupWindow.class, AppLauncher.PictureFromMediaStore.class})
public class AppLauncher {

    /** The screens another covers: paused and stopped. */
    private final java.util.Set<Activity> covered = Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private final Map<WebView, String> loaded = new java.util.WeakHashMap<>();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The last e-mail address typed: whose mailbox the mail app shows. */
    private String mailbox;
    private final java.util.Set<Intent> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** The activities started for a result, with the activity that started them: it gets their result when they finish. */
    private final java.util.Map<Activity, Activity> callers = new java.util.IdentityHashMap<>();
    private int screens;
    private int pushed;
    private int toasts;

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
            String rest = line.trim().substring(w[0].length()).trim();
            try {
                switch (w[0]) {
                    case "click": enabled(view(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1), "#" + w[1]).performClick(); break;
                    case "tap": tap(rest); break;
                    case "type":
                        View field = enabled(view(w[1], 1), "#" + w[1]);
                        String text = w.length > 2 ? w[2] : "";
                        // the post editor's body is a web page: what the user types there comes back through its callback link
                        if (field instanceof RichEditor) ((WebView) field).getWebViewClient().shouldOverrideUrlLoading((WebView) field,
                                "re-callback://" + Uri.encode(TextUtils.htmlEncode(text)));
                        else {
                            // as a keyboard's input does: an error shown on the field goes when the text changes
                            ((TextView) field).resetErrorChangedFlag();
                            ((TextView) field).setText(text);
                            ((TextView) field).hideErrorIfUnchanged();
                        }
                        if (text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) mailbox = text;
                        break;
                    case "enter":
                        // the keyboard's action key: the IME action that the field hands the keyboard
                        TextView t = (TextView) view(w[1], 1);
                        EditorInfo ei = new EditorInfo();
                        t.onCreateInputConnection(ei);
                        t.onEditorAction(ei.imeOptions & EditorInfo.IME_MASK_ACTION);
                        break;
                    case "page":
                        View pager = view(w[1], 1);
                        if (pager instanceof ViewPager2) ((ViewPager2) pager).setCurrentItem(Integer.parseInt(w[2]));
                        else ((ViewPager) pager).setCurrentItem(Integer.parseInt(w[2]));
                        break;
                    case "menu": top().openOptionsMenu(); break;
                    case "send":
                        Intent send = new Intent(Intent.ACTION_SEND).setPackage(ctx.getPackageName());
                        start(rest.equals("image") ? send.setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture()))
                                : send.setType("text/plain").putExtra(Intent.EXTRA_TEXT, rest));
                        break;
                    case "back": back(); break;
                    case "open": start(new Intent(Intent.ACTION_VIEW, Uri.parse(w[1])).setPackage(ctx.getPackageName())); break;
                    case "start": start(new Intent().setClassName(ctx, w[1])); break;
                    case "push": JobTestSupport.deliverPush(new org.json.JSONObject(w.length > 1 ? line.trim().substring(4).trim()
                            : StandInServer.pushes().get(pushed++))); break;
                    case "broadcast":
                        Intent sent = new Intent(w[1]).setPackage(ctx.getPackageName());
                        for (String kv : w.length > 2 ? w[2].split("\\s+") : new String[0]) sent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                        // the receivers the manifest registers for the action and those the running app registered
                        System.out.println("== broadcast: " + describe(sent) + "\n   to " + shadowOf(RuntimeEnvironment.getApplication())
                                .getReceiversForIntent(sent).stream().map(r -> r.getClass().getName()).collect(java.util.stream.Collectors.toList()));
                        ctx.sendBroadcast(sent);
                        break;
                    case "show": break;
                    case "quit": return;
                    default: System.out.println("?? click ID [N] | tap TEXT | type ID TEXT | enter ID | page ID N | menu | back | open URL"
                            + " | start FQCN | send TEXT | send image | push [JSON] | broadcast ACTION [KEY=VALUE]... | show | quit"); continue;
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
        push(cls, intent);
        settle();
        show();
    }

    /**
     * Lets time pass (2 s with nothing new), printing the toasts shown, following the activities that the app starts and
     * dropping the ones that finish (with finishAffinity, those below it too; with a new task cleared, the old task's).
     */
    private void settle() throws Exception {
        for (int quiet = 0; quiet < 10; quiet++) {
            // the first pass comes before time passes: a screen that the command finished uncovers the one below at once
            if (quiet > 0) {
                JobTestSupport.idle();
                Thread.sleep(100);
            }
            runStartedServices();
            if (!stack.isEmpty()) {
                finishPages(top().getWindow().getDecorView());
                // the view that has the focus (a field the user tapped) is the screen's current focus, as the window reports it
                shadowOf(top()).setCurrentFocus(top().getWindow().getDecorView().findFocus());
            }
            for (List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts(); toasts < shown.size(); )
                System.out.println("== toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts++)), "text"));
            // Robolectric hands out the newest start first; they go on the stack in the order the app made them
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(0, next);
            boolean below = false;
            for (Iterator<ActivityController<? extends Activity>> i = stack.iterator(); i.hasNext(); ) {
                ActivityController<? extends Activity> c = i.next();
                below |= c.get() == FinishAffinity.caller;
                if (below || c.get().isFinishing()) {
                    i.remove();
                    // as Android does: the caller of startActivityForResult gets the result code and data it finished with
                    Activity caller = callers.remove(c.get());
                    if (caller != null && !caller.isFinishing())
                        shadowOf(caller).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    if (!covered.remove(c.get())) c.pause().stop();
                    c.destroy();
                }
            }
            FinishAffinity.caller = null;
            // the screen uncovered comes back to the front
            if (!stack.isEmpty() && covered.remove(top())) stack.peek().restart().resume();
            if (!started.isEmpty()) quiet = 0;
            for (Intent next : started) {
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())
                        || !next.getComponent().getClassName().startsWith("com.me.digicita.")) {
                    System.out.println("== intent to outside the app: " + describe(next));
                    answer(next);
                    continue;
                }
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity caller = stack.isEmpty() ? null : stack.peek().get();
                // as Android does: a new task that clears the old one (signing out) finishes its screens, which then leave the stack
                int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                if ((next.getFlags() & cleared) == cleared) for (ActivityController<? extends Activity> c : stack) c.get().finish();
                push(cls, next);
                Object asked = ReflectionHelpers.callInstanceMethod(shadowOf(InstrumentationRegistry.getInstrumentation()),
                        "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, next));
                if (caller != null && (int) ReflectionHelpers.getField(asked, "requestCode") >= 0) callers.put(stack.peek().get(), caller);
            }
        }
    }

    /**
     * The other apps' part, as the user would play it: the mail app opens the last link mailed to the address typed,
     * the gallery hands back a picture, Google's sign-in screen hands back the account of the address typed, the Facebook
     * app logs that address in. A chooser hands on the user's pick among the apps that take its intent; any other outside
     * app (a share, a mail to write) is only shown.
     */
    private void answer(Intent next) throws Exception {
        Activity a = stack.isEmpty() ? null : stack.peek().get();
        Intent what = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
        String link = mailbox == null || !what.hasCategory(Intent.CATEGORY_APP_EMAIL) ? null : FirebaseAuth.getInstance().getLastEmailLink(mailbox);
        if (link != null) {
            System.out.println("== mail app: " + mailbox + " opens " + link);
            start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        } else if (a != null && (Intent.ACTION_GET_CONTENT.equals(what.getAction()) || Intent.ACTION_PICK.equals(what.getAction()))
                && (String.valueOf(what.getType()).startsWith("image/") || MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(what.getData()))) {
            File f = picture();
            ArrayList<Uri> picked = new ArrayList<>(Collections.singletonList(Uri.fromFile(f)));
            System.out.println("== gallery: picks " + f);
            shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent().setData(picked.get(0)).putParcelableArrayListExtra("intent_path", picked));
        } else if (a != null && mailbox != null && "com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(what.getAction()) && answered.add(next)) {
            String user = mailbox.substring(0, mailbox.indexOf('@'));
            System.out.println("== Google sign-in: chooses " + mailbox);
            shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(
                    "{\"id\":\"g-" + user + "\",\"tokenId\":\"token-" + user + "\",\"email\":\"" + mailbox + "\",\"givenName\":\"" + user
                    + "\",\"familyName\":\"\",\"displayName\":\"" + user + "\",\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"g-" + user
                    + "\",\"grantedScopes\":[\"email\",\"profile\"]}")));
        } else if (a != null && mailbox != null && what.getComponent() != null && "com.facebook.FacebookActivity".equals(what.getComponent().getClassName())
                && answered.add(next)) {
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

    /** The web engine's part: a page a WebView of the screen was given has loaded (Robolectric's WebView has no engine). */
    private void finishPages(View v) {
        if (v instanceof WebView) {
            WebView w = (WebView) v;
            String url = shadowOf(w).getLastLoadedUrl();
            if (url != null && !url.startsWith("javascript:") && w.getWebViewClient() != null && !url.equals(loaded.put(w, url))) w.getWebViewClient().onPageFinished(w, url);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) finishPages(((ViewGroup) v).getChildAt(i));
        }
    }

    /** A new screen covers the one on top, which pauses, then stops once the new one shows, as on a device. */
    private void push(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> below = stack.peek();
        boolean cover = below != null && covered.add(below.get());
        if (cover) below.pause();
        stack.push(Robolectric.buildActivity(cls, intent).setup().visible());
        if (cover) below.stop();
    }

    private Activity top() {
        if (stack.isEmpty()) throw new IllegalStateException("no screen open (open, start or send starts one)");
        return stack.peek().get();
    }

    /** The window on top: the newest popup or dialog that takes focus over the top screen (or the latest dialog), else the screen. */
    private View root() {
        View screen = top().getWindow().getDecorView();
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0 && windows.get(i) != screen; i--) {
            View w = windows.get(i);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) w.getLayoutParams();
            // a window that takes no focus (a field's error bubble) leaves the screen under it in use, as on a device
            if (w.isShown() && p.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && (p.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) return w;
        }
        Dialog d = ShadowDialog.getLatestDialog();
        // a dialog left showing by a screen that has finished is gone with it
        Context owner = d == null ? null : d.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) owner = ((android.content.ContextWrapper) owner).getBaseContext();
        if (d != null && d.isShowing() && !(owner instanceof Activity && ((Activity) owner).isFinishing())) return d.getWindow().getDecorView();
        return screen;
    }

    /** Back closes a showing dialog or popup first (the back key to its window), as on a device. */
    private void back() {
        View top = root();
        if (top == top().getWindow().getDecorView()) { top().onBackPressed(); return; }
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The Nth shown view (from 1, in drawing order) with that id name: the app's id, or where no shown view has it, the
     * platform's of the same name (an alert's button2, though the app has a button2 of its own).
     */
    private View view(String id, int n) {
        Context ctx = RuntimeEnvironment.getApplication();
        int app = ctx.getResources().getIdentifier(id, "id", ctx.getPackageName());
        int sys = ctx.getResources().getIdentifier(id, "id", "android");
        List<View> found = shown(root(), v -> app != 0 && v.getId() == app, new ArrayList<>());
        if (found.isEmpty()) shown(root(), v -> sys != 0 && v.getId() == sys, found);
        if (found.size() < n) throw new IllegalArgumentException(found.size() + " view(s) #" + id + " shown on this screen");
        return found.get(n - 1);
    }

    /** A disabled view takes no tap and no typing from a user. */
    private static View enabled(View v, String what) {
        if (!v.isEnabled()) throw new IllegalArgumentException(what + " is disabled: it takes no tap or typing");
        return v;
    }

    /** The views that match, in drawing order, among those shown: each visible, with its parents (a hidden fragment's views are not). */
    static List<View> shown(View v, Predicate<View> match, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return found;
        if (match.test(v)) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), match, found);
        return found;
    }

    /**
     * A tap on the first shown text that contains TEXT and takes a tap: its nearest ancestor that takes taps, or its list
     * row (a message that merely names a button is passed over for the button).
     */
    private void tap(String text) {
        for (View found : shown(root(), v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text), new ArrayList<>())) {
            for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable() || v.getParent() instanceof RecyclerView) { enabled(v, "\"" + text + "\"").performClick(); return; }
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int at = list.getPositionForView(v);
                    list.performItemClick(v, at, list.getItemIdAtPosition(at));
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no text \"" + text + "\" that takes a tap shown on this screen");
    }

    /** A picture as the gallery or another app holds it: a small JPEG file. */
    private File picture() throws java.io.IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + (++screens) + ".jpg");
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
        return f;
    }

    /** An intent with what it carries (a chooser's intent in full), as the outside app gets it. */
    static String describe(Intent i) {
        StringBuilder sb = new StringBuilder(i.toString());
        android.os.Bundle extras = i.getExtras();
        if (extras != null) for (String k : extras.keySet()) {
            Object v = extras.get(k);
            sb.append("\n     ").append(k).append(": ").append(v instanceof Intent ? describe((Intent) v) : v instanceof String[] ? Arrays.toString((String[]) v) : v);
        }
        return sb.toString();
    }

    private void show() throws Exception {
        if (stack.isEmpty()) { System.out.println("== no activity left"); return; }
        Activity a = stack.peek().get();
        View root = root();
        System.out.println("== " + a.getClass().getName() + (root == a.getWindow().getDecorView() ? ""
                : ((WindowManager.LayoutParams) root.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW ? " (popup)" : " (dialog)"));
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
        if (v instanceof TextView && ((TextView) v).getError() != null) sb.append(" error: ").append(((TextView) v).getError());
        // Robolectric's WebView has no engine (it measures 0x0 and draws nothing): the post editor's body shows as its HTML,
        // another web view as the page it was given
        if (v instanceof RichEditor) sb.append(" html: \"").append(java.util.Objects.toString(((RichEditor) v).getHtml(), "")).append('"');
        else if (v instanceof WebView) sb.append(" page: ").append(shadowOf((WebView) v).getLastLoadedUrl());
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    /** Robolectric finishes only the caller of finishAffinity; the launcher drops the activities below it too, as Android does. */
    @Implements(Activity.class)
    public static class FinishAffinity extends ShadowActivity {
        static Activity caller;

        @Implementation
        @Override
        protected void finishAffinity() {
            caller = realActivity;
            super.finishAffinity();
        }
    }

    /** The framework's PopupMenu and ListPopupWindow show their window, as on a device (Robolectric's shadows only record them). */
    @Implements(android.widget.PopupMenu.class)
    public static class ShownPopupMenu {}

    @Implements(android.widget.ListPopupWindow.class)
    public static class ShownListPopupWindow {}

    /** MediaStore reads the picture at the Uri, as Android does (Robolectric's shadow hands back a blank bitmap for any Uri). */
    @Implements(MediaStore.Images.Media.class)
    public static class PictureFromMediaStore {
        @Implementation
        protected static Bitmap getBitmap(android.content.ContentResolver cr, Uri url) throws java.io.IOException {
            try (java.io.InputStream in = cr.openInputStream(url)) { return android.graphics.BitmapFactory.decodeStream(in); }
        }
    }
}
