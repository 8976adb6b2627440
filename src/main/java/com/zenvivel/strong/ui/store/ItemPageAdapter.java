/*
 * Splits a flat list of strings into pages of five for StoreItemActivity. getCount gives the
 * number of pages, and each page view passes its slice of the list to a recycled SmileyCellHolder.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.util.ItemBase;

import java.util.ArrayList;
import java.util.List;

class ItemPageAdapter extends ItemBase<String> {

	final StoreItemActivity activity;

	ItemPageAdapter(StoreItemActivity _runtime, Context context) {
		super(context);
		activity = _runtime;
	}

	@Override
	public int getCount() {
		// This is ceiling division: 0 items give 0 pages, 5 items give 1 page and 6 items give 2
		// pages.
		return (items.size() - 1 + 5) / 5; // 每页5个，向上取整
	}

	/**
	 * The last page may hold fewer than five items, and a page past the end returns an empty list.
	 */
	public List<String> getPageItems(int page) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			int index = page * 5 + i;
			if (index >= this.items.size()) {
				break;
			}
			items.add(this.items.get(index));
		}
		return items;
	}

	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		SmileyCellHolder cHolder = null;
		if (cellView == null) {
			cHolder = new SmileyCellHolder(activity, activity);
			cellView = cHolder.cellView;
			cellView.setTag(cHolder);
		} else {
			cHolder = (SmileyCellHolder) cellView.getTag();
		}

		cHolder.showImages(getPageItems(position));

		return cellView;
	}

}
