/*
 * Adapter for the home recommendation list with two view types: position 0 is always a title bar
 * header, and every other position is a RecommendGameViewHolder card. Each new card holder is
 * passed to addScrollListener on the fragment's stateView when that field is non-null.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.HomeHome108;
import com.zenvivel.strong.util.ItemBase;

class HomeRecommendAdapter extends ItemBase<HomeHome108.HomeHome108DataHotgamesItem> {
	final HomeFragment fragment;

	public HomeRecommendAdapter(HomeFragment owner, Context c) {
		super(c);
		fragment = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			if (getItemViewType(position) == 0) {
				convertView = LayoutInflater.from(context).inflate(R.layout.home_title_bar, null, false);
				ImageView icon = (ImageView) convertView.findViewById(R.id.img);
				TextView title = (TextView) convertView.findViewById(R.id.text);
				icon.setImageResource(R.drawable.com_icon_recommend);
				title.setText("小伙伴精品游戏推荐");
			} else {
				RecommendGameViewHolder holder = new RecommendGameViewHolder(fragment, context);
				if (fragment.stateView != null) {
					fragment.stateView.addScrollListener(holder);
				}
				convertView = holder.rootView;
				convertView.setTag(holder);
			}
		}

		// Only card rows get a holder tag, so the header is never bound; row n binds item n, which
		// leaves the item at index 0 unused.
		Object tag = convertView.getTag();
		if (tag != null && tag instanceof RecommendGameViewHolder) {
			((RecommendGameViewHolder) tag).bind(getItem(position));
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}
}
