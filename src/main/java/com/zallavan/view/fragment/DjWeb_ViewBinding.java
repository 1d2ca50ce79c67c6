/*
 * Connects DjWeb's webView field to R.id.webview: the constructor looks the view up and throws if
 * it is absent or not a WebView, and unbind clears the field and throws on a second call.
 */
package com.zallavan.view.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavan.R;

public class DjWeb_ViewBinding implements Unbinder {
  private DjWeb target;

  public DjWeb_ViewBinding(DjWeb target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    DjWeb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
