/*
 * Hosts adapter-supplied items for a barrage display and fades each one by its distance from a
 * reference row. setAdapter reads row count and spacing from the adapter, onMeasure fixes the view
 * at 150 dp high with 50 dp rows and derives the fade values, and obtainItemView fetches items,
 * offering the adapter a recycled view. onLayout places nothing, so children get bounds only
 * through layoutItem. start, pause, restart and reset switch state and run or cancel the two
 * runnables posted on this view, and temporary detach or visibility changes pause it.
 */
package com.zenvivel.strong.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;

public class BarrageView extends ViewGroup {

	static int STATE_RUNNING = 1;
	private static int STATE_STOPPED = 2;
	private static int STATE_IDLE = 0;
	private float alphaSlope;
	private float alphaBase;
	int paddingRight;
	Scroller scroller;
	int width;
	int paddingTop;
	int minSpeed;
	int maxHeight;
	int itemHeight;
	private int paddingLeft;
	/**
	 * -1 until an adapter is set; setAdapter, pause, restart and reset set it to 0, and drawChild
	 * skips the fade while it is 0.
	 */
	int readyFlag;
	private float density;
	int state = STATE_IDLE;
	private int itemGap;
	private int heightSpec;
	private int travelDistance;
	private int paddingBottom;
	private BarrageAdapter adapter;
	int rowCount;
	private int itemOffset;
	BarrageScrollRunnable cleanupTask = new BarrageScrollRunnable(this);
	BarrageStartRunnable driveTask = new BarrageStartRunnable(this);
	int lineCount;
	ArrayList<View> recycledViews = new ArrayList<View>();

	public BarrageView(Context paramContext) {
		super(paramContext);
		initView(paramContext);

	}

