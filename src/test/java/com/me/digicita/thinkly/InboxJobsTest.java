/*
 * Robolectric tests drive the app's inbox and one-to-one chat, the notifications list, push
 * delivery and taps, launch links and stories from end to end, against an HTTP backend and the
 * Firebase Realtime Database. Before each test two fresh users are registered through the server's
 * XML action endpoint, and the first is signed in by writing a local profile row and preferences;
 * later switches of user go through the same signIn. Tests click views found by resource-id name
 * and wait on asynchronous work with waitFor. They check results in the views and also by reading
 * state back through svc, profile, chatList and node. Each HomeActivity built by home is recorded
 * so that closeHomes can destroy it after the test.
 */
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.FirebaseChat.MainChat;
import com.me.digicita.thinkly.Startup.SplashActivity;
import com.me.digicita.thinkly.ThinklyStories.Add_Stories_Activity;
import com.me.digicita.thinkly.ThinklyStories.ShareMyThinklyToStoryActivity;
import com.me.digicita.thinkly.ThinklyStories.StoriesActivity;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageFragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** Jobs: inbox and one-to-one chat, the notifications list, pushes and their taps, stories. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobsTest {

    /**
     * Every svc call posts to this base plus "RegisterUser"; the action to run is chosen inside
     * the XML body, not by the URL.
     */
    private static final String SVC = "https://test.backend.example/prodapi1/GetSummaryMobileService.svc/";
    /**
     * Base for the JSON endpoints, such as ShoutOut/CreateShoutOut, that take a plain JSON body
     * instead of the XML wrapper.
     */
    private static final String API2 = "https://test.backend.example/prodApi2/api/";
    /**
     * Seeded from nanoTime modulo 100000 so that pen names differ between runs as well as between
     * users in one run: a seed of 41234 gives "ann41235" and then "bob41236".
     */
    private static final AtomicLong N = new AtomicLong(System.nanoTime() % 100000);

    /**
     * Each array is {server id, pen name, first name, last name} as newUser returns it; index 0
     * goes into server requests, and index 1 also builds the e-mail address.
     */
    private String[] ann, bob;

    /**
     * Registers new users for every test, so server-side lists such as chats, follows and
     * notifications start empty for them; ann is the one signed in at the start.
     */
    @Before
    public void twoUsers() throws Exception {
        app();
        ann = newUser("Ann", "Lee");
        bob = newUser("Bob", "Ray");
        signIn(ann);
    }

    // ------------------------------------------------------------------ inbox and one-to-one chat

    @Test
    public void twoUsersSeeEachOthersMessagesThroughInboxAndChat() throws Exception {
        // Gives bob a device id, so the inbox row carries "bob-device" as receiverDeviceID and the
        // chat push is addressed to it, as checked below.
        svc("UpdateDeviceID", "<UserID>" + bob[0] + "</UserID><DeviceID>bob-device</DeviceID>");
        // Makes ann and bob a chat pair on the server, which is what puts exactly one row in ann's
        // inbox.
        svc("InsertUserList", "<From_UserId>" + ann[0] + "</From_UserId><To_UserId>" + bob[0] + "</To_UserId>");

        // Ann: bottom bar Inbox -> the chat list from the server -> Bob's row -> the chat
        HomeActivity home = home(null);
        click(home, "lnlInbox");
        RecyclerView list = view(home, "all_chat_recycler_view");
        // The chat list loads from the server asynchronously, so the test waits for the count and
        // the visibility together before reading any row.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getVisibility() == View.VISIBLE);
        View row = row(list, 0);
        assertEquals("Bob Ray", text(row, "tv_inbox_username"));
        row.performClick();
        // nextStarted only returns the intent the home asked for; nothing runs until the test
        // starts MainChat itself with that intent.
        Intent open = nextStarted(home);
        assertEquals(MainChat.class.getName(), open.getComponent().getClassName());
        assertEquals(bob[0], open.getStringExtra("userId"));
        assertEquals("bob-device", open.getStringExtra("receiverDeviceID"));

        MainChat chat = start(MainChat.class, open);
        // The push list is kept across tests, so later checks count only what is added after this
        // size.
        int pushes = StandInServer.pushes().size();
        click(chat, "send_message");                       // nothing typed: nothing is sent
        // An empty send writes nothing, so bob's whole receive branch is still absent.
        assertNull(node("chat/" + bob[0]));
        assertEquals(pushes, StandInServer.pushes().size());

        type(chat, "et_message_field", "Hello Bob");
        click(chat, "send_message");
        // A successful send clears the input field and adds the message to the open chat's list.
        assertEquals("", JobTestSupport.<TextView>view(chat, "et_message_field").getText().toString());
        assertEquals(1, JobTestSupport.<RecyclerView>view(chat, "chatRecycler").getAdapter().getItemCount());
        // The message is stored under chat/<receiver>/<receiver>_<sender>, so here the path is
        // chat/bob/bob_ann with bob's id first in both segments.
        assertTrue(String.valueOf(node("chat/" + bob[0] + "/" + bob[0] + "_" + ann[0])).contains("Hello Bob"));
        // The push is posted asynchronously; once the list has grown by one, the new push sits at
        // the old size as its index.
        waitFor(() -> StandInServer.pushes().size() == pushes + 1);
        JSONObject push = new JSONObject(StandInServer.pushes().get(pushes));
        assertEquals("bob-device", push.getString("to"));
        assertEquals("Hello Bob", push.getJSONObject("notification").getString("text"));
        // chatNotification set to "True" is what marks a push as a chat message; a later test
        // delivers a push with the same flag.
        assertEquals("True", push.getJSONObject("data").getString("chatNotification"));

        chat.onBackPressed();                               // one device per user: Ann leaves her chat

        // Bob: his home copies the message from chat/<bob> and shows the message badge; the inbox lists Ann with it
        signIn(bob);
        HomeActivity bobHome = home(null);
        // Waiting for bob's branch to disappear shows that his home has consumed the message
        // before the badge is checked.
        waitFor(() -> node("chat/" + bob[0]) == null);
        assertEquals(View.VISIBLE, view(bobHome, "txtMessgCount").getVisibility());
        click(bobHome, "lnlInbox");
        RecyclerView bobList = view(bobHome, "all_chat_recycler_view");
        waitFor(() -> bobList.getAdapter().getItemCount() == 1 && bobList.getVisibility() == View.VISIBLE);
        View annRow = row(bobList, 0);
        assertEquals("Ann Lee", text(annRow, "tv_inbox_username"));
        assertEquals("Hello Bob", text(annRow, "tv_inbox_username_description"));
        // tv_notify shows the unread count for ann's conversation, so one message reads "1".
        assertEquals("1", text(annRow, "tv_notify"));
        // another message from Ann's device while Bob's inbox is open: home takes it in, the open list follows
        Map<String, String> more = new HashMap<>();
        // Every post field is written as empty and isSharepost is "false", so the entry is a plain
        // text message.
        for (String k : new String[]{"postTitle", "postDescription", "postImage", "postResponseUrl", "postId"}) more.put(k, "");
        more.put("message", "Are you coming?");
        // The sender is identified by e-mail, built from the pen name the same way signIn builds
        // it.
        more.put("user", ann[1] + "@mail.example");
        more.put("timestamp", "2030-01-01T10:00:00");
        more.put("isSharepost", "false");
        // Written straight into bob's receive path, as ann's device would write it, while bob's
        // inbox is open.
        FirebaseDatabase.getInstance().getReference("chat").child(bob[0]).child(bob[0] + "_" + ann[0]).push().setValue(more);
        // The row is fetched again on each poll because the adapter rebinds as the count goes from
        // 1 to 2.
        waitFor(() -> "2".equals(text(row(bobList, 0), "tv_notify")));
        annRow = row(bobList, 0);
        assertEquals("Are you coming?", text(annRow, "tv_inbox_username_description"));
        annRow.performClick();
        MainChat bobChat = start(MainChat.class, nextStarted(bobHome));
        RecyclerView bobMessages = view(bobChat, "chatRecycler");
        // Both of ann's messages, the earlier one and this one, are in bob's chat history.
        assertEquals(2, bobMessages.getAdapter().getItemCount());
        assertTrue(shows(bobMessages, "Hello Bob"));

        type(bobChat, "et_message_field", "Hi Ann");
        click(bobChat, "send_message");
        assertTrue(shows(bobMessages, "Hi Ann"));
        bobChat.onBackPressed();

        // Ann again: her open chat takes Bob's answer in as her home copies it
        signIn(ann);
        HomeActivity annHome = home(null);
        waitFor(() -> node("chat/" + ann[0]) == null);
        // The chat is opened directly with only userId and userName, without a receiverDeviceID
        // extra.
        MainChat annChat = start(MainChat.class, new Intent(app(), MainChat.class).putExtra("userId", bob[0]).putExtra("userName", "Bob Ray"));
        RecyclerView annMessages = view(annChat, "chatRecycler");
        assertEquals(2, annMessages.getAdapter().getItemCount());
        assertTrue(shows(annMessages, "Hi Ann"));
        // Starting a chat over the top does not finish ann's home.
        assertFalse(annHome.isFinishing());
    }

    /**
     * The chat is opened before any message exists; a message for another conversation must leave
     * it empty, and the first message for this pair must then appear in it.
     */
    @Test
    public void aFirstMessageComingIntoAnOpenEmptyChatShowsThere() {
        HomeActivity home = home(null);
        MainChat chat = start(MainChat.class, new Intent(app(), MainChat.class).putExtra("userId", bob[0]).putExtra("userName", "Bob Ray"));
        RecyclerView messages = view(chat, "chatRecycler");
        Map<String, String> m = new HashMap<>();
        for (String k : new String[]{"postTitle", "postDescription", "postImage", "postResponseUrl", "postId"}) m.put(k, "");
        m.put("user", bob[1] + "@mail.example");
        m.put("timestamp", "2030-01-01T10:00:00");
        m.put("isSharepost", "false");
        m.put("message", "To someone else");                // another conversation's message leaves this chat empty
        // Key ann_99999 names a conversation with an id that is not bob's, under ann's receive
        // branch.
        FirebaseDatabase.getInstance().getReference("chat").child(ann[0]).child(ann[0] + "_99999").push().setValue(m);
        // The branch disappearing shows that ann's home has processed the message before the count
        // is checked.
        waitFor(() -> node("chat/" + ann[0]) == null);
        assertEquals(0, messages.getAdapter().getItemCount());
        m.put("message", "First words");
        // Same message map with new text, now under the ann_bob key that the open chat belongs to.
        FirebaseDatabase.getInstance().getReference("chat").child(ann[0]).child(ann[0] + "_" + bob[0]).push().setValue(m);
        waitFor(() -> node("chat/" + ann[0]) == null);
        assertEquals(1, messages.getAdapter().getItemCount());
        assertTrue(shows(messages, "First words"));
    }

    /**
     * With no follows, shout-outs or chats for the fresh users, both tabs show their empty states.
     */
    @Test
    public void inboxAndNotificationsWithNothingInThemSaySo() {
        HomeActivity home = home(null);
        click(home, "messageNotifications");
        // The notifications fetch is asynchronous; its empty message becomes visible once the
        // empty reply is handled.
        waitFor(() -> view(home, "tv_default_notification_message").getVisibility() == View.VISIBLE);
        assertEquals(0, JobTestSupport.<RecyclerView>view(home, "notification_recycler_view").getAdapter().getItemCount());

        click(home, "lnlInbox");
        TextView empty = view(home, "txt_noDataFound");
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Your Inbox is empty!", empty.getText().toString());
        // The list itself is hidden, not just empty, when the inbox has no rows.
        assertEquals(View.GONE, view(home, "all_chat_recycler_view").getVisibility());
    }

    // ------------------------------------------------------------------ notifications list

    @Test
    public void notificationsListShowsWhatHappenedAndEachTapMarksReadAndOpensIt() throws Exception {
        // Bob following ann gives ann a follow notification.
        svc("FollowAuthor2", "<CustomerId>" + bob[0] + "</CustomerId><Following_id>" + ann[0] + "</Following_id><Following_Type>All</Following_Type><ChannelID>3</ChannelID>");
        // Bob's shout-out in the same channel gives ann a second notification.
        call(API2 + "ShoutOut/CreateShoutOut", new JSONObject().put("UserID", bob[0]).put("ChannelID", "3").put("ShoutOut", "Reading night on Friday")
                .put("smsSend", "No").put("PostID", "").toString());
        // Ann's own comment on her own post tells her nothing
        svc("InsertComments2", "<Pk_SummaryDetailID>" + newPost(ann[0], "Own words") + "</Pk_SummaryDetailID><Commenter_ID>" + ann[0] + "</Commenter_ID><Comment>Mine</Comment>");
        // IsReadMessage counts the unread notifications: 2 from the follow and the shout-out, and
        // none from her own comment.
        assertEquals(2, profile(ann[0]).getInt("IsReadMessage"));

        HomeActivity home = home(null);
        click(home, "messageNotifications");
        RecyclerView list = view(home, "notification_recycler_view");
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getVisibility() == View.VISIBLE);
        // The list puts the shout-out at position 0 and the follow at position 1.
        View shout = row(list, 0), follow = row(list, 1);
        assertEquals("Bob Ray", text(shout, "tv_noti_username"));
        // The kind of each row is read from the description view's tag, not from its text.
        assertEquals("ShoutOut", in(shout, "tv_noti_username_description").getTag());
        assertEquals("Follow", in(follow, "tv_noti_username_description").getTag());
        assertEquals("Bob Ray started following you", text(follow, "tv_noti_username_multiType"));

        // the shout-out: its text comes from GetShoutOut into a dialog; the row is marked read and the badge follows
        in(shout, "Notif_relative").performClick();
        // The dialog opened by the tap; its text arrives later from GetShoutOut.
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor(() -> "Reading night on Friday".equals(((TextView) d.findViewById(R.id.edit_take_response)).getText().toString()));
        // The header progress bar is hidden once the text has arrived.
        assertEquals(View.GONE, d.findViewById(R.id.pbHeaderProgress).getVisibility());
        // Unread count goes from 2 to 1 on the server after the first tap.
        waitFor(() -> profile(ann[0]).optInt("IsReadMessage") == 1);
        TextView badge = view(home, "txtNotificationsCount");
        // The badge follows the server count, so it shows "1" and stays visible while unread
        // notifications remain.
        waitFor(() -> "1".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Dismissed before the next tap so that the dialog does not stay open over the list.
        d.dismiss();

        // the follow: marked read, and the follower's profile opens
        in(row(list, 1), "Notif_relative").performClick();
        // The follow row is fetched again with row() before its tap, since the list may have
        // rebound after the first tap; the tap starts the profile of the follower.
        Intent profileOpen = nextStarted(home);
        assertEquals(UserProfileActivity.class.getName(), profileOpen.getComponent().getClassName());
        assertEquals(bob[0], profileOpen.getStringExtra("userId"));
        // The second tap brings the unread count from 1 to 0, and the badge text then follows it
        // to "0".
        waitFor(() -> profile(ann[0]).optInt("IsReadMessage") == 0);
        waitFor(() -> "0".equals(badge.getText().toString()));
    }

    /**
     * "annulled" holds the letters "null" inside a word; the row must show the whole text, the
     * sender's name, one space and the shout-out, as "Bob Ray Meeting annulled".
     */
    @Test
    public void aNotificationWhoseTextHasNullInsideAWordShowsItWhole() throws Exception {
        call(API2 + "ShoutOut/CreateShoutOut", new JSONObject().put("UserID", bob[0]).put("ChannelID", "3").put("ShoutOut", "Meeting annulled")
                .put("smsSend", "No").put("PostID", "").toString());
        HomeActivity home = home(null);
        click(home, "messageNotifications");
        RecyclerView list = view(home, "notification_recycler_view");
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getVisibility() == View.VISIBLE);
        assertEquals("Bob Ray Meeting annulled", text(row(list, 0), "tv_noti_username_multiType"));
    }

    // ------------------------------------------------------------------ pushes, their taps, links

    @Test
    public void eachKindOfPushReachesItsPlaceInTheRunningApp() throws Exception {
        // Ann writes to Bob: MainChat posts the push to FCM's legacy URL (kept by the stand-in)
        MainChat chat = start(MainChat.class, new Intent(app(), MainChat.class).putExtra("userId", bob[0]).putExtra("userName", "Bob Ray")
                .putExtra("receiverDeviceID", "bob-device"));
        // Index of the push this send will add, used later both to deliver it to bob and to build
        // its tray tap.
        int before = StandInServer.pushes().size();
        type(chat, "et_message_field", "Are you there?");
        click(chat, "send_message");
        waitFor(() -> StandInServer.pushes().size() == before + 1);
        // Ann leaves the chat before the user is switched, so one chat screen is open at a time.
        chat.onBackPressed();

        // Bob's running app: a renewal push puts a banner with its button on top of the home feed
        signIn(bob);
        HomeActivity home = home(null);
        waitFor(() -> home.findViewById(R.id.recycler_generic_banner) != null);           // the feed comes once the app configuration is read
        // A data-only push with notificationType "buyStarNotification", a title, a button flag and
        // a button text; the home shows it in its banner list.
        deliver(new JSONObject().put("to", "bob-device").put("data", new JSONObject().put("notificationType", "buyStarNotification")
                .put("title", "Your plan ends tomorrow").put("screenId", "2").put("notificationBackColor", "#FFE0B2")
                .put("isShowButton", "true").put("buttonText", "Renew")));
        RecyclerView banners = view(home, "recycler_generic_banner");
        // (>= 1: home never unregisters its push receiver, so home screens of earlier tests in this JVM relay it too)
        waitFor(() -> banners.getVisibility() == View.VISIBLE && banners.getAdapter().getItemCount() >= 1);
        assertTrue(shows(banners, "Your plan ends tomorrow"));
        assertTrue(shows(banners, "Renew"));

        // Ann's chat push: the message badge shows
        // the bottom bar's (the inbox's layout has views under the same ids)
        TextView messages = view(home, "txtMessgCount"), notifications = view(home, "txtNotiCount");
        View notificationsTab = view(home, "messageNotifications");
        click(home, "lnlInbox");                             // opening the inbox hides the message badge
        assertEquals(View.GONE, messages.getVisibility());
        // Delivers ann's recorded chat push itself; the badge is checked at once, with no waitFor,
        // right after deliver returns.
        deliver(new JSONObject(StandInServer.pushes().get(before)));
        assertEquals(View.VISIBLE, messages.getVisibility());

        // any other push lights the notifications badge, which opening Notifications hides
        notificationsTab.performClick();
        idle();
        assertEquals(View.GONE, notifications.getVisibility());
        // A payload without chatNotification counts as any other push and lights the notifications
        // badge instead of the message badge.
        deliver(new JSONObject().put("to", "bob-device").put("data", new JSONObject().put("body", "Ann liked your thinkly")));
        assertEquals(View.VISIBLE, notifications.getVisibility());

        // Ann's push tapped in the tray (the system opens its click_action with the data as extras): the chat with Ann
        JSONObject send = new JSONObject(StandInServer.pushes().get(before));
        // The tap intent is built from the push's click_action, kept inside the app's package,
        // with the data's body as an extra.
        Intent tap = new Intent(send.getJSONObject("notification").getString("click_action")).setPackage(app().getPackageName())
                .putExtra("body", send.getJSONObject("data").getString("body"));
        // Resolves the action to the activity registered for it, which must be MainChat.
        tap.setComponent(app().getPackageManager().resolveActivity(tap, 0).activityInfo.getComponentName());
        assertEquals(MainChat.class.getName(), tap.getComponent().getClassName());
        MainChat answer = start(MainChat.class, tap);
        // The toolbar shows the sender's first name alone, "Ann", taken from the tapped push.
        assertEquals("Ann", JobTestSupport.<TextView>view(answer, "toolbar_chat_name").getText().toString());
        type(answer, "et_message_field", "Yes, here");
        click(answer, "send_message");
        // Bob's reply lands under ann's receive path, chat/ann/ann_bob, so the tapped chat talks
        // to ann.
        assertTrue(String.valueOf(node("chat/" + ann[0] + "/" + ann[0] + "_" + bob[0])).contains("Yes, here"));
        answer.onBackPressed();
    }

    @Test
    public void aChatPushWhileTheAppIsAwayPostsANotificationThatOpensTheChat() throws Exception {
        // With no running processes reported, the app counts as away, so the push must be posted
        // as a system notification.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        deliver(new JSONObject().put("to", "ann-device").put("data", new JSONObject().put("chatNotification", "True")
                .put("body", new JSONObject().put("username", "Bob Ray").put("userId", bob[0]).toString())));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the push.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Thinkly", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Bob Ray"));
        // The saved intent is the one the notification's PendingIntent wraps, so it shows where a
        // tap leads.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainChat.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void anyOtherPushWhileTheAppIsAwayPostsItsOwnText() throws Exception {
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        // A push without chatNotification posts its body text as the notification text, unchanged.
        deliver(new JSONObject().put("to", "ann-device").put("data", new JSONObject().put("body", "Bob liked your thinkly")));
        Notification n = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Bob liked your thinkly", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void tappedNotificationsAndLinksOpenTheirPagesFromTheStart() throws Exception {
        // A real post is created first so the detail page has an id to open.
        String post = newPost(bob[0], "Rain in the hills");
        // a notification tap opens the launcher with the push's data as extras; the splash hands them to home
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())
                .putExtra("pageType", "DetailPage").putExtra("thinklyId", post);
        Intent home = throughSplash(launch);
        // The splash packs the launch extras into the NOTIFICATION_BUNDLE extra of the home
        // intent.
        assertNotNull(home.getBundleExtra(HomeActivity.NOTIFICATION_BUNDLE));
        HomeActivity h = home(home);
        // Home opens the page on creation; the id goes in as "thinklyId" and comes out as
        // "thinklyID".
        Intent detail = nextStarted(h);
        assertEquals(DetailPageFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(post, detail.getStringExtra("thinklyID"));

        // new Intent(launch) keeps the earlier extras; pageType is overridden and userId added.
        h = home(throughSplash(new Intent(launch).putExtra("pageType", "UserProfile").putExtra("userId", bob[0])));
        Intent profile = nextStarted(h);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob[0], profile.getStringExtra("userId"));

        // a profile page without its id opens nothing
        h = home(throughSplash(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()).putExtra("pageType", "UserProfile")));
        // pageType "UserProfile" without a userId starts no activity.
        assertNull(nextStarted(h));

        // a shared link to Bob's page opens the app: the start screen keeps it (no dynamic link of its own), home
        // resolves it with GetDeepLinkUrlDetails and opens the profile
        h = home(throughSplash(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://app.appsite.example/" + bob[1]))));
        // The launch link is not kept in the shortLinkData preference, which stays at its default.
        assertEquals("", SharedPreferenceStore.getValue(app(), "shortLinkData", ""));
        HomeActivity hh = h;
        // Resolving the link goes over the network, so the test waits for the start request before
        // reading it.
        waitFor(() -> shadowOf(hh).peekNextStartedActivity() != null);
        profile = nextStarted(h);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob[0], profile.getStringExtra("userId"));
    }

    // ------------------------------------------------------------------ stories

    @Test
    public void aStorySharedFromTheFeedIsSeenByAnotherUserAndItsOwnerSeesWho() throws Exception {
        // Ann: the feed's add-story tile -> Add_Stories_Activity (no thinklies of hers kept) -> her profile card -> post
        HomeActivity home = home(null);
        // The add-story tile exists only once the feed has been bound.
        waitFor(() -> home.findViewById(R.id.user_img) != null);
        click(home, "user_img");
        Intent add = nextStarted(home);
        assertEquals(Add_Stories_Activity.class.getName(), add.getComponent().getClassName());
        Add_Stories_Activity adding = start(Add_Stories_Activity.class, add);
        // Ann has no posts kept, so the list of her posts is hidden and only her profile card can
        // be shared.
        assertEquals(View.GONE, view(adding, "my_thinklies").getVisibility());
        click(adding, "mycard");
        Intent share = nextStarted(adding);
        assertEquals(ShareMyThinklyToStoryActivity.class.getName(), share.getComponent().getClassName());
        ShareMyThinklyToStoryActivity sharing = start(ShareMyThinklyToStoryActivity.class, share);
        assertEquals(View.VISIBLE, view(sharing, "profile_ui").getVisibility());
        type(sharing, "share_edit", "Say hello");
        click(sharing, "post_mytimeline");
        // Posting finishes the share screen and shows the success toast.
        assertTrue(sharing.isFinishing());
        assertEquals("Successfully shared on your Snippet!", ShadowToast.getTextOfLatestToast());
        Object stories = node("UserStories/" + ann[0]);
        // The node comes back as a map whose text form lists key=value pairs, hence the "msg=Say
        // hello" match.
        assertTrue(String.valueOf(stories), String.valueOf(stories).contains("msg=Say hello"));
        assertTrue(String.valueOf(node("ThinklyStories/" + ann[0])).contains("mypen_name=" + ann[1]));

        // Bob: his feed's stories row lists Ann; a tap opens her stories and leaves his name under Seenby
        sharing.onBackPressed();
        signIn(bob);
        HomeActivity bobHome = home(null);
        // Waits until the stories row exists and has tiles; both come after the feed loads.
        waitFor(() -> bobHome.findViewById(R.id.stories_rc) != null && ((RecyclerView) bobHome.findViewById(R.id.stories_rc)).getAdapter().getItemCount() > 0);
        RecyclerView storiesRow = bobHome.findViewById(R.id.stories_rc);
        View annTile = null;
        // Scans every tile; if more than one shows ann's pen name, the last one found is kept.
        for (int i = 0; i < storiesRow.getAdapter().getItemCount(); i++)
            if (shows(row(storiesRow, i), ann[1])) annTile = row(storiesRow, i);
        assertNotNull("no story tile of Ann", annTile);
        annTile.performClick();
        // The stories screen is started asynchronously after the tap, so the test waits for the
        // request.
        waitFor(() -> shadowOf(bobHome).peekNextStartedActivity() != null);
        Intent open = nextStarted(bobHome);
        assertEquals(StoriesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ann[0], open.getStringExtra("pen_id"));
        StoriesActivity viewing = start(StoriesActivity.class, open);
        // The story text is searched across the whole window, not in a single view.
        waitFor(() -> shows(viewing.getWindow().getDecorView(), "Say hello"));
        // Viewing ann's story records bob's id under Seenby/<ann>.
        assertTrue(String.valueOf(node("Seenby/" + ann[0])).contains("seenbyid=" + bob[0]));
        // his answer from the story opens the chat with her, its text ready, and makes them a chat pair on the server
        type(viewing, "send_msg", "Nice card");
        click(viewing, "lnl_send_mesg");
        Intent chat = nextStarted(viewing);
        assertEquals(MainChat.class.getName(), chat.getComponent().getClassName());
        assertEquals(ann[0], chat.getStringExtra("userId"));
        assertEquals("Nice card", chat.getStringExtra("message"));
        // The id is matched with its trailing space so that one id cannot match as the start of a
        // longer one, for example "12" inside "123 ".
        waitFor(() -> chatList(bob[0]).contains(ann[0] + " "));
        viewing.finish();

        // Ann opens her own stories: "Seen by 1"
        signIn(ann);
        // The same intent, now with ann signed in, opens her own stories, where the seen count
        // replaces the viewer's controls.
        StoriesActivity own = start(StoriesActivity.class, new Intent(open));
        TextView seen = view(own, "no_one_seen");
        waitFor(() -> seen.getText().toString().equals("Seen by 1"));
    }

    @Test
    public void aFollowerUnfollowsFromTheStoryButton() throws Exception {
        // Bob follows Ann; her story's button shows "Following", and his tap ends the follow
        Map<String, Object> story = new HashMap<>();
        story.put("pkuser_id", ann[0]);
        story.put("pen_name", ann[1]);
        story.put("user_img", "");
        story.put("isthinklypost", "false");
        FirebaseDatabase.getInstance().getReference("UserStories").child(ann[0]).push().setValue(story);
        svc("FollowAuthor2", "<CustomerId>" + bob[0] + "</CustomerId><Following_id>" + ann[0] + "</Following_id><Following_Type>All</Following_Type><ChannelID>3</ChannelID>");
        signIn(bob);
        StoriesActivity viewing = start(StoriesActivity.class, new Intent(app(), StoriesActivity.class).putExtra("pen_id", ann[0]));
        TextView follow = view(viewing, "follow_person");
        // The button text comes from a follow check that answers asynchronously.
        waitFor(() -> follow.getText().toString().equals("Following"));
        click(viewing, "follow_person");
        // Ann's follower count on the server drops from 1 to 0 after bob's tap.
        waitFor(() -> profile(ann[0]).optInt("Followers") == 0);
    }

    @Test
    public void aStoryTileWhoseStoriesAreGoneOpensNothingAndASharedCardNeedsItsOwner() {
        // Bob's summary is still in ThinklyStories, his stories under UserStories are gone (deleted, or expired)
        Map<String, Object> summary = new HashMap<>();
        summary.put("mypkuser_id", bob[0]);
        summary.put("mypen_name", bob[1]);
        // ServerValue.TIMESTAMP has the database fill in its own time when the value is written.
        summary.put("servertime", ServerValue.TIMESTAMP);
        FirebaseDatabase.getInstance().getReference("ThinklyStories").child(bob[0]).setValue(summary);
        HomeActivity home = home(null);
        waitFor(() -> home.findViewById(R.id.stories_rc) != null && ((RecyclerView) home.findViewById(R.id.stories_rc)).getAdapter().getItemCount() > 0);
        RecyclerView storiesRow = home.findViewById(R.id.stories_rc);
        View bobTile = null;
        for (int i = 0; i < storiesRow.getAdapter().getItemCount(); i++)
            if (shows(row(storiesRow, i), bob[1])) bobTile = row(storiesRow, i);
        assertNotNull("no story tile of Bob", bobTile);
        bobTile.performClick();
        // A tile whose stories are gone shows this toast and starts nothing.
        waitFor(() -> "Oops. You just missed this Snippet!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(home));

        // the share screen opened without whose card it is says so and shows no card
        start(ShareMyThinklyToStoryActivity.class, null);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareScreenWithoutItsOwnerSharesNothingOnDone() {
        ShareMyThinklyToStoryActivity sharing = start(ShareMyThinklyToStoryActivity.class, null);
        type(sharing, "share_edit", "Say hello");
        ((TextView) view(sharing, "share_edit")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The editor action above fires IME_ACTION_DONE as a keyboard would; idle lets any posting
        // work run before the checks.
        idle();
        // Nothing is written for ann, and the screen stays open.
        assertNull(node("UserStories/" + ann[0]));
        assertFalse(sharing.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Home screens of this test, destroyed after it: EventBus and the broadcast manager outlive a test. */
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    /**
     * A null intent builds a plain HomeActivity intent; setup() runs it through create, start and
     * resume, visible() attaches its window, and idle() runs the work that was queued.
     */
    private HomeActivity home(Intent intent) {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class,
                intent == null ? new Intent(app(), HomeActivity.class) : intent).setup().visible();
        // Recorded so closeHomes can tear the screen down after the test.
        homes.add(c);
        idle();
        return c.get();
    }

    @After
    public void closeHomes() {
        for (ActivityController<HomeActivity> c : homes) c.pause().stop().destroy();
    }

    private static void deliver(JSONObject send) throws Exception {
        JobTestSupport.deliverPush(send);
    }

    /** Starts the launcher activity with the intent and returns the home intent it hands on. */
    private static Intent throughSplash(Intent intent) {
        // The splash may start home later, so the test waits with peek; getNextStartedActivity
        // then takes the intent off the queue.
        SplashActivity splash = start(SplashActivity.class, intent);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The response's responseData is itself a JSON string, parsed a second time to reach postID;
     * the description is the title plus ", a few lines.".
     */
    private static String newPost(String author, String title) throws Exception {
        JSONObject r = call("https://api.example/api/Thinkly/createthinkly", new JSONObject().put("UserID", author).put("Title", title)
                .put("Description", title + ", a few lines.").toString());
        return new JSONObject(r.get("responseData").toString()).getString("postID");
    }

    private static void signIn(String[] u) {
        // The profile table is cleared first, so the newly inserted row is the only signed-in user
        // the app finds.
        DatabaseHandler db = new DatabaseHandler(app());
        db.deleteTable(DatabaseHandler.TABLE_PROFILE);
        MProfile p = new MProfile();
        p.setPk_UserId(u[0]);
        p.setS_FirstName(u[2]);
        p.setS_LastName(u[3]);
        p.setS_UserName(u[2] + " " + u[3]);
        p.setPenName(u[1]);
        p.setS_EmailID(u[1] + "@mail.example");
        p.setS_ProfileImage("");
        db.insertProfileData(p);
        // Channel id, channel name and remember-me are stored as preferences alongside the profile
        // row.
        CommonMethods.saveStringPreferences(app(), "ChannelIDCommunityId", "3");
        CommonMethods.saveStringPreferences(app(), "channelname", "Thinkly");
        CommonMethods.saveBooleanPreferences(app(), "KeyRememberMe", true);
    }

    /**
     * Unlike text(), this helper asserts that the view exists, so a wrong id name fails with its
     * name in the message.
     */
    private static View in(View row, String idName) {
        int id = row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName());
        View v = row.findViewById(id);
        assertNotNull("no view #" + idName, v);
        return v;
    }

    /** The ids in a user's chat list on the server. */
    private static String chatList(String user) {
        // An empty To_UserId asks for the whole list; each Pk_UserId is appended followed by a
        // space, and any failure becomes an AssertionError so the method can run inside waitFor
        // lambdas.
        try {
            JSONObject r = svc("RetriveChatList", "<From_UserId>" + user + "</From_UserId><To_UserId></To_UserId>");
            StringBuilder ids = new StringBuilder();
            JSONArray t = new JSONObject(r.getString("responseData")).getJSONArray("Table");
            for (int i = 0; i < t.length(); i++) ids.append(t.getJSONObject(i).getString("Pk_UserId")).append(' ');
            return ids.toString();
        } catch (Exception e) { throw new AssertionError(e); }
    }

    /** A user's profile row as the server keeps it (IsReadMessage counts the unread notifications). */
    private static JSONObject profile(String user) {
        // The user id is sent both as UserId and as vUserId; the first row of Table is returned.
        try {
            JSONObject r = svc("GetAllProfileByUserId2", "<UserId>" + user + "</UserId><vUserId>" + user + "</vUserId><ChannelID>3</ChannelID>");
            return new JSONObject(r.getString("responseData")).getJSONArray("Table").getJSONObject(0);
        } catch (Exception e) { throw new AssertionError(e); }
    }

    private static View row(RecyclerView list, int i) {
        // The list gets no layout pass from the test otherwise; after scrolling, an exact 480 by
        // 1600 measure and layout binds the row, or findViewHolderForAdapterPosition would return
        // null.
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, h);
        return h.itemView;
    }

    private static String text(View row, String idName) {
        // No check is made here; a missing id or a view that is not a TextView throws instead of
        // failing an assertion.
        int id = row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shows(View v, String s) {
        // A RecyclerView is laid out first, through row(v, 0), which asserts that a row 0 exists,
        // so an empty list fails instead of returning false.
        if (v instanceof RecyclerView) row((RecyclerView) v, 0);
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return true;
        // Depth-first search over the children; it returns true at the first TextView whose text
        // contains the string.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    /** The value at a path of the Realtime Database stand-in, or null. */
    private static Object node(String path) {
        // done is set on data and on cancellation alike, so a cancelled read returns null instead
        // of waiting forever.
        AtomicReference<Object> out = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { out.set(s.getValue()); done.set(true); }
            @Override public void onCancelled(DatabaseError e) { done.set(true); }
        });
        // waitFor polls until the listener has run.
        waitFor(done::get);
        return out.get();
    }

    /** A user registered on the stand-in server: id, pen name, first and last name. */
    private static String[] newUser(String first, String last) throws Exception {
        // The pen name is the lowercased first name plus the next counter value, and it also
        // builds the e-mail address.
        String pen = first.toLowerCase() + N.incrementAndGet();
        JSONObject r = svc("RegisterCustomer", "<s_FirstName>" + first + "</s_FirstName><s_LastName>" + last + "</s_LastName><PenName>" + pen
                + "</PenName><s_EmailID>" + pen + "@mail.example</s_EmailID><s_Password>pw</s_Password>");
        // The new id is read from responseData, a JSON string, at Table1 row 0, key Pk_UserId.
        String id = new JSONObject(r.getString("responseData")).getJSONArray("Table1").getJSONObject(0).getString("Pk_UserId");
        return new String[]{id, pen, first, last};
    }

    private static JSONObject svc(String action, String fields) throws Exception {
        // The action type and its fields are wrapped in a GetLookups element, sent as the "xml"
        // field of a JSON body.
        return call(SVC + "RegisterUser", new JSONObject().put("xml", "<GetLookups><ActionType>" + action + "</ActionType>" + fields + "</GetLookups>").toString());
    }

    private static JSONObject call(String url, String body) throws Exception {
        // POSTs the body as UTF-8 JSON and parses the whole reply as one JSON object;
        // HttpURLConnection throws from getInputStream on an error status, so such a call fails
        // the test.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
        try (InputStream in = c.getInputStream()) { return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
    }

    @Test
    public void aPostInAStoryIsSharedWithItsLinkAndShowsTheViewersLike() throws Exception {
        // Ann's story holds her post, with the fields her share of it writes; Bob has liked the post
        String post = newPost(ann[0], "Owls at night");
        Map<String, Object> story = new HashMap<>();
        story.put("pkuser_id", ann[0]);
        story.put("pen_name", ann[1]);
        story.put("user_img", "");
        story.put("thinkly_id", post);
        story.put("title", "Owls at night");
        story.put("body", "Owls at night, a few lines.");
        story.put("bg_img", "");
        // isthinklypost "true" makes the story show as a post, with like and share controls.
        story.put("isthinklypost", "true");
        FirebaseDatabase.getInstance().getReference("UserStories").child(ann[0]).push().setValue(story);
        // Bob's like on the post is what turns the heart on once he views the story.
        svc("InsertBookmarkRating2", "<Fk_CustomerId>" + bob[0] + "</Fk_CustomerId><Fk_SummaryId>" + post + "</Fk_SummaryId><Type>like</Type><Value>1</Value>");
        signIn(bob);
        StoriesActivity viewing = start(StoriesActivity.class, new Intent(app(), StoriesActivity.class).putExtra("pen_id", ann[0]));
        // The like state arrives asynchronously from the server.
        waitFor(() -> view(viewing, "heart_selected").getVisibility() == View.VISIBLE);

        click(viewing, "share_Post");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        // The share sheet takes its title from the story's post.
        assertEquals("Owls at night", ((TextView) sheet.findViewById(R.id.common_share_title)).getText().toString());
        sheet.findViewById(R.id.common_share_copy_link).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with "?id=" followed by the post id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("?id=" + post));
    }
}
