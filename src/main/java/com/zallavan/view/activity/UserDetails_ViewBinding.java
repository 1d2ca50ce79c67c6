/*
 * Connects the UserDetails avatar, name field and update button to the views of its layout, and
 * later detaches them. The constructor requires each id to be present and of the declared type,
 * and it routes debounced update-button clicks to onViewClicked(), which takes no view argument.
 * unbind() may run only once: it nulls the activity fields and removes the button listener through
 * the view kept in view7f090057.
 */
package com.zallavan.view.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDetails_ViewBinding implements Unbinder {
  private UserDetails target;

  private View view7f090057;

  public UserDetails_ViewBinding(UserDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when its id is missing, so the whole binding fails rather than leaving a
   * field null.
   */
  public UserDetails_ViewBinding(final UserDetails target, View source) {
    this.target = target;

    View view;
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", AppCompatTextView.class);
    view7f090057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.etName = null;
    target.btnUpdate = null;

    // btnUpdate was just nulled, so the kept reference is the only way left to remove the
    // listener, which captures the activity.
    view7f090057.setOnClickListener(null);
    view7f090057 = null;
  }
}
