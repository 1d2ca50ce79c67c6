/*
 * Loads every AudioTrack stored in the default Realm into a list and shows it in a RecyclerView
 * through the inner AudioAdapter, whose Holder rows ButterKnife fills. onCreateView also takes
 * over the host activity: it titles the toolbar "Favourite", locks the drawer closed, turns the
 * menu icon into a back button that calls onBackPressed and hides the refresh icon. The Realm
 * instance must be opened before getAudio runs, because getAudio queries it straight away.
 */
package com.zallavan.view.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zallavan.R;
import com.zallavan.common.Constant;
import com.zallavan.model.AudioTrack;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the favourite audio tracks stored in Realm.
 *
 * The track at Constant.songPos shows a pause icon, all others a play icon.
 */
public class FavSongs extends Fragment {
    @BindView(R.id.rv_audio)
    RecyclerView rvAudio;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    AudioAdapter adapter;

    LinearLayout musicLayout;
    FrameLayout frameLayout;

    AppCompatImageView imgFooter, prevFooter, playFooter, nextFooter;
    ProgressBar progressFooter;

    SlidingUpPanelLayout panelLayout;
    AppCompatTextView txtFooter;
    Toolbar toolbar;

    Realm realm;

    /**
     * Handed to the adapter by reference, so clearing or refilling it changes what the adapter
     * reads.
     */
    private ArrayList<AudioTrack> songList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_audio, container, false);
        ButterKnife.bind(this, view);

        realm = Realm.getDefaultInstance();

        AppCompatTextView toolbarText = getActivity().findViewById(R.id.toolbar_title);
        toolbarText.setText("Favourite");

        // Disable Drawer from Main Activity
        DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        AppCompatImageView imgMenu = getActivity().findViewById(R.id.toolbar_menu);
        imgMenu.setImageResource(R.drawable.back);

        // Go back to previous page
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Hide the toolbar refresh icon
        AppCompatImageView imgRefresh = getActivity().findViewById(R.id.toolbar_refresh);
        imgRefresh.setVisibility(View.GONE);

        toolbar = getActivity().findViewById(R.id.toolbar);

        // These footer and panel views belong to the activity's layout, so findViewById returns
        // null for any id the host activity does not contain.
        imgFooter = getActivity().findViewById(R.id.img_footer);
        prevFooter = getActivity().findViewById(R.id.prev_footer);
        playFooter = getActivity().findViewById(R.id.play_footer);
        nextFooter = getActivity().findViewById(R.id.next_footer);

        txtFooter = getActivity().findViewById(R.id.txt_footer);
        progressFooter = getActivity().findViewById(R.id.progress_footer);

        musicLayout = getActivity().findViewById(R.id.dragView);
        frameLayout = getActivity().findViewById(R.id.frame);
        panelLayout = getActivity().findViewById(R.id.sliding_layout);

        getAudio();

        return view;
    }

    private void getAudio() {
        // Clearing first keeps repeated calls from appending duplicate tracks; the loop copies the
        // results in the order the query returns them.
        songList.clear();
        RealmResults<AudioTrack> trackResults = realm.where(AudioTrack.class).findAll();
        for (int i = 0; i < trackResults.size(); i++) {
            songList.add(trackResults.get(i));
        }

        progressBar.setVisibility(View.GONE);
        // Each call installs a new layout manager and adapter, replacing any previous ones.
        rvAudio.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAudio.setHasFixedSize(true);
        adapter = new AudioAdapter(songList);
        rvAudio.setAdapter(adapter);
    }

    public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.Holder> {

        List<AudioTrack> list;

        public AudioAdapter(List<AudioTrack> list) {
            this.list = list;
        }

        @Override
        public AudioAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_audio, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(final AudioAdapter.Holder holder, final int position) {
            AudioTrack song = list.get(position);

            // Only the last row hides viewAudio; because each position has its own view type, this
            // hidden state is not carried into other rows by recycling.
            if (position == list.size() - 1) {
                holder.viewAudio.setVisibility(View.GONE);
            }

            // The row whose position equals Constant.songPos shows a pause icon tinted with
            // colorAccent; on the other rows, MULTIPLY by white keeps the play icon's own colours.
            if (position == Constant.songPos) {
                holder.imgAudioIcon.setImageResource(R.drawable.pause);
                holder.imgAudioIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            } else {
                holder.imgAudioIcon.setImageResource(R.drawable.play_white);
                holder.imgAudioIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            }

            // A null or empty getArtwork_url() shows the placeholder background and skips Glide.
            if(song.getArtwork_url() == null || song.getArtwork_url().isEmpty()){
                holder.imgAudio.setBackgroundResource(R.drawable.no_user);
            } else {
                Glide.with(getActivity())
                        .load(song.getArtwork_url())
                        .thumbnail(0.01f)
                        .into(holder.imgAudio);
            }

            holder.titleAudio.setText(song.getTitle());

            // getDuration() is in milliseconds. 3725000 gives 3725 % 60 = 5 seconds, 62 % 60 = 2
            // minutes and 1 hour, shown as "01:02:05". The modulo wraps hours at 24 and minutes at
            // 60.
            long seconds = song.getDuration() / 1000 % 60;
            long minutes = song.getDuration() / 60000 % 60;
            String hms = String.format("%02d:%02d:%02d",
                    song.getDuration() / 3600000 % 24, minutes, seconds);
            holder.timeAudio.setText(hms);

            holder.likeAudio.setText(String.valueOf(song.getFavoritings_count()));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView only reuses a
         * holder for the position it was first bound to.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_audio_icon)
            AppCompatImageView imgAudioIcon;
            @BindView(R.id.img_audio)
            AppCompatImageView imgAudio;
            @BindView(R.id.title_audio)
            AppCompatTextView titleAudio;
            @BindView(R.id.time_audio)
            AppCompatTextView timeAudio;
            @BindView(R.id.like_audio)
            AppCompatTextView likeAudio;
            @BindView(R.id.view_audio)
            View viewAudio;

            public Holder(View itemView) {
                super(itemView);

                // Binding here fills the six row fields through
                // FavSongs$AudioAdapter$Holder_ViewBinding before onBindViewHolder uses them.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
