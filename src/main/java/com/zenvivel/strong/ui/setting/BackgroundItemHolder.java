/*
 * Holds one cell of the background picker in SettingChangeBgActivity. The constructor finds the
 * square image and the check mark, then hides the cell and clears the mark. bind loads a thumbnail
 * and marks the cell when the item's full image URL matches the activity's bgPath. A tap on an
 * unmarked image sends that full URL to activity.applyBackground, using the bound item and
 * selected flag kept here.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.BgimageUserbgs.BgimageUserbgsDataImagesItem;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.widget.RatioImageView;

class BackgroundItemHolder implements View.OnClickListener {

	final SettingChangeBgActivity activity;
	public View itemView;
	public RatioImageView imageView;
	public ImageView selectedView;
	private BgimageUserbgsDataImagesItem item;
	private boolean selected;

	public BackgroundItemHolder(SettingChangeBgActivity activity, Context context, View view) {
		this.activity = activity;
		this.itemView = view;
		imageView = (RatioImageView) itemView.findViewById(R.id.item_image_view);
		selectedView = (ImageView) itemView.findViewById(R.id.item_selected_view);
		imageView.setRatio(1);
		// A new cell stays hidden and unmarked until bind and setViewVisible(true) are called.
		setViewVisible(false);
		setSelectedState(false);

		imageView.setOnClickListener(this);
	}

	public void setViewVisible(boolean visible) {
		// INVISIBLE rather than GONE, so a hidden cell keeps its place in the layout.
		itemView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void bind(BgimageUserbgsDataImagesItem item) {
		this.item = item;
		String url = item.getThumbnail();
		// Without a thumbnail, fall back to a small version of the full image
		if (TextUtils.isEmpty(url))
			url = CommonUtils.getSizedImageUrl(item.getImgurl(), ImageSize.SMALL);
		// The requested size is a third of the screen width, e.g. 360 px on a display 1080 px
		// wide.
		imageView.loadImageSquare(url, activity.getImageLoader(), activity.getResources().getDisplayMetrics().widthPixels / 3);
		// The check mark shows only when the full image URL equals the activity's bgPath,
		// which must not be null.
		setSelectedState(activity.bgPath.equals(item.getImgurl()));
	}

	private void setSelectedState(boolean selected) {
		this.selected = selected;
		selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Tapping the image already marked does nothing, so the current background is not applied
		// again.
		if (!selected) {
			activity.applyBackground(item.getImgurl());
		}
	}
}
