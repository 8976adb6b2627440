/*
 * Holds the inflated views of one store list row and binds item type, price, a marker image and
 * the level requirement onto them. The constructor inflates the row layout, looks up each child
 * view, hides the sale info and strikes through the original price. The view fields are public
 * because other classes edit them directly. For example, the purchase callback rewrites
 * surplusView and remainTitleView and changes the actionButton state. The owner activity is used
 * here only to resolve the level string.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDNetworkImageView;

class ItemCellHolder {

	final StoreItemListActivity owner;

	public View                     rootView;
	public HDNetworkImageView       iconView;
	public TextView                 titleView;
	public TextView         surplusView;
	public TextView        originalPriceView;
	public TextView       discountView;
	public ImageView       tightView;
	public StoreItemListActionButton actionButton;
	public View          saleInfoView;
	public View         subContentView;
	public LinearLayout             buyButtonLayout;
	public TextView                 buyButtonText;
	public TextView         remainlessView;
	public TextView         levelView;
	public TextView         giftNumView;
	public TextView		remainTitleView;

	public ItemCellHolder(StoreItemListActivity owner, final Context context){
		this.owner = owner;
		// The row is inflated without a parent, so the adapter that uses rootView is the one that
		// attaches it.
		rootView = LayoutInflater.from(context).inflate(R.layout.store_item_list_cell, null, false);
		subContentView= rootView.findViewById(R.id.item_subcontent_view);
		saleInfoView = rootView.findViewById(R.id.item_sale_info_view);
		iconView = (HDNetworkImageView) rootView.findViewById(R.id.item_icon_view);
		titleView = (TextView) rootView.findViewById(R.id.item_title_view);
		surplusView = (TextView) rootView.findViewById(R.id.item_surplus_view);
		originalPriceView = (TextView) rootView.findViewById(R.id.item_sale_original_view);
		discountView = (TextView) rootView.findViewById(R.id.item_sale_discount_view);
		tightView = (ImageView) rootView.findViewById(R.id.item_tight_view);
		actionButton = (StoreItemListActionButton) rootView.findViewById(R.id.item_action_btn);
		remainlessView = (TextView) rootView.findViewById(R.id.remainless);
		levelView = (TextView) rootView.findViewById(R.id.get_level);
		giftNumView = (TextView) rootView.findViewById(R.id.gift_get_num);
		saleInfoView.setVisibility(View.GONE);
		// Strike-through is added to the paint's existing flags.
		originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		buyButtonLayout = (LinearLayout) rootView.findViewById(R.id.store_buy_button_layout);
		buyButtonText = (TextView) rootView.findViewById(R.id.store_buy_button_text);
		remainTitleView = (TextView) rootView.findViewById(R.id.store_list_item_remain_title);
	}

	public void applyItemType(final int type) {
		// Types 1 and 2 leave the buy button's visibility as it was. Only other types hide it, so
		// a recycled row keeps whatever bindPrice last set.
		if (type == 1 || type == 2) {
			subContentView.setVisibility(View.VISIBLE);
		} else {
			subContentView.setVisibility(View.GONE);
			buyButtonLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Discount is a percent where 100 means none. For example, original 200, discount 80 and
	 * discountPrice 160 show "原价200", "8折" and 160 on the button. Free items show 0 and hide sale
	 * info.
	 */
	public void bindPrice(boolean isFree, int originalPrice, int discount, int discountPrice) {
		// Every call swaps the action button for the price button, so a row goes into buy mode
		// whenever this runs.
		actionButton.setVisibility(View.GONE);
		buyButtonLayout.setVisibility(View.VISIBLE);
		if(!isFree){
			if (discount != 100) {
				saleInfoView.setVisibility(View.VISIBLE);
			} else {
				saleInfoView.setVisibility(View.GONE);
			}
			// With no discount the original-price and discount texts keep their old values, but
			// saleInfoView is hidden just above, so they are not shown.
			if (discount != 100) {
				originalPriceView.setText("原价" + originalPrice);
				discountView.setText(this.formatDiscount(discount));
			}
			// For example, original 200 with discount 100 puts 200 on the button, and the discount
			// price is ignored.
			int price = discount != 100 ? discountPrice : originalPrice;
			buyButtonText.setText(price + "");
		}else{
			saleInfoView.setVisibility(View.GONE);
			buyButtonText.setText("0");
		}
	}

	public void setTightVisible(boolean visible) {
		tightView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setLevelRequirement(int level){
		// A level of 1 or less hides the requirement. A level of 3 fills the get_level string with
		// "3" and shows it.
		if(level > 1){
			levelView.setText(owner.getString(R.string.get_level, String.valueOf(level)));
			levelView.setVisibility(View.VISIBLE);
		}else{
			levelView.setVisibility(View.GONE);
		}
	}

	// discount is given in percent, e.g. 85 -> "8.5折", 80 -> "8折"
	private String formatDiscount(int discount) {
		// Multiples of ten use integer division, so 80 gives "8折". Other values go through a float
		// with one decimal, so 75 gives "7.5折".
		return discount % 10 == 0 ? discount / 10 + "折" : String.format("%.1f折", discount / 10.0f);
	}
}
