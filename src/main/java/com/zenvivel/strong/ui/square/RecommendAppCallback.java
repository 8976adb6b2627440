/*
 * Loads recommended apps into SeqRecommendActivity, with the request built on a Fragment rather
 * than a Context. Both success overloads cast to RecommendappIndex and delegate to onAppsLoaded,
 * which appends the apps and shows the list.
 */
package com.zenvivel.strong.ui.square;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.RecommendappIndex;
import com.zenvivel.strong.util.CommonUtils;

class RecommendAppCallback extends SignedRequest {

    final SeqRecommendActivity activity;

    RecommendAppCallback(SeqRecommendActivity activity, Fragment fragment) {
        super(fragment);
        this.activity = activity;
    }

   @Override
   public void onSuccess(ApiResponse response) {
       onAppsLoaded((RecommendappIndex) response);
   }

   @Override
   public void onSuccess(Object response) {
       onAppsLoaded((RecommendappIndex) response);
   }

    public void onAppsLoaded(RecommendappIndex response) {
        super.onSuccess(response);
        RecommendappIndex.RecommendappIndexData data = response.getData();
        // Items are appended without clearing, so a second successful response adds to the rows
        // already present.
        activity.adapter.addItems(data.getApps());
        activity.listFragment.setListShown(true);
    }

    @Override
    public void onFail(Exception e, int code, String msg) {
        super.onFail(e, code, msg);
        CommonUtils.showToast(activity, msg);
        // The list is shown on failure too, so it becomes visible whatever the outcome.
        activity.listFragment.setListShown(true);
    }

}
