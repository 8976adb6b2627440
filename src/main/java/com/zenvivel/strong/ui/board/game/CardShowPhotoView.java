/*
 * Shows up to six photo thumbnails in a grid of two rows of three, sized relative to a 320dp-wide
 * reference screen. init builds the six image views and both rows once; bindPhotos then, for each
 * list, loads the images, hides unused slots and recomputes every slot's width, height and weight
 * from the photo count.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.widget.HDNetworkImageView;

import java.util.List;

public class CardShowPhotoView extends LinearLayout {

	private HDNetworkImageView[] photoViews;
	private LinearLayout topRow, bottomRow;
	/**
	 * Screen width converted by pxToDp divided by 320, e.g. a 360dp-wide screen gives 1.125; every
	 * slot size set in bindPhotos is multiplied by it.
	 */
	private float scale;

	public CardShowPhotoView(Context context) {
		super(context);
		init();
	}

	public CardShowPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		scale = CommonUtils.pxToDp(dm.widthPixels, getContext()) / 320.0f;
		photoViews = new HDNetworkImageView[6];
		for (int i = 0; i < photoViews.length; i++) {
			photoViews[i] = new HDNetworkImageView(getContext());
			photoViews[i].setDefaultResId(R.drawable.com_defaultimg);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The first view of each row (indices 0 and 3) has no left margin; the others sit 7dp
			// from their neighbour.
			params.leftMargin = i % 3 == 0 ? 0 : CommonUtils.dpToPx(7,
					getContext());
			params.weight = 1.0f;
			photoViews[i].setLayoutParams(params);
		}

		topRow = new LinearLayout(getContext());
		topRow.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(topRow, params);
		bottomRow = new LinearLayout(getContext());
		bottomRow.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.topMargin = CommonUtils.dpToPx(7, getContext());
		addView(bottomRow, params1);
		topRow.addView(photoViews[0]);
		topRow.addView(photoViews[1]);
		topRow.addView(photoViews[2]);
		bottomRow.addView(photoViews[3]);
		bottomRow.addView(photoViews[4]);
		bottomRow.addView(photoViews[5]);
	}

	public void bindPhotos(ImageLoader loader, List<String> photos) {
		// A null or empty list hides the whole view; an empty but non-null list still runs the
		// loops below.
		setVisibility(photos != null && photos.size() > 0 ? View.VISIBLE
				: View.GONE);
		if (photos != null) {
			// Missing slots in the top row become GONE so the remaining photos share the row,
			// while missing slots in the bottom row become INVISIBLE and keep their space; with
			// four photos, photo 4 stays one third wide, directly under photo 1.
			for (int i = 0; i < photoViews.length; i++) {
				// 设置图片View显示与隐藏的状态
				setVisibilityState(photoViews[i], i < photos.size(), i < 3);
				// 如果图片列表中还有对应的图片，则设置图片内容
				if (i < photos.size()) {
					String url = CommonUtils.getSizedImageUrl(photos.get(i),
							ImageSize.MEDIUM);
					photoViews[i].loadImageScaled(url, loader,
							ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP);
				}
			}
			// The bottom row is shown only for four or more photos; with three or fewer it is
			// GONE.
			setVisibleFlag(bottomRow, photos.size() > 3);
			for (int i = 0; i < photoViews.length; i++) {
				LinearLayout.LayoutParams params = (LayoutParams) photoViews[i]
						.getLayoutParams();
				// Fallback params repeat init's margin rule in case a view lost its layout params.
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.leftMargin = i % 3 == 0 ? 0 : CommonUtils.dpToPx(7,
							getContext());
				}
				// One photo gets a fixed width of 150dp times scale with weight 0; two or more get
				// width 0 and weight 1 so they split the row evenly.
				params.width = (int) ((photos.size() == 1 ? CommonUtils.dpToPx(
						150, getContext()) : 0) * scale);
				// Height is 100dp for up to two photos and 70dp for three or more, also multiplied
				// by scale.
				params.height = (int) (CommonUtils.dpToPx(
						photos.size() <= 2 ? 100 : 70, getContext()) * scale);
				params.weight = photos.size() == 1 ? 0.0f : 1.0f;
				photoViews[i].setLayoutParams(params);
			}
		}
	}

	/**
	 * A true flag shows the view; otherwise isRow picks GONE (no space kept) over INVISIBLE (space
	 * kept).
	 */
	public void setVisibilityState(View view, boolean flag, boolean isRow) {
		view.setVisibility(flag ? VISIBLE : (isRow ? GONE : INVISIBLE));
	}

	public void setVisibleFlag(View view, boolean flag) {
		setVisibilityState(view, flag, true);
	}
}
