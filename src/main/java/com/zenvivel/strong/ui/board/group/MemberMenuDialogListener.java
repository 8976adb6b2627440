/*
 * Acts on the item picked from the member menu that MemberMenuListener builds. It repeats that
 * class's three conditions in the same order, so each which index maps to the item shown at that
 * position. Changing one menu means changing both.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.DialogInterface;

import com.zenvivel.strong.ui.friend.FriendRelationHelper;

class MemberMenuDialogListener implements android.content.DialogInterface.OnClickListener {

	final MemberMenuListener menuListener;
	
	MemberMenuDialogListener(MemberMenuListener menuListener) {
		this.menuListener = menuListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (menuListener.adapter.activity.myRole == 9 && menuListener.adapter.activity.groupType == 3) {
			switch (which) {
			case 0:
				// Item 0 toggles the admin state: a member with role 5 gets setAdmin(id, false),
				// and any other role gets true.
				menuListener.adapter.activity.setAdmin(menuListener.accountId,
						menuListener.role != 5);
				break;
			case 1:
				menuListener.adapter.activity.transferOwner(menuListener.accountId);
				break;
			case 2:
				FriendRelationHelper.openChatOrFollow(menuListener.context, menuListener.relation,
						menuListener.accountId, menuListener.nickname, menuListener.thread);
				break;
			case 3:
				menuListener.adapter.activity.kickMember(menuListener.accountId);
				break;
			case 4:
				dialog.dismiss();
				break;
			default:
				break;
			}
		} else if ((menuListener.role == 0 && menuListener.adapter.activity.myRole == 0)
				|| menuListener.role >= 5) {

			// For example, myRole 9 in groupType 1 viewing a role-5 member fails the first test
			// and lands here, where 0 opens chat or follow and 1 dismisses.
			switch (which) {
			case 0:
				FriendRelationHelper.openChatOrFollow(menuListener.context, menuListener.relation,
						menuListener.accountId, menuListener.nickname, menuListener.thread);
				break;
			case 1:
				dialog.dismiss();
				break;
			default:
				break;
			}
		} else if (menuListener.role == 0
				&& menuListener.adapter.activity.myRole >= 5) {

			switch (which) {
			case 0:
				FriendRelationHelper.openChatOrFollow(menuListener.context, menuListener.relation,
						menuListener.accountId, menuListener.nickname, menuListener.thread);
				break;
			case 1:
				menuListener.adapter.activity.kickMember(menuListener.accountId);
				break;
			case 2:
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	}

}
