/*
 * Adds one full-width HDNetworkImageView per image URL to a container, stacking them vertically
 * for PostItemView's detail view. A view's height is scaled from the size encoded in its URL when
 * that size can be parsed. Each view gets a PhotoClickListener that carries the whole list and
 * that view's index.
 */
package com.zenvivel.strong.ui.post;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.widget.HDNetworkImageView;

import java.util.List;

class PhotoListBuilder implements View.OnClickListener {
    final PostItemView postItemView;
	ViewGroup container;
	Context context;
	ImageLoader imageLoader;

    public PhotoListBuilder(PostItemView postItemView, Context context, ViewGroup container) {
        this.postItemView = postItemView;
        this.container = container;
		this.context = context;
		// The context must be a BaseActivity, or this cast fails.
		this.imageLoader = ((BaseActivity) this.context).getImageLoader();
	}

	public void addPhotos(List<String> images) {
		for (String url : images) {
			HDNetworkImageView imageView = new HDNetworkImageView(context);
			// Screen width in pixels bounds both request dimensions and is the width the height is
			// scaled to.
			int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
			imageView.setRequestParams(maxWidth, maxWidth, 0);
			imageView.setDefaultResId(R.drawable.com_defaultimg);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int[] size = CommonUtils.parseImageSizeFromUrl(url);
			// If no size can be parsed, the height stays WRAP_CONTENT.
			if (size != null) {
				int width = size[0];
				int height = size[1];

				lp.height = CommonUtils.scaleProportional(width, height, maxWidth);
			}
			// indexOf returns the first match, so a repeated URL opens the viewer at its first
			// position, and a repeat of the first URL gets no top margin.
			final int indexOf = images.indexOf(url);
			if (indexOf != 0) {
				lp.topMargin = CommonUtils.dpToPx(10, context);
			}
			container.addView(imageView, lp);
			imageView.loadImageScaled(CommonUtils.getSizedImageUrl(url, ImageSize.MEDIUM), imageLoader, ImageView.ScaleType.CENTER, ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new PhotoClickListener(this, images, indexOf));
		}
	}

    @Override
	public void onClick(View v) {
	}
}
