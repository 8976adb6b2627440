/*
 * Lays out a list row with a main view and two side views hidden past its edges, to be shown by
 * scrolling. Child 0 fills the width and sets the height, child 1 sits just past its right edge,
 * and child 2 sits just before the left edge at negative x. getMaxRightSlide and getMaxLeftSlide
 * give the widths of children 1 and 2 as scroll limits, and computeScroll animates scrolling from
 * the Scroller. With fewer than three children, measuring keeps the default result and layout
 * places nothing.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SlideItemView extends ViewGroup {

    private Scroller scroller;

    public SlideItemView(Context context) {
        this(context, null);
    }

    public SlideItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int leftp, int topp, int rightp, int bottomp) {

        if(getChildCount() < 3) {
            return;
        }

        final int count = getChildCount();

        int left = 0;

        for(int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if(child.getVisibility() != GONE) {
                int width = child.getMeasuredWidth();
                if (i == 2) {
                    //over screen
                    Log.v(getClass().getSimpleName(), "index 2 width:" + width);
                    // A width of 120 places the child at -120..0, seen only once scrollX goes
                    // below 0.
                    child.layout(-width, 0, 0, bottomp - topp);
                } else {
                    // With child 0 at 1080 wide and child 1 at 200, child 1 lands at 1080..1280,
                    // past the right edge.
                    child.layout(left, 0, left + width, bottomp - topp);
                    left += width;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(getChildCount() < 3) {
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // The first child is used to decide the height
        getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);

        int childHeight = getChildAt(0).getMeasuredHeight();

        childHeight = Math.max(0, childHeight);

        // Layout widths are used as pixel sizes here, so side views need fixed widths.
        ViewGroup.LayoutParams leftLp = getChildAt(1).getLayoutParams();

        // Measure the second child no wider than its layout width and no taller than the first child
        getChildAt(1).measure(
                MeasureSpec.makeMeasureSpec(leftLp.width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST));

        ViewGroup.LayoutParams rightLp = getChildAt(2).getLayoutParams();

        // Measure the third child the same way
        getChildAt(2).measure(
                MeasureSpec.makeMeasureSpec(rightLp.width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST));

        // The third child does not affect the height.
        childHeight = Math.max(childHeight, getChildAt(1).getMeasuredHeight());

        setMeasuredDimension(resolveSize(widthSize, widthMeasureSpec), resolveSize(childHeight, heightMeasureSpec));
    }

    /**
     * This method is used to set the view for the main container.
     *
     * @param itemView The view
     **/
    public final void setItemView(View itemView) {

        // With three children, the old main view at index 0 is replaced; with fewer, the new view
        // is inserted before the existing ones.
        if (getChildCount() == 3) {
            removeViewAt(0);
        }

        addView(itemView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public int getMaxRightSlide() {
        return getChildAt(1).getWidth();
    }

    public int getMaxLeftSlide() {
        return getChildAt(2).getWidth();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroll runs, each frame moves to the current position and invalidates to ask
        // for the next frame.
        if(scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
