/*
 * Fills FragSponsors' list and progress-bar fields from the inflated fragment layout and nulls
 * them on unbind. As with the row binding, each lookup throws on a missing id or wrong type, and
 * unbind works only once.
 */
package com.zallavan.view.fragment.sponsors;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavan.R;

public class FragSponsors_ViewBinding implements Unbinder {
  private FragSponsors target;

  public FragSponsors_ViewBinding(FragSponsors target, View source) {
    this.target = target;

    target.rvAudio = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'rvAudio'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FragSponsors target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws before it touches the fields again.
    this.target = null;

    target.rvAudio = null;
    target.progressBar = null;
  }
}
