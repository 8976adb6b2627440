/*
 * Handles the server's reply to submitting an interview answer from UserAnswerActivity. On success
 * it shows a toast, puts the answer text or voice path, the new answer id and the answer type into
 * a result intent, and finishes the activity with RESULT_OK. On failure it only shows the server's
 * message.
 */
package com.zenvivel.strong.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.InterviewAnswer;
import com.zenvivel.strong.util.CommonUtils;

class AnswerSubmitCallback extends SignedRequest {
    final UserAnswerActivity activity;
    final String voicePath;

    AnswerSubmitCallback(UserAnswerActivity activity, Context context, String voicePath) {
        super(context);

        this.activity = activity;
        this.voicePath = voicePath;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        // The cast throws ClassCastException if the response is not an InterviewAnswer.
        onAnswered((InterviewAnswer) result);
    }

    public void onAnswered(InterviewAnswer result) {
        super.onSuccess(result);

        CommonUtils.showToast(activity, "回答成功");

        final Intent intent = new Intent();
        // Type 0 returns the typed text and type 1 the voice path given at construction; any other
        // type leaves args_voice unset.
        if (activity.answerType == 0) {
            intent.putExtra("args_voice", activity.answerInput.getText().toString());
        } else if (activity.answerType == 1) {
            intent.putExtra("args_voice", voicePath);
        }
        intent.putExtra("args_answerid", result.data.answerid);
        intent.putExtra("args_type", activity.answerType);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFail(Exception e, int error, String message) {
        super.onFail(e, error, message);
        CommonUtils.showToast(activity, message);
    }

}
