/*
 * Lays adapter views out left to right, starting from firstPosition at firstLeft, and keeps their
 * views in a shared ViewRecycler. layoutChildren rebinds the whole row during a layout pass, while
 * trackMotionScroll moves the children during drags and flings, files those that leave the screen
 * and fills the gaps at both ends. A fling runs on an OverScroller that computeScroll turns into
 * trackMotionScroll steps. After a data change or a restored state, needSync and the sync fields
 * let the next layout find the old first item again, by stable id when the adapter has them.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A horizontally scrolling row of adapter items, each with fixed-size layout params. Items off
 * screen are recycled. Taps give press feedback and item clicks, long presses go to the item long
 * click listener.
 */
public class HDHorizontalScrollView extends AdapterView<ListAdapter> {

    /**
     * Touch modes: REST, DOWN (tap pending), TAP (pressed), DONE_WAITING (long press checked or
     * unavailable), SCROLL and FLING. PressFeedbackRunnable and LongPressCheckRunnable use 0, 1
     * and 2 directly.
     */
    static final int TOUCH_MODE_REST = -1;
    static final int TOUCH_MODE_DOWN = 0;
    static final int TOUCH_MODE_TAP = 1;
    static final int TOUCH_MODE_DONE_WAITING = 2;
    /**
     * The values are ordered: setupChild treats any mode strictly between DOWN and SCROLL, that is
     * TAP or DONE_WAITING, as pressed, so new modes have to keep that order.
     */
    static final int TOUCH_MODE_SCROLL = 3;
    static final int TOUCH_MODE_FLING = 4;

    ListAdapter adapter;
    private ScrollDataObserver dataObserver;
    /**
     * Shared pool of children: layoutChildren files the current children into it, makeAndAddView
     * and obtainView take views back, and trackMotionScroll files the views that scroll out of
     * sight.
     */
    final ViewRecycler recycler = new ViewRecycler(this);

    /**
     * While set, layoutChildren binds every child from the adapter instead of reusing active
     * views, and a touch down does not start a tap.
     */
    boolean dataChanged;
    int itemCount;
    /**
     * The item count before the last setAdapter; rememberSyncState asks for an id only at
     * positions below it.
     */
    int oldItemCount;
    boolean adapterHasStableIds;

    /** Adapter position of the first child. */
    int firstPosition;
    /** Left edge of the first child, kept between layouts. */
    private int firstLeft;

    /**
     * A selection requested by setSelection is held in nextSelected* and copied into selected* at
     * the end of the next layoutChildren.
     */
    int selectedPosition = INVALID_POSITION;
    long selectedRowId = INVALID_ROW_ID;
    int nextSelectedPosition = INVALID_POSITION;
    long nextSelectedRowId = INVALID_ROW_ID;

    /**
     * Set by rememberSyncState or a restored state, and cleared at the end of each layoutChildren;
     * while set, handleDataChanged places syncPosition (or the item with syncRowId) at syncOffset.
     */
    boolean needSync;
    private int syncPosition;
    private long syncRowId = INVALID_ROW_ID;
    private int syncOffset;

    boolean inLayout;
    int layoutMode;

    int touchMode = TOUCH_MODE_REST;
    /**
     * Adapter position under the finger at ACTION_DOWN, or INVALID_POSITION when the touch landed
     * between items.
     */
    int motionPosition;
    private float motionX;
    private float lastMotionX;
    /**
     * The pending press-reset runnable, kept so a new tap removes the old one and a detach removes
     * it.
     */
    Runnable touchModeReset;
    private PressFeedbackRunnable pendingCheckForTap;
    private LongPressCheckRunnable pendingCheckForLongPress;
    private ItemClickRunnable performClick;

    Drawable selector;
    private final Rect selectorRect = new Rect();

    private int itemMargin;

    /**
     * Side result of obtainView, read right after the call: true when the view is a detached scrap
     * view to be attached again rather than added.
     */
    private boolean obtainedScrap;

    private VelocityTracker velocityTracker;
    private final OverScroller scroller;
    /**
     * Last OverScroller x seen by computeScroll; the difference to the next x is the step the row
     * moves.
     */
    private int lastFlingX;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;

