/*
 * Binds a group member row from a cursor to a recycled MemberViewHolder row for
 * ClassMemberActivity. newView builds the holder and stores it as the view's tag. bindView reads
 * the cursor columns and sets the role and owner icons, the exp line, the avatar and name. It then
 * shows either a relation button or a member menu, depending on the activity's myRole. The adapter
 * starts with no cursor, so rows appear only after a cursor is swapped in.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.ui.friend.FriendRelationHelper;
import com.zenvivel.strong.util.CommonUtils;

class MemberCursorAdapter extends CursorAdapter {

	ImageLoader avatarLoader;
	final ClassMemberActivity activity;

	public MemberCursorAdapter(ClassMemberActivity activity,
			android.support.v4.app.FragmentActivity context,
			boolean autoRequery) {
		// A null cursor with flags 0 means no auto-requery and no content observer are registered.
		super(context, null, 0);
		this.activity = activity;
		
		avatarLoader = new ImageLoader(context, R.drawable.com_defaultimg,-1).setSquareSize(
				CommonUtils.dpToPx(48.0F , context));
	}

	@Override
	public View newView(Context context,
			Cursor cursor, ViewGroup parent) {
		MemberViewHolder viewHolder = new MemberViewHolder(activity);
		View view = viewHolder.getView();
		view.setTag(viewHolder);
		return view;
	}

	@Override
	public void bindView(View view,
			Context context, Cursor cursor) {
		int accountId = cursor.getInt(cursor.getColumnIndexOrThrow("accountid"));
		String nickname = cursor.getString(cursor.getColumnIndexOrThrow("nickname"));
		int role = cursor.getInt(cursor.getColumnIndexOrThrow("role"));
		int exp = cursor.getInt(cursor.getColumnIndexOrThrow("exp"));
		int atype = cursor.getInt(cursor.getColumnIndexOrThrow("atype"));
		String v = cursor.getString(cursor.getColumnIndexOrThrow("v"));
		String thread = cursor.getString(cursor.getColumnIndexOrThrow("thread"));
		int relation = cursor.getInt(cursor.getColumnIndexOrThrow("relation"));
		
		MemberViewHolder  holder = (MemberViewHolder )view.getTag();
		
		// Views are recycled, so each branch either sets or clears the background. Role 5 and role
		// 9 get different icons, and any other role clears it.
		if (role == 5) {
			holder.classView.setBackgroundResource(R.drawable.com_icon_class02);
		} else if (role == 9) {
			holder.classView.setBackgroundResource(R.drawable.com_icon_class01);
		} else {
			holder.classView.setBackgroundDrawable(null);
		}

		// The owner badge compares the row's account with the activity's ownerAccountId,
		// independent of role.
		if (activity.ownerAccountId == accountId) {
			holder.bossView.setBackgroundResource(R.drawable.com_icon_class03);
		} else {
			holder.bossView.setBackgroundDrawable(null);
		}
		
		if (activity.groupType==1) {
			holder.contentView.setVisibility(View.GONE);
		}
		else {
			holder.contentView.setText("班级贡献度: "+exp);
			holder.contentView.setVisibility(View.VISIBLE);
		}
		
		// The current user's row takes avatar data and nickname from UserSession instead of the
		// cursor.
		if (accountId==UserSession.getInstance().getUserId()) {
			holder.portrait.setUrlAndAccountId(UserSession.getInstance().getSessionToken(), UserSession.getInstance().getUserId());
			holder.titleView.setText(UserSession.getInstance().getNickname());
		}
		else {
			holder.portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(accountId, atype, v), accountId);
			holder.titleView.setText(nickname);
		}

		// With myRole 0 every row gets the relation button. With myRole 9 or 5 only other members'
		// rows get the menu icon. Any other myRole shows neither.
		if (activity.myRole == 0) {
			holder.actionButton.setBackgroundResource(R.drawable.com_btn_white_selector);
			holder.actionButton.setTextColor(activity.getResources().getColor(R.color.color_question));
			holder.actionButton.setText(FriendRelationHelper.getRelationText(relation));
			holder.actionButton.setVisibility(View.VISIBLE);
			View.OnClickListener clickListener = new RelationButtonHandler(this,context, holder.actionButton, relation,
					accountId, nickname, thread, context);
			holder.actionButton.setOnClickListener(clickListener);
		} else if (activity.myRole == 9
				|| activity.myRole == 5) {

			if (accountId != UserSession.getInstance().getUserId()) {
				holder.roleView.setVisibility(View.VISIBLE);
				View.OnClickListener menuListener = new MemberMenuListener(this,role, relation, accountId, context, nickname, thread);
				holder.roleView.setOnClickListener(menuListener);
			}

		}

		// Runs last so it overrides the branches above: the current user's row never shows the
		// action button or the menu icon, even if a recycled view had them visible.
		if (accountId == UserSession.getInstance().getUserId()) {

			holder.actionButton.setVisibility(View.GONE);
			holder.roleView.setVisibility(View.GONE);

		}
	}
}
