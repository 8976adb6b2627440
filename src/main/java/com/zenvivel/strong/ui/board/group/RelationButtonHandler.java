/*
 * Follow button for a member row that also stores the new relation through
 * FriendRelationHelper.updateRelation after the base class handles a relation change.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.Context;
import android.widget.TextView;

import com.zenvivel.strong.ui.friend.FollowButtonListener;
import com.zenvivel.strong.ui.friend.FriendRelationHelper;

class RelationButtonHandler extends FollowButtonListener {

	private final Context context3;
	private final MemberCursorAdapter adapter;

	RelationButtonHandler(MemberCursorAdapter adapter,Context context, TextView button, int relationId, int accountId, String nickname,
			String threadPic, Context context3) {
		super(context, button, relationId, accountId, nickname, threadPic);
		this.adapter = adapter;
		this.context3 = context3;
	}

	@Override
	protected void onFollowChanged(int accountId, int relationId) {
		// Base handling runs first, then the stored relation is updated with context3, the second
		// context passed to the constructor.
		super.onFollowChanged(accountId, relationId);
		FriendRelationHelper.updateRelation(context3, accountId, relationId);
	}

}
