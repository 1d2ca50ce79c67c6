/*
 * Drives MainActivity's track list and player controls through Robolectric and checks what the
 * views, the bound service and its notification show. Each test launches the main screen and taps
 * a row of rv_audio by scrolling it into view and clicking its holder. It then advances the main
 * looper: idle runs the queued work, and play runs a span of looper time in which buffering and
 * playback move on. Icons are checked as the drawable resource they were made from, pause or
 * play_white. Constant.songPos is read as the current track position.
 */
package com.zallavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallavan.common.AppNotification;
import com.zallavan.common.Constant;
import com.zallavan.view.activity.MainActivity;
import com.zallavan.view.fragment.audio.AudioAdapter;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class PlayerTest extends AppTestBase {

    @Test
    public void tappedTrackBuffersThenPlaysWithItsNotification() {
        MainActivity main = launchMain();
        // An idle runs the spinners' frames up to bufferDone, so they are read before it.
        holder(main, 0).itemView.performClick();
        // Before any idle, the click has already shown the footer spinner and hidden the player's
        // play button, which is the buffering state.
        assertEquals(View.VISIBLE, main.findViewById(R.id.progress_footer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.play_player).getVisibility());
        idle();
        assertEquals(R.drawable.pause, rowIcon(main, 0));
        // A panel height above zero means the sliding player panel was revealed once a track was
        // picked.
        assertTrue(((SlidingUpPanelLayout) main.findViewById(R.id.sliding_layout)).getPanelHeight() > 0);
        assertEquals("Midnight Drive", text(main, R.id.title_player));
        assertEquals("House", text(main, R.id.genre_player));
        // The seek bar maximum below is 1506970 ms, which is 1506.97 s or 25 min 6.97 s, and it is
        // shown as 00:25:06, so the seconds are cut off rather than rounded.
        assertEquals("00:25:06", text(main, R.id.total_time_player));

        // The service only reports playing after this stretch of looper time, once the prepared
        // track has started.
        play(Duration.ofMillis(400));
        assertTrue(service.isPlaying());
        assertEquals(View.GONE, main.findViewById(R.id.progress_player).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.play_footer).getVisibility());
        assertEquals(R.drawable.pause, icon(main, R.id.play_footer));
        assertEquals(R.drawable.pause, icon(main, R.id.play_player));
        // The foreground notification is waited for rather than asserted at once, because it may
        // arrive after the looper time above.
        waitFor(() -> shadowOf(service).getLastForegroundNotification() != null);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(AppNotification.ChannelIDs.playback, notification.getChannelId());
        assertEquals("Midnight Drive", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("House", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void playingTrackPausesAndResumes() {
        MainActivity main = launchMain();
        tap(main, 0);
        play(Duration.ofMillis(400));
        // A second tap on the playing row pauses rather than restarts, so isPlaying is false at
        // once and the row shows play_white.
        tap(main, 0);
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.play_white, rowIcon(main, 0));
        // A restart would only be playing after the idle that prepares it; a resume plays at once.
        holder(main, 0).itemView.performClick();
        assertTrue(service.isPlaying());
        idle();
        assertEquals(R.drawable.pause, rowIcon(main, 0));

        // The footer and player buttons toggle the same playback, so a pause from one shows on the
        // other's icon.
        click(main, R.id.play_footer);
        assertEquals(R.drawable.play_white, icon(main, R.id.play_player));
        click(main, R.id.play_footer);
        assertTrue(service.isPlaying());
        assertEquals(R.drawable.pause, icon(main, R.id.play_footer));
        click(main, R.id.play_player);
        assertFalse(service.isPlaying());
        click(main, R.id.play_player);
        assertTrue(service.isPlaying());
    }

    @Test
    public void nextAndPreviousStopAtTheEnds() {
        MainActivity main = launchMain();
        tap(main, 0);
        // At position 0 previous leaves songPos at 0 rather than wrapping to the last track.
        click(main, R.id.prev_footer);
        assertEquals(0, Constant.songPos);
        // One next from the footer and one from the player move from row 0 to row 2, and only the
        // current row keeps the pause icon.
        click(main, R.id.next_footer);
        click(main, R.id.next_player);
        assertEquals("Deep Blue", text(main, R.id.title_player));
        assertEquals(R.drawable.pause, rowIcon(main, 2));
        assertEquals(R.drawable.play_white, rowIcon(main, 0));
        // Stepping back to 1 still leaves the new track to start after some looper time, as a tap
        // does.
        click(main, R.id.prev_player);
        assertEquals(1, Constant.songPos);
        play(Duration.ofMillis(400));
        assertTrue(service.isPlaying());
    }

    @Test
    public void seekBarSeeksAndTimeFollows() {
        MainActivity main = launchMain();
        tap(main, 0);
        play(Duration.ofMillis(400));
        SeekBar seekBar = main.findViewById(R.id.seekbar_player);
        assertEquals(1506970, seekBar.getMax());
        // Calls the listener directly with fromUser true, as a drag would, to seek to 30 000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30_000, true);
        play(Duration.ofMillis(1500));
        // Starting from 30 s and running 1.5 s of looper time, the clock must read 00:00:3x, which
        // shows both that the seek took hold and that the label follows playback.
        assertTrue(text(main, R.id.current_time_player).startsWith("00:00:3"));
        assertTrue(seekBar.getProgress() >= 30_000);
    }

    @Test
    public void completionPlaysTheNextOrWithShuffleAnotherTrack() {
        MainActivity main = launchMain();
        tap(main, 0);
        // Running past TRACK_MS completes the track, and without shuffle the next row, 1, becomes
        // current.
        play(Duration.ofMillis(TRACK_MS + 1000));
        assertEquals(1, Constant.songPos);
        assertEquals(R.drawable.pause, rowIcon(main, 1));
        assertEquals(R.drawable.play_white, rowIcon(main, 0));

        ImageView shuffle = main.findViewById(R.id.shuffle_player);
        click(shuffle);
        // Shuffle state shows only as the icon's colour filter: cyan when on, white when off.
        assertEquals(new PorterDuffColorFilter(Color.CYAN, PorterDuff.Mode.SRC_ATOP), shuffle.getColorFilter());
        play(Duration.ofMillis(TRACK_MS + 1000));
        // With shuffle on, the finished track 1 must be followed by some other position; the test
        // does not pin which one.
        assertNotEquals(1, Constant.songPos);
        click(shuffle);
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), shuffle.getColorFilter());
    }

    @Test
    public void shareSendsThePickedTrack() {
        MainActivity main = launchMain();
        // Before any track is picked, share starts no activity.
        click(main, R.id.footer_toolbar_share);
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(main, 0);
        click(main, R.id.footer_toolbar_share);
        // Share goes through a chooser, so the shared text sits in the chooser's EXTRA_INTENT: the
        // title, a newline, then the track's stream URL.
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Midnight Drive\nhttps://api.soundcloud.com/tracks/1001/stream?client_id=YOUR_SOUNDCLOUD_CLIENT_ID",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void closingTheAppUnbindsThePlayer() {
        // Without a saved name MainActivity may finish and hand over to UserDetails, as
        // StartExample handles, so a name is saved before this direct launch.
        saveName("Ana");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // There is one bound connection while the activity lives and none after destroy, so the
        // activity releases its binding on the way down.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    /**
     * findViewHolderForAdapterPosition only finds rows that are laid out, so tap scrolls first and
     * idles to let the list lay out before the click.
     */
    static void tap(MainActivity main, int position) {
        ((RecyclerView) main.findViewById(R.id.rv_audio)).scrollToPosition(position);
        idle();
        click(holder(main, position).itemView);
    }

    static AudioAdapter.Holder holder(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.rv_audio);
        // Gives null for a row that is not laid out, so callers scroll to it first.
        return (AudioAdapter.Holder) list.findViewHolderForAdapterPosition(position);
    }

    static int rowIcon(MainActivity main, int position) {
        // getCreatedFromResId gives the resource the drawable was made from, so icons compare as
        // R.drawable ids.
        return shadowOf(holder(main, position).imgAudioIcon.getDrawable()).getCreatedFromResId();
    }

    static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void play(Duration duration) {
        // Advances the main looper's clock by the duration and runs every task that falls due,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
