/*
 * Robolectric tests of writing in the app: composing, validating and publishing posts, video posts
 * from a YouTube link, drafts saved on the device and on the server, and comments, replies, likes
 * and mentions. register creates users through the server's XML-in-JSON service; with signIn it
 * also stores the profile and channel preferences the app reads for the signed-in user. postBy
 * creates another author's post, and home starts HomeActivity and waits until the feed has stored
 * the interests the publish screen offers. Screens are driven by clicks and started from the
 * intents the previous screen launched. Results are checked both in the UI and by querying the
 * server directly over HttpURLConnection. The fixed screen size gives layouts a size, so lists lay
 * out their rows.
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

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Fragments.InterestHomeFragment;
import com.me.digicita.Fragments.ProfilePostsFragment;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Thinklytv.VideoThinklyActivity;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewActivity;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.NewPost.PostActivity;
import com.me.digicita.thinkly.NewPost.PublishPostActivity;
import com.me.digicita.thinkly.NewPost.SavedDraftsActivity;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageFragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

import jp.wasabeef.richeditor.RichEditor;

/** Jobs: comments and replies with likes and mentions, writing and publishing a post, video posts, drafts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WritingJobsTest {

    /**
     * The base URL of the older GetSummaryMobileService endpoints that register calls.
     */
    private static final String SVC = "https://test.backend.example/prodapi1/GetSummaryMobileService.svc/";
    /**
     * The counter starts from nanoTime modulo 100000 and grows by one per user, so pen names
     * differ within a run and most likely between runs; a start of 4213 makes the first "Ann" into
     * "ann4214".
     */
    private static final AtomicLong N = new AtomicLong(System.nanoTime() % 100000);

    // ------------------------------------------------------------------ helpers

    private static String post(String url, String body) throws Exception {
        // A JSON POST that returns the response text. An error status makes getInputStream throw,
        // which fails the calling test.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream i = c.getInputStream()) {
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The old services' answer: the envelope, with responseData parsed when it came as a string. */
    private static JSONObject svc(String url, String xml) throws Exception {
        // The old services take the whole XML request as the "xml" field of a JSON body.
        JSONObject r = new JSONObject(post(url, new JSONObject().put("xml", xml).toString()));
        Object data = r.opt("responseData");
        // Only a responseData string that starts with "{" is parsed; other strings and values are
        // left as they came.
        if (data instanceof String && ((String) data).startsWith("{")) r.put("responseData", new JSONObject((String) data));
        return r;
    }

    /** A user registered on the stand-in server; with signIn, also kept on this device as sign-in leaves them. */
    private static String register(String first, boolean signIn) throws Exception {
        app();
        // The pen name is also the local part of the e-mail address, so each registered user has
        // its own address.
        String pen = first.toLowerCase() + N.incrementAndGet();
        // The new user's row is the first entry of Table1 in responseData.
        JSONObject row = svc(SVC + "RegisterUser", "<GetLookups><ActionType>RegisterCustomer</ActionType><s_FirstName>" + first
                + "</s_FirstName><s_LastName>Lee</s_LastName><PenName>" + pen + "</PenName><s_EmailID>" + pen
                + "@mail.example</s_EmailID><s_Password>pw</s_Password></GetLookups>")
                .getJSONObject("responseData").getJSONArray("Table1").getJSONObject(0);
        if (signIn) {
            // The stored profile uses the pen name as user name as well; this is how the app later
            // finds the signed-in user.
            MProfile p = new MProfile();
            p.setPk_UserId(row.getString("Pk_UserId"));
            p.setS_FirstName(first);
            p.setS_LastName("Lee");
            p.setPenName(pen);
            p.setS_UserName(pen);
            new DatabaseHandler(app()).insertProfileData(p);
            // The channel preferences come from the same registration row.
            CommonMethods.saveStringPreferences(app(), "channelname", row.getString("ChannelName"));
            CommonMethods.saveStringPreferences(app(), "ChannelIDCommunityId", row.getString("ChannelID"));
        }
        return row.getString("Pk_UserId");
    }

    /** Another author's post, made with the request the app publishes with. */
    private static String postBy(String author, String title) throws Exception {
        // interests is sent as the string "[1]", not as a JSON array.
        JSONObject b = new JSONObject().put("UserID", author).put("postTitle", title)
                .put("postDescription", "<p>" + title + " body</p>").put("interests", "[1]");
        // The new post's id comes back as responseData.postID.
        return new JSONObject(post("https://backend.example/prodapi/api/Thinkly/createthinkly", b.toString()))
                .getJSONObject("responseData").getString("postID");
    }

    private static String text(Activity a) {
        // innerText gathers the text of every view in the window, so checks can use contains on
        // the whole screen.
        return ShadowView.innerText(a.getWindow().getDecorView());
    }

    private static View child(View root, String idName) {
        // The id is looked up by its name in the app's package; a missing view fails with that
        // name.
        View v = root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
        assertNotNull("no view #" + idName, v);
        return v;
    }

    /** A list as its screen lays it out (the screen gives it a size; its rows come with the next layout pass). */
    private static RecyclerView laidOut(Activity a, String idName) {
        // idle runs pending main-looper work, including the layout pass that creates the list's
        // rows.
        idle();
        return view(a, idName);
    }

    private static <D extends Dialog> D shown(Class<D> cls) {
        D found = null;
        // The last shown dialog of the class wins; null when none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (cls.isInstance(d) && d.isShowing()) found = cls.cast(d);
        return found;
    }

    /** The text view on screen that shows text, or null. */
    private static View shownText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = shownText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The alert on screen: its text, after pressing the button given (or none). */
    private static String alert(int button) {
        // The alert's text is read before it is pressed or dismissed. 0 can mean no button because
        // DialogInterface's button constants are negative.
        AlertDialog d = shown(AlertDialog.class);
        assertNotNull("no alert shown", d);
        String t = ShadowView.innerText(d.getWindow().getDecorView());
        if (button != 0) {
            d.getButton(button).performClick();
            idle();
        } else {
            d.dismiss();
        }
        return t;
    }

    /** Home's write button, then the row of the sheet (the configuration allows posts of one's own). */
    private static Activity openWriter(HomeActivity home, String row) {
        // The lookup is confined to bottomBar so that the Me tab's hidden write button is not the
        // one found.
        child(view(home, "bottomBar"), "lnlNewPost").performClick();   // the bottom bar's (the Me tab has a hidden one too)
        idle();
        BottomSheetDialog sheet = shown(BottomSheetDialog.class);
        // The sheet's row is looked up by id name in the dialog's own window.
        child(sheet.getWindow().getDecorView(), row).performClick();
        idle();
        Intent editor = nextStarted(home);
        // "newthinkly" opens the text editor; any other row is taken as the video screen.
        if (row.equals("newthinkly")) return start(PostActivity.class, editor);
        return start(VideoThinklyActivity.class, editor);
    }

    /** The publish screen: the first interest picked (unless none), then publish. */
    private static PublishPostActivity publish(Intent toPublish, boolean pickInterest) {
        // When an interest is picked, laidOut makes sure the tag rows exist before the first one
        // is clicked.
        PublishPostActivity p = start(PublishPostActivity.class, toPublish);
        if (pickInterest) {
            RecyclerView tags = laidOut(p, "topic_detail_tag_recyclerView");
            child(tags.getChildAt(0), "tv_detail_page_tag").performClick();
            idle();
        }
        click(p, "btn_publish");
        return p;
    }

    private static HomeActivity home() {
        HomeActivity home = start(HomeActivity.class, null);
        DatabaseHandler db = new DatabaseHandler(app());
        // the interests the publish screen offers come to the device with the home feed
        waitFor(() -> db.getAllintrest() != null && !db.getAllintrest().isEmpty() && !db.getAllSubCategories().isEmpty());
        // the first-run tip ("Got it")
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        return home;
    }

    // ------------------------------------------------------------------ write and publish a post

    @Test
    public void writtenPostIsPublishedFromTheFeed() throws Exception {
        String me = register("Ann", true);
        // The about text is set on the server so the feed card can be checked to show it.
        svc(SVC + "RegisterUser", "<GetLookups><ActionType>UpdateCustomer</ActionType><Pk_UserId>" + me + "</Pk_UserId><s_AboutMe>Writes at dawn</s_AboutMe></GetLookups>");
        HomeActivity home = home();
        PostActivity editor = (PostActivity) openWriter(home, "newthinkly");
        type(editor, "et_new_post_title", "Rivers at dawn");
        // setHtml fills the rich editor directly instead of typing into it.
        this.<RichEditor>viewOf(editor, "et_new_post_content").setHtml("<p>The water <b>wakes</b> first.</p>");
        click(editor, "btn_next");
        PublishPostActivity p = publish(nextStarted(editor), true);
        // The publish screen finishes at once; the post itself goes up from the feed.
        assertTrue(p.isFinishing());

        // the queued post goes up from the feed (Publishthinkly), which then shows the "posted" banner
        waitFor(() -> home.getWindow().getDecorView().findViewById(R.id.newthinklyposted_banner).getVisibility() == View.VISIBLE);
        // The server lists the user's posts; with one post, index 0 is the one just published.
        JSONObject mine = new JSONObject(post("https://api.postfeed.example/api/Thinkly/GetUserThinkliesByContentType",
                new JSONObject().put("UserId", me).put("StartIndex", 0).put("EndIndex", 10).toString()))
                .getJSONArray("responseData").getJSONObject(0).getJSONObject("postData");
        assertEquals("Rivers at dawn", mine.getString("postTitle"));
        assertTrue(mine.getString("postDescription").contains("<b>wakes</b>"));
        // One tag was picked, so one interest is stored with the post.
        assertEquals(1, mine.getJSONArray("interests").length());
        // the card that the feed made of it opens the post from a tap on its words
        View card = HomeJobsTest.card(HomeJobsTest.page(home, InterestHomeFragment.class), "Rivers at dawn");
        assertTrue(ShadowView.innerText(card).contains("Writes at dawn"));   // the author's about text, as Home keeps the profile
        // The tap goes to the text view with id trending_txt_15 inside the card, which opens the
        // post's detail screen.
        HomeJobsTest.tap(card, R.id.trending_txt_15);
        assertEquals(DetailPageFragmentActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // a second post: both show in the All feed and on the Me tab
        PostActivity second = (PostActivity) openWriter(home, "newthinkly");
        type(second, "et_new_post_title", "Tide at noon");
        this.<RichEditor>viewOf(second, "et_new_post_content").setHtml("<p>Slack water.</p>");
        click(second, "btn_next");
        // A second post goes through the same editor and publish steps.
        assertTrue(publish(nextStarted(second), true).isFinishing());
        for (String title : new String[]{"Tide at noon", "Rivers at dawn"}) HomeJobsTest.card(HomeJobsTest.page(home, InterestHomeFragment.class), title);
        click(home, "lnlMe");
        // the Me tab's pages are the profile fragment's own (its child fragment manager)
        androidx.fragment.app.Fragment posts = HomeJobsTest.frag(home, com.me.digicita.thinkly.Dashboard.UserProfile.class)
                .getChildFragmentManager().getFragments().stream().filter(ProfilePostsFragment.class::isInstance).findFirst().get();
        for (String title : new String[]{"Tide at noon", "Rivers at dawn"}) HomeJobsTest.card(posts, title);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V viewOf(Activity a, String id) {
        return (V) view(a, id);
    }

    @Test
    public void thePictureOfAPostBeingEditedIsRemoved() throws Exception {
        register("Ann", true);
        // a card's Edit opens the editor with the post's picture
        PostActivity editor = start(PostActivity.class, new Intent(app(), PostActivity.class).putExtra("post_title", "Rivers")
                .putExtra("describtion", "<p>dawn</p>").putExtra("bgimageName", "https://media.example/rivers.jpg").putExtra("Pk_SummaryDetailID", "0"));
        assertEquals("https://media.example/rivers.jpg", CommonMethods.getPreferences(editor, "savepostImage", 2));
        click(editor, "img_deleteImage");
        // Deleting the picture sets the preference to an empty string.
        assertEquals("", CommonMethods.getPreferences(editor, "savepostImage", 2));
        // a camera that wrote its photo to the file it was given hands back no data (0: the camera's request)
        editor.onActivityResult(0, android.app.Activity.RESULT_OK, null);
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aPostNeedsATitleABodyAndAnInterest() throws Exception {
        register("Ann", true);
        HomeActivity home = home();
        PostActivity editor = (PostActivity) openWriter(home, "newthinkly");
        click(editor, "btn_next");
        // alert(0) reads the message and dismisses the alert without pressing a button.
        assertTrue(alert(0).contains(editor.getString(R.string.ALERT_ENTERPOSTITLE)));
        type(editor, "et_new_post_title", "Only a title");
        click(editor, "btn_next");
        assertTrue(alert(0).contains(editor.getString(R.string.ALERT_POSTDESCRIPTION)));
        // Neither refusal started the publish screen.
        assertNull(nextStarted(editor));

        this.<RichEditor>viewOf(editor, "et_new_post_content").setHtml("<p>and a body</p>");
        click(editor, "btn_next");
        // With no interest picked, publishing is refused and the publish screen stays open.
        PublishPostActivity p = publish(nextStarted(editor), false);
        assertTrue(alert(0).contains(p.getString(R.string.ALERT_POSTCATEGORY)));
        assertFalse(p.isFinishing());
    }

    // ------------------------------------------------------------------ drafts

    @Test
    public void draftIsSavedListedReopenedAndDeleted() throws Exception {
        String me = register("Dee", true);
        HomeActivity home = home();
        DatabaseHandler db = new DatabaseHandler(app());

        // leaving an empty editor asks nothing and saves nothing
        PostActivity empty = (PostActivity) openWriter(home, "newthinkly");
        // Back in an untouched editor closes it with no question.
        empty.onBackPressed();
        idle();
        assertTrue(empty.isFinishing());
        assertNull(shown(AlertDialog.class));

        // Discard leaves without a draft
        PostActivity discarded = (PostActivity) openWriter(home, "newthinkly");
        type(discarded, "et_new_post_title", "Not worth keeping");
        discarded.onBackPressed();
        idle();
        // The negative button is Discard; it leaves no draft in the device's draft table.
        assertTrue(alert(DialogInterface.BUTTON_NEGATIVE).contains("Discard"));
        assertTrue(discarded.isFinishing());
        assertTrue(db.Getthinklydraft().isEmpty());

        PostActivity editor = (PostActivity) openWriter(home, "newthinkly");
        type(editor, "et_new_post_title", "Half a thought");
        this.<RichEditor>viewOf(editor, "et_new_post_content").setHtml("<p>to be continued</p>");
        editor.onBackPressed();
        idle();
        // The positive button saves the draft.
        assertTrue(alert(DialogInterface.BUTTON_POSITIVE).contains("Save this Thinkly for later?"));
        // kept on the device, sent up (InsertUpdateDraft) and brought back with the server's draft id
        waitFor(() -> !db.Getthinklydraft().isEmpty() && db.Getthinklydraft().get(0).getThinklyPostModel().getPostData().getDraftID() != 0);
        // The server's draft list for the author, first row of Table.
        JSONObject row = svc("https://test.api-host.example/prodapi1/PostService.svc/GetDraftSummaryByAuthor",
                "<GetLookups><ActionType>GetDraftSummaryByAuthor2</ActionType><IsAuthor>" + me + "</IsAuthor><StartIndex>0</StartIndex><EndIndex>10</EndIndex></GetLookups>")
                .getJSONObject("responseData").getJSONArray("Table").getJSONObject(0);
        assertEquals("Half a thought", row.getString("SummaryTitle"));
        assertTrue(row.getString("SummaryDescription").contains("to be continued"));


        // the drafts list, from the drafts icon of the video post screen (the text editor hides its own)
        Activity next = openWriter(home, "vediothinkly");
        assertEquals(View.VISIBLE, view(next, "drafticon").getVisibility());
        click(next, "drafticon");
        SavedDraftsActivity drafts = start(SavedDraftsActivity.class, nextStarted(next));
        assertTrue(text(drafts).contains("Saved Drafts (1)"));
        assertTrue(text(drafts).contains("Half a thought"));
        // Edit with no draft picked opens nothing
        click(drafts, "editbutton");
        assertNull(nextStarted(drafts));

        // A row is selected by clicking it; Edit then reopens that draft with its title and body.
        laidOut(drafts, "recycler_view_draft").getChildAt(0).performClick();
        idle();
        click(drafts, "editbutton");
        PostActivity reopened = start(PostActivity.class, nextStarted(drafts));
        assertEquals("Half a thought", JobTestSupport.<TextView>view(reopened, "et_new_post_title").getText().toString());
        assertTrue(this.<RichEditor>viewOf(reopened, "et_new_post_content").getHtml().contains("to be continued"));

        // A second drafts screen is opened now and used after the Me tab check to delete the
        // draft.
        Activity video = openWriter(home, "vediothinkly");
        click(video, "drafticon");
        SavedDraftsActivity again = start(SavedDraftsActivity.class, nextStarted(video));

        // the profile's Drafts tab lists it, as Storedraft brought it from the server
        click(home, "lnlMe");
        TabLayout tabs = view(home, "profile_tablayout");
        // The profile has four tabs; index 3 is Drafts.
        waitFor(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).select();
        // The Drafts list exists only after its tab is selected, so the wait comes before laidOut.
        waitFor(() -> home.getWindow().getDecorView().findViewById(R.id.recyclerview_draft) != null);
        RecyclerView tab = laidOut(home, "recyclerview_draft");
        assertEquals(1, tab.getAdapter().getItemCount());
        assertTrue(ShadowView.innerText(tab.getChildAt(0)).contains("Half a thought"));

        laidOut(again, "recycler_view_draft").getChildAt(0).performClick();
        idle();
        click(again, "deletedraft");
        // Delete asks first; its positive button removes the draft, and the count falls to 0.
        assertTrue(alert(DialogInterface.BUTTON_POSITIVE).contains("Remove Draft?"));
        waitFor(() -> text(again).contains("Saved Drafts (0)"));
        String byAuthor = "<GetLookups><ActionType>GetDraftSummaryByAuthor2</ActionType><IsAuthor>" + me + "</IsAuthor><StartIndex>0</StartIndex><EndIndex>10</EndIndex></GetLookups>";
        // The test expects "002" once the author has no drafts left on the server; the same check
        // follows the publish below.
        assertEquals("002", svc("https://test.api-host.example/prodapi1/PostService.svc/GetDraftSummaryByAuthor", byAuthor).getString("responseCode"));

        // a draft opened from the Me tab's Drafts (Home stays beneath) and published leaves the drafts, here and on the server
        PostActivity later = (PostActivity) openWriter(home, "newthinkly");
        type(later, "et_new_post_title", "Whole thought");
        this.<RichEditor>viewOf(later, "et_new_post_content").setHtml("<p>at last</p>");
        later.onBackPressed();
        idle();
        alert(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !db.Getthinklydraft().isEmpty() && db.Getthinklydraft().get(0).getThinklyPostModel().getPostData().getDraftID() != 0);
        click(home, "lnlMe");
        JobTestSupport.<TabLayout>view(home, "profile_tablayout").getTabAt(3).select();
        waitFor(() -> laidOut(home, "recyclerview_draft").getChildCount() == 1);
        // Tapping trending_txt_10 in the draft row opens the editor while Home stays open.
        child(laidOut(home, "recyclerview_draft").getChildAt(0), "trending_txt_10").performClick();
        assertFalse(home.isFinishing());
        PostActivity fromMe = start(PostActivity.class, nextStarted(home));
        click(fromMe, "btn_next");
        assertTrue(publish(nextStarted(fromMe), true).isFinishing());
        // Publishing a draft removes it from the device's drafts as well.
        waitFor(() -> db.Getthinklydraft().isEmpty());
        assertEquals("002", svc("https://test.api-host.example/prodapi1/PostService.svc/GetDraftSummaryByAuthor", byAuthor).getString("responseCode"));
    }

    @Test
    public void aPostSwitchedToPrivilicIsKeptPrivilicInItsDraft() throws Exception {
        String me = register("Ida", true);
        HomeActivity home = home();
        PostActivity editor = (PostActivity) openWriter(home, "newthinkly");
        type(editor, "et_new_post_title", "Quiet notes");
        this.<RichEditor>viewOf(editor, "et_new_post_content").setHtml("<p>for me</p>");
        click(editor, "btn_next");
        PublishPostActivity p = start(PublishPostActivity.class, nextStarted(editor));
        // One click on img_public switches the post away from public; backing out of the publish
        // screen and the editor then offers to save it.
        click(p, "img_public");   // the Privilic switch, once
        p.onBackPressed();
        editor.onBackPressed();
        idle();
        alert(DialogInterface.BUTTON_POSITIVE);
        DatabaseHandler db = new DatabaseHandler(app());
        waitFor(() -> !db.Getthinklydraft().isEmpty() && db.Getthinklydraft().get(0).getThinklyPostModel().getPostData().getDraftID() != 0);
        JSONObject row = svc("https://test.api-host.example/prodapi1/PostService.svc/GetDraftSummaryByAuthor",
                "<GetLookups><ActionType>GetDraftSummaryByAuthor2</ActionType><IsAuthor>" + me + "</IsAuthor><StartIndex>0</StartIndex><EndIndex>10</EndIndex></GetLookups>")
                .getJSONObject("responseData").getJSONArray("Table").getJSONObject(0);
        // The server stores the switch on the draft as IsPublic "Off".
        assertEquals("Off", row.getString("IsPublic"));
    }

    @Test
    public void aDraftWrittenForAPublicationStaysAmongTheAuthorsDrafts() throws Exception {
        String me = register("Pia", true);
        // The publication is created on the server for this user; its id opens its profile below.
        String pub = new JSONObject(post("https://api.publisher.example/api/Publication/CreatePublication", new JSONObject().put("createdBy", me)
                .put("name", "Night notes").put("payType", "Free").put("category", "11").toString())).getJSONObject("responseData").getString("publicationID");
        // home() is called for the interests it waits for; the activity itself is not used.
        home();
        // the publication's own write button, then the post type
        Activity profile = start(com.me.digicita.thinkly.Dashboard.PublicationProfileActivity.class,
                new Intent(app(), com.me.digicita.thinkly.Dashboard.PublicationProfileActivity.class).putExtra("pubId", pub));
        waitFor(() -> view(profile, "write_new_thinkly_btn").getVisibility() == View.VISIBLE);
        click(profile, "write_new_thinkly_btn");
        // The post types come in a dialog fragment found by its tag; the first type opens the text
        // editor.
        View types = ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) profile).getSupportFragmentManager()
                .findFragmentByTag("SelectPostTypeBottomSheetDialog")).getView();
        child(((RecyclerView) child(types, "select_category_rc")).getChildAt(0), "post_type_li").performClick();
        idle();
        PostActivity editor = start(PostActivity.class, nextStarted(profile));
        type(editor, "et_new_post_title", "Owl hours");
        this.<RichEditor>viewOf(editor, "et_new_post_content").setHtml("<p>after midnight</p>");
        editor.onBackPressed();
        idle();
        assertTrue(alert(DialogInterface.BUTTON_POSITIVE).contains("Save this Thinkly for later?"));
        // sent up and brought back among the author's drafts (Storedraft), the publication's draft too
        DatabaseHandler db = new DatabaseHandler(app());
        waitFor(() -> !db.Getthinklydraft().isEmpty() && db.Getthinklydraft().get(0).getThinklyPostModel().getPostData().getDraftID() != 0);
        // The draft brought back from the server keeps the publication's id.
        assertEquals(pub, String.valueOf(db.Getthinklydraft().get(0).getThinklyPostModel().getPublicationData().getPublicationID()));
    }

    // ------------------------------------------------------------------ comments, replies, likes, mentions

    /** The comments of a post as the server keeps them (ViewComments). */
    private static JSONArray comments(String postId, String viewer) throws Exception {
        // ViewComments takes a form-encoded body and the viewer in a UserID header; it returns up
        // to 20 comments, oldest first.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.service.example/prodapi/api/CommentsReplies/ViewComments").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("UserID", viewer);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("ThinklyID=" + postId + "&CommenterID=" + viewer + "&FetchType=Asc&StartIndex=0&EndIndex=20").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream i = c.getInputStream()) {
            return new JSONObject(new String(i.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("responseData").getJSONArray("CommentsResponse");
        }
    }

    @Test
    public void commentWithMentionReplyAndLikeReachThePost() throws Exception {
        String author = register("Zelda", false);
        String postId = postBy(author, "Rivers");
        String me = register("Ray", true);
        // a feed card's comment icon opens the comments with these extras
        CommentListViewActivity c = start(CommentListViewActivity.class, new Intent(app(), CommentListViewActivity.class)
                .putExtra("authorId", author).putExtra("postId", postId).putExtra("title", "Rivers")
                .putExtra("commentCount", "0").putExtra("adapterPosition", "0"));

        // sending an empty comment only warns
        click(c, "btnComment");
        // An empty comment is refused with the ALERT_NO_COMMENTS alert, and nothing reaches the
        // server.
        assertTrue(alert(0).contains(c.getString(R.string.ALERT_NO_COMMENTS)));
        assertEquals(0, comments(postId, me).length());

        // "@zel" offers the people whose names match (SelectTagUsers); picking one puts the mention of their pen name in
        type(c, "writeComment", "@zel");
        RecyclerView people = view(c, "popup_recycler");
        waitFor(() -> people.getVisibility() == View.VISIBLE && people.getAdapter() != null && people.getAdapter().getItemCount() > 0);
        View first = laidOut(c, "popup_recycler").getChildAt(0);
        assertTrue(ShadowView.innerText(first).contains("Zelda Lee"));
        first.performClick();
        idle();
        TextView box = view(c, "writeComment");
        // After the pick, the box holds the mention of the pen name in place of "@zel".
        String pen = box.getText().toString().trim();
        assertTrue(pen, pen.startsWith("@zelda"));   // the tag list is read from the names after "@"
        box.append("loves rivers");
        click(c, "btnComment");
        // The mention is followed by a space, so the appended words give "<mention> loves rivers"
        // on screen and on the server.
        waitFor(() -> text(c).contains(pen + " loves rivers"));
        JSONArray onServer = comments(postId, me);
        assertEquals(1, onServer.length());
        assertTrue(onServer.getJSONObject(0).getString("CommentText").contains(pen + " loves rivers"));

        // reply to it, then like it
        View row = laidOut(c, "recyclerView_comment").getChildAt(0);
        // The reply icon in the comment row shows the reply box.
        child(row, "imv_dp_reply_grey").performClick();
        idle();
        assertEquals(View.VISIBLE, view(c, "writeReply").getVisibility());
        type(c, "writeReply", "So do I");
        click(c, "btnReply");
        waitFor(() -> text(c).contains("So do I"));
        child(laidOut(c, "recyclerView_comment").getChildAt(0), "imv_dp_comment_like").performClick();
        // The server is polled until the like and the reply are both stored; checked exceptions
        // are wrapped because the lambda cannot throw them.
        waitFor(() -> {
            try {
                JSONObject comment = comments(postId, me).getJSONObject(0);
                return comment.getInt("CommentLikeCount") == 1 && comment.getJSONArray("Replies").length() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Reply text comes back with HTML markup; the regex strips the tags before comparing.
        assertEquals("So do I", comments(postId, me).getJSONObject(0).getJSONArray("Replies").getJSONObject(0).getString("ReplyText").replaceAll("<[^>]*>", ""));
    }

    @Test
    public void aPostsCommentsBeyondTwentyAreListedNewestFirst() throws Exception {
        String author = register("Ann", false);
        String postId = postBy(author, "Lakes");
        register("Ray", true);
        // 21 comments are written on the server by the author, one more than a page of 20.
        for (int n = 1; n <= 21; n++)
            svc("https://test.service.example/prodapi1/GetSummaryMobileService.svc/insertcomments", "<GetLookups><ActionType>InsertComments2</ActionType><Pk_SummaryDetailID>"
                    + postId + "</Pk_SummaryDetailID><Auther_ID>" + author + "</Auther_ID><Commenter_ID>" + author
                    + "</Commenter_ID><Type>Comment</Type><Comment>Note " + n + "</Comment><s_TagNames></s_TagNames><ChannelID>3</ChannelID></GetLookups>");
        CommentListViewActivity c = start(CommentListViewActivity.class, new Intent(app(), CommentListViewActivity.class)
                .putExtra("authorId", author).putExtra("postId", postId).putExtra("title", "Lakes").putExtra("commentCount", "21"));
        RecyclerView list = view(c, "recyclerView_comment");
        // All 21 load, and the first row shows "Note 21", the newest.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertTrue(ShadowView.innerText(laidOut(c, "recyclerView_comment").getChildAt(0)).contains("Note 21"));
    }

    @Test
    public void mentioningTheSamePersonTwiceKeepsTheFirstMention() throws Exception {
        String author = register("Zelda", false);
        String postId = postBy(author, "Rivers");
        register("Ray", true);
        CommentListViewActivity c = start(CommentListViewActivity.class, new Intent(app(), CommentListViewActivity.class)
                .putExtra("authorId", author).putExtra("postId", postId).putExtra("title", "Rivers")
                .putExtra("commentCount", "0").putExtra("adapterPosition", "0"));
        TextView box = view(c, "writeComment");
        RecyclerView people = view(c, "popup_recycler");
        type(c, "writeComment", "@zel");
        waitFor(() -> people.getVisibility() == View.VISIBLE && people.getAdapter() != null && people.getAdapter().getItemCount() > 0);
        laidOut(c, "popup_recycler").getChildAt(0).performClick();
        idle();
        String pen = box.getText().toString().trim();
        // typing "@zel" again after the first mention only adds a second one
        box.append("@zel");
        waitFor(() -> people.getVisibility() == View.VISIBLE && people.getAdapter() != null && people.getAdapter().getItemCount() > 0);
        laidOut(c, "popup_recycler").getChildAt(0).performClick();
        idle();
        // Both mentions stay in the box, separated by one space.
        assertEquals(pen + " " + pen, box.getText().toString().trim());
    }

    @Test
    public void replyTreeFromACommentNotificationAddsCommentsAndReplies() throws Exception {
        String author = register("Ann", false);
        String postId = postBy(author, "Lakes");
        String me = register("Ray", true);
        // a comment notification opens the thread of that comment (CommentReplyTreeView)
        JSONObject first = svc("https://test.service.example/prodapi1/GetSummaryMobileService.svc/insertcomments",
                "<GetLookups><ActionType>InsertComments2</ActionType><Pk_SummaryDetailID>" + postId + "</Pk_SummaryDetailID><Auther_ID>" + author
                        + "</Auther_ID><Commenter_ID>" + author + "</Commenter_ID><Type>Comment</Type><Comment>Still water</Comment><s_TagNames></s_TagNames><ChannelID>3</ChannelID></GetLookups>");
        // "000" is the service's success code for the inserted comment.
        assertEquals("000", first.getString("responseCode"));
        // The comment's id is read back from the server and passed to the thread screen.
        String commentId = String.valueOf(comments(postId, me).getJSONObject(0).getLong("CommentID"));
        // The extras are those a comment notification opens the thread with.
        CommentReplyTreeView t = start(CommentReplyTreeView.class, new Intent(app(), CommentReplyTreeView.class)
                .putExtra("authorID", author).putExtra("postID", postId).putExtra("commenterID", author)
                .putExtra("commentID", commentId).putExtra("mtitle", "Lakes"));
        waitFor(() -> text(t).contains("Still water"));
        // back with the reply box's mention prompt open empties the reply box, not the comment draft
        type(t, "writeComment", "Draft");
        // "Hi @" opens the mention prompt for the reply box; Back then empties that box only.
        type(t, "writeReply", "Hi @");
        t.onBackPressed();
        assertEquals("Draft", ((TextView) view(t, "writeComment")).getText().toString());
        assertEquals("", ((TextView) view(t, "writeReply")).getText().toString());

        // an empty reply only warns
        click(t, "btnReply");
        // An empty reply is refused with an alert.
        assertTrue(alert(0).length() > 0);
        type(t, "writeReply", "Runs deep");
        click(t, "btnReply");
        // The reply count on screen changes to "1 Reply".
        waitFor(() -> text(t).contains("1 Reply"));
        type(t, "writeComment", "Lovely lake");
        click(t, "btnComment");
        waitFor(() -> {
            try {
                // Two top-level comments means the new comment was sent as a comment, not as a
                // reply.
                return comments(postId, me).length() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JSONArray all = comments(postId, me);
        // Oldest first: index 0 is the first comment with its reply, and index 1 is the new one by
        // the signed-in user.
        assertEquals("Runs deep", all.getJSONObject(0).getJSONArray("Replies").getJSONObject(0).getString("ReplyText").replaceAll("<[^>]*>", ""));
        assertEquals(me, String.valueOf(all.getJSONObject(1).getLong("CommenterID")));
    }

    // ------------------------------------------------------------------ video post

    @Test
    public void videoPostFromAYoutubeLink() throws Exception {
        String me = register("Vic", true);
        HomeActivity home = home();
        VideoThinklyActivity v = (VideoThinklyActivity) openWriter(home, "vediothinkly");
        // a link that is not YouTube's is cleared and Next stays hidden
        type(v, "youtubeurl", "https://example.com/clip");
        assertEquals("", JobTestSupport.<TextView>view(v, "youtubeurl").getText().toString());
        assertEquals(View.GONE, view(v, "tooltextnext").getVisibility());

        type(v, "tiitle", "Falls");
        // The video id is the 11 characters after "v="; a valid link shows Next.
        type(v, "youtubeurl", "https://www.youtube.com/watch?v=abcdefghijk");
        assertEquals(View.VISIBLE, view(v, "tooltextnext").getVisibility());
        click(v, "tooltextnext");
        // the caption editor, then the publish screen
        PostActivity editor = start(PostActivity.class, nextStarted(v));
        assertEquals("Falls", JobTestSupport.<TextView>view(editor, "et_new_post_title").getText().toString());
        // With no caption, the editor's body is empty.
        assertEquals("", this.<RichEditor>viewOf(editor, "et_new_post_content").getHtml());   // no caption yet (not "null")
        this.<RichEditor>viewOf(editor, "et_new_post_content").setHtml("<p>Water falling</p>");
        click(editor, "btn_next");
        assertTrue(publish(nextStarted(editor), true).isFinishing());

        waitFor(() -> home.getWindow().getDecorView().findViewById(R.id.newthinklyposted_banner).getVisibility() == View.VISIBLE);
        JSONObject mine = new JSONObject(post("https://api.postfeed.example/api/Thinkly/GetUserThinkliesByContentType",
                new JSONObject().put("UserId", me).put("StartIndex", 0).put("EndIndex", 10).toString()))
                .getJSONArray("responseData").getJSONObject(0).getJSONObject("postData");
        assertEquals("Falls", mine.getString("postTitle"));
        // "V" marks a video post.
        assertEquals("V", mine.getString("postContentType"));
        assertEquals("https://www.youtube.com/watch?v=abcdefghijk", mine.getString("videoURL"));
        // The thumbnail is built from the video id: img.youtube.com/vi/<id>/0.jpg.
        assertEquals("http://img.youtube.com/vi/abcdefghijk/0.jpg", mine.getJSONArray("postImages").getString(0));
    }
}
