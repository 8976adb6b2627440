/*
 * Adapter for UserGameCertificationListActivity that picks one of two row kinds per item. Section
 * items inflate a plain title view. Other items reuse a UserCertificationItemHolder kept in the
 * view's tag and rebind it.
 */
package com.zenvivel.strong.ui.certification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.ItemBase;

/**
 * Rows of a user's certification list. An item with id -3 is a section title (pending or
 * certified); every other item is a certification row.
 */
class UserCertificationListAdapter extends ItemBase<Common.PostConsumptionContent> {

	final UserGameCertificationListActivity activity;

	UserCertificationListAdapter(UserGameCertificationListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a section title and type 1 a certification row; getView and isEnabled both
		// rely on this mapping.
		return getItem(position).getId_() == -3 ? 0 : 1;
	}

	@Override
	public boolean isEnabled(int position) {
		// Section titles are disabled, so taps on them do nothing.
		return getItemViewType(position) == 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Common.PostConsumptionContent item = getItem(position);
		if (getItemViewType(position) == 0) {
			if (convertView == null) {
				// The list recycles views by type, so a reused type-0 view is always a section
				// view and only its title needs resetting.
				convertView = LayoutInflater.from(context).inflate(R.layout.user_certification_section, null, false);
			}
			((TextView) convertView.findViewById(R.id.section_title)).setText(item.getTitle());
			return convertView;
		}
		if (convertView == null) {
			UserCertificationItemHolder holder = new UserCertificationItemHolder(activity, context);
			convertView = holder.itemView;
			convertView.setTag(holder);
		}
		((UserCertificationItemHolder) convertView.getTag()).bind(item);
		return convertView;
	}
}
