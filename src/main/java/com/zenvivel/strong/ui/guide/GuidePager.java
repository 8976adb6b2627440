package com.zenvivel.strong.ui.guide;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pages of the tour. Only the tour's buttons move it: touches are left to the views above.
 */
public class GuidePager extends ViewPager {

    public GuidePager(Context context) {
        super(context);
    }

    public GuidePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPage(int page, boolean smoothScroll) {
        setCurrentItem(page, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
