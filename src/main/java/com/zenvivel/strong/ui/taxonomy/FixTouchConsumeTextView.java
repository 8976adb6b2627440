package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView with clickable spans that consumes only the touches that hit a span. Any other
 * touch goes on to the parent, so a list row holding it can still be tapped and long-pressed.
 * Needs LinkHandler as its movement method, which reports the hit.
 */
public class FixTouchConsumeTextView extends TextView {

    /**
     * Set by LinkHandler while a touch is handled.
     */
    boolean linkHit;

    public FixTouchConsumeTextView(Context context) {
        super(context);
    }

    public FixTouchConsumeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixTouchConsumeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        super.onTouchEvent(event);
        return linkHit;
    }
}
