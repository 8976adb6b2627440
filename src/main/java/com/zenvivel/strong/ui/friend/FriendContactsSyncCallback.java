/*
 * Writes a contacts-sync response for SelectFriendActivity into the local database through the
 * content resolver. On success it deletes the friend rows matching type=1 and bulk-inserts one
 * friend row and one avatar row per returned entry. It then re-applies the activity adapter's
 * filter with the current keyword. Refresh success is reported and list loading finished on
 * success; on failure only the error is toasted and loading finished.
 */
package com.zenvivel.strong.ui.friend;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.UcContacts;
import com.zenvivel.strong.util.CommonUtils;

class FriendContactsSyncCallback extends SignedRequest {

	final SelectFriendActivity activity;

	FriendContactsSyncCallback(SelectFriendActivity activity, Context c) {
		super(c);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		handleContacts((UcContacts) result);
	}

	@Override
	public void onSuccess(Object result) {
		handleContacts((UcContacts) result);
	}

	public void handleContacts(UcContacts result) {
		super.onSuccess(result);
		UcContacts.UcContactsData data = result.getData();

		StrongApplication app = StrongApplication.getInstance();

		// Deleting before inserting makes each sync replace the rows matching type=1 rather than
		// merge into them.
		String[] whereArgs = { String.valueOf(1) };
		app.getContentResolver().delete(FriendTable.getInstance().getContentUri(1, 0), "type=?", whereArgs);

		// With an empty friend list both inserts and the filter are skipped, so the delete above
		// leaves no such rows behind.
		int count = data.getFriends().size();
		if (count > 0) {
			// One timestamp shared by every avatar row written in this batch.
			long ts = System.currentTimeMillis();
			ContentValues[] friendValues = new ContentValues[count];
			ContentValues[] avatarValues = new ContentValues[count];

			for (int i = 0; i < count; i++) {
				Common.ThreadAvatar friendDataItem = data.getFriends().get(i);
				String thread = friendDataItem.getThread();
				int type = friendDataItem.getType();
				int atype = friendDataItem.getAtype();
				int targetid = friendDataItem.getTargetid();
				int flag = friendDataItem.getFlag();
				String nickname = friendDataItem.getNickname();
				String v = friendDataItem.getV();

				ContentValues friendValue = new ContentValues();
				friendValue.put("thread", thread);
				friendValue.put("threadtype", type);
				friendValue.put("type", atype);
				friendValue.put("targetid", targetid);
				friendValues[i] = friendValue;

				ContentValues avatarValue = new ContentValues();
				// The avatar row's _id comes from AvatarTable.rowKey over targetid and atype.
				avatarValue.put("_id", AvatarTable.rowKey(targetid, atype));
				avatarValue.put("type", atype);
				avatarValue.put("targetid", targetid);
				avatarValue.put("flag", flag);
				avatarValue.put("nickname", nickname);
				avatarValue.put("v", v);
				avatarValue.put("ts", ts);
				// The first two elements of the returned array are stored as the pinyin and py
				// columns.
				String[] py = CommonUtils.toPinyinWithInitials(nickname);
				avatarValue.put("pinyin", py[0]);
				avatarValue.put("py", py[1]);
				avatarValues[i] = avatarValue;
			}
			app.getContentResolver().bulkInsert(FriendTable.getInstance().getContentUri(1, 0),
					friendValues);
			app.getContentResolver().bulkInsert(AvatarTable.getInstance().getContentUri(1, 0),
					avatarValues);

			activity.adapter.getFilter().filter(activity.keyword);
		}

		activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHSUCCESS);
		activity.listFragment.getListView().finishAll();
	}

	@Override
	public void onFail(Exception e, int code, String error) {
		super.onFail(e, code, error);
		Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		activity.listFragment.getListView().finishAll();
	}
}
