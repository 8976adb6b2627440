/*
 * Adapter for PostItemView's horizontal photo strip: each cell is a 110dp square ImageView, and
 * the MEDIUM-sized form of the URL at that position is loaded into it through PostItemView's
 * shared image loader.
 */
package com.zenvivel.strong.ui.post;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.FixedSizeLayoutParams;

class PhotoGridAdapter extends ItemBase<String> {
    final PostItemView postItemView;
	PhotoGridAdapter(PostItemView postItemView, Context context) {
		super(context);
        this.postItemView = postItemView;
	}

    @Override
    public View getView(int position, View view, ViewGroup parent) {
    	// Creates an ImageView only when none is recycled; a recycled view keeps its size and just
    	// gets a new request.
    	if (null == view) {
    		view = new ImageView(this.context);
    		view.setLayoutParams(new FixedSizeLayoutParams(CommonUtils.dpToPx(110, this.postItemView.context),
					CommonUtils.dpToPx(110, this.postItemView.context)));
    	}
    	
        ImageView imageView = (ImageView) view;

        // The request asks for 150dp, larger than the 110dp cell, with CENTER scaling and
        // CENTER_CROP as the fallback scale type.
        new ImageRequestBuilder(this.postItemView.imageLoader)
			.setUrl(CommonUtils.getSizedImageUrl(getItem(position), ImageSize.MEDIUM))
			.setWidth(CommonUtils.dpToPx(150, this.postItemView.context))
			.setHeight(CommonUtils.dpToPx(150, this.postItemView.context))
			.setScaleType(ImageView.ScaleType.CENTER)
			.setFallbackScaleType(ImageView.ScaleType.CENTER_CROP)
			.loadInto(imageView);
        return view;
    }
}
