/*
 * Robolectric tests drive the app's discover and search screens, publication lists, publication
 * profiles, free and star-paid subscriptions, and the publication creation and edit flows against
 * an HTTP backend, then check both the screens and what the server reports afterwards. Before each
 * test, signIn registers a fresh reader, stores a matching local profile and channel preferences,
 * and then each test creates its own authors, publications and posts through the send-based
 * helpers. The layout-driven helpers force measure and layout passes on a fixed window so pagers
 * and RecyclerViews bind their rows, then search the view tree by case-insensitive text. Two
 * @After methods release state that outlives one test: the home screens it started and the sticky
 * plan event.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Fragments.NewPubDetailsFragment;
import com.me.digicita.Fragments.NewPubSelectInterestFragment;
import com.me.digicita.Fragments.NewPubSetttingsFragment;
import com.me.digicita.Models.MProfile;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.Publication.CreatePublicationActivity;
import com.me.digicita.thinkly.Publication.InviteToPublication;
import com.me.digicita.thinkly.Search.DiscoverSearchFragment;
import com.me.digicita.thinkly.Search.RecomendedPostActivity;
import com.me.digicita.thinkly.Search.SelectedCategoryPost;
import com.me.digicita.thinkly.Startup.SplashActivity;
import com.me.digicita.thinkly.thinklyDesk.ThinklyDeskActivity;
import com.me.digicita.thinkly.Publication.NewPubActivity;
import com.sangcomz.fishbun.FishBun;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs against the in-process stand-in server: discover and search, browsing the
 * publications, a publication's profile with its free and paid subscriptions, and creating a
 * publication. Each test signs a fresh reader in (the local profile the sign-in screens store) and
 * makes its authors and publications through the server's own calls.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicationJobsTest {

    /**
     * Counter appended to every tag; it is static because JUnit builds a new instance for each
     * test, so an instance field would restart at zero and could repeat a tag.
     */
    private static int seq;
    /**
     * Suffix put into every pen name, title, email and cover file a test creates, so rows left on
     * the server by earlier tests can never match this test's text searches.
     */
    private String tag;
    /**
     * Server user id of the signed-in reader, sent as the UserID header and as the customer id in
     * lookups and detail requests.
     */
    private String reader;

    /**
     * Runs before each test; the server registration must come first because the local profile row
     * is keyed by the id it returns.
     */
    @Before
    public void signIn() throws Exception {
        app();
        // The nanoTime remainder is written in base 36, and seq keeps two tags apart even if the
        // clock repeats; for example, 12345678 becomes "7clzi", and with seq 0 the tag is
        // "7clzi0".
        tag = Long.toString(System.nanoTime() % 100000000L, 36) + (seq++);
        // Interest "11" is also given to the extra author in the first discover test, whose people
        // strip offers authors sharing the reader's interest.
        reader = register("Ann", "ann" + tag, "11");
        // The screens read the signed-in user from this local profile, so its id must equal the
        // registered server id.
        MProfile p = new MProfile();
        p.setPk_UserId(reader);
        p.setPenName("@ann" + tag);
        p.setS_FirstName("Ann");
        p.setS_EmailID("ann" + tag + "@example.org");
        new DatabaseHandler(app()).insertProfileData(p);
        // Channel "3" matches the channelID used by createPublication and the lookups below, so
        // the app queries the same channel the test data is made in.
        CommonMethods.saveStringPreferences(app(), "ChannelIDCommunityId", "3");
        CommonMethods.saveStringPreferences(app(), "channelname", "Thinkly");
    }

    /** Home screens started by a test; destroyed after it, since EventBus (which delivers the subscribe sheet to them) outlives the test. */
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    /**
     * Builds a visible home screen (visible attaches the window so layout passes work) and keeps
     * its controller so closeHomes can tear it down after the test.
     */
    private HomeActivity home() {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup().visible();
        homes.add(c);
        // Drains main-looper work posted during creation before the activity is handed to the
        // test.
        idle();
        return c.get();
    }

    /**
     * Runs after every test over each home screen made by home(), in lifecycle order, so each
     * one's stop and destroy callbacks run as they would on a device.
     */
    @After
    public void closeHomes() {
        for (ActivityController<HomeActivity> c : homes) c.pause().stop().destroy();
    }

    // ------------------------------------------------------------------ discover and search

    @Test
    public void discoverSearchShowsEachKindOnItsOwnTabAndFollowsFromThePeopleStrip() throws Exception {
        // The owner is registered with another interest, so only the extra author registered below
        // matches the reader's interest in the people strip.
        String owner = register("Oscar", "oscar" + tag, "12");
        // A free publication whose pen name carries the tag, so the later search text matches it
        // alone.
        String pubId = createPublication(owner, "Owls " + tag, "owls" + tag, "Free", "22", "0");
        // The returned id is not needed; the author is found in the strip by pen name, and the
        // follow is checked through the server's followings list.
        register("Fay", "fay" + tag, "11");

        HomeActivity home = home();
        click(home, "lnlDiscover");
        // The strip binds no rows until the window is measured and laid out.
        layout(home);

        // the people strip offers an author of the reader's interest; following goes to the server
        RecyclerView strip = view(home, "follow_horizontal_collapsible");
        waitFor(() -> rowWith(home, strip, "fay" + tag) != null);
        // Looked up again because the lambda above cannot hand its row out.
        View card = rowWith(home, strip, "fay" + tag);
        card.findViewById(R.id.btn_home_horizontal_follow_button).performClick();
        // Tapping follow opens a popup; its all-interests button confirms the follow that the
        // server check below waits for.
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_all_interest).performClick();
        // Reads the reader's followings, entries 0 to 20, through the lookup service, and passes
        // once the followed author's pen name appears in the response.
        waitFor(() -> svc("https://test.service.example/prodapi1/GetSummaryMobileService.svc/FollowingsById",
                "<ActionType>getFollowingsById2</ActionType><CustomerId>" + reader + "</CustomerId><LoginId>" + reader
                        + "</LoginId><StartIndex>0</StartIndex><EndIndex>20</EndIndex>").contains("fay" + tag));

        // an empty search sends nothing and leaves the discover page as it is
        search(home, "");
        // With empty text the tabs stay hidden, which shows the search never switched the page to
        // results.
        assertEquals(View.GONE, view(home, "sliding_tabs").getVisibility());

        // the publication is found on the Publications tab; the People tab, whose table is empty, says so
        search(home, "owls" + tag);
        waitFor(() -> view(home, "sliding_tabs").getVisibility() == View.VISIBLE);
        ViewPager pager = view(home, "viewpager");
        // Three result pages, with publications on the page at index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Publications", pager.getAdapter().getPageTitle(2).toString());
        // The page is selected first so its list has rows to bind in the layout passes that shows
        // runs.
        pager.setCurrentItem(2);
        View page = pageOf(home, com.me.digicita.Fragments.PublicationSearchFragment.class);
        waitFor(() -> shows(home, page.findViewById(R.id.recycler_view_search_thinkies), "Owls " + tag));
        assertEquals(View.GONE, page.findViewById(R.id.no_rec_found).getVisibility());
        // Only a publication matches the tag, so the people page shows its no-records view while
        // the publications page hides its own.
        assertEquals(View.VISIBLE, pageOf(home, com.me.digicita.Fragments.PeopleSearchFragment.class).findViewById(R.id.no_rec_found).getVisibility());
        // findText returns the inner TextView; the loop climbs to the direct child of the
        // RecyclerView, where the row's click listener sits.
        View row = findText(page.findViewById(R.id.recycler_view_search_thinkies), "Owls " + tag);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        idle();
        // The intent the row tap started must open the publication profile for exactly the id that
        // createPublication returned.
        Intent open = nextStarted(home);
        assertEquals(PublicationProfileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(pubId, open.getStringExtra("pubId"));
    }

    /**
     * The channel preference is overwritten before the home screen starts, so discover reads the
     * second channel name; with only a publication matching, the pager must land on index 2 with
     * no setCurrentItem call.
     */
    @Test
    public void aSearchThatFindsOnlyAPublicationOpensItsTabInTheRotaractChannel() throws Exception {
        CommonMethods.saveStringPreferences(app(), "channelname", "Rotaract");
        String owner = register("Oscar", "oscar" + tag, "12");
        createPublication(owner, "Owls " + tag, "owls" + tag, "Free", "22", "0");

        HomeActivity home = home();
        click(home, "lnlDiscover");
        search(home, "owls" + tag);
        waitFor(() -> view(home, "sliding_tabs").getVisibility() == View.VISIBLE);
        assertEquals(2, ((ViewPager) view(home, "viewpager")).getCurrentItem());
    }

    @Test
    public void searchResultsKeepNamesThatContainNull() throws Exception {
        // Both names below hold the letters "null" inside a word, so this checks that such names
        // survive in search results.
        String owner = register("Oscar", "oscar" + tag, "12");
        createPublication(owner, "Annulled Vows " + tag, "nullarbor" + tag, "Free", "22", "0");
        // A post whose title also holds the tag, so one search by the bare tag finds both the post
        // and the publication.
        send("https://api.example/api/Thinkly/createthinkly", owner, "application/json", new JSONObject().put("UserID", owner)
                .put("Title", "Annulled " + tag).put("Description", "<p>Vows undone.</p>").put("interests", "11").toString());

        HomeActivity home = home();
        click(home, "lnlDiscover");
        search(home, tag);
        waitFor(() -> view(home, "sliding_tabs").getVisibility() == View.VISIBLE);
        // The posts page is checked as the pager opens; the pager is then moved to index 2 for the
        // publications page.
        View posts = pageOf(home, com.me.digicita.Fragments.ThinkliesSearchFragment.class);
        waitFor(() -> shows(home, posts.findViewById(R.id.recycler_view_search_thinkies), "Annulled " + tag));
        ((ViewPager) view(home, "viewpager")).setCurrentItem(2);
        View pubs = pageOf(home, com.me.digicita.Fragments.PublicationSearchFragment.class);
        waitFor(() -> shows(home, pubs.findViewById(R.id.recycler_view_search_thinkies), "Annulled Vows " + tag));
    }

    // ------------------------------------------------------------------ browse

    @Test
    public void anInterestShowsItsPostsOnDiscoverAndAllOfThemBehindSeeAll() throws Exception {
        // The post's interest must be the one behind the chip tapped below, or the "Since You
        // Like" list would not show it.
        String oscar = register("Oscar", "oscar" + tag, "12");
        send("https://api.example/api/Thinkly/createthinkly", oscar, "application/json", new JSONObject().put("UserID", oscar)
                .put("Title", "Comet " + tag).put("Description", "<p>A tail of ice and dust.</p>").put("interests", "11").toString());

        HomeActivity home = home();
        // Home stores all 10 interests, and Discover's "Explore interests" lists them, the last (Politics) too
        RecyclerView curated = fragment(home, com.me.digicita.Fragments.CurattedHomefragment.class).getView().findViewById(R.id.recycler_view_topic_horizontal);
        waitFor(() -> curated.getAdapter().getItemCount() == 10);
        click(home, "lnlDiscover");
        // rowWith scrolls position by position, so the last interest is found even when it starts
        // off screen.
        assertNotNull(rowWith(home, fragment(home, DiscoverSearchFragment.class).getView().findViewById(R.id.interest_recycler), "Politics"));
        RecyclerView chips = fragment(home, DiscoverSearchFragment.class).getView().findViewById(R.id.recycler_view_topic_horizontal);
        waitFor(() -> rowWith(home, chips, "Technology") != null);
        rowWith(home, chips, "Technology").performClick();
        // Tapping a chip retitles the section below with the chip's name in quotes.
        assertEquals("Since You Like \"Technology\"", ((TextView) view(home, "like_txt")).getText().toString());
        RecyclerView since = view(home, "since_youlike_recyclear");
        waitFor(() -> rowWith(home, since, "Comet " + tag) != null);

        // See all starts the category list with the chip's name as its toolbar title, and that
        // screen must list the same post.
        click(home, "see_all_tags");
        Intent all = nextStarted(home);
        assertEquals(SelectedCategoryPost.class.getName(), all.getComponent().getClassName());
        assertEquals("Technology", all.getStringExtra("toolbar_title"));
        SelectedCategoryPost posts = start(SelectedCategoryPost.class, all);
        waitFor(() -> rowWith(posts, view(posts, "recycler_view_followers"), "Comet " + tag) != null);

        // the recommended reads behind their own link list it too
        click(home, "txt_recomended");
        // The recommended-reads link also starts its own list, which must show the same post.
        Intent recommended = nextStarted(home);
        assertEquals(RecomendedPostActivity.class.getName(), recommended.getComponent().getClassName());
        RecomendedPostActivity reads = start(RecomendedPostActivity.class, recommended);
        waitFor(() -> rowWith(reads, view(reads, "recycler_view_followers"), "Comet " + tag) != null);
    }

    @Test
    public void seeAllPublicationsListsTheServersPublications() throws Exception {
        String owner = register("Oscar", "oscar" + tag, "12");
        createPublication(owner, "Larks " + tag, "larks" + tag, "Free", "22", "0");

        // Once laid out, the screen behind see all publications must show the publication created
        // above.
        HomeActivity home = home();
        click(home, "lnlDiscover");
        click(home, "see_all_publication");
        Intent i = nextStarted(home);
        assertEquals(SearchPublicationActivity.class.getName(), i.getComponent().getClassName());
        SearchPublicationActivity all = start(SearchPublicationActivity.class, i);
        layout(all);
        waitFor(() -> shows(all, all.getWindow().getDecorView(), "Larks " + tag));
    }

    @Test
    public void theDeskThatSplashCachesShowsOnDiscoverAndInFullOnTheDesk() throws Exception {
        // the start caches the desk author's posts (GetSummary) in the local desk table
        start(SplashActivity.class, null);
        // Starting the splash screen with a null intent fills the local desk table; the test waits
        // for its 3 rows before opening home.
        waitFor(() -> new DatabaseHandler(app()).getMyThinklydesk().size() == 3);

        HomeActivity home = home();
        click(home, "lnlDiscover");
        // Discover's desk strip reads from that local table.
        RecyclerView strip = fragment(home, DiscoverSearchFragment.class).getView().findViewById(R.id.thinkly_desk_recyclear);
        waitFor(() -> rowWith(home, strip, "Welcome to the desk") != null);
        click(home, "see_all_thinkly_desk");
        Intent all = nextStarted(home);
        assertEquals(ThinklyDeskActivity.class.getName(), all.getComponent().getClassName());
        ThinklyDeskActivity desk = start(ThinklyDeskActivity.class, all);
        RecyclerView posts = fragment(desk, com.me.digicita.Fragments.ProfilePostsFragment.class).getView().findViewById(R.id.recyclerView_topic);
        // The full desk screen lists the desk author's posts, and two of them are checked by
        // title.
        waitFor(() -> rowWith(desk, posts, "Start a publication") != null && rowWith(desk, posts, "Welcome to the desk") != null);
    }

    // ------------------------------------------------------------------ profile and subscribing

    @Test
    public void aPublicationsPostsFilteredAndBackToAllShowEachPostOnce() throws Exception {
        String owner = register("Oscar", "oscar" + tag, "12");
        String pubId = createPublication(owner, "Larks " + tag, "larks" + tag, "Free", "22", "0");
        // Twelve posts tied to the publication through PublicationID.
        for (int i = 1; i <= 12; i++)
            send("https://api.example/api/Thinkly/createthinkly", owner, "application/json", new JSONObject().put("UserID", owner)
                    .put("Title", "Lark " + i).put("Description", "Lark " + i + ", a few lines.").put("PublicationID", pubId).toString());

        PublicationProfileActivity profile = start(PublicationProfileActivity.class,
                new Intent(app(), PublicationProfileActivity.class).putExtra("pubId", pubId));
        RecyclerView posts = fragment(profile, com.me.digicita.Fragments.ProfilePostsFragment.class).getView().findViewById(R.id.recyclerView_topic);
        // the second page comes as the list is scrolled to its end
        waitFor(() -> { layout(profile); posts.scrollBy(0, 100000); return posts.getAdapter().getItemCount() == 12; });
        // Switching to the video filter and back to all must end with 12 rows, not the pages
        // appended twice.
        click(profile, "videoll");
        click(profile, "allll");
        layout(profile);
        assertEquals(12, posts.getAdapter().getItemCount());
    }

    @Test
    public void aFreePublicationIsSubscribedAndUnsubscribedFromItsProfile() throws Exception {
        String owner = register("Oscar", "oscar" + tag, "12");
        String pubId = createPublication(owner, "Larks " + tag, "larks" + tag, "Free", "22", "0");

        PublicationProfileActivity profile = start(PublicationProfileActivity.class,
                new Intent(app(), PublicationProfileActivity.class).putExtra("pubId", pubId));
        TextView follow = view(profile, "bttn_profile_inside_follow");
        // The profile is ready once the publication name shows and the follow button reads
        // "Subscribe".
        waitFor(() -> findText(profile.getWindow().getDecorView(), "Larks " + tag) != null && "Subscribe".contentEquals(follow.getText()));

        follow.performClick();
        // the app has the server's answer when it says so (the answer draws the button again)
        waitFor(() -> "Subscribed".contentEquals(follow.getText()) && details(pubId, reader).optBoolean("isSubscribed")
                && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Successfully Subscribed"));

        // A second tap unsubscribes, and the server flag must go back to false.
        follow.performClick();
        // the button changes when the app has the server's answer
        waitFor(() -> !details(pubId, reader).optBoolean("isSubscribed") && "Subscribe".contentEquals(follow.getText()));
    }

    @Test
    public void aPaidPlanWithTooFewStarsOffersStarsWhosePurchaseStaysUnpaid() throws Exception {
        String owner = register("Oscar", "oscar" + tag, "12");
        // A paid publication with a price of 10 stars; the reader has bought no stars, so the
        // balance stays 0.
        String pubId = createPublication(owner, "Ravens " + tag, "ravens" + tag, "Paid", "23", "10");

        // The returned screen is not read, but the subscribe sheet is shown by a home screen, so
        // one must be running.
        HomeActivity home = home();
        PublicationProfileActivity profile = start(PublicationProfileActivity.class,
                new Intent(app(), PublicationProfileActivity.class).putExtra("pubId", pubId).putExtra("publicationPayType", "Paid"));
        TextView follow = view(profile, "bttn_profile_inside_follow");
        waitFor(() -> findText(profile.getWindow().getDecorView(), "Ravens " + tag) != null && "Subscribe".contentEquals(follow.getText()));

        // the sheet (handled by the home screen) asks for 10 stars; the reader's balance, from the server, is 0
        follow.performClick();
        // The sheet title carries the publication's 10 stars from createPublication.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertEquals("Pay 10 Stars (Monthly)", ((TextView) sheet.findViewById(R.id.txt_pai_title)).getText().toString());
        sheet.findViewById(R.id.rl_paid).performClick();
        // After the paid option is tapped, the closest star bundle shows 10 stars and the warning
        // asks for 10 more: 10 needed minus a balance of 0.
        waitFor(() -> ((TextView) sheet.findViewById(R.id.radio_closest_star)).getText().toString().equals("10 Stars"));
        assertTrue(((TextView) sheet.findViewById(R.id.txt_lessStars_warning)).getText().toString().contains("You need 10 Stars more"));

        // buying goes to the billing stand-in, which never completes a purchase: nothing is credited or subscribed
        sheet.findViewById(R.id.btn_agree_and_pay).performClick();
        waitFor(() -> "Subscription failed!".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject d = details(pubId, reader);
        assertFalse(d.getBoolean("isSubscribed"));
        assertEquals("Subscribe", follow.getText().toString());
        assertEquals(0, new JSONObject(get("https://api.publisher-service.example/api/Publication/V2/GetPublicationDetailsByID/" + pubId, reader))
                .getJSONObject("responseData").getJSONObject("userDetails").getInt("userBalance"));
    }

    @Test
    public void aPaidPlanIsPaidWithTheServersStarBalance() throws Exception {
        String owner = register("Oscar", "oscar" + tag, "12");
        String pubId = createPublication(owner, "Ravens " + tag, "ravens" + tag, "Paid", "23", "10");
        // test data: the reader holds 50 stars bought earlier (a purchase the store reported)
        form("https://backend.example/prodapi/api/Publication/BuyStars", reader, "buyStarsUserID=" + reader
                + "&noOfStars=50&bundleProductID=buy.fifty.stars&transactionPrice=400&transactionBuyStarsRefID=token-" + tag + "&deviceType=AND&remarks=");

        HomeActivity home = home();
        PublicationProfileActivity profile = start(PublicationProfileActivity.class,
                new Intent(app(), PublicationProfileActivity.class).putExtra("pubId", pubId).putExtra("publicationPayType", "Paid"));
        TextView follow = view(profile, "bttn_profile_inside_follow");
        waitFor(() -> findText(profile.getWindow().getDecorView(), "Ravens " + tag) != null && "Subscribe".contentEquals(follow.getText()));

        follow.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.rl_paid).performClick();
        // With enough stars, the paid option subscribes at once, with no purchase step.
        waitFor(() -> "Subscribed".contentEquals(follow.getText()) && details(pubId, reader).optBoolean("isSubscribed"));
        assertEquals("Successfully Subscribed & 10 Stars deducted.", ShadowToast.getTextOfLatestToast());
        // The balance is 50 bought minus 10 paid, which is 40.
        assertEquals(40, new JSONObject(get("https://api.publisher-service.example/api/Publication/V2/GetPublicationDetailsByID/" + pubId, reader))
                .getJSONObject("responseData").getJSONObject("userDetails").getInt("userBalance"));

        // signed in as the owner, the publication's subscribers list the reader
        DatabaseHandler db = new DatabaseHandler(app());
        db.deleteTable(DatabaseHandler.TABLE_PROFILE);
        MProfile o = new MProfile();
        o.setPk_UserId(owner);
        o.setPenName("@oscar" + tag);
        db.insertProfileData(o);
        PublicationProfileActivity mine = start(PublicationProfileActivity.class,
                new Intent(app(), PublicationProfileActivity.class).putExtra("pubId", pubId));
        // The view-all-subscribers link shows only once the owner's profile has loaded.
        waitFor(() -> view(mine, "tv_view_all_subscribers").getVisibility() == View.VISIBLE);
        click(mine, "tv_view_all_subscribers");
        // the owner's followers who did not subscribe are not listed as subscribers
        for (String pen : new String[]{"fay" + tag, "gus" + tag})
            svc("https://test.service.example/prodapi1/GetSummaryMobileService.svc/FollowAuthor", "<ActionType>FollowAuthor2</ActionType><CustomerId>"
                    + register("Fay", pen, "11") + "</CustomerId><Following_id>" + owner + "</Following_id><Following_Type>All</Following_Type><ChannelID>3</ChannelID>");
        // nextStarted gives the intent that the view-all click queued on the owner's profile.
        com.me.digicita.thinkly.Followers.FollowersMain subscribers = start(com.me.digicita.thinkly.Followers.FollowersMain.class, nextStarted(mine));
        waitFor(() -> rowWith(subscribers, view(subscribers, "recycler_view_followers"), "ann" + tag) != null);
        // The list must hold exactly one row, the reader, even though two plain followers exist.
        idle();
        assertEquals(1, ((RecyclerView) view(subscribers, "recycler_view_followers")).getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ create a publication

    @Test
    public void aNewPublicationNeedsANameFirst() {
        // The creation screen takes no intent extras here.
        NewPubActivity pub = start(NewPubActivity.class, null);
        layout(pub);
        // Next with an empty name sets an error on the name field and keeps the pager on step 0.
        click(pub, "btn_next");
        EditText name = view(pub, "edTxt_Pubname");
        assertEquals("Please enter Publication Name", String.valueOf(name.getError()));
        assertEquals(0, ((ViewPager2) view(pub, "new_pub_pager")).getCurrentItem());
    }

    @Test
    public void aPublicationIsCreatedInThreeStepsAndListedAmongMine() throws Exception {
        // A second author to invite as co-author, found by pen name in the invite list.
        String fay = register("Fay", "fay" + tag, "11");
        NewPubActivity pub = detailsFilledIn("Owls " + tag, "owls" + tag, "Stories after dark", "Short stories written at night, one a week.");

        ViewPager2 steps = view(pub, "new_pub_pager");
        click(pub, "btn_next");
        assertEquals(1, steps.getCurrentItem());
        NewPubSetttingsFragment settings = fragment(pub, NewPubSetttingsFragment.class);
        // The settings step loads its plans first; next is tapped only once its progress indicator
        // is hidden.
        waitFor(() -> !settings.getProgressVisiblity());
        click(pub, "btn_next");
        assertEquals(2, steps.getCurrentItem());

        // no interest chosen yet: the last step refuses and stays
        click(pub, "btn_next");
        assertEquals(2, steps.getCurrentItem());
        // a co-author is picked in InviteToPublication and comes back to this step
        View step3 = fragment(pub, NewPubSelectInterestFragment.class).getView();
        step3.findViewById(R.id.add_co_author_tv).performClick();
        Intent invite = nextStarted(pub);
        assertEquals(InviteToPublication.class.getName(), invite.getComponent().getClassName());
        // The invite screen is started by hand from the queued intent, because Robolectric does
        // not start activities by itself.
        InviteToPublication coAuthors = start(InviteToPublication.class, invite);
        RecyclerView people = view(coAuthors, "peopel_recyclerView");
        waitFor(() -> rowWith(coAuthors, people, "fay" + tag) != null);
        rowWith(coAuthors, people, "fay" + tag).performClick();
        click(coAuthors, "btn_invite");
        // Tapping invite finishes the picker; its result intent is then delivered back under the
        // same request intent.
        assertTrue(coAuthors.isFinishing());
        shadowOf(pub).receiveResult(invite, Activity.RESULT_OK, shadowOf(coAuthors).getResultIntent());
        RecyclerView authors = step3.findViewById(R.id.authorrecycler);
        waitFor(() -> rowWith(pub, authors, "fay" + tag) != null);

        RecyclerView interests = step3.findViewById(R.id.interest_recyclerView);
        waitFor(() -> rowWith(pub, interests, "Technology") != null);
        // The tap goes to the tag text inside the row, where the selection listener is set.
        rowWith(pub, interests, "Technology").findViewById(R.id.tv_detail_page_tag).performClick();
        click(pub, "btn_next");
        // The screen finishes itself once the create call has been answered.
        waitFor(pub::isFinishing);

        // Lists the reader's publications, entries 0 to 50, in channel 3.
        String mine = send("https://test.backend.example/prodApi2/api/Discussion/GetAllThinkcastListOfUser", reader, "application/json",
                new JSONObject().put("UserID", reader).put("ChannelID", "3").put("StartIndex", "0").put("EndIndex", "50").toString());
        // each value reached its own part of Publication/CreatePublication
        org.json.JSONArray rows = new JSONObject(new JSONObject(mine).get("responseData").toString()).getJSONArray("Table");
        JSONObject created = null;
        // Names carry the tag, so at most one row is expected to match.
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("s_Name").equals("Owls " + tag)) created = rows.getJSONObject(i);
        }
        // The whole response text is the failure message when no row matches.
        assertNotNull(mine, created);
        assertEquals("Stories after dark", created.getString("s_shortDes"));
        assertEquals("Short stories written at night, one a week.", created.getString("s_About"));
        JSONObject d = details(created.getString("Pk_ThinkcastID"), reader);
        // The details must carry the pen name typed in step one, the free pay type, the one chosen
        // interest, and the invited co-author.
        assertEquals("owls" + tag, d.getString("penName"));
        assertEquals("Free", d.getString("publicationPayType"));
        assertEquals(1, d.getJSONArray("interests").length());
        // The author id is matched as a bare JSON number, without quotes.
        assertTrue(d.getJSONArray("publicationAuthor").toString().contains("\"authorID\":" + fay));

        // the list of my publications is the local copy that the app refreshes after the create
        waitFor(() -> new DatabaseHandler(app()).getPublicationsss().stream().anyMatch(l -> ("Owls " + tag).equals(l.getThinkCastPojo().getS_Name())));
        PublicationListActivity list = start(PublicationListActivity.class, null);
        waitFor(() -> rowWith(list, view(list, "re_publication"), "Owls " + tag) != null);
        assertNotNull(findText(rowWith(list, view(list, "re_publication"), "Owls " + tag), "Stories after dark"));
        // For the publication's creator, the role line in the list reads "Author".
        assertEquals("Author", ((TextView) rowWith(list, view(list, "re_publication"), "Owls " + tag).findViewById(R.id.author_coAuthor_name)).getText().toString());

        // its profile shows the subline and the description each in its place, and offers its author the editor
        String pubId = created.getString("Pk_ThinkcastID");
        PublicationProfileActivity profile = start(PublicationProfileActivity.class,
                new Intent(app(), PublicationProfileActivity.class).putExtra("pubId", pubId));
        // The edit button shows only to the publication's author; waiting for the subline too
        // makes sure the details have arrived.
        waitFor(() -> view(profile, "bttnedit").getVisibility() == View.VISIBLE && ((TextView) view(profile, "shortdis")).length() > 0);
        assertEquals("Stories after dark", ((TextView) view(profile, "shortdis")).getText().toString());
        assertTrue(((TextView) view(profile, "txt_pubShortDesc")).getText().toString().startsWith("Short stories written"));
        click(profile, "bttnedit");
        Intent edit = nextStarted(profile);
        assertEquals(CreatePublicationActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the subline and the description as separate extras.
        assertEquals("Stories after dark", edit.getStringExtra("Shortdesc"));
        assertEquals("Short stories written at night, one a week.", edit.getStringExtra("About_Publication"));

        // the editor saves a new subline and description, each into its own field
        CreatePublicationActivity editor = start(CreatePublicationActivity.class, edit);
        // onActivityResult is protected on Activity, so it is reached through reflection, and the
        // gallery's answer is passed in as FishBun's request code with the picked file list.
        java.lang.reflect.Method gallery = CreatePublicationActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        gallery.setAccessible(true);
        gallery.invoke(editor, FishBun.FISHBUN_REQUEST_CODE, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked(tag + "e")));
        waitFor(() -> ((ImageView) view(editor, "edit_img_preview")).getDrawable() != null);
        // its interest shows (chosen) in the form's list, and its plans below it
        RecyclerView chosen = view(editor, "interest_recyclerView");
        // The editor shows the chosen interest and the plans list, which holds the free plan.
        waitFor(() -> shows(editor, chosen, "Technology") && shows(editor, view(editor, "plans"), "Free"));
        type(editor, "edTxt_Subline", "Songs before dawn");
        type(editor, "edtxt_long_desc", "Poems for early risers.");
        click(editor, "buttonnext");
        // The new subline must come back in the details' "about" field and the long text in
        // "description".
        waitFor(() -> "Songs before dawn".equals(details(pubId, reader).optString("about")));
        assertEquals("Poems for early risers.", details(pubId, reader).getString("description"));
        // the co-author stays one
        assertTrue(details(pubId, reader).getJSONArray("publicationAuthor").toString().contains("\"authorID\":" + fay));
    }

    // ------------------------------------------------------------------ helpers

    /** A new publication's first step filled in, its cover coming back from the gallery as a picked file. */
    private NewPubActivity detailsFilledIn(String name, String penName, String subline, String about) throws Exception {
        // The cover is delivered after the pen-name check passes, and the method returns only once
        // the preview has drawn it.
        NewPubActivity pub = start(NewPubActivity.class, null);
        layout(pub);
        NewPubDetailsFragment details = fragment(pub, NewPubDetailsFragment.class);
        type(pub, "edTxt_Pubname", name);
        type(pub, "edTxt_PubPenName", penName);
        type(pub, "edTxt_Subline", subline);
        type(pub, "edtxt_long_desc", about);
        waitFor(details::isPenNameAvailable);
        // On the fragment, onActivityResult can be called directly, with the picked list under
        // "intent_path" as the gallery result would carry it.
        details.onActivityResult(FishBun.FISHBUN_REQUEST_CODE, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked(tag)));
        waitFor(() -> ((ImageView) view(pub, "edit_img_preview")).getDrawable() != null);
        return pub;
    }

    /**
     * Writes an 8 by 8 PNG into the cache directory, named with the tag so tests never share a
     * file, and returns its file Uri in a list, the form the gallery result carries.
     */
    private static ArrayList<Uri> picked(String tag) throws Exception {
        File cover = new File(app().getCacheDir(), "cover" + tag + ".png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(cover));
        return picked;
    }

    /**
     * Waits until a fragment of the class is attached and has built its view, then looks it up
     * again to return it.
     */
    private static <F extends androidx.fragment.app.Fragment> F fragment(androidx.fragment.app.FragmentActivity a, Class<F> cls) {
        waitFor(() -> find(a, cls) != null && find(a, cls).getView() != null);
        return find(a, cls);
    }

    /**
     * Returns the first matching fragment among the activity's own fragments, not those nested in
     * child managers, or null when none matches.
     */
    private static <F extends androidx.fragment.app.Fragment> F find(androidx.fragment.app.FragmentActivity a, Class<F> cls) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    /**
     * Sets the text and fires the search action on the box, which is what its editor listener
     * handles, then drains the looper.
     */
    private static void search(Activity a, String text) {
        EditText box = view(a, "searchTextView");
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** Measures and lays the window out, as a frame would: pagers and lists make their pages and rows then. */
    private static void layout(Activity a) {
        // Advancing the looper by 50 ms first runs tasks posted with short delays; the fixed 720
        // by 1280 size gives every test the same rows on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 720, 1280);
        idle();
    }

    /**
     * Unlike find, a missing page fails the test at once with the class name.
     */
    private static View pageOf(HomeActivity home, Class<?> page) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** Whether the text shows under root once the window is laid out again (lists bind their rows on layout). */
    private static boolean shows(Activity a, View root, String text) {
        // A layout pass runs first, because rows added since the last pass have not been bound
        // yet.
        layout(a);
        return findText(root, text) != null;
    }

    /**
     * Depth-first search in child order; the first TextView whose text contains the target,
     * ignoring case, is returned, so "owls" also matches "Owls".
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().toLowerCase().contains(text.toLowerCase())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The row of the list that shows the text, scrolled into view, or null. */
    private static View rowWith(Activity a, RecyclerView list, String text) {
        // An adapter not yet set counts as zero items, so the result is null rather than an error;
        // each position is scrolled to and laid out before its holder is read, which costs one
        // layout pass per row.
        layout(a);
        int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < n; i++) {
            list.scrollToPosition(i);
            layout(a);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && findText(h.itemView, text) != null) return h.itemView;
        }
        return null;
    }

    /**
     * Registration is sent with an empty UserID header; the new id is read from responseData.
     */
    private String register(String first, String pen, String interests) throws Exception {
        JSONObject o = new JSONObject(send("https://api.example/prodapi/api/User/v2/RegisterUser", "", "application/json",
                new JSONObject().put("FirstName", first).put("LastName", "Tester").put("PenName", pen)
                        .put("EmailID", pen + "@example.org").put("SelectedCategory", interests).toString()));
        return o.getJSONObject("responseData").getString("UserID");
    }

    /**
     * The cover bytes are uploaded under the pen name first, and the create call then names that
     * file as its image.
     */
    private static String createPublication(String owner, String name, String pen, String payType, String plan, String stars) throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Encoding as ISO-8859-1 maps each byte 0 to 255 to one char, and send encodes "image/"
        // bodies back with ISO-8859-1, so the PNG bytes arrive unchanged.
        send("https://imageupload.example/api/User/PostUploadFile?fileName=" + pen + ".png", owner, "image/png", png.toString("ISO-8859-1"));
        // The stars value is sent as both the price and the star count; the new id comes back in
        // responseData.
        JSONObject o = new JSONObject(send("https://api.publisher.example/api/Publication/CreatePublication", owner, "application/json",
                new JSONObject().put("channelID", "3").put("name", name).put("about", "What " + name + " is about").put("shortDes", "Stories")
                        .put("createdBy", owner).put("image", pen + ".png").put("category", "12").put("authorsID", "").put("payType", payType).put("penName", "@" + pen)
                        .put("publicationPlanID", plan).put("publicationPrice", stars).put("noOfStars", stars).toString()));
        return o.getJSONObject("responseData").getString("publicationID");
    }

    /**
     * Checked exceptions become AssertionError, so the wait conditions above can call this without
     * handling them.
     */
    private static JSONObject details(String pubId, String user) {
        try {
            return new JSONObject(get("https://api.publisher-service.example/api/Publication/V2/GetPublicationDetailsByID/" + pubId, user))
                    .getJSONObject("responseData").getJSONObject("publicationDetails");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Wraps the lookup fields in a GetLookups element, sends it as the "xml" property of a JSON
     * body, and returns responseData as text.
     */
    private static String svc(String url, String fields) {
        try {
            return new JSONObject(send(url, "", "application/json", new JSONObject().put("xml", "<GetLookups>" + fields + "</GetLookups>").toString()))
                    .get("responseData").toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String form(String url, String user, String body) throws Exception {
        return send(url, user, "application/x-www-form-urlencoded", body);
    }

    /**
     * With no body, send leaves the connection on its default GET method.
     */
    private static String get(String url, String user) throws Exception {
        return send(url, user, null, null);
    }

    /**
     * Every request carries the UserID and DeviceID headers; a type is needed whenever a body is
     * given, since it picks the charset.
     */
    private static String send(String url, String user, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("UserID", user);
        c.setRequestProperty("DeviceID", "test");
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(type.startsWith("image/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws from getInputStream on an error status, so a failed server call
        // fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ------------------------------------------------------------------ a paid plan's amount

    @Test
    public void anAmountLeftWithoutDoneLeavesNoPaidPlanToSaveInTheEditor() throws Exception {
        // The reader owns this publication, so its profile offers the edit button.
        String pubId = createPublication(reader, "Wrens " + tag, "wrens" + tag, "Free", "22", "0");
        PublicationProfileActivity profile = start(PublicationProfileActivity.class,
                new Intent(app(), PublicationProfileActivity.class).putExtra("pubId", pubId));
        waitFor(() -> view(profile, "bttnedit").getVisibility() == View.VISIBLE);
        click(profile, "bttnedit");
        CreatePublicationActivity editor = start(CreatePublicationActivity.class, nextStarted(profile));
        // Same reflective gallery answer as in the three-step test, so the editor holds a cover
        // before saving.
        java.lang.reflect.Method gallery = CreatePublicationActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        gallery.setAccessible(true);
        gallery.invoke(editor, FishBun.FISHBUN_REQUEST_CODE, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked(tag)));
        RecyclerView plans = view(editor, "plans");
        waitFor(() -> ((ImageView) view(editor, "edit_img_preview")).getDrawable() != null && rowWith(editor, plans, "Monthly") != null);

        // an amount above 5000, which Done refuses, and one too large for a number: each sheet is left without Done
        for (String amount : new String[]{"6000", "99999999999"}) {
            Dialog sheet = amountSheet(editor, plans, "Monthly", amount);
            sheet.cancel();
            idle();
            assertFalse(((android.widget.RadioButton) rowWith(editor, plans, "Monthly").findViewById(R.id.radiobtun)).isChecked());
        }
        // With no plan confirmed, saving is refused with a toast, and the server still reports the
        // publication as free.
        click(editor, "buttonnext");
        assertEquals("Please enter valid Subscription Plan", ShadowToast.getTextOfLatestToast());
        assertEquals("Free", details(pubId, reader).getString("publicationPayType"));

        // an amount confirmed with Done stays and is saved
        amountSheet(editor, plans, "Monthly", "100");
        assertTrue(shows(editor, plans, "100"));
        click(editor, "buttonnext");
        waitFor(() -> "Paid".equals(details(pubId, reader).optString("publicationPayType")));
        assertEquals("100", details(pubId, reader).getString("publicationPrice"));
    }

    @Test
    public void anAmountLeftWithoutDoneLeavesNoPaidPlanOnANewPublication() throws Exception {
        // The same two rejected amounts on the new-publication flow: next is refused and the pager
        // stays on the settings step at index 1.
        NewPubActivity pub = detailsFilledIn("Wrens " + tag, "wrens" + tag, "Songs", "Songs of small birds.");
        click(pub, "btn_next");
        NewPubSetttingsFragment settings = fragment(pub, NewPubSetttingsFragment.class);
        waitFor(() -> !settings.getProgressVisiblity());
        RecyclerView plans = settings.getView().findViewById(R.id.plans);

        for (String amount : new String[]{"6000", "99999999999"}) {
            amountSheet(pub, plans, "Monthly", amount).cancel();
            idle();
        }
        click(pub, "btn_next");
        assertEquals("Please enter valid Subscription Plan", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager2) view(pub, "new_pub_pager")).getCurrentItem());
    }

    /** EventBus keeps a plan row's tap (a sticky event) and hands it to the next new publication's plans, a later test's too. */
    @After
    public void forgetThePickedPlan() {
        // Runs after every test, so a plan tapped in one test is never delivered to a later
        // creation screen.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(com.me.digicita.EventBus.EventPlanSelectedOnCreatePub.class);
    }

    /** Picks the plan of that name, types the amount into the sheet it opens and taps Done; returns the sheet. */
    private static Dialog amountSheet(Activity a, RecyclerView plans, String plan, String amount) {
        // After the row tap, every shown dialog is unwrapped through its ContextThemeWrapper
        // chain, stopping at the activity itself (an Activity is such a wrapper too), and the last
        // one still showing over this activity is taken as the sheet.
        rowWith(a, plans, plan).performClick();
        idle();
        Dialog sheet = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c instanceof android.view.ContextThemeWrapper && c != a) c = ((android.view.ContextThemeWrapper) c).getBaseContext();
            if (d.isShowing() && c == a) sheet = d;
        }
        assertNotNull("no amount sheet", sheet);
        ((EditText) sheet.findViewById(R.id.edit_amount)).setText(amount);
        // The sheet is returned even after Done, so callers can cancel it when Done left it open.
        sheet.findViewById(R.id.btn_done).performClick();
        idle();
        return sheet;
    }
}
