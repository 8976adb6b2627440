package com.zenvivel.strong.ui.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Action button of a store row: a label, or a spinner while a request for the row runs. getType
 * tells what a tap on it should do, e.g. TYPE_DOWNLOAD starts the download and TYPE_APPLY uses the
 * bubble. Its own visibility is left to the rows.
 */
public class StoreItemListActionButton extends FrameLayout {

    /** A plain label set by setLabelText, e.g. "购买". */
    public static final int TYPE_LABEL = 0;
    public static final int TYPE_DOWNLOAD = 1;
    public static final int TYPE_DOWNLOADING = 2;
    public static final int TYPE_DOWNLOADED = 3;
    public static final int TYPE_APPLY = 4;
    public static final int TYPE_IN_USE = 5;

    private TextView labelView;
    private ProgressBar loadingView;
    private int type = TYPE_LABEL;
    private boolean loading;

    public StoreItemListActionButton(Context context) {
        super(context);
        initViews();
    }

    public StoreItemListActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        labelView = new TextView(getContext());
        labelView.setGravity(Gravity.CENTER);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        loadingView = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView.setVisibility(View.GONE);
    }

    public int getType() {
        return type;
    }

    /**
     * True while the spinner shows; taps are then ignored by the rows.
     */
    public boolean getLoading() {
        return loading;
    }

    public void showLoading() {
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
        labelView.setVisibility(View.INVISIBLE);
    }

    public void hideLoading() {
        loading = false;
        loadingView.setVisibility(View.GONE);
        labelView.setVisibility(View.VISIBLE);
    }

    /**
     * A purchase is running.
     */
    public void showProcessing() {
        showLoading();
    }

    public void showIdle() {
        hideLoading();
    }

    public void setLabelText(String text) {
        setState(TYPE_LABEL, text);
    }

    public void showDownload() {
        setState(TYPE_DOWNLOAD, "下载");
    }

    public void showNotDownloaded() {
        showDownload();
    }

    /**
     * After a failed download the button offers the download again.
     */
    public void setDownloading() {
        showDownload();
    }

    /**
     * progress is a percentage, e.g. 40 shows "40%".
     */
    public void setProgress(int progress) {
        setState(TYPE_DOWNLOADING, progress + "%");
    }

    public void showDownloaded() {
        setState(TYPE_DOWNLOADED, "已下载");
    }

    public void setDownloaded() {
        showDownloaded();
    }

    public void showApply() {
        setState(TYPE_APPLY, "使用");
    }

    public void setUsable() {
        showApply();
    }

    public void showUnselected() {
        showApply();
    }

    public void showInUse() {
        setState(TYPE_IN_USE, "使用中");
    }

    public void showSelected() {
        showInUse();
    }

    private void setState(int type, String label) {
        this.type = type;
        labelView.setText(label);
    }
}
