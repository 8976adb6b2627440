/*
 * Confirm handler for the rating-success dialog raised from CreateCommentStarCallback: it shows
 * the "点评成功" toast, sets result -1 (RESULT_OK) and finishes the comment screen.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.DialogInterface;

import com.zenvivel.strong.util.CommonUtils;

 class ScoreSuccessDialogListener implements DialogInterface.OnClickListener {
    final CreateCommentStarCallback activity;

    ScoreSuccessDialogListener(CreateCommentStarCallback activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonUtils.showToast(activity.activity, "点评成功");
        activity.activity.setResult(-1);
        activity.activity.finish();
    }
}
