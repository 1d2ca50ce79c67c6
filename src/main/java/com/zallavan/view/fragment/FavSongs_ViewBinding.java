/*
 * Binds the two @BindView fields of FavSongs, the RecyclerView and the progress bar, from the
 * frag_audio view passed to ButterKnife.bind, and clears them on unbind.
 */
package com.zallavan.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavan.R;

public class FavSongs_ViewBinding implements Unbinder {
  private FavSongs target;

  public FavSongs_ViewBinding(FavSongs target, View source) {
    this.target = target;

    target.rvAudio = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'rvAudio'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FavSongs target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAudio = null;
    target.progressBar = null;
  }
}
