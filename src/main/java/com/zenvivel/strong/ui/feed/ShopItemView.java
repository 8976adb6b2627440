/*
 * Inflates a store-item row, fills it from a Common.ShopItemLite in bind, and opens
 * StoreGameGiftItemActivity with that item's id and category when the row is tapped. The item kept
 * by the latest bind is the one a tap opens, and a tap before any bind does nothing.
 */
package com.zenvivel.strong.ui.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.store.StoreGameGiftItemActivity;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * One store item of a game page: icon, title and price. A tap opens the item's detail.
 */
public class ShopItemView implements View.OnClickListener {

	public View rootView;
	private Activity activity;
	private HDPortrait iconView;
	private TextView titleView;
	private TextView priceView;
	private Common.ShopItemLite item;

	public ShopItemView(Activity activity) {
		this.activity = activity;
		rootView = LayoutInflater.from(activity).inflate(R.layout.shop_item_view, null, false);
		iconView = (HDPortrait) rootView.findViewById(R.id.shop_item_icon);
		// The icon does not take clicks, so a tap on it reaches the row's listener.
		iconView.setClickable(false);
		titleView = (TextView) rootView.findViewById(R.id.shop_item_title);
		priceView = (TextView) rootView.findViewById(R.id.shop_item_price);
		rootView.setOnClickListener(this);
	}

	/**
	 * The row can be bound again to show another item, and a later tap then opens that item.
	 */
	public void bind(Common.ShopItemLite item) {
		this.item = item;
		iconView.setUrl(item.getIcon());
		titleView.setText(item.getTitle());
		// A price of 0 is free.
		priceView.setText(item.getWealth() > 0 ? item.getWealth() + "财富值" : "免费");
	}

	@Override
	public void onClick(View v) {
		if (item != null) {
			Intent intent = new Intent(activity, StoreGameGiftItemActivity.class);
			intent.putExtra("args_id", item.getId_());
			intent.putExtra("args_category", item.getCategory());
			// The new screen starts on top of the activity that built this row.
			activity.startActivity(intent);
		}
	}
}
