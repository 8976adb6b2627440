/*
 * Lays out adapter items in equal-width columns and scrolls them by hand, with the header and
 * footer spanning all columns. setAdapter wraps the caller's adapter in HeaderFooterAdapter, and
 * resetContent clears all state and requests a layout. onLayout calls populate, which places the
 * attached children again and then fills down and up to the padding edges. Touch drags and flings
 * feed trackMotionScroll: it fills past the moving edge, offsets every child, and recycles
 * children that left the screen. The per-column bounds itemTops and itemBottoms are shared by all
 * these steps and must move together with the children. layoutRecords keeps each position's column
 * so scrolling back up rebuilds the same arrangement.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.util.SparseArrayCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import com.zenvivel.strong.widget.waterfall.OnLoadmoreListener;
import com.zenvivel.strong.widget.waterfall.OnScrollChangedListener;

import java.util.Arrays;

/**
 * A waterfall grid: items of their own heights in columns of equal width, each new item going to
 * the column that ends highest. An optional header and footer span all columns at the top and
 * the bottom of the content. Items that leave the screen are recycled.
 */
public class StaggeredGridView extends ViewGroup {

    /**
     * IDLE: no gesture. DRAGGING: a finger moves the content past the touch slop. FLINGING: the
     * scroller drives the content from computeScroll.
     */
    private static final int TOUCH_MODE_IDLE = 0;
    private static final int TOUCH_MODE_DRAGGING = 1;
    private static final int TOUCH_MODE_FLINGING = 2;

    /**
     * The wrapper around the caller's adapter that adds the header and footer positions.
     */
    ListAdapter adapter;
    /**
     * Kept apart from the wrapper because the wrapper's methods read this field on every call.
     */
    private ListAdapter userAdapter;
    private final GridDataObserver observer = new GridDataObserver();
    /**
     * Holds views taken off screen, asked first for transient views and then for scrap of a view
     * type, in obtainView.
     */
    final ViewRecycler2 recycler = new ViewRecycler2();

    /**
     * Set by resetContent and cleared at the end of populate. While set, layoutChildren rebinds
     * every attached child through the adapter.
     */
    boolean dataChanged;
    /**
     * Count of the wrapped adapter, so it includes the header and footer positions.
     */
    int itemCount;
    int oldItemCount;
    boolean hasStableIds;

    /**
     * The column arrays are sized from this value once, in the constructor.
     */
    int columnCount = 2;
    /**
     * Gap between neighbouring columns and between items stacked in a column.
     */
    private int itemMargin;

    /**
     * Per column: the top of its topmost child less the item margin, and the bottom of its
     * lowest child.
     */
    int[] itemTops;
    int[] itemBottoms;

    /**
     * Column, height and id of each position laid out so far, so the grid keeps its columns when
     * scrolling back up.
     */
    final SparseArrayCompat<LayoutRecord> layoutRecords = new SparseArrayCompat<LayoutRecord>();

    /**
     * Adapter position of child 0. Children are kept in position order, so child i shows
     * firstPosition + i.
     */
    private int firstPosition;
    /**
     * While true, requestLayout calls from children being added or measured are dropped, so
     * filling does not trigger another layout pass.
     */
    private boolean populating;
    /**
     * Set during onLayout so adds and removes use the InLayout variants, which do not request
     * layout.
     */
    private boolean inLayout;

    private View headerView;
    private View footerView;

    private OnLoadmoreListener loadmoreListener;
    /**
     * Item count at which the load-more listener last fired. -1 means it has not fired since the
     * last reset.
     */
    private int loadmoreItemCount = -1;
    private OnScrollChangedListener scrollChangedListener;

