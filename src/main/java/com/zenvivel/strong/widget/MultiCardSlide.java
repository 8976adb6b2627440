/*
 * Stacks two full-size cards and a footer, and switches between two states by animating the
 * children's vertical scroll offsets. When hidden, child 0 sits at scrollY -slideRange, child 1
 * sits at 0 and the footer is gone. When revealed, child 0 is at 0, child 1 is at -slideRange and
 * the footer is shown. onInterceptTouchEvent picks a touch mode, onTouchEvent moves the children
 * through pullBy and settles them on release, and computeScroll steps the two Scrollers every
 * frame.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.Scroller;

import com.android.lib.widget.list.BounceListView;
import com.zenvivel.strong.R;

public class MultiCardSlide extends ViewGroup implements View.OnClickListener {

    /** 上次拖动的位置 **/
    private float downY;
    /**
     * Raw screen coordinates that a drag is measured from; onInterceptTouchEvent moves them to the
     * point where a downward slide begins.
     */
    private float downX;

    /** 判断滑动距离是否超过系统最小判断值 **/
    private int touchSlop;

    /** 可上下滑动的距离 **/
    private int slideRange;

    /** 对象式动画计算器 **/
    private Scroller bottomScroller;
    /**
     * topScroller drives child 0 and bottomScroller drives child 1; computeScroll applies both.
     */
    private Scroller topScroller;

    private OnPageStateListener slideListener;

    /**
     * Bit flags: FRONT (1) is a downward drag on child 1's list, and BACK (2) is a drag started
     * inside the footer. NONE (4) sets neither bit, so isDragging reports false.
     */
    private int touchMode = TOUCH_MODE_NONE;
    private static final int TOUCH_MODE_NONE = 1 << 2;
    private static final int TOUCH_MODE_SLIDE_FRONT = 1 << 0;
    private static final int TOUCH_MODE_SLIDE_BACK = 1 << 1;

    /** 是否显示下层，最开始为false，只显示主层 **/
    private boolean revealed = false;

    /**
     * Lets onLayout set the starting scroll offsets and attach the footer click listener once
     * only.
     */
    private boolean firstLayout = true;

    /** 进行下拉判断处理 **/
    private final GestureDetector.SimpleOnGestureListener gestureListener = new SlideGestureListener(this);

    private android.support.v4.view.GestureDetectorCompat gestureDetector;

    /** 滚动是否正在进行 **/
    boolean animating;

    public MultiCardSlide(Context context) {
        this(context, null, 0);
    }

    public MultiCardSlide(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiCardSlide(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration conf = ViewConfiguration.get(getContext());
        touchSlop = conf.getScaledTouchSlop();
        topScroller = new Scroller(context, new DecelerateInterpolator());
        bottomScroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new android.support.v4.view.GestureDetectorCompat(getContext(), gestureListener);
    }

    /**
     * Switches state from code with zero-duration scrolls, so the next computeScroll puts both
     * children at their end offsets at once. Passing the current value returns early with no
     * callback.
     */
    public void setRevertShow(boolean isRevertShow) {
        if (this.revealed == isRevertShow) {
            return;
        }
        this.revealed = isRevertShow;
        if (this.revealed) {
            int topScrollY = getChildAt(0).getScrollY();
            int bottomScrollY = getChildAt(1).getScrollY();
            startScroll(topScroller, topScrollY, (int) slideRange, 0);
            // Lands child 1 on -slideRange from wherever a drag left it: from -100 with slideRange
            // 1000 the delta is -1000 + 100 = -900.
            startScroll(bottomScroller, bottomScrollY, (int) -slideRange + Math.abs(bottomScrollY), 0);
            getChildAt(2).setVisibility(View.VISIBLE);
            if (slideListener != null) {
                // 通知发生了变化
                revealed = true;
                // The listener receives (false, true) on reveal and (true, false) on hide.
                slideListener.onPageStateChanged(revealed == false, true);
            }
        } else {
            int topScrollY = getChildAt(0).getScrollY();
            int bottomScrollY = getChildAt(1).getScrollY();
            // Child 0 goes back to -slideRange from its current offset, and child 1 goes back to
            // 0.
            startScroll(topScroller, topScrollY, (int) -slideRange + Math.abs(topScrollY), 0);
            startScroll(bottomScroller, bottomScrollY, -bottomScrollY, 0);
            getChildAt(2).setVisibility(View.GONE);
            if (slideListener != null) {
                // 通知发生了变化
                revealed = false;
                slideListener.onPageStateChanged(revealed == false, false);
            }
        }
    }

    public void setOnMultiCardSlideListener(OnPageStateListener listener) {
        this.slideListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        checkChildren();
        // slideRange is this view's height.
        slideRange = b - t;

        View top = getChildAt(0);
        View bottom = getChildAt(1);
        View assist = getChildAt(2);

        int assistHeight = assist.getMeasuredHeight();

        // The footer is pinned to the bottom edge at its measured height, child 0 fills the space
        // above it, and child 1 spans the whole height.
        assist.layout(0, slideRange - assistHeight, r - l, slideRange);
        top.layout(0, 0, r - l, slideRange - assistHeight);
        bottom.layout(0, 0, r - l, slideRange);

        if (firstLayout) {
            firstLayout = false;
            assist.setOnClickListener(this);
            if (revealed == false) {
                // A negative scrollY moves content down by that amount, so child 0 starts a full
                // height below its own bounds, out of view.
                top.scrollTo(0, (int) -slideRange);
            } else {
                bottom.scrollTo(0, (int) -slideRange);
                assist.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        checkChildren();

        // Children 0 and 1 get this view's own specs; the footer is measured exactly to the screen
        // width and its LayoutParams height, so that height must be a concrete pixel size.
        getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
        getChildAt(1).measure(widthMeasureSpec, heightMeasureSpec);

        View assist = getChildAt(2);
        android.view.ViewGroup.LayoutParams lp = assist.getLayoutParams();
        int widthSpec = MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels,
                MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        assist.measure(widthSpec, heightSpec);
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        checkChildren();
        // With no child row in the inner ListView, the first row counts as flush at the top.
        View firstRow = ((ListView) ((BounceListView) getChildAt(1)).getBounceView()).getChildAt(0);
        int top = firstRow != null ? firstRow.getTop() : 0;
        // Together with top == 0, position 0 means the list is scrolled fully to its start, which
        // is the only case where a downward slide may begin.
        int position = ((ListView) ((BounceListView) getChildAt(1)).getBounceView()).getFirstVisiblePosition();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                downX = ev.getRawX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchMode = TOUCH_MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = ev.getRawY();
                float nowX = ev.getRawX();
                float deltaX = ev.getRawX() - downX;
                float deltaY = ev.getRawY() - downY;
                // Steepness test: dy 30 with dx 15 gives 2 and passes the 1.7 limit, while dx 20
                // gives 1.5 and fails; dx 0 gives infinity and passes.
                float k = Math.abs((deltaY)) / Math.abs(deltaX);
                if (isFullyScrolled(getChildAt(1)) == false
                        && deltaY > 0
                        && Math.abs(deltaY) > touchSlop
                        && k >= 1.7f/** 以纵向为主的滑动 **/
                        && position == 0 && top == 0) {
                    // Moving the start point here makes pullBy measure from where sliding began,
                    // so the slop distance causes no jump.
                    downX = nowX;
                    downY = nowY;
                    touchMode = TOUCH_MODE_SLIDE_FRONT;/** 向下 **/
                }
                // Raw coordinates match the screen coordinates returned by getGlobalVisibleRect.
                // Both the start and the current point must lie inside the visible footer, and the
                // finger must have moved past the touch slop.
                if (isTouchInFooter((int) downX, (int) downY) && isTouchInFooter((int) nowX, (int) nowY)
                        && Math.abs(deltaY) > touchSlop) {
                    touchMode = TOUCH_MODE_SLIDE_BACK;/** 向上 **/
                }
                break;
        }
        // Once a mode is set, returning true takes the rest of the gesture from the children and
        // routes it to onTouchEvent.
        return isDragging();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 如果是正在处理的就从新确定下
                if (isDragging()) {
                    int topScrollY = getChildAt(0).getScrollY();
                    int bottomScrollY = getChildAt(1).getScrollY();
                    if (isSlidingFront()) {
                        // 300 is in scroll pixels, and pullBy halves finger travel to get them.
                        // With slideRange above 700, a 500 px pull gives -250 and bounces back in
                        // 250 ms, while a 700 px pull gives -350 and reveals in 500 ms.
                        if (Math.abs(bottomScrollY) <= 300 && animating == false) {
                            // 回弹效果
                            startScroll(bottomScroller, bottomScrollY, -bottomScrollY, 250);
                        } else {
                            if (revealed == false) {
                                // 抬起来前滚动处理(向下)
                                startScroll(topScroller, topScrollY, (int) slideRange, 500);
                                startScroll(bottomScroller, bottomScrollY, (int) -slideRange + Math.abs(bottomScrollY),
                                        500);
                                getChildAt(2).setVisibility(View.VISIBLE);
                                revealed = true;
                                if (slideListener != null) {
                                    // 通知发生了变化
                                    slideListener.onPageStateChanged(revealed == false, true);
                                }
                            }
                        }
                    }
                    if (isSlidingBack()) {
                        if (Math.abs(topScrollY) <= 300 && animating == false) {
                            // 回弹效果
                            startScroll(topScroller, topScrollY, -topScrollY, 250);
                            // The bounce-back restores the revealed offsets: child 0 returns to 0
                            // and child 1 to -slideRange.
                            startScroll(bottomScroller, bottomScrollY, -(int) slideRange - bottomScrollY, 250);
                        } else {
                            if (revealed == true) {
                                // 抬起来前滚动处理(向上)
                                startScroll(topScroller, topScrollY, (int) -slideRange + Math.abs(topScrollY), 500);
                                startScroll(bottomScroller, bottomScrollY, -bottomScrollY, 500);
                                getChildAt(2).setVisibility(View.GONE);
                                revealed = false;
                                if (slideListener != null) {
                                    // 通知发生了变化
                                    slideListener.onPageStateChanged(revealed == false, false);
                                }
                            }
                        }
                    }
                    animating = false;
                    touchMode = TOUCH_MODE_NONE;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A down event with edge flags is left unhandled; any other down resets the drag
                // start and reports true only while a mode is still set.
                if (event.getEdgeFlags() == 0) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    return isDragging();
                }
                return handled;
            case MotionEvent.ACTION_MOVE:
                if (isDragging()) {
                    pullBy(event.getRawY());
                    return true;
                }
                break;
            default:
                // 暂不处理
                break;
        }
        handled = super.onTouchEvent(event);
        return handled;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame copies a running Scroller's position onto its child and invalidates, which
        // brings computeScroll back until both Scrollers finish.
        if (bottomScroller.computeScrollOffset()) {
            int x = bottomScroller.getCurrX();
            int y = bottomScroller.getCurrY();
            getChildAt(1).scrollTo(x, y);
            invalidate();
        }
        if (topScroller.computeScrollOffset()) {
            int x = topScroller.getCurrX();
            int y = topScroller.getCurrY();
            getChildAt(0).scrollTo(x, y);
            invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Footer clicks, wired up in the first layout, hide the revealed layer with a 500 ms
            // slide; clicks while hidden do nothing.
            case R.id.assist:
                if (revealed == true) {
                    int topScrollY = getChildAt(0).getScrollY();
                    int bottomScrollY = getChildAt(1).getScrollY();

                    startScroll(topScroller, topScrollY, (int) -slideRange + Math.abs(topScrollY), 500);
                    startScroll(bottomScroller, bottomScrollY, -bottomScrollY, 500);
                    getChildAt(2).setVisibility(View.GONE);
                    revealed = false;

                    if (slideListener != null) {
                        // 通知发生了变化
                        slideListener.onPageStateChanged(revealed == false, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scrolls vertically only, from startY by dy; invalidate triggers a draw so that computeScroll
     * starts applying the Scroller.
     */
    private void startScroll(Scroller s, int startY, int dy, int duration) {
        s.startScroll(0, startY, 0, dy, duration);
        invalidate();
    }

    /**
     * 向下拖动
     * 
     * @param pageY
     */
    private void pullBy(float pageY) {
        // The sign checks keep the raw difference downY - pageY, which is negative when the finger
        // moves down. It is halved by DRAG_RATE and clamped to half of slideRange, so a 1400 px
        // downward move with slideRange 1000 gives -700, then -500.
        final float pullY;
        if ((int) (downY - pageY) > 0) {
            pullY = Math.max(downY - pageY, 0);
        } else {
            pullY = Math.min(downY - pageY, 0);
        }
        int scrollY = Math.round(pullY / DRAG_RATE);
        final int overscrollHeight = getMaximumPullScroll();
        final int newScrollY = Math.min(overscrollHeight, Math.max(-overscrollHeight, scrollY));
        // A front drag moves only child 1, so it follows the finger downward.
        if (isSlidingFront()) {
            getChildAt(1).scrollTo(0, newScrollY);
        }
        if (isSlidingBack()) {
            // A back drag moves both children: with newScrollY 200 and slideRange 1000, child 0
            // goes to -200 and child 1 to -800, each moving from its revealed offset toward its
            // hidden one.
            getChildAt(0).scrollTo(0, -newScrollY);
            getChildAt(1).scrollTo(0, -(int) (slideRange - newScrollY));
        }
    }

    /** 手指拖动的阻尼系数 **/
    private static final float DRAG_RATE = 2;

    private int getMaximumPullScroll() {
        // Rounded half of the height, so slideRange 1001 gives 501.
        return Math.round((float) slideRange / 2);
    }

    private boolean isFullyScrolled(View view) {
        // True when the child sits a full height away in either direction, as child 1 does while
        // revealed.
        return Math.abs(view.getScrollY()) == slideRange;
    }

    private void checkChildren() {
        if (getChildCount() < 2) {
            throw new IllegalArgumentException("at least have two children");
        }
    }

    /**
     * Compares raw screen coordinates with the footer's on-screen visible rectangle; a footer that
     * is not VISIBLE never matches.
     */
    private boolean isTouchInFooter(int x, int y) {
        View view = getChildAt(2);
        if (view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            return rect.contains(x, y);
        }
        return false;
    }

    private boolean isDragging() {
        // Masks each bit on its own, so NONE (4) counts as not dragging.
        return (touchMode & 0x1) == TOUCH_MODE_SLIDE_FRONT || (touchMode & 0x2) == TOUCH_MODE_SLIDE_BACK;
    }

    private boolean isSlidingFront() {
        return (touchMode & 0x1) == TOUCH_MODE_SLIDE_FRONT;
    }

    private boolean isSlidingBack() {
        return (touchMode & 0x2) == TOUCH_MODE_SLIDE_BACK;
    }
}
