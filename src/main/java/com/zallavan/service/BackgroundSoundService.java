/*
 * Plays a list of tracks in a bound service. A client binds through MusicBinder, hands over the
 * list with setList, sets Constant.songPos and calls playSong, which resets the single
 * MediaPlayer, attaches the stored OAuth token and prepares asynchronously. onPrepared starts
 * playback and a once-a-second position loop on the main looper; onCompletion picks the next
 * index, sequential or shuffled, and calls playSong again. setList must come before the first
 * playSong.
 */
package com.zallavan.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.zallavan.api.SoundCloudAuthStateStore;
import com.zallavan.common.Constant;
import com.zallavan.model.AudioTrack;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Plays the track at Constant.songPos of the list it is handed, and tells MusicDataReceiver when
 * buffering starts ("buffer") and ends ("bufferDone").
 */
public class BackgroundSoundService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

    private final IBinder musicBind = new MusicBinder();
    /**
     * The main looper makes progressUpdater, and so Callback.onProgressUpdated, run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private MediaPlayer player;
    private List<AudioTrack> songs;
    private Callback callback;
    private boolean shuffle = false;

    // Reports the position about once a second while a track plays.
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player.isPlaying() && callback != null) {
                callback.onProgressUpdated(player.getCurrentPosition());
            }
            // Reposts itself even while paused, so it keeps running until playSong or onDestroy
            // removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public interface Callback {
        void onProgressUpdated(int position);
    }

    public class MusicBinder extends Binder {
        public BackgroundSoundService getService() {
            return BackgroundSoundService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setList(List<AudioTrack> songs) {
        this.songs = songs;
    }

    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }

    public void playSong() {
        // Removing the pending updater first keeps onPrepared's post from starting a second loop
        // beside the old one.
        handler.removeCallbacks(progressUpdater);
        // reset returns the player to the idle state, the only state in which setDataSource is
        // allowed.
        player.reset();
        // songPos must be a valid index here; the default -1 makes get throw
        // IndexOutOfBoundsException.
        AudioTrack track = songs.get(Constant.songPos);
        try {
            // The stored token is used as it is; only SoundCloudApiClient.validAuthState renews
            // tokens.
            String accessToken = new SoundCloudAuthStateStore(this).getAuthStateSync().getAccessToken();
            player.setDataSource(this, Uri.parse(track.getStream_url()),
                    Collections.singletonMap("Authorization", "OAuth " + accessToken));
        } catch (IOException | InterruptedException e) {
            Log.e("ZallaVan", "Cannot play " + track.getStream_url(), e);
            return;
        }
        broadcast("buffer");
        player.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        broadcast("bufferDone");
        handler.post(progressUpdater);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With one track the draw loop could never pick a different index, hence the size check.
        // Example: with three songs at index 1, draws repeat until 0 or 2 comes up.
        if (shuffle && songs.size() > 1) {
            int next = Constant.songPos;
            while (next == Constant.songPos) {
                next = random.nextInt(songs.size());
            }
            Constant.songPos = next;
        } else if (Constant.songPos < songs.size() - 1) {
            Constant.songPos++;
        } else {
            // After the last index, playback stops without another call to playSong.
            return;
        }
        playSong();
    }

    private void broadcast(String action) {
        Intent intent = new Intent(MusicDataReceiver.class.getCanonicalName());
        intent.putExtra("action", action);
        sendBroadcast(intent);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pausePlayer() {
        player.pause();
    }

    public void go() {
        player.start();
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }

    @Override
    public void onDestroy() {
        // The updater is removed before release because isPlaying on a released player throws
        // IllegalStateException.
        handler.removeCallbacks(progressUpdater);
        player.release();
        super.onDestroy();
    }
}
