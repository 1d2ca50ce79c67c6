/*
 * Shows audio tracks as RecyclerView rows with artwork, title, favourites count, duration and a
 * play or pause icon. setTracks fills the adapter's own list, and onBindViewHolder reads the track
 * at each position into a Holder whose views ButterKnife binds. Row clicks and each finished bind
 * are forwarded to an optional Callback. The row whose position equals Constant.songPos gets the
 * pause icon tinted in the accent colour.
 */
package com.zallavan.view.fragment.audio;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zallavan.R;
import com.zallavan.common.Constant;
import com.zallavan.model.AudioTrack;

import java.util.ArrayList;
import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.Holder> {
    /**
     * Holds its own copy of the tracks, so adding to or removing from the caller's list later does
     * not change the rows.
     */
    private final List<AudioTrack> list = new ArrayList<>();
    private Callback callback;

    /**
     * The RecyclerView is not notified here, so the caller must trigger a refresh afterwards. A
     * null argument throws in addAll after the list has already been cleared.
     */
    public void setTracks(List<AudioTrack> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio, parent, false);
        return new AudioAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(final AudioAdapter.Holder holder, int position) {
        final AudioTrack track = list.get(position);
        // Hides the divider on the last row only. A holder kept for its position shows it again
        // once a longer list makes that row no longer last.
        holder.viewAudio.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
        // Constant.songPos is compared with the adapter position, so it must index this same list.
        // Both branches set the icon and the tint because a rebound holder keeps the previous
        // state.
        if(position == Constant.songPos){
            holder.imgAudioIcon.setImageResource(R.drawable.pause);
            holder.imgAudioIcon.setColorFilter(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        }else {
            holder.imgAudioIcon.setImageResource(R.drawable.play_white);
            holder.imgAudioIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }
        // A null or empty artwork URL shows a placeholder background. Otherwise Glide loads the
        // image, showing a 1% size thumbnail first.
        if((track.getArtwork_url()==null) || (track.getArtwork_url().isEmpty()))
            holder.imgAudio.setBackgroundResource(R.drawable.no_user);
        else
            Glide.with(holder.itemView.getContext()).load(track.getArtwork_url()).thumbnail(0.01f).into(holder.imgAudio);
        holder.titleAudio.setText(track.getTitle());
        // Duration is in milliseconds. For example, 3,725,000 gives 5 seconds, 2 minutes and 1
        // hour, shown as 01:02:05. Hours wrap at 24, so 25 hours shows as 01.
        final long sec = (track.getDuration() / 1000) % 60;
        final long min = (track.getDuration() / 60000) % 60;
        final long hour = (track.getDuration() / 3600000) % 24;
        final String timer = String.format("%02d:%02d:%02d", hour, min, sec);
        holder.timeAudio.setText(timer);
        holder.likeAudio.setText(String.valueOf(track.getFavoritings_count()));
        // A new listener replaces the old one on every bind and reports the holder it was bound
        // with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchOnItemClick(holder);
            }
        });
        dispatchOnBindItem(holder);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Without a callback, clicks and binds are ignored.
     */
    private void dispatchOnItemClick(Holder holder) {
        if (callback != null) callback.onItemClick(holder);
    }

    private void dispatchOnBindItem(Holder holder) {
        if (callback != null) callback.onBindItem(holder);
    }

    // Every position is its own view type, so a holder is only reused for the same row.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * onBindItem runs after every row view has been filled, so an implementation can override any
     * of them.
     */
    public interface Callback {
        void onItemClick(final Holder holder);
        void onBindItem(final Holder holder);
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_audio)
        public AppCompatImageView imgAudio;

        @BindView(R.id.title_audio)
        public AppCompatTextView titleAudio;

        @BindView(R.id.like_audio)
        public AppCompatTextView likeAudio;

        @BindView(R.id.time_audio)
        public AppCompatTextView timeAudio;

        @BindView(R.id.img_audio_icon)
        public AppCompatImageView imgAudioIcon;

        @BindView(R.id.view_audio)
        public View viewAudio;

        public Holder(View itemView) {
            super(itemView);
            // Binding in the constructor fills the public view fields before the first
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
