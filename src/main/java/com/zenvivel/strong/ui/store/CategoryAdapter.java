/*
 * Fills the store home category list. Each cell reuses one CategoryItemHolder through the view
 * tag, and every row gets its icon, title, rolling top-item titles and new badge.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.ShopView;
import com.zenvivel.strong.util.ItemBase;

import java.util.ArrayList;
import java.util.List;

class CategoryAdapter extends ItemBase<ShopView.ShopViewDataCategorysItem> {

	final StoreHomeActivity activity;

	CategoryAdapter(StoreHomeActivity _runtime, Context context) {
		super(context);
		activity = _runtime;
	}

	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		CategoryItemHolder holder = null;
		if (cellView == null) {
			holder = new CategoryItemHolder(activity, activity);
			cellView = holder.rootView;
			cellView.setTag(holder);
		} else {
			holder = (CategoryItemHolder) cellView.getTag();
		}

		ShopView.ShopViewDataCategorysItem item = getItem(position);

		holder.position = position;
		// Chooses the table background by position: the first row gets 1 (top), the last row gets
		// 3 (bottom) and the others get 2. A single row gets 0, which CategoryItemHolder draws
		// with the middle selector.
		if (position == 0) {
			holder.setBackgroundStyle(getCount() == 1 ? 0
					: 1);
		} else if (position == getCount() - 1) {
			holder.setBackgroundStyle(3);
		} else {
			holder.setBackgroundStyle(2);
		}

		holder.setIcon(item.getCategory());
		holder.titleView.setText(item.getTitle());

		List<String> ts = new ArrayList<String>();
		for (int i = 0; i < item.getTopitems().size(); i++) {
			ts.add(((ShopView.ShopViewDataCategorysItemTopitemsItem) item.getTopitems().get(i)).getTitle());
		}
		holder.setTexts(ts);

		// The badge shows when the category's newitemid is greater than the value the activity
		// returns from getSavedCategory.
		holder.setNewBadgeVisible(item.getNewitemid() > activity.getSavedCategory(item.getCategory()) ? true : false);
		return cellView;
	}

}
