/*
 * Wraps one subclass-built child in a vertical layout and lets the user drag the whole layout past
 * the child's top or bottom edge, then springs it back on release. onInterceptTouchEvent watches
 * for a mostly vertical move beyond the touch slop while the subclass reports the child at that
 * edge. From then on onTouchEvent scrolls this layout by half the finger travel, and on up or
 * cancel a Scroller animates the scroll back to zero through computeScroll. Both touch handlers
 * share the down point, the dragging flag and the pull direction.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zenvivel.strong.util.CommonUtils;

/**
 * 此布局可使被包裹的元素可以向上或向下滚动。
 */
public abstract class PullBounceLayout<T extends View> extends LinearLayout {
	private T bounceView;
	private Scroller scroller;

	private float downX;
	private float downY;
	/**
	 * 150dp in pixels; the layout's top padding is set to its negative, and subclasses read it.
	 */
	protected int headerOffset = 0;

	private int touchSlop;

	private boolean dragging;
	private PullDirection pullDirection;

	public PullBounceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public PullBounceLayout(Context context) {
		this(context, null);
	}

	private void initLayout(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		this.touchSlop = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
		this.scroller = new Scroller(context);
		// Called from the constructor, before a subclass's own fields are initialised.
		this.bounceView = createBounceView(context);
		addView(bounceView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		headerOffset = CommonUtils.dpToPx(150, context);
		setPadding(0, -headerOffset, 0, 0);
	}

	public abstract T createBounceView(Context context);

	public final T getBounceView() {
		return this.bounceView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// While dragging, every event except DOWN is intercepted.
		if ((action == MotionEvent.ACTION_DOWN) || !this.dragging) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
					this.downY = ev.getRawY();
					this.downX = ev.getRawX();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				this.dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				final float x = ev.getRawX();
				final float y = ev.getRawY();
				final float x_diff = ev.getRawX() - this.downX;
				final float y_diff = ev.getRawY() - this.downY;
				if (Math.abs(y_diff) > this.touchSlop) {

					float r1 = Math.abs(y_diff);
					float r2 = Math.abs(x_diff);
					// With no horizontal travel the ratio is infinite and passes; e.g. 30 px down
					// and 20 px across gives 1.5 and starts a pull, while 25 px across gives 1.2
					// and does not.
					float r3 = r1 / r2;

					// only a mostly vertical movement starts a pull
					if (r3 >= 1.4f) {
						if (y_diff > 0 && isAtTop()) {
							// Restarting from the current point makes the pull begin at zero
							// instead of jumping by the slop already travelled.
							this.downX = x;
							this.downY = y;
							this.dragging = true;
							this.pullDirection = PullDirection.PULL_FROM_TOP;
							break;
						}
						if (y_diff < 0 && isAtBottom()) {
							this.downX = x;
							this.downY = y;
							this.dragging = true;
							this.pullDirection = PullDirection.PULL_FROM_BOTTOM;
						}
					}
				}
			}
			return this.dragging;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Claiming DOWN keeps the later events of a gesture that no child took coming here.
			if (event.getEdgeFlags() == 0) {
				this.downX = event.getRawX();
				this.downY = event.getRawY();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (this.dragging) {
				this.dragging = false;
				releasePull();
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.dragging) {
				movePull(event.getRawY());
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (this.scroller.computeScrollOffset()) {
			scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			invalidate();
		}
	}

	private void movePull(float y) {
		int pullOffsetY = 0;
		final float downY = this.downY;
		switch (this.pullDirection) {
		case PULL_FROM_TOP:
			// Half the finger travel, one sign only: from the top, downY 500 and y 700 give
			// min(-200, 0) / 2 = -100, scrolling the content 100 px down; dragging back past the
			// start holds at 0.
			pullOffsetY = Math.round(Math.min(downY - y, 0.0f) / 2.0f);
			break;
		case PULL_FROM_BOTTOM:
			pullOffsetY = Math.round(Math.max(downY - y, 0.0f) / 2.0f);
			break;
		default:
			break;
		}
		scrollToPull(pullOffsetY);
	}

	private void scrollToPull(int offset) {
		final int max = getMaximumPullScroll();
		// Caps the offset at half the screen height in either direction, e.g. 960 px on a display
		// 1920 px tall.
		scrollTo(0, Math.min(max, Math.max(-max, offset)));
	}

	private void releasePull() {
		// Animates from the current scroll by its negative, ending at 0; computeScroll applies
		// each step.
		this.scroller.startScroll(0, getScrollY(), 0, -getScrollY());
		invalidate();
	}

	public abstract boolean isAtTop();

	public abstract boolean isAtBottom();

	private int getMaximumPullScroll() {
		return Math.round(getResources().getDisplayMetrics().heightPixels / 2f);
	}

}
