/*
 * Drives the app's profile screens under Robolectric against the HTTP backend that the tests also
 * call directly. Each test seeds users, posts, follows and bookmarks through svc and call, opens
 * screens with open and acts on views by id name through the JobTestSupport helpers. It waits with
 * waitFor until background replies land on the main looper, then checks both what the screen shows
 * and the server's rows through profile and bookmarks. The @Before method registers a fresh
 * signed-in user whose id is kept in me, and the @After method tears down every screen that open
 * recorded in opened. Order matters: settle comes before a list row is touched, and accept or
 * clickInDialog come only after a tap that shows a dialog, since both act on the latest dialog.
 */
package com.me.digicita.thinkly;

import static com.me.digicita.thinkly.JobTestSupport.app;
import static com.me.digicita.thinkly.JobTestSupport.click;
import static com.me.digicita.thinkly.JobTestSupport.idle;
import static com.me.digicita.thinkly.JobTestSupport.nextStarted;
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
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Fragments.ProfileBookMarksFragment;
import com.me.digicita.Fragments.ProfileDraftFragment;
import com.me.digicita.Fragments.ProfilePostsFragment;
import com.me.digicita.Models.MProfile;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.FirebaseChat.MainChat;
import com.me.digicita.thinkly.Followers.FollowersMain;
import com.me.digicita.thinkly.Followings.FollowingsMain;
import com.me.digicita.thinkly.Publication.PublicationListFragment;
import com.me.digicita.thinkly.Setting.BookmarkAcivity;
import com.me.digicita.thinkly.Setting.EditProfile;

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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** Jobs: my profile, another user's profile, follow / unfollow and the follow lists, editing the profile, bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * svc always posts to this base's RegisterUser operation and puts the real action in the XML
     * ActionType, so every seeding action goes through this one URL.
     */
    private static final String SVC = "https://test.backend.example/prodapi1/GetSummaryMobileService.svc/";
    /**
     * Seeded from the nanosecond clock modulo 100000, so pen names from one run are unlikely to
     * repeat those left on the server by earlier runs; incrementAndGet gives each newUser call in
     * this JVM its own suffix, e.g. a seed of 4217 yields "ann4218" and then "bob4219".
     */
    private static final AtomicLong N = new AtomicLong(System.nanoTime() % 100000);

    /**
     * Id of the user that signIn registers before each test; tests pass it as author, viewer or
     * the followed user.
     */
    private String me;
    /**
     * Controllers of the screens opened through open, kept so closeScreens can take each one down
     * after the test.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Signs in a fresh user: registered on the stand-in server, kept in the local profile table and preferences as sign-in leaves them. */
    @Before
    public void signIn() throws Exception {
        // app() comes first so the server is running and the manifest's providers are created
        // before DatabaseHandler and the preferences touch the application.
        app();
        // newUser returns {id, pen name}; u[1] builds the local email the same way newUser built
        // the server's, so the local row matches the registered user.
        String[] u = newUser("Ann", "Lee");
        me = u[0];
        MProfile p = new MProfile();
        p.setPk_UserId(me);
        p.setS_FirstName("Ann");
        p.setS_LastName("Lee");
        p.setPenName(u[1]);
        p.setS_EmailID(u[1] + "@mail.example");
        // Screens that read the signed-in user from the local profile table find this row.
        new DatabaseHandler(app()).insertProfileData(p);
        // Channel 3 here matches the ChannelID that follow and profile send to the server.
        CommonMethods.saveStringPreferences(app(), "ChannelIDCommunityId", "3");
        CommonMethods.saveStringPreferences(app(), "channelname", "Thinkly");
        CommonMethods.saveBooleanPreferences(app(), "KeyRememberMe", true);
    }

    /** The screens a test opened are closed after it, so that they stop taking the app's events (EventBus outlives a test). */
    @After
    public void closeScreens() {
        // Each controller goes through pause, stop and destroy in lifecycle order, from the
        // resumed and visible state that open left it in.
        for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
    }

    /**
     * Works like JobTestSupport.start but records the controller for teardown; a null intent
     * becomes an explicit intent for cls, and idle lets posts made during creation run before the
     * caller reads views.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(app(), cls) : intent).setup().visible();
        opened.add(c);
        idle();
        return c.get();
    }

    // ------------------------------------------------------------------ my profile (Me tab)

    @Test
    public void meTabShowsHeaderCountsAndTabsTitledAsTheyShow() throws Exception {
        // Bob follows me, so the header should show 1 follower and 0 following.
        String other = newUser("Bob", "Ray")[0];
        follow(other, me);
        String post = newPost(me, "My first thinkly");
        // A draft saved on the server with Pk_DraftID 0, which the Drafts tab should list.
        svc("InsertUpdateDraft3", "<Pk_DraftID>0</Pk_DraftID><s_Author>" + me + "</s_Author><Title>Half a thought</Title><Description>to be continued</Description>");

        Activity home = open(HomeActivity.class, null);
        // The name loads in the background after the tab switch, so the test waits for the text
        // before it asserts.
        click(home, "lnlMe");
        TextView name = view(home, "txtProfileName");
        waitFor(() -> name.getText().toString().contains("Ann"));
        assertEquals("Ann Lee", name.getText().toString());
        assertEquals("1", JobTestSupport.<TextView>view(home, "txtProfilrFollowersCount").getText().toString());
        assertEquals("0", JobTestSupport.<TextView>view(home, "txtProfileFollowingCount").getText().toString());
        // The follow button is hidden on your own profile.
        assertEquals(View.GONE, view(home, "bttn_profile_inside_follow").getVisibility());

        TabLayout tabs = view(home, "profile_tablayout");
        ViewPager pager = view(home, "profile_viewpager");
        List<String> titles = new ArrayList<>();
        // Titles are read in tab order and paired with the adapter's item types at positions 0 to
        // 3, so a tab's title and its page must stay in step.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(List.of("Thinklies", "Publications", "Bookmarks", "Drafts"), titles);
        assertTrue(pagerItem(pager, 0) instanceof ProfilePostsFragment);
        assertTrue(pagerItem(pager, 1) instanceof PublicationListFragment);
        assertTrue(pagerItem(pager, 2) instanceof ProfileBookMarksFragment);
        assertTrue(pagerItem(pager, 3) instanceof ProfileDraftFragment);

        // the posts tab lists the post through GetUserThinkliesByContentType
        RecyclerView posts = pager.findViewById(R.id.recyclerView_topic);
        // The first tab's list is already built here; the drafts wait below also tolerates a null
        // adapter, so it keeps polling rather than failing while the newly selected page has none
        // yet.
        waitFor(() -> posts.getAdapter().getItemCount() == 1);
        // the Drafts tab lists the saved draft
        tabs.getTabAt(3).select();
        RecyclerView drafts = pager.findViewById(R.id.recyclerview_draft);
        waitFor(() -> drafts.getAdapter() != null && drafts.getAdapter().getItemCount() == 1);
        // its bin, then Delete: the draft goes from the server and from the list
        settle();
        drafts.getChildAt(0).findViewById(R.id.lnl_Delete_layout).performClick();
        accept();
        waitFor(() -> drafts.getAdapter().getItemCount() == 0);
        // The delete must also clear the draft from the local table, not only from the server and
        // the list.
        assertTrue(new DatabaseHandler(app()).Getthinklydraft().isEmpty());

        // nobody is followed: the harmless tap on "0 following" opens nothing
        click(home, "lnlFollowing");
        // nextStarted looks at both the activity and the application, so null means nothing was
        // started at all.
        assertNull(nextStarted(home));
        // the followers count opens the followers list for this user
        click(home, "lnlFollowers");
        // The followers screen receives the profile's user id under "userId".
        Intent followers = nextStarted(home);
        assertEquals(FollowersMain.class.getName(), followers.getComponent().getClassName());
        assertEquals(me, followers.getStringExtra("userId"));
        // the analytics entry opens the writing analysis for this user
        view(home, "home_frameLayout").findViewById(R.id.tv_view_all_tags).performClick();
        Intent analysis = nextStarted(home);
        assertEquals(me, analysis.getStringExtra("PK_UserId"));
        // The post is only checked for an id here; the posts tab was checked by its item count.
        assertNotNull(post);
    }

    // ------------------------------------------------------------------ another user's profile

    @Test
    public void anotherUsersProfileFollowsUnfollowsAndMessages() throws Exception {
        String bob = newUser("Bob", "Ray")[0];
        // IsUser "no" opens the profile as someone else's: one tab, with the follow button shown.
        Activity a = open(UserProfileActivity.class, new Intent(app(), UserProfileActivity.class)
                .putExtra("userId", bob).putExtra("IsUser", "no"));
        TextView name = view(a, "txtProfileName");
        waitFor(() -> name.getText().toString().contains("Bob"));
        TabLayout tabs = view(a, "profile_tablayout");
        assertEquals(1, tabs.getTabCount());
        Button follow = view(a, "bttn_profile_inside_follow");
        assertEquals("Follow", follow.getText().toString());

        // The follow tap asks for confirmation; the label changes only once the server reply
        // lands, and the server's Followers count for Bob as seen by me confirms it.
        follow.performClick();
        accept();
        waitFor(() -> follow.getText().toString().equals("Following"));
        assertEquals(1, profile(bob, me).getInt("Followers"));

        // A second tap on the same button unfollows, behind another confirmation, and the count
        // goes back to 0.
        follow.performClick();
        accept();
        waitFor(() -> follow.getText().toString().equals("Follow"));
        assertEquals(0, profile(bob, me).getInt("Followers"));

        // The chat may start only after a background reply, so the intent is polled; the
        // one-element array lets the lambda store it.
        click(a, "imbtn_inside_profile_inbox");
        Intent[] chat = new Intent[1];
        waitFor(() -> (chat[0] = nextStarted(a)) != null);
        assertEquals(MainChat.class.getName(), chat[0].getComponent().getClassName());
        assertEquals(bob, chat[0].getStringExtra("userId"));
    }

    /**
     * UpdateDirectMessage with all three flags at 0 turns Bob's direct messages off before his
     * profile opens, so the inbox button must be gone.
     */
    @Test
    public void profileOfSomeoneWhoTakesNoMessagesHasNoMessageButton() throws Exception {
        String bob = newUser("Bob", "Ray")[0];
        svc("UpdateDirectMessage", "<Pk_UserId>" + bob + "</Pk_UserId><s_IsEnableDM>0</s_IsEnableDM><s_IsFollowingDM>0</s_IsFollowingDM><s_IsFollowerDM>0</s_IsFollowerDM>");
        Activity a = open(UserProfileActivity.class, new Intent(app(), UserProfileActivity.class).putExtra("userId", bob).putExtra("IsUser", "no"));
        TextView name = view(a, "txtProfileName");
        waitFor(() -> name.getText().toString().contains("Bob"));
        assertEquals(View.GONE, view(a, "imbtn_inside_profile_inbox").getVisibility());
    }

    // ------------------------------------------------------------------ follow lists

    @Test
    public void followersListFollowsBackAndFollowingsListChangesModeThenUnfollows() throws Exception {
        String bob = newUser("Bob", "Ray")[0];
        follow(bob, me);

        Activity followers = open(FollowersMain.class, new Intent(app(), FollowersMain.class)
                .putExtra("userId", me).putExtra("toolbar_title", "Followers").putExtra("CallFromFragment", "true"));
        RecyclerView list = view(followers, "recycler_view_followers");
        // getChildCount counts laid-out rows, so 1 means the single follower's row is bound.
        waitFor(() -> list.getChildCount() == 1);
        settle();
        Button row = list.getChildAt(0).findViewById(R.id.btn_follow);
        assertEquals("Follow", row.getText().toString());
        row.performClick();
        // The row's button opens a dialog of follow types; btn_all_interest follows with
        // Following_Type "All" on the server.
        clickInDialog("btn_all_interest");
        waitFor(() -> row.getText().toString().equals("Following"));
        assertEquals("All", profile(bob, me).getString("Following_Type"));
        // the row's data keeps the change when the row is bound again
        assertEquals("Following", followButtonAfterRebind(list).getText().toString());
        // a row's name opens that user's profile
        list.getChildAt(0).findViewById(R.id.drafttittle).performClick();
        // Tapping the row's name starts the profile screen with the row's user under "userId".
        Intent profile = nextStarted(followers);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob, profile.getStringExtra("userId"));

        // FollowingsMain takes the user id under "PK_UserId", unlike FollowersMain's "userId".
        Activity followings = open(FollowingsMain.class, new Intent(app(), FollowingsMain.class)
                .putExtra("PK_UserId", me).putExtra("CallFromFragment", "true"));
        RecyclerView list2 = view(followings, "recycler_view_followings");
        waitFor(() -> list2.getChildCount() == 1);
        settle();
        Button row2 = list2.getChildAt(0).findViewById(R.id.btn_follow);
        // Saved so the test can check that the Mutual look's padding is undone after unfollowing.
        int padding = row2.getPaddingLeft();
        // switching to posts matching my interests goes through UnFollowAuthor and keeps the follow
        row2.performClick();
        // btn_common_interest switches the follow to Mutual; the button's tag carries the mode,
        // and the follow itself stays.
        clickInDialog("btn_common_interest");
        waitFor(() -> "Mutual".equals(row2.getTag()));
        assertEquals("Mutual", profile(bob, me).getString("Following_Type"));
        // unfollow
        row2.performClick();
        // btn_interest_follow unfollows: the server's Following_Type becomes empty and Bob's
        // followers count drops to 0.
        clickInDialog("btn_interest_follow");
        waitFor(() -> row2.getText().toString().equals("Follow"));
        assertEquals("", profile(bob, me).getString("Following_Type"));
        assertEquals(0, profile(bob, me).getInt("Followers"));
        // the Mutual look's padding goes with it
        assertEquals(padding, row2.getPaddingLeft());
        // Rebinding shows that the adapter's row data changed, not only the button on screen.
        assertEquals("Follow", followButtonAfterRebind(list2).getText().toString());
    }

    @Test
    public void followersListKeepsANameThatContainsNull() throws Exception {
        // A surname containing "null" (Knull) must still be shown in full in the row's name.
        follow(newUser("Anna", "Knull")[0], me);
        Activity followers = open(FollowersMain.class, new Intent(app(), FollowersMain.class)
                .putExtra("userId", me).putExtra("toolbar_title", "Followers").putExtra("CallFromFragment", "true"));
        RecyclerView list = view(followers, "recycler_view_followers");
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Anna Knull", ((TextView) list.getChildAt(0).findViewById(R.id.drafttittle)).getText().toString());
    }

    @Test
    public void meTabCountsRefreshWhenTheFollowingsListCloses() throws Exception {
        String bob = newUser("Bob", "Ray")[0];
        follow(me, bob);
        Activity home = open(HomeActivity.class, null);
        click(home, "lnlMe");
        TextView following = view(home, "txtProfileFollowingCount");
        waitFor(() -> following.getText().toString().equals("1"));
        // no drafts: the Drafts tab says so, its spinner gone
        JobTestSupport.<TabLayout>view(home, "profile_tablayout").getTabAt(3).select();
        // The Drafts page's root is the list's parent; the empty message and the spinner are
        // looked up beside the list.
        View drafts = (View) JobTestSupport.<ViewPager>view(home, "profile_viewpager").findViewById(R.id.recyclerview_draft).getParent();
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.txt_nothinklies).getVisibility());
        assertEquals(View.GONE, drafts.findViewById(R.id.pbHeaderProgress).getVisibility());

        click(home, "lnlFollowing");
        Intent shown = nextStarted(home);
        assertEquals(FollowingsMain.class.getName(), shown.getComponent().getClassName());
        assertEquals(me, shown.getStringExtra("PK_UserId"));
        // Robolectric records the intent without launching it, so the test opens the screen from
        // the captured intent itself.
        Activity list = open(FollowingsMain.class, shown);
        RecyclerView rows = view(list, "recycler_view_followings");
        waitFor(() -> rows.getChildCount() == 1);
        settle();
        Button row = rows.getChildAt(0).findViewById(R.id.btn_follow);
        row.performClick();
        clickInDialog("btn_interest_follow");
        waitFor(() -> row.getText().toString().equals("Follow"));

        // Closing the list must make home refresh its header, so the count drops to 0 without
        // reopening the Me tab.
        list.onBackPressed();
        waitFor(() -> following.getText().toString().equals("0"));
    }

    // ------------------------------------------------------------------ edit the profile

    @Test
    public void editProfileSavesNameAndAboutButNotThePenName() throws Exception {
        Activity home = open(HomeActivity.class, null);
        click(home, "lnlMe");
        TextView name = view(home, "txtProfileName");
        waitFor(() -> name.getText().toString().equals("Ann Lee"));
        // The edit entry starts EditProfile, which the test then opens from the captured intent.
        click(home, "nav_editProfile");
        Intent edit = nextStarted(home);
        assertEquals(EditProfile.class.getName(), edit.getComponent().getClassName());
        Activity a = open(EditProfile.class, edit);
        TextView first = view(a, "edtxt_first_name");
        waitFor(() -> first.getText().toString().equals("Ann"));
        // The pen name is captured before saving so the server's value can be compared with it
        // afterwards.
        String pen = JobTestSupport.<TextView>view(a, "edtxt_pen_name").getText().toString();
        // the pen name field is locked: typing into it is refused
        assertFalse(view(a, "edtxt_pen_name").isEnabled());

        type(a, "edtxt_first_name", "Anna");
        type(a, "edtxt_about_me", "Writes about rivers");
        click(a, "btn_edit_profile_save");
        // Saving finishes the editor once the server replies; afterwards no progress dialog may
        // still be showing.
        waitFor(a::isFinishing);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("a progress dialog is left", d instanceof android.app.ProgressDialog && d.isShowing());
        JSONObject p = profile(me, me);
        assertEquals("Anna", p.getString("FirstName"));
        assertEquals("Writes about rivers", p.getString("AboutMe"));
        // The server keeps the pen name unchanged, while the first name and about text are saved.
        assertEquals(pen, p.getString("PenName"));
        // the Me tab shows the saved profile as the editor closes
        waitFor(() -> name.getText().toString().equals("Anna Lee"));
        assertEquals("Writes about rivers", JobTestSupport.<TextView>view(home, "tv_profile_discription").getText().toString());
    }

    // ------------------------------------------------------------------ bookmarks

    @Test
    public void bookmarksListShowsAndRemovesABookmark() throws Exception {
        String bob = newUser("Bob", "Ray")[0];
        String post = newPost(bob, "Rivers at dawn");
        // InsertBookmarkRating with Type "bookmark" and Value 1 bookmarks Bob's post for me.
        svc("InsertBookmarkRating", "<Fk_CustomerId>" + me + "</Fk_CustomerId><Fk_SummaryId>" + post + "</Fk_SummaryId><Type>bookmark</Type><Value>1</Value>");

        Activity home = open(HomeActivity.class, null);
        // The bookmark button only starts BookmarkAcivity; the test opens it from the intent.
        click(home, "btn_nav_bookmark");
        Intent shown = nextStarted(home);
        assertEquals(BookmarkAcivity.class.getName(), shown.getComponent().getClassName());
        Activity a = open(BookmarkAcivity.class, shown);
        RecyclerView list = view(a, "recyclerView_bookmark");
        // Rows are nested cards, so textShown walks the whole tree for a visible TextView that
        // holds the title.
        waitFor(() -> textShown(list, "Rivers at dawn"));
        assertEquals(View.GONE, view(a, "txt_no_bookmark_found").getVisibility());

        View card = list.getChildAt(0);
        // The row's bookmark icon is found by id name; tapping it removes the bookmark on the
        // server first, then from the list.
        card.findViewById(a.getResources().getIdentifier("img_bookmark_layout", "id", a.getPackageName())).performClick();
        waitFor(() -> bookmarks(me).length() == 0);
        // the row goes from the list shown
        waitFor(() -> !textShown(list, "Rivers at dawn"));

        // with nothing bookmarked the screen says so
        Activity again = open(BookmarkAcivity.class, shown);
        // A fresh screen loads from the server, which now has no bookmarks, so the empty message
        // must appear.
        TextView none = view(again, "txt_no_bookmark_found");
        waitFor(() -> none.getVisibility() == View.VISIBLE);
    }

    @Test
    public void bookmarksListPagesOnAfterABookmarkIsRemoved() throws Exception {
        String bob = newUser("Bob", "Ray")[0];
        // Nine bookmarked posts make the list span more than one page.
        for (int i = 1; i <= 9; i++)
            svc("InsertBookmarkRating", "<Fk_CustomerId>" + me + "</Fk_CustomerId><Fk_SummaryId>" + newPost(bob, "Tide " + i)
                    + "</Fk_SummaryId><Type>bookmark</Type><Value>1</Value>");
        Activity a = open(BookmarkAcivity.class, null);
        RecyclerView list = view(a, "recyclerView_bookmark");
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        // scrolled to the end: the next page is asked for and there is none
        list.scrollBy(0, 100000);
        // After scrolling to the end, settle lets the request for a next page come back empty.
        settle();

        // Removing the first row's bookmark leaves 8 on the server; the list reloads from the
        // start with 5 rows, and scrolling repeatedly on each poll must bring it to all 8.
        list.getChildAt(0).findViewById(a.getResources().getIdentifier("img_bookmark_layout", "id", a.getPackageName())).performClick();
        waitFor(() -> bookmarks(me).length() == 8 && list.getAdapter().getItemCount() == 5);
        // the list reloaded from the start pages on to the rest
        waitFor(() -> { list.scrollBy(0, 100000); return list.getAdapter().getItemCount() == 8; });
    }

    @Test
    public void likesListKeepsAFollowWhenTheRowIsBoundAgain() throws Exception {
        String bob = newUser("Bob", "Ray")[0];
        String post = newPost(me, "Rivers at dawn");
        // InsertBookmarkRating2 with Type "like" records Bob liking my post.
        svc("InsertBookmarkRating2", "<Fk_CustomerId>" + bob + "</Fk_CustomerId><Fk_SummaryId>" + post + "</Fk_SummaryId><Type>like</Type><Value>1</Value>");
        // Given summary_id, FollowersMain lists the post's likers, so Bob's row offers "Follow".
        Activity likes = open(FollowersMain.class, new Intent(app(), FollowersMain.class)
                .putExtra("summary_id", post).putExtra("toolbar_title", "Liked By"));
        RecyclerView list = view(likes, "recycler_view_followers");
        waitFor(() -> list.getChildCount() == 1);
        settle();
        list.getChildAt(0).findViewById(R.id.btn_follow).performClick();
        clickInDialog("btn_all_interest");
        // The row's button is looked up again on each poll rather than held, since the list may
        // bind its rows again.
        waitFor(() -> "All".equals(list.getChildAt(0).findViewById(R.id.btn_follow).getTag()));
        assertEquals("All", profile(bob, me).getString("Following_Type"));
        assertEquals("Following", followButtonAfterRebind(list).getText().toString());
    }

    // ------------------------------------------------------------------ helpers: the stand-in server, as the app's requests reach it
    /** The first row's follow button once the list has bound its rows again, as when a row comes back into view. */
    private static Button followButtonAfterRebind(RecyclerView list) {
        // notifyDataSetChanged makes every row bind again from the adapter's data; settle lets the
        // new layout and any pending requests finish.
        list.getAdapter().notifyDataSetChanged();
        settle();
        return list.getChildAt(0).findViewById(R.id.btn_follow);
    }


    /**
     * The cast assumes the profile pager uses a FragmentStatePagerAdapter; getItem returns the
     * fragment for position i.
     */
    private static Object pagerItem(ViewPager pager, int i) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    /**
     * Depth-first search: a TextView counts only if it contains the text and isShown, so hidden or
     * detached rows don't match.
     */
    private static boolean textShown(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (textShown(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Lets the lists' follow-up page requests (asked for as soon as a short list is laid out) come back before a row is used. */
    private static void settle() {
        // Ten rounds of idle and a 100 ms sleep give about a second of real time, then a last
        // idle; unlike waitFor there is no condition, since the follow-up request leaves nothing
        // to poll for.
        for (int i = 0; i < 10; i++) {
            idle();
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        idle();
    }

    private static void accept() {
        // Acts on the latest dialog shown, which must be an AlertDialog, and presses its positive
        // button.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void clickInDialog(String idName) {
        // The id is resolved by name through the dialog's own context, since the dialog's views
        // are not in the activity's window.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        d.findViewById(d.getContext().getResources().getIdentifier(idName, "id", d.getContext().getPackageName())).performClick();
        idle();
    }

    /** {user id, pen name} of a user registered through RegisterUser. */
    private static String[] newUser(String first, String last) throws Exception {
        // The pen name is the lowercased first name plus the counter, e.g. "Bob" with counter 4219
        // gives "bob4219", and it also forms the email.
        String pen = first.toLowerCase() + N.incrementAndGet();
        JSONObject r = svc("RegisterCustomer", "<s_FirstName>" + first + "</s_FirstName><s_LastName>" + last + "</s_LastName><PenName>" + pen
                + "</PenName><s_EmailID>" + pen + "@mail.example</s_EmailID><s_Password>pw</s_Password>");
        // responseData arrives as a JSON string, so it is parsed again; the id is the first row of
        // Table1.
        return new String[]{new JSONObject(r.getString("responseData")).getJSONArray("Table1").getJSONObject(0).getString("Pk_UserId"), pen};
    }

    private static String newPost(String author, String title) throws Exception {
        // Posts are created through a separate JSON endpoint; responseData is turned into a string
        // and parsed, so either a nested object or a string form works.
        JSONObject r = call("https://api.example/api/Thinkly/createthinkly", new JSONObject().put("UserID", author).put("Title", title)
                .put("Description", title + ", a few lines.").toString());
        return new JSONObject(r.get("responseData").toString()).getString("postID");
    }

    private static void follow(String who, String whom) throws Exception {
        // who follows whom with type "All" on channel 3.
        svc("FollowAuthor2", "<CustomerId>" + who + "</CustomerId><Following_id>" + whom + "</Following_id><Following_Type>All</Following_Type><ChannelID>3</ChannelID>");
    }

    /** The profile row of user as viewer sees it. */
    private static JSONObject profile(String user, String viewer) throws Exception {
        // responseData is a JSON string; the first row of Table is the user's profile as the
        // viewer sees it, including Followers and Following_Type.
        JSONObject r = svc("GetAllProfileByUserId2", "<UserId>" + user + "</UserId><vUserId>" + viewer + "</vUserId><ChannelID>3</ChannelID>");
        return new JSONObject(r.getString("responseData")).getJSONArray("Table").getJSONObject(0);
    }

    private static JSONArray bookmarks(String user) {
        try {
        // Asks for the first bookmarks, indexes 0 to 10; checked exceptions become AssertionError
        // so the method can be called inside waitFor's lambdas.
        JSONObject r = call("https://api.host.example/api/Thinkly/GetUserBookmarks", new JSONObject().put("UserID", user)
                .put("StartIndex", "0").put("EndIndex", "10").toString());
        // A missing or non-array responseData counts as no bookmarks, so waits on length() == 0
        // can end.
        return r.has("responseData") && r.get("responseData") instanceof JSONArray ? r.getJSONArray("responseData") : new JSONArray();
        } catch (Exception e) { throw new AssertionError(e); }
    }

    private static JSONObject svc(String action, String fields) throws Exception {
        // The action and fields are placed between GetLookups tags as raw text and sent as the
        // "xml" property of a JSON body.
        return call(SVC + "RegisterUser", new JSONObject().put("xml", "<GetLookups><ActionType>" + action + "</ActionType>" + fields + "</GetLookups>").toString());
    }

    private static JSONObject call(String url, String body) throws Exception {
        // Posts the body as UTF-8 JSON and parses the whole reply as one JSON object; an HTTP
        // error status makes getInputStream throw, which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
        try (InputStream in = c.getInputStream()) { return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
    }
}
