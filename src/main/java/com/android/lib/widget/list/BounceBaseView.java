/*
 * Hosts a scrollable child from createBounceView and an optional header placed just above the top
 * edge, and lets the user drag the child past either end with resistance before it springs back.
 * onInterceptTouchEvent claims a gesture once a mostly vertical move starts at an end the subclass
 * allows. onTouchEvent then turns later moves into an offset through applyPullOffset and
 * setPullOffset, and on release starts a Scroller that computeScroll plays frame by frame.
 * maxPullHeight picks the mode: at 0 the container scrolls itself, above 0 its top padding moves
 * the child. Subclasses follow the pull through onPullChanged and onPullRelease.
 */
package com.android.lib.widget.list;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 一个可以实现弹性回弹效果的view容器,
 * 实现子类应当继承这个类并实现createBounceView的方法，该方法返回要实现回弹效果的视图，
 * 如ListView、ScrollView
 * 
 * @param <T>
 *            要添加回弹效果的view子类
 */
public abstract class BounceBaseView<T extends View> extends ViewGroup {

	/**
	 * 用于鉴定手指的移动取向
	 */
	private PullDirection pullDirection;

	/**
	 * 手指触动时的y坐标
	 */
	private float lastY;
	private float lastX;
	/**
	 * 回弹时的滚动计量器
	 */
	protected Scroller scroller;
	private GestureDetectorCompat gestureDetector;
	private final GestureDetector.SimpleOnGestureListener gestureListener = new BounceGestureListener(this);
	/**
	 * Set by onInterceptTouchEvent when a pull starts; while true every event is intercepted and
	 * onTouchEvent applies offsets, until UP or CANCEL clears it.
	 */
	private boolean dragging;
	private final int touchSlop;
	/**
	 * Offset at which the current drag started, with the same sign as scrollY; set to -paddingTop
	 * on DOWN so a drag begun while the padding is still shifted continues from there.
	 */
	private int pullOffset = 0;
	/**
	 * 0 selects scroll mode; a positive value selects padding mode and is how far below zero the
	 * top padding may go.
	 */
	int maxPullHeight = 0;
	private T bounceView;
	private HeaderView headerView;

	public BounceBaseView(final Context context) {
		this(context, null);
	}