	public BarrageView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet, 0);
		initView(paramContext);
	}

	public BarrageView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		initView(paramContext);
	}

	private void initView(Context paramContext) {
		setWillNotDraw(false);
		this.scroller = new Scroller(paramContext,
				new DecelerateInterpolator());
		this.density = paramContext.getResources().getDisplayMetrics().density;
		this.readyFlag = -1;
	}

	void addItemView(View paramView) {
		int childCount = getChildCount();
		// The first child goes through addViewInLayout with layout requests suppressed; later ones
		// are attached with attachViewToParent, which does not request a layout either.
		if (childCount != 0) {
			attachViewToParent(paramView, childCount,
					paramView.getLayoutParams());
			return;
		}
		addViewInLayout(paramView, childCount, paramView.getLayoutParams(),
				true);

	}

	final void layoutItem(View view, int i, int j, int k, int l) {
		view.layout(i, j, k, l);
		view.setDrawingCacheEnabled(false);
		view.clearAnimation();
	}

	public void setAdapter(BarrageAdapter barrageAdapter) {
		if (barrageAdapter != null) {
			removeAllViews();
			removeCallbacks(cleanupTask);
			removeCallbacks(driveTask);
			scroller.forceFinished(true);
			recycledViews.clear();
			adapter = barrageAdapter;
			readyFlag = 0;
			rowCount = adapter.getSpanCount();
			minSpeed = adapter.getSize();
			// The adapter offset is in dp, e.g. offset 10 at density 2 gives a 20 px gap.
			itemGap = ((int) (adapter.getOffset() * density));
			lineCount = adapter.getDuration();
			requestLayout();
		}
	}

	public boolean isEndIndex(int currIndex) {

		return adapter != null && adapter.getSize() > 0
				&& currIndex == adapter.getCount();
	}

	void measureItem(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = generateDefaultLayoutParams();
		}
		// Height is resolved against the exact 150 dp spec stored by onMeasure minus vertical
		// padding, so this needs a measure pass first.
		int myHeightSpec = getChildMeasureSpec(heightSpec, paddingTop
				+ paddingBottom, params.height);
		int childWidth = params.width;
		int myWidthSpec;
		// Items from obtainItemView carry WRAP_CONTENT width, so they take the AT_MOST branch,
		// capped at the padded view width.
		if (childWidth > 0) {
			myWidthSpec = MeasureSpec.makeMeasureSpec(childWidth,
					MeasureSpec.EXACTLY);
		} else {
			myWidthSpec = MeasureSpec.makeMeasureSpec(width - paddingLeft
					- paddingRight, MeasureSpec.AT_MOST);
		}
		view.measure(myWidthSpec, myHeightSpec);
	}

	public View obtainItemView(int index) {
		View recycledView = null;
		if (recycledViews.size() > 0) {
			// The oldest recycled view is offered as the adapter's convertView and then put back
			// at the end of the list, whether or not the adapter reused it.
			recycledView = recycledViews.remove(0);
		}
		View itemView = null;
		if (adapter != null) {
			itemView = adapter.getView(index, recycledView, this);
			if (recycledView != null) {
				recycledViews.add(recycledView);
			}
		}
		if (itemView != null) {
			itemView.clearAnimation();
			// Every item is forced to one row height; with no adapter the result is null.
			itemView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));
		}
		return itemView;
	}

	@Override
	protected boolean drawChild(Canvas paramCanvas, View paramView,
			long paramLong) {
		int childTop = paramView.getTop();
		int childCount = getChildCount();
		// Only children whose top lies within the rows area are faded, and only while readyFlag is
		// non-zero.
		if (childTop <= itemHeight * rowCount
				&& readyFlag != 0) {

			int childIndex = indexOfChild(paramView);
			// The fade uses the absolute distance from the reference row. With density 2, no
			// padding and a 20 px gap, itemOffset is 120 and travelDistance 80, so a child at top
			// 160 gets alpha 1 - 0.65 × 40 / 80 = 0.675 (172 of 255), and one at top 0 gets 0.025.
			int bottomY = paramView.getTop() - itemOffset ;
			float alpha = 0;
			if (bottomY > 0){
				paramView.clearAnimation();
				alpha = alphaSlope * bottomY + alphaBase;
				if (alpha < 0){
					alpha = 0;
				}
			}else if (bottomY > 0){
				alpha = 1;
			}else{
				bottomY = Math.abs(bottomY);
				paramView.clearAnimation();
				alpha = alphaSlope * bottomY + alphaBase;
				if (alpha < 0){
					alpha = 0;
				}
			}
			
			// The alpha layer covers only the child's bounds; restoring to the count taken before
			// it pops both saves.
			int saveLayer = paramCanvas.save();
			paramCanvas.saveLayerAlpha(paramView.getLeft(), paramView.getTop(), paramView.getLeft() + paramView.getWidth(), paramView.getTop() + paramView.getHeight(), (int) (255 * alpha), 0x1f);
			boolean childFlag = super.drawChild(paramCanvas, paramView,
					paramLong);
			paramCanvas.restoreToCount(saveLayer);
			return childFlag;
		}
		return super.drawChild(paramCanvas, paramView, paramLong);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = MeasureSpec.getSize(widthMeasureSpec);
		maxHeight = ((int) (150 * density));
		paddingLeft = getPaddingLeft();
		paddingRight = getPaddingRight();
		paddingTop = getPaddingTop();
		paddingBottom = getPaddingBottom();
		itemHeight = ((int) (50 * density));
		if (rowCount > 0 && rowCount >= 1) {
			// itemOffset is one item plus gap plus top padding below the top; from there alpha
			// drops by 0.65 over travelDistance pixels.
			itemOffset = itemHeight + itemGap + paddingTop;
			travelDistance = maxHeight - paddingBottom - itemHeight
					- itemOffset;
			alphaSlope = -0.65f / travelDistance;
			alphaBase = 1;
		}

		heightSpec = MeasureSpec.makeMeasureSpec(maxHeight,
				MeasureSpec.EXACTLY);
		setMeasuredDimension(width, maxHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public void start() {
		state = STATE_RUNNING;
		// Runs the drive task at once on the calling thread rather than posting it.
		driveTask.run();
	}

	public void reset() {
		state = STATE_IDLE;
		if (scroller != null)
			scroller.forceFinished(true);
		removeAllViews();
		if (cleanupTask != null)
			removeCallbacks(cleanupTask);
		if (driveTask != null)
			removeCallbacks(driveTask);
		if (recycledViews != null)
			recycledViews.clear();
		// Without an adapter obtainItemView returns null until setAdapter is called again.
		adapter = null;
		readyFlag = 0;
	}

	public void pause() {
		readyFlag = 0;
		state = STATE_STOPPED;
		scroller.forceFinished(true);
		if (cleanupTask != null)
			removeCallbacks(cleanupTask);
		if (driveTask != null)
			removeCallbacks(driveTask);
		// Unlike reset, pause keeps the adapter and the recycled views.
		removeAllViews();
	}
	
	public void restart() {
		state = STATE_STOPPED;
		if (scroller != null)
			scroller.forceFinished(true);
		removeAllViews();
		if (cleanupTask != null)
			removeCallbacks(cleanupTask);
		if (driveTask != null)
			removeCallbacks(driveTask);
		state = STATE_RUNNING;
		readyFlag = 0;
		// Children and callbacks are cleared as in pause, then the drive task runs again with the
		// same adapter.
		if (driveTask != null)
			driveTask.run();
	}

	@Override
	public void onStartTemporaryDetach() {
		super.onStartTemporaryDetach();
		pause();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// A change on this view or the activity's decor pauses only when the new visibility is not
		// VISIBLE; a change on any other ancestor pauses whatever the new value.
		if (isVisibleFor(getContext(), changedView, this)) {
			if (visibility != 0) {
				pause();
			}
		} else {
			pause();
		}
	}

	private boolean isVisibleFor(Context paramContext, View paramView1,
			View paramView2) {
		if ((paramContext instanceof Activity)) {
			View decorView1 = ((Activity) paramContext).getWindow()
					.getDecorView();
			View decorView2 = null;
			if (((Activity) paramContext).getParent() != null) {
				decorView2 = ((Activity) paramContext).getParent().getWindow()
						.getDecorView();
			}
			// True for this window's decor view, this view itself, or the parent activity's decor
			// while this window's decor is visible; always false outside an Activity context.
			if (((decorView1 == paramView1) || (paramView1 == paramView2))
					|| ((decorView2 == paramView1) &&(decorView1.getVisibility() == View.VISIBLE)))
				return true;
		}
		return false;
	}
}
