/*
 * Wires MainActivity's toolbar buttons, drawer menu rows, user header and layout containers to the
 * views of its inflated hierarchy, and later detaches them. The constructor looks up each view by
 * id, casts it to the field's declared type and assigns it into the activity. The ten clickable
 * views also get a debouncing listener that passes the tapped view to the activity's single
 * onViewClicked(View), which has to tell them apart. unbind() reverses this once: it clears the
 * activity fields and the listeners, and a second call fails.
 */
package com.zallavan.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind() so that a repeated unbind can be detected through a null target.
   */
  private MainActivity target;

  /**
   * Each of the ten view fields keeps a clickable view so unbind() can still remove its listener
   * after the matching activity field has been nulled.
   */
  private View view7f09015e;

  private View view7f09015f;

  private View view7f0900da;

  private View view7f0900db;

  private View view7f0900de;

  private View view7f0900df;

  private View view7f0900e1;

  private View view7f0900dd;

  private View view7f0900dc;

  private View view7f0900e0;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups find nothing and throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains all the ids below. Every lookup is required, so one
   * missing id or a view of the wrong type stops the whole binding with an exception naming the
   * field from the description string.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message. The shared local view is cast for the
    // activity field and also stored for unbind().
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "field 'toolbarMenu' and method 'onViewClicked'");
    target.toolbarMenu = Utils.castView(view, R.id.toolbar_menu, "field 'toolbarMenu'", AppCompatImageView.class);
    view7f09015e = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once. The clicked view is passed so the shared handler can branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_refresh, "field 'toolbarRefresh' and method 'onViewClicked'");
    target.toolbarRefresh = Utils.castView(view, R.id.toolbar_refresh, "field 'toolbarRefresh'", AppCompatImageView.class);
    view7f09015f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The toolbar has no click handler, so it is only assigned and not kept in a view field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.menu_about, "field 'menuAbout' and method 'onViewClicked'");
    target.menuAbout = Utils.castView(view, R.id.menu_about, "field 'menuAbout'", LinearLayout.class);
    view7f0900da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_audio, "field 'menuAudio' and method 'onViewClicked'");
    target.menuAudio = Utils.castView(view, R.id.menu_audio, "field 'menuAudio'", LinearLayout.class);
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_fav, "field 'menuFav' and method 'onViewClicked'");
    target.menuFav = Utils.castView(view, R.id.menu_fav, "field 'menuFav'", LinearLayout.class);
    view7f0900de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_gallery, "field 'menuGallery' and method 'onViewClicked'");
    target.menuGallery = Utils.castView(view, R.id.menu_gallery, "field 'menuGallery'", LinearLayout.class);
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_sponsors, "field 'menuSponsors' and method 'onViewClicked'");
    target.menuSponsors = Utils.castView(view, R.id.menu_sponsors, "field 'menuSponsors'", LinearLayout.class);
    view7f0900e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_events, "field 'menuEvents' and method 'onViewClicked'");
    target.menuEvents = Utils.castView(view, R.id.menu_events, "field 'menuEvents'", LinearLayout.class);
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_book, "field 'menuBook' and method 'onViewClicked'");
    target.menuBook = Utils.castView(view, R.id.menu_book, "field 'menuBook'", LinearLayout.class);
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_logout, "field 'menuLogout' and method 'onViewClicked'");
    target.menuLogout = Utils.castView(view, R.id.menu_logout, "field 'menuLogout'", LinearLayout.class);
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining views are display or container views with no listener, so each is fetched and
    // cast in one step.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", AppCompatTextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", RelativeLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reading and nulling target first makes a repeated call throw instead of touching an already
    // cleared activity.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarMenu = null;
    target.toolbarRefresh = null;
    target.toolbar = null;
    target.menuAbout = null;
    target.menuAudio = null;
    target.menuFav = null;
    target.menuGallery = null;
    target.menuSponsors = null;
    target.menuEvents = null;
    target.menuBook = null;
    target.menuLogout = null;
    target.imgUser = null;
    target.txtUserName = null;
    target.drawerLayout = null;
    target.slidingLayout = null;
    target.footer = null;
    target.header = null;

    // Listeners are removed through the kept references because the activity fields are already
    // null. Removing them also drops the anonymous listeners, each of which captures the activity.
    view7f09015e.setOnClickListener(null);
    view7f09015e = null;
    view7f09015f.setOnClickListener(null);
    view7f09015f = null;
    view7f0900da.setOnClickListener(null);
    view7f0900da = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f0900de.setOnClickListener(null);
    view7f0900de = null;
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
  }
}
