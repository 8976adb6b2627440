/*
 * Handles the reply to an interview invite sent from a question row. On success it shows a toast,
 * marks the row at the clicking listener's position as invited, and redraws the list. On failure
 * it shows the server's message.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.InterviewInvite;
import com.zenvivel.strong.util.CommonUtils;

class InviteCallback extends SignedRequest {

    final QuestionClickListener clickListener;

    InviteCallback(QuestionClickListener clickListener, Context context) {
        super(context);

        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        onInvited((InterviewInvite) result);
    }

    public void onInvited(InterviewInvite result) {
        super.onSuccess(result);
        CommonUtils.showToast(clickListener.adapter.activity, "邀请成功");
        // The adapter and QuestionClickListener treat a non-zero invite_by_me as already invited.
        // After this, the row shows "已邀请" without a button background, and further taps send no
        // request.
        clickListener.adapter.activity.questionAdapter
                .getItem(clickListener.position)
                .setInvite_by_me(1);
        final QuestionListAdapter adapter = clickListener.adapter.activity.questionAdapter;
        adapter.notifyChanged();
    }

    @Override
    public void onFail(Exception e, int error, String message) {
        super.onFail(e, error, message);
        CommonUtils.showToast(clickListener.adapter.activity, message);
    }
}
