/*
 * Shows a paged list of tracks fetched from the SoundCloud API client and drives playback through
 * a bound BackgroundSoundService, with controls that live in the host activity's footer and
 * sliding player panel. getAudio fills songList, hands it to the adapter and, once bound, to the
 * service. A row tap or a previous/next button moves the static Constant.songPos, calls playSong
 * and then changeSong, which refreshes titles, times, artwork, the favourite state held in Realm
 * and the foreground notification. Broadcasts from MusicDataReceiver swap the buffering spinners
 * for the play buttons. The activity must already contain the footer and panel views when this
 * fragment's view is created, and musicSrv is null until the service connects.
 */
package com.zallavan.view.fragment.audio;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zallavan.App;
import com.zallavan.R;
import com.zallavan.api.SoundCloudApiCallback;
import com.zallavan.common.AppNotification;
import com.zallavan.common.Constant;
import com.zallavan.model.AudioTrack;
import com.zallavan.model.SoundCloudTrackCollection;
import com.zallavan.service.BackgroundSoundService;
import com.zallavan.service.MusicDataReceiver;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class FragAudio extends Fragment{

    /**
     * Opened in onCreateView and used on the main thread for both the favourite lookup and the
     * favourite writes.
     */
    Realm realm;

    @BindView(R.id.rv_audio) RecyclerView rvAudio;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    private ArrayList<AudioTrack> songList = new ArrayList<>(); // Fetched tracks
    /**
     * Refilled from Realm on every changeSong so the favourite icon reflects the tracks stored
     * there.
     */
    private ArrayList<AudioTrack> dbSongList = new ArrayList<>();
    /**
     * Next-page URL from the last response, passed to getAudio when the list nears its end.
     */
    private String nextPageUrl = "";
    /**
     * Set once a response has no next page, which stops onBindItem from asking for more.
     */
    private boolean listExhausted = false;

    /**
     * Non-null only between onServiceConnected and onDestroy; the seek listener and getAudio test
     * it for null.
     */
    private BackgroundSoundService musicSrv;
    /**
     * Non-null after the first onStart, so the service is bound and started only once per fragment
     * instance.
     */
    private Intent playIntent;
    private boolean musicBound = false;
    private boolean paused = false;
    private boolean playbackPaused = false;

    Toolbar toolbar;
    AppCompatImageView imgFooter, prevFooter, playFooter, nextFooter;
    AppCompatTextView txtFooter;
    ProgressBar progressFooter;
    /**
     * Holds the receiver while it is registered, so onResume registers it at most once and onStop
     * unregisters only what was registered.
     */
    List<BroadcastReceiver> receiverList = new ArrayList<>();
    LinearLayout musicLayout;
    FrameLayout frameLayout;
    SlidingUpPanelLayout panelLayout;
    /**
     * Stays -1 until the user taps a row; the receiver refreshes the whole list only after that.
     */
    int oldPos = -1;

    private AudioAdapter adapter = new AudioAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_audio, container, false);
        // Fills rvAudio and progressBar from this fragment's own layout.
        ButterKnife.bind(this, view);

        realm = Realm.getDefaultInstance();

        // These views belong to the activity layout rather than this fragment's view, so they are
        // found through getActivity().
        toolbar = getActivity().findViewById(R.id.toolbar);
        imgFooter = getActivity().findViewById(R.id.img_footer);
        prevFooter = getActivity().findViewById(R.id.prev_footer);
        playFooter = getActivity().findViewById(R.id.play_footer);
        nextFooter = getActivity().findViewById(R.id.next_footer);
        txtFooter = getActivity().findViewById(R.id.txt_footer);
        progressFooter = getActivity().findViewById(R.id.progress_footer);
        musicLayout = getActivity().findViewById(R.id.dragView);
        frameLayout = getActivity().findViewById(R.id.frame);
        panelLayout = getActivity().findViewById(R.id.sliding_layout);

        initPlayerID();

        // First page: a null URL with append false, so songList is replaced rather than extended.
        getAudio(null, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvAudio.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAudio.setHasFixedSize(true);
        rvAudio.setAdapter(adapter);

        adapter.setCallback(new AudioAdapter.Callback() {
            @Override
            public void onItemClick(AudioAdapter.Holder holder) {
                int pos = holder.getAdapterPosition();
                AudioTrack track = songList.get(pos);

                // Tapping the row that is already selected toggles pause and resume instead of
                // restarting the track, and the row icon and tint are updated to match.
                if (Constant.songPos == pos) {
                    if(musicSrv.isPlaying()){
                        musicSrv.pausePlayer();
                        holder.imgAudioIcon.setImageResource(R.drawable.play_white);
                        holder.imgAudioIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    }else{
                        holder.imgAudioIcon.setImageResource(R.drawable.pause);
                        holder.imgAudioIcon.setColorFilter(ContextCompat.getColor(getActivity(),
                                R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                        musicSrv.go();
                    }
                } else {
                    // The old row is redrawn before songPos changes and the new row after, so both
                    // lose or gain the highlight; e.g. moving from 3 to 7 rebinds rows 3 and 7.
                    adapter.notifyItemChanged(Constant.songPos);
                    Constant.songPos = pos;
                    oldPos = pos;
                    adapter.notifyItemChanged(Constant.songPos);

                    // Reveals the collapsed panel at toolbar height and pads the content frame by
                    // the same amount so the last rows are not covered.
                    panelLayout.setPanelHeight(toolbar.getHeight());
                    frameLayout.setPadding(0, 0, 0, toolbar.getHeight());

                    // playSong takes no index; changeSong then refreshes the player UI for the
                    // same track.
                    musicSrv.playSong();
                    if (playbackPaused) {
                        playbackPaused = false;
                    }
                    changeSong(track);
                }
            }

            @Override
            public void onBindItem(AudioAdapter.Holder holder) {
                // Prefetches when the second-to-last row binds; with 20 tracks loaded, binding
                // position 18 appends the next page.
                if (holder.getAdapterPosition() == songList.size() - 2
                        && !listExhausted) {
                    getAudio(nextPageUrl, true);
                }
            }
        });
    }

    private void initPlayerID(){
        AppCompatImageView footer_toolbar_share = getActivity().findViewById(R.id.footer_toolbar_share);
        footer_toolbar_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // audioShareText is set only by changeSong, so the share button does nothing until
                // a track has been chosen.
                if(audioShareText != null) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, audioShareText);
                    startActivity(Intent.createChooser(share, "Share via"));
                }
            }
        });

        imgPlayer = getActivity().findViewById(R.id.img_player);
        shuffle = getActivity().findViewById(R.id.shuffle_player);
        previous = getActivity().findViewById(R.id.prev_player);
        play = getActivity().findViewById(R.id.play_player);
        next = getActivity().findViewById(R.id.next_player);
        progress = getActivity().findViewById(R.id.progress_player);
        favourite = getActivity().findViewById(R.id.fav_player);
        title = getActivity().findViewById(R.id.title_player);
        genre = getActivity().findViewById(R.id.genre_player);
        currentTime = getActivity().findViewById(R.id.current_time_player);
        totalTime = getActivity().findViewById(R.id.total_time_player);
        seekBar = getActivity().findViewById(R.id.seekbar_player);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; progress pushed by the service arrives with
                // fromUser false, so it does not loop back into seekTo.
                if (fromUser && musicSrv != null) {
                    musicSrv.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current row is redrawn even when the index cannot move, so the first track
                // stays selected when at position 0.
                adapter.notifyItemChanged(Constant.songPos);

                if (Constant.songPos != 0) {
                    Constant.songPos--;
                    musicSrv.playSong();
                    changeSong(songList.get(Constant.songPos));
                    adapter.notifyItemChanged(Constant.songPos);
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last loaded track; reaching it here does not load the next page,
                // which only onBindItem triggers.
                adapter.notifyItemChanged(Constant.songPos);

                if (Constant.songPos != songList.size() - 1) {
                    Constant.songPos++;
                    musicSrv.playSong();
                    changeSong(songList.get(Constant.songPos));
                    adapter.notifyItemChanged(Constant.songPos);
                }
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play state is read from the footer icon's ConstantState, and both buttons are
                // set together so either button's handler sees the same state.
                if (playFooter.getDrawable().getConstantState() == ContextCompat.getDrawable(getActivity(),R.drawable.play_white).getConstantState()) {
                    musicSrv.go();
                    playFooter.setImageResource(R.drawable.pause);
                    play.setImageResource(R.drawable.pause);
                } else {
                    musicSrv.pausePlayer();
                    playFooter.setImageResource(R.drawable.play_white);
                    play.setImageResource(R.drawable.play_white);
                }
            }
        });

        shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shuffleVal mirrors the service's shuffle flag; cyan marks it on, white off.
                if (!shuffleVal) {
                    musicSrv.setShuffle(true);
                    shuffle.setColorFilter(Color.CYAN);
                    shuffleVal = true;
                } else {
                    musicSrv.setShuffle(false);
                    shuffle.setColorFilter(Color.WHITE);
                    shuffleVal = false;
                }
            }
        });

        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unfilled icon means the track is not saved: copyToRealmOrUpdate inserts or
                // overwrites it, otherwise the stored record with the same id is deleted; both
                // writes sit inside a Realm transaction.
                if (favourite.getDrawable().getConstantState() == ContextCompat.getDrawable(getActivity(),R.drawable.fav_unfill).getConstantState()) {
                    favourite.setImageResource(R.drawable.menu_fav);
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(songList.get(Constant.songPos));
                    realm.commitTransaction();
                } else {
                    favourite.setImageResource(R.drawable.fav_unfill);
                    realm.beginTransaction();
                    realm.where(AudioTrack.class).equalTo("id", songList.get(Constant.songPos).getId()).findFirst().deleteFromRealm();
                    realm.commitTransaction();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The footer buttons repeat the expanded player's previous, next and play handlers,
        // attached once the activity has been created.
        prevFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.notifyItemChanged(Constant.songPos);

                if (Constant.songPos != 0) {
                    Constant.songPos--;
                    musicSrv.playSong();
                    changeSong(songList.get(Constant.songPos));
                    adapter.notifyItemChanged(Constant.songPos);
                }
            }
        });

        nextFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.notifyItemChanged(Constant.songPos);

                if (Constant.songPos != songList.size() - 1) {
                    Constant.songPos++;
                    musicSrv.playSong();
                    changeSong(songList.get(Constant.songPos));
                    adapter.notifyItemChanged(Constant.songPos);
                }
            }
        });

        playFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playFooter.getDrawable().getConstantState() == ContextCompat.getDrawable(getActivity(),R.drawable.play_white).getConstantState()) {
                    musicSrv.go();
                    playFooter.setImageResource(R.drawable.pause);
                    play.setImageResource(R.drawable.pause);
                } else {
                    musicSrv.pausePlayer();
                    playFooter.setImageResource(R.drawable.play_white);
                    play.setImageResource(R.drawable.play_white);
                }
            }
        });
    }

    /**
     * A null URL with append false loads the first page; later calls pass nextPageUrl with append
     * true. The adapter and the service receive the same songList reference, and errors are only
     * logged, leaving the progress bar visible.
     */
    private void getAudio(final String url, final boolean append) {
        App.soundCloudApiClient().getTracks(url, new SoundCloudApiCallback<SoundCloudTrackCollection>() {
            @Override
            public void onSuccess(SoundCloudTrackCollection result) {
                nextPageUrl = result.getNextPage();
                listExhausted = nextPageUrl == null;

                if (!append) {
                    songList.clear();
                }

                songList.addAll(result.getCollection());
                // Before the service connects, onServiceConnected hands it the list instead.
                if(musicSrv != null)
                    musicSrv.setList(songList);
                adapter.setTracks(songList);
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable error) {
                Log.e("ZallaVan","Failed to fetch tracks!", error);
            }
        });
    }

    private ServiceConnection musicConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BackgroundSoundService.MusicBinder binder = (BackgroundSoundService.MusicBinder)service;
            musicSrv = binder.getService();

            musicSrv.setCallback(new BackgroundSoundService.Callback() {
                @Override
                public void onProgressUpdated(int position) {
                    // Positions are in milliseconds, the same unit as the seek bar maximum that
                    // changeSong sets from the track duration.
                    seekBar.setProgress(position);

                    // E.g. 3,725,000 ms gives 5 s, 2 min and 1 h, shown as 01:02:05; hours wrap at
                    // 24.
                    long sec = position / 1000 % 60;
                    long min = position / (60 * 1000) % 60;
                    long hour = position / (60 * 60 * 1000) % 24;
                    String progressTime = String.format("%02d:%02d:%02d", hour, min, sec);

                    currentTime.setText(progressTime);
                }
            });

            // Passes whatever has loaded so far; tracks that arrive later are passed on by
            // getAudio.
            musicSrv.setList(songList);
            musicBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicBound = false;
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        if(playIntent == null){
            playIntent = new Intent(getActivity(), BackgroundSoundService.class);
            // Binding and starting keeps the service running independently of the binding until
            // stopService in onDestroy.
            getActivity().bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
            getActivity().startService(playIntent);
        }
    }

    ////////////////////////////////////// bottom play /////////////////////////////////////////////

    String audioShareText;
    AppCompatImageView imgPlayer, shuffle, previous, play, next, favourite;
    ProgressBar progress;
    AppCompatSeekBar seekBar;
    AppCompatTextView title, genre, currentTime, totalTime;

    /**
     * Shows the spinners in place of both play buttons until the receiver gets "bufferDone". It
     * reads seven player views set in initPlayerID, so it must not run before onCreateView.
     */
    public void changeSong(AudioTrack track){
        playFooter.setVisibility(View.GONE);
        play.setVisibility(View.GONE);
        progressFooter.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);

        dbSongList.clear();
        dbSongList.addAll(realm.where(AudioTrack.class).findAll());
        // contains relies on AudioTrack's equals, so the favourite match depends on how that class
        // defines equality.
        if(dbSongList.contains(track)) {
            favourite.setImageResource(R.drawable.menu_fav);
        }else{
            favourite.setImageResource(R.drawable.fav_unfill);
        }

        // Share text is the title, a newline and the stream URL built from the track id.
        audioShareText = track.getTitle() + "\n" + "https://api.soundcloud.com/tracks/" + track.getId() + "/stream?client_id=" + "YOUR_SOUNDCLOUD_CLIENT_ID";

        // Swaps "large" for "t300x300" in the artwork URL to request a bigger image, keeps a null
        // URL null, and shows a 1% thumbnail first; the result fills the player image and,
        // blurred, the panel background.
        Glide.with(getActivity())
                .asBitmap()
                .load(track.getArtwork_url() == null ? null : track.getArtwork_url().replace("large","t300x300"))
                .thumbnail( 0.01f )
                .into(new SimpleTarget<Bitmap>(){
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imgPlayer.setImageBitmap(resource);
                        musicLayout.setBackground(new BitmapDrawable(getResources(), blur(resource)));
                    }
                });

        // The footer uses the unchanged URL; only once this load succeeds is the notification
        // built and the service moved to the foreground with id 1.
        Glide.with(getActivity())
                .asBitmap()
                .load(track.getArtwork_url())
                .thumbnail(0.01f)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imgFooter.setImageBitmap(resource);
                        Notification playbackNotification = AppNotification.INSTANCE.newPlaybackNotification(requireActivity(), track);
                        musicSrv.startForeground(1, playbackNotification);
                    }
                });

        txtFooter.setText(track.getTitle());
        title.setText(track.getTitle());
        genre.setText(track.getGenre());

        // Same millisecond-to-hh:mm:ss conversion as onProgressUpdated, applied to the track
        // duration.
        long sec = track.getDuration() / 1000 % 60;
        long min = track.getDuration() / (60 * 1000) % 60;
        long hour = track.getDuration() / (60 * 60 * 1000) % 24;
        String progressTime = String.format("%02d:%02d:%02d", hour, min, sec);
        totalTime.setText(progressTime);
        seekBar.setProgress(0);
        // Duration in milliseconds becomes the maximum, so service positions map directly onto the
        // bar.
        seekBar.setMax((int) (track.getDuration()));
    }

    boolean shuffleVal = false;

    public Bitmap blur(Bitmap image) {
        double BITMAP_SCALE = 0.4;
        float BLUR_RADIUS = 25.0f;

        // Shrinks to 40% before blurring; e.g. 300x300 becomes 120x120, which also widens the
        // blur's visible effect.
        int width = (int) Math.round(image.getWidth() * BITMAP_SCALE);
        int height = (int) Math.round(image.getHeight() * BITMAP_SCALE);
        image = Bitmap.createScaledBitmap(image, width, height, false);
        // Output bitmap copies the scaled image, giving an allocation of matching size and config.
        Bitmap outputBitmap = Bitmap.createBitmap(image);

        RenderScript rs = RenderScript.create(getActivity());

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, image);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);

        tmpOut.copyTo(outputBitmap);
        // A new RenderScript context is created and destroyed on every call.
        rs.destroy();

        return outputBitmap;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (paused) {
            paused = true;
        }
        // After a pause without a stop the receiver is still registered.
        if (receiverList.contains(receiver)) {
            return;
        }
        // Listens for broadcasts whose action is the canonical name of MusicDataReceiver.
        getActivity().registerReceiver(receiver, new IntentFilter(
                MusicDataReceiver.class.getCanonicalName()));
        receiverList.add(receiver);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Guarded because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if(receiverList.contains(receiver)) {
            getActivity().unregisterReceiver(receiver);
            receiverList.remove(receiver);
        }
    }

    BroadcastReceiver receiver = new MusicDataReceiver() {
        @Override
        public void onReceive(Context context, Intent newIntent) {
            // The base class handles the broadcast first; this override then updates the controls.
            super.onReceive(context, newIntent);

            if(newIntent.getExtras() != null) {
                String action = newIntent.getExtras().getString("action");

                switch (action) {
                    // "buffer" shows both spinners in place of the play buttons; "bufferDone"
                    // hides them and shows pause icons, since playback has begun.
                    case "buffer" :
                        playFooter.setVisibility(View.GONE);
                        play.setVisibility(View.GONE);
                        progressFooter.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.VISIBLE);
                        break;
                    case "bufferDone":
                        progressFooter.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                        playFooter.setImageResource(R.drawable.pause);
                        play.setImageResource(R.drawable.pause);
                        playFooter.setVisibility(View.VISIBLE);
                        play.setVisibility(View.VISIBLE);
                        break;
                }

                // A broadcast without a "from" extra, after a row was chosen, rebinds every row so
                // the highlight follows the current Constant.songPos.
                if(TextUtils.isEmpty(newIntent.getExtras().getString("from"))
                        && oldPos != -1) {
                    rvAudio.getAdapter().notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unbinds, then stops the service started in onStart, and clears musicSrv.
        getActivity().unbindService(musicConnection);
        getActivity().stopService(playIntent);
        musicSrv = null;
        super.onDestroy();
    }
}
