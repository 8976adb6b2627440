/*
 * Inflates the store home header and runs its auto-scrolling recommend pager. If the list passed
 * to setRecommendItems is null or empty, the section is hidden. Otherwise it installs a
 * RecommendPagerAdapter with this holder as the click listener and shows the first item's
 * promotion text. After that, each page change updates the caption, and a tap opens a detail
 * screen chosen by the item's category.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.ShopView;
import com.zenvivel.strong.util.CommonUtils;

import java.util.List;

class RecommendPagerHolder implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	final StoreHomeActivity activity;

	private Context context;

	public View rootView;

	public View recommendView;
	public View titleBgView;
	public StoreViewPager pager;
	public TextView titleView;

	private List<ShopView.ShopViewDataRecommenditemsItem> items;

	public RecommendPagerHolder(StoreHomeActivity _runtime, Context _context) {
		activity = _runtime;
		this.context = _context;

		rootView = LayoutInflater.from(context).inflate(R.layout.store_home,
				null, false);

		recommendView = rootView
				.findViewById(R.id.store_home_recommend_view);
		titleBgView = rootView.findViewById(R.id.store_home_recommend_title_bg_view);
		pager = (StoreViewPager) rootView
				.findViewById(R.id.store_home_recommend_viewpager);
		titleView = (TextView) rootView.findViewById(R.id.store_home_recommend_title_view);

		// Keeps the pager at a 600:250 aspect ratio across the screen width minus 20 dp. On a
		// 1080-pixel screen where dpToPx returns 60, the height is 1020 × 250 / 600 = 425 pixels.
		float pagerWidth = context.getResources().getDisplayMetrics().widthPixels
				- CommonUtils.dpToPx(10 * 2, context);
		int pagerHeight = (int) (pagerWidth * 250.0f / 600.0f);
		FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, pagerHeight);
		pager.setLayoutParams(pagerParams);
		pager.setOnPageChangeListener(this);
	}

	public void setRecommendItems(List<ShopView.ShopViewDataRecommenditemsItem> items) {
		if (items != null && items.size() > 0) {
			recommendView.setVisibility(View.VISIBLE);
		} else {
			recommendView.setVisibility(View.GONE);
			return;
		}
		this.items = items;
		pager.setAdapter(new RecommendPagerAdapter(activity, context, items, this));
		String title = this.items.get(0).getPromotion().trim();
		titleView.setText(title);
		// An empty caption gets a fully transparent background; otherwise the background is black
		// at alpha 0x80, so no dark strip shows when there is no text.
		titleBgView.setBackgroundColor(TextUtils.isEmpty(title) ? 0x00000000 : 0x80000000);
		pager.startAutoScroll();
	}

	@Override
	public void onPageSelected(int position) {
		if (items != null && position < items.size()) {
			String title = items.get(position).getPromotion().trim();
			titleView.setText(title);
			titleBgView.setBackgroundColor(TextUtils.isEmpty(title) ? 0x00000000 : 0x80000000);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onClick(View v) {
		// The tag is the page index set by RecommendPagerAdapter, and an index outside items is
		// ignored.
		int position = (Integer) v.getTag();
		if (items == null || position < 0 || position >= items.size()) {
			return;
		}
		ShopView.ShopViewDataRecommenditemsItem item = items.get(position);
		// Category 1 opens StoreGameGiftItemActivity, and categories 2 to 4 open
		// StoreItemActivity; both get the category and the item id. Any other category does
		// nothing.
		if (item.getCategory() == 1) {
			Intent intent = new Intent(context, StoreGameGiftItemActivity.class);
			intent.putExtra("args_category",
					item.getCategory());
			intent.putExtra("args_id",
					item.getItemid());
			activity.startActivity(intent);
		} else if (item.getCategory() == 2
				|| item.getCategory() == 3
				|| item.getCategory() == 4) {
			Intent intent = new Intent(context, StoreItemActivity.class);
			intent.putExtra("args_category", item.getCategory());
			intent.putExtra("args_id", item.getItemid());
			activity.startActivity(intent);
		}
	}

}
