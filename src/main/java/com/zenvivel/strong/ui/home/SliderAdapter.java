/*
 * Pager adapter that turns each slider item into a full-size ImageView. The view shows a
 * placeholder until the image from the slide's URL loads through the fragment's ImageLoader. Each
 * view is its own page key: instantiateItem adds it to the container and destroyItem removes it.
 */
package com.zenvivel.strong.ui.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.HomeHome108;

import java.util.ArrayList;

class SliderAdapter extends PagerAdapter {
    final HomeHeaderHelper header;
    int count;
    ArrayList<HomeHome108.HomeHome108DataSlidersItem> slides;

    SliderAdapter(HomeHeaderHelper helper, ArrayList slidesData){
        super();
        this.header = helper;
        // The count is fixed here, so the pager sees the list size at construction; showSliders
        // creates a new adapter for each new list.
        count = slidesData.size();
        this.slides = (ArrayList<HomeHome108.HomeHome108DataSlidersItem>)slidesData;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView sliderView = new ImageView(header.context);
        sliderView.setOnClickListener( new SliderClickListener(this, position));
        // FIT_XY stretches the image over the pager, whose height showSliders set from the first
        // slide's aspect ratio.
        sliderView.setScaleType(ImageView.ScaleType.FIT_XY);
        sliderView.setImageResource(R.drawable.ic_launcher);
        new ImageRequestBuilder(header.owner.imageLoader)
                .setUrl(slides.get(position).getImageurl())
                .loadInto(sliderView);
        container.addView(sliderView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return sliderView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
