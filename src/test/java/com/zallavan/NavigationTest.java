/*
 * Walks the app's screens: the profile form in UserDetails, the launch decision and logout in
 * MainActivity, the drawer menu with its back-stack rules, refresh, and the sponsor, event and
 * web-page fragments. Each test drives views with the base class's click helpers and checks the
 * fragment in R.id.frame, the shared preferences and the intents the shadows record.
 */
package com.zallavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zallavan.view.activity.MainActivity;
import com.zallavan.view.activity.UserDetails;
import com.zallavan.view.fragment.DjWeb;
import com.zallavan.view.fragment.EventDetails;
import com.zallavan.view.fragment.FavSongs;
import com.zallavan.view.fragment.audio.FragAudio;
import com.zallavan.view.fragment.sponsors.FragSponsors;
import com.jsibbold.zoomage.ZoomageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NavigationTest extends AppTestBase {

    @Test
    public void updateWithoutNameWarnsAndStays() {
        UserDetails profile = Robolectric.buildActivity(UserDetails.class).setup().get();
        // With no name entered, the form only shows a toast: it stays open and saves nothing.
        click(profile, R.id.btn_update);
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        assertNull(app.getSharedPreferences("Login", 0).getString("name", null));
    }

    @Test
    public void updateSavesNameAndPickedPictureThenOpensMain() {
        UserDetails profile = Robolectric.buildActivity(UserDetails.class).setup().get();
        click(profile, R.id.img_user);
        // The picture button starts a chooser for a result; its wrapped intent asks for images.
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("image/*", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        // Feeding the picked file back makes UserDetails start a crop activity for that same URI
        // with aspectX 1.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/me.png")));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Uri.parse("file:///sdcard/me.png"), crop.getData());
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        // The cropped URI, not the picked one, is what gets saved as "image".
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/me-cropped.png")));

        ((EditText) profile.findViewById(R.id.et_name)).setText("Ana");
        // With a name set, update writes both preferences, opens MainActivity and finishes.
        click(profile, R.id.btn_update);
        assertEquals("Ana", app.getSharedPreferences("Login", 0).getString("name", null));
        assertEquals("file:///sdcard/me-cropped.png", app.getSharedPreferences("Login", 0).getString("image", null));
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void launchWithoutNameOpensProfile() {
        // Without a saved name, MainActivity finishes at once and opens UserDetails.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(UserDetails.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchWithNameShowsHeaderAndTracks() {
        MainActivity main = launchMain();
        assertEquals("Ana", ((TextView) main.findViewById(R.id.txt_user_name)).getText().toString());
        assertTrue(shown(main) instanceof FragAudio);
    }

    @Test
    public void menuRowsOpenTheirScreensAndBackRestoresTheMenu() {
        MainActivity main = launchMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        click(main, R.id.toolbar_menu);
        // settle runs the drawer's opening animation to its end before isDrawerOpen is checked.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        click(main, R.id.menu_sponsors);
        // showScreen closed the drawer; settling lets that animation finish.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(main) instanceof FragSponsors);
        // Each later row replaces the previous screen rather than stacking on it.
        click(main, R.id.menu_about);
        assertEquals("facebook", shown(main).getArguments().getString("from"));
        click(main, R.id.menu_gallery);
        assertEquals("instagram", shown(main).getArguments().getString("from"));
        click(main, R.id.menu_book);
        assertEquals("web", shown(main).getArguments().getString("from"));
        click(main, R.id.menu_events);
        assertTrue(shown(main) instanceof EventDetails);
        click(main, R.id.menu_fav);
        assertTrue(shown(main) instanceof FavSongs);
        // Six screens were opened, yet only one entry is on the back stack, because showScreen
        // pops before it pushes.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));

        // toolbar_menu now acts as back; the listener's resetToolbar restores icon, refresh
        // button, title and drawer.
        click(main, R.id.toolbar_menu);
        assertTrue(shown(main) instanceof FragAudio);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
        assertEquals(R.drawable.menu, shadowOf(((ImageView) main.findViewById(R.id.toolbar_menu)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_refresh).getVisibility());
        assertEquals("Audio", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // The menu icon opens the drawer again, so resetToolbar put a working listener back.
        click(main, R.id.toolbar_menu);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        click(main, R.id.menu_events);
        // Audio pops the whole stack, leaving zero entries.
        click(main, R.id.menu_audio);
        assertTrue(shown(main) instanceof FragAudio);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void refreshReloadsTheShownScreen() {
        MainActivity main = launchMain();
        // Refresh's detach and attach must yield a new view for the same fragment.
        View before = shown(main).getView();
        click(main, R.id.toolbar_refresh);
        assertNotSame(before, shown(main).getView());
        RecyclerView list = main.findViewById(R.id.rv_audio);
        // The new view loads its tracks again from the stub.
        waitFor(() -> list.getChildCount() > 0);
    }

    @Test
    public void logoutClearsProfileAndOpensIt() {
        MainActivity main = launchMain();
        click(main, R.id.menu_logout);
        // With no name left, the next launch goes to the profile screen.
        assertNull(app.getSharedPreferences("Login", 0).getString("name", null));
        assertEquals(UserDetails.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void sponsorOpensItsDetailsAndWebsite() {
        MainActivity main = launchMain();
        click(main, R.id.menu_sponsors);
        RecyclerView list = main.findViewById(R.id.rv_audio);
        // Sponsors are listed in rv_audio; the wait covers both the adapter's 11 entries and
        // laid-out rows.
        waitFor(() -> list.getAdapter().getItemCount() == 11 && list.getChildCount() > 0);
        assertEquals("Brightwood Design Studio", text(list.getChildAt(0), R.id.title_event));

        // Tapping a sponsor row opens its details in the frame, where the date row is hidden.
        click(list.getChildAt(1));
        assertEquals("Northfield Lending Partners", text(main.findViewById(R.id.frame), R.id.title_event));
        assertEquals(View.GONE, main.findViewById(R.id.date_layout).getVisibility());
        // The website button sends ACTION_VIEW with the sponsor's address as data.
        click(main, R.id.visit_website);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://northfield-lending.example", browser.getDataString());

        // Back returns to the sponsor list, so the details were stacked on top of it.
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof FragSponsors);
    }

    @Test
    public void eventShowsZoomAndSharesItsText() {
        MainActivity main = launchMain();
        // The event comes from MainActivity's string resources, with an empty image.
        click(main, R.id.menu_events);
        View frame = main.findViewById(R.id.frame);
        assertEquals(main.getString(R.string.event_title), text(frame, R.id.title_event));
        assertEquals(main.getString(R.string.event_date), text(frame, R.id.date_event));
        assertEquals(main.getString(R.string.event_desc), text(frame, R.id.desc_event));

        // With the empty image, the zoom dialog shows the bundled event_full drawable.
        click(main, R.id.img_event);
        ZoomageView zoom = ShadowDialog.getLatestDialog().findViewById(R.id.zoom_image);
        assertEquals(R.drawable.event_full, shadowOf(zoom.getDrawable()).getCreatedFromResId());

        click(main, R.id.img_share);
        // Sharing starts a chooser; the wrapped intent holds title, date and description on three
        // labelled lines.
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Title : " + main.getString(R.string.event_title) + "\nDate : " + main.getString(R.string.event_date)
                + "\nDescription : " + main.getString(R.string.event_desc), shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webPagesLoadTheirAddress() {
        MainActivity main = launchMain();
        click(main, R.id.menu_book);
        // Each menu row's "from" value selects one fixed address.
        assertEquals("http://www.dj-site.example/", loadedUrl(main));
        click(main, R.id.menu_about);
        assertEquals("https://www.facebook.com/exampledj/", loadedUrl(main));
        click(main, R.id.menu_gallery);
        assertEquals("https://www.instagram.com/exampledj/", loadedUrl(main));
        // Pages without a menu row are opened through webPage directly.
        assertEquals("https://twitter.com/exampledj", webPage(main, "twitter"));
        assertEquals("https://soundcloud.com/exampledj", webPage(main, "soundcloud"));
        // An unrecognised "from" loads nothing, so the shadow reports no URL.
        assertNull(webPage(main, "tiktok"));
    }

    /**
     * Shows DjWeb with any "from" value and returns the URL it loaded.
     */
    private static String webPage(MainActivity main, String from) {
        Bundle args = new Bundle();
        args.putString("from", from);
        Fragment page = new DjWeb();
        page.setArguments(args);
        // commitNow creates the fragment's view at once, so loadedUrl can find the WebView.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, page).commitNow();
        return loadedUrl(main);
    }

    private static String loadedUrl(MainActivity main) {
        // ShadowWebView returns the last URL passed to loadUrl, or null if none was.
        return shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
