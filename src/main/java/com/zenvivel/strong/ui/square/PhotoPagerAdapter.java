/*
 * Builds one page per photo path for PhotoViewActivity's ViewPager. A path starting with "http" is
 * loaded over the network into an HDPhotoView, sized from the URL or from the screen. Any other
 * path is decoded from disk, and only when the activity's isLocal flag is set. Each page's root
 * view is itself the pager's key object.
 */
package com.zenvivel.strong.ui.square;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.util.BitmapLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDSlideImageView.HDPhotoView;
import com.zenvivel.strong.widget.HDSlideImageView.OnViewTapListener;

import java.util.ArrayList;

 class PhotoPagerAdapter extends PagerAdapter {

     final PhotoViewActivity activity;

     private ArrayList<String> photoUrls;

    /**
     * One PhotoTapListener instance serves every network page and reaches the activity through
     * this adapter.
     */
    OnViewTapListener tapListener = new PhotoTapListener(this);

    public PhotoPagerAdapter(PhotoViewActivity context, ArrayList photos) {
         activity = context;
        this.photoUrls = photos;
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the inflated view itself; for
        // the same reason destroyItem can cast the object to a View.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

        
    /**
     * 创建photo view
     */
    public View createPhotoView(ViewGroup container, int position) {
        View childView = LayoutInflater.from(activity).inflate(R.layout.slide_image_item_cell, null, false);
        HDPhotoView photo = (HDPhotoView) childView.findViewById(R.id.photo_view);
        String url = photoUrls.get(position);
        if(url.startsWith("http")){
            // A size parsed from the URL becomes the request size; when parsing gives null, the
            // full screen size is used instead, for example 1080 by 1920.
            int[] bound = CommonUtils.parseImageSizeFromUrl(url);
            int width;
            int height;
            if (bound != null) {
                width = bound[0];
                height = bound[1];
            } else {
                width = activity.getResources().getDisplayMetrics().widthPixels;
                height = activity.getResources().getDisplayMetrics().heightPixels;
            }
            photo.setDefaultResId(R.drawable.transparent_background);
            photo.setRequestParams(width, height, 0);
            photo.loadImageWithDefaults(url, activity.getImageLoader());
            // Only network pages get the tap listener, so tapping a local image does not toggle
            // the bars.
            photo.setOnViewTapListener(tapListener);
        }else{
            // A non-http path while isLocal is false matches neither branch, so the page is added
            // with nothing loaded.
            if(activity.isLocal){
                //本地图片
                Bitmap bitmap = BitmapLoader.decodeFile(url, activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
                photo.setVisibility(View.GONE);
                ImageView localImage = (ImageView) childView.findViewById(R.id.photo_view_local);
                localImage.setImageBitmap(bitmap);
                localImage.setVisibility(View.VISIBLE);
            }
        }
        ((ViewPager) container).addView(childView, 0);
        return childView;
    }
}
