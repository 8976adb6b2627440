/*
 * Applies the notification choices from MessageSetActivity once the server accepts them. The seven
 * checkbox states are each written twice as 1 or 0. They go into the session's UserSettings and
 * into the notify row of the current account through the content resolver, after which the
 * activity closes. On failure only a toast is shown, so neither store changes and the screen stays
 * open.
 */
package com.zenvivel.strong.ui.setting;

import android.content.ContentValues;
import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.UserSettings;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.MsgNotifyTable;
import com.zenvivel.strong.model.UserSetpreference;
import com.zenvivel.strong.util.CommonUtils;

class MessageSetCallback extends SignedRequest {
    final MessageSetActivity activity;

    MessageSetCallback(MessageSetActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleSuccess((UserSetpreference)response);
    }

    @Override
    public void onSuccess(Object response) {
        handleSuccess((UserSetpreference)response);
    }

    public void handleSuccess(UserSetpreference response) {
        super.onSuccess(response);
        UserSettings settings = UserSession.getInstance().getSettings();
        // Each checkbox goes to its own setter as 1 when checked and 0 otherwise, read when the
        // reply arrives rather than when the request was sent.
        settings.setVolumeLevel(activity.privateMsg.isChecked() ? 1 : 0);
        settings.setChatBubbleStyle(activity.classMsg.isChecked() ? 1 : 0);

        settings.setChatFontSize(activity.groupMsg.isChecked() ? 1 : 0);
        settings.setRefreshInterval(activity.systemMsg.isChecked() ? 1 : 0);
        settings.setScreenMode(activity.strangerComment.isChecked() ? 1 : 0);
        settings.setListStyle(activity.strangerLike.isChecked() ? 1 : 0);
        settings.setThemeId(activity.allMsg.isChecked() ? 1 : 0);

        CommonUtils.showToast(activity, "保存成功");
        // The column keys follow the same checkbox order as the setters above, one key per
        // checkbox.
        ContentValues values = new ContentValues();
        values.put("private", activity.privateMsg.isChecked() ? 1 : 0);
        values.put("classat", activity.classMsg.isChecked() ? 1 : 0);
        values.put("groupat", activity.groupMsg.isChecked() ? 1 : 0);
        values.put("sysmsg", activity.systemMsg.isChecked() ? 1 : 0);
        values.put("comment", activity.strangerComment.isChecked() ? 1 : 0);
        values.put("like", activity.strangerLike.isChecked() ? 1 : 0);
        values.put("allmsg", activity.allMsg.isChecked() ? 1 : 0);
        // Only rows whose accountid matches the session user id are updated.
        activity.getContentResolver().update(MsgNotifyTable.getInstance().getContentUri(100,0),
                values, "accountid=?",
                new String[] { String.valueOf(UserSession.getInstance().getUserId()) });
        // finish runs last, after both stores have been written.
        activity.finish();
    }

    @Override
    public void onFail(Exception ex, int status, String message) {
        super.onFail(ex, status, message);
        CommonUtils.showToast(activity, message);
    }
}
