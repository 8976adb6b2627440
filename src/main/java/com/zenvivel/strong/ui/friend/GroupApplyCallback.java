/*
 * Handles the reply to a request to join a group from the group search screen. Both onSuccess
 * overloads cast the reply to GroupApply and call handleApplyResult. After the base handling, that
 * method only shows a toast telling the user to wait for the class leader's approval. It reads
 * nothing from the reply and changes no local state. On failure the server message is shown.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GroupApply;

class GroupApplyCallback extends SignedRequest {
    final AddGroupActivity activity;

    GroupApplyCallback(AddGroupActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        GroupApply groupApply = (GroupApply) response;
        handleApplyResult(groupApply);
    }

    @Override
    public void onSuccess(Object response) {
        GroupApply groupApply = (GroupApply) response;
        handleApplyResult(groupApply);
    }

    public void handleApplyResult(GroupApply response) {
        super.onSuccess(response);

        Toast.makeText(activity, "申请成功,请耐心等待班长同意", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(Exception error, int svrCode, String message) {
        super.onFail(error, svrCode, message);

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
