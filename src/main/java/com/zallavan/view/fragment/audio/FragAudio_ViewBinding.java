/*
 * Binds two views for FragAudio: the constructor finds them in the inflated layout and assigns the
 * fragment's fields, failing with the field's name if a view is missing.
 */
package com.zallavan.view.fragment.audio;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavan.R;

public class FragAudio_ViewBinding implements Unbinder {
  private FragAudio target;

  public FragAudio_ViewBinding(FragAudio target, View source) {
    this.target = target;

    target.rvAudio = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'rvAudio'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FragAudio target = this.target;
    // unbind nulls both fields and may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAudio = null;
    target.progressBar = null;
  }
}
