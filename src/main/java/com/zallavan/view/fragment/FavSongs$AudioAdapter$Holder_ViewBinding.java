/*
 * Fills the six view fields of one FavSongs list-row holder from its item_audio view, through
 * ButterKnife.bind in the Holder constructor, and nulls them on unbind.
 */
package com.zallavan.view.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavan.R;

public class FavSongs$AudioAdapter$Holder_ViewBinding implements Unbinder {
  private FavSongs.AudioAdapter.Holder target;

  public FavSongs$AudioAdapter$Holder_ViewBinding(FavSongs.AudioAdapter.Holder target,
      View source) {
    this.target = target;

    target.imgAudio = Utils.findRequiredViewAsType(source, R.id.img_audio, "field 'imgAudio'", AppCompatImageView.class);
    target.titleAudio = Utils.findRequiredViewAsType(source, R.id.title_audio, "field 'titleAudio'", AppCompatTextView.class);
    target.likeAudio = Utils.findRequiredViewAsType(source, R.id.like_audio, "field 'likeAudio'", AppCompatTextView.class);
    target.timeAudio = Utils.findRequiredViewAsType(source, R.id.time_audio, "field 'timeAudio'", AppCompatTextView.class);
    target.imgAudioIcon = Utils.findRequiredViewAsType(source, R.id.img_audio_icon, "field 'imgAudioIcon'", AppCompatImageView.class);
    // viewAudio is declared as a plain View, so findRequiredView needs no type; it still throws if
    // the id is absent.
    target.viewAudio = Utils.findRequiredView(source, R.id.view_audio, "field 'viewAudio'");
  }

  @Override
  public void unbind() {
    FavSongs.AudioAdapter.Holder target = this.target;
    // Bindings can be cleared only once; the check on the saved target turns a repeated call into
    // an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAudio = null;
    target.titleAudio = null;
    target.likeAudio = null;
    target.timeAudio = null;
    target.imgAudioIcon = null;
    target.viewAudio = null;
  }
}
