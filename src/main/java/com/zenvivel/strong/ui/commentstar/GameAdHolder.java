/*
 * Shows or hides the game view's ad image from the data's ad entry. With a non-empty image URL, it
 * sets the view's height to match the image's proportions at screen width, but only when the URL
 * yields a size. It then loads the image, wires the click, and shows the view. An empty URL hides
 * the view.
 */
package com.zenvivel.strong.ui.commentstar;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.GameView.GameViewData;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.util.CommonUtils;

class GameAdHolder {

	ImageView adImage;
	final GameViewActivity activity;

	public GameAdHolder(GameViewActivity activity, ImageView adImage) {
		this.activity = activity;
		this.adImage = adImage;
	}

	public void bind(GameViewData data) {
		String adImgUrl = data.getAd().getImgurl();
		if (!TextUtils.isEmpty(adImgUrl)) {
			String adImageUrl = data.getAd().getImgurl();
			// When no size array comes back, the view's current layout height is kept as it is.
			int[] size = CommonUtils.parseImageSizeFromUrl(adImageUrl);
			if (null != size) {
				if (adImage.getLayoutParams() != null) {
					LayoutParams layoutParams = adImage.getLayoutParams();
					// size[0] and size[1] are scaled against the screen width in pixels, and the
					// result is written into the existing params in place.
					layoutParams.height = CommonUtils.scaleProportional(
							size[0], size[1], activity.getResources()
									.getDisplayMetrics().widthPixels);
				}
			}
			// The image is requested at screen width, with the bj_homepage placeholder, CENTER as
			// the scale type and FIT_XY as the fallback.
			new ImageRequestBuilder(activity.getImageLoader())
					.setSize(
							activity.getResources().getDisplayMetrics().widthPixels)
					.setUrl(adImgUrl).setPlaceholder(activity.getResources().getDrawable(R.drawable.bj_homepage))
					.setScaleType(ScaleType.CENTER)
					.setFallbackScaleType(ScaleType.FIT_XY).loadInto(adImage);
			// Without an appurl, any previous click listener is cleared here.
			if (!TextUtils.isEmpty(data.getAd().getAppurl())) {
				Appurl appUrl = Appurl.parser(data.getAd().getAppurl());
				adImage.setOnClickListener(new GameAdClickListener(this, appUrl));
			} else {
				adImage.setOnClickListener(null);
			}
			adImage.setVisibility(View.VISIBLE);
		} else {
			adImage.setVisibility(View.GONE);
		}
	}

}
