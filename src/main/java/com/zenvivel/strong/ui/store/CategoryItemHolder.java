/*
 * Builds and fills one row of the store home category list. CategoryAdapter creates it, stores it
 * as the cell's tag and updates its position, background, icon, texts and badge on each bind. A
 * tap looks up the item in the activity's adapter by that position. If the item is newer than the
 * saved value, the tap hides the badge and saves the item's newitemid to the activity's
 * preferences, then opens StoreItemListActivity for the category.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.ShopView;
import com.zenvivel.strong.widget.RollTextView;

import java.util.List;

class CategoryItemHolder implements View.OnClickListener {

	final StoreHomeActivity activity;

	private Context context;

	public View rootView;

	public View bgView;
	public ImageView iconView;
	public ImageView newBadgeView;
	public TextView titleView;
	public RollTextView contentView;

	/**
	 * CategoryAdapter sets this on each bind. Cells are recycled, so onClick must use this field
	 * and not a value captured when the holder was created.
	 */
	public int position;

	public CategoryItemHolder(StoreHomeActivity _runtime, Context _context) {
		activity = _runtime;
		this.context = _context;

		rootView = LayoutInflater.from(context).inflate(
				R.layout.store_home_table_item, null, false);
		bgView = rootView.findViewById(R.id.item_bg_view);
		iconView = (ImageView) rootView.findViewById(R.id.item_icon_view);
		newBadgeView = (ImageView) rootView.findViewById(R.id.item_new_view);
		titleView = (TextView) rootView.findViewById(R.id.item_title_view);
		contentView = (RollTextView) rootView
				.findViewById(R.id.item_content_view);

		bgView.setOnClickListener(this);

		setBackgroundStyle(0);

		// Right-aligns both text views of the rolling content so each title sits at the right edge
		// of the row.
		FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.gravity = Gravity.RIGHT;
		contentView.getText1View().setLayoutParams(mLayoutParams);
		contentView.getText2View().setLayoutParams(mLayoutParams);
	}

	public void setBackgroundStyle(int style) {
		if (style == 1) {
			bgView.setBackgroundResource(R.drawable.com_table_top_selector);
		} else if (style == 2) {
			bgView.setBackgroundResource(R.drawable.com_table_middle_selector);
		} else if (style == 3) {
			bgView.setBackgroundResource(R.drawable.com_table_bottom_selector);
		} else {
			bgView.setBackgroundResource(R.drawable.com_table_middle_selector);
		}
	}

	public void setIcon(int category) {
		iconView.setImageResource(iconForCategory(category));
	}

	public void setTexts(List<String> s) {
		contentView.setTexts(s);
		contentView.start();
	}

	@Override
	public void onClick(View v) {
		// Ignores taps whose position is outside the adapter's current range.
		if (position >= 0 && position < activity.adapter.getCount()) {
			ShopView.ShopViewDataCategorysItem item = activity.adapter.getItem(position);

			if (item.getNewitemid() > activity.getSavedCategory(item.getCategory())) {
				setNewBadgeVisible(false);
				// commit() writes synchronously, and the key is "shop_item_category" followed by
				// the category number.
				activity.preferences.edit().putInt("shop_item_category" + item.getCategory(), item.getNewitemid()).commit();
			}

			Intent intent = new Intent(context, StoreItemListActivity.class);
			intent.putExtra("args_category",
					item.getCategory());
			activity.startActivity(intent);
		}
	}

	/**
	 * Categories 2, 3 and 4 have their own icons; any other value falls back to com_icon_shoptq.
	 */
	private int iconForCategory(int category) {
		int r = R.drawable.com_icon_shoptq;
		switch (category) {
		case 2:
			r = R.drawable.com_icon_shopsp;
			break;
		case 3:
			r = R.drawable.com_icon_shopbq;
			break;
		case 4:
			r = R.drawable.com_icon_shoppp;
			break;
		}
		return r;
	}

	void setNewBadgeVisible(boolean visible) {
		newBadgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

}
