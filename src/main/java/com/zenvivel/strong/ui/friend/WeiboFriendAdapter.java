/*
 * Row adapter for WeiboFriendActivity's third-party friend results, reusing the FriendCell from
 * each row's tag. The action button carries the row position as its tag and sends clicks to the
 * activity only while isadded is 0. Its state is drawn as added when isadded is nonzero. The
 * second setActionState argument is 0 when registered is nonzero and 1 otherwise.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.FriendSearchthird;
import com.zenvivel.strong.util.ItemBase;

class WeiboFriendAdapter extends ItemBase<FriendSearchthird.FriendSearchthirdDataResultsItem> {

	final WeiboFriendActivity activity;
	
	WeiboFriendAdapter(WeiboFriendActivity activity, Context c) {
		super(c);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FriendCell vo;
		if (view == null) {
			vo = new FriendCell(activity);
			view = vo.getView();
			view.setTag(vo);
		}
		else {
			vo = (FriendCell) view.getTag();
		}
		
		FriendSearchthird.FriendSearchthirdDataResultsItem item = getItem(position);
		
		vo.setLetter(null);
		vo.setTitle(item.getNickname(), -1);
		vo.setContent(null);
		vo.iconView.setUrlAndAccountId(item.avatar, item.getAccountid());
		vo.actionButton.setVisibility(View.VISIBLE);
		vo.actionButton.setTag(position);
		vo.actionButton.setOnClickListener(item.getIsadded() == 0 ? activity : null);
		if (item.getRegistered() != 0)
			vo.setActionState(!(item.getIsadded() == 0), 0);
		else
			vo.setActionState(!(item.getIsadded() == 0), 1);
		return view;
	}
}
