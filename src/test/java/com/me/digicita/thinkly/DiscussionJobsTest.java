package com.me.digicita.thinkly;

import static com.me.digicita.thinkly.JobTestSupport.app;
import static com.me.digicita.thinkly.JobTestSupport.click;
import static com.me.digicita.thinkly.JobTestSupport.idle;
import static com.me.digicita.thinkly.JobTestSupport.nextStarted;
import static com.me.digicita.thinkly.JobTestSupport.start;
import static com.me.digicita.thinkly.JobTestSupport.view;
import static com.me.digicita.thinkly.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.MProfile;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.ChannelProfile;
import com.me.digicita.thinkly.Dashboard.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Jobs of issue 16 against the in-process stand-in server: discussions on trending topics (list,
 * create, detail, comment and reply, like, invite) and channels (switch, profile, join, shout-out,
 * create). Each test signs a fresh reader in (the local profile the sign-in screens store) and makes
 * the other users, channels and topics it needs through the server's own calls.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionJobsTest {

    private static int seq;
    private String tag;
    private String reader;

    @Before
    public void signIn() throws Exception {
        app();
        if (FirebaseApp.getApps(app()).isEmpty()) {
            FirebaseApp.initializeApp(app(), new FirebaseOptions.Builder().setApplicationId("1:1234567890:android:abcdef0123456789")
                    .setApiKey("AIzaSyA-standin-key-0000000000000000000").setProjectId("standin").build());
        }
        tag = Long.toString(System.nanoTime() % 100000000L, 36) + (seq++);
        reader = register("Ann", "ann" + tag);
        MProfile p = new MProfile();
        p.setPk_UserId(reader);
        p.setPenName("@ann" + tag);
        p.setS_FirstName("Ann");
        p.setS_EmailID("ann" + tag + "@example.org");
        new DatabaseHandler(app()).insertProfileData(p);
        CommonMethods.saveStringPreferences(app(), "ChannelIDCommunityId", "3");
        CommonMethods.saveStringPreferences(app(), "channelname", "Thinkly");
        CommonMethods.saveBooleanPreferences(app(), "isAuthoroFchannel", false);
    }

    // ------------------------------------------------------------------ channels: switch, profile, shout-out

    @Test
    public void theDrawerListsTheReadersChannelsAndSwitchesToOne() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String owls = createChannel(owner, "Owls " + tag);
        String larks = createChannel(owner, "Larks " + tag);
        join(reader, owls);
        join(reader, larks);

        HomeActivity home = start(HomeActivity.class, null);
        waitFor(() -> view(home, "lnl_nav_select").getVisibility() == View.VISIBLE);
        click(home, "nav_header_switch_channel");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View list = popup.getContentView();
        waitFor(() -> { layout(list); return findText(list, "Larks " + tag) != null; });

        // the profile button opens the channel's profile
        View row = rowOf((ViewGroup) list.findViewById(R.id.popup_recycler), "Owls " + tag);
        row.findViewById(R.id.btn_viewDetail).performClick();
        Intent open = nextStarted(home);
        assertEquals(ChannelProfile.class.getName(), open.getComponent().getClassName());
        assertEquals(owls, open.getStringExtra("channelId"));

        // tapping the row switches the home screen to that channel
        row.performClick();
        idle();
        assertEquals(owls, CommonMethods.getPreferences(home, "ChannelIDCommunityId", 2));
        assertEquals("Owls " + tag, ((TextView) view(home, "nav_header_switch_channel")).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** Measures and lays the view out, as a frame would: lists make their rows then. */
    private static void layout(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View d = v.getRootView();
        d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 720, 1280);
        idle();
    }

    private static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View rowOf(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    private String register(String first, String pen) throws Exception {
        JSONObject o = new JSONObject(send("https://api.example/prodapi/api/User/v2/RegisterUser", "",
                new JSONObject().put("FirstName", first).put("LastName", "Tester").put("PenName", pen)
                        .put("EmailID", pen + "@example.org").put("SelectedCategory", "1").toString()));
        return o.getJSONObject("responseData").getString("UserID");
    }

    private static String createChannel(String owner, String name) throws Exception {
        JSONObject o = new JSONObject(send("https://test.backend.example/prodApi2/api/Channel/CreateChannel", owner,
                new JSONObject().put("Creator", owner).put("s_Name", name).put("s_About", "About " + name).put("s_shortDes", "Birds")
                        .put("Status", "Public").toString()));
        return new JSONObject(o.getString("responseData")).getJSONArray("Table").getJSONObject(0).getString("ChannelID");
    }

    private static void join(String user, String channel) throws Exception {
        send("https://test.backend.example/prodApi2/api/Invite/JoinChannel", user, new JSONObject().put("UserId", user).put("ChannelID", channel).toString());
    }

    private static String send(String url, String user, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("UserID", user);
        c.setRequestProperty("DeviceID", "test");
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
