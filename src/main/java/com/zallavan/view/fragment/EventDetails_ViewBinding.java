/*
 * Connects the seven @BindView fields of EventDetails to views in the inflated event_details
 * layout and clears them again on unbind. ButterKnife.bind(this, view) in EventDetails reaches the
 * constructor here. imgMenu and imgRefresh are not bound, since they come from the activity.
 */
package com.zallavan.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavan.R;

public class EventDetails_ViewBinding implements Unbinder {
  private EventDetails target;

  public EventDetails_ViewBinding(EventDetails target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing from source or the view is not of the given class, so a layout mismatch surfaces at
    // bind time.
    target.imgEvent = Utils.findRequiredViewAsType(source, R.id.img_event, "field 'imgEvent'", AppCompatImageView.class);
    target.titleEvent = Utils.findRequiredViewAsType(source, R.id.title_event, "field 'titleEvent'", AppCompatTextView.class);
    target.dateEvent = Utils.findRequiredViewAsType(source, R.id.date_event, "field 'dateEvent'", AppCompatTextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", AppCompatImageView.class);
    target.descEvent = Utils.findRequiredViewAsType(source, R.id.desc_event, "field 'descEvent'", AppCompatTextView.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'dateLayout'", LinearLayout.class);
    target.visitWebsiteButton = Utils.findRequiredViewAsType(source, R.id.visit_website, "field 'visitWebsiteButton'", Button.class);
  }

  @Override
  public void unbind() {
    EventDetails target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEvent = null;
    target.titleEvent = null;
    target.dateEvent = null;
    target.imgShare = null;
    target.descEvent = null;
    target.dateLayout = null;
    target.visitWebsiteButton = null;
  }
}
