/*
 * Robolectric tests that walk the app's start and sign-in flows from screen to screen: splash
 * routing, sign-in by e-mail link, the pen-name and interest screens, recommended writers, the
 * invite code, Google and Facebook sign-in, shared links and images, and the onboarding interest
 * screens. Each step starts the next activity from the intent that the previous one launched, read
 * with nextStarted or nextScreen. The author, post and call helpers create server-side users and
 * posts with plain OkHttp requests before the screens run. The remembered sign-in preference
 * "KeyRememberMe" decides where the splash sends the user. The static linkSplash field is written
 * by openLink and read afterwards by the caller.
 */
package com.me.digicita.thinkly;

import static com.me.digicita.thinkly.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonParser;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Fragments.Activity_Optional_InviteCode;
import com.me.digicita.Utilities.PostService;
import com.me.digicita.activity.RecommendedPublicationActivity;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.NewPost.PostActivity;
import com.me.digicita.thinkly.Onboarding.WelcomeActivity;
import com.me.digicita.thinkly.PenName.InterestActivity;
import com.me.digicita.thinkly.PenName.PenName;
import com.me.digicita.thinkly.Startup.LoginActivity;
import com.me.digicita.thinkly.Startup.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Jobs: start and routing, sign-in, invite code, pen name, interests, recommendations. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /** Splash waits a second, then routes by the remembered sign-in. */
    private static Intent routeFromSplash(Intent launch) {
        // A null launch intent starts the splash the way the launcher would, with no extras.
        SplashActivity s = start(SplashActivity.class, launch);
        // Advancing the main looper's clock by 1100 ms runs the splash's one-second delayed
        // routing; with less than that, nextStarted would still find nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The intent the splash started, or null if it started none.
        return nextStarted(s);
    }

    /**
     * Checks both branches of the splash: with no remembered sign-in it goes to Welcome, and with
     * one it goes to Home and passes the notification on.
     */
    @Test
    public void startRoutesBySignInAndWelcomeLeadsToLogin() {
        Intent next = routeFromSplash(null);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        WelcomeActivity w = start(WelcomeActivity.class, next);
        click(w, "btn_newUser");
        assertEquals(LoginActivity.class.getName(), nextStarted(w).getComponent().getClassName());

        // Setting this flag is what moves the splash's routing from Welcome to Home; the first
        // half of the test ran with it unset.
        CommonMethods.saveBooleanPreferences(app(), "KeyRememberMe", true);
        next = routeFromSplash(new Intent(app(), SplashActivity.class).putExtra("notification", "n1"));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The "notification" extra of the launch reaches Home inside a bundle stored under
        // HomeActivity.NOTIFICATION_BUNDLE.
        assertNotNull(next.getBundleExtra(HomeActivity.NOTIFICATION_BUNDLE));
    }

    @Test
    public void aNewUserSignsUpFromTheStartByEmailLinkThroughToHome() {
        // A writer with a post is made first so the recommendations screen at the end has someone
        // to list; that row is checked as "story_teller .".
        author("story_teller");
        WelcomeActivity w = start(WelcomeActivity.class, routeFromSplash(null));
        click(w, "btn_alreadyhave");
        LoginActivity login = start(LoginActivity.class, nextStarted(w));
        // An empty address is reported as an error on the field itself, while a malformed one is
        // reported by a toast; the two checks cover both paths.
        type(login, "et_login_user_id", "");
        click(login, "btn_login_sign_in");
        assertEquals("Enter Email ID", ((TextView) view(login, "et_login_user_id")).getError().toString());
        type(login, "et_login_user_id", "not-an-address");
        click(login, "btn_login_sign_in");
        assertEquals("Enter valid Email ID", ShadowToast.getTextOfLatestToast());

        type(login, "et_login_user_id", "new.writer@mail.example");
        click(login, "btn_login_sign_in");
        // A valid address switches the screen to its confirmation view, which echoes the address
        // in "email_id".
        assertEquals("new.writer@mail.example", ((TextView) view(login, "email_id")).getText().toString());
        // The one-element array lets the lambdas below assign the next intent, since captured
        // locals must be effectively final. getLastEmailLink returns the link that the sign-in
        // asked to be mailed to that address.
        Intent[] next = {openLink(FirebaseAuth.getInstance().getLastEmailLink("new.writer@mail.example"))};
        assertEquals(PenName.class.getName(), next[0].getComponent().getClassName());
        assertTrue(linkSplash.isFinishing());   // back from PenName does not show the start screen again

        // pen name and photo
        PenName pen = start(PenName.class, next[0]);
        type(pen, "penname_name", "writer_one");
        type(pen, "penname_fullname", "Ana Writer");
        click(pen, "pen_next");
        // With a name and a full name but no about text, the about field is the one that is
        // refused.
        assertEquals("Share something about yourself", ((TextView) view(pen, "etxt_aboutus")).getError().toString());
        type(pen, "etxt_aboutus", "I write short stories");
        // Picking a photo makes the screen start PostService to upload it.
        pickPhoto(pen);
        Intent upload;
        // Services started before the upload are drained and skipped until the PostService intent
        // comes up.
        do upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (upload.getComponent() == null || !upload.getComponent().getClassName().equals(PostService.class.getName()));
        // Robolectric records started services without running them, so the captured intent is run
        // here through handleIntent, synchronously.
        Robolectric.buildIntentService(PostService.class, upload).create().handleIntent();   // the system runs the started service
        type(pen, "penname_name", "ana  ");   // three letters and two spaces: shorter than five
        click(pen, "pen_next");
        // The pen-name error text comes from the string resource ALERT_PENNAMEVALIDATION, so it
        // follows the app's own wording.
        assertEquals(pen.getString(R.string.ALERT_PENNAMEVALIDATION), ((TextView) view(pen, "penname_name")).getError().toString());
        type(pen, "penname_name", "writer_one");
        click(pen, "pen_next");
        // nextScreen skips intents aimed at other apps, and waitFor keeps polling until the
        // interest screen is started.
        waitFor(() -> (next[0] = nextScreen(pen)) != null);
        assertEquals(InterestActivity.class.getName(), next[0].getComponent().getClassName());

        // interests: none picked is refused, then two picked register the user
        InterestActivity interests = start(InterestActivity.class, next[0]);
        RecyclerView cats = view(interests, "pen_recycler");
        // The test waits until at least two category rows are bound, because it picks two of them.
        waitFor(() -> cats.getChildCount() >= 2);
        click(interests, "btn_next");
        // With no interest picked, Next starts no screen of the app.
        assertNull(nextScreen(interests));
        // The click goes to the card view inside the row, not to the row itself.
        cats.getChildAt(0).findViewById(R.id.card_view_interest).performClick();
        cats.getChildAt(1).findViewById(R.id.card_view_interest).performClick();
        click(interests, "btn_next");
        waitFor(() -> (next[0] = nextStarted(interests)) != null);
        assertEquals(RecommendedPublicationActivity.class.getName(), next[0].getComponent().getClassName());
        // These checks read the profile that registration stored on the device.
        DatabaseHandler db = new DatabaseHandler(app());
        assertEquals("writer_one", db.getProfileData().getPenName());
        assertEquals("Application", db.getProfileData().getS_SourceName());
        // Registration also sets the remembered sign-in, so a later start of the splash would
        // route to Home.
        assertTrue((Boolean) CommonMethods.getPreferences(app(), "KeyRememberMe", 0));
        String picture = db.getProfileData().getS_ProfileImage();
        assertTrue(picture, picture.endsWith(".jpg"));
        // get returns -1 on a network error, so the polling continues until the uploaded picture
        // answers HTTP 200.
        waitFor(() -> get(picture) == 200);

        // follow the recommended writers, then home
        RecommendedPublicationActivity rec = start(RecommendedPublicationActivity.class, next[0]);
        RecyclerView authors = view(rec, "authorlist");
        waitFor(() -> authors.getChildCount() >= 1);
        // The row's label is the pen name followed by " .", without the "@" that author()
        // registered.
        assertEquals("story_teller .", ((TextView) authors.getChildAt(0).findViewById(R.id.pubname)).getText().toString());
        // Subscribe with no writer selected starts nothing.
        click(rec, "subscribe");
        assertNull(nextScreen(rec));
        authors.getChildAt(0).performClick();
        click(rec, "subscribe");
        // After a writer is selected, the first Subscribe changes the subtitle; the text uses a
        // typographic apostrophe, which must match exactly. The next Subscribe goes Home.
        waitFor(() -> "Let’s get started".contentEquals(((TextView) view(rec, "subtxt")).getText()));
        click(rec, "subscribe");
        assertEquals(HomeActivity.class.getName(), nextStarted(rec).getComponent().getClassName());
        String me = db.getProfileData().getPk_UserId();
        // The follow is checked on the server: GetVerifiedAuthors, asked for by the signed-in
        // user, marks the writer as followed.
        assertTrue(call("https://api.digest.example/api/User/GetVerifiedAuthors", me, "{\"UserID\":" + me + ",\"StartIndex\":0,\"EndIndex\":10}")
                .contains("\"isFollowed\":true"));
    }

    /**
     * A link works once: for a new address the first opening leads to the pen-name screen, and a
     * second opening of the same link lands on Login with linkExpired set. An address already
     * registered goes straight to Home.
     */
    @Test
    public void aKnownUserSignsInByLinkAndAUsedLinkIsRefused() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, "et_login_user_id", "someone.new@mail.example");
        click(login, "btn_login_sign_in");
        String link = FirebaseAuth.getInstance().getLastEmailLink("someone.new@mail.example");
        assertEquals(PenName.class.getName(), openLink(link).getComponent().getClassName());
        Intent again = openLink(link);
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("linkExpired", false));

        author("known_writer");
        login = start(LoginActivity.class, null);
        type(login, "et_login_user_id", "known_writer@mail.example");
        click(login, "btn_login_sign_in");
        link = FirebaseAuth.getInstance().getLastEmailLink("known_writer@mail.example");
        assertEquals(HomeActivity.class.getName(), openLink(link).getComponent().getClassName());
        // For a known user, the profile stored on the device is the server's, with the registered
        // pen name.
        assertEquals("known_writer", new DatabaseHandler(app()).getProfileData().getPenName());
        assertTrue((Boolean) CommonMethods.getPreferences(app(), "KeyRememberMe", 0));
    }

    /** The next screen of the app that an activity started, past intents to other apps. */
    private static Intent nextScreen(Activity a) {
        // Each nextStarted call takes one intent off the activity's queue, so any intent that is
        // skipped is gone; the result is null once the queue is empty.
        for (Intent i; (i = nextStarted(a)) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().startsWith("com.me.digicita")) return i;
        return null;
    }

    @Test
    public void severalAccountsOnOneAddressAskWhichToSignIn() {
        // Both writers are registered with the same first and last name; the JSON below gives them
        // one shared e-mail address.
        String first = author("twin_one"), second = author("twin_two");
        // The JSON has the shape of the server's answer for an address with several accounts.
        // Passing it as MULTIPLE_USER_DATA makes the login screen open the account chooser at
        // once.
        String accounts = "{\"IsNewUser\":false,\"UserDetails\":["
                + "{\"UserID\":\"" + first + "\",\"FirstName\":\"Sam\",\"LastName\":\"Teller\",\"UserImage\":\"\",\"PenName\":\"@twin_one\",\"EmailID\":\"twins@mail.example\",\"Channel\":\"3\"},"
                + "{\"UserID\":\"" + second + "\",\"FirstName\":\"Sam\",\"LastName\":\"Teller\",\"UserImage\":\"\",\"PenName\":\"@twin_two\",\"EmailID\":\"twins@mail.example\",\"Channel\":\"3\"}]}";
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("MULTIPLE_USER_DATA", accounts));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        RecyclerView rows = popup.findViewById(R.id.returning_user_accounts_recycler);
        waitFor(() -> rows.getChildCount() == 2);
        // The sign-in button stays hidden until an account row is chosen.
        assertEquals(View.GONE, popup.findViewById(R.id.btn_login).getVisibility());
        rows.getChildAt(1).findViewById(R.id.user_parent_layout).performClick();
        TextView signIn = popup.findViewById(R.id.btn_login);
        // The button names the chosen account by its pen name, without the "@".
        assertEquals("Sign In as twin_two", signIn.getText().toString());
        signIn.performClick();
        assertEquals(HomeActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        // The stored profile is the second account's, the one that was picked.
        assertEquals(second, new DatabaseHandler(app()).getProfileData().getPk_UserId());
    }

    /** The user picks a photo in the gallery that the pen-name screen opens. */
    private static void pickPhoto(PenName pen) {
        // The permission is granted beforehand, so the click opens the picker instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(pen, "add_profile_picture");
        // The picker's intent is captured so the result can be answered to that same request.
        Intent picker = shadowOf(pen).getNextStartedActivityForResult().intent;
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo()));
        // The chosen files travel back as a list of Uris under "intent_path".
        shadowOf(pen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked));
        // The photo is decoded away from the click, so the test waits until the image view has a
        // drawable.
        waitFor(() -> ((ImageView) view(pen, "img_imageview")).getDrawable() != null);
    }

    /** An unfinished sign-up signs in by e-mail link and fills in its pen-name screen: the interests screen that follows. */
    private static InterestActivity penNameFilledIn(String email, String fullName, String penName) {
        // A login screen started with no intent, then the e-mail link flow as in the sign-up test.
        LoginActivity login = start(LoginActivity.class, null);
        type(login, "et_login_user_id", email);
        click(login, "btn_login_sign_in");
        Intent next = openLink(FirebaseAuth.getInstance().getLastEmailLink(email));
        assertEquals(PenName.class.getName(), next.getComponent().getClassName());

        PenName pen = start(PenName.class, next);
        // The e-mail field of the pen-name screen is filled from the address the link signed in
        // with.
        assertEquals(email, ((TextView) view(pen, "edit_emailId")).getText().toString());
        type(pen, "penname_fullname", fullName);
        type(pen, "penname_name", penName);
        type(pen, "etxt_aboutus", "Back to finish");
        pickPhoto(pen);
        click(pen, "pen_next");
        // The one-element array plays the same role as next in the tests: a lambda can assign to
        // it.
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = nextScreen(pen)) != null);
        return start(InterestActivity.class, n[0]);
    }

    /**
     * The account is created first on the server with no pen name, so finishing the sign-up in the
     * app has to update that account, not create a new one.
     */
    @Test
    public void anUnfinishedSignUpIsCompletedOnTheSameAccount() {
        // RegisterUser answers with the new UserID under responseData; the "0" user header stands
        // for no signed-in user.
        String id = new JsonParser().parse(call("https://api.example/prodapi/api/User/v2/RegisterUser", "0",
                "{\"FirstName\":\"Rita\",\"LastName\":\"Halfway\",\"EmailID\":\"rita@mail.example\",\"SourceName\":\"Application\"}"))
                .getAsJsonObject().getAsJsonObject("responseData").get("UserID").getAsString();
        InterestActivity interests = penNameFilledIn("rita@mail.example", "Rita Halfway", "rita_writes");
        RecyclerView cats = view(interests, "pen_recycler");
        waitFor(() -> cats.getChildCount() >= 1);
        cats.getChildAt(0).findViewById(R.id.card_view_interest).performClick();
        click(interests, "btn_next");
        waitFor(() -> nextScreen(interests) != null);
        DatabaseHandler db = new DatabaseHandler(app());
        // The same id as the one made above shows that the app completed the existing account.
        assertEquals(id, db.getProfileData().getPk_UserId());
        assertEquals("Application", db.getProfileData().getS_SourceName());
        // The server's copy of the profile now carries the pen name chosen in the app.
        assertTrue(call("https://backend.example/api/User/GetUserProfileByID/" + id, id, "").contains("\"penName\":\"rita_writes\""));
    }

    /** The mail app opens the link: SplashActivity takes it and hands the user on. */
    /** The start screen that the last link opened. */
    private static SplashActivity linkSplash;

    private static Intent openLink(String link) {
        // A VIEW intent with the link as its data is what a mail app sends. The splash is kept in
        // linkSplash so a caller can check whether it finished.
        SplashActivity s = linkSplash = start(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Intent[] next = new Intent[1];
        // Unlike the plain start, a link is routed without a fixed delay, so polling is enough.
        waitFor(() -> (next[0] = nextStarted(s)) != null);
        return next[0];
    }

    @Test
    public void sharedLinksAndImagesOpenTheEditorOnlyForASignedInUser() {
        // post() returns the share link of the new post, which is then shared as plain text.
        String page = post(author("link_writer"), "Rivers of the north");
        // The shared text has other words around the link; the editor still finds the post's
        // title, while the description receives the whole text.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Worth a read: " + page);
        SplashActivity s = start(SplashActivity.class, share);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(s)) != null);
        // Without a remembered sign-in, a share goes to Welcome and no editor opens.
        assertEquals(WelcomeActivity.class.getName(), next[0].getComponent().getClassName());

        CommonMethods.saveBooleanPreferences(app(), "KeyRememberMe", true);
        SplashActivity s2 = start(SplashActivity.class, share);
        waitFor(() -> (next[0] = nextStarted(s2)) != null);
        assertEquals(PostActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Rivers of the north", next[0].getStringExtra("post_title"));
        // "describtion" is the extra key as the editor reads it.
        assertEquals("Worth a read: " + page, next[0].getStringExtra("describtion"));
        // The splash starts two intents, the editor and then Home, and finishes itself.
        assertEquals(HomeActivity.class.getName(), nextStarted(s2).getComponent().getClassName());   // Home is left under the editor
        assertTrue(s2.isFinishing());

        Uri image = Uri.fromFile(photo());
        SplashActivity s3 = start(SplashActivity.class, new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, image));
        // The two intents are accepted in either order.
        Intent a = nextStarted(s3), b = nextStarted(s3);
        Intent editor = PostActivity.class.getName().equals(a.getComponent().getClassName()) ? a : b;
        assertEquals(HomeActivity.class.getName(), (editor == a ? b : a).getComponent().getClassName());
        // The editor gets the image as text: "Image UrI:" followed by the Uri.
        assertEquals("Image UrI:" + image, editor.getStringExtra("image"));
        PostActivity post = start(PostActivity.class, editor);   // the editor shows the shared picture
        // The check waits until the editor shows a picture other than the add placeholder,
        // ic_menu_add, which it shows when no image is set.
        waitFor(() -> ((ImageView) view(post, "imageadded")).getDrawable() != null
                && shadowOf(((ImageView) view(post, "imageadded")).getDrawable()).getCreatedFromResId() != android.R.drawable.ic_menu_add);
    }

    @Test
    public void googleSignInGoesOnToThePenNameWithTheAccountsNames() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, "social_google");
        // The Google sign-in screen is started for a result; the test answers that request itself.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertNotNull(signIn);
        // the host's part: Google's sign-in screen answers with the chosen account
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-4711\",\"tokenId\":\"id-token-4711\",\"email\":\"lena.g@mail.example\","
                + "\"givenName\":\"Lena\",\"familyName\":\"Gray\",\"displayName\":\"Lena Gray\",\"expirationTime\":4102444800,"
                + "\"obfuscatedIdentifier\":\"g-4711\",\"grantedScopes\":[\"email\",\"profile\"]}");
        // The result intent carries the account under "googleSignInAccount".
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen(login)) != null);
        assertEquals(PenName.class.getName(), next[0].getComponent().getClassName());
        PenName pen = start(PenName.class, next[0]);
        // The full name comes from the account's display name, and the e-mail field from its
        // address.
        assertEquals("Lena Gray", ((TextView) view(pen, "penname_fullname")).getText().toString());
        assertEquals("lena.g@mail.example", ((TextView) view(pen, "edit_emailId")).getText().toString());
    }

    @Test
    public void facebookSignInOfANewUserGoesOnToThePenName() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, "social_facebook");
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // The Facebook login activity is started for a result.
        assertEquals("com.facebook.FacebookActivity", signIn.intent.getComponent().getClassName());
        // the host's part: the Facebook app logs the account in; the SDK then asks the Graph API for "me"
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, AppLauncher.facebookLogin(signIn.intent, "fb.reader@mail.example"));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen(login)) != null);
        assertEquals(PenName.class.getName(), next[0].getComponent().getClassName());
        PenName pen = start(PenName.class, next[0]);
        assertEquals("fb.reader@mail.example", ((TextView) view(pen, "edit_emailId")).getText().toString());
        // The pen-name field stays empty for a Facebook account.
        assertEquals("", ((TextView) view(pen, "penname_name")).getText().toString());   // no handle to propose
    }

    @Test
    public void inviteCodeIsCheckedBeforeThePenName() {
        // An invite code is "TH" followed by the inviting user's id, as the second half of the
        // test uses it.
        String inviter = author("inviting_writer");
        Activity_Optional_InviteCode invite = start(Activity_Optional_InviteCode.class, null);
        type(invite, "txt_inviteCode", "NOPE42");
        // Once a code is typed, the button reads NEXT.
        assertEquals("NEXT", ((TextView) view(invite, "btn_done")).getText().toString());
        click(invite, "btn_done");
        // An unknown code is cleared from the field and reported in an alert; no screen is
        // started.
        waitFor(() -> ((TextView) view(invite, "txt_inviteCode")).getText().length() == 0);
        assertEquals("Please enter a valid Invite Code", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(nextStarted(invite));

        type(invite, "txt_inviteCode", "TH" + inviter);
        click(invite, "btn_done");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(invite)) != null);
        assertEquals(PenName.class.getName(), next[0].getComponent().getClassName());
        // A valid code is passed on to the pen-name screen as the "inviteCode" extra.
        assertEquals("TH" + inviter, next[0].getStringExtra("inviteCode"));
    }

    /** A writer with one post, made through the server's own calls (the recommendations list writers who post). */
    private static String author(String pen) {
        // The address is derived from the pen name, so each writer gets its own address; the pen
        // name is sent with a leading "@".
        String reg = call("https://api.example/prodapi/api/User/v2/RegisterUser", "0",
                "{\"FirstName\":\"Sam\",\"LastName\":\"Teller\",\"PenName\":\"@" + pen + "\",\"EmailID\":\"" + pen + "@mail.example\",\"SourceName\":\"Application\"}");
        String id = new JsonParser().parse(reg).getAsJsonObject().getAsJsonObject("responseData").get("UserID").getAsString();
        // One post is made for the writer so the recommendations, which list writers who post,
        // include them.
        post(id, "A first story");
        return id;
    }

    /** A post by that user; returns its share link. */
    private static String post(String userId, String title) {
        // createthinkly answers with the post's share link, ShareUrl, under responseData.
        String res = call("https://api.app.example/api/Thinkly/createthinkly", userId, "{\"UserID\":" + userId + ",\"Title\":\"" + title + "\",\"Description\":\"Once upon a time\"}");
        return new JsonParser().parse(res).getAsJsonObject().getAsJsonObject("responseData").get("ShareUrl").getAsString();
    }

    private static String call(String url, String userId, String json) {
        app();
        // Each request is a JSON POST with a UserID header naming the user it acts as, and a
        // DeviceID header.
        Request req = new Request.Builder().url(url).header("UserID", userId).header("DeviceID", "test")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The response is closed by try-with-resources once its body has been read; a network
        // failure turns into an AssertionError, which fails the test.
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Any network error yields -1 instead of throwing, so a waitFor that calls get keeps polling.
     */
    private static int get(String url) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.code();
        } catch (IOException e) {
            return -1;
        }
    }

    private static File photo() {
        try {
            // The same cache file, me.jpg, is overwritten on every call: an 8x8 blue picture saved
            // as JPEG at quality 90.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.BLUE);
            try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
            return f;
        } catch (Exception e) { throw new AssertionError(e); }
    }

    @Test
    public void anEmailSignUpKeepsNoPasswordOnTheDevice() {
        LoginActivity login = start(LoginActivity.class, null);
        // A sticky event stays on the bus, so the screen receives the switch to the sign-up tab
        // whenever it subscribes.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.me.digicita.EventBus.SwitchLoginTabs(0));   // the sign-in screen's sign-up link
        // idle runs the main looper so the switch is applied before the clicks.
        idle();
        click(login, "social_email");
        type(login, "et_signup_firstname", "Mia Stone");
        type(login, "et_user_signup_email_id", "mia.stone@mail.example");
        type(login, "et_user_signup_password", "river77");
        click(login, "btn_login_sign_up");
        DatabaseHandler db = new DatabaseHandler(app());
        // The sign-up is kept as a temporary profile; the test waits until it holds the address.
        waitFor(() -> "mia.stone@mail.example".equals(db.getTemporaryProfileData().getS_EmailID()));
        // Only the first word of the typed full name is kept as the first name.
        assertEquals("Mia", db.getTemporaryProfileData().getS_FirstName());
        // The password field of the temporary profile is stored as an empty string.
        assertEquals("", db.getTemporaryProfileData().getPassword());
    }

    @Test
    public void leavingTheResetScreenBeforeTheResetAnswersShowsNoDialog() {
        PostForgotPassword p = start(PostForgotPassword.class, new Intent(app(), PostForgotPassword.class).putExtra("EmailId", "reader@mail.example"));
        // The reset request is sent, and the screen is left before its answer arrives.
        view(p, "btn_reset_password").performClick();   // the answer comes later, on the main thread
        view(p, "btn_back").performClick();
        idle();
        assertTrue(p.isFinishing());
        // No dialog is shown after the screen is left.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theInterestScreensSubcategoryPanelShowsTheFetchedSubcategories() {
        // This is the onboarding InterestActivity under Startup, a different class from the
        // pen-name flow's InterestActivity.
        com.me.digicita.thinkly.Startup.InterestActivity a = pickInterests("Books", "Music");
        click(a, "btnOK");
        android.widget.LinearLayout panel = view(a, "lnlContainer1");
        // The subcategory panel fills once they are fetched; the test waits for its first child.
        waitFor(() -> panel.getChildCount() > 0);
        assertTrue(textIn(panel, "Books"));
        assertTrue(textIn(panel, "Music"));
    }

    @Test
    public void theSubinterestScreenShowsTheSubcategoriesOfTheChosenInterests() {
        pickInterests("Books", "Music");
        com.me.digicita.thinkly.Startup.SubInterestActivity a = start(com.me.digicita.thinkly.Startup.SubInterestActivity.class, null);
        android.widget.LinearLayout blocks = view(a, "lnlContainer");
        // Books and Music both come under one block, titled Arts.
        waitFor(() -> blocks.getChildCount() == 1);
        assertEquals("Arts", ((TextView) blocks.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(textIn(blocks.getChildAt(0), "Books"));
        assertTrue(textIn(blocks.getChildAt(0), "Music"));
    }

    /** The onboarding interest screen with those interests tapped on its first panel. */
    private static com.me.digicita.thinkly.Startup.InterestActivity pickInterests(String... names) {
        // Names that match no tag are passed over without any error.
        com.me.digicita.thinkly.Startup.InterestActivity a = start(com.me.digicita.thinkly.Startup.InterestActivity.class, null);
        android.view.ViewGroup tags = view(a, "tag_group");
        // The tags are loaded after start; the wait ends when the first name asked for is shown.
        waitFor(() -> textIn(tags, names[0]));
        for (String name : names)
            for (int i = 0; i < tags.getChildCount(); i++)
                if (name.equals(((TextView) tags.getChildAt(i)).getText().toString())) tags.getChildAt(i).performClick();
        // Each matching tag is clicked once; idle lets the clicks take effect before the screen is
        // returned.
        idle();
        return a;
    }

    private static boolean textIn(View v, String text) {
        // A depth-first search for an exact text match in a TextView anywhere under the view.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (textIn(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void anUnfinishedSignUpWhosePenNameIsTakenMeanwhileIsToldAndStays() {
        call("https://api.example/prodapi/api/User/v2/RegisterUser", "0",
                "{\"FirstName\":\"Tom\",\"LastName\":\"Halfway\",\"EmailID\":\"tom@mail.example\",\"SourceName\":\"Application\"}");
        InterestActivity interests = penNameFilledIn("tom@mail.example", "Tom Halfway", "tom_writes");
        // The pen name is taken by another user after the pen-name screen accepted it but before
        // the interests screen registers.
        author("tom_writes");   // someone else signs up with that pen name first
        RecyclerView cats = view(interests, "pen_recycler");
        waitFor(() -> cats.getChildCount() >= 1);
        cats.getChildAt(0).findViewById(R.id.card_view_interest).performClick();
        click(interests, "btn_next");
        // Registration fails with a toast; the progress dialog is closed and the user stays on the
        // interests screen.
        waitFor(() -> "User registration failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextScreen(interests));
    }
}
