/*
 * Covers favourites from the player's heart button through the FavSongs screen to Realm storage
 * that outlives an App restart. Each test starts a track with PlayerTest's tap helper, presses the
 * heart and checks the icon, the stored rows or the favourites list.
 */
package com.zallavan;

import static com.zallavan.PlayerTest.icon;
import static com.zallavan.PlayerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zallavan.common.Constant;
import com.zallavan.model.AudioTrack;
import com.zallavan.view.activity.MainActivity;
import com.zallavan.view.fragment.FavSongs;
import com.zallavan.view.fragment.audio.FragAudio;

import io.realm.Realm;

import org.junit.Test;

import java.util.List;

public class FavouritesTest extends AppTestBase {

    @Test
    public void heartSavesAndRemovesThePlayingTrack() {
        MainActivity main = launchMain();
        tap(main, 0);
        assertEquals(R.drawable.fav_unfill, icon(main, R.id.fav_player));
        click(main, R.id.fav_player);
        assertEquals(R.drawable.menu_fav, icon(main, R.id.fav_player));
        // The first row's track has id 1001, read back straight from Realm rather than from the
        // UI.
        assertEquals(1001, saved().get(0).getId());
        click(main, R.id.fav_player);
        assertEquals(R.drawable.fav_unfill, icon(main, R.id.fav_player));
        assertEquals(0, saved().size());
    }

    @Test
    public void favouriteScreenListsSavedTracksAndBackRestoresTheMenu() {
        MainActivity main = launchMain();
        // The seventh row is saved here, so the first page must hold at least seven tracks.
        tap(main, 6);
        click(main, R.id.fav_player);
        click(main, R.id.menu_fav);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FavSongs);
        assertEquals("Favourite", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // These come from FavSongs itself, since the resetToolbar call in showScreen sets the menu
        // icon, visible refresh and unlocked drawer.
        assertEquals(R.drawable.back, icon(main, R.id.toolbar_menu));
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_refresh).getVisibility());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));

        // FavSongs' list uses the same rv_audio id as the track list.
        RecyclerView list = main.findViewById(R.id.rv_audio);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("City Pulse", ((TextView) row.findViewById(R.id.title_audio)).getText().toString());
        assertEquals(R.drawable.no_user, shadowOf(row.findViewById(R.id.img_audio).getBackground()).getCreatedFromResId());
        // Refresh's detach and attach make a new view for the same FavSongs.
        FavSongs favSongs = (FavSongs) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        main.getSupportFragmentManager().beginTransaction().detach(favSongs).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(favSongs).commitNow();
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_audio)).getAdapter().getItemCount());

        // The back icon pops FavSongs, and the back-stack listener puts the menu icon back.
        click(main, R.id.toolbar_menu);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragAudio);
        assertEquals(R.drawable.menu, icon(main, R.id.toolbar_menu));
    }

    @Test
    public void savedTracksOutliveARestartAndShowTheFilledHeart() {
        MainActivity main = launchMain();
        tap(main, 0);
        click(main, R.id.fav_player);
        // Track 0 stays saved; track 1 is saved and removed again, so one row remains.
        tap(main, 1);
        click(main, R.id.fav_player);
        click(main, R.id.fav_player);
        main.finish();

        // Rerunning onCreate re-initialises Realm and rebuilds the API client, as a restart would,
        // while the stored rows stay.
        app.onCreate();
        Constant.songPos = -1;
        main = launchMain();
        click(main, R.id.menu_fav);
        RecyclerView list = main.findViewById(R.id.rv_audio);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Midnight Drive", ((TextView) list.getChildAt(0).findViewById(R.id.title_audio)).getText().toString());

        // Back pops FavSongs; FragAudio builds a new view and loads the tracks again, hence the
        // wait.
        main.onBackPressed();
        RecyclerView tracks = main.findViewById(R.id.rv_audio);
        waitFor(() -> tracks.getChildCount() > 0);
        tap(main, 0);
        // The heart is filled for a track fetched anew from the stub, so saved tracks are
        // recognised after reloading.
        assertEquals(R.drawable.menu_fav, icon(main, R.id.fav_player));
    }

    private static List<AudioTrack> saved() {
        return Realm.getDefaultInstance().where(AudioTrack.class).findAll();
    }
}