    private int touchMode = TOUCH_MODE_IDLE;
    private float lastTouchY;
    /**
     * Fraction of a pixel not yet scrolled, carried into the next move so slow drags are not lost
     * to rounding.
     */
    private float touchRemainderY;
    private final int touchSlop;
    private final int maximumVelocity;
    private final int flingVelocity;
    private final VelocityTracker velocityTracker = VelocityTracker.obtain();
    private final OverScroller scroller;

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        maximumVelocity = vc.getScaledMaximumFlingVelocity();
        flingVelocity = vc.getScaledMinimumFlingVelocity();
        scroller = new OverScroller(context);
        // The observer and recycler call back into this grid through these fields.
        observer.grid = this;
        recycler.grid = this;
        itemTops = new int[columnCount];
        itemBottoms = new int[columnCount];
        setWillNotDraw(false);
        // Children stay drawn in the padding area while they scroll through it.
        setClipToPadding(false);
    }

    // ===========================================================
    // Adapter, header and footer
    // ===========================================================

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // This must run before userAdapter changes: the wrapper forwards unregistering to
            // userAdapter, so it still reaches the old adapter here.
            this.adapter.unregisterDataSetObserver(observer);
        }
        userAdapter = adapter;
        this.adapter = adapter != null ? new HeaderFooterAdapter() : null;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(observer);
        }
        resetContent();
    }

    /**
     * The adapter given to setAdapter, without the header and footer.
     */
    public ListAdapter getAdapter() {
        return userAdapter;
    }

    public void setHeaderView(View view) {
        headerView = view;
        resetContent();
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View view) {
        footerView = view;
        resetContent();
    }

    /**
     * Drops every view and layout record and lays the content out again from the top.
     */
    private void resetContent() {
        // Clear out all previous views and records.
        removeAllViews();
        layoutRecords.clear();
        recycler.clear();
        firstPosition = 0;
        loadmoreItemCount = -1;
        // Tops and bottoms both start at the top padding, so the first item in each column is
        // placed one margin below it.
        Arrays.fill(itemTops, getPaddingTop());
        Arrays.fill(itemBottoms, getPaddingTop());
        if (adapter != null) {
            recycler.setViewTypeCount(adapter.getViewTypeCount());
            hasStableIds = adapter.hasStableIds();
        } else {
            hasStableIds = false;
        }
        oldItemCount = itemCount;
        itemCount = adapter != null ? adapter.getCount() : 0;
        dataChanged = true;
        requestLayout();
    }

    public void setItemMargin(int marginPixels) {
        // An unchanged margin needs no new measuring.
        final boolean needsPopulate = marginPixels != itemMargin;
        itemMargin = marginPixels;
        if (needsPopulate) {
            // New margins give new column widths: every child is measured again.
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                getChildAt(i).forceLayout();
            }
            requestLayout();
        }
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    /**
     * The number of positions, header and footer included.
     */
    public int getItemCount() {
        return itemCount;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    private boolean isFullSpan(int position) {
        // Header and footer take every column. With 10 items plus both, itemCount is 12, the
        // header is position 0 and the footer is 11.
        return (headerView != null && position == 0)
                || (footerView != null && position == itemCount - 1);
    }

    // ===========================================================
    // Touch
    // ===========================================================

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker.clear();
                scroller.abortAnimation();
                lastTouchY = ev.getY();
                touchRemainderY = 0;
                // A touch down during a fling takes the touch at once, which stops the content
                // under the finger.
                if (touchMode == TOUCH_MODE_FLINGING) {
                    // Catch!
                    touchMode = TOUCH_MODE_DRAGGING;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                final float dy = ev.getY() - lastTouchY + touchRemainderY;
                // Past the slop this grid takes the gesture from the child under the finger.
                if (Math.abs(dy) > touchSlop) {
                    touchMode = TOUCH_MODE_DRAGGING;
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker.clear();
                scroller.abortAnimation();
                lastTouchY = ev.getY();
                touchRemainderY = 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float y = ev.getY();
                final float dy = y - lastTouchY + touchRemainderY;
                final int deltaY = (int) dy;
                // The cast truncates toward zero: dy 3.7 scrolls 3 and carries 0.7, and dy -3.7
                // scrolls -3 and carries -0.7.
                touchRemainderY = dy - deltaY;
                if (Math.abs(dy) > touchSlop) {
                    touchMode = TOUCH_MODE_DRAGGING;
                }
                if (touchMode == TOUCH_MODE_DRAGGING) {
                    // lastTouchY moves only while dragging, so before the slop is crossed dy keeps
                    // growing from the touch-down point.
                    lastTouchY = y;
                    if (!trackMotionScroll(deltaY)) {
                        // Break fling velocity if we impacted an edge.
                        velocityTracker.clear();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_MODE_IDLE;
                break;
            case MotionEvent.ACTION_UP: {
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                final float velocity = velocityTracker.getYVelocity();
                if (Math.abs(velocity) > flingVelocity) {
                    touchMode = TOUCH_MODE_FLINGING;
                    // The fling starts at 0 with no bounds; edges are found by trackMotionScroll.
                    scroller.fling(0, 0, 0, (int) velocity, 0, 0,
                            Integer.MIN_VALUE, Integer.MAX_VALUE);
                    // From here lastTouchY holds the scroller's previous y, not a finger position.
                    lastTouchY = 0;
                    postInvalidateOnAnimation();
                } else {
                    touchMode = TOUCH_MODE_IDLE;
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (touchMode == TOUCH_MODE_FLINGING && scroller.computeScrollOffset()) {
            final int y = scroller.getCurrY();
            // Each frame scrolls by the change in the scroller's position since the last frame.
            final int dy = (int) (y - lastTouchY);
            lastTouchY = y;
            final boolean stopped = !trackMotionScroll(dy);
            // The fling ends when an edge blocks the move or the scroller finishes.
            if (!stopped && !scroller.isFinished()) {
                postInvalidateOnAnimation();
            } else {
                scroller.abortAnimation();
                touchMode = TOUCH_MODE_IDLE;
            }
        }
    }

    /**
     * Moves the content by deltaY pixels (positive moves it down), as far as the content allows.
     * Returns false when an end stopped the move.
     */
    private boolean trackMotionScroll(int deltaY) {
        if (contentFits()) {
            // When all content fits, nothing scrolls; only a zero move counts as not blocked.
            return deltaY == 0;
        }
        final int allowOverhang = Math.abs(deltaY);
        final int overhang;
        final boolean up;
        populating = true;
        if (deltaY > 0) {
            // A positive delta moves the content down and uncovers space above. fillUp adds items
            // above until the column tops reach that far, and returns how far the content now
            // extends above the top padding.
            overhang = fillUp(firstPosition - 1, allowOverhang);
            up = true;
        } else {
            // Adding itemMargin lets the content rise until one margin of gap shows below the
            // lowest item.
            overhang = fillDown(firstPosition + getChildCount(), allowOverhang) + itemMargin;
            up = false;
        }
        // The move is limited by the content beyond the edge and never reversed: with deltaY -30
        // and 12 + 8 of room below, the content moves up 20.
        final int movedBy = Math.max(0, Math.min(overhang, allowOverhang));
        offsetChildren(up ? movedBy : -movedBy);
        // Children are recycled after the offset, so the children just filled in are judged at
        // their final positions.
        recycleOffscreenViews();
        populating = false;
        invalidate();

        if (movedBy != 0 && scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(up ? movedBy : -movedBy);
        }
        // Fires when the last position is attached and the count differs from the one it last
        // fired at.
        if (loadmoreListener != null && itemCount > 0 && loadmoreItemCount != itemCount
                && firstPosition + getChildCount() >= itemCount) {
            // Once per item count: the next page raises the count and re-arms the listener.
            loadmoreItemCount = itemCount;
            loadmoreListener.onLoadmore();
        }
        // False only when a nonzero move was fully blocked, which callers use to end a fling or
        // clear the velocity.
        return deltaY == 0 || movedBy != 0;
    }

    private boolean contentFits() {
        // Content can only fit when every position is attached, starting from position 0.
        if (firstPosition != 0 || getChildCount() != itemCount) {
            return false;
        }
        int topmost = Integer.MAX_VALUE;
        int bottommost = Integer.MIN_VALUE;
        for (int i = 0; i < columnCount; i++) {
            if (itemTops[i] < topmost) {
                topmost = itemTops[i];
            }
            if (itemBottoms[i] > bottommost) {
                bottommost = itemBottoms[i];
            }
        }
        // itemTops hold the first item's top less one margin, so with items starting one margin
        // below the top padding this comparison still holds.
        return topmost >= getPaddingTop() && bottommost <= getHeight() - getPaddingBottom();
    }

    private void offsetChildren(int offset) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).offsetTopAndBottom(offset);
        }
        for (int i = 0; i < columnCount; i++) {
            // The column bounds move with the children so later fills start from the right edges.
            itemTops[i] += offset;
            itemBottoms[i] += offset;
        }
    }

    /**
     * Recycles the children that are entirely above or below the grid, then repairs the column
     * boundaries from the children that remain.
     */
    private void recycleOffscreenViews() {
        final int height = getHeight();
        final int clearAbove = -itemMargin;
        // A child is recycled only when it is more than one margin beyond the top or bottom edge.
        final int clearBelow = height + itemMargin;
        // From the end, trailing children whose tops are below the bottom edge are recycled until
        // one is on screen.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getTop() <= clearBelow) {
                // There may be other offscreen views, but we need to maintain the invariant
                // documented above.
                break;
            }
            recycler.addScrapView(child);
            removeChild(i);
        }
        while (getChildCount() > 0) {
            final View child = getChildAt(0);
            if (child.getBottom() >= clearAbove) {
                break;
            }
            recycler.addScrapView(child);
            removeChild(0);
            // Removing child 0 advances firstPosition so child i still shows firstPosition + i.
            firstPosition++;
        }

        // The column bounds are rebuilt from the remaining children: each column's top is its
        // highest child's top less one margin, and its bottom is its lowest child's bottom.
        final int childCount = getChildCount();
        if (childCount > 0) {
            Arrays.fill(itemTops, Integer.MAX_VALUE);
            Arrays.fill(itemBottoms, Integer.MIN_VALUE);
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                final GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
                final int top = child.getTop() - itemMargin;
                final int bottom = child.getBottom();
                final int colEnd = lp.column + Math.min(columnCount, lp.span);
                for (int col = lp.column; col < colEnd; col++) {
                    if (top < itemTops[col]) {
                        itemTops[col] = top;
                    }
                    if (bottom > itemBottoms[col]) {
                        itemBottoms[col] = bottom;
                    }
                }
            }
            for (int col = 0; col < columnCount; col++) {
                // An empty column gets the lowest bottom of all columns as both top and bottom.
                if (itemTops[col] == Integer.MAX_VALUE) {
                    // An empty column ends where the lowest child does.
                    int lowest = Integer.MIN_VALUE;
                    for (int i = 0; i < columnCount; i++) {
                        if (itemBottoms[i] > lowest) {
                            lowest = itemBottoms[i];
                        }
                    }
                    itemTops[col] = lowest;
                    itemBottoms[col] = lowest;
                }
            }
        }
    }

    private void removeChild(int index) {
        if (inLayout) {
            removeViewsInLayout(index, 1);
        } else {
            removeViewAt(index);
        }
    }

    // ===========================================================
    // Layout
    // ===========================================================

    @Override
    public void requestLayout() {
        if (!populating) {
            super.requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The grid takes the size it is offered, whatever the measure mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        // A changed frame may have a new width, so every child is measured again.
        if (changed) {
            // A new width gives new column widths: every child is measured again.
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                getChildAt(i).forceLayout();
            }
        }
        populate();
        inLayout = false;
    }

    private void populate() {
        // Nothing is laid out before the grid has a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The data shrank below the first shown position, so filling starts again from the top.
        if (firstPosition >= itemCount) {
            // The data shrank below the first shown position: start again from the top.
            recycleAllViews();
            layoutRecords.clear();
            firstPosition = 0;
            Arrays.fill(itemTops, getPaddingTop());
            Arrays.fill(itemBottoms, getPaddingTop());
        }
        populating = true;
        layoutChildren(dataChanged);
        // Fills below and then above with no overhang, so the grid is filled just to its padding
        // edges.
        fillDown(firstPosition + getChildCount(), 0);
        fillUp(firstPosition - 1, 0);
        populating = false;
        dataChanged = false;
    }

    private int columnWidth() {
        // Leftover pixels are dropped: with width 1080, no padding, margin 12 and 2 columns, each
        // column is (1080 - 12) / 2 = 534.
        return (getWidth() - getPaddingLeft() - getPaddingRight()
                - itemMargin * (columnCount - 1)) / columnCount;
    }

    /**
     * Measure and lay out all currently visible children, from firstPosition down.
     *
     * @param queryAdapter true to rebind the children from the adapter
     */
    private void layoutChildren(boolean queryAdapter) {
        final int paddingLeft = getPaddingLeft();
        final int colWidth = columnWidth();
        int rebuildBelow = -1;

        // Children whose positions no longer exist are dropped.
        for (int i = getChildCount() - 1; i >= 0 && firstPosition + i >= itemCount; i--) {
            recycler.addScrapView(getChildAt(i));
            removeChild(i);
        }

        // Bottoms are recomputed from the children as they are placed again; the tops are kept.
        Arrays.fill(itemBottoms, Integer.MIN_VALUE);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            final int position = firstPosition + i;
            final boolean needsLayout = queryAdapter || child.isLayoutRequested();

            if (queryAdapter) {
                // The child is passed as scrap, so the adapter may rebind it in place or return a
                // different view that replaces it.
                View newView = obtainView(position, child);
                if (newView != child) {
                    removeViewsInLayout(i, 1);
                    addViewInLayout(newView, i, newView.getLayoutParams());
                    child = newView;
                }
            }
            final GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
            final int span = Math.min(columnCount, lp.span);
            if (needsLayout) {
                measureItem(child, colWidth, span);
            }

            // Items spanning several columns always start at column 0.
            final int col = span > 1 ? 0 : lp.column;
            int lowest = Integer.MIN_VALUE;
            for (int c = col; c < col + span; c++) {
                if (itemBottoms[c] > lowest) {
                    lowest = itemBottoms[c];
                }
            }
            // An item with nothing above it in this pass keeps its current top; otherwise it goes
            // one margin below the lowest of its columns.
            final int childTop = lowest > Integer.MIN_VALUE ? lowest + itemMargin : child.getTop();
            final int childHeight = child.getMeasuredHeight();
            final int childBottom = childTop + childHeight;
            final int childLeft = paddingLeft + col * (colWidth + itemMargin);
            final int childRight = childLeft + child.getMeasuredWidth();
            child.layout(childLeft, childTop, childRight, childBottom);

            for (int c = col; c < col + span; c++) {
                itemBottoms[c] = childBottom;
            }

            final LayoutRecord rec = layoutRecords.get(position);
            // A changed height or span moves everything below it, so the position is marked for
            // rebuilding.
            if (rec != null && (rec.height != childHeight || rec.span != span)) {
                rec.height = childHeight;
                rec.span = span;
                rebuildBelow = position;
            }
        }

        // Update itemBottoms for any empty columns
        for (int i = 0; i < columnCount; i++) {
            if (itemBottoms[i] == Integer.MIN_VALUE) {
                // A column without children ends where it starts.
                itemBottoms[i] = itemTops[i];
            }
        }

        if (rebuildBelow >= 0) {
            // Heights changed: the columns chosen for the items below may no longer fit.
            for (int i = layoutRecords.size() - 1; i >= 0; i--) {
                // Records after the last changed position are dropped, so fillDown chooses their
                // columns again from the new heights.
                if (layoutRecords.keyAt(i) > rebuildBelow) {
                    layoutRecords.removeAt(i);
                }
            }
        }
    }

    private void measureItem(View child, int colWidth, int span) {
        final GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
        // A spanning item also covers the gaps between its columns: two columns of 534 and a
        // margin of 12 give 1080.
        final int widthSize = colWidth * span + itemMargin * (span - 1);
        final int widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        // A fixed height is used exactly; any other height is measured unconstrained.
        final int heightSpec = lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Should be called with populating set to true.
     *
     * @param fromPosition Position to start filling from
     * @param overhang the number of extra pixels to fill beyond the current bottom edge
     * @return the max overhang beyond the end of the view of any added items at the bottom
     */
    private int fillDown(int fromPosition, int overhang) {
        final int paddingLeft = getPaddingLeft();
        final int colWidth = columnWidth();
        final int gridBottom = getHeight() - getPaddingBottom();
        final int fillTo = gridBottom + overhang;
        // The next item goes to the column whose bottom is highest on screen.
        int nextCol = getNextColumnDown();
        int position = fromPosition;

        // Stops when the highest column bottom passes the fill line or the positions run out.
        while (nextCol >= 0 && itemBottoms[nextCol] < fillTo && position < itemCount) {
            final View child = obtainView(position, null);
            final GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
            if (child.getParent() != this) {
                // Index -1 appends, keeping children in position order.
                addChild(child, -1, lp);
            }

            final int span = Math.min(columnCount, lp.span);
            LayoutRecord rec = layoutRecords.get(position);
            // A position's column is chosen once and kept in its record, so revisiting it puts it
            // back in the same column.
            if (rec == null) {
                rec = new LayoutRecord();
                rec.column = span > 1 ? 0 : nextCol;
                rec.span = span;
                layoutRecords.put(position, rec);
            }
            final int col = span > 1 ? 0 : rec.column;
            lp.column = col;
            measureItem(child, colWidth, span);

            int startFrom = Integer.MIN_VALUE;
            // The item starts one margin below the lowest bottom among the columns it covers.
            for (int c = col; c < col + span; c++) {
                if (itemBottoms[c] > startFrom) {
                    startFrom = itemBottoms[c];
                }
            }
            final int childHeight = child.getMeasuredHeight();
            final int childTop = startFrom + itemMargin;
            final int childBottom = childTop + childHeight;
            final int childLeft = paddingLeft + col * (colWidth + itemMargin);
            final int childRight = childLeft + child.getMeasuredWidth();
            child.layout(childLeft, childTop, childRight, childBottom);
            rec.height = childHeight;
            rec.id = lp.id;

            for (int c = col; c < col + span; c++) {
                itemBottoms[c] = childBottom;
            }

            position++;
            nextCol = getNextColumnDown();
        }

        // Starts at 0, so the result is never below minus the bottom edge.
        int lowestView = 0;
        for (int i = 0; i < columnCount; i++) {
            if (itemBottoms[i] > lowestView) {
                lowestView = itemBottoms[i];
            }
        }
        // Positive when content reaches below the bottom edge, by that many pixels.
        return lowestView - gridBottom;
    }

    /**
     * Should be called with populating set to true.
     *
     * @param fromPosition Position to start filling from
     * @param overhang the number of extra pixels to fill beyond the current top edge
     * @return the max overhang beyond the beginning of the view of any added items at the top
     */
    private int fillUp(int fromPosition, int overhang) {
        final int paddingLeft = getPaddingLeft();
        final int colWidth = columnWidth();
        final int gridTop = getPaddingTop();
        final int fillTo = gridTop - overhang;
        // The next item goes to the column whose top is lowest on screen.
        int nextCol = getNextColumnUp();
        int position = fromPosition;

        while (nextCol >= 0 && itemTops[nextCol] > fillTo && position >= 0) {
            final View child = obtainView(position, null);
            final GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
            if (child.getParent() != this) {
                // Index 0 keeps children in position order when adding above.
                addChild(child, 0, lp);
            }

            final int span = Math.min(columnCount, lp.span);
            LayoutRecord rec = layoutRecords.get(position);
            if (rec == null) {
                rec = new LayoutRecord();
                rec.column = span > 1 ? 0 : nextCol;
                rec.span = span;
                layoutRecords.put(position, rec);
            }
            // The recorded column comes from the earlier downward fill, so scrolling back up
            // restores the same arrangement.
            final int col = span > 1 ? 0 : rec.column;
            lp.column = col;
            measureItem(child, colWidth, span);

            // The item ends at the highest top among the columns it covers; a column top already
            // includes the margin above its top child.
            int startFrom = Integer.MAX_VALUE;
            for (int c = col; c < col + span; c++) {
                if (itemTops[c] < startFrom) {
                    startFrom = itemTops[c];
                }
            }
            final int childHeight = child.getMeasuredHeight();
            final int childBottom = startFrom;
            final int childTop = childBottom - childHeight;
            final int childLeft = paddingLeft + col * (colWidth + itemMargin);
            final int childRight = childLeft + child.getMeasuredWidth();
            child.layout(childLeft, childTop, childRight, childBottom);
            rec.height = childHeight;
            rec.id = lp.id;

            for (int c = col; c < col + span; c++) {
                // Storing the top less one margin leaves the gap for the next item placed above.
                itemTops[c] = childTop - itemMargin;
            }

            // firstPosition takes the added position before the decrement moves on to the one
            // above it.
            firstPosition = position--;
            nextCol = getNextColumnUp();
        }

        int highestView = getHeight();
        for (int i = 0; i < columnCount; i++) {
            if (itemTops[i] < highestView) {
                highestView = itemTops[i];
            }
        }
        // Positive when content reaches above the top padding, by that many pixels.
        return gridTop - highestView;
    }

    private void addChild(View child, int index, GridLayoutParams lp) {
        if (inLayout) {
            addViewInLayout(child, index, lp);
        } else {
            addView(child, index, lp);
        }
    }

    /**
     * @return column that the next view filling downwards should occupy. This is the top-most
     *         position available for a single-column item.
     */
    private int getNextColumnDown() {
        int result = -1;
        int topMost = Integer.MAX_VALUE;
        for (int i = 0; i < columnCount; i++) {
            final int bottom = itemBottoms[i];
            // Strict comparison: on a tie the leftmost column wins.
            if (bottom < topMost) {
                topMost = bottom;
                result = i;
            }
        }
        return result;
    }

    /**
     * @return column that the next view filling upwards should occupy. This is the bottom-most
     *         position available for a single-column item.
     */
    private int getNextColumnUp() {
        int result = -1;
        int bottomMost = Integer.MIN_VALUE;
        for (int i = columnCount - 1; i >= 0; i--) {
            final int top = itemTops[i];
            // The scan runs from the last column with a strict comparison, so on a tie the
            // rightmost column wins.
            if (top > bottomMost) {
                bottomMost = top;
                result = i;
            }
        }
        return result;
    }

    /**
     * Obtain a populated view from the adapter. If optScrap is non-null and is not reused it will
     * be placed in the recycle bin.
     */
    private View obtainView(int position, View optScrap) {
        // A transient view kept for this position is used as it is, without the adapter.
        View view = recycler.getTransientView(position);
        if (view != null) {
            return view;
        }

        // Reuse optScrap if it's of the right type (and not null)
        final int optType = optScrap != null
                ? ((GridLayoutParams) optScrap.getLayoutParams()).viewType : -1;
        final int positionViewType = adapter.getItemViewType(position);
        // optScrap is reused only for the same view type; otherwise the recycler is asked for
        // scrap of this type.
        final View scrap = optType == positionViewType
                ? optScrap : recycler.getScrapView(positionViewType);

        view = adapter.getView(position, scrap, this);

        if (view != scrap && scrap != null) {
            // The adapter didn't use it; put it back.
            recycler.addScrapView(scrap);
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Layout params are fixed only for views not yet attached, converting foreign params to
        // GridLayoutParams.
        if (view.getParent() != this) {
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            } else if (!checkLayoutParams(lp)) {
                lp = generateLayoutParams(lp);
            }
            view.setLayoutParams(lp);
        }

        final GridLayoutParams sglp = (GridLayoutParams) lp;
        sglp.position = position;
        sglp.viewType = positionViewType;
        sglp.id = adapter.getItemId(position);
        // The span is set on every call, so a view reused at another position gets that position's
        // span.
        sglp.span = isFullSpan(position) ? columnCount : 1;
        return view;
    }

    /**
     * Moves every child to the recycler and removes it.
     */
    void recycleAllViews() {
        // All children go to the recycler first and are removed after, since removing while
        // looping would shift the indexes.
        for (int i = 0; i < getChildCount(); i++) {
            recycler.addScrapView(getChildAt(i));
        }
        if (inLayout) {
            removeAllViewsInLayout();
        } else {
            removeAllViews();
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new GridLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new GridLayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof GridLayoutParams;
    }

    /**
     * The caller's adapter with the header first and the footer last. Both are their own view
     * types after the caller's.
     */
    private class HeaderFooterAdapter extends BaseAdapter {

        private int footerCount() {
            return footerView != null ? 1 : 0;
        }

        private boolean isHeader(int position) {
            return headerView != null && position == 0;
        }

        private boolean isFooter(int position) {
            // Uses this adapter's count, which includes the header and footer, so the footer is
            // always the last position.
            return footerView != null && position == getCount() - 1;
        }

        @Override
        public int getCount() {
            return userAdapter.getCount() + headerCount() + footerCount();
        }

        @Override
        public Object getItem(int position) {
            if (isHeader(position) || isFooter(position)) {
                return null;
            }
            return userAdapter.getItem(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            if (isHeader(position) || isFooter(position)) {
                return -1;
            }
            return userAdapter.getItemId(position - headerCount());
        }

        @Override
        public boolean hasStableIds() {
            return userAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            // Two types are always added, even without a header or footer, so the type count does
            // not depend on them: with 3 user types, the header is type 3 and the footer type 4.
            return userAdapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return userAdapter.getViewTypeCount();
            }
            if (isFooter(position)) {
                return userAdapter.getViewTypeCount() + 1;
            }
            return userAdapter.getItemViewType(position - headerCount());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isHeader(position)) {
                // The header and footer views are returned as they are, with convertView ignored.
                return headerView;
            }
            if (isFooter(position)) {
                return footerView;
            }
            return userAdapter.getView(position - headerCount(), convertView, parent);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered straight on the caller's adapter, so its change
            // notifications reach the grid directly.
            userAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            userAdapter.unregisterDataSetObserver(observer);
        }
    }
}
