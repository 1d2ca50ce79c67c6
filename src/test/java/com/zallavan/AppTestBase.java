/*
 * Base for Robolectric tests of the app. A static stub server, started once, answers the API
 * calls; before each test the auth store, song index and media info are reset and the app is bound
 * to a service instance the test holds. Helpers drive the UI: click and idle run the main looper,
 * settle finishes scroll animations, and waitFor polls in real time for work done on IO threads.
 */
package com.zallavan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zallavan.common.Constant;
import com.zallavan.service.BackgroundSoundService;
import com.zallavan.view.activity.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import soundcloud.SoundCloudStubServer;

/**
 * The host around the app: the SoundCloud stub server on 127.0.0.1 (soundcloud.api.url points at
 * it), media info for its stream URLs, and the service that Robolectric hands to bindService.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final int TRACK_MS = 60_000;
    protected static SoundCloudStubServer server;

    protected App app;
    protected BackgroundSoundService service;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new SoundCloudStubServer("YOUR_SOUNDCLOUD_CLIENT_ID", "YOUR_SOUNDCLOUD_CLIENT_SECRET", "123456789");
            // SoundCloudApiClient reads this property only when it is built, so it must be set
            // before App.onCreate runs.
            System.setProperty("soundcloud.api.url", server.url);
        }
    }

    @Before
    public void setUpHost() {
        app = (App) RuntimeEnvironment.getApplication();
        TestStoreKt.clearAuthState(app);
        // songPos is static, so a value from an earlier test would survive without this reset.
        Constant.songPos = -1;
        // Every stream reports a TRACK_MS duration and finishes preparing 300 ms of looper time
        // after prepareAsync.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 300));
        service = Robolectric.buildService(BackgroundSoundService.class).create().get();
        // bindService for BackgroundSoundService now delivers this instance's binder, so tests
        // inspect the same service the activity uses.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundSoundService.class), service.onBind(null));
    }

    protected void saveName(String name) {
        // Mode 0 is MODE_PRIVATE; MainActivity reads the same "Login" file and "name" key.
        app.getSharedPreferences("Login", 0).edit().putString("name", name).commit();
    }

    /** MainActivity with a saved name, once the first page of tracks is listed. */
    protected MainActivity launchMain() {
        saveName("Ana");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_audio);
        // The first page arrives through an IO coroutine, so the list fills only after real time
        // passes.
        waitFor(() -> list.getChildCount() > 0);
        return controller.get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs a view's scroll animation (the drawer's, the panel's) to its end. */
    protected static void settle(View view) {
        // 60 steps of 16 ms give nearly a second of animation, each computeScroll advancing the
        // scroller.
        for (int i = 0; i < 60; i++) {
            view.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // Each round idles the main looper, so results posted to Dispatchers.Main are delivered,
        // then sleeps 10 ms for the IO threads; after 10 s it fails with "timed out".
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
