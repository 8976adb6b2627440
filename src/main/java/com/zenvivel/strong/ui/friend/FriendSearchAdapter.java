/*
 * Binds friend-search results to reusable FriendCell rows. Each row shows the nickname with the
 * activity's current keyword highlighted, plus an avatar. Its action button carries the target id
 * in its tag and sends clicks to AddFriendActivity unless the invite is already pending.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.FriendSearch.FriendSearchDataResultsItem;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class FriendSearchAdapter extends ItemBase<FriendSearchDataResultsItem> {

	final AddFriendActivity activity;
	
	FriendSearchAdapter(AddFriendActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendCell contentHolder;
		// A recycled row keeps its FriendCell in the view tag, so a cell is built only when no
		// view is passed in.
		if (convertView == null) {
			contentHolder = new FriendCell(activity);
			convertView = contentHolder.getView();
			convertView.setTag(contentHolder);
		} else {
			contentHolder = (FriendCell) convertView.getTag();
		}

		FriendSearchDataResultsItem item = getItem(position);
		
		// Letter and content are cleared on every bind because a recycled cell may still show
		// another item's values.
		contentHolder.setLetter(null);
		contentHolder.setHighlightTitle(item.getNickname(), activity.keyword);
		contentHolder.setContent(null);
		contentHolder.actionButton.setVisibility(View.VISIBLE);
		contentHolder.actionButton.setTag(Integer.valueOf(item.getTargetid()));
		// For a pending invite the listener is removed, so a tap on the button does nothing.
		contentHolder.actionButton.setOnClickListener(FriendInviteUtil.isPendingStatus(item.getIsadded()) ? null : activity);
		contentHolder.setActionState(FriendInviteUtil.isPendingStatus(item.getIsadded()), 0);
		contentHolder.iconView.setUrlAndAccountId(CommonUtils.formatCountWithUnit(item.targetid, item.atype, item.v), item.targetid);

		return convertView;
	}
}
