package com.me.digicita.thinkly;

import static com.me.digicita.thinkly.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.me.digicita.thinkly.PenName.InterestActivity;
import org.robolectric.RuntimeEnvironment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.activity.RecommendedPublicationActivity;

import java.io.IOException;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.google.firebase.auth.FirebaseAuth;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.Onboarding.WelcomeActivity;
import com.me.digicita.thinkly.PenName.PenName;
import com.me.digicita.thinkly.Startup.LoginActivity;
import com.me.digicita.thinkly.Startup.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Issue 11: start and routing, sign-in, invite code, pen name, interests, recommendations. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /** Splash waits a second, then routes by the remembered sign-in. */
    private static Intent routeFromSplash(Intent launch) {
        SplashActivity s = start(SplashActivity.class, launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return nextStarted(s);
    }

    @Test
    public void startRoutesBySignInAndWelcomeLeadsToLogin() {
        Intent next = routeFromSplash(null);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        WelcomeActivity w = start(WelcomeActivity.class, next);
        click(w, "btn_newUser");
        assertEquals(LoginActivity.class.getName(), nextStarted(w).getComponent().getClassName());

        CommonMethods.saveBooleanPreferences(app(), "KeyRememberMe", true);
        next = routeFromSplash(new Intent(app(), SplashActivity.class).putExtra("notification", "n1"));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getBundleExtra(HomeActivity.NOTIFICATION_BUNDLE));
    }

    @Test
    public void emailLinkSignsInANewUserOnToThePenName() {
        String writer = author("story_teller");
        WelcomeActivity w = start(WelcomeActivity.class, routeFromSplash(null));
        click(w, "btn_alreadyhave");
        LoginActivity login = start(LoginActivity.class, nextStarted(w));
        type(login, "et_login_user_id", "");
        click(login, "btn_login_sign_in");
        assertEquals("Enter Email ID", ((TextView) view(login, "et_login_user_id")).getError().toString());
        type(login, "et_login_user_id", "not-an-address");
        click(login, "btn_login_sign_in");
        assertEquals("Enter valid Email ID", ShadowToast.getTextOfLatestToast());

        type(login, "et_login_user_id", "new.writer@mail.example");
        click(login, "btn_login_sign_in");
        assertEquals("new.writer@mail.example", ((TextView) view(login, "email_id")).getText().toString());
        String link = FirebaseAuth.getInstance().getLastEmailLink("new.writer@mail.example");
        assertNotNull(link);

        SplashActivity s = start(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(s)) != null);
        assertEquals(PenName.class.getName(), next[0].getComponent().getClassName());

        // pen name and photo
        PenName pen = start(PenName.class, next[0]);
        type(pen, "penname_name", "writer_one");
        type(pen, "penname_fullname", "Ana Writer");
        click(pen, "pen_next");
        assertEquals("Share something about yourself", ((TextView) view(pen, "etxt_aboutus")).getError().toString());
        type(pen, "etxt_aboutus", "I write short stories");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(pen, "add_profile_picture");
        Intent picker = shadowOf(pen).getNextStartedActivityForResult().intent;
        nextStarted(pen);
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo()));
        shadowOf(pen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked));
        waitFor(() -> ((ImageView) view(pen, "img_imageview")).getDrawable() != null);
        click(pen, "pen_next");
        waitFor(() -> (next[0] = nextStarted(pen)) != null);
        assertEquals(InterestActivity.class.getName(), next[0].getComponent().getClassName());

        // interests: none picked is refused, then two picked register the user
        InterestActivity interests = start(InterestActivity.class, next[0]);
        RecyclerView cats = view(interests, "pen_recycler");
        waitFor(() -> cats.getChildCount() >= 2);
        click(interests, "btn_next");
        assertNull(nextStarted(interests));
        cats.getChildAt(0).findViewById(R.id.card_view_interest).performClick();
        cats.getChildAt(1).findViewById(R.id.card_view_interest).performClick();
        click(interests, "btn_next");
        waitFor(() -> (next[0] = nextStarted(interests)) != null);
        assertEquals(RecommendedPublicationActivity.class.getName(), next[0].getComponent().getClassName());
        DatabaseHandler db = new DatabaseHandler(app());
        assertEquals("@writer_one", db.getProfileData().getPenName());
        assertEquals("Application", db.getProfileData().getS_SourceName());
        assertTrue((Boolean) CommonMethods.getPreferences(app(), "KeyRememberMe", 0));

        // follow the recommended writers, then home
        RecommendedPublicationActivity rec = start(RecommendedPublicationActivity.class, next[0]);
        RecyclerView authors = view(rec, "authorlist");
        waitFor(() -> authors.getChildCount() >= 1);
        assertEquals("story_teller .", ((TextView) authors.getChildAt(0).findViewById(R.id.pubname)).getText().toString());
        authors.getChildAt(0).performClick();
        click(rec, "subscribe");
        waitFor(() -> "Let’s get started".contentEquals(((TextView) view(rec, "subtxt")).getText()));
        click(rec, "subscribe");
        assertEquals(HomeActivity.class.getName(), nextStarted(rec).getComponent().getClassName());
        String me = db.getProfileData().getPk_UserId();
        assertTrue(call("https://api.digest.example/api/User/GetVerifiedAuthors", me, "{\"UserID\":" + me + ",\"StartIndex\":0,\"EndIndex\":10}")
                .contains("\"isFollowed\":true"));
    }

    /** A writer with one post, made through the server's own calls (the recommendations list writers who post). */
    private static String author(String pen) {
        String reg = call("https://api.example/prodapi/api/User/v2/RegisterUser", "0",
                "{\"FirstName\":\"Sam\",\"LastName\":\"Teller\",\"PenName\":\"@" + pen + "\",\"EmailID\":\"" + pen + "@mail.example\",\"SourceName\":\"Application\"}");
        String id = new JsonParser().parse(reg).getAsJsonObject().getAsJsonObject("responseData").get("UserID").getAsString();
        call("https://api.app.example/api/Thinkly/createthinkly", id, "{\"UserID\":" + id + ",\"Title\":\"A first story\",\"Description\":\"Once upon a time\"}");
        return id;
    }

    private static String call(String url, String userId, String json) {
        app();
        Request req = new Request.Builder().url(url).header("UserID", userId).header("DeviceID", "test")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static File photo() {
        try {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.BLUE);
            try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
            return f;
        } catch (Exception e) { throw new AssertionError(e); }
    }
}