	public BounceBaseView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		// Called from the constructor, before a subclass's own field initializers run. Adding the
		// content first and the header second matters: onMeasure and onLayout treat child 0 as
		// content and child 1 as header.
		bounceView = createBounceView(context);
		addView(bounceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		headerView = createHeaderView(context);
		if (headerView != null) {
			addView(headerView.getView(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * 创建要添加回弹效果的视图
	 */
	public abstract T createBounceView(Context context);

	/**
	 * 创建头部视图，可以返回null
	 */
	public abstract HeaderView createHeaderView(Context context);

	/**
	 * 获取要添加回弹效果的视图
	 * 
	 * @return 原始的目标View，注意这个对象不要轻易改变padding和LayoutParams
	 */
	public final T getBounceView() {
		return bounceView;
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {

		final int action = event.getAction();

		// Once dragging is set, later events skip this block and are intercepted outright.
		if ((action == MotionEvent.ACTION_DOWN) || !dragging) {
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					lastX = event.getRawX();
					lastY = event.getRawY();
					pullOffset = -getPaddingTop();
					break;
				case MotionEvent.ACTION_MOVE:
					float rawX = event.getRawX();
					float rawY = event.getRawY();
					float absX = event.getRawX() - lastX;
					float absY = event.getRawY() - lastY;
					// Slope of the move: 20 px down and 10 px across gives 2, which counts as
					// vertical, while 20 and 15 gives 1.33 and leaves the gesture to the child.
					// Float division by zero yields Infinity or NaN, not an exception, and a zero
					// vertical move already fails the slop test.
					float k = Math.abs(absY) / Math.abs(absX);
					if (Math.abs(absY) > touchSlop && k >= 1.7f) {
						if (absY > 0 && canPullFromTop()) {
							// Restarting the reference point where the drag is recognised keeps
							// the slop distance from showing up as a jump in the offset.
							lastX = rawX;
							lastY = rawY;
							dragging = true;
							pullDirection = PullDirection.PULL_FROM_TOP;
						} else if (absY < 0 && canPullFromBottom()) {
							lastX = rawX;
							lastY = rawY;
							dragging = true;
							pullDirection = PullDirection.PULL_FROM_BOTTOM;
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					dragging = false;
					break;
			}
			return dragging;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean handled = false;
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A DOWN with edge flags set leaves the stored position untouched and is not
				// handled.
				if (event.getEdgeFlags() != 0) {
					break;
				}
				lastX = event.getRawX();
				lastY = event.getRawY();
				pullOffset = -getPaddingTop();
				handled = dragging;
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					applyPullOffset(event.getRawY());
					handled = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					// 重置偏移量
					pullOffset = -getPaddingTop();
					dragging = false;
					// The hook runs while the content is still at its dragged position, before the
					// spring-back starts.
					onPullRelease();
					// In padding mode only a positive top padding is animated back to 0; in scroll
					// mode the scroll animates back to 0, e.g. from -300 by +300.
					if (maxPullHeight > 0) {
						if (getPaddingTop() > 0) {
							pullOffset = getPaddingTop() > 0 ? 0 : -maxPullHeight;
							animateBack(getPaddingTop(), getPaddingTop() > 0 ? -getPaddingTop() : -maxPullHeight
									- getPaddingTop());
						}
					} else {
						animateBack(getScrollY(), -getScrollY());
					}
					pullDirection = null;
					handled = true;
				}
				break;
		}
		return handled;
	}

	/**
	 * 在位置偏移动画时执行
	 * 
	 * 通过padding和scrollTo方式移动view
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();
		// Each frame applies the Scroller's current position and invalidates to get another frame,
		// until the animation ends. In padding mode pullOffset follows -y, so a new drag during
		// the animation starts from what is shown.
		if (scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			if (maxPullHeight > 0) {
				pullOffset = -y;
				setPadding(x, y, 0, 0);
			} else {
				scrollTo(x, y);
			}
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 头部布局宽度和容器一致，位于不可见的上方
		int w = 0;
		View targetView = getChildAt(0);
		if (targetView != null) {
			targetView.measure(widthMeasureSpec, heightMeasureSpec);
			w = targetView.getMeasuredWidth();
		}
		targetView = getChildAt(1);
		if (targetView != null) {
			ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
			// The header gets exactly the content's width; a fixed layout height is used as is,
			// while MATCH_PARENT or WRAP_CONTENT, being negative, let it take its natural height.
			targetView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
							layoutParams.height >= 0 ? MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY)
									: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View targetView = getChildAt(0);
		if (targetView != null) {
			// The content starts at the top padding, which is how padding mode shifts it; the
			// header sits in the band above the top edge and shows only when scrollY is negative.
			targetView.layout(0, getPaddingTop(), r - l, b - t);
		}
		targetView = getChildAt(1);
		if (targetView != null) {
			targetView.layout(0, -targetView.getMeasuredHeight(), r - l, 0);
		}
	}

	/**
	 * 内容是否已到底部，可以向上拉动
	 */
	public abstract boolean canPullFromBottom();

	private void applyPullOffset(float pos) {
		float val = lastY;
		int pullOffsetValue = 0;
		switch (pullDirection) {
			case PULL_FROM_TOP:
				// Half the finger travel, one sign per direction: with lastY 500 and the finger at
				// 700 a top pull gives -100, and moving back above 500 gives 0 rather than a
				// positive value.
				pullOffsetValue = Math.round(Math.min(val - pos, 0.0f) / 2);
				break;
			case PULL_FROM_BOTTOM:
				pullOffsetValue = Math.round(Math.max(val - pos, 0.0f) / 2);
				break;
		}
		int relativeOffSettop = pullOffset + pullOffsetValue;
		setPullOffset(relativeOffSettop);
	}

	private int getMaximumPullScroll() {
		// A quarter of the screen height, e.g. 480 px on a 1920 px tall display.
		return Math.round(getResources().getDisplayMetrics().heightPixels / 4.0f);
	}

	protected void onPullChanged(int headerHeight, int scrollValue) {

	}

	private void setPullOffset(int pullOffset) {
		int maximumPullScroll = getMaximumPullScroll();
		// Clamped to plus or minus that limit, e.g. -600 becomes -480.
		int offset = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, pullOffset));
		if (maxPullHeight > 0) {
			int bottomPadding = -offset;
			// The padding is the negated offset but not below -maxPullHeight: offset 300 with
			// maxPullHeight 100 gives padding -100.
			bottomPadding = bottomPadding > -maxPullHeight ? bottomPadding : -maxPullHeight;
			setPadding(0, bottomPadding, 0, 0);
		} else {
			scrollTo(0, offset);
		}
		updateHeaderProgress(offset);
	}

	private void updateHeaderProgress(int scrollValue) {
		if (pullDirection == PullDirection.PULL_FROM_TOP && headerView != null) {
			int height = headerView.getView().getHeight();
			float scrollLength = Math.abs(scrollValue);
			// Reaches 90 when the pull equals the header height: a 120 px header and scroll -60
			// give 45; longer pulls go past 90.
			float progress = (scrollLength / height) * 90;
			headerView.setProgress(progress);
			onPullChanged(height, scrollValue);
		}
	}

	private void animateBack(int fromYValue, int toYValue) {
		int maxDuration = 250;
		int duration = maxDuration;
		if (headerView != null) {
			int scrollLength = Math.abs(getScrollY());
			int height = headerView.getView().getHeight();
			// Beyond the header height the duration rises by integer arithmetic from 0 to 250 ms
			// at the limit: scroll 300, header 120, limit 480 give 250*180/360 = 125 ms.
			if (scrollLength >= height) {
				duration = maxDuration * (scrollLength - height) / (getMaximumPullScroll() - height);
			}
		}
		// The second value is Scroller's dy, a distance from fromYValue rather than a target, so
		// callers pass the negated current value to end at 0.
		scroller.startScroll(0, fromYValue, 0, toYValue, duration);
		invalidate();
	}

	/**
	 * 内容是否已到顶部，可以向下拉动
	 */
	public abstract boolean canPullFromTop();

	/**
	 * 在动作松手后触发这个事件
	 */
	protected void onPullRelease() {

	}

	protected void animateScrollTo(int y) {
		// y is a distance from the current scroll, played at the Scroller's default duration.
		scroller.startScroll(0, getScrollY(), 0, y);
		invalidate();
	}

	protected HeaderView getBounceHeaderView() {
		return this.headerView;
	}

	/**
	 * 
	 * 设置内容面板滚动时回弹的最大面积
	 * 
	 * @param effectMaxHeight
	 *            内容面板滚动时回弹的最大面积
	 */
	public void setEffectMaxHeight(int effectMaxHeight) {
		this.maxPullHeight = effectMaxHeight;
		// The detector is built on the first call only; later calls just change the mode.
		if (gestureDetector == null) {
			gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
		}
	}

}
