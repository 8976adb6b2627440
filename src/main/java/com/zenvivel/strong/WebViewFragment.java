/*
 * Shows a web page inside a fragment. attachToActivity finds or creates the fragment under the
 * "webview" tag. onViewCreated reads the url, title and view mode from the arguments, wires
 * PageLoadClient and TitleChromeClient, configures and loads the WebView, then exposes a
 * JavaScript bridge named StrongApp. The back control steps back through the WebView history.
 * TitleChromeClient reads the title field to decide whether page titles replace the action bar
 * title.
 */
package com.zenvivel.strong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zenvivel.strong.WebviewActivity.JavascriptInterface;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.util.CommonUtils;

public class WebViewFragment extends BaseFragment implements OnClickListener {

    private WebView webView;

    private String url = "";
    /**
     * A non-empty title keeps the action bar as it is. A bundle without "args_title" sets this to
     * null, which lets page titles through.
     */
    String title = "WebView";

    private JavascriptInterface jsBridge;

    /**
     * Reuses a fragment already added under tag "webview". A new one is added to the container
     * only when containerViewId > 0; otherwise it is returned unattached for the caller to place.
     */
    public static Fragment attachToActivity(FragmentActivity activity, Bundle args, int containerViewId) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("webview");
        if (fragment == null) {
            fragment = Fragment.instantiate(activity,
                WebViewFragment.class.getName(), args);
            if (containerViewId > 0)
                fm.beginTransaction().add(containerViewId, fragment, "webview")
                    .commit();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_webview, container,
            false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Mode 0, also used when the key is absent, turns on zoom, the wide viewport and overview
        // mode. Any other value leaves those WebView defaults alone.
        int model = 0;//default: overview
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.url = bundle.getString("args_url");
            this.title = bundle.getString("args_title");
            model = bundle.getInt("args_model", 0);
        }

        ProgressBar bar = (ProgressBar) view.findViewById(
            R.id.webview_bar);
        View backView = view.findViewById(R.id.webview_back_layout);
        view.findViewById(R.id.webview_back_view).setOnClickListener(
            this);

        WebView webView = (WebView) view.findViewById(R.id.webview);
        this.webView = webView;
        webView.setWebViewClient(new PageLoadClient(this, bar, backView));
        webView.setWebChromeClient(new TitleChromeClient(this));
        WebSettings settings = webView.getSettings();
        if (model == 0) {
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The version name is appended with no space, e.g. version "2.1" gives "Strong Webview
        // Agent2.1".
        settings.setUserAgentString("Strong Webview Agent"
            + DeviceInfo.getInstance().getVersionName());
        this.webView.loadUrl(this.url);

        // 加载js接口 StrongApp
        jsBridge = new JavascriptInterface(getActivity());
        // The bridge is kept in jsBridge so getJsBridge can hand the same object to callers; pages
        // address it by the name "StrongApp".
        this.webView.addJavascriptInterface(jsBridge, "StrongApp");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Steps back one page in the history when there is one; on the first page it shows a toast
        // saying the home page has been reached.
        case R.id.webview_back_view:
            if (webView.canGoBack())
                webView.goBack();
            else
                CommonUtils.showToast(getActivity(), "已经到首页了");
            break;

        default:
            break;
        }
    }

    public JavascriptInterface getJsBridge() {
        return this.jsBridge;
    }

    /**
     * Null until onViewCreated has run, and the same holds for getJsBridge.
     */
    public WebView getWebView() {
        return this.webView;
    }
}
