/*
 * Loads the blurred copy of the game background into its own ImageView, using the same sizing rule
 * as the plain background. The height is taken from the dimensions parsed out of the URL, scaled
 * to screen width. The shared bg_img_mask view is resized to match. Because both holders write
 * that mask height, the one bound last decides it.
 */
package com.zenvivel.strong.ui.commentstar;

import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

class GameBlurBgHolder {
	final GameViewActivity activity;

	ImageView blurBgImage;

	GameBlurBgHolder(GameViewActivity activity, ImageView blurBgImage) {
		this.activity = activity;
		this.blurBgImage = blurBgImage;
	}

	void bind(String blurBgImageUrl) {
		if (!TextUtils.isEmpty(blurBgImageUrl)) {
			int[] size = CommonUtils.parseImageSizeFromUrl(blurBgImageUrl);
			if (null != size) {
				if (blurBgImage.getLayoutParams() != null) {
					LayoutParams layoutParams = blurBgImage.getLayoutParams();
					layoutParams.height = CommonUtils.scaleProportional(
							size[0], size[1], activity.getResources()
									.getDisplayMetrics().widthPixels);
					// As with the plain background, a bg_img_mask view must exist in the activity.
					LayoutParams maskLayoutParams = activity.findViewById(
							R.id.bg_img_mask).getLayoutParams();
					if (null != maskLayoutParams) {
						maskLayoutParams.height = layoutParams.height;
					}
				}
			}
			// Unlike the plain background holder, this one passes -1 as the error resource id. The
			// cache is still skipped.
			new ImageRequestBuilder(activity.getImageLoader())
					.setSize(
							activity.getResources().getDisplayMetrics().widthPixels)
					.setUrl(blurBgImageUrl)
					.setPlaceholder(
							activity.getResources().getDrawable(
									R.drawable.com_game_bg))
					.setScaleType(ScaleType.FIT_XY)
					.setFallbackScaleType(ScaleType.FIT_XY)
					.setSkipCache(true).setErrorResId(-1).loadInto(blurBgImage);

		}

	}

}
