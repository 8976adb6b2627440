/*
 * Feeds the tour pager one full-size ImageView per GuideStep. instantiateItem builds the view,
 * adds it to the container and returns the view itself as the page key. That is why
 * isViewFromObject compares by identity and destroyItem just removes the view. Capture steps
 * decode their file at screen width, and other steps show their drawable resource.
 */
package com.zenvivel.strong.ui.guide;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.util.BitmapLoader;

import java.util.List;

/**
 * One picture per tour step: the step's drawable, or the screen capture decoded at screen width.
 */
class GuidePagerAdapter extends PagerAdapter {
    final GuideBackgroundView owner;
    final List<GuideStep> steps;

    GuidePagerAdapter(GuideBackgroundView owner, List<GuideStep> steps) {
        this.owner = owner;
        this.steps = steps;
    }

    @Override
    public int getCount() {
        // One page per step, so an empty list gives a pager with no pages.
        return steps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GuideStep step = steps.get(position);
        ImageView imageView = new ImageView(owner.getContext());
        // FIT_XY stretches the picture to fill the page without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (step.getSource() == GuideStep.SOURCE_CAPTURE) {
            // Without a capture, or when it cannot be decoded, the page stays empty.
            if (step.getCapturePath() != null) {
                int width = owner.getResources().getDisplayMetrics().widthPixels;
                // Screen width is passed as both size bounds, and the file is decoded again each
                // time the pager creates this page.
                Bitmap bitmap = BitmapLoader.decodeFile(step.getCapturePath(), width, width);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        } else {
            imageView.setImageResource(step.getImageRes());
        }
        // The page fills the container in both directions.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
