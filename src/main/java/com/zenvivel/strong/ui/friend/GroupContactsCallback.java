/*
 * Handles the group contacts response and mirrors it into three content-provider tables, which
 * GroupContactsFragment's loader reads back. handleContacts stores the server's sync time and
 * deletes friend rows of type 3. It then builds one friend row, one avatar row and one group row
 * per returned group and bulk-inserts the three arrays. Both success overloads lead into
 * handleContacts, and both success and failure end by asking the fragment to update its empty
 * state.
 */
package com.zenvivel.strong.ui.friend;

import android.content.ContentValues;
import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.db.tables.MyGroupTable;
import com.zenvivel.strong.model.UcContacts;
import com.zenvivel.strong.util.CommonUtils;

class GroupContactsCallback extends SignedRequest {

	final GroupContactsFragment fragment;
	
	GroupContactsCallback(GroupContactsFragment fragment, Fragment whichFragment) {
		super(whichFragment);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		UcContacts obj = (UcContacts) apiresponse;
		handleContacts(obj);
	}

	@Override
	public void onSuccess(Object result) {
		UcContacts obj = (UcContacts) result;
		handleContacts(obj);
	}

	public void handleContacts(UcContacts obj) {
		// The base class sees the response before any local handling.
		super.onSuccess(obj);

		UcContacts.UcContactsData data = obj.getData();

		// 记录最新同步时间
		UserSession.getInstance().setLastSyncTime(data.getTm());

		// Old rows are deleted even when the response holds no groups, so an empty list leaves the
		// friend table with no rows of type 3.
		String[] selectionArgs = { String.valueOf(3) };
		fragment.getActivity().getContentResolver().delete(
				FriendTable.getInstance()
						.getContentUri(1, 0),
				"type=?", selectionArgs);

		int size = data.getGroups().size();
		if (size > 0) {
			// One timestamp is shared by every avatar row of this batch.
			long ts = System.currentTimeMillis();
			// The three arrays are filled at the same index, so entry i of each describes the same
			// group.
			ContentValues[] friendArray = new ContentValues[size];
			ContentValues[] avatarArray = new ContentValues[size];
			ContentValues[] groupArray = new ContentValues[size];

			for (int i = 0; i < data.getGroups().size(); i++) {
				UcContacts.UcContactsDataGroupsItem item = data.getGroups().get(i);

				String threadValue = item.getThread().getThread();
				int threadType = item.getThread().getType();
				int type = item.getThread().getAtype();
				int targetid = item.getThread().getTargetid();
				int flag = item.getThread().getFlag();
				String nickname = item.getThread().getNickname();
				String bluev = item.getThread().getV();

				ContentValues friendRow = new ContentValues();
				friendRow.put("thread", threadValue);
				friendRow.put("threadtype", threadType);
				friendRow.put("type", type);
				friendRow.put("targetid", targetid);
				friendRow.put("notify", item.allownotification);
				friendArray[i] = friendRow;

				ContentValues avatarRow = new ContentValues();
				// The key is derived from targetid and atype, so the same account always maps to
				// the same avatar row key.
				avatarRow.put("_id", AvatarTable.rowKey(targetid, type));
				avatarRow.put("type", type);
				avatarRow.put("targetid", targetid);
				avatarRow.put("flag", flag);
				avatarRow.put("nickname", nickname);
				avatarRow.put("v", bluev);
				avatarRow.put("ts", ts);
				// The nickname's two pinyin forms go to the pinyin and py columns;
				// GroupContactsFragment sorts its list by pinyin.
				String[] ret = CommonUtils.toPinyinWithInitials(nickname);
				avatarRow.put("pinyin", ret[0]);
				avatarRow.put("py", ret[1]);
				avatarArray[i] = avatarRow;

				ContentValues groupRow = new ContentValues();
				groupRow.put("thread", threadValue);
				// Threads of type 210 take the master field; every other type takes boss.
				if(item.getThread().getType() == 210){
					groupRow.put("master", item.getMaster());
				}else{
					groupRow.put("master", item.getBoss());

				}
				groupRow.put("member", item.getCurrentmembercount());
				groupRow.put("maxmember", item.getMaxmembercount());
				groupRow.put("level", item.getXp().getLevel());
				groupRow.put("exp", item.getXp().getExp());
				groupRow.put("maxexp", item.getXp().getMaxexp());
				// Sender and notice come from the group's feed item, so getFeed() and its sender
				// must be present for each group.
				groupRow.put("sender_id", item.getFeed().getSender().getAccountid());
				groupRow.put("sender_type", item.getFeed().getSender().getAtype());
				groupRow.put("sender_v", item.getFeed().getSender().getV());
				groupRow.put("gameid", item.getGameid());
				groupRow.put("notice", item.getFeed().getFeed());

				groupArray[i] = groupRow;
				
			}
			// Friend rows are inserted first, then avatar rows, then group rows.
			fragment.getActivity().getContentResolver().bulkInsert(
					FriendTable.getInstance().getContentUri(1, 0),
					friendArray);

			fragment.getActivity().getContentResolver().bulkInsert(
					AvatarTable.getInstance()
							.getContentUri(1, 0), avatarArray);
			
			fragment.getActivity().getContentResolver().bulkInsert(
					MyGroupTable.getInstance().
					getContentUri(1, 0),
					groupArray);
		}
		// Called only after the inserts, so the empty view reflects the new data.
		fragment.updateEmptyState();
	}

	@Override
	public void onFail(Exception e, int statusCode, String s) {
		super.onFail(e, statusCode, s);
		// The message passed with the failure is shown as a toast; the empty state is still
		// refreshed, as on success.
		CommonUtils.showToast(fragment.getActivity(), s);
		fragment.updateEmptyState();
	}
}
