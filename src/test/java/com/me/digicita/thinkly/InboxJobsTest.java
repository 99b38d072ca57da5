package com.me.digicita.thinkly;

import static com.me.digicita.thinkly.JobTestSupport.app;
import static com.me.digicita.thinkly.JobTestSupport.click;
import static com.me.digicita.thinkly.JobTestSupport.idle;
import static com.me.digicita.thinkly.JobTestSupport.nextStarted;
import static com.me.digicita.thinkly.JobTestSupport.start;
import static com.me.digicita.thinkly.JobTestSupport.type;
import static com.me.digicita.thinkly.JobTestSupport.view;
import static com.me.digicita.thinkly.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.MProfile;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.FirebaseChat.MainChat;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** Issue 17: inbox and one-to-one chat, the notifications list, pushes and their taps, stories. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobsTest {

    private static final String SVC = "https://test.backend.example/prodapi1/GetSummaryMobileService.svc/";
    private static final String API2 = "https://test.backend.example/prodApi2/api/";
    private static final AtomicLong N = new AtomicLong(System.nanoTime() % 100000);

    private String[] ann, bob;

    @Before
    public void twoUsers() throws Exception {
        app();
        ann = newUser("Ann", "Lee");
        bob = newUser("Bob", "Ray");
        signIn(ann);
    }

    // ------------------------------------------------------------------ job 1: inbox and one-to-one chat

    @Test
    public void twoUsersSeeEachOthersMessagesThroughInboxAndChat() throws Exception {
        svc("UpdateDeviceID", "<UserID>" + bob[0] + "</UserID><DeviceID>bob-device</DeviceID>");
        svc("InsertUserList", "<From_UserId>" + ann[0] + "</From_UserId><To_UserId>" + bob[0] + "</To_UserId>");

        // Ann: bottom bar Inbox -> the chat list from the server -> Bob's row -> the chat
        HomeActivity home = start(HomeActivity.class, null);
        click(home, "lnlInbox");
        RecyclerView list = view(home, "all_chat_recycler_view");
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getVisibility() == View.VISIBLE);
        View row = row(list, 0);
        assertEquals("Bob Ray", text(row, "tv_inbox_username"));
        row.performClick();
        Intent open = nextStarted(home);
        assertEquals(MainChat.class.getName(), open.getComponent().getClassName());
        assertEquals(bob[0], open.getStringExtra("userId"));
        assertEquals("bob-device", open.getStringExtra("receiverDeviceID"));

        MainChat chat = start(MainChat.class, open);
        int pushes = StandInServer.pushes().size();
        click(chat, "send_message");                       // nothing typed: nothing is sent
        assertNull(node("chat/" + bob[0]));
        assertEquals(pushes, StandInServer.pushes().size());

        type(chat, "et_message_field", "Hello Bob");
        click(chat, "send_message");
        assertEquals("", JobTestSupport.<TextView>view(chat, "et_message_field").getText().toString());
        assertEquals(1, JobTestSupport.<RecyclerView>view(chat, "chatRecycler").getAdapter().getItemCount());
        assertTrue(String.valueOf(node("chat/" + bob[0] + "/" + bob[0] + "_" + ann[0])).contains("Hello Bob"));
        waitFor(() -> StandInServer.pushes().size() == pushes + 1);
        JSONObject push = new JSONObject(StandInServer.pushes().get(pushes));
        assertEquals("bob-device", push.getString("to"));
        assertEquals("Hello Bob", push.getJSONObject("notification").getString("text"));
        assertEquals("True", push.getJSONObject("data").getString("chatNotification"));

        chat.onBackPressed();                               // one device per user: Ann leaves her chat

        // Bob: his home copies the message from chat/<bob> and shows the message badge; the inbox lists Ann with it
        signIn(bob);
        HomeActivity bobHome = start(HomeActivity.class, null);
        waitFor(() -> node("chat/" + bob[0]) == null);
        assertEquals(View.VISIBLE, view(bobHome, "txtMessgCount").getVisibility());
        click(bobHome, "lnlInbox");
        RecyclerView bobList = view(bobHome, "all_chat_recycler_view");
        waitFor(() -> bobList.getAdapter().getItemCount() == 1 && bobList.getVisibility() == View.VISIBLE);
        View annRow = row(bobList, 0);
        assertEquals("Ann Lee", text(annRow, "tv_inbox_username"));
        assertEquals("Hello Bob", text(annRow, "tv_inbox_username_description"));
        assertEquals("1", text(annRow, "tv_notify"));
        annRow.performClick();
        MainChat bobChat = start(MainChat.class, nextStarted(bobHome));
        RecyclerView bobMessages = view(bobChat, "chatRecycler");
        assertEquals(1, bobMessages.getAdapter().getItemCount());
        assertTrue(shows(bobMessages, "Hello Bob"));

        type(bobChat, "et_message_field", "Hi Ann");
        click(bobChat, "send_message");
        assertTrue(shows(bobMessages, "Hi Ann"));
        bobChat.onBackPressed();

        // Ann again: her open chat takes Bob's answer in as her home copies it
        signIn(ann);
        HomeActivity annHome = start(HomeActivity.class, null);
        waitFor(() -> node("chat/" + ann[0]) == null);
        MainChat annChat = start(MainChat.class, new Intent(app(), MainChat.class).putExtra("userId", bob[0]).putExtra("userName", "Bob Ray"));
        RecyclerView annMessages = view(annChat, "chatRecycler");
        assertEquals(2, annMessages.getAdapter().getItemCount());
        assertTrue(shows(annMessages, "Hi Ann"));
        assertFalse(annHome.isFinishing());
    }

    @Test
    public void inboxAndNotificationsWithNothingInThemSaySo() {
        HomeActivity home = start(HomeActivity.class, null);
        click(home, "messageNotifications");
        waitFor(() -> view(home, "tv_default_notification_message").getVisibility() == View.VISIBLE);
        assertEquals(0, JobTestSupport.<RecyclerView>view(home, "notification_recycler_view").getAdapter().getItemCount());

        click(home, "lnlInbox");
        TextView empty = view(home, "txt_noDataFound");
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Your Inbox is empty!", empty.getText().toString());
        assertEquals(View.GONE, view(home, "all_chat_recycler_view").getVisibility());
    }

    // ------------------------------------------------------------------ job 2: notifications list

    @Test
    public void notificationsListShowsWhatHappenedAndEachTapMarksReadAndOpensIt() throws Exception {
        svc("FollowAuthor2", "<CustomerId>" + bob[0] + "</CustomerId><Following_id>" + ann[0] + "</Following_id><Following_Type>All</Following_Type><ChannelID>3</ChannelID>");
        call(API2 + "ShoutOut/CreateShoutOut", new JSONObject().put("UserID", bob[0]).put("ChannelID", "3").put("ShoutOut", "Reading night on Friday")
                .put("smsSend", "No").put("PostID", "").toString());
        assertEquals(2, profile(ann[0]).getInt("IsReadMessage"));

        HomeActivity home = start(HomeActivity.class, null);
        click(home, "messageNotifications");
        RecyclerView list = view(home, "notification_recycler_view");
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getVisibility() == View.VISIBLE);
        View shout = row(list, 0), follow = row(list, 1);
        assertEquals("Bob Ray", text(shout, "tv_noti_username"));
        assertEquals("ShoutOut", in(shout, "tv_noti_username_description").getTag());
        assertEquals("Follow", in(follow, "tv_noti_username_description").getTag());
        assertTrue(text(follow, "tv_noti_username_multiType").contains("started following you"));

        // the shout-out: its text comes from GetShoutOut into a dialog; the row is marked read and the badge follows
        in(shout, "Notif_relative").performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor(() -> d.findViewById(R.id.txt_Scroll).getVisibility() == View.VISIBLE);
        assertEquals("Reading night on Friday", ((TextView) d.findViewById(R.id.edit_take_response)).getText().toString());
        waitFor(() -> profile(ann[0]).optInt("IsReadMessage") == 1);
        TextView badge = view(home, "txtNotificationsCount");
        waitFor(() -> "1".equals(badge.getText().toString()));
        d.dismiss();

        // the follow: marked read, and the follower's profile opens
        in(row(list, 1), "Notif_relative").performClick();
        Intent profileOpen = nextStarted(home);
        assertEquals(UserProfileActivity.class.getName(), profileOpen.getComponent().getClassName());
        assertEquals(bob[0], profileOpen.getStringExtra("userId"));
        waitFor(() -> profile(ann[0]).optInt("IsReadMessage") == 0);
        waitFor(() -> "0".equals(badge.getText().toString()));
    }

    // ------------------------------------------------------------------ helpers

    private static void signIn(String[] u) {
        DatabaseHandler db = new DatabaseHandler(app());
        db.deleteTable(DatabaseHandler.TABLE_PROFILE);
        MProfile p = new MProfile();
        p.setPk_UserId(u[0]);
        p.setS_FirstName(u[2]);
        p.setS_LastName(u[3]);
        p.setS_UserName(u[2] + " " + u[3]);
        p.setPenName(u[1]);
        p.setS_EmailID(u[1] + "@mail.example");
        db.insertProfileData(p);
        CommonMethods.saveStringPreferences(app(), "ChannelIDCommunityId", "3");
        CommonMethods.saveStringPreferences(app(), "channelname", "Thinkly");
        CommonMethods.saveBooleanPreferences(app(), "KeyRememberMe", true);
    }

    private static View in(View row, String idName) {
        int id = row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName());
        View v = row.findViewById(id);
        assertNotNull("no view #" + idName, v);
        return v;
    }

    /** Ann's profile row as the server keeps it (IsReadMessage counts her unread notifications). */
    private static JSONObject profile(String user) {
        try {
            JSONObject r = svc("GetAllProfileByUserId2", "<UserId>" + user + "</UserId><vUserId>" + user + "</vUserId><ChannelID>3</ChannelID>");
            return new JSONObject(r.getString("responseData")).getJSONArray("Table").getJSONObject(0);
        } catch (Exception e) { throw new AssertionError(e); }
    }

    private static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, h);
        return h.itemView;
    }

    private static String text(View row, String idName) {
        int id = row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shows(View v, String s) {
        if (v instanceof RecyclerView) row((RecyclerView) v, 0);
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    /** The value at a path of the Realtime Database stand-in, or null. */
    private static Object node(String path) {
        AtomicReference<Object> out = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { out.set(s.getValue()); done.set(true); }
            @Override public void onCancelled(DatabaseError e) { done.set(true); }
        });
        waitFor(done::get);
        return out.get();
    }

    /** A user registered on the stand-in server: id, pen name, first and last name. */
    private static String[] newUser(String first, String last) throws Exception {
        String pen = first.toLowerCase() + N.incrementAndGet();
        JSONObject r = svc("RegisterCustomer", "<s_FirstName>" + first + "</s_FirstName><s_LastName>" + last + "</s_LastName><PenName>" + pen
                + "</PenName><s_EmailID>" + pen + "@mail.example</s_EmailID><s_Password>pw</s_Password>");
        String id = new JSONObject(r.getString("responseData")).getJSONArray("Table1").getJSONObject(0).getString("Pk_UserId");
        return new String[]{id, pen, first, last};
    }

    private static JSONObject svc(String action, String fields) throws Exception {
        return call(SVC + "RegisterUser", new JSONObject().put("xml", "<GetLookups><ActionType>" + action + "</ActionType>" + fields + "</GetLookups>").toString());
    }

    private static JSONObject call(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
        try (InputStream in = c.getInputStream()) { return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
    }
}
