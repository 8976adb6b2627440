/*
 * Adapter for the class list on GameboardJoinclassActivity, whose items JoinclassCallback fills
 * in. Each row reuses a ClassItemHolder stored in the row view's tag.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.BoardClasslist.BoardClasslistDataGroupsItem;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class JoinclassAdapter extends ItemBase<BoardClasslistDataGroupsItem> {
	
	final GameboardJoinclassActivity activity;
	
	JoinclassAdapter(GameboardJoinclassActivity act, Context context) {
		super(context);
		activity = act;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassItemHolder holder;
		// A new row is inflated only when the list has none to recycle. A recycled row keeps its
		// holder in the tag, so every field is set again below.
		if (convertView == null) {
			holder = new ClassItemHolder(activity, activity);
			convertView = holder.rootView;
			convertView.setTag(holder);
		} else {
			holder = (ClassItemHolder) convertView.getTag();
		}

		BoardClasslistDataGroupsItem classInfo = getItem(position);
		
		holder.nicknameView.setText(classInfo.getThread().getNickname());
		holder.setCounts(classInfo.getCurrentmembercount(), classInfo.getMaxmembercount(), classInfo.getXp().getLevel());
		// The portrait URL is built from the thread's target id, atype and v, with pic_person_02
		// as the fallback image.
		holder.portrait.loadUrlWithDefault(
				CommonUtils.formatCountWithUnit(classInfo.getThread()
						.getTargetid(), classInfo.getThread().getAtype(),
						classInfo.getThread().getV()),
				R.drawable.pic_person_02);

		// Any nonzero isadded marks the row as joined.
		holder.setJoined(classInfo.getIsadded() == 0 ? false : true);
		
		return convertView;
	}

}
