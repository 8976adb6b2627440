/*
 * Completes a save from SettingNameActivity after the server accepts group/update. It returns the
 * new text to the caller as args_name with RESULT_OK, mirrors it into the local cache according to
 * the activity's type, closes the screen and toasts the server's message. On failure the screen
 * stays open and the error is toasted.
 */
package com.zenvivel.strong.ui.board.group;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.GroupInfoTable;
import com.zenvivel.strong.model.GroupUpdate;
import com.zenvivel.strong.util.CommonUtils;

class UpdateNameCallback extends SignedRequest {
    final SettingNameActivity activity;
    final String name;

    UpdateNameCallback(SettingNameActivity activity, Context context, String name) {
        super(context);
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onUpdated((GroupUpdate) response);
    }

    @Override
    public void onSuccess(Object object) {
        onUpdated((GroupUpdate) object);
    }

    public void onUpdated(GroupUpdate r) {
        super.onSuccess(r);
        final Intent data = new Intent();
        data.putExtra("args_name", name);
        activity.setResult(Activity.RESULT_OK, data);
        // Types 0 and 2 write the text as nickname in the avatar row keyed by rowKey(groupId, 3).
        // Type 1 writes it as introduction in the group info rows for this group id. Any other
        // type updates no cache.
        if (activity.type == 2 || activity.type == 0) {
            final String rowKey =
                    AvatarTable.rowKey(activity.groupId, 3);
            final ContentValues values = new ContentValues();
            values.put("nickname", name);
            activity.getContentResolver().update(
                    AvatarTable.getInstance().getContentUri(1, 0), values, "_id=?",
                    new String[] {
                        rowKey
                    }
            );
        } else if (activity.type == 1) {
            final ContentValues values = new ContentValues();
            values.put("introduction", name);
            activity.getContentResolver().update(
                    GroupInfoTable.getInstance().getContentUri(100, 0), values, "groupid=?",
                    new String[] {
                            String.valueOf(activity.groupId)
                    }
            );
        }
        // finish() only schedules closing, so the toast after it can still use the activity as its
        // context.
        activity.finish();
        CommonUtils.showToast(activity, r.message);
    }

    @Override
    public void onFail(Exception e, int responseCode, String errorString) {
        super.onFail(e, responseCode, errorString);
        CommonUtils.showToast(activity, errorString);
    }
}
