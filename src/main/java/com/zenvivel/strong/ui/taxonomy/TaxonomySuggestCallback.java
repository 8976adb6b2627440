/*
 * Handles the reply to a create request sent from TaxonomyForumCreateActivity. Both onSuccess
 * overloads cast the result to TaxonomySuggest and go through onSuggestSubmitted. That method
 * forwards it to the base class, toasts that the request awaits administrator approval and closes
 * the activity. A failure toasts the server message and leaves the activity open.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.TaxonomySuggest;
import com.zenvivel.strong.util.CommonUtils;

class TaxonomySuggestCallback extends SignedRequest {
    final TaxonomyForumCreateActivity activity;

    TaxonomySuggestCallback(TaxonomyForumCreateActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        onSuggestSubmitted((TaxonomySuggest) result);
    }

    @Override
    public void onSuccess(Object result) {
        onSuggestSubmitted((TaxonomySuggest) result);
    }

    public void onSuggestSubmitted(TaxonomySuggest taxonomySuggest) {
        super.onSuccess(taxonomySuggest);
        CommonUtils.showToast(activity, "创建申请提交成功，稍后管理员会收到申请，批准后版块创建完成.");
        activity.finish();
    }

    @Override
    public void onFail(Exception e, int code, String message) {
        super.onFail(e, code, message);
        CommonUtils.showToast(activity, message);
    }
}
