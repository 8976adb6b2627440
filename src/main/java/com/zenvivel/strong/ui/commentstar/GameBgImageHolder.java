/*
 * Loads the game's background image into an ImageView meant to span the screen width. When the URL
 * yields image dimensions, the view's height is set proportionally. The activity's bg_img_mask
 * view gets the same height, so the mask matches the image. An empty URL leaves both views
 * untouched.
 */
package com.zenvivel.strong.ui.commentstar;

import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

class GameBgImageHolder {
	final GameViewActivity activity;

	ImageView bgImage;

	GameBgImageHolder(GameViewActivity activity, ImageView bgImage) {
		this.activity = activity;
		this.bgImage = bgImage;
	}

	void bind(String bgImageUrl) {
		if (!TextUtils.isEmpty(bgImageUrl)) {
			int[] size = CommonUtils.parseImageSizeFromUrl(bgImageUrl);
			if (null != size) {
				if (bgImage.getLayoutParams() != null) {
					LayoutParams layoutParams = bgImage.getLayoutParams();
					layoutParams.height = CommonUtils.scaleProportional(
							size[0], size[1], activity.getResources()
									.getDisplayMetrics().widthPixels);
					// The activity must contain a bg_img_mask view. Only its layout params are
					// null-checked here.
					LayoutParams maskLayoutParams = activity.findViewById(
							R.id.bg_img_mask).getLayoutParams();
					if (null != maskLayoutParams) {
						maskLayoutParams.height = layoutParams.height;
					}
				}
			}
			// FIT_XY stretches the loaded bitmap to the bounds set above. The cache is skipped and
			// the error resource is 0.
			new ImageRequestBuilder(activity.getImageLoader())
					.setSize(
							activity.getResources().getDisplayMetrics().widthPixels)
					.setUrl(bgImageUrl)
					.setPlaceholder(
							activity.getResources().getDrawable(
									R.drawable.com_game_bg))
					.setScaleType(ScaleType.FIT_XY)
					.setFallbackScaleType(ScaleType.FIT_XY)
					.setSkipCache(true).setErrorResId(0).loadInto(bgImage);

		}
	}
}
