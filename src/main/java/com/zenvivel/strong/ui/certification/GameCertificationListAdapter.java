/*
 * List adapter for game certification rows; it reuses row views and binds each position through a
 * CertificationItemHolder kept in the view's tag.
 */
package com.zenvivel.strong.ui.certification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.ConsumptionList;
import com.zenvivel.strong.util.ItemBase;

class GameCertificationListAdapter extends ItemBase<ConsumptionList.ConsumptionListDataPostsItem> {

	final GameCertificationListActivity activity;

	public GameCertificationListAdapter(GameCertificationListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		// A new holder is made only when no recycled view is passed in; its tag is set here, so
		// the cast below holds for every view this adapter creates.
		if (itemView == null) {
			CertificationItemHolder holder = new CertificationItemHolder(activity, context);
			itemView = holder.itemView;
			itemView.setTag(holder);
		}
		CertificationItemHolder holder = (CertificationItemHolder) itemView.getTag();
		holder.bind(getItem(position));
		return itemView;
	}
}
