/*
 * Robolectric tests that drive the app's home screen and the screens reached from it, checking
 * each job against live HTTP services rather than mocks. Each test first creates what it needs on
 * the server with the static request helpers (register, write, svc, send), then starts activities,
 * finds views by walking the view tree, and taps them. The outcome is checked either on screen or
 * by asking the server again (postData, visibleTo, stars). The @Before method gives every test a
 * fresh reader and author whose names carry a random tag, replays the app's sign-in to capture the
 * intent that opens home, and waits for the app configuration. Replies arrive asynchronously, so
 * most checks go through waitFor, or through a short fixed settle loop when there is nothing
 * positive to wait on.
 */
package com.me.digicita.thinkly;

import static com.me.digicita.thinkly.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Fragments.CurattedHomefragment;
import com.me.digicita.Fragments.InterestHomeFragment;
import com.me.digicita.Fragments.MyFeedFragment;
import com.me.digicita.Fragments.ProfilePostsFragment;
import com.me.digicita.Models.UserDetailsModel;
import com.me.digicita.Models.UserTempData;
import com.me.digicita.Utilities.AppInfo;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.Dashboard.ReportThinkly;
import com.me.digicita.thinkly.Dashboard.UserProfile;
import com.me.digicita.thinkly.FirebaseChat.ShareThinkly;
import com.me.digicita.thinkly.FirebaseChat.MainChat;
import com.me.digicita.thinkly.Followers.FollowersMain;
import com.me.digicita.thinkly.FirebaseChat.inboxMain.Inbox;
import com.me.digicita.thinkly.Notifications.NewNotification;
import com.me.digicita.thinkly.Search.DiscoverSearchFragment;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageFragmentActivity;
import com.me.digicita.thinkly.thinklyDesk.ThinklyDeskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Jobs: home, the All / My Feed / Curated feeds, reading a post, reacting to it, who liked it,
 * sharing it. A reader signs in the way the app keeps a sign-in; the posts they see are written by another user
 * through the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {

    /**
     * reader and author hold the user ids the server returned from register. tag is the per-test
     * random suffix put into names and titles. homeIntent is the home intent captured during
     * sign-in, which home() and the lifecycle test reuse.
     */
    private String reader, author, tag;
    private Intent homeIntent;
    /**
     * JUnit needs a rule to be a public field. signedIn reads the running test's method name from
     * it.
     */
    @org.junit.Rule public org.junit.rules.TestName test = new org.junit.rules.TestName();

    /** A request straight to the stand-in server, as another user's app would send it. */
    static JsonObject send(String url, String body) throws Exception {
        // The connection stays a GET unless a body is given. setDoOutput(true) turns the request
        // into a POST carrying that JSON.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // The body is written as UTF-8, and try-with-resources closes the stream before the
            // reply is read.
            try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        // HttpURLConnection.getInputStream throws on an HTTP error status, so a failed request
        // fails the test here. The reply must be a JSON object, or getAsJsonObject throws.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * The action and fields are pasted unescaped into an XML string, which is itself the value of
     * a JSON "xml" property, so callers' text must already be valid in both. For example,
     * svc("FollowAuthor", "FollowAuthor2", "<CustomerId>7</CustomerId>") posts
     * {"xml":"<GetLookups><ActionType>FollowAuthor2</ActionType><CustomerId>7</CustomerId></GetLookups>"}.
     */
    static JsonObject svc(String service, String action, String fields) throws Exception {
        return send("https://test.service.example/prodapi1/PostService.svc/" + service,
                "{\"xml\":\"<GetLookups><ActionType>" + action + "</ActionType>" + fields + "</GetLookups>\"}");
    }

    /**
     * The pen name doubles as the email's local part and the first name. interests is a
     * comma-separated id list, or "" for none. The result is responseData.UserID as text.
     */
    static String register(String pen, String interests) throws Exception {
        return send("https://api.example/prodapi/api/User/v2/RegisterUser", "{\"EmailID\":\"" + pen + "@mail.example\",\"PenName\":\"" + pen
                + "\",\"FirstName\":\"" + pen + "\",\"LastName\":\"Test\",\"SelectedCategory\":\"" + interests + "\"}")
                .getAsJsonObject("responseData").get("UserID").getAsString();
    }

    /**
     * The description is always "Body of " + title, and several tests look for exactly that text
     * to prove the post's body is, or is not, on screen. Returns responseData.ThinklyID.
     */
    static String write(String userId, String title, String interest, String payType) throws Exception {
        return send("https://api.example/prodapi/api/Thinkly/createthinkly", "{\"UserID\":\"" + userId + "\",\"Title\":\"" + title
                + "\",\"Description\":\"Body of " + title + "\",\"Interests\":\"" + interest + "\",\"PayType\":\"" + payType + "\"}")
                .getAsJsonObject("responseData").get("ThinklyID").getAsString();
    }

    /** The post as the server now holds it, seen by the given user: its postData, or another part of it. */
    static JsonObject postData(String postId, String viewer) throws Exception {
        // With no part named, the postData object is returned, which holds per-viewer flags such
        // as isPostLiked and isPostBookmarked, and postViewCount.
        return postData(postId, viewer, "postData");
    }

    /**
     * The viewer's id travels in a UserID header, so flags such as isAuthorFollowed are those of
     * that user. The reply is navigated as responseData.ThinklyDetails.<part>, and a missing level
     * throws.
     */
    static JsonObject postData(String postId, String viewer, String part) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.readerapp.example/api/Thinkly/v2/GetThinklyDetailsByID/" + postId).openConnection();
        c.setRequestProperty("UserID", viewer);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("responseData").getAsJsonObject("ThinklyDetails").getAsJsonObject(part);
        }
    }

    /**
     * Runs before every test, so each test starts with two new users and a signed-in reader.
     */
    @Before
    public void signedIn() throws Exception {
        app();
        // Six characters of a random UUID. They keep every pen name and title unique, so a card
        // search cannot match a post left by another test.
        tag = UUID.randomUUID().toString().substring(0, 6);
        // a reader who picked Technology and Science (one test's reader picked nothing)
        reader = register("reader" + tag, test.getMethodName().contains("NoInterests") ? "" : "11,12");
        // The reader's interests depend on the test's name: only a name containing "NoInterests"
        // registers the reader with "" instead of "11,12", so renaming that test changes its
        // setup. The author only ever picks "11".
        author = register("author" + tag, "11");
        // the app's own sign-in step: profile row, channel, remember-me
        UserDetailsModel.UserDataDetailsModel m = new UserDetailsModel.UserDataDetailsModel();
        // The profile row repeats the values just registered, so the app's local profile and the
        // server agree on the reader.
        m.UserID = reader; m.FirstName = "reader" + tag; m.LastName = "Test"; m.PenName = "reader" + tag; m.EmailID = "reader" + tag + "@mail.example";
        // The sign-in step ends by starting home. The next line takes that start off the shadow
        // application's queue, so later nextStarted checks don't see it.
        CommonMethods.addDataInProfileDb(app(), new DatabaseHandler(app()), m, new UserTempData(), null);
        homeIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails setup if sign-in led anywhere other than home.
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        // what the app's start does before home: the app configuration
        CommonMethods.httpCall(app(), "https://appconfig.example/configsettings/AppConfiguration_android.json", new DatabaseHandler(app()));
        // Setup blocks until the configuration has been parsed into AppInfo, so no test starts
        // home before it is there.
        waitFor(() -> AppInfo.getInstance().getThinklyDetailConfig() != null);
    }

    /**
     * Depth-first search for a TextView whose text contains the string. isShown is false when the
     * view or any ancestor is hidden or detached, so text on hidden rows or pages is not counted.
     * The tag follows a space, so "Page post 3 ab12cd" is not a substring of "Page post 30
     * ab12cd".
     */
    static boolean shows(View v, String text) {
        if (v == null || !v.isShown()) return false;
        // A substring match, so a card showing "author" + tag also matches the "@author" + tag pen
        // name.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        // Children are searched in order and the first hit ends the search.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Only the activity's top-level fragments are searched, not child fragments. The first of the
     * class wins, and null comes back when there is none. The cast holds because isInstance has
     * checked it.
     */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F frag(FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (F) f;
        return null;
    }

    /** Swipes home's feed pager to the page that holds the fragment, as the user does. */
    static <F extends Fragment> F page(HomeActivity h, Class<F> cls) {
        // The pager is found from the activity's root, so this only works while home's pager is in
        // its layout.
        androidx.viewpager.widget.ViewPager pager = h.findViewById(R.id.home_viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The jump is instant (no smooth scroll), and idle lets the page's fragment attach and
            // lay out before it is checked.
            pager.setCurrentItem(i, false);
            idle();
            F f = frag(h, cls);
            // A neighbouring page can be attached and even report isVisible while it sits off
            // screen. An empty global visible rect rules that out, so only the page actually on
            // screen matches.
            if (f != null && f.getView() != null && f.getView().isShown() && f.isVisible()
                    && f.getView().getGlobalVisibleRect(new android.graphics.Rect())) return f;
        }
        // If no page was on screen, falls back to any instance of the class, which may be null.
        return frag(h, cls);
    }

    /**
     * Expects the fragment's view to exist and hold recyclerView_topic. The same id serves the
     * home feeds and the desk's ProfilePostsFragment.
     */
    static RecyclerView feed(Fragment f) {
        return f.getView().findViewById(R.id.recyclerView_topic);
    }

    /** The card that shows the text, once the feed has it. */
    static View card(Fragment f, String text) {
        // A one-element array lets the lambda hand the row back, since a lambda cannot assign a
        // local variable.
        View[] found = new View[1];
        waitFor(() -> {
            RecyclerView rv = feed(f);
            // a list the app has just changed lays its rows out again on the next frame
            rv.requestLayout();
            // 50 ms of main-looper time lets the layout just requested, and any queued reply, run
            // before rows are scanned.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // Rows without an adapter position are being removed or animated out, so they are
            // skipped even if they still show the text.
            for (int i = 0; i < rv.getChildCount(); i++) {
                View c = rv.getChildAt(i);
                if (rv.getChildAdapterPosition(c) != RecyclerView.NO_POSITION && shows(c, text)) { found[0] = c; return true; }
            }
            // not on screen: scroll on, from the top again at the end
            if (rv.canScrollVertically(1)) rv.scrollBy(0, rv.getHeight() / 2);
            else rv.scrollToPosition(0);
            // Each poll moves half a screen, so a row can't be skipped between polls. At the end
            // the list jumps back to the top, so the search keeps cycling until waitFor gives up.
            return false;
        });
        // This is the row view as it was when found. A later rebind may reuse it for another post,
        // which is why tests look the card up again after changing it.
        return found[0];
    }

    static void tap(View parent, int id) {
        // The id is looked up only inside parent's subtree, and a missing view fails with an
        // assertion, not a null dereference.
        View v = parent.findViewById(id);
        assertNotNull(v);
        v.performClick();
        // idle after the click lets the handlers posted by the click run before the caller checks
        // anything.
        idle();
    }

    /** Taps a view of home's own bars: the pages shown in home_frameLayout reuse some of their ids. */
    static void bar(HomeActivity h, String idName) {
        // Pages shown in home_frameLayout reuse some bar ids, so the search skips that whole
        // subtree and only the bars match.
        View frame = h.findViewById(R.id.home_frameLayout);
        // The id name is turned into a resource id at run time, so callers pass names like
        // "lnlDiscover" rather than R constants.
        View hit = find(h.getWindow().getDecorView(), h.getResources().getIdentifier(idName, "id", h.getPackageName()), frame);
        assertNotNull("no bar view #" + idName, hit);
        hit.performClick();
        idle();
    }

    /**
     * A pre-order search: a view is checked before its children, and the skip view's whole
     * subtree, itself included, is pruned.
     */
    static View find(View v, int id, View skip) {
        if (v == skip) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id, skip);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Each call starts a new HomeActivity from the same captured intent.
     */
    HomeActivity home() {
        return start(HomeActivity.class, homeIntent);
    }

    /** The app opened with a link: the start screen keeps it and goes on to home. */
    static HomeActivity homeFromLink(String link) {
        // The link is put in as an ACTION_VIEW intent's data, the way a tapped link would open the
        // app.
        Activity s = start(com.me.digicita.thinkly.Startup.SplashActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)));
        Intent[] next = new Intent[1];
        // The intent is stored from inside the condition, so the poll that sees it also keeps it.
        waitFor(() -> (next[0] = nextStarted(s)) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // Home is started with the splash's own intent, so whatever the splash passed on reaches
        // home.
        return start(HomeActivity.class, next[0]);
    }

    // ------------------------------------------------------------------ home shell

    @Test
    public void homeBottomBarToolbarAndUnreadBadge() throws Exception {
        // Home from the sign-in intent. Its pager creates the three feed fragments.
        HomeActivity h = home();
        // the feed pager holds the three feeds
        assertNotNull(frag(h, InterestHomeFragment.class));
        assertNotNull(frag(h, MyFeedFragment.class));
        assertNotNull(frag(h, CurattedHomefragment.class));

        // Each bottom-bar item puts its own page into home_frameLayout. Going back to lnlHome must
        // show the pager again.
        bar(h, "lnlDiscover");
        assertNotNull(frag(h, DiscoverSearchFragment.class));
        bar(h, "messageNotifications");
        assertNotNull(frag(h, NewNotification.class));
        bar(h, "lnlInbox");
        assertNotNull(frag(h, Inbox.class));
        bar(h, "lnlMe");
        assertNotNull(frag(h, UserProfile.class));
        bar(h, "lnlHome");
        assertEquals(View.VISIBLE, view(h, "home_viewpager").getVisibility());

        // toolbar search shows the Discover page in place, starting nothing
        assertNull(frag(h, DiscoverSearchFragment.class));
        // Discover was gone once home was back, so finding it now proves the search icon added it.
        bar(h, "imgSearch");
        assertTrue(frag(h, DiscoverSearchFragment.class).isVisible());
        // null here means the tap started no activity.
        assertNull(nextStarted(h));

        // the drawer's and the toolbar's pages
        String[][] opens = {{"btn_nav_bookmark", "com.me.digicita.thinkly.Setting.BookmarkAcivity"},
                {"nav_setting", "com.me.digicita.thinkly.Setting.SettingsActivity"},
                {"img_myrewards_star", "com.me.digicita.thinkly.rewards.MyRewardsActivity"}};
        // Each entry pairs a view's id name with the activity class it must start. The class names
        // are given as strings.
        for (String[] o : opens) {
            click(h, o[0]);
            assertEquals(o[1], nextStarted(h).getComponent().getClassName());
        }

        // a chat message another user sends shows the unread badge
        Map<String, Object> msg = new HashMap<>();
        // The share-related fields are present but empty, and isSharepost is the string "false",
        // not a boolean.
        for (String k : new String[]{"postTitle", "postDescription", "postImage", "postResponseUrl", "postId"}) msg.put(k, "");
        msg.put("message", "hello"); msg.put("user", author); msg.put("timestamp", "2026-12-17T04:00:00"); msg.put("isSharepost", "false");
        // The message is written under chat/<reader>/<reader>_<author> with a push key. With
        // reader id 10 and author id 11, the path would be chat/10/10_11/<key>.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("chat").child(reader).child(reader + "_" + author).push().setValue(msg);
        // Home must notice the new message by itself; no tap comes before the badge check.
        waitFor(() -> view(h, "txtMessgCount").getVisibility() == View.VISIBLE);
    }

    @Test
    public void deepLinkToAPostOpensItAndALinkToNothingStaysHome() throws Exception {
        // The link's path is the post id, so the splash has to carry that id through to home.
        String post = write(author, "Linked " + tag, "11", "Free");
        HomeActivity h = homeFromLink("https://app.appsite.example/" + post);
        Intent[] next = new Intent[1];
        // Home, not the splash, starts the detail page, with the post id in its thinklyID extra.
        waitFor(() -> (next[0] = nextStarted(h)) != null);
        assertEquals(DetailPageFragmentActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(post, next[0].getStringExtra("thinklyID"));
        // the link is used once
        assertEquals("", SharedPreferenceStore.getValue(app(), "shortLinkData", ""));

        // A link whose id names no post: home should start nothing and stay open.
        HomeActivity again = homeFromLink("https://app.appsite.example/999999");
        // Twenty rounds of idle plus a 50 ms sleep give about a second of real time for any reply.
        // A fixed wait is used because the expected outcome, nothing starting, has no condition to
        // wait for.
        for (int k = 0; k < 20; k++) { idle(); Thread.sleep(50); }
        assertNull(nextStarted(again));
        // Besides starting nothing, home must not close itself on the unknown link.
        assertFalse(again.isFinishing());
    }

    // ------------------------------------------------------------------ All feed

    @Test
    public void allFeedListsPostsNewestFirst() throws Exception {
        // Two posts, the second written later, so a newest-first feed shows it above the first.
        write(author, "First light " + tag, "11", "Free");
        write(author, "Second wind " + tag, "12", "Free");
        HomeActivity h = home();
        InterestHomeFragment all = frag(h, InterestHomeFragment.class);
        View first = card(all, "Second wind " + tag);
        assertTrue(shows(first, "author" + tag));
        // The card holding the newer post must be the first child of the list.
        assertSame(first, feed(all).getChildAt(0));
    }

    @Test
    public void allFeedLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        // 31 posts, numbered 0 to 30; post 30 is the newest and post 0 the oldest.
        for (int n = 0; n < 31; n++) write(author, "Page post " + n + " " + tag, "11", "Free");
        HomeActivity h = home();
        InterestHomeFragment all = frag(h, InterestHomeFragment.class);
        // Waiting for the newest card means the first page has arrived.
        card(all, "Page post 30 " + tag);
        RecyclerView rv = feed(all);
        // The first page holds 30 items, so post 0, the 31st, can only show after another page
        // loads.
        assertEquals(30, rv.getAdapter().getItemCount());
        waitFor(() -> {
            // Each poll scrolls to the current last item. Reaching the end is what should ask for
            // the next page, whose rows then grow the list.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            for (int i = 0; i < rv.getChildCount(); i++) if (shows(rv.getChildAt(i), "Page post 0 " + tag)) return true;
            return false;
        });
    }

    // ------------------------------------------------------------------ My Feed

    @Test
    public void myFeedShowsPeopleFollowed() throws Exception {
        write(author, "Followed voice " + tag, "11", "Free");
        // The reader follows the author directly on the server, with following type All, before
        // home is opened.
        svc("FollowAuthor", "FollowAuthor2", "<CustomerId>" + reader + "</CustomerId><Following_id>" + author + "</Following_id><Following_Type>All</Following_Type>");
        HomeActivity h = home();
        // page swipes to My Feed so its fragment is the one on screen.
        MyFeedFragment my = page(h, MyFeedFragment.class);
        card(my, "Followed voice " + tag);
    }

    @Test
    public void myFeedWelcomesAReaderWhoFollowsNobody() throws Exception {
        write(author, "Unfollowed " + tag, "11", "Free");
        HomeActivity h = home();
        MyFeedFragment my = page(h, MyFeedFragment.class);
        // With no one followed, the page shows its welcome text.
        waitFor(() -> shows(my.getView(), "Welcome to My Feed"));
        // The author's post exists, but it must not appear in a feed of people the reader does not
        // follow.
        assertFalse(shows(my.getView(), "Unfollowed " + tag));
    }

    // ------------------------------------------------------------------ Curated

    @Test
    public void curatedFeedFollowsTheReadersInterests() throws Exception {
        // Interest "12" is one of the reader's two picks, while the author's own pick is "11", so
        // only the reader's interests can bring this post into Curated.
        write(author, "On topic " + tag, "12", "Free");
        HomeActivity h = home();
        CurattedHomefragment cur = page(h, CurattedHomefragment.class);
        card(cur, "On topic " + tag);
    }

    @Test
    public void interestsSavedFromHomeComeBackInItsInterestStrip() throws Exception {
        HomeActivity h = home();
        // The horizontal interest strip on the All page.
        RecyclerView strip = page(h, InterestHomeFragment.class).getView().findViewById(R.id.recycler_view_topic_horizontal);
        // The strip must be filled before the interests screen opens, so the later check sees it
        // refilled, not filled for the first time.
        waitFor(() -> strip.getAdapter().getItemCount() > 0);
        click(h, "btn_openInterest");
        // The interests screen is started from the intent home just launched, not built by hand.
        com.me.digicita.thinkly.PenName.InterestActivity in = start(com.me.digicita.thinkly.PenName.InterestActivity.class, nextStarted(h));
        // Waits until the local database holds the reader's two selected categories, so saving
        // sends the same two back.
        waitFor(() -> new DatabaseHandler(in).getSelectedCatgoryIds().size() == 2);
        click(in, "btn_next");
        // Finishing is the sign that the save has gone through.
        waitFor(in::isFinishing);
        // Home reloads the strip that the saved change emptied
        waitFor(() -> strip.getAdapter().getItemCount() > 0);
    }

    @Test
    public void curatedFeedTellsAReaderWithNoInterestsToPickOne() throws Exception {
        // The only post is on interest "11", and this reader registered with no interests.
        write(author, "Off topic " + tag, "11", "Free");
        HomeActivity h = home();
        CurattedHomefragment cur = page(h, CurattedHomefragment.class);
        waitFor(() -> shows(cur.getView(), "No thinklies found for this interest"));
        // The list itself is hidden while the empty message shows.
        assertFalse(feed(cur).isShown());
    }

    // ------------------------------------------------------------------ read a post

    @Test
    public void tappingACardOpensThePost() throws Exception {
        String post = write(author, "Long read " + tag, "11", "Free");
        HomeActivity h = home();
        View c = card(frag(h, InterestHomeFragment.class), "Long read " + tag);
        // trending_txt_15 is the part of the card the test taps to open the post.
        tap(c, R.id.trending_txt_15);
        Intent i = nextStarted(h);
        assertNotNull(i);
        assertEquals(DetailPageFragmentActivity.class.getName(), i.getComponent().getClassName());
        // The detail page is started from the card's intent, extras and all.
        DetailPageFragmentActivity d = start(DetailPageFragmentActivity.class, i);
        waitFor(() -> shows(d.getWindow().getDecorView(), "Body of Long read " + tag));
        // A checked exception from the request is rethrown as an AssertionError that keeps the
        // cause. The count must become exactly 1 from this single opening.
        waitFor(() -> {
            try { return postData(post, reader).get("postViewCount").getAsLong() == 1; } catch (Exception e) { throw new AssertionError(e); }
        });
        // back leaves the post (the comment box is closed)
        d.onBackPressed();
        // One back press finishes the page at once.
        assertTrue(d.isFinishing());
    }

    @Test
    public void aPostLinkWithoutItsIdSaysSoAndCloses() {
        // an in-app message of page type DetailPage that names no thinklyId (HomeActivity.goToDetailPage passes "null")
        DetailPageFragmentActivity d = start(DetailPageFragmentActivity.class, new Intent(app(), DetailPageFragmentActivity.class)
                .putExtra("thinklyID", "null").putExtra("isPub", false));
        // The string "null" as the post id is reported with a toast, and the page closes straight
        // away.
        assertEquals("Oops! Something went wrong", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());
    }

    @Test
    public void followTheAuthorFromThePostPage() throws Exception {
        // Follow is tried from the post's page, reached through its card as a reader would.
        String post = write(author, "Follow me " + tag, "11", "Free");
        HomeActivity h = home();
        tap(card(frag(h, InterestHomeFragment.class), "Follow me " + tag), R.id.trending_txt_15);
        DetailPageFragmentActivity d = start(DetailPageFragmentActivity.class, nextStarted(h));
        waitFor(() -> shows(d.getWindow().getDecorView(), "Body of Follow me " + tag));
        // Tapping follow first asks for confirmation in an AlertDialog.
        click(d, "bttn_topic_inside_follow");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's text names the author by pen name, "author" + tag.
        assertTrue(org.robolectric.shadows.ShadowView.innerText(ask.getWindow().getDecorView()).contains("Follow author" + tag + " to see their posts"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only after the positive button do the server's authorData for this reader show the
        // author followed.
        waitFor(() -> {
            try { return postData(post, reader, "authorData").get("isAuthorFollowed").getAsBoolean(); } catch (Exception e) { throw new AssertionError(e); }
        });
    }

    @Test
    public void theDeskListOpensThePostOfACard() throws Exception {
        HomeActivity h = home();
        bar(h, "lnlDiscover");
        DiscoverSearchFragment discover = frag(h, DiscoverSearchFragment.class);
        // Both Discover's view and its desk link must exist and be shown before the tap.
        waitFor(() -> discover.getView() != null && discover.getView().findViewById(R.id.see_all_thinkly_desk).isShown());
        discover.getView().findViewById(R.id.see_all_thinkly_desk).performClick();
        // The desk screen is started from the intent Discover sent.
        ThinklyDeskActivity desk = start(ThinklyDeskActivity.class, nextStarted(h));
        // the list as it settles by itself (it asks for a next page once its rows show), tapped where it shows the post
        waitFor(() -> shows(desk.getWindow().getDecorView(), "Start a publication"));
        // About a second of settling after the row first shows, since the list may ask for and add
        // a next page.
        for (int k = 0; k < 20; k++) { idle(); Thread.sleep(50); }
        // The desk's rows live in a ProfilePostsFragment, whose list uses the same
        // recyclerView_topic id.
        RecyclerView rv = feed(frag(desk, ProfilePostsFragment.class));
        View row = null;
        // The scan does not stop at a match, so the last matching row wins.
        for (int k = 0; k < rv.getChildCount(); k++) if (shows(rv.getChildAt(k), "Start a publication")) row = rv.getChildAt(k);
        // The row is tapped on its header_container, and that must start the detail page.
        tap(row, R.id.header_container);
        Intent i = nextStarted(desk);
        assertNotNull(i);
        assertEquals(DetailPageFragmentActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void aPaidPublicationsPostStaysBehindItsPaywall() throws Exception {
        // A paid publication costing 3 stars, created by the author.
        String pub = send("https://api.publisher.example/api/Publication/CreatePublication", "{\"createdBy\":\"" + author
                + "\",\"name\":\"Paid pages " + tag + "\",\"payType\":\"Paid\",\"noOfStars\":\"3\",\"category\":\"11\"}")
                .getAsJsonObject("responseData").get("publicationID").getAsString();
        // The post carries PublicationID and PayType Paid, so it belongs to the paid publication.
        String post = send("https://api.example/prodapi/api/Thinkly/createthinkly", "{\"UserID\":\"" + author + "\",\"Title\":\"Paid read " + tag
                + "\",\"Description\":\"Body of Paid read " + tag + "\",\"Interests\":\"11\",\"PayType\":\"Paid\",\"PublicationID\":\"" + pub + "\"}")
                .getAsJsonObject("responseData").get("ThinklyID").getAsString();
        // The detail page is opened directly with isPub true and the publication's name, as for a
        // publication's post.
        DetailPageFragmentActivity d = start(DetailPageFragmentActivity.class, new Intent(app(), DetailPageFragmentActivity.class)
                .putExtra("thinklyID", post).putExtra("from", "homeTopic").putExtra("isPub", true).putExtra("pubName", "Paid pages " + tag));
        // The paywall's price, "Pay 3 Stars", comes from the publication's noOfStars of 3.
        waitFor(() -> shows(d.getWindow().getDecorView(), "Pay 3 Stars to Subscribe"));
        // The body stays hidden behind the paywall.
        assertFalse(shows(d.getWindow().getDecorView(), "Body of Paid read " + tag));
    }

    // ------------------------------------------------------------------ react

    @Test
    public void likeBookmarkAndStarFromACard() throws Exception {
        // Like and bookmark are tapped on the same card, and the server is checked for both.
        String post = write(author, "Likeable " + tag, "11", "Free");
        HomeActivity h = home();
        View c = card(frag(h, InterestHomeFragment.class), "Likeable " + tag);
        tap(c, R.id.like_layout);
        // The card is looked up again because the like may have rebound the row, and the old view
        // could now hold another post.
        tap(card(frag(h, InterestHomeFragment.class), "Likeable " + tag), R.id.img_bookmark_layout);
        waitFor(() -> {
            // Both flags must be true in the same reply.
            try { JsonObject p = postData(post, reader); return p.get("isPostLiked").getAsBoolean() && p.get("isPostBookmarked").getAsBoolean(); }
            catch (Exception e) { throw new AssertionError(e); }
        });
    }

    /** Picks an item of the card's "..." menu (an AndroidX popup: a list in a popup window). */
    static void menu(View card, int item) {
        // The options icon opens the popup, which the shadow application reports as its latest
        // popup window.
        tap(card, R.id.img_option);
        android.widget.PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pw != null && pw.isShowing());
        // The popup's items are found as the first ListView inside its content.
        android.widget.ListView list = listIn(pw.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a MenuItem, so the item is matched by menu id, not by its text.
            if (((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == item) {
                // The click is made on the list itself with a null view, which still reaches the
                // item-click listener.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        // Reached only when no item has the id.
        fail("no such menu item");
    }

    /**
     * Returns the first ListView found depth-first, or null.
     */
    static android.widget.ListView listIn(View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /**
     * Reads the user's star balance. responseData is itself a JSON document held as a string, so
     * it is parsed a second time.
     */
    static long stars(String user) throws Exception {
        String data = send("https://test.api-host.example/prodApi2/api/StarAwards/Allrewards", "{\"TouserID\":\"" + user + "\"}")
                .get("responseData").getAsString();
        // Only the first row of Table is read. For example, a responseData of
        // {"Table":[{"UserStars":1}]} gives 1.
        return JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("Table").get(0).getAsJsonObject().get("UserStars").getAsLong();
    }

    @Test
    public void starGiftFromACardNeedsAStarToGive() throws Exception {
        write(author, "Starry " + tag, "11", "Free");
        HomeActivity h = home();
        InterestHomeFragment all = frag(h, InterestHomeFragment.class);
        // no stars yet: the server turns the gift down and the author gets nothing
        menu(card(all, "Starry " + tag), R.id.action_give_star);
        // Confirms the gift in the dialog the menu item opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // About a second of settling; the check is that nothing changed, so there is no condition
        // to wait for.
        for (int k = 0; k < 20; k++) { idle(); Thread.sleep(50); }
        // The reader had no stars, so the author's balance must still be 0.
        assertEquals(0, stars(author));
        // and the card says so, rather than that the star was given
        waitFor(() -> "Could not gift stars".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // one star bought (as the store would report it), then gifted from the card
        send("https://backend.example/prodapi/api/Publication/BuyStars", "{\"buyStarsUserID\":\"" + reader
                + "\",\"bundleProductID\":\"buy.one.star\",\"transactionBuyStarsRefID\":\"test-purchase\"}");
        // The card is looked up again, then the gift is retried after the purchase.
        menu(card(all, "Starry " + tag), R.id.action_give_star);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The bought star reaches the author.
        waitFor(() -> { try { return stars(author) == 1; } catch (Exception e) { throw new AssertionError(e); } });
        // The reader is back to 0: the one star bought was the one given.
        assertEquals(0, stars(reader));
    }

    /**
     * Visible means the details call replied with responseCode "00" for this viewer; any other
     * code counts as not visible.
     */
    static boolean visibleTo(String post, String viewer) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.readerapp.example/api/Thinkly/v2/GetThinklyDetailsByID/" + post).openConnection();
        c.setRequestProperty("UserID", viewer);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("responseCode").getAsString().equals("00");
        }
    }

    @Test
    public void blockTheAuthorEditAndDeleteOnesOwnPostFromTheirCards() throws Exception {
        // One post by the author, to block, and one by the reader, to edit and delete.
        String theirs = write(author, "Blockable " + tag, "11", "Free");
        String mine = write(reader, "My own " + tag, "11", "Free");
        HomeActivity h = home();
        InterestHomeFragment all = frag(h, InterestHomeFragment.class);
        menu(card(all, "Blockable " + tag), R.id.action_block);
        // Blocking asks in a custom dialog, confirmed through its okText view.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.okText).performClick();
        // After the block, the author's post no longer comes back for this reader.
        waitFor(() -> { try { return !visibleTo(theirs, reader); } catch (Exception e) { throw new AssertionError(e); } });

        // editing one's own post saves it and opens the editor with it
        menu(card(all, "My own " + tag), R.id.action_editPost);
        // The editor may start only after a reply, so the test waits for the intent.
        Intent[] editor = new Intent[1];
        waitFor(() -> (editor[0] = nextStarted(h)) != null);
        // The editor is named as a string.
        assertEquals("com.me.digicita.thinkly.NewPost.PostActivity", editor[0].getComponent().getClassName());

        menu(card(all, "My own " + tag), R.id.action_delete);
        // Delete asks in its own dialog, confirmed through its delete view.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        // The reader's own post is gone on the server.
        waitFor(() -> { try { return !visibleTo(mine, reader); } catch (Exception e) { throw new AssertionError(e); } });
    }

    @Test
    public void reportNeedsARemarkAndAReason() throws Exception {
        String post = write(author, "Reportable " + tag, "11", "Free");
        // The report screen is started directly with the post's and the reader's ids.
        Intent i = new Intent(app(), ReportThinkly.class).putExtra("postId", post).putExtra("userId", reader);
        ReportThinkly r = start(ReportThinkly.class, i);
        // A report with no remark and no reason does not go through. It brings up a dialog, which
        // is dismissed.
        click(r, "btn_report");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        d.dismiss();
        // With both a remark and the spam reason, the report is sent and the screen closes.
        type(r, "tv_remark", "spam link");
        click(r, "imv_spam");
        click(r, "btn_report");
        waitFor(r::isFinishing);
    }

    // ------------------------------------------------------------------ who liked

    @Test
    public void likesListShowsWhoLiked() throws Exception {
        String post = write(author, "Popular " + tag, "11", "Free");
        String fan = register("fan" + tag, "11");
        // A like from the fan, sent straight to the service as the fan's app would send it: Value
        // 1 of Type like.
        send("https://test.api-host.example/prodapi1/GetSummaryMobileService.svc/InsertBookmarkRating",
                "{\"xml\":\"<GetLookups><ActionType>InsertBookmarkRating2</ActionType><Fk_CustomerId>" + fan + "</Fk_CustomerId><Fk_SummaryId>" + post
                        + "</Fk_SummaryId><Value>1</Value><Type>like</Type></GetLookups>\"}");
        HomeActivity h = home();
        View c = card(frag(h, InterestHomeFragment.class), "Popular " + tag);
        // Tapping the like count starts the followers screen, which lists who liked.
        tap(c, R.id.liked_by_count);
        Intent i = nextStarted(h);
        assertEquals(FollowersMain.class.getName(), i.getComponent().getClassName());
        FollowersMain f = start(FollowersMain.class, i);
        // The fan's pen name appears in that list.
        waitFor(() -> shows(f.getWindow().getDecorView(), "fan" + tag));
    }

    // ------------------------------------------------------------------ share

    @Test
    public void shareAPostToAChatContactOrSomeoneFound() throws Exception {
        String post = write(author, "Shareable " + tag, "11", "Free");
        String friend = register("friend" + tag, "12");
        // The author is put on the reader's chat list, so the share list has a running chat to
        // pick.
        svc("InsertChatUserList", "InsertUserList", "<From_UserId>" + reader + "</From_UserId><To_UserId>" + author + "</To_UserId>");
        // These extras carry the post into the share screen, as the app's own share would.
        Intent i = new Intent(app(), ShareThinkly.class).putExtra("isSharePost", true).putExtra("sharePostId", post)
                .putExtra("shareTitle", "Shareable " + tag).putExtra("shareImage", "").putExtra("shareDescription", "...").putExtra("shareResponseUrl", "");
        ShareThinkly s = start(ShareThinkly.class, i);
        // a running chat opens with the post attached
        row(s, "author" + tag).performClick();
        // Picking a running chat opens the chat at once, with the post attached.
        Intent chat = nextStarted(s);
        assertEquals(MainChat.class.getName(), chat.getComponent().getClassName());
        assertEquals(author, chat.getStringExtra("userId"));
        assertEquals(post, chat.getStringExtra("sharePostId"));
        // someone found by name is first added to the reader's chats
        type(s, "searchTextView", "friend" + tag);
        ((TextView) view(s, "searchTextView")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The friend is not on the chat list, so it only shows after the search.
        row(s, "friend" + tag).performClick();
        Intent[] next = new Intent[1];
        // A wait is needed because the friend is first added to the reader's chats and only then
        // is the chat opened.
        waitFor(() -> (next[0] = nextStarted(s)) != null);
        assertEquals(friend, next[0].getStringExtra("userId"));
        // The share extras travel along to the new chat.
        assertEquals("...", next[0].getStringExtra("shareDescription"));
        // The server's chat list for the reader now includes the friend.
        assertTrue(svc("RetriveChatList", "RetriveChatList", "<From_UserId>" + reader + "</From_UserId>").toString().contains("friend" + tag));
    }

    /** The row of the share list that shows the name. */
    static View row(Activity a, String name) {
        // Unlike card, this neither scrolls nor skips rows without an adapter position; only the
        // rows laid out now are searched.
        View[] found = new View[1];
        waitFor(() -> {
            RecyclerView rv = view(a, "share_recylerView");
            rv.requestLayout();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            for (int i = 0; i < rv.getChildCount(); i++) if (shows(rv.getChildAt(i), name)) { found[0] = rv.getChildAt(i); return true; }
            return false;
        });
        return found[0];
    }

    @Test
    public void theSharePageCopiesTheLinkHandsItToOtherAppsAndTheLinkOpensThePost() throws Exception {
        String post = write(author, "Passed on " + tag, "11", "Free");
        // Opened as from the home topic feed, with the post id.
        DetailPageFragmentActivity d = start(DetailPageFragmentActivity.class, new Intent(app(), DetailPageFragmentActivity.class)
                .putExtra("thinklyID", post).putExtra("from", "homeTopic"));
        waitFor(() -> shows(d.getWindow().getDecorView(), "Body of Passed on " + tag));
        // Sharing from the post page starts the share page activity.
        click(d, "share_Post");
        Intent shown = nextStarted(d);
        Activity page = start(com.me.digicita.thinkly.NewPost.ActivityShareThinkly.class, shown);
        // The line under the title is the post's description.
        assertEquals("Body of Passed on " + tag, ((TextView) page.findViewById(R.id.txt_description)).getText().toString().trim());   // the line under the title
        click(page, "txt_copy_share_link");
        // Copying the link starts nothing.
        assertNull(nextStarted(page));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard's first item is the copied text.
        String copied = clip.getPrimaryClip().getItemAt(0).getText().toString();   // the link made for copying, not the page's
        // The copied link carries the "copy_link" marker and the post id.
        assertTrue(copied, copied.startsWith("https://links.example/") && copied.contains("copy_link") && copied.contains(post));
        type(page, "edit_enter_message", "Worth a read");
        click(page, "txt_more");
        // "More" starts a chooser, and the wrapped ACTION_SEND intent is its EXTRA_INTENT.
        Intent send = nextStarted(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).matches("Worth a read\\nhttps://\\S+"));

        // a target app gets the post's link, which opens the post in the app
        click(page, "txt_whatsapp");
        // The target app is reached through a chooser too.
        String text = ((Intent) nextStarted(page).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The link is the text after its last newline; with no newline, lastIndexOf gives -1, the
        // index becomes 0, and the whole text is used.
        HomeActivity h = homeFromLink(text.substring(text.lastIndexOf('\n') + 1));
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = nextStarted(h)) != null);
        // Opening that link through the splash leads home to open the same post.
        assertEquals(post, opened[0].getStringExtra("thinklyID"));
    }

    @Test
    public void theShareSheetHandsTheLinkToAnotherApp() throws Exception {
        write(author, "Sendable " + tag, "11", "Free");
        HomeActivity h = home();
        // The card's share icon opens a share sheet as a dialog.
        tap(card(frag(h, InterestHomeFragment.class), "Sendable " + tag), R.id.pub_img_share_layout);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet shows the post's title.
        assertTrue(shows(sheet.getWindow().getDecorView(), "Sendable " + tag));
        sheet.findViewById(R.id.common_share_more).performClick();
        Intent chooser = nextStarted(h);
        // The sheet's "more" starts a chooser that wraps an ACTION_SEND.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://"));
    }

    // ------------------------------------------------------------------ comments counted on the card

    @Test
    public void aCommentWrittenFromACardIsCountedWhenItsCommentsOpenAgain() throws Exception {
        write(author, "Talked about " + tag, "11", "Free");
        HomeActivity h = home();
        InterestHomeFragment all = frag(h, InterestHomeFragment.class);
        // The card's comment icon starts the comments screen, with the card's count in the
        // commentCount extra.
        tap(card(all, "Talked about " + tag), R.id.comment_layout);
        Intent open = nextStarted(h);
        // The count is passed as text.
        assertEquals("0", open.getStringExtra("commentCount"));
        Activity c = start(com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewActivity.class, open);
        type(c, "writeComment", "Well put");
        click(c, "btnComment");
        // Finishing is the sign that the comment was sent.
        waitFor(c::isFinishing);
        // The same card, tapped again, must now pass "1", so the card's own count has been
        // updated.
        tap(card(all, "Talked about " + tag), R.id.comment_layout);
        assertEquals("1", nextStarted(h).getStringExtra("commentCount"));
    }

    // ------------------------------------------------------------------ the club's Discussions page

    @Test
    public void aTopicCardTappedAsTheDiscussionsPageRefreshesOpensNothing() throws Exception {
        // A topic named "Rivers" + tag, created by the author for the test.
        svc("InsertTags", "InsertTags2", "<Fk_SubCategoryID>1</Fk_SubCategoryID><TagName>Rivers" + tag + "</TagName><Description>Water</Description><UserId>"
                + author + "</UserId><ChannelID>3</ChannelID><Status>1</Status>");
        // the reader joins the Rotaract club and switches home to it
        String desks = send("https://test.api-host.example/prodApi2/api/Channel/GetAllChannelListOfUser", "{\"UserID\":\"113114\",\"StartIndex\":0,\"EndIndex\":10}")
                .get("responseData").getAsString();
        // Channel data comes back as a JSON string in responseData, parsed again. The reader joins
        // the channel whose s_Name matches.
        for (com.google.gson.JsonElement d : JsonParser.parseString(desks).getAsJsonObject().getAsJsonArray("Table"))
            if (d.getAsJsonObject().get("s_Name").getAsString().equals("Rotaract"))
                send("https://test.backend.example/prodApi2/api/Invite/JoinChannel", "{\"UserId\":\"" + reader + "\",\"ChannelID\":\"" + d.getAsJsonObject().get("ChannelID").getAsString() + "\"}");
        HomeActivity h = home();
        // Waits for the drawer's club switcher to show before using it.
        waitFor(() -> view(h, "lnl_nav_select").getVisibility() == View.VISIBLE);
        click(h, "nav_header_switch_channel");
        // The clubs are listed in the latest popup window's popup_recycler.
        RecyclerView clubs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_recycler);
        // Each poll measures and lays out the list by hand at 720×1280 pixels, so that its rows
        // exist as children to be searched.
        waitFor(() -> { clubs.measure(720, 1280); clubs.layout(0, 0, 720, 1280); return rowShowing(clubs, "Rotaract") != null; });
        rowShowing(clubs, "Rotaract").performClick();
        idle();
        androidx.viewpager.widget.ViewPager pager = view(h, "home_viewpager");
        // After the switch the pager has four pages, and index 3, the fourth, is the Discussions
        // page.
        waitFor(() -> pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3);
        View page = frag(h, com.me.digicita.Fragments.DiscussionsPostHomeMasterFragment.class).getView();
        RecyclerView strip = page.findViewById(R.id.follow_horizontal_collapsible);
        // Each poll asks for a new layout and idles, until the topic's row shows in the strip.
        waitFor(() -> { strip.requestLayout(); idle(); return rowShowing(strip, "Rivers" + tag) != null; });
        // The row is kept from before the refresh, as a finger would already be on it.
        View topic = rowShowing(strip, "Rivers" + tag);
        // the page pulled down to refresh, and the topic's card tapped before the list is drawn again
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = page.findViewById(R.id.collapsibleSwipeContainer_pub);
        // The listener is read from SwipeRefreshLayout's private mListener field, so the refresh
        // runs exactly as a pull would start it, with no touch events. This depends on the
        // library's field name.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // Tapped straight away, with no idle, so the refresh has not yet drawn the list again.
        topic.performClick();
        // The tap must start nothing and leave home open.
        assertNull(nextStarted(h));
        assertFalse(h.isFinishing());
    }

    /** The list row that shows the text, as the list has laid it out. */
    static View rowShowing(RecyclerView rv, String text) {
        // No scrolling is done: only rows currently laid out are searched, and the first match is
        // returned.
        for (int i = 0; i < rv.getChildCount(); i++) if (shows(rv.getChildAt(i), text)) return rv.getChildAt(i);
        return null;
    }

    // ------------------------------------------------------------------ lists shown by themselves

    /** A plain screen of the app's theme, to show one of the app's lists in. */
    static FragmentActivity host() {
        // A bare FragmentActivity to show one adapter in.
        org.robolectric.android.controller.ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup, so the views created during onCreate use the app's theme.
        c.get().setTheme(R.style.AppTheme);
        // setup takes the activity through resume, and visible attaches its window, so isShown can
        // be true.
        return c.setup().visible().get();
    }

    /** The adapter's list filling the screen, as a fragment's RecyclerView shows it. */
    static RecyclerView list(Activity a, RecyclerView.Adapter<?> adapter) {
        // A vertical linear list set as the whole content view.
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(a));
        rv.setAdapter(adapter);
        a.setContentView(rv);
        // idle lets the list lay out its first rows before the caller looks for them.
        idle();
        return rv;
    }

    /** Scrolls the list to its end and back to its top, a screen at a time: rows leave it and are drawn again. */
    static void awayAndBack(RecyclerView rv) {
        // Moves half a screen at a time, at most 40 steps each way, until the list can scroll no
        // further. Rows that leave the screen are recycled, and on the way back they are bound
        // again from their models.
        for (int k = 0; k < 40 && rv.canScrollVertically(1); k++) { rv.scrollBy(0, rv.getHeight() / 2); idle(); }
        for (int k = 0; k < 40 && rv.canScrollVertically(-1); k++) { rv.scrollBy(0, -rv.getHeight() / 2); idle(); }
    }

    @Test
    public void followOnAThinkcastCardFollowsThePublication() throws Exception {
        // A free publication of the author.
        String pub = send("https://api.publisher.example/api/Publication/CreatePublication", "{\"createdBy\":\"" + author
                + "\",\"name\":\"Casts " + tag + "\",\"payType\":\"Free\",\"category\":\"11\"}")
                .getAsJsonObject("responseData").get("publicationID").getAsString();
        // a Thinkcast card carries the publication's id
        com.me.digicita.Models.Following_horizontal card = new com.me.digicita.Models.Following_horizontal("", "Casts " + tag, "", "Follow", pub, "casts" + tag);
        // Marking the card a Thinkcast is what should make its follow button follow the
        // publication, not a person.
        card.setIsThinkcast("Yes");
        FragmentActivity a = host();
        // Shows the one card through the real adapter; the third argument is null.
        RecyclerView rv = list(a, new com.me.digicita.Adapters.FollowingHorizontalSearchAdapter(a, new java.util.ArrayList<>(java.util.Collections.singletonList(card)), null));
        // Taps the follow button of the only row.
        tap(rv.getChildAt(0), R.id.btn_home_horizontal_follow_button);
        // The publication's followers, fetched as the author, must come to include the reader's
        // pen name.
        waitFor(() -> {
            try { return svc("GetPublicationFollowers", "GetPublicationFollowers", "<PubID>" + pub + "</PubID><UserID>" + author
                    + "</UserID><StartIndex>0</StartIndex><EndIndex>10</EndIndex>").toString().contains("reader" + tag); }
            catch (Exception e) { throw new AssertionError(e); }
        });
    }

    @Test
    public void aLikeOnTheFollowingListStaysWithItsPostWhenTheListScrollsAwayAndBack() throws Exception {
        // Twelve rows, each backed by a real post, so the like on row 0 reaches the server.
        java.util.ArrayList<com.me.digicita.Models.Following_vertical> rows = new java.util.ArrayList<>();
        for (int n = 0; n < 12; n++) {
            com.me.digicita.Models.Following_vertical r = new com.me.digicita.Models.Following_vertical();
            r.setSummary_id(write(author, "Row " + n + " " + tag, "11", "Free"));
            r.setFollowing_title_tv("Row " + n + " " + tag); r.setFollowing_discribe_tv("Body"); r.setFollowing_time_tv("now");
            r.setFollowing_user_tv("author" + tag); r.setPenName("@author" + tag); r.setAuthor_id(author); r.setFollowing_user_img("");
            r.setFollowing_bg_image("no_image"); r.setCategory(""); r.setFollowing_comment_tv("0"); r.setLikeCount("0"); r.setHitCount("0");
            // Every row starts not liked ("False") and not bookmarked.
            r.setIsImFollowing("No"); r.setIsLike("False"); r.setBookMark("NotDone");
            rows.add(r);
        }
        FragmentActivity a = host();
        RecyclerView rv = list(a, new com.me.digicita.Adapters.FollowingVerticalAdapter(a, rows));
        // The star icon of row 0 is the like control.
        tap(rv.findViewHolderForAdapterPosition(0).itemView, R.id.following_img_1_star_dark);
        // First the server must record the like.
        waitFor(() -> { try { return postData(rows.get(0).getSummary_id(), reader).get("isPostLiked").getAsBoolean(); } catch (Exception e) { throw new AssertionError(e); } });
        // About half a second more for the adapter to store the reply.
        for (int k = 0; k < 10; k++) { idle(); Thread.sleep(50); }
        awayAndBack(rv);
        // After row 0 was recycled and bound again, its star's tag must still read "True", so the
        // liked state lives in the row's model, not only in the view.
        assertEquals("True", rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.following_img_1_star_dark).getTag());
    }

    /** The post as the app reads it from the server (GetThinklyDetailsByID), for the reader. */
    static com.me.digicita.Models.ThinklyPostModel thinkly(String postId, String viewer) throws Exception {
        // The same details call as postData.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.readerapp.example/api/Thinkly/v2/GetThinklyDetailsByID/" + postId).openConnection();
        c.setRequestProperty("UserID", viewer);
        try (InputStream in = c.getInputStream()) {
            // Parsed leniently into ThinklyDetailsModel, the model type this adapter is fed.
            return new com.google.gson.GsonBuilder().setLenient().create().fromJson(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("responseData"), com.me.digicita.Models.ThinklyDetailsModel.class).getThinklyDetails();
        }
    }

    @Test
    public void aThinklySearchCardShowsItsAuthorsPictureAndTakesALike() throws Exception {
        // The painter registers with ImageName, so the post's author data includes a picture.
        String painter = send("https://api.example/prodapi/api/User/v2/RegisterUser", "{\"EmailID\":\"painter" + tag + "@mail.example\",\"PenName\":\"painter"
                + tag + "\",\"FirstName\":\"painter\",\"LastName\":\"Test\",\"SelectedCategory\":\"11\",\"ImageName\":\"face" + tag + ".jpg\"}")
                .getAsJsonObject("responseData").get("UserID").getAsString();
        // The post has its own Image too.
        String post = send("https://api.example/prodapi/api/Thinkly/createthinkly", "{\"UserID\":\"" + painter + "\",\"Title\":\"Painted " + tag
                + "\",\"Description\":\"Body\",\"Interests\":\"11\",\"PayType\":\"Free\",\"Image\":\"scene" + tag + ".jpg\"}")
                .getAsJsonObject("responseData").get("ThinklyID").getAsString();
        java.util.ArrayList<com.me.digicita.Models.ThinklyPostModel> models = new java.util.ArrayList<>();
        // The painter's post is the first card.
        models.add(thinkly(post, reader));
        // more cards, each with its picture as the search's cards have
        for (int n = 0; n < 8; n++) models.add(thinkly(send("https://api.example/prodapi/api/Thinkly/createthinkly", "{\"UserID\":\"" + author
                + "\",\"Title\":\"Filler " + n + " " + tag + "\",\"Description\":\"Body\",\"Interests\":\"11\",\"PayType\":\"Free\",\"Image\":\"fill.jpg\"}")
                .getAsJsonObject("responseData").get("ThinklyID").getAsString(), reader));
        // Eight fillers follow, nine cards in all.
        FragmentActivity a = host();
        RecyclerView rv = list(a, new com.me.digicita.Recycler.ThinkliesSearchFragmentAdapter(a, models));
        // Row 0's view, taken from its view holder.
        View card = rv.findViewHolderForAdapterPosition(0).itemView;
        // Wrapping the avatar's ImageView in a DrawableImageViewTarget lets getRequest read the
        // Glide request stored on that view. Reading SingleRequest's private model field then
        // gives the URL Glide was asked to load; this depends on the library's field name.
        Object avatar = new com.bumptech.glide.request.target.DrawableImageViewTarget(card.findViewById(R.id.trending_img_horizontal_circuler)).getRequest();
        java.lang.reflect.Field model = com.bumptech.glide.request.SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        // The expected URL is the media path joined with the painter's image name.
        assertEquals("https://media.example/Media/Image/face" + tag + ".jpg", model.get(avatar));
        // the star likes the post, and the card still shows it liked once the list has scrolled away and back
        tap(card, R.id.home_topic_like);
        // Tapping the card's like must like the post on the server.
        waitFor(() -> { try { return postData(post, reader).get("isPostLiked").getAsBoolean(); } catch (Exception e) { throw new AssertionError(e); } });
        for (int k = 0; k < 10; k++) { idle(); Thread.sleep(50); }
        awayAndBack(rv);
        // This adapter marks a liked star with the tag "Yes", where the following list used
        // "True".
        assertEquals("Yes", rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.trending_img_1_star_dark).getTag());
    }

    @Test
    public void theFollowingFeedsNextPageIsTheTenPostsAfterTheFirstTen() throws Exception {
        // 25 posts, numbered 0 to 24.
        for (int n = 0; n < 25; n++) write(author, "Followed " + n + " " + tag, "11", "Free");
        // The reader follows the author on the server before the fragment loads.
        svc("FollowAuthor", "FollowAuthor2", "<CustomerId>" + reader + "</CustomerId><Following_id>" + author + "</Following_id><Following_Type>All</Following_Type>");
        FragmentActivity a = host();
        // commitNow attaches the fragment at once, so it starts loading straight away.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.me.digicita.Fragments.HomeFollowingFragment()).commitNow();
        // the first ten of the 25 and, as the list asks for more, the ten after them
        java.util.Set<String> wanted = new java.util.HashSet<>();
        // The 20 titles from 5 to 24. With newest first, the first page of ten is 24 down to 15,
        // and the next ten are 14 down to 5.
        for (int n = 5; n < 25; n++) wanted.add("Followed " + n + " " + tag);
        waitFor(() -> {
            java.util.Set<String> shown = new java.util.HashSet<>();
            // Reads the fragment's static singleVerticals list on every poll. containsAll lets
            // extra titles through, so only missing ones fail.
            for (com.me.digicita.Models.Following_vertical r : com.me.digicita.Fragments.HomeFollowingFragment.singleVerticals) shown.add(r.getFollowing_title_tv());
            return shown.containsAll(wanted);
        });
    }

    @Test
    public void aClosedHomeLeavesTheBusWithItsFeed() throws Exception {
        write(author, "First light " + tag, "11", "Free");
        // The controller is kept so the test can drive home's lifecycle step by step.
        org.robolectric.android.controller.ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().visible();
        idle();
        // The All page's feed adapter is the object checked against the event bus.
        InterestHomeFragment all = frag(c.get(), InterestHomeFragment.class);
        card(all, "First light " + tag);
        RecyclerView.Adapter<?> list = feed(all).getAdapter();
        // kept while home is covered, let go once it is closed
        c.pause().stop().restart().resume();
        // Home hidden and brought back: the adapter must still be registered on EventBus's default
        // instance.
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(list));
        // Destroying home must unregister the adapter.
        c.pause().stop().destroy();
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(list));
    }
}
