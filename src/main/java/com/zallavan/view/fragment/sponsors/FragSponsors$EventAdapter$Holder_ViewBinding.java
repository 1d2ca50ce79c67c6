/*
 * Binds the sponsor row holder's five view fields to views found by id in one row layout, and
 * clears them again on unbind. The constructor looks up each view in source and casts it to the
 * field's type. unbind may run only once; after that, target is null and any further call throws.
 */
package com.zallavan.view.fragment.sponsors;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavan.R;

public class FragSponsors$EventAdapter$Holder_ViewBinding implements Unbinder {
  private FragSponsors.EventAdapter.Holder target;

  public FragSponsors$EventAdapter$Holder_ViewBinding(FragSponsors.EventAdapter.Holder target,
      View source) {
    this.target = target;

    // Throws if the id is absent from source or the view has another type; the quoted field name
    // goes into that error's message.
    target.imgEvent = Utils.findRequiredViewAsType(source, R.id.img_event, "field 'imgEvent'", AppCompatImageView.class);
    target.titleEvent = Utils.findRequiredViewAsType(source, R.id.title_event, "field 'titleEvent'", AppCompatTextView.class);
    target.dateEvent = Utils.findRequiredViewAsType(source, R.id.date_event, "field 'dateEvent'", AppCompatTextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", AppCompatImageView.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'dateLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragSponsors.EventAdapter.Holder target = this.target;
    // The null target marks a cleared binding, so a second unbind fails loudly rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEvent = null;
    target.titleEvent = null;
    target.dateEvent = null;
    target.imgShare = null;
    target.dateLayout = null;
  }
}
