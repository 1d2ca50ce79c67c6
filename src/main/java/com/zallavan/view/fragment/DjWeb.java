/*
 * Inflates the dj_web layout, configures its WebView and loads one of five fixed pages picked by
 * the "from" string argument; the inner MyBrowser client then keeps every link the user follows
 * inside that same WebView.
 */
package com.zallavan.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallavan.R;

/**
 * Shows the web page chosen by the "from" argument in a WebView.
 */
public class DjWeb extends Fragment {

    @BindView(R.id.webview)
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dj_web, container, false);
        ButterKnife.bind(this, view);

        // Without a client of its own, a WebView hands clicked links to another app; MyBrowser
        // loads them here instead.
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // With no arguments the WebView is configured but stays blank.
        if (getArguments() != null) {
            String from = getArguments().getString("from");

            // A "from" value that matches none of the five names also loads nothing.
            if (from.equals("web")) {
                webView.loadUrl("http://www.dj-site.example/");
            } else if (from.equals("facebook")) {
                webView.loadUrl("https://www.facebook.com/exampledj/");
            } else if (from.equals("instagram")) {
                webView.loadUrl("https://www.instagram.com/exampledj/");
            } else if (from.equals("twitter")) {
                webView.loadUrl("https://twitter.com/exampledj");
            } else if (from.equals("soundcloud")) {
                webView.loadUrl("https://soundcloud.com/exampledj");
            }
        }
        return view;
    }

    // Keeps every followed link inside the WebView
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Returning true tells the WebView the navigation was handled, since loadUrl above has
            // already started it.
            return true;
        }
    }
}
