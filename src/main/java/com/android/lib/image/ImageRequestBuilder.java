/*
 * Collects image load options through chained setters and passes them all to a single
 * loader.loadImage call in loadInto; nothing happens if the loader is null. Width and height
 * resolve in two steps: -1 takes the loader's value, and a result of 0 then falls back to the
 * view's positive layout size, else stays 0. The placeholder is the given Drawable when imageIndex
 * is -1, otherwise the loader's list entry at that index, or again the Drawable if the loader has
 * no list. skipCache is set on the loader itself before each load rather than passed with the
 * call.
 */
package com.android.lib.image;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * 图片加载请求构建类<br>
 * 通过 ImageLoader 将图片加载到 ImageView<br>
 */
public class ImageRequestBuilder {
    
    /***
     * 图片加载器
     */
    private ImageLoader loader;
    
    /***
     * 加载图片控件要显示的图片的URL
     */
    private String url ;
    
    /***
     * 自定义图片加载宽度(-1表示用ImageLoader默认值)
     */
    private int width = -1;
    /***
     * 自定义图片加载高度(-1表示用ImageLoader默认值)
     */
    private int height = -1;
    
    /***
     * 图片加载时显示的占位图片R的id，默认为0
     */
    private int placeholderResId =0;
    
    /***
     * 图片加载错误时显示的R的id，默认为0
     */
    private int errorResId =0;

    /***
     * ImageLoader 占位图片列表中的下标(默认-1表示忽略，采用placeholder传入的值)
     */
    private int imageIndex = -1;

    /***
     * imageIndex 为 -1 或 ImageLoader 没有占位图片列表时使用的占位 Drawable
     */
    private Drawable placeholder = null;

    /***
     * 图片的 展示方式
     */
    private ImageView.ScaleType scaleType = null;
    
    /**
     * Handed to loadImage right after scaleType; null unless setFallbackScaleType is called.
     */
    private ImageView.ScaleType fallbackScaleType = null;
    
    /***
     * 是否跳过缓存
     */
    private boolean skipCache;
    /**
     * 图片转换
     */
    private ImageListener transformation = null;
    
    public ImageRequestBuilder(ImageLoader loader){
        this.loader = loader;
    }
    
    /***
     * 设置 请求的url
     * 
     * @param url
     * @return 当前 ImageRequestBuilder
     */
    public ImageRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /***
     * 设置 加载图片的产生的Bitmap 的 width
     * 
     * @param width
     * @return  当前 ImageRequestBuilder
     */
    public ImageRequestBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    /***
     * 设置 加载图片的产生的Bitmap 的 height
     * 
     * @param height
     * @return 当前 ImageRequestBuilder
     */
    public ImageRequestBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    /***
     * 设置 加载图片的产生的Bitmap尺寸 (width=height=size)
     * 
     * @param size
     * @return 当前 ImageRequestBuilder
     */
    public ImageRequestBuilder setSize(int size) {
        // Sets both sides, so later setWidth or setHeight calls can still override one of them.
        this.setWidth(size);
        this.setHeight(size);
        return this;
    }

    /***
     * 设置 下载前使用的占位图片
     * 
     * @param resId
     * @return  当前 ImageRequestBuilder
     */
    public ImageRequestBuilder setPlaceholderResId(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    /***
     * 设置图片加载失败后的占位图片
     * 
     * @param id
     * @return  当前 ImageRequestBuilder
     */
    public ImageRequestBuilder setErrorResId(int id) {
        this.errorResId = id;
        return this;
    }

    /***
     * 设置占位 Drawable（imageIndex 为 -1 时使用）
     * 
     * @param placeholder
     * @return  当前 ImageRequestBuilder
     */
    public ImageRequestBuilder setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /***
     * 设置 ImageLoader 占位图片列表中的下标(-1表示忽略，采用placeholder传入的值)
     * @param imageIndex
     * @return 当前 ImageRequestBuilder
     */
    public ImageRequestBuilder setImageIndex(int imageIndex){
        // A value other than -1 is cast from the loader's placeholder list, so it must point at a
        // Drawable entry.
        this.imageIndex = imageIndex;
        return this;
    }

    public ImageRequestBuilder setScaleType(ImageView.ScaleType type){
        this.scaleType = type;
        return this;
    }

    public ImageRequestBuilder setFallbackScaleType(ImageView.ScaleType type){
        this.fallbackScaleType = type;
        return this;
    }

    /***
     * 设置是否跳过缓存
     *
     * @return 当前 ImageRequestBuilder
     */
    public ImageRequestBuilder setSkipCache(boolean skipCache) {
        this.skipCache = skipCache;
        return this;
    }

    /**
     * The listener is passed as the last loadImage argument; null by default.
     */
    public ImageRequestBuilder setTransformation(ImageListener transformation) {
        this.transformation = transformation;
        return this;
    }

    /***
     * 对传入的imageview进行图片加载
     * @param view 目标控件
     */
    public void loadInto(ImageView view) {
        if(loader != null){
            loader.setSkipCache(skipCache);
            loader.loadImage(
                    url, view, 
                    imageIndex == -1 ? placeholder        //自定义drawable
                            : (loader.getPlaceholders()!=null? (Drawable) loader.getPlaceholders().get(imageIndex) : placeholder), //按下标取加载器的占位图片
                    resolveWidth(view), 
                    resolveHeight(view),
                    placeholderResId, 
                    errorResId,
                    scaleType, fallbackScaleType,
                    transformation);
        }
    }    

    private int resolveWidth(ImageView view) {
        // Example: width -1, loader width 0, layout width 120 gives 120; a width set to 80 gives
        // 80 without looking at the view.
        int desiredWidth = (width == -1 ? loader.getWidth() : width);
        return desiredWidth == 0 ? layoutWidth(view) : desiredWidth;
    }

    private int resolveHeight(ImageView view) {
        // Height follows the same steps: -1 takes the loader's height, then 0 falls back to the
        // layout height.
        int desiredHeight = (height == -1 ? loader.getHeight() : height);
        return desiredHeight == 0 ? layoutHeight(view) : desiredHeight;
    }

    private int layoutWidth(ImageView view) {
        if(view != null){
            ViewGroup.LayoutParams alp = view.getLayoutParams();
            // Only positive sizes count, so MATCH_PARENT and WRAP_CONTENT, which are negative
            // constants, give 0.
            if(alp != null && alp.width > 0){
                return alp.width;
            }
        }
        return 0;
    }

    private int layoutHeight(ImageView view) {
        if(view != null){
            ViewGroup.LayoutParams alp = view.getLayoutParams();
            if(alp != null && alp.height > 0){
                return alp.height;
            }
        }
        return 0;
    }
}
