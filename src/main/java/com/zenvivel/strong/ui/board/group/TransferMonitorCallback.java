/*
 * Applies a class-monitor transfer to the local member cache once the server confirms. The chosen
 * account's row in the activity's group gets role 9, the current user's row gets role 0, and a
 * success toast follows. On failure the server's error is shown and nothing changes locally.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.ContentValues;
import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.GroupMemberTable;
import com.zenvivel.strong.model.GroupTransfermonitor;
import com.zenvivel.strong.util.CommonUtils;

class TransferMonitorCallback extends SignedRequest {
    final ClassMemberActivity activity;
    final int accountId;

    TransferMonitorCallback(ClassMemberActivity activity, Context context, int accountId) {
        super(context);
        this.activity = activity;
        this.accountId = accountId;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onOwnerTransferred((GroupTransfermonitor) response);
    }

    @Override
    public void onSuccess(Object object) {
        onOwnerTransferred((GroupTransfermonitor) object);
    }

    public void onOwnerTransferred(GroupTransfermonitor r) {
        super.onSuccess(r);
        final ContentValues values = new ContentValues();
            // One ContentValues serves both updates; the later put replaces "role", so each update
            // call writes exactly one value.
            values.put("role", 9);
            activity.getContentResolver()
                    .update(GroupMemberTable.getInstance().getContentUri(100, 0), values,
                            "groupid=? and accountid=?",
                        new String[]{ String.valueOf(activity.groupId), String.valueOf(accountId) }
                    );
            values.put("role", 0);
            // Keyed by UserSession's user id, so this update changes the signed-in user's row. If
            // that id equals accountId, this second update leaves role 0 on that row.
            activity.getContentResolver()
                    .update(GroupMemberTable.getInstance().getContentUri(100, 0),
                            values,
                            "groupid=? and accountid=?",
                        new String[]{ String.valueOf(activity.groupId), String.valueOf(UserSession.getInstance().getUserId()) }
                    );
            CommonUtils.showToast(activity, "转移成功");
    }

    @Override
    public void onFail(Exception e, int responseCode, String errorString) {
        super.onFail(e, responseCode, errorString);
        CommonUtils.showToast(activity, errorString);
    }
}
