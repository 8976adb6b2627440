/*
 * Handles the reply to a change of a group's notification setting. On success it shows the server
 * message and writes the chosen value to two places: the preference JSON of the group's info row
 * and the notify column of the matching friend-table row. On failure it only shows the error
 * message.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.ContentValues;
import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.google.gson.Gson;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.db.tables.GroupInfoTable;
import com.zenvivel.strong.model.GroupUpdatepreferences;
import com.zenvivel.strong.model.GroupView.GroupViewDataPreferences;
import com.zenvivel.strong.util.CommonUtils;

class NotificationCallback extends SignedRequest{
	final SettingClassActivity activity;
	final boolean allowNotification;

	NotificationCallback(SettingClassActivity activity, Context context,
			boolean allowNotification) {
		super(context);
		this.activity = activity;
		this.allowNotification = allowNotification;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		updatePreferences((GroupUpdatepreferences) response);
	}
	
	@Override
	public void onSuccess(Object data) {
		updatePreferences((GroupUpdatepreferences) data);
	}
	

	public void updatePreferences(GroupUpdatepreferences response) {
		super.onSuccess(response);
		CommonUtils.showToast(activity, response.message);

		// A new preferences object is written, so the stored preference JSON keeps only
		// allownotification, and every other preference field returns to that class's default.
		GroupViewDataPreferences preferences = new GroupViewDataPreferences();
		preferences.setAllownotification(allowNotification ? 1 : 0);
		ContentValues values = new ContentValues();
		values.put("preference", new Gson().toJson(preferences));
		activity.getContentResolver().update(GroupInfoTable.getInstance().getContentUri(100, 0), values,
				"groupid=?",new String[]{String.valueOf(activity.groupId)});

		// Cleared so the preference key is not sent in the friend-table update; that update
		// matches targetid against the group id.
		values.clear();
		values.put("notify", allowNotification ? 1 : 0);
		activity.getContentResolver().update(FriendTable.getInstance().getContentUri(1, 0), values,
				"targetid=?", new String[] { String.valueOf(activity.groupId) });
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenvivel.strong.api.SignedRequest#onFail(java.lang.Exception,
	 * int, java.lang.String)
	 */
	@Override
	public void onFail(Exception e, int status, String message) {
		super.onFail(e, status, message);
		CommonUtils.showToast(activity, message);
	}
	
}