    public HDHorizontalScrollView(Context context) {
        this(context, null);
    }

    public HDHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(true);
    }

    // ===========================================================
    // Adapter
    // ===========================================================

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter must stop notifying this view before it is replaced.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        // Views of the old adapter are dropped, since their types and content need not fit the new
        // one.
        resetList();
        recycler.clearScrap();
        this.adapter = adapter;
        // oldItemCount keeps the count of the previous adapter, for rememberSyncState.
        oldItemCount = itemCount;
        if (adapter != null) {
            itemCount = adapter.getCount();
            adapterHasStableIds = adapter.hasStableIds();
            dataObserver = new ScrollDataObserver(this);
            adapter.registerDataSetObserver(dataObserver);
            recycler.setViewTypeCount(adapter.getViewTypeCount());
        } else {
            itemCount = 0;
            adapterHasStableIds = false;
        }
        // Forces the next layout to bind every child from the new adapter.
        dataChanged = true;
        requestLayout();
    }

    private void resetList() {
        removeAllViewsInLayout();
        firstPosition = 0;
        firstLeft = getPaddingLeft();
        dataChanged = false;
        needSync = false;
        selectedPosition = INVALID_POSITION;
        selectedRowId = INVALID_ROW_ID;
        nextSelectedPosition = INVALID_POSITION;
        nextSelectedRowId = INVALID_ROW_ID;
        selectorRect.setEmpty();
        // Stops any running fling, so computeScroll does not keep moving an emptied row.
        scroller.forceFinished(true);
        invalidate();
    }

    @Override
    public View getSelectedView() {
        if (itemCount > 0 && selectedPosition >= 0) {
            // Child index is the position minus firstPosition: with selectedPosition 7 and
            // firstPosition 5 this is child 2; a position outside the visible children gives null.
            return getChildAt(selectedPosition - firstPosition);
        }
        return null;
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        // With no children this is firstPosition - 1.
        return firstPosition + getChildCount() - 1;
    }

    /**
     * Selects the item at position and scrolls it to the left edge on the next layout.
     */
    @Override
    public void setSelection(int position) {
        // Positions outside the adapter are ignored.
        if (adapter == null || position < 0 || position >= itemCount) {
            return;
        }
        nextSelectedPosition = position;
        nextSelectedRowId = adapter.getItemId(position);
        firstPosition = position;
        firstLeft = getPaddingLeft();
        // needSync is cleared so handleDataChanged does not move the row away from the chosen
        // position.
        needSync = false;
        dataChanged = true;
        requestLayout();
    }

    /**
     * Horizontal space between two items.
     */
    public void setItemMargin(int margin) {
        itemMargin = margin;
        requestLayout();
    }

    /**
     * The drawable drawn over the pressed item.
     */
    public void setSelector(Drawable sel) {
        if (selector != null) {
            // The old drawable is detached so it no longer invalidates or schedules on this view.
            selector.setCallback(null);
            unscheduleDrawable(selector);
        }
        selector = sel;
        if (sel != null) {
            sel.setCallback(this);
            sel.setState(getDrawableState());
        }
        invalidate();
    }

    /**
     * Remembers the first child's position, id and left edge, so the next layout after a data
     * change keeps the row where it was.
     */
    void rememberSyncState() {
        if (getChildCount() > 0) {
            needSync = true;
            View first = getChildAt(0);
            syncOffset = first.getLeft();
            syncPosition = firstPosition;
            // An id is taken only with stable ids and only at a position the previous data had;
            // otherwise the sync falls back to syncPosition.
            syncRowId = (adapter != null && firstPosition < oldItemCount && adapterHasStableIds)
                    ? adapter.getItemId(firstPosition) : INVALID_ROW_ID;
        }
    }

    // ===========================================================
    // Measure and layout
    // ===========================================================

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always the size the parent offers, whatever its mode.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode != MeasureSpec.EXACTLY) {
            // Without an exact height the row is as tall as its first item.
            int childHeight = 0;
            if (adapter != null && itemCount > 0) {
                // measureChild reads getMeasuredHeight, which is 0 before the first measure, so a
                // MATCH_PARENT item height is measured unconstrained here.
                View child = obtainView(0);
                measureChild(child);
                childHeight = child.getMeasuredHeight();
                // Never added to this view, so its next use must add it.
                ((FixedSizeLayoutParams) child.getLayoutParams()).forceAdd = !obtainedScrap;
                // Filed as scrap so a later obtainView can offer it to the adapter again.
                recycler.addScrapView(child, 0);
            }
            int wanted = childHeight + getPaddingTop() + getPaddingBottom();
            // Example: item 120 px, padding 8 and 8 gives 136; under AT_MOST 100 the row is 100
            // px, under UNSPECIFIED it is 136.
            heightSize = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, heightSize) : wanted;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        // forceLayout makes isLayoutRequested true, so setupChild measures recycled children again
        // at the new size instead of keeping old measurements.
        if (changed) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                getChildAt(i).forceLayout();
            }
            recycler.markChildrenDirty();
        }
        layoutChildren();
        inLayout = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A narrower or wider row may leave a gap; it is filled once the layout pass is over.
        post(new LayoutCheckRunnable(this));
    }

    /**
     * Re-binds the visible items from firstPosition, starting at the kept left edge.
     */
    void layoutChildren() {
        // When the caller already set inLayout (onLayout does), the flag is left set on exit; only
        // the outermost call clears it.
        final boolean blockLayoutRequests = inLayout;
        inLayout = true;
        try {
            invalidate();
            if (adapter == null || itemCount == 0) {
                // With no adapter or no items every child is removed and the positions reset.
                resetList();
                return;
            }
            if (dataChanged) {
                handleDataChanged();
            }
            // When the data shrank below the first position the row starts again at the last item:
            // 10 items and firstPosition 12 give 9 at the left padding.
            if (firstPosition >= itemCount) {
                firstPosition = itemCount - 1;
                firstLeft = getPaddingLeft();
            }

            final int childCount = getChildCount();
            // When nothing changed, the first child's current left edge is the start, so a
            // relayout keeps the scroll position reached by dragging.
            if (childCount > 0 && !dataChanged && !needSync) {
                firstLeft = getChildAt(0).getLeft();
            }

            // Keep the current children for reuse by position, or as scrap after a data change.
            if (dataChanged) {
                for (int i = 0; i < childCount; i++) {
                    recycler.addScrapView(getChildAt(i), firstPosition + i);
                }
            } else {
                // Unchanged children are kept as active views keyed from firstPosition, which
                // makeAndAddView takes back by position.
                recycler.fillActiveViews(childCount, firstPosition);
            }
            // Every child is detached; the fill below attaches the reused ones again and adds the
            // new ones.
            detachAllViewsFromParent();

            fillRight(firstPosition, firstLeft);
            // fillRight alone would leave a gap after the last item when the row was scrolled near
            // the end and then widened or refilled.
            correctTooLow();

            recycler.moveToScrap();

            if (nextSelectedPosition != INVALID_POSITION) {
                selectedPosition = nextSelectedPosition;
                selectedRowId = nextSelectedRowId;
                nextSelectedPosition = INVALID_POSITION;
                nextSelectedRowId = INVALID_ROW_ID;
            }
            // A layout during a pending tap keeps the selector over the item still under the
            // finger.
            if (touchMode == TOUCH_MODE_TAP || touchMode == TOUCH_MODE_DONE_WAITING) {
                View pressed = getChildAt(motionPosition - firstPosition);
                if (pressed != null) {
                    positionSelector(motionPosition, pressed);
                }
            }
            layoutMode = 0;
            dataChanged = false;
            needSync = false;
            awakenScrollBars();
        } finally {
            if (!blockLayoutRequests) {
                inLayout = false;
            }
        }
    }

    private void handleDataChanged() {
        // Without a remembered state the position set by setAdapter or setSelection is kept.
        if (!needSync) {
            return;
        }
        int position = -1;
        if (syncRowId != INVALID_ROW_ID && adapterHasStableIds) {
            // Look for the remembered item by id, starting at its old position.
            for (int i = Math.min(syncPosition, itemCount - 1); i >= 0 && position < 0; i--) {
                if (adapter.getItemId(i) == syncRowId) {
                    position = i;
                }
            }
            for (int i = syncPosition + 1; i < itemCount && position < 0; i++) {
                if (adapter.getItemId(i) == syncRowId) {
                    position = i;
                }
            }
        }
        if (position < 0) {
            // Without a match the old position is clamped into the new range: syncPosition 12 with
            // 10 items gives 9.
            position = Math.min(Math.max(0, syncPosition), itemCount - 1);
        }
        firstPosition = position;
        // The remembered item is placed at its old left edge, so the row does not jump after the
        // data change.
        firstLeft = syncOffset;
    }

    /**
     * Called once a layout pass is over: fills any gap the last size change left.
     */
    void checkLayout() {
        if (adapter != null && itemCount > 0) {
            layoutChildren();
            invalidate();
        }
    }

    private void fillRight(int position, int left) {
        // Adds items until the right content edge or the last item. Example: width 300, no
        // padding, items 100 px wide, margin 10, left 0 gives children at 0, 110 and 220; next is
        // 330 and the loop stops.
        final int end = getWidth() - getPaddingRight();
        int next = left;
        while (next < end && position < itemCount) {
            View child = makeAndAddView(position, next, true);
            next = child.getRight() + itemMargin;
            position++;
        }
    }

    /**
     * Mirror of fillRight: each new child goes in at index 0, ending at next, and firstPosition
     * follows the leftmost added item.
     */
    private void fillLeft(int position, int right) {
        final int start = getPaddingLeft();
        int next = right;
        while (next > start && position >= 0) {
            View child = makeAndAddView(position, next, false);
            next = child.getLeft() - itemMargin;
            firstPosition = position;
            position--;
        }
    }

    /**
     * After a fill from the left, the last item may end short of the right edge while earlier
     * items are hidden; the row is shifted so the content ends at the right edge.
     */
    private void correctTooLow() {
        final int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        // Only applies when the last adapter item is shown. Example: width 300, last right 250
        // gives delta 50; with hidden items on the left the row shifts right by 50 and fillLeft
        // adds the item before firstPosition.
        if (firstPosition + childCount == itemCount) {
            final int end = getWidth() - getPaddingRight();
            final int lastRight = getChildAt(childCount - 1).getRight();
            int delta = end - lastRight;
            final int firstLeftNow = getChildAt(0).getLeft();
            if (delta > 0 && (firstPosition > 0 || firstLeftNow < getPaddingLeft())) {
                if (firstPosition == 0) {
                    // With the first item shown, the shift stops where its left edge reaches the
                    // left padding.
                    delta = Math.min(delta, getPaddingLeft() - firstLeftNow);
                }
                offsetChildren(delta);
                if (firstPosition > 0) {
                    fillLeft(firstPosition - 1, getChildAt(0).getLeft() - itemMargin);
                }
            }
        }
    }

    private View makeAndAddView(int position, int edge, boolean toRight) {
        View child;
        // Active views are reused only when the data is unchanged; they count as recycled, so they
        // are not measured again unless a layout was requested.
        if (!dataChanged) {
            child = recycler.getActiveView(position);
            if (child != null) {
                setupChild(child, position, edge, toRight, true);
                return child;
            }
        }
        child = obtainView(position);
        // obtainedScrap decides in setupChild whether the view is attached again or added.
        setupChild(child, position, edge, toRight, obtainedScrap);
        return child;
    }

    /**
     * Gets a view for position, from the kept transient views, from scrap or from the adapter.
     * obtainedScrap tells whether it is a detached scrap view, which is attached again rather
     * than added.
     */
    private View obtainView(int position) {
        // Cleared first, so a transient-state view or a new adapter view is added, not attached.
        obtainedScrap = false;
        View transientView = recycler.getTransientStateView(position);
        if (transientView != null) {
            return transientView;
        }
        View scrap = recycler.getScrapView(position);
        View child = adapter.getView(position, scrap, this);
        if (scrap != null) {
            if (child != scrap) {
                // The adapter made a new view: the scrap view goes back to the pile.
                recycler.addScrapView(scrap, position);
            } else {
                // A scrap view made for onMeasure carries forceAdd, because it was never a child
                // and cannot be attached again.
                obtainedScrap = !((FixedSizeLayoutParams) scrap.getLayoutParams()).forceAdd;
            }
        }
        ViewGroup.LayoutParams vlp = child.getLayoutParams();
        FixedSizeLayoutParams lp;
        // Views without params get WRAP_CONTENT width and MATCH_PARENT height; other params are
        // converted to the fixed-size kind.
        if (vlp == null) {
            lp = new FixedSizeLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (!(vlp instanceof FixedSizeLayoutParams)) {
            lp = new FixedSizeLayoutParams(vlp);
        } else {
            lp = (FixedSizeLayoutParams) vlp;
        }
        // Type and position are recorded so the view can be filed as scrap under its type later.
        lp.viewType = adapter.getItemViewType(position);
        lp.position = position;
        child.setLayoutParams(lp);
        return child;
    }

    private void setupChild(View child, int position, int edge, boolean toRight, boolean recycled) {
        FixedSizeLayoutParams lp = (FixedSizeLayoutParams) child.getLayoutParams();
        lp.position = position;
        // Index -1 appends and 0 inserts at the front, so the child order always follows the
        // adapter order.
        final int index = toRight ? -1 : 0;
        // Detached views go back with attachViewToParent; views that were never children, or carry
        // forceAdd, are added, and forceAdd is spent.
        if (recycled && !lp.forceAdd) {
            attachViewToParent(child, index, lp);
        } else {
            lp.forceAdd = false;
            addViewInLayout(child, index, lp, true);
        }
        // Restores the pressed look of the item under the finger while a tap is shown or a long
        // press is pending.
        child.setPressed(touchMode > TOUCH_MODE_DOWN && touchMode < TOUCH_MODE_SCROLL
                && position == motionPosition);
        if (!recycled || child.isLayoutRequested()) {
            measureChild(child);
        }
        final int width = child.getMeasuredWidth();
        final int height = child.getMeasuredHeight();
        // Every child is top-aligned at the top padding; toRight takes edge as the left side,
        // otherwise as the right side.
        final int top = getPaddingTop();
        final int left = toRight ? edge : edge - width;
        child.layout(left, top, left + width, top + height);
    }

    private void measureChild(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Before the first measure the available height is 0, which makes a MATCH_PARENT child
        // unconstrained.
        final int availableHeight = getMeasuredHeight() > 0
                ? getMeasuredHeight() - getPaddingTop() - getPaddingBottom() : 0;
        int heightSpec;
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else if (lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT && availableHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        int widthSpec;
        // Only a positive fixed width constrains the child; WRAP_CONTENT and MATCH_PARENT widths
        // are both measured unconstrained.
        if (lp != null && lp.width > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(widthSpec, heightSpec);
    }

    private void offsetChildren(int dx) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).offsetLeftAndRight(dx);
        }
    }

    // ===========================================================
    // Scrolling
    // ===========================================================

    /**
     * Moves the row by dx pixels (positive moves the content right), recycles the items that left
     * the screen and adds those that came in. Returns false when an end was reached.
     */
    private boolean trackMotionScroll(int dx) {
        final int childCount = getChildCount();
        if (childCount == 0 || dx == 0) {
            return false;
        }
        final int start = getPaddingLeft();
        final int end = getWidth() - getPaddingRight();
        final int firstLeftNow = getChildAt(0).getLeft();
        final int lastRight = getChildAt(childCount - 1).getRight();

        if (dx > 0) {
            // Content moves right: stops when the first item's left edge reaches the start.
            if (firstPosition == 0) {
                // Example: first item at -30 with no padding and dx 50 gives dx 30; an item
                // already at 0 gives 0 and the method reports the end.
                dx = Math.min(dx, start - firstLeftNow);
            }
        } else {
            // Content moves left: stops when the last item's right edge reaches the end.
            if (firstPosition + childCount == itemCount) {
                // Example: end 300, last right 340, dx -60 gives -40; a last item already ending
                // short of the end gives 0.
                dx = Math.max(dx, Math.min(0, end - lastRight));
            }
        }
        if (dx == 0) {
            return false;
        }

        offsetChildren(dx);

        // Recycle what is now off screen.
        if (dx < 0) {
            int count = 0;
            // The last child is never filed, so at least one child remains as the fill's
            // reference.
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                if (child.getRight() >= start) {
                    break;
                }
                count++;
                recycler.addScrapView(child, firstPosition + i);
            }
            if (count > 0) {
                // The filed children are the first count ones, detached together; firstPosition
                // moves past them.
                detachViewsFromParent(0, count);
                firstPosition += count;
            }
        } else {
            int count = 0;
            int startIndex = getChildCount();
            // Stops at index 1, keeping the first child for the same reason.
            for (int i = getChildCount() - 1; i > 0; i--) {
                View child = getChildAt(i);
                if (child.getLeft() <= end) {
                    break;
                }
                count++;
                startIndex = i;
                recycler.addScrapView(child, firstPosition + i);
            }
            if (count > 0) {
                detachViewsFromParent(startIndex, count);
            }
        }

        // Fill the gaps.
        inLayout = true;
        View last = getChildAt(getChildCount() - 1);
        // Fills both ends, since a large dx can open a gap on the side the content moved from.
        fillRight(firstPosition + getChildCount(), last.getRight() + itemMargin);
        View first = getChildAt(0);
        if (firstPosition > 0) {
            fillLeft(firstPosition - 1, first.getLeft() - itemMargin);
        }
        inLayout = false;
        // firstLeft follows the scroll, so a later layout without a data change starts here.
        firstLeft = getChildAt(0).getLeft();

        // awakenScrollBars invalidates itself when it shows the bars; otherwise the view is
        // invalidated here.
        if (!awakenScrollBars()) {
            invalidate();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (touchMode == TOUCH_MODE_FLING && scroller.computeScrollOffset()) {
            final int x = scroller.getCurrX();
            // Scroller x runs opposite to the content: after fling(-v) for a rightward finger the
            // x falls from Integer.MAX_VALUE, so lastFlingX - x is positive and moves the content
            // right.
            final int delta = lastFlingX - x;
            lastFlingX = x;
            // The fling ends once trackMotionScroll hits an end; a zero step only waits for the
            // next frame.
            if (trackMotionScroll(delta) || delta == 0) {
                postInvalidateOnAnimation();
            } else {
                scroller.forceFinished(true);
                touchMode = TOUCH_MODE_REST;
            }
        } else if (touchMode == TOUCH_MODE_FLING) {
            // A finished scroller leaves fling mode.
            touchMode = TOUCH_MODE_REST;
        }
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        final int count = getChildCount();
        if (count > 0) {
            // Scroll bar values use 100 units per item: extent is the number of shown children,
            // range the item count.
            return count * 100;
        }
        return 0;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        if (firstPosition >= 0 && getChildCount() > 0) {
            final View view = getChildAt(0);
            final int width = view.getWidth();
            if (width > 0) {
                // Example: firstPosition 3 and a 200 px first child at -50 give 300 - (-5000 /
                // 200) = 325.
                return Math.max(firstPosition * 100 - (view.getLeft() * 100) / width, 0);
            }
        }
        return 0;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return Math.max(itemCount * 100, 0);
    }

    // ===========================================================
    // Touch
    // ===========================================================

    private int pointToPosition(int x, int y) {
        final Rect frame = new Rect();
        final int count = getChildCount();
        // Later children are checked first; invisible ones never match.
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstPosition + i;
                }
            }
        }
        return INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                motionX = lastMotionX = ev.getX();
                // Taking the touch here stops a running fling even when the down lands on a child
                // that handles touches.
                if (touchMode == TOUCH_MODE_FLING) {
                    // A touch stops a fling and starts a drag.
                    scroller.forceFinished(true);
                    touchMode = TOUCH_MODE_SCROLL;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal motion past the touch slop takes the gesture from the children and
                // keeps the parent from taking it.
                if (Math.abs(ev.getX() - motionX) > touchSlop) {
                    touchMode = TOUCH_MODE_SCROLL;
                    lastMotionX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            // A disabled view still consumes touches when clickable, without reacting.
            return isClickable() || isLongClickable();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                motionX = lastMotionX = x;
                // A down during a fling stops it and continues straight as a drag, with no tap.
                if (touchMode == TOUCH_MODE_FLING) {
                    scroller.forceFinished(true);
                    touchMode = TOUCH_MODE_SCROLL;
                    break;
                }
                int position = pointToPosition(x, y);
                // A tap starts only on an enabled item with settled data; the press check is
                // posted after the tap timeout.
                if (!dataChanged && position >= 0 && adapter.isEnabled(position)) {
                    touchMode = TOUCH_MODE_DOWN;
                    if (pendingCheckForTap == null) {
                        pendingCheckForTap = new PressFeedbackRunnable(this);
                    }
                    postDelayed(pendingCheckForTap, ViewConfiguration.getTapTimeout());
                } else {
                    touchMode = TOUCH_MODE_REST;
                }
                // May be INVALID_POSITION, which later getChildAt lookups turn into null.
                motionPosition = position;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                if (touchMode != TOUCH_MODE_SCROLL && Math.abs(x - motionX) > touchSlop) {
                    // A drag cancels the pending tap and long press.
                    startScrollIfNeeded();
                    // Resetting lastMotionX to the current x keeps the slop distance out of the
                    // first scroll step.
                    lastMotionX = x;
                }
                if (touchMode == TOUCH_MODE_SCROLL) {
                    // Finger moving right gives a positive delta, which moves the content right.
                    final int delta = (int) (x - lastMotionX);
                    if (delta != 0) {
                        trackMotionScroll(delta);
                        lastMotionX = x;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                switch (touchMode) {
                    case TOUCH_MODE_DOWN:
                    case TOUCH_MODE_TAP:
                    case TOUCH_MODE_DONE_WAITING:
                        onTapUp();
                        break;
                    case TOUCH_MODE_SCROLL:
                        // Pixels per second, capped at the system maximum; slower releases just
                        // stop.
                        velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                        final int velocity = (int) velocityTracker.getXVelocity();
                        if (Math.abs(velocity) > minimumVelocity && getChildCount() > 0) {
                            fling(-velocity);
                        } else {
                            touchMode = TOUCH_MODE_REST;
                        }
                        break;
                    default:
                        touchMode = TOUCH_MODE_REST;
                        break;
                }
                setPressed(false);
                invalidate();
                recycleVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                touchMode = TOUCH_MODE_REST;
                setPressed(false);
                View motionView = getChildAt(motionPosition - firstPosition);
                if (motionView != null) {
                    motionView.setPressed(false);
                }
                removeCallbacks(pendingCheckForTap);
                removeCallbacks(pendingCheckForLongPress);
                recycleVelocityTracker();
                break;
            }
            default:
                break;
        }
        return true;
    }

    private void startScrollIfNeeded() {
        touchMode = TOUCH_MODE_SCROLL;
        removeCallbacks(pendingCheckForTap);
        removeCallbacks(pendingCheckForLongPress);
        setPressed(false);
        View motionView = getChildAt(motionPosition - firstPosition);
        if (motionView != null) {
            motionView.setPressed(false);
        }
        selectorRect.setEmpty();
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void onTapUp() {
        final int position = motionPosition;
        final View child = getChildAt(position - firstPosition);
        if (child != null && !child.hasFocusable()) {
            if (touchMode != TOUCH_MODE_DOWN) {
                child.setPressed(false);
            }
            if (performClick == null) {
                performClick = new ItemClickRunnable(this);
            }
            final ItemClickRunnable click = performClick;
            click.position = position;
            click.rememberAttachCount();

            if (touchMode == TOUCH_MODE_DOWN || touchMode == TOUCH_MODE_TAP) {
                // In DOWN the tap check is still pending, in TAP the long press check; the one
                // that applies is removed.
                removeCallbacks(touchMode == TOUCH_MODE_DOWN ? pendingCheckForTap : pendingCheckForLongPress);
                layoutMode = 0;
                if (!dataChanged && adapter.isEnabled(position)) {
                    // Show the press briefly, then click.
                    touchMode = TOUCH_MODE_TAP;
                    // Runs with TAP set, so the layout keeps the selector over the tapped item.
                    layoutChildren();
                    child.setPressed(true);
                    positionSelector(position, child);
                    setPressed(true);
                    if (touchModeReset != null) {
                        removeCallbacks(touchModeReset);
                    }
                    // The press shows for the pressed-state duration; the reset runnable is handed
                    // the click and leaves touchMode in TAP until then.
                    touchModeReset = new PressResetRunnable(this, child, click);
                    postDelayed(touchModeReset, ViewConfiguration.getPressedStateDuration());
                } else {
                    touchMode = TOUCH_MODE_REST;
                }
                return;
            } else if (!dataChanged && adapter.isEnabled(position)) {
                click.run();
            }
        }
        touchMode = TOUCH_MODE_REST;
    }

    private void fling(int velocity) {
        // Start x sits at the bound the scroller moves away from: Integer.MAX_VALUE for a negative
        // velocity, 0 for a positive one, so the 0 to Integer.MAX_VALUE range never stops it
        // early.
        lastFlingX = velocity < 0 ? Integer.MAX_VALUE : 0;
        scroller.fling(lastFlingX, 0, velocity, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
        touchMode = TOUCH_MODE_FLING;
        postInvalidateOnAnimation();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    void postCheckForLongPress() {
        // One runnable is reused; the attach count is taken before each post.
        if (pendingCheckForLongPress == null) {
            pendingCheckForLongPress = new LongPressCheckRunnable(this);
        }
        pendingCheckForLongPress.rememberAttachCount();
        postDelayed(pendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    boolean performLongPress(View child, int longPressPosition, long longPressId) {
        boolean handled = false;
        OnItemLongClickListener listener = getOnItemLongClickListener();
        if (listener != null) {
            handled = listener.onItemLongClick(this, child, longPressPosition, longPressId);
        }
        // Haptic feedback only when the listener handled the long press.
        if (handled) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        return handled;
    }

    // ===========================================================
    // Selector
    // ===========================================================

    void positionSelector(int position, View sel) {
        // The selector covers the child's bounds; it is drawn only while this view is pressed.
        selectorRect.set(sel.getLeft(), sel.getTop(), sel.getRight(), sel.getBottom());
        if (selector != null) {
            selector.setBounds(selectorRect);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the selector lies over the pressed item.
        if (selector != null && isPressed() && !selectorRect.isEmpty()) {
            selector.setBounds(selectorRect);
            selector.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (selector != null) {
            // Forwards pressed and other states, so the selector shows the same state as this
            // view.
            selector.setState(getDrawableState());
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable dr) {
        // Needed because setSelector makes this view the selector's callback; without it the
        // selector's invalidations would be ignored.
        return selector == dr || super.verifyDrawable(dr);
    }

    // ===========================================================
    // Attach state, detached views and saved state
    // ===========================================================

    @Override
    protected int getWindowAttachCount() {
        // Overridden so classes in this package can call it; View declares it protected in another
        // package.
        return super.getWindowAttachCount();
    }

    @Override
    protected void removeDetachedView(View child, boolean animate) {
        // Overridden for the same reason, giving classes in this package access.
        super.removeDetachedView(child, animate);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Scrap views and pending tap, long press and reset runnables are dropped, so nothing runs
        // against a detached view.
        recycler.clearScrap();
        removeCallbacks(pendingCheckForTap);
        removeCallbacks(pendingCheckForLongPress);
        removeCallbacks(touchModeReset);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        View first = getChildAt(0);
        state.putInt("first_position", firstPosition);
        // Without children the left padding is saved, the edge an empty row starts at.
        state.putInt("first_left", first != null ? first.getLeft() : getPaddingLeft());
        // An id is saved only with stable ids; otherwise a restore falls back to the saved
        // position.
        state.putLong("first_id", (adapter != null && adapterHasStableIds && firstPosition < itemCount)
                ? adapter.getItemId(firstPosition) : INVALID_ROW_ID);
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        // needSync and dataChanged together make the next layout run handleDataChanged with the
        // saved values.
        needSync = true;
        syncPosition = bundle.getInt("first_position");
        syncOffset = bundle.getInt("first_left");
        syncRowId = bundle.getLong("first_id");
        dataChanged = true;
        requestLayout();
    }
}
