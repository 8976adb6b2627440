/*
 * Draws a translucent inspector overlay for a view tree rooted at rootView and lets the user move
 * a selection through that tree. The selection is a container group, a current child inside it,
 * the container's depth (level) and the container's offset from rootView. hitTest, swipes and the
 * select methods change these, then invalidate so that onDraw can highlight the views and print
 * their class names and geometry. Touches go first to a GestureDetector fed by TapGestureListener.
 * Any remaining moves either swipe through the tree (mode 0) or drag the current view (mode 1),
 * and a bottom bar switches mode, toggles bypass or dismisses the overlay.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HierarchyView extends RelativeLayout {

    public HierarchyView(Context context) {
        super(context);
        // An alpha of 100 out of 255 keeps the gray see-through, so the inspected views show under
        // the highlights.
        setBackgroundColor(Color.argb(100, 192, 192, 192));
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(20);
        paint = new Paint();
        paint.setAlpha(100);
        paint.setStrokeWidth(10);
        // In browse mode, a move counts as a swipe only once it passes this scaled distance.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        buildControls();
    }

    /**
     * Pins a bar to the bottom of the overlay with three labels. The mode name sits on the left,
     * the bypass state in the center and exit on the right, and each label has its own click
     * listener.
     */
    private void buildControls() {
        RelativeLayout topPosition = new RelativeLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        topPosition.setLayoutParams(layoutParams);
        TextView text = new TextView(getContext());
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = 5;
        layoutParams.bottomMargin = 10;
        text.setLayoutParams(layoutParams);
        // This is mode 0 here, because field initializers ran before this constructor body.
        text.setText(MODE_NAMES[getMode()]);
        topPosition.addView(text);
        text.setOnClickListener(new ModeClickListener(this));
        text = new TextView(getContext());
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.bottomMargin = 10;
        text.setLayoutParams(layoutParams);
        // Matches the initial bypass flag of false; BypassClickListener rewrites this text on
        // every toggle.
        text.setText("NORMAL");
        topPosition.addView(text);
        text.setOnClickListener(new BypassClickListener(this));
        text = new TextView(getContext());
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = 5;
        layoutParams.bottomMargin = 10;
        text.setLayoutParams(layoutParams);
        text.setText("退出");
        topPosition.addView(text);
        text.setOnClickListener(new ExitClickListener(this));
        addView(topPosition);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore undo the translate made by drawHelp or drawInfo before super.onDraw
        // runs.
        canvas.save();
        // mode 2 is the help mode
        if (getMode() == 2) drawHelp(canvas); else if (containerView != null) {
            drawChildren(canvas);
            drawInfo(canvas);
        }
        canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * Lays the help text out with StaticLayout at full canvas width and draws it 10 px in and 50
     * px down; the text holds only the heading.
     */
    private void drawHelp(Canvas canvas) {
        StringBuilder text = new StringBuilder();
        text.append("Help:\n");
        StaticLayout layout = new StaticLayout(text, textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        canvas.translate(10, 50);
        layout.draw(canvas);
    }

    /**
     * Builds two lines of text. The first reads like "Button in LinearLayout(level:2)". The second
     * gives left, top, measured width and measured height, then the laid-out width and height.
     */
    private void drawInfo(Canvas canvas) {
        StringBuilder output = new StringBuilder();
        if (currentView != null) {
            output.append(String.format("%s", currentView.getClass().getSimpleName()));
        }
        output.append(" in ").append(String.format("%s(level:%d)", containerView.getClass().getSimpleName(), level)).append("\n");
        if (currentView != null) {
            // A laid-out size above 0 is shown in pixels. At 0 the layout param is used instead:
            // MATCH_PARENT is named, and every other value is shown as WRAP_CONTENT.
            String width = currentView.getWidth() > 0 ? String.valueOf(currentView.getWidth()) : currentView.getLayoutParams().width == LayoutParams.MATCH_PARENT ? "MATCH_PARENT" : "WRAP_CONTENT";
            String height = currentView.getHeight() > 0 ? String.valueOf(currentView.getHeight()) : currentView.getLayoutParams().height == LayoutParams.MATCH_PARENT ? "MATCH_PARENT" : "WRAP_CONTENT";
            output.append(String.format("(%d, %d, %s, %s)(%s, %s)\n", currentView.getLeft(), currentView.getTop(), currentView.getMeasuredWidth(), currentView.getMeasuredHeight(), width, height));
        }
        StaticLayout layout = new StaticLayout(output, textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        canvas.translate(10, 50);
        layout.draw(canvas);
    }

    /**
     * The drawing order sets the stacking: green siblings first, the red current view over them,
     * and the container's blue outline last.
     */
    private void drawChildren(Canvas canvas) {
        for (int i = 0; i < containerView.getChildCount(); ++i) {
            View child = containerView.getChildAt(i);
            if (child == currentView) continue;
            // The overlay may itself be a child of the container; skipping it stops it from
            // highlighting itself.
            if (child == HierarchyView.this) continue;
            drawHighlight(canvas, child, 1, true);
        }
        drawHighlight(canvas, currentView, 2, true);
        drawHighlight(canvas, containerView, 0, false);
    }

    // viewType: 0 = container (blue), 1 = sibling (green), 2 = current view (red)
    private void drawHighlight(Canvas canvas, View target, int viewType, boolean fill) {
        // A null target, such as when there is no current view, draws nothing.
        if (target != null) {
            paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
            // Color.rgb is fully opaque, so this also resets alpha to 255. Only filled rects drop
            // to 180 below, so the container outline stays opaque.
            if (viewType == 0) paint.setColor(Color.rgb(0, 0, 255)); else if (viewType == 1) paint.setColor(Color.rgb(0, 255, 0)); else if (viewType == 2) paint.setColor(Color.rgb(255, 0, 0));
            if (fill) {
                paint.setAlpha(180);
            }
            RectF rect;
            // The container's rect starts at 0,0 because containerOffset already holds its
            // position; children use getLeft and getTop, which are relative to the container.
            if (viewType == 0) {
                rect = new RectF(0, 0, target.getMeasuredWidth(), target.getMeasuredHeight());
            } else {
                rect = new RectF(target.getLeft(), target.getTop(), target.getLeft() + target.getMeasuredWidth(), target.getTop() + target.getMeasuredHeight());
            }
            // Moves the rect into rootView coordinates. Example: a container at (0,100) and a
            // child at left 20, top 30, measuring 50x40, give the rect (20,130)-(70,170).
            rect.offset(containerOffset.x, containerOffset.y);
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * Recurses through visible children that contain the screen point and returns true only when
     * target is not a ViewGroup. When a leaf is hit, its parent group is selected and that group's
     * first child becomes current. level is set to depth-1 so that selectView's increment lands on
     * depth; a leaf directly under rootView gives -1, which selectView then resets to 0.
     */
    boolean hitTest(final float rawX, final float rawY, final View target, int depth) {
        boolean isLeaf = false;
        if (target instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) target;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View child = viewGroup.getChildAt(i);
                // Children are tried in index order, so when overlapping leaves contain the point,
                // the last one processed decides the selection.
                if (child.getVisibility() == View.VISIBLE && containsPoint(rawX, rawY, child)) {
                    if (hitTest(rawX, rawY, child, depth + 1)) {
                        level = depth - 1;
                        selectView(viewGroup);
                    }
                }
            }
        } else {
            isLeaf = true;
        }
        return isLeaf;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When detached or in bypass, the overlay skips both the detector and the manual tracking
        // and falls back to RelativeLayout's handling.
        if (getParent() == null || isBypass()) {
            return super.onTouchEvent(event);
        }
        boolean handled = true;
        // The detector sees every event first. When it reports the event consumed, as with a tap
        // that onSingleTapUp returns true for, the tracking below is skipped.
        if (gestureDetector.onTouchEvent(event)) {
        } else {
            switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the origin for the swipe test and for drag distances. The drag
                // baseline restarts at 0 because moveCurrentView receives totals measured from
                // here.
                downX = event.getX();
                downY = event.getY();
                lastDragX = 0;
                lastDragY = 0;
                moved = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // mode 0 browses the hierarchy by swiping
                if (mode == 0 && !moved) {
                    float absDx = Math.abs(dx);
                    float absDy = Math.abs(dy);
                    if (absDx > touchSlop || absDy > touchSlop) {
                        handleSwipe(dx, dy);
                        moved = true;
                    }
                }
                // mode 1 drags the current view
                if (mode == 1) {
                    // Passes the total displacement since the down event; moveCurrentView turns it
                    // into a step for this event.
                    moveCurrentView(dx, dy);
                }
                break;
            }
            // While attached and not bypassed, the overlay reports every event handled, so it
            // keeps receiving the rest of each gesture.
            handled = true;
        }
        return handled;
    }

    /**
     * Chooses by the larger axis, and a tie goes to the vertical branch. Right selects the next
     * sibling and left the previous one. Down climbs to the container's parent, and up descends
     * into the current view.
     */
    private void handleSwipe(float dx, float dy) {
        if (Math.abs(dx) > Math.abs(dy)) {
            if (dx > 0) {
                selectNext();
            } else {
                selectPrevious();
            }
        } else {
            if (dy > 0) {
                selectParent(containerView);
            } else {
                selectView(currentView);
            }
        }
    }

    /**
     * rawX and rawY are offsets from the down point; subtracting the last offset gives this
     * event's step. Example: moves at 5 px and then 12 px add 5 and then 7. Only a view whose
     * parent is the container moves.
     */
    private void moveCurrentView(float rawX, float rawY) {
        if (currentView == null || currentView.getParent() != containerView) return;
        float dx = rawX - lastDragX;
        float dy = rawY - lastDragY;
        if (containerView instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) currentView.getLayoutParams();
            lp.leftMargin += dx;
            lp.topMargin += dy;
            // Gravity LEFT|TOP makes the margins count from the container's top-left corner, so
            // they act as a position.
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            currentView.setLayoutParams(lp);
        } else if (containerView instanceof RelativeLayout) {
            // TODO
        } else if (containerView instanceof LinearLayout) {
            // TODO
        }
        lastDragX = rawX;
        lastDragY = rawY;
        invalidate();
    }

    /**
     * Acts only while attached to rootView. Clearing the three references leaves onDraw with
     * nothing to highlight until a new root and selection are set.
     */
    public void dismiss() {
        if (getParent() == rootView && rootView != null) {
            rootView.removeView(this);
            rootView = null;
            containerView = null;
            currentView = null;
        }
    }

    /**
     * Descends only into a group that has children: the group becomes the container and its first
     * child the current view. level resets to 0 at rootView and otherwise rises by one; any other
     * target only triggers a redraw.
     */
    private void selectView(View target) {
        if (target instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) target;
            if (viewGroup.getChildCount() > 0) {
                setContainerView(viewGroup);
                setCurrentView(viewGroup.getChildAt(0));
                level = target == rootView ? 0 : level + 1;
            }
        }
        invalidate();
    }

    private void selectParent(ViewGroup viewGroup) {
        // Selection never climbs above rootView.
        if (viewGroup == rootView) return;
        ViewGroup parent = (ViewGroup) viewGroup.getParent();
        // The old container becomes the current view, so sideways swipes then move among its
        // siblings.
        setContainerView(parent);
        setCurrentView(viewGroup);
        --level;
        invalidate();
    }

    private void selectNext() {
        if (currentView == null) return;
        if (containerView == currentView) return;

        // Wraps at the end: with 3 children, moving on from index 2 goes to 0.
        int childIndex = containerView.indexOfChild(currentView);
        ++childIndex;
        if (childIndex >= containerView.getChildCount()) {
            childIndex = 0;
        }
        setCurrentView(containerView.getChildAt(childIndex));
        invalidate();
    }

    private void selectPrevious() {
        if (currentView == null) return;
        if (containerView == currentView) return;

        // Wraps at the start: with 3 children, moving back from index 0 goes to 2.
        int childIndex = containerView.indexOfChild(currentView);
        --childIndex;
        if (childIndex < 0) {
            childIndex = containerView.getChildCount() - 1;
        }
        setCurrentView(containerView.getChildAt(childIndex));
        invalidate();
    }

    /**
     * Compares the raw point with target's on-screen bounds using strict inequalities, so the
     * edges miss. Example: for a 50 px wide view at screen x 100, x must lie strictly between 100
     * and 150.
     */
    private boolean containsPoint(float rawX, float rawY, View target) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return rawX > x && rawX < x + target.getWidth() && rawY > y && rawY < y + target.getHeight();
    }

    /**
     * Adds up getLeft and getTop for target and each ancestor, giving target's position in
     * rootView coordinates; the recursion ends only at rootView.
     */
    private Point computeOffset(View target) {
        if (target == rootView) {
            return new Point(0, 0);
        } else {
            Point parentOffset = computeOffset((View) target.getParent());
            return new Point(parentOffset.x + target.getLeft(), parentOffset.y + target.getTop());
        }
    }

    private void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
        // Recomputed on every container change so that highlight rects follow the new container.
        containerOffset = computeOffset(containerView);
    }

    private void setCurrentView(View currentView) {
        this.currentView = currentView;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Redraws because onDraw switches to the help text in mode 2. Since the mode indexes
     * MODE_NAMES, it must stay between 0 and 2.
     */
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setByPass(boolean bypass) {
        // This only stores the flag; onTouchEvent reads it on the next event.
        this.bypass = bypass;
    }

    public boolean isBypass() {
        return bypass;
    }

    /**
     * Indexed by mode: 0 is browse, 1 edit and 2 help.
     */
    public static final String[] MODE_NAMES = new String[] { "浏览模式", "编辑模式", "帮助模式" };

    private TextPaint textPaint;
    private Paint paint;
    /**
     * The group whose children are highlighted and navigated; it is null until the first selection
     * and again after dismiss.
     */
    private ViewGroup containerView;
    private View currentView;
    /**
     * Top of the inspected tree: the base for offsets and hit tests, and the parent that dismiss
     * removes the overlay from. TapGestureListener reads it too.
     */
    ViewGroup rootView;

    private int mode = 0;
    /**
     * Depth of containerView below rootView, shown by drawInfo.
     */
    private int level = 0;

    private int touchSlop;
    private float downX = 0;
    private float downY = 0;
    /**
     * The displacement from the down point that moveCurrentView has already applied.
     */
    private float lastDragX = 0;
    private float lastDragY = 0;

    private boolean moved = false;
    private boolean bypass = false;

    private Point containerOffset = new Point(0, 0);

    /**
     * Declared before gestureDetector because field initializers run in order; in the other order
     * the detector would receive null. Both run after super(context), so getContext() works here.
     */
    private GestureDetector.OnGestureListener gestureListener = new TapGestureListener(this);
    final GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);
}
