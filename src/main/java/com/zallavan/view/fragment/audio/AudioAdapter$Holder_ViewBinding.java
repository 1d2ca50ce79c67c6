/*
 * Binds the six views of one audio row into the public fields of AudioAdapter.Holder and sets them
 * back to null on unbind. Each binding instance serves a single holder and can be unbound only
 * once.
 */
package com.zallavan.view.fragment.audio;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavan.R;

public class AudioAdapter$Holder_ViewBinding implements Unbinder {
  private AudioAdapter.Holder target;

  public AudioAdapter$Holder_ViewBinding(AudioAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so a layout lacking any of these ids fails here.
    target.imgAudio = Utils.findRequiredViewAsType(source, R.id.img_audio, "field 'imgAudio'", AppCompatImageView.class);
    target.titleAudio = Utils.findRequiredViewAsType(source, R.id.title_audio, "field 'titleAudio'", AppCompatTextView.class);
    target.likeAudio = Utils.findRequiredViewAsType(source, R.id.like_audio, "field 'likeAudio'", AppCompatTextView.class);
    target.timeAudio = Utils.findRequiredViewAsType(source, R.id.time_audio, "field 'timeAudio'", AppCompatTextView.class);
    target.imgAudioIcon = Utils.findRequiredViewAsType(source, R.id.img_audio_icon, "field 'imgAudioIcon'", AppCompatImageView.class);
    target.viewAudio = Utils.findRequiredView(source, R.id.view_audio, "field 'viewAudio'");
  }

  @Override
  public void unbind() {
    AudioAdapter.Holder target = this.target;
    // A second unbind throws instead of quietly clearing a holder that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its holder reference before clearing the fields.
    this.target = null;

    target.imgAudio = null;
    target.titleAudio = null;
    target.likeAudio = null;
    target.timeAudio = null;
    target.imgAudioIcon = null;
    target.viewAudio = null;
  }
}
