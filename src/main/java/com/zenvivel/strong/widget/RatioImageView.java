/*
 * Network image view whose height follows its measured width and a width-to-height ratio set
 * through setRatio.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RatioImageView extends HDNetworkImageView {

    private float aspectRatio = 0f;

    public RatioImageView(Context context) {
        super(context, null);
    }

    public RatioImageView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RatioImageView(Context context, AttributeSet attr, int defaultStyle) {
        super(context, attr, defaultStyle);
    }

    public void setRatio(float ratio) {
        this.aspectRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Any ratio above zero replaces the height, so width 600 with ratio 1.5 gives 400; a ratio
        // of 0 or less keeps the superclass size.
        if (aspectRatio > 0f) {
            int width = getMeasuredWidth();
            int height = (int) (width / aspectRatio);
            setMeasuredDimension(width, height);
        }
    }

}
