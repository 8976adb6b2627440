/*
 * Starts the download of one recommended app when its view is clicked, handing the item's link to
 * SeqRecommendActivity's static downloadApp.
 */
package com.zenvivel.strong.ui.square;

import android.view.View;

import com.zenvivel.strong.model.RecommendappIndex;

 class DownloadClickListener implements View.OnClickListener {

     final SeqRecommendActivity activity;
     final RecommendappIndex.RecommendappIndexDataAppsItem item;

     DownloadClickListener(SeqRecommendActivity activity, RecommendappIndex.RecommendappIndexDataAppsItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The link is read from the item at click time, not when the listener is built.
        SeqRecommendActivity.downloadApp(activity, item.getDownloadlink());
    }
}
