/*
 * Opens a list dialog of actions for a member row when its menu icon is tapped. It keeps the
 * member's details for MemberMenuDialogListener to use.
 */
package com.zenvivel.strong.ui.board.group;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenvivel.strong.ui.friend.FriendRelationHelper;

class MemberMenuListener implements View.OnClickListener{
	

	final int accountId;
	final int relation;
	final Context context;
	final String nickname;
	final String thread;
	final int role;
	final MemberCursorAdapter adapter;
	
	MemberMenuListener(MemberCursorAdapter adapter,int role,int relation,int accountId,Context context,String nickname,String thread) {
		this.adapter = adapter;
		this.role = role;
		this.relation = relation;
		this.accountId = accountId;
		this.context = context;
		this.nickname = nickname;
		this.thread = thread;
	}
	
	@Override
	public void onClick(View v) {
		CharSequence[] items = null;
		// The item list depends on the viewer's myRole, the groupType and the target's role.
		// MemberMenuDialogListener relies on these exact orders by index; for example, myRole 9 in
		// groupType 3 gets five items, with cancel at index 4.
		if (adapter.activity.myRole == 9 && adapter.activity.groupType == 3) {
			items = new CharSequence[] { role == 5 ? "取消班委" : "设置为班委",
					"转移班长", FriendRelationHelper.getRelationText(relation),
					"踢出班级", "取消" };

		} else if ((role == 0 && adapter.activity.myRole == 0)
				|| role >= 5) {
			items = new CharSequence[] {FriendRelationHelper.getRelationText(relation),
					"取消" };
		} else if (role == 0
				&& adapter.activity.myRole >= 5) {
			// Only the kick label depends on groupType; index 1 kicks in both cases.
			items = new CharSequence[] {FriendRelationHelper.getRelationText(relation),
					adapter.activity.groupType == 1 ? "踢出讨论组" : "踢出班级", "取消" };
		}

		Dialog dialog = new AlertDialog.Builder(adapter.activity).setItems(items,
				new MemberMenuDialogListener(this)).create();
		if (!dialog.isShowing())
			dialog.show();
	}

}
