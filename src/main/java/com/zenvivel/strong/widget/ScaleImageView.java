/*
 * ImageView that takes its height from its available width and the public ratioWidth:ratioHeight
 * fields. It also tells an optional OnToggleListener whether a bitmap or drawable it was given is
 * null.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 按宽高比例测量高度的ImageView
 * 
 */
public class ScaleImageView extends ImageView {

    private boolean dirty;
    private OnToggleListener changeListener;
    public int ratioWidth;
    public int ratioHeight;

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dirty = false;

        ratioWidth = 0;
        ratioHeight = 0;
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dirty = false;

        ratioWidth = 0;
        ratioHeight = 0;
        init();
    }

    public ScaleImageView(Context context) {
        super(context);
        dirty = false;

        ratioWidth = 0;
        ratioHeight = 0;
        init();
    }

    private void init() {
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // onToggle gets true when the image is cleared with null and false otherwise; the listener
        // runs after the superclass has taken the image.
        if (changeListener != null)
            changeListener.onToggle(bm == null);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (changeListener != null)
            changeListener.onToggle(drawable == null);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored: height is width * ratioHeight / ratioWidth in integer math,
        // so 720 wide at 4:3 gives 540. ratioWidth must be set to a nonzero value before the first
        // measure pass.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * ratioHeight / ratioWidth);
    }

    public OnToggleListener getImageChangeListener() {
        return changeListener;
    }

    public void setImageChangeListener(OnToggleListener listener) {
        changeListener = listener;
    }
}
