/*
 * Checks the app's SoundCloud client against the stub server. It covers the token grant made on
 * first launch and stored, the paged list in rv_audio, reuse and refresh of a stored token, and
 * failures. server.grants records every token issued, so each test counts grants from the size it
 * had when that test began. fetch turns the callback of getTracks into a return value by
 * collecting results into a list and waiting until that list fills.
 */
package com.zallavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallavan.api.SoundCloudApiCallback;
import com.zallavan.api.SoundCloudApiClient;
import com.zallavan.api.SoundCloudAuthStateStore;
import com.zallavan.model.SoundCloudAuthState;
import com.zallavan.model.SoundCloudTrackCollection;
import com.zallavan.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.HttpException;

public class SoundCloudApiTest extends AppTestBase {

    @Test
    public void firstPageIsListedWithANewStoredToken() throws Exception {
        int grants = server.grants.size();
        long before = System.currentTimeMillis();
        MainActivity main = launchMain();

        assertEquals(List.of("client_credentials"), server.grants.subList(grants, server.grants.size()));
        SoundCloudAuthState stored = new SoundCloudAuthStateStore(app).getAuthStateSync();
        assertFalse(stored.getAccessToken().isEmpty());
        assertFalse(stored.getRefreshToken().isEmpty());
        long expiry = stored.getExpiresAt().getTime() - before;
        // The server's expires_in is 3600 s, so the expiry must lie one hour after the launch
        // began; the 10 s margin allows for the time the launch took.
        assertTrue(expiry >= 3_600_000 && expiry < 3_610_000);

        RecyclerView list = main.findViewById(R.id.rv_audio);
        // The first page holds 10 tracks, the server's default page size.
        assertEquals(10, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Midnight Drive", ((TextView) row.findViewById(R.id.title_audio)).getText().toString());
        assertEquals("00:25:06", ((TextView) row.findViewById(R.id.time_audio)).getText().toString());
        assertEquals("157", ((TextView) row.findViewById(R.id.like_audio)).getText().toString());
        // Artwork loads off the main thread, so the row's image is waited for rather than
        // asserted.
        waitFor(() -> ((ImageView) row.findViewById(R.id.img_audio)).getDrawable() != null);
    }

    @Test
    public void scrollingLoadsTheNextPagesUntilTheLast() {
        int grants = server.grants.size();
        RecyclerView list = launchMain().findViewById(R.id.rv_audio);
        // Each scroll to the last row loads one more page: from 10 to 20, then to 25 once the last
        // page of only 5 arrives.
        for (int size : new int[]{20, 25}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor(() -> list.getAdapter().getItemCount() == size);
        }
        // After the last page, whose next_href is null, scrolling back and down again must fetch
        // nothing more, and one token served every page.
        list.scrollToPosition(0);
        idle();
        list.scrollToPosition(24);
        idle();
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals(1, server.grants.size() - grants);
    }

    @Test
    public void storedTokenIsReusedOrRefreshed() throws Exception {
        int grants = server.grants.size();
        fetch(App.soundCloudApiClient());
        fetch(App.soundCloudApiClient());
        // Two fetches while the stored token is still valid make only one grant.
        assertEquals(1, server.grants.size() - grants);

        SoundCloudAuthState valid = new SoundCloudAuthStateStore(app).getAuthStateSync();
        // Date(0) marks the stored token as expired, so the client has to refresh it with the
        // refresh token it holds, which the server still accepts.
        TestStoreKt.saveAuthState(app, new SoundCloudAuthState(new Date(0), valid.getAccessToken(), valid.getRefreshToken()));
        assertEquals(10, fetch(App.soundCloudApiClient()).getCollection().size());
        assertEquals("refresh_token", server.grants.get(server.grants.size() - 1));

        // The server never issued these tokens, so the refresh is refused with 400 and the client
        // falls back to a client_credentials grant.
        TestStoreKt.saveAuthState(app, new SoundCloudAuthState(new Date(0), "old", "refused"));
        assertEquals(10, fetch(App.soundCloudApiClient()).getCollection().size());
        assertEquals("client_credentials", server.grants.get(server.grants.size() - 1));
    }

    @Test
    public void failedRequestIsLoggedAndLeavesTheList() {
        // The stored date is still in the future, so the client sends this token without
        // refreshing, and the server answers 401 because it never issued it.
        TestStoreKt.saveAuthState(app, new SoundCloudAuthState(new Date(System.currentTimeMillis() + 60_000), "unknown", "r"));
        saveName("Ana");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !ShadowLog.getLogsForTag("ZallaVan").isEmpty());
        // The failure is logged under the ZallaVan tag with the HttpException, while the list
        // stays empty and the loading spinner stays visible.
        assertEquals(401, ((HttpException) ShadowLog.getLogsForTag("ZallaVan").get(0).throwable).code());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_audio)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.progress_bar).getVisibility());

        // The client reads its base URL from this property when constructed, so the property is
        // set only for this construction and restored at once for the tests that follow.
        System.setProperty("soundcloud.api.url", "http://127.0.0.1:9/");
        SoundCloudApiClient unreachable = new SoundCloudApiClient(app);
        System.setProperty("soundcloud.api.url", server.url);
        List<Throwable> errors = new ArrayList<>();
        unreachable.getTracks(null, callback(new ArrayList<>(), errors));
        waitFor(() -> !errors.isEmpty());
        // A failed connection reaches onError as an IOException rather than as an HTTP error.
        assertTrue(errors.get(0) instanceof java.io.IOException);
    }

    private static SoundCloudTrackCollection fetch(SoundCloudApiClient client) {
        List<SoundCloudTrackCollection> results = new ArrayList<>();
        // Errors go to a list that is thrown away, so a failing fetch leaves results empty and the
        // wait below does not end on it.
        client.getTracks(null, callback(results, new ArrayList<>()));
        waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    private static SoundCloudApiCallback<SoundCloudTrackCollection> callback(
            List<SoundCloudTrackCollection> results, List<Throwable> errors) {
        return new SoundCloudApiCallback<SoundCloudTrackCollection>() {
            @Override
            public void onSuccess(SoundCloudTrackCollection result) {
                results.add(result);
            }

            @Override
            public void onError(Throwable error) {
                errors.add(error);
            }
        };
    }
}
