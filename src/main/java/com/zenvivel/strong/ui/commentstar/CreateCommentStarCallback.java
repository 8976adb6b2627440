/*
 * Handles the server reply to creating a game comment. Both onSuccess overloads cast the result to
 * GameCreatestar and pass it to handleCreateResult. Depending on the activity's promptGameCard
 * flag, handleCreateResult either asks the activity to show a follow-up dialog or ends the
 * activity with RESULT_OK. A failure shows the server's message as a toast.
 */
package com.zenvivel.strong.ui.commentstar;

import android.app.Activity;
import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.AlertMessage;
import com.zenvivel.strong.model.GameCreatestar;
import com.zenvivel.strong.util.CommonUtils;

class CreateCommentStarCallback extends SignedRequest {
    final CreateCommentStarActivity activity;

    CreateCommentStarCallback(final CreateCommentStarActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(final ApiResponse object) {
        // Expects the response to be a GameCreatestar; any other type makes the cast throw.
        handleCreateResult((GameCreatestar) object);
    }

    @Override
    public void onSuccess(final Object object) {
        handleCreateResult((GameCreatestar) object);
    }

    public void handleCreateResult(final GameCreatestar data) {
        // The parent's success handling runs before any UI reaction here.
        super.onSuccess(data);
        if (this.activity.promptGameCard) {
            AlertMessage alertMessage = new AlertMessage();
            alertMessage.setNegativeText("放弃");
            alertMessage.setPositiveText("填写");
            alertMessage.setMessage("恭喜您点评成功！ 填写游戏名片，吸引更多玩一样游戏的小伙伴来关注您！");
            // The positive button goes to IdCardConfirmListener and the negative button to
            // ScoreSuccessDialogListener, and both get this callback.
            alertMessage.setPositiveListener(new IdCardConfirmListener(this));
            alertMessage.setNegativeListener(new ScoreSuccessDialogListener(this));
            alertMessage.setTitle("提示");
            // The dialog is not shown here; the activity receives it through sendMessage with code
            // 2.
            activity.sendMessage(2, alertMessage);
        } else {
            CommonUtils.showToast(activity, "点评成功");
            // RESULT_OK is set before finish so the calling screen gets it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onFail(final Exception e, final int code, final String msg) {
        super.onFail(e, code, msg);
        // Shows the message text from the failure directly, after the parent's failure handling.
        CommonUtils.showToast(this.activity, msg);
    }
}
