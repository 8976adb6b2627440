/*
 * Supplies the pages of the store home recommend pager. The constructor builds every image view up
 * front, one per item, tags each with its index and attaches the click listener passed in;
 * RecommendPagerHolder uses that tag to find which item was tapped. instantiateItem only attaches
 * a view that already exists, and destroyItem only detaches it.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.ShopView;
import com.zenvivel.strong.widget.HDNetworkImageView;

import java.util.ArrayList;
import java.util.List;

class RecommendPagerAdapter extends PagerAdapter {

	final StoreHomeActivity activity;

	private List<HDNetworkImageView> pageViews = new ArrayList<HDNetworkImageView>();

	public RecommendPagerAdapter(StoreHomeActivity _runtime, Context context, List items,
			View.OnClickListener listener) {
		super();
		activity = _runtime;

		for (int i = 0; i < items.size(); i++) {
			HDNetworkImageView imageView = new HDNetworkImageView(context);
			imageView.setDefaultResId(R.drawable.com_defaultimg);
			int imageSize = context.getResources().getDisplayMetrics().widthPixels;
			// Requests the image at the screen width in both dimensions.
			imageView.setRequestParams(imageSize, imageSize, 4);
			imageView.loadImageScaled(
					((ShopView.ShopViewDataRecommenditemsItem) items.get(i)).getImage(), 
					_runtime.apiHelper, ImageView.ScaleType.CENTER, ImageView.ScaleType.FIT_XY);

			imageView.setTag(i);
			imageView.setOnClickListener(listener);

			pageViews.add(imageView);
		}
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		// Comparing identity works because instantiateItem returns the page view itself as its
		// key.
		return paramView == paramObject;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int positin, Object view) {
		container.removeView((View) view);
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

}
