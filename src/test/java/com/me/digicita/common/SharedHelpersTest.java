/*
 * Tests the shared helpers under Robolectric. They cover typed preference reads and writes, and
 * the paging listener driven through a layout manager whose row counts the test sets. They also
 * cover upload replies for a present and an absent file, and the HTTPS client for web-service
 * calls. The last test checks which thread Retrofit uses for its callbacks. The network tests call
 * StandInServer.startOnce() before any request.
 */
package com.me.digicita.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Utilities.ConnectionHandiler;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.thinkly.StandInServer;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

/**
 * Rules of the shared helpers that the jobs rest on: the typed preference store, endless paging of
 * the feeds, the upload replies that the upload tasks sort by, the HTTPS client of the legacy
 * web-service calls, and the Retrofit client whose callbacks update the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    /** A layout manager that reports a list of `count` rows with `lastVisible` the last row on screen. */
    private static class FakeLayoutManager extends LinearLayoutManager {
        int count;
        int lastVisible;

        FakeLayoutManager(Context context) {
            super(context);
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int findLastVisibleItemPosition() {
            return lastVisible;
        }

        @Override
        public int findFirstCompletelyVisibleItemPosition() {
            // Models five rows on screen. lastVisible 2 gives 0, so atFirstPosition gets true;
            // lastVisible 7 gives 3, so it gets false.
            return lastVisible < 5 ? 0 : lastVisible - 4;
        }
    }

    @Test
    public void preferencesKeepEachTypeAndFallBackToTheDefault() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The overload is chosen by the value's type (String, boolean, int), and each is read back
        // with a default of the same type.
        SharedPreferenceStore.storeValue(ctx, "userEmailID", "a@b.example");
        SharedPreferenceStore.storeValue(ctx, "KEY_recomededpubSelected", true);
        SharedPreferenceStore.storeValue(ctx, "fontSize", 18);
        assertEquals("a@b.example", SharedPreferenceStore.getValue(ctx, "userEmailID", ""));
        assertTrue(SharedPreferenceStore.getValue(ctx, "KEY_recomededpubSelected", false));
        assertEquals(18, SharedPreferenceStore.getValue(ctx, "fontSize", 14));

        SharedPreferenceStore.deleteValue(ctx, "userEmailID");
        // After deleteValue the default comes back, the same as for a key never stored.
        assertEquals("", SharedPreferenceStore.getValue(ctx, "userEmailID", ""));
        assertEquals(14, SharedPreferenceStore.getValue(ctx, "neverStored", 14));
    }

    @Test
    public void endlessScrollAsksOncePerPageNearTheEndAndAgainAfterReset() {
        Context ctx = RuntimeEnvironment.getApplication();
        FakeLayoutManager lm = new FakeLayoutManager(ctx);
        final List<Integer> loads = new ArrayList<>();
        final List<Boolean> atTop = new ArrayList<>();
        EndlessRecyclerViewScrollListenerGithub listener = new EndlessRecyclerViewScrollListenerGithub(lm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loads.add(totalItemsCount);
            }

            @Override
            public void atFirstPosition(Boolean isFirstPositionVisible) {
                atTop.add(isFirstPositionVisible);
            }
        };
        RecyclerView view = new RecyclerView(ctx);

        lm.count = 10;
        lm.lastVisible = 2;
        // Row 2 of 10 is far enough from the end that no load is asked for.
        listener.onScrolled(view, 0, 10);   // first page shown, far from the end
        assertTrue(loads.isEmpty());
        assertTrue(atTop.get(0));

        lm.lastVisible = 7;
        // Row 7 of 10 asks once, passing the 10 rows loaded. The repeat call with an unchanged
        // count asks nothing more.
        listener.onScrolled(view, 0, 10);   // near the end: ask once, with the count loaded
        listener.onScrolled(view, 0, 10);   // still loading: no second request
        assertEquals(1, loads.size());
        assertEquals(10, (int) loads.get(0));
        assertFalse(atTop.get(atTop.size() - 1));

        lm.count = 20;
        lm.lastVisible = 17;
        // Once the count grows to 20, row 17 asks again with 20.
        listener.onScrolled(view, 0, 10);   // the page arrived, the end is near again
        assertEquals(2, loads.size());
        assertEquals(20, (int) loads.get(1));

        // resetState lets the same 10-row count trigger a load again; two scroll calls still make
        // only one request.
        listener.resetState();             // a fresh first page
        lm.count = 10;
        lm.lastVisible = 7;
        listener.onScrolled(view, 0, 10);
        listener.onScrolled(view, 0, 10);
        assertEquals(3, loads.size());
        assertEquals(10, (int) loads.get(2));
    }

    @Test
    public void uploadRepliesCompleteForAFileAndDoesNotExistForNone() throws Exception {
        StandInServer.startOnce();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "07_1700000000000_.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        out.close();

        // An existing file gives a reply beginning "File Upload Complete.". A missing path gives
        // exactly "Source File Does not exist".
        assertTrue(ImageUpload.uploadFile(file.getAbsolutePath()).startsWith("File Upload Complete."));
        assertEquals("Source File Does not exist", ImageUpload.uploadFile(new File(file.getParent(), "missing.jpg").getAbsolutePath()));
    }

    @Test
    public void legacyWebServiceClientReachesTheServerOverTls() throws Exception {
        StandInServer.startOnce();
        HttpResponse response = ConnectionHandiler.getClient().execute(
                new HttpGet("https://storage.appsite.example/configsettings/AppConfiguration_android.json"));
        // Besides status 200, the body must contain the configuration key, so an empty success
        // fails.
        assertEquals(200, response.getStatusLine().getStatusCode());
        assertTrue(EntityUtils.toString(response.getEntity()).contains("thinklyContentTypesConfig"));
    }

    /**
     * The path is relative, so it resolves against the base URL, which Retrofit requires to end in
     * "/".
     */
    interface AppConfiguration {
        @GET("configsettings/AppConfiguration_android.json")
        Call<JsonObject> get();
    }

    @Test
    public void retrofitRepliesArriveOnTheMainThread() throws Exception {
        StandInServer.startOnce();
        // One-element holders the callback writes; null in onMain means no callback has run yet.
        final Boolean[] onMain = {null};
        final JsonObject[] body = {null};
        APIClient.getClient("https://storage.appsite.example/").create(AppConfiguration.class).get().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                body[0] = response.body();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        // Polls for up to 15 s, idling the main looper every 20 ms. Robolectric runs work posted
        // to the main thread only when it is idled, so the callback would otherwise never run.
        long end = System.currentTimeMillis() + 15000;
        while (onMain[0] == null && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails both when the callback ran on another thread and when none came within the time
        // limit.
        assertEquals(Boolean.TRUE, onMain[0]);
        // After onFailure the body stays null, and this line throws a NullPointerException.
        assertTrue(body[0].has("thinklyContentTypesConfig"));
    }
}
