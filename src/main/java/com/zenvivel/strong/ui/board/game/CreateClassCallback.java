/*
 * Handles the server reply to a class-creation request made from CreateClassActivity. Both
 * onSuccess overloads cast the reply to GroupCreate and pass it to handleCreateSuccess. That
 * method saves the new group, its thread as a friend entry and its avatar in local tables, then
 * closes the activity with result -1 (RESULT_OK). On failure it clears the activity's submitted
 * flag and shows the server message as a toast.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.db.tables.MyGroupTable;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GroupCreate;
import com.zenvivel.strong.util.CommonUtils;

class CreateClassCallback extends SignedRequest {
    final CreateClassActivity activity;

    CreateClassCallback(CreateClassActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.handleCreateSuccess((GroupCreate)response);
    }

    @Override
    public void onSuccess(Object result) {
        this.handleCreateSuccess((GroupCreate)result);
    }

    public void handleCreateSuccess(GroupCreate groupCreate) {
        // Runs the SignedRequest success handling before any local table is written.
        super.onSuccess(groupCreate);
        Common.Group group = groupCreate.getData();
        // Saves the group under the current user's nickname. The two trailing empty strings fill
        // the last two saveGroup arguments.
        MyGroupTable.saveGroup(group.getThread().getThread(), UserSession.getInstance().getNickname(), group.getCurrentmembercount(), group.getMaxmembercount(), group.getXp().getLevel(), group.getXp().getExp(), group.getXp().getMaxexp(), group.getThread().getTargetid(), group.getThread().getAtype(), group.getThread().getV(), group.getGameid(), "", "");
        FriendTable.saveFriend(group.getThread().getThread(), group.getThread().getType(), group.getThread().getAtype(), group.getThread().getTargetid());
        // Stamps the avatar row with the current time in milliseconds.
        AvatarTable.saveAvatar(group.getThread().getAtype(), group.getThread().getTargetid(), group.getThread().getFlag(), group.getThread().getNickname(), group.getThread().getV(), System.currentTimeMillis());
        this.activity.setResult(-1);
        this.activity.finish();
    }

    @Override
    public void onFail(Exception exception, int code, String message) {
        super.onFail(exception, code, message);
        // Clears the activity's submitted flag after the failure, before the message is shown.
        this.activity.submitted = false;
        CommonUtils.showToast(this.activity, message);
    }
}
