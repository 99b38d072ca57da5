/*
 * Tests CommonMethods under Robolectric on the app's real preferences, database and activity
 * starts. route() runs routeCheckedUser from a freshly set-up screen and reads back the one
 * activity it started. The other tests check how getPreferences reads a key, how time gaps are
 * counted, how stored app configuration is split and read, and what a GoogleBilling purchase
 * reports. In getPreferences, the third argument picks the type read: 0 gives a Boolean and 2 a
 * String, as the assertions show.
 */
package com.me.digicita.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.ICommonConstats;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Models.ThinklyContentTypesConfig;
import com.me.digicita.Models.Thinklytypearray;
import com.me.digicita.Retro.GeneralResponseModel;
import com.me.digicita.Utilities.GoogleBilling;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.PenName.PenName;
import com.me.digicita.thinkly.Startup.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Rules of CommonMethods that the jobs rest on: where sign-in sends a new, a known and a
 * several-account user; the preferences both preference APIs share; the staleness units of the
 * cached feeds; the app configuration the new-post sheet reads; and that no purchase goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest {

    /**
     * Gson's toJson turns data into a quoted JSON string, so responseData carries the raw text: ""
     * becomes "\"\"", and the account JSON stays one escaped string. The code is pasted in
     * unescaped, so it must contain no quote.
     */
    private static GeneralResponseModel reply(String code, String data) {
        return new Gson().fromJson("{\"responseCode\":\"" + code + "\",\"responseMessage\":\"\",\"responseData\":"
                + new Gson().toJson(data) + "}", GeneralResponseModel.class);
    }

    /**
     * Only the source name and address vary between cases. The later assertion reads "ashar" under
     * the extra named after the source, for example "Twitter".
     */
    private static MProfile signedIn(String source, String email) {
        return CommonMethods.addTempUserData(source, "Asha", "Rao", "Asha Rao", "pw", email, "", "ashar", "", "", "");
    }

    /** Routes one CheckUser answer from a live screen and returns the screen it opened, if any. */
    private static Intent route(String code, String data, MProfile user) {
        // setup() takes the screen through create, start and resume, so routing acts on a live
        // activity. A new screen per call means getNextStartedActivity sees only this call's
        // start, and it is null when nothing started.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CommonMethods.routeCheckedUser(screen, reply(code, data), user, "SignInFragment", new DatabaseHandler(screen));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void checkNewUserSendsNewUsersToPenNameKnownUsersHomeAndSeveralAccountsToThePicker() {
        Application app = RuntimeEnvironment.getApplication();
        // A separate handler on the application context; the assertions read back through it what
        // routing stored.
        DatabaseHandler db = new DatabaseHandler(app);

        // No record: a new user keeps the temporary profile and picks a pen name.
        Intent next = route("02", "", signedIn("Twitter", "new@mail.example"));
        // Code "02" opens PenName, keeps the temporary profile with its source, and leaves
        // remember-me false.
        assertEquals(PenName.class.getName(), next.getComponent().getClassName());
        assertEquals("ashar", next.getStringExtra("Twitter"));
        assertEquals("Twitter", db.getTemporaryProfileData().getS_SourceName());
        assertEquals(Boolean.FALSE, CommonMethods.getPreferences(app, "KeyRememberMe", 0));

        // One known account: signed in, remembered, home.
        String known = "{\"UserDetails\":[{\"UserID\":\"42\",\"FirstName\":\"Asha\",\"LastName\":\"Rao\",\"PenName\":\"@asha\","
                + "\"EmailID\":\"asha@mail.example\",\"UserImage\":\"\",\"Channel\":\"3\",\"SourceName\":\"GPlus\","
                + "\"IsPartialProfile\":false}],\"IsNewUser\":false}";
        // Code "00" with one UserDetails entry stores UserID 42 as the profile. It sets
        // remember-me and saves Channel "3" under ChannelIDCommunityId.
        next = route("00", known, signedIn("GPlus", "asha@mail.example"));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", db.getProfileData().getPk_UserId());
        assertEquals(Boolean.TRUE, CommonMethods.getPreferences(app, "KeyRememberMe", 0));
        assertEquals("3", CommonMethods.getPreferences(app, "ChannelIDCommunityId", 2));

        // Several accounts on one address: the account picker gets the server's list.
        String several = "{\"UserDetails\":[{\"UserID\":\"42\"},{\"UserID\":\"43\"}],\"IsNewUser\":false}";
        // Code "01" hands the picker the response data string unchanged.
        next = route("01", several, signedIn("Application", "asha@mail.example"));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(several, next.getStringExtra("MULTIPLE_USER_DATA"));

        // A refused address goes nowhere.
        assertNull(route("10", "", signedIn("Application", "not-an-address")));
    }

    @Test
    public void preferencesAreSharedByBothApisAndUnsavedFlagsReadFalseAndUnsavedTextEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        // Keys never saved read as FALSE with selector 0 and as "" with selector 2.
        assertEquals(Boolean.FALSE, CommonMethods.getPreferences(app, "KeyRememberMe", 0));
        assertEquals("", CommonMethods.getPreferences(app, "channelname", 2));

        CommonMethods.saveBooleanPreferences(app, "KeyRememberMe", true);
        CommonMethods.saveStringPreferences(app, "channelname", "Thinkly");
        // A value written through SharedPreferenceStore is read through getPreferences, and the
        // reverse at the next assertions, so both APIs use the same store.
        SharedPreferenceStore.storeValue(app, "Firebaseregtoken", "key-1");
        assertEquals(Boolean.TRUE, CommonMethods.getPreferences(app, "KeyRememberMe", 0));
        assertEquals("Thinkly", CommonMethods.getPreferences(app, "channelname", 2));
        assertEquals("key-1", CommonMethods.getPreferences(app, "Firebaseregtoken", 2));
        assertEquals("Thinkly", SharedPreferenceStore.getValue(app, "channelname", ""));
        // A key saved as a boolean reads "" with selector 2: the selector must match the type
        // saved.
        assertEquals("", CommonMethods.getPreferences(app, "KeyRememberMe", 2));

        CommonMethods.removeStringSharedPref(app, "channelname", true);
        assertEquals("", CommonMethods.getPreferences(app, "channelname", 2));
    }

    @Test
    public void cachesAgeInWholeHoursAndInterestsInWholeDays() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        // 10:00 to 12:59:59 is 2 h 59 min 59 s, which gives 2, so partial hours are dropped;
        // exactly 13:00 gives 3.
        assertEquals(2, CommonMethods.getTimeDifference(f.parse("2024-01-01T10:00:00"), f.parse("2024-01-01T12:59:59")));
        assertEquals(3, CommonMethods.getTimeDifference(f.parse("2024-01-01T10:00:00"), f.parse("2024-01-01T13:00:00")));
        // 9 days 23:59:59 gives 9 and exactly ten days gives 10, so days are whole days too.
        assertEquals(9, CommonMethods.getDateDifference(f.parse("2024-01-01T10:00:00"), f.parse("2024-01-11T09:59:59")));
        assertEquals(10, CommonMethods.getDateDifference(f.parse("2024-01-01T10:00:00"), f.parse("2024-01-11T10:00:00")));
        // getCurrentDate must match this pattern; otherwise parse throws ParseException and the
        // test fails.
        f.parse(CommonMethods.getCurrentDate());
    }

    @Test
    public void appConfigurationDecidesWhichPostTypesMayBeCreated() {
        Application app = RuntimeEnvironment.getApplication();
        // "Yes" and "No" become true and false in getIsallowed. allowIndividualPost reads back
        // under key "Y", and suggestedUserPubs keeps its JSON under SUGGESTED_USER_PUBS.
        CommonMethods.storeAppConfiguration(app, "{\"allowIndividualPost\":\"No\",\"suggestedUserPubs\":{\"displayEntity\":\"U\"},"
                + "\"thinklyContentTypesConfig\":[{\"contentType\":\"C\",\"allowedToCreate\":\"Yes\"},"
                + "{\"contentType\":\"V\",\"allowedToCreate\":\"No\"}]}");
        // The list keeps the server's order: index 0 is C and index 1 is V.
        Thinklytypearray types = new Gson().fromJson(SharedPreferenceStore.getValue(app, "ThinklyContentTypesConfig", ""), Thinklytypearray.class);
        ThinklyContentTypesConfig post = types.getThinklyContentTypesConfigs().get(0);
        ThinklyContentTypesConfig video = types.getThinklyContentTypesConfigs().get(1);
        assertEquals("C", post.getContentType());
        assertTrue(post.getIsallowed());
        assertFalse(video.getIsallowed());
        assertEquals("No", CommonMethods.getPreferences(app, "Y", 2));
        assertTrue(SharedPreferenceStore.getValue(app, "SUGGESTED_USER_PUBS", "").contains("\"U\""));
    }

    @Test
    public void aPurchaseWithoutTheStoreFailsAndPaysNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleBilling billing = new GoogleBilling(activity);
        // Lets work that GoogleBilling posted to the main looper run before the purchase is asked
        // for.
        ShadowLooper.idleMainLooper();
        // A one-element array because the anonymous callback can only capture effectively final
        // locals.
        final String[] outcome = {""};
        billing.purchaseStars(activity, ICommonConstats.BUY_ONE_STAR_ID, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                outcome[0] = "paid";
            }

            @Override
            public void onFailed(Object result) {
                outcome[0] = "failed";
            }

            @Override
            public void onException(Object result) {
                outcome[0] = "exception";
            }
        });
        // The outcome arrives through the main looper; without idling, outcome would still be "".
        ShadowLooper.idleMainLooper();
        // With no store service under Robolectric, the purchase must end in onFailed, never
        // onSuccess or onException.
        assertEquals("failed", outcome[0]);
        billing.destroy();
    }
}
