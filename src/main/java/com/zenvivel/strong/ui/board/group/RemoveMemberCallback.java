/*
 * Handles the reply to removing a member from a group for ClassMemberActivity. Success deletes
 * that member's cached row, and failure shows the server message.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.GroupMemberTable;
import com.zenvivel.strong.model.GroupBanuser;
import com.zenvivel.strong.util.CommonUtils;

class RemoveMemberCallback extends SignedRequest{

	final ClassMemberActivity activity;
	final int accountId;

	RemoveMemberCallback(ClassMemberActivity activity, Context context, int accountId) {
		super(context);
		this.activity = activity;
		this.accountId = accountId;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// Both overloads cast to GroupBanuser and end in removeMember.
		removeMember((GroupBanuser)response);
	}
	
	@Override
	public void onSuccess(Object data) {
		removeMember((GroupBanuser)data);
	}
	

	public void removeMember(GroupBanuser response) {
		super.onSuccess(response);
		// Deletes only the row matching both the activity's groupId and this accountId, so other
		// groups holding the same account keep their rows. No toast is shown on success.
		activity.getContentResolver().delete(GroupMemberTable.getInstance().getContentUri(100, 0),"groupid=? and accountid=?",new String[]{String.valueOf(activity.groupId),String.valueOf(accountId)});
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
