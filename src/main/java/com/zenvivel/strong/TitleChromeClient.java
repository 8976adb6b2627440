/*
 * Copies the page's title into the hosting activity's action bar, but only when the fragment has
 * no title of its own.
 */
package com.zenvivel.strong;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {

    final WebViewFragment fragment;

    TitleChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String t) {
        super.onReceivedTitle(view, t);
        if (TextUtils.isEmpty(fragment.title)) {
            // Assumes the host is an AppCompatActivity; after the fragment detaches, getActivity()
            // is null and the title is dropped.
            android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity) fragment.getActivity();
            if (activity != null)
                activity.getSupportActionBar().setTitle(t);
        }
    }
}
