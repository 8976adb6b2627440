/*
 * Drives the loading indicator and the back control of the web view fragment from page events. The
 * progress bar is shown when a page starts and hidden when it finishes. On finish, the back layout
 * is shown only if the WebView has history to go back to.
 */
package com.zenvivel.strong;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class PageLoadClient extends WebViewClient {

    final WebViewFragment fragment;

    final ProgressBar progressBar;
    final View backLayout;

    PageLoadClient(WebViewFragment fragment, ProgressBar progressBar, View backLayout) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.backLayout = backLayout;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);

        // Checked on every finish, so the back control follows the history after each navigation,
        // including redirects.
        if (view.canGoBack())
            backLayout.setVisibility(View.VISIBLE);
        else
            backLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        progressBar.setVisibility(View.VISIBLE);
    }

}
