/*
 * Robolectric tests that drive the app's screens against a backend and check what each screen
 * shows, starts, saves or sends. Most tests call signIn first, which registers an account with a
 * distinct pen name and writes it to the local profile database. They then start activities, click
 * views by their id names and use waitFor to poll until network replies reach views, fields,
 * toasts or the database. Server data is seeded directly through rest (a JSON body) or svc (an XML
 * lookup wrapped in JSON), both sent by post. The helpers field, setField, layout and texts read
 * private state, force RecyclerView rows into existence and flatten on-screen text for contains
 * checks.
 */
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.GoogleAnalytics.AnalyticsBoradcastReceiver;
import com.me.digicita.Models.UserDetailsModel;
import com.me.digicita.Models.UserTempData;
import com.me.digicita.Thinklytv.SelectedVedioview;
import com.me.digicita.Thinklytv.Thinklytvactivity;
import com.me.digicita.Thinklytv.VediolistviewActivity;
import com.me.digicita.Thinklytv.VideoPlayerActivity;
import com.me.digicita.Utilities.GoogleBilling;
import com.me.digicita.activity.ViewMyVouchersActivity;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.BlockedUser.BlockedUserList;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.DmSetting.DirectMessage;
import com.me.digicita.thinkly.NotificationSetting.NotificationSettingActivity;
import com.me.digicita.thinkly.PenName.InterestActivity;
import com.me.digicita.thinkly.PieChart.ThinklyAnalysis;
import com.me.digicita.thinkly.Setting.SettingsActivity;
import com.me.digicita.thinkly.Startup.LoginActivity;
import com.me.digicita.thinkly.rewards.MyRewardsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Jobs: settings, invites, help pages, analytics, install referrer, stars and rewards, vouchers, the video section. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Counter raised by each signIn so pen names and e-mails differ between calls, e.g. the third
     * call signs in as "ann3". Tests that register another writer before signIn use people + 1 to
     * name that writer after the account signIn is about to create.
     */
    private static int people;

    // ------------------------------------------------------------ settings

    @Test
    public void settingsRowsOpenTheirScreensAndSignOutReturnsToSignIn() {
        signIn();
        SettingsActivity s = start(SettingsActivity.class, null);
        ListView rows = view(s, "lv_setting");
        // Expected targets of rows 0 to 2, in list order; row 3 is the sign-out row used below.
        String[] opens = {InterestActivity.class.getName(), NotificationSettingActivity.class.getName(), DirectMessage.class.getName()};
        for (int i = 0; i < opens.length; i++) {
            // The view, position and id are all i, so each click reaches the row at that index,
            // and nextStarted then takes the intent it fired.
            rows.performItemClick(rows.getChildAt(i), i, i);
            assertEquals(opens[i], nextStarted(s).getComponent().getClassName());
        }
        // offline, a row only tells so
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored after the offline check.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        rows.performItemClick(rows.getChildAt(3), 3, 3);
        idle();
        // The offline sign-out attempt must start nothing and only show an alert.
        assertNull(nextStarted(s));
        assertTrue(alertText().contains("Network Failure"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(cm).setActiveNetworkInfo(online);
        // The profile is still stored after the offline attempt, so nothing was cleared; the "@"
        // is removed because the stored pen name may carry it.
        assertEquals("ann" + people, new DatabaseHandler(s).getProfileData().getPenName().replace("@", ""));

        rows.performItemClick(rows.getChildAt(3), 3, 3);
        // Online, row 3 signs out and sends the user to the sign-in screen.
        Intent out = nextStarted(s);
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set so Back cannot return to the signed-in screens.
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The stored user id must be gone; replacing "null" accepts either an empty value or the
        // literal text "null".
        assertEquals("", new DatabaseHandler(s).getProfileData().getPk_UserId().replace("null", ""));
        // Boolean.TRUE.equals passes when the preference is false, null or not a Boolean, so any
        // value but true counts as remember-me being off.
        assertFalse(Boolean.TRUE.equals(CommonMethods.getPreferences(s, "KeyRememberMe", 0)));
        // the app's start now leads to sign-in again
        com.me.digicita.thinkly.Startup.SplashActivity splash = start(com.me.digicita.thinkly.Startup.SplashActivity.class,
                s.getPackageManager().getLaunchIntentForPackage(s.getPackageName()));
        // The splash screen decides its next screen asynchronously, so the test polls until it has
        // started one.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(com.me.digicita.thinkly.Onboarding.WelcomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void interestsOpenedFromSettingsShowTheChosenOnesAndSaveThem() {
        String me = signIn();
        SettingsActivity s = start(SettingsActivity.class, null);
        ListView rows = view(s, "lv_setting");
        // Row 0 of settings opens the interests screen; its intent is started as a real activity
        // on the next line.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        InterestActivity in = start(InterestActivity.class, nextStarted(s));
        DatabaseHandler db = new DatabaseHandler(in);
        // Waits until the local database holds just the category chosen at sign-up, "11", before
        // checking the grid.
        waitFor(() -> db.getSelectedCatgoryIds().equals(java.util.Collections.singletonList("11")));
        RecyclerView grid = view(in, "pen_recycler");
        // More than one card is needed so there is an unchosen interest to add.
        waitFor(() -> grid.getAdapter().getItemCount() > 1);
        // Without an explicit layout the RecyclerView has no child views to inspect or click.
        layout(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.thumb_title);
            // the interest chosen at sign-up shows as chosen
            if (title.getText().toString().equals("Technology")) assertEquals(in.getColor(R.color.color_interest_text_selected), title.getCurrentTextColor());
            if (title.getText().toString().equals("Science")) grid.getChildAt(i).findViewById(R.id.card_view_interest).performClick();
        }
        click(in, "btn_next");
        // Polls the server's interest lookup for this user until Science is listed, which shows
        // the save went through.
        waitFor(() -> svc("GetInterestByUserId", "GetInterestByUserId2", "UserId", me, "ChannelID", "3").get("responseData").getAsString()
                .contains("\"SubCategoryName\":\"Science\""));
        waitFor(in::isFinishing);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof android.app.ProgressDialog && d.isShowing());   // no "Please wait" left behind
    }

    @Test
    public void notificationSettingsLoadFromTheServerAndASavedChangeComesBack() throws Exception {
        signIn();
        NotificationSettingActivity n = start(NotificationSettingActivity.class, null);
        // The daily flag turns "1" only after the server's settings arrive, so this wait also
        // waits for the load.
        waitFor(() -> "1".equals(field(n, "Is_imv_daily")));
        assertEquals(View.VISIBLE, view(n, "rl_push_notification_option").getVisibility());
        // Turns daily off, then switches push notifications off, which should collapse the push
        // options.
        click(n, "imv_daily");
        click(n, "img_pushNotif");
        assertEquals(View.GONE, view(n, "rl_push_notification_option").getVisibility());
        assertFalse(view(n, "img_new_thinkly").isShown());     // push off hides its options
        // Saving sends the settings and finishes the screen; the second instance below reloads
        // them.
        click(n, "btn_notif_save");
        waitFor(n::isFinishing);

        NotificationSettingActivity again = start(NotificationSettingActivity.class, null);
        // A fresh screen must show the saved state: weekly on, daily off and push off, with the
        // push options hidden. The flags are held as the strings "0" and "1".
        waitFor(() -> "1".equals(field(again, "Is_imv_Weekly")));
        assertEquals("0", field(again, "Is_imv_daily"));
        assertEquals("0", field(again, "isPushNotification"));
        assertEquals(View.GONE, view(again, "rl_push_notification_option").getVisibility());
    }

    @Test
    public void directMessageSwitchesFollowTheirRulesAndSaveKeepsThem() {
        signIn();
        DirectMessage d = start(DirectMessage.class, null);
        click(d, "imv_dm");                       // everyone on: followers and following follow it
        assertEquals("1", field(d, "isEnableFollower"));
        assertEquals("1", field(d, "isEnableFollowing"));
        click(d, "imv_followers");                // any change below turns "everyone" off
        assertEquals("0", field(d, "isEnableDM"));
        click(d, "btn_dm_save");
        waitFor(d::isFinishing);
        // After saving, the local settings record must read everyone off, followers off and
        // following on, matching the clicks above.
        com.me.digicita.Models.UserSetting saved = new DatabaseHandler(d).getUserSettingData();
        assertEquals("0", saved.getReceiveMsgFromEveryone());
        assertEquals("0", saved.getReceiveMsgFromYourFollowers());
        assertEquals("1", saved.getReceiveMsgFromYouFollow());

        DirectMessage d2 = start(DirectMessage.class, null);
        // The blocked-users row of the direct-message screen opens the blocked list.
        click(d2, "commentslay");
        assertEquals(BlockedUserList.class.getName(), nextStarted(d2).getComponent().getClassName());
    }

    @Test
    public void blockedUsersAreListedAndUnblockingRemovesThem() {
        String me = signIn();
        // A second account to block; its pen name uses the same counter value as the signed-in
        // one.
        String other = register("Bob", "bob" + people);
        // The block is written straight to the server, so the list screen must load it from there.
        svc("InsertBlockUser", "InsertBlockUser", "UserID", me, "BlockID", other);
        BlockedUserList b = start(BlockedUserList.class, null);
        RecyclerView list = view(b, "recycler_view_blocked");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // measure(0, 0) passes unspecified specs, then a fixed layout gives the list room to
        // create its one row.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.tv_blocked_user_pen_name)).getText().toString().contains("bob" + people));
        row.findViewById(R.id.btn_block).performClick();
        // Unblocking must drop the row locally; the lookup after it checks the server no longer
        // returns any blocked user.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(svc("RetriveBlockUser", "RetriveBlockUser", "UserID", me, "StartIndex", "0", "EndIndex", "10")
                .toString().contains("\"Pk_UserId\""));
    }

    // ------------------------------------------------------------ invite, help, analytics, referrer

    @Test
    public void inviteShowsTheCodeAndSharesALink() {
        String me = signIn();
        InviteFriendActivity a = start(InviteFriendActivity.class, null);
        // The invite code arrives from the server, so the test waits for non-empty text.
        waitFor(() -> ((TextView) view(a, "invite_code")).getText().length() > 0);
        assertTrue(((TextView) view(a, "invite_code")).getText().toString().startsWith("TH"));
        click(a, "btn_invite_save");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The link is taken as the last line of the share text; with no newline, lastIndexOf gives
        // -1 and the whole text is used.
        String text = send.getStringExtra(Intent.EXTRA_TEXT), link = text.substring(text.lastIndexOf('\n') + 1);
        // The full share text is the failure message, so a wrong link shows what was sent.
        assertTrue(text, link.startsWith("https://links.example/"));
        // the link opens the app at its start, which keeps the invite (its sender) for home
        start(com.me.digicita.thinkly.Startup.SplashActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)));
        // Opening the link must make the app store the short-link data with the inviting user's
        // id.
        waitFor(() -> com.me.digicita.Utilities.SharedPreferenceStore.getValue(app(), "shortLinkData", "").contains("\"userID\":\"" + me + "\""));
    }

    @Test
    public void inviteBeforeTheCodeArrivesOnlyAsksToWait() {
        signIn();
        // The activity is only created, not started through the shared helper, so the button is
        // clicked before any code is shown.
        InviteFriendActivity a = org.robolectric.Robolectric.buildActivity(InviteFriendActivity.class).create().get();
        a.findViewById(R.id.btn_invite_save).performClick();
        assertEquals("Wait while fetching invite code...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void helpAndTermsRowsOpenTheirPages() {
        signIn();
        HelpActivity h = start(HelpActivity.class, null);
        ListView rows = view(h, "lv_setting");
        // Row 0 of help opens the in-app web page; row 1 opens a chooser wrapping an ACTION_SEND
        // mail intent.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent web = nextStarted(h);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent mail = nextStarted(h).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());

        TermsOfUseActivity t = start(TermsOfUseActivity.class, null);
        ListView terms = view(t, "lv_setting");
        terms.performItemClick(terms.getChildAt(0), 0, 0);
        Intent page = nextStarted(t);
        // The terms row passes its page address and title to WebActivity as the "Link" and "Title"
        // extras.
        assertEquals("http://app.example/TermsofService.htm", page.getStringExtra("Link"));
        WebActivity w = start(WebActivity.class, page);
        assertEquals("http://app.example/TermsofService.htm",
                shadowOf((android.webkit.WebView) view(w, "webview1")).getLastLoadedUrl());
        assertEquals(page.getStringExtra("Title"), ((TextView) view(w, "tv_setting_toolbar_name")).getText().toString());
    }

    @Test
    public void analysisChartsTheUsersPostsByCategory() {
        String me = signIn();
        // Two posts in the same category should produce one pie slice with a value of 2.
        svc("InsertSummaryDetails", "InsertSummaryDetails", "s_Author", me, "Title", "One", "Description", "d", "Fk_SubCategoryID", "11");
        svc("InsertSummaryDetails", "InsertSummaryDetails", "s_Author", me, "Title", "Two", "Description", "d", "Fk_SubCategoryID", "11");
        ThinklyAnalysis a = start(ThinklyAnalysis.class, new Intent(app(), ThinklyAnalysis.class).putExtra("PK_UserId", me).putExtra("penName", "me"));
        PieChart chart = view(a, "piechart");
        waitFor(() -> chart.getData() != null);
        assertEquals(1, chart.getData().getDataSet().getEntries().size());
        assertEquals(2f, chart.getData().getDataSet().getEntries().get(0).getY(), 0f);

        // A new account has no posts, so the screen shows a "No data found" toast and leaves the
        // chart without data.
        ThinklyAnalysis none = start(ThinklyAnalysis.class, new Intent(app(), ThinklyAnalysis.class).putExtra("PK_UserId", register("Nil", "nil" + people)));
        waitFor(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((PieChart) view(none, "piechart")).getData());
    }

    @Test
    public void installReferrerIsDeliveredToTheReceiverAndReadAsAQuery() throws Exception {
        Context ctx = app();
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(ctx.getPackageName())
                .putExtra("referrer", "utm_source=mail&utm_medium=link");
        // Checks that the manifest declares the receiver for the install-referrer action in this
        // package.
        assertTrue(ctx.getPackageManager().queryBroadcastReceivers(referrer, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(AnalyticsBoradcastReceiver.class.getName())));
        // Checks that Robolectric also registered the receiver for this intent, so the broadcast
        // below reaches it.
        assertTrue(shadowOf((android.app.Application) ctx).getReceiversForIntent(referrer).stream().anyMatch(r -> r instanceof AnalyticsBoradcastReceiver));
        ctx.sendBroadcast(referrer);                    // the host's part: the store's broadcast after install
        idle();
        // Worked case: "utm_source=a%20b&x&utm_medium=c" gives utm_source "a b" after URL
        // decoding, skips "x" and gives utm_medium "c".
        Map<String, String> q = AnalyticsBoradcastReceiver.getHashMapFromQuery("utm_source=a%20b&x&utm_medium=c");
        assertEquals("a b", q.get("utm_source"));
        assertEquals("c", q.get("utm_medium"));         // a pair without '=' is skipped
        // A null query gives an empty map rather than an exception.
        assertTrue(AnalyticsBoradcastReceiver.getHashMapFromQuery(null).isEmpty());
    }

    // ------------------------------------------------------------ stars and rewards

    @Test
    public void rewardsShowTheCatalogueAndBuyingStarsStaysUnpaid() {
        signIn();
        MyRewardsActivity r = start(MyRewardsActivity.class, null);
        // Both the rewards catalogue and the redemptions list use AllListRecycler; view finds the
        // first one, the catalogue.
        RecyclerView all = firstRecycler(r);
        waitFor(() -> all.getAdapter().getItemCount() >= 2);
        // A new account starts with zero stars.
        assertEquals("0", ((TextView) view(r, "txt_starCounts")).getText().toString());

        // This button opens the dialog listing star bundles to buy.
        click(r, "btn_openInterest");
        Dialog plans = ShadowDialog.getLatestDialog();
        RecyclerView bundles = plans.findViewById(R.id.recycler_stars);
        waitFor(() -> bundles.getAdapter().getItemCount() >= 2);
        // Choosing the first bundle opens a confirm dialog whose button states its price and star
        // count.
        layout(bundles).getChildAt(0).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        TextView pay = confirm.findViewById(R.id.btn_buy_star);
        assertEquals("Pay \u20B910 for 1 star", pay.getText().toString());
        // The test never marks billing ready here, as the next test does, so paying fails with a
        // toast and the confirm dialog stays open.
        pay.performClick();
        waitFor(() -> "Payment Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(confirm.isShowing());
    }

    @Test
    public void aPaidPurchaseIsCreditedAndStarsRedeemARewardThatMyRedemptionsList() throws Exception {
        signIn();
        MyRewardsActivity r = start(MyRewardsActivity.class, null);
        RecyclerView all = firstRecycler(r);
        waitFor(() -> all.getAdapter().getItemCount() >= 2);

        // a locked reward only says how many stars it needs
        layout(all).getChildAt(0).findViewById(R.id.Rl_tap_to_unlock).performClick();
        idle();
        assertTrue(alertText().contains("You need 5 stars"));
        ShadowDialog.getLatestDialog().dismiss();

        click(r, "btn_openInterest");
        RecyclerView bundles = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_stars);
        waitFor(() -> bundles.getAdapter().getItemCount() >= 2);
        // The second bundle is the one the purchase below credits as ten stars.
        layout(bundles).getChildAt(1).performClick();
        idle();
        // bp is the activity's billing helper; setting isReady lets the buy button go on to the
        // purchase step.
        GoogleBilling billing = (GoogleBilling) field(r, "bp");
        setField(billing, "isReady", true);            // the test plays the store: billing answers paid
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy_star).performClick();
        // A purchase in state 1 with a token made unique by people, so each run's token differs.
        Purchase paid = new Purchase("{\"productId\":\"buy.ten.stars\",\"purchaseToken\":\"tok-" + people + "\",\"purchaseState\":1}", "sig");
        // Delivers the purchase as a successful store reply, which should credit the stars and
        // show a success toast.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                java.util.Collections.singletonList(paid));
        // Ten stars are credited, enough for the five-star reward.
        waitFor(() -> "10".equals(((TextView) view(r, "txt_starCounts")).getText().toString()));
        assertEquals("Purchase success.", ShadowToast.getTextOfLatestToast());

        waitFor(() -> all.getAdapter().getItemCount() >= 2);
        // With enough stars the reward's label changes to the unlock prompt.
        assertEquals("TAP TO ", ((TextView) layout(all).getChildAt(0).findViewById(R.id.txt_tapto)).getText().toString());
        layout(all).getChildAt(0).findViewById(R.id.Rl_tap_to_unlock).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "5".equals(((TextView) view(r, "txt_starCounts")).getText().toString()));
        // The second fragment holds the user's redemptions, with its own AllListRecycler.
        RecyclerView mine = ((androidx.fragment.app.FragmentActivity) r).getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.AllListRecycler);
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        // The one redeemed reward must show a coupon code that starts with "RW".
        assertTrue(((TextView) layout(mine).getChildAt(0).findViewById(R.id.txt_coupon_code)).getText().toString().startsWith("RW"));
    }

    // ------------------------------------------------------------ vouchers

    @Test
    public void theDrawerLeadsToEachJobAndAVoucherSubscribesAndIsListedInMyVouchers() {
        String me = signIn();
        // A separate owner creates a publication; its voucher code is "SUB" followed by the new
        // publication id.
        String owner = register("Pub", "pubowner" + people);
        JsonObject pub = rest("Publication/CreatePublication", "createdBy", owner, "name", "Voucher Weekly" + people);
        String code = "SUB" + pub.getAsJsonObject("responseData").get("publicationID").getAsString();

        HomeActivity h = start(HomeActivity.class, null);
        // Drains every intent home starts by itself so that each drawer click below is checked
        // against its own intent.
        while (nextStarted(h) != null) { /* what the home screen starts on its own */ }
        // Pairs of drawer item id name and the activity that item must start.
        String[][] drawer = {{"nav_setting", SettingsActivity.class.getName()}, {"nav_setting_invite", InviteFriendActivity.class.getName()},
                {"nav_help", HelpActivity.class.getName()}, {"nav_termsofuse", TermsOfUseActivity.class.getName()},
                {"btn_nav_myPoints", MyRewardsActivity.class.getName()}};
        for (String[] d : drawer) {
            click(h, d[0]);
            assertEquals(d[1], nextStarted(h).getComponent().getClassName());
        }
        click(h, "btn_nav_my_vouchers");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Opens the voucher entry; redeeming with an empty field must set an "Enter Voucher Code"
        // error.
        sheet.findViewById(R.id.redeem_a_voucher_layout).performClick();
        sheet.findViewById(R.id.redeem_btn).performClick();
        assertEquals("Enter Voucher Code", ((TextView) sheet.findViewById(R.id.enter_voucher_code_et)).getError().toString());
        ((TextView) sheet.findViewById(R.id.enter_voucher_code_et)).setText("NOPE");
        sheet.findViewById(R.id.redeem_btn).performClick();
        waitFor(() -> ((TextView) sheet.findViewById(R.id.enter_voucher_code_et)).getError() != null
                && ((TextView) sheet.findViewById(R.id.enter_voucher_code_et)).getError().toString().contains("not valid"));
        ((TextView) sheet.findViewById(R.id.enter_voucher_code_et)).setText(code);
        sheet.findViewById(R.id.redeem_btn).performClick();
        waitFor(() -> sheet.findViewById(R.id.voucher_redeemed_parent).getVisibility() == View.VISIBLE);

        sheet.findViewById(R.id.view_my_vouchers_layout).performClick();
        Intent list = nextStarted(h);
        while (list != null && !ViewMyVouchersActivity.class.getName().equals(list.getComponent().getClassName())) list = nextStarted(h);
        assertNotNull(list);
        ViewMyVouchersActivity v = start(ViewMyVouchersActivity.class, list);
        RecyclerView rows = view(v, "voucher_recycler");
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The listed voucher must show the code just redeemed.
        assertTrue(texts(layout(rows).getChildAt(0)).contains(code));
    }

    // ------------------------------------------------------------ video section

    @Test
    public void theVideoListOpensThePlayerForARow() {
        String me = signIn();
        // The clip's description contains the pen name, so the row found in the list is this
        // test's own.
        String clip = "A clip of ann" + people;
        svc("InsertSummaryDetails", "InsertSummaryDetails", "s_Author", me, "Title", "Clip", "Description", clip,
                "VideoUrl", "https://www.youtube.com/watch?v=abcdefghijk", "Fk_SubCategoryID", "11");
        VideoPlayerActivity p = playerFromTheList(clip);
        assertFalse(p.isFinishing());
        String shown = texts(p.getWindow().getDecorView());
        assertTrue(shown, shown.contains(clip) && shown.contains("ann" + people));
        assertEquals(View.GONE, view(p, "published_in_text").getVisibility());   // the clip is in no publication
        // an empty comment from the player's comment sheet: the server refuses it and "Please wait" goes
        click(p, "imv_dp_reply_grey");
        ShadowDialog.getLatestDialog().findViewById(R.id.post).performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
    }

    @Test
    public void thePlayerOfAnotherWritersClipFollowsItsAuthor() {
        // Worked case: with people at 4, this registers dee5; signIn then makes people 5, so "Clip
        // of dee" + people below matches this clip.
        String other = register("Dee", "dee" + (people + 1));
        svc("InsertSummaryDetails", "InsertSummaryDetails", "s_Author", other, "Title", "Clip", "Description", "Clip of dee" + (people + 1),
                "VideoUrl", "https://www.youtube.com/watch?v=cdefghijklm", "Fk_SubCategoryID", "11");
        signIn();
        VideoPlayerActivity p = playerFromTheList("Clip of dee" + people);
        // The clip belongs to no publication, so the subscribe button stays hidden.
        assertEquals(View.GONE, view(p, "subscribe_person").getVisibility());     // no publication to subscribe to
        click(p, "follow_person");
        // button1 is the positive button of the follow confirmation.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("now following"));
        VideoPlayerActivity again = playerFromTheList("Clip of dee" + people);
        // A new player for the same clip must show the author as followed.
        waitFor(() -> "Following".equals(((TextView) view(again, "follow_person")).getText().toString()));
    }

    /** Thinkly TV's list, then the player of the row that shows the text given. */
    private static VideoPlayerActivity playerFromTheList(String clip) {
        // Runs within a test's signed-in state and returns the started player for the first caller
        // to check.
        Thinklytvactivity tv = start(Thinklytvactivity.class, null);
        RecyclerView rows = view(tv, "vedioholders");
        // A one-element array lets the polling lambda record the row it found, since the lambda
        // cannot assign a local.
        View[] row = new View[1];
        waitFor(() -> {
            if (rows.getAdapter() == null) return false;
            // Lays out again on each poll so rows that arrived since the last poll become child
            // views.
            layout(rows);
            // If several rows contain the text, the last one wins.
            for (int i = 0; i < rows.getChildCount(); i++) if (texts(rows.getChildAt(i)).contains(clip)) row[0] = rows.getChildAt(i);
            return row[0] != null;
        });
        row[0].performClick();
        Intent play = nextStarted(tv);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        return start(VideoPlayerActivity.class, play);
    }

    @Test
    public void videoCardsInTheFeedOpenThePlayerUnlessTheSubscriptionHasExpired() {
        // The other writer shares category 11 with the signed-in account, so both paid video posts
        // can show in the same feed.
        String other = register("Cy", "cy" + (people + 1), "SelectedCategory", "11");
        svc("InsertSummaryDetails", "InsertSummaryDetails", "s_Author", other, "Title", "Their clip", "Description", "Their clip",
                "VideoUrl", "https://www.youtube.com/watch?v=bcdefghijkl", "ThinklyContentType", "V", "PayType", "Paid", "ResponseId", "0", "Fk_SubCategoryID", "11");
        String me = signIn();
        svc("InsertSummaryDetails", "InsertSummaryDetails", "s_Author", me, "Title", "My clip", "Description", "My clip",
                "VideoUrl", "https://www.youtube.com/watch?v=abcdefghijk", "ThinklyContentType", "V", "PayType", "Paid", "ResponseId", "0", "Fk_SubCategoryID", "11");
        HomeActivity h = start(HomeActivity.class, null);
        while (nextStarted(h) != null) { /* what the home screen starts on its own */ }
        Map<String, View> cards = new java.util.HashMap<>();
        // Scans the whole window each poll until both titled video cards are found.
        waitFor(() -> { videoCards(h.getWindow().getDecorView(), cards); return cards.size() == 2; });
        Map<String, String> opened = new java.util.HashMap<>();
        for (Map.Entry<String, View> c : cards.entrySet()) {
            // Clicking each card's header must start a screen; which one depends on the post.
            c.getValue().findViewById(R.id.header_container).performClick();
            waitFor(() -> shadowOf(h).peekNextStartedActivity() != null);
            // The short class name is compared with the full player class name below.
            opened.put(c.getKey(), nextStarted(h).getComponent().getShortClassName());
        }
        assertEquals("com.me.digicita.Thinklytv.VideoPlayerActivity", opened.get("My clip"));
        assertFalse(opened.get("Their clip").contains("VideoPlayer"));       // a paid post of a publication not subscribed: the detail page
    }

    /** The video cards on the screen, by the title they show. */
    private static void videoCards(View v, Map<String, View> out) {
        // Lays out each RecyclerView that has an adapter and keeps children held by
        // ViewHolderWithVideo whose text contains one of the two titles; a later match for the
        // same title replaces the earlier one.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            RecyclerView r = layout((RecyclerView) v);
            for (int i = 0; i < r.getChildCount(); i++)
                if (r.getChildViewHolder(r.getChildAt(i)) instanceof com.me.digicita.Recycler.ViewHolderWithVideo)
                    for (String t : new String[]{"My clip", "Their clip"}) if (texts(r.getChildAt(i)).contains(t)) out.put(t, r.getChildAt(i));
        }
        // Recurses into every child, so RecyclerViews nested anywhere in the window are found.
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) videoCards(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void notificationSettingsShowTheViewsSwitchAsTheServerHasItAndSavingKeepsIt() {
        signIn();
        NotificationSettingActivity n = start(NotificationSettingActivity.class, null);
        // The daily flag turning "1" marks the end of the server load; the views flag must then
        // also be "1".
        waitFor(() -> "1".equals(field(n, "Is_imv_daily")));
        assertEquals("1", field(n, "Is_img_notif_view"));
        click(n, "btn_notif_save");
        waitFor(n::isFinishing);

        // After saving without changes, a fresh screen must show the views flag still on.
        NotificationSettingActivity again = start(NotificationSettingActivity.class, null);
        waitFor(() -> "1".equals(field(again, "Is_imv_daily")));
        assertEquals("1", field(again, "Is_img_notif_view"));
    }

    @Test
    public void theNewVideoBannerOpensThePlayerOnTheLinkItCarries() {
        signIn();
        Thinklytvactivity tv = start(Thinklytvactivity.class, null);
        // postSticky keeps the event so a subscriber sees it even if it registers afterwards; it
        // carries "yes" and a video link.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.me.digicita.EventBus.Newvedio("New clip", "", "", "", "", "", "",
                "yes", "https://www.youtube.com/watch?v=defghijklmn"));
        idle();
        // The banner must start the player with that link.
        click(tv, "newthinklyposted_banner");
        Intent play = nextStarted(tv);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayerActivity p = start(VideoPlayerActivity.class, play);
        assertFalse(p.isFinishing());
        // The player keeps the link's v parameter as its video id.
        assertEquals("defghijklmn", field(p, "Vedioid"));
    }

    @Test
    public void aVideoPickedFromTheDevicesGridGoesBackToTheCaller() throws Exception {
        Context ctx = app();
        java.io.File clip = new java.io.File(ctx.getCacheDir(), "walk.mp4");
        // A one-byte file is enough for the picker to list it.
        java.nio.file.Files.write(clip.toPath(), new byte[]{0});
        // Set before the provider is queried, since each query row uses this path.
        DeviceVideos.path = clip.getPath();
        // Registers DeviceVideos under the MediaStore authority, so the app's video queries reach
        // it.
        org.robolectric.Robolectric.setupContentProvider(DeviceVideos.class, android.provider.MediaStore.AUTHORITY);
        // Gives the MediaPlayer shadow media info for this file, a 60000 ms duration, so the file
        // can be read as a video.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(ctx, android.net.Uri.parse(clip.getPath())),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        // Grants storage read permission so the picker loads the device's videos.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        VediolistviewActivity picker = start(VediolistviewActivity.class, null);
        // Posting SelectedVedio(0) acts as picking the first video and must open the preview
        // screen.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.me.digicita.EventBus.SelectedVedio(0));
        idle();
        Intent preview = nextStarted(picker);
        assertEquals(SelectedVedioview.class.getName(), preview.getComponent().getClassName());
        SelectedVedioview chosen = start(SelectedVedioview.class, preview);
        click(chosen, "selected_vedio_choose");
        // Hands the preview's result back to the picker, which must finish with RESULT_OK and the
        // chosen path.
        shadowOf(picker).receiveResult(preview, shadowOf(chosen).getResultCode(), shadowOf(chosen).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(clip.getPath(), shadowOf(picker).getResultIntent().getStringExtra("path"));
    }

    /** The device's video store, as MediaStore answers it: one clip, its file path in _data. */
    public static class DeviceVideos extends android.content.ContentProvider {
        /**
         * Static, set by the test, because Robolectric creates the provider instance itself.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has the caller's projection; addRow needs exactly four columns and throws
            // if the projection has a different count.
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            c.addRow(new Object[]{path, "Camera", 1, path});
            return c;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void eachSavedVideoIsUploadedUnderItsOwnName() throws Exception {
        Context ctx = app();
        for (String name : new String[]{"morning.mp4", "evening.mp4"}) {
            java.io.File clip = new java.io.File(ctx.getCacheDir(), name);
            java.nio.file.Files.write(clip.toPath(), name.getBytes(StandardCharsets.UTF_8));
            // what saving an article sets for a newly chosen video: the last segment of its path
            com.me.digicita.Fragments.myArticleFragment.VideoFname = clip.getPath().substring(clip.getPath().lastIndexOf('/') + 1);
            // uploadFile returns this message when the upload succeeds.
            assertEquals("File Upload Complete.", com.me.digicita.common.VideoUpload.uploadFile(clip.getPath()));
            // Reads the uploaded file back by name; its content is the name's bytes, so a file
            // stored under another name would differ.
            try (InputStream in = new URL("https://media.example/Media/Image/" + name).openStream()) {
                assertEquals(name, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }

    // ------------------------------------------------------------ helpers

    /** A new account on the stand-in server, signed in on this device by the app's own sign-in step. */
    private static String signIn() {
        Context ctx = app();
        // Incremented before registering, so the pen name here and in the profile below is the new
        // value.
        people++;
        // Registers with category 11, which later tests expect as the one chosen at sign-up.
        String id = register("Ann", "ann" + people, "SelectedCategory", "11");
        UserDetailsModel.UserDataDetailsModel u = new UserDetailsModel.UserDataDetailsModel();
        u.UserID = id;
        u.FirstName = "Ann";
        u.LastName = "Reader";
        u.PenName = "ann" + people;
        u.EmailID = "ann" + people + "@mail.example";
        u.UserImage = "";
        u.SourceName = "Application";
        // Stores the account in the local profile database through the app's own sign-in method,
        // which also opens the home screen.
        CommonMethods.addDataInProfileDb(ctx, new DatabaseHandler(ctx), u, new UserTempData(), null);
        // Drops that home intent so the test's first nextStarted sees only intents it caused.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();   // the home screen it opens
        return id;
    }

    private static String register(String first, String pen, String... more) {
        // Base registration fields; extra pairs are appended after them, and since addProperty
        // replaces an existing key, an extra pair can override a base one.
        String[] kv = {"FirstName", first, "LastName", "Reader", "PenName", pen, "EmailID", pen + "@mail.example", "SourceName", "Application"};
        JsonObject r = rest("User/v2/RegisterUser", java.util.stream.Stream.concat(java.util.Arrays.stream(kv), java.util.Arrays.stream(more)).toArray(String[]::new));
        // Returns the new account's UserID from responseData, which callers pass to later server
        // calls.
        return r.getAsJsonObject("responseData").get("UserID").getAsString();
    }

    private static JsonObject rest(String path, String... kv) {
        JsonObject body = new JsonObject();
        // Reads kv as key and value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < kv.length; i += 2) body.addProperty(kv[i], kv[i + 1]);
        return post("https://test.backend.example/prodapi/api/" + path, body.toString());
    }

    private static JsonObject svc(String path, String action, String... kv) {
        // Worked case: svc("P", "A", "UserId", "7") sends
        // {"xml":"<GetLookups><ActionType>A</ActionType><UserId>7</UserId></GetLookups>"}. Values
        // go into the XML as given.
        StringBuilder xml = new StringBuilder("<GetLookups><ActionType>").append(action).append("</ActionType>");
        for (int i = 0; i < kv.length; i += 2) xml.append('<').append(kv[i]).append('>').append(kv[i + 1]).append("</").append(kv[i]).append('>');
        JsonObject body = new JsonObject();
        body.addProperty("xml", xml.append("</GetLookups>").toString());
        return post("https://test.backend.example/prodapi1/PostService.svc/" + path, body.toString());
    }

    private static JsonObject post(String url, String json) {
        app();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // Writes the UTF-8 JSON body, then reads the whole response and parses it as a JSON
            // object.
            try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            // Any I/O or parse failure becomes an AssertionError, so callers need no throws clause
            // and the test fails at that call.
            throw new AssertionError(e);
        }
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so a field declared in a
            // superclass raises the error.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setField(Object o, String name, Object value) throws ReflectiveOperationException {
        // As in field, only fields of the object's own class can be set.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    private static RecyclerView firstRecycler(Activity a) {
        return view(a, "AllListRecycler");
    }

    private static RecyclerView layout(RecyclerView r) {
        // Exact 720 by 1280 specs give rows room to be created; returning r allows chaining such
        // as layout(r).getChildAt(0).
        r.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 720, 1280);
        return r;
    }

    private static String alertText() {
        // The text of the latest dialog shown, gathered by texts.
        Dialog d = ShadowDialog.getLatestDialog();
        return texts(d.getWindow().getDecorView());
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Walks the tree depth first and adds each TextView's text plus a newline, so buttons and
        // edit fields count too.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
