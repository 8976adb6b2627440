/*
 * Draws a tab strip with a sliding highlight and keeps it in step with a ViewPager. The view
 * stacks a white row of equal-width tabs above an empty spacer one unselected-bitmap tall, and
 * onDraw paints that band with the unselected patch on both sides and the selected patch under the
 * current tab. Selection changes arrive through onPageSelected, from the pager this view registers
 * on or from a tab click when no pager is set. setSelection then starts a 400 ms scroll that
 * onDraw replays frame by frame, and pager events reach an optional outer listener before the
 * indicator moves.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

public class AnimTabsView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private LinearLayout tabLayout;
	private FlingScroller scroller;
	//计算绘制灰色部分的location
	private Rect drawRect;
	
	private Bitmap normalBitmap;
	private Bitmap selectedBitmap;
	private NinePatch normalPatch;
	private NinePatch selectedPatch;
	
	//选中图片的位置
	private int indicatorX;
	private int indicatorY;
	//第一个标签的右边界，用作选中图片的宽度
	private int tabRight;
	//选中标签的位置
	private int selectedPos;
	/**
	 * Number of tabs added so far; it is also the tag given to the next tab and the bound
	 * getTabView checks.
	 */
	private int tabCount;
	//ViewPager,与外界联动
	private ViewPager viewPager;
	
	/**
	 * Receives every pager event this view gets, since setViewPager takes the pager's single
	 * listener slot.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;

	public AnimTabsView(Context context) {
		this(context, null);
	}
	
	public AnimTabsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout skips onDraw by default; without this the indicator band would never be
		// painted.
		this.setWillNotDraw(false);
		this.setOrientation(LinearLayout.VERTICAL);
		selectedPos = 0;
		indicatorX = 0;
		indicatorY = 0;
		tabCount = 0;
		selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.actionbar_labbg_on);
		selectedPatch = new NinePatch(selectedBitmap,
				selectedBitmap.getNinePatchChunk(), null);
		normalBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.actionbar_labbg_off);
		normalPatch = new NinePatch(normalBitmap,
				normalBitmap.getNinePatchChunk(), null);
		drawRect = new Rect();
		scroller = new FlingScroller(context,	new DecelerateInterpolator());
		
		tabLayout = new LinearLayout(context);
		tabLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				CommonUtils.dpToPx(40, getContext())));
		this.tabLayout.setBackgroundColor(Color.WHITE);
		this.addView(this.tabLayout);
		
		View lineView = new View(context);
		// Reserves one bitmap height under the tabs, which is where onDraw paints the band, since
		// indicatorY is the tabs' bottom.
		lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, normalBitmap.getHeight()));
		this.addView(lineView);
	}
	public void setAnimTabBackground(int resId){
		if (tabLayout != null) {
			tabLayout.setBackgroundResource(resId);
		}
	}
	
	/**
	 * Height is given in dp and converted to pixels; it replaces the 40 dp default set in the
	 * constructor.
	 */
	public void setTabLayoutParams(int tabLayoutHeight){
		if (tabLayout !=  null) {
			LinearLayout.LayoutParams paramsLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					CommonUtils.dpToPx(tabLayoutHeight, getContext()));
			tabLayout.setLayoutParams(paramsLayoutParams);
		}
	}
	
	/**
	 * 设置Tab标签
	 * @param title
	 */
	public void addTab(String title) {
		
		RelativeLayout tabView = (RelativeLayout) View.inflate(getContext(),R.layout.anim_tab_item, null);
		if (tabCount == 0) {
			tabView.setPressed(true);
		}
		
		// The tag is the tab's index, read back in onClick; the post-increment gives the first tab
		// 0.
		tabView.setTag(tabCount++);
		TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
		textView.setText(title);

		tabView.setOnClickListener(this);
		// Width 0 with weight 1 makes all tabs equally wide, which onLayout and setSelection rely
		// on when they multiply one tab's width by an index.
		tabLayout.addView(tabView, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}
	
	/**
	 * num only decides visibility: a positive count shows the tab's tab_num_text view, zero or
	 * less hides it; a position at or past the child count changes nothing.
	 */
	public void setTabNum(int position,int num){
		if (tabLayout.getChildCount()>position) {
			View tabView = tabLayout.getChildAt(position);
			if (tabView != null) {
				TextView textView = (TextView) tabView.findViewById(R.id.tab_num_text);
				if (num>0) {
					textView.setVisibility(View.VISIBLE);
				}else{
					textView.setVisibility(View.GONE);
				}
			}
			
		}
	}
	
	public boolean hasTabNum(int position){
		if (tabLayout.getChildCount()>position) {
			View tabView = tabLayout.getChildAt(position);
			if (tabView != null) {
				TextView textView = (TextView) tabView.findViewById(R.id.tab_num_text);
				if (textView != null) {
					return textView.getVisibility()==View.VISIBLE;
				}
			}
			
		}
		return false;
	}
	/**
	 * tab联动ViewPager
	 * @param viewPager
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// The pager holds one listener here, so any listener already set on it is replaced;
		// register on this view instead to keep getting events.
		this.viewPager.setOnPageChangeListener(this);
	}
	/**
	 * 手动调用切换并且影响ViewPager
	 * @param pos
	 */
	public void setCurrentPage(int pos){
		if (viewPager != null ) {
			// Jumps without smooth scrolling; the indicator then moves through the pager's
			// onPageSelected callback.
			viewPager.setCurrentItem(pos, false);
		}
	}
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener){
		this.pageChangeListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// While computeScrollOffset returns true, positions come from the scroller and
		// invalidate() asks for the next frame; afterwards the else branch draws the stored final
		// position.
		if (scroller != null && scroller.computeScrollOffset()) {
			int plus = scroller.getCurrX();
			int vertPlus = scroller.getCurrY();

			// The left unselected piece ends at the indicator's left edge, its right edge minus
			// one tab width.
			drawRect.set(0, vertPlus, plus - tabRight, vertPlus+ normalBitmap.getHeight());
			normalPatch.draw(canvas, drawRect);

			drawRect.set(plus, vertPlus, getWidth(), vertPlus + normalBitmap.getHeight());
			normalPatch.draw(canvas, drawRect);

			// The selected patch spans one tab width ending at x, e.g. tabs 120 px wide and x =
			// 360 draw it from 240 to 360.
			drawRect.set(plus - tabRight, indicatorY, plus, indicatorY + selectedBitmap.getHeight());
			selectedPatch.draw(canvas, drawRect);

			invalidate();

		} else {
			drawRect.set(0, indicatorY, indicatorX - tabRight, indicatorY + normalBitmap.getHeight());
			normalPatch.draw(canvas, drawRect);

			drawRect.set(indicatorX, indicatorY, getWidth(), indicatorY + normalBitmap.getHeight());
			normalPatch.draw(canvas, drawRect);

			drawRect.set(indicatorX - tabRight, indicatorY, indicatorX,	indicatorY + selectedBitmap.getHeight());
			selectedPatch.draw(canvas, drawRect);

		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The first tab gives both width and origin: indicatorX = right + selectedPos × width,
		// e.g. right 120 and selectedPos 2 give 360. This rebuilds the position after a resize or
		// a restored selectedPos.
		View selectedView = tabLayout.getChildAt(0);
		if (selectedView != null) {

			indicatorX = selectedView.getRight()
					+ (selectedPos > 0 ? selectedPos : 0)
					* selectedView.getWidth();
			tabRight = selectedView.getRight();
			indicatorY = selectedView.getBottom();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null ) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null ) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
		
	}

	@Override
	public void onPageSelected(int position) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
		setSelection(position);
	}

	
	public void setSelection(int pos) {
		View targetView = getTabView(pos);

		if (targetView != null ) {
			
			// Pixel distance between old and new tab, e.g. tab 0 to tab 2 at 120 px each is 240;
			// negative when moving left.
			int distance = (pos - selectedPos) * targetView.getWidth();
			// The animation starts at the old indicatorX, while indicatorX jumps to the end value
			// below so the static branch draws the final spot once the scroll ends.
			scroller.startScroll(indicatorX, indicatorY, distance, 0, 400);
			// Reselecting the current tab gives distance 0 and the same view for lastView and
			// targetView, so it ends pressed and orange.
			View lastView = getTabView(selectedPos);
			if (lastView != null) {
				lastView.setPressed(false);
				TextView textView = (TextView)lastView.findViewById(R.id.tab_text);
				textView.setTextColor(getResources().getColor(R.color.color_g3));
			}
			targetView.setPressed(true);
			TextView textView = (TextView)targetView.findViewById(R.id.tab_text);
			textView.setTextColor(getResources().getColor(R.color.color_orange));
			indicatorX += distance;
			indicatorY += 0;
			selectedPos = pos;

			invalidate();
		}
	}

	private View getTabView(int index) {

		// Out-of-range indexes give null, which makes setSelection a no-op.
		if (index >= 0 && index < tabCount) {
			return tabLayout.getChildAt(index);
		} else {
			return null;
		}
	}
	
	public int getLastPos() {

		return selectedPos;
	}
	@Override
	public void onClick(View v) {
		if (v.getTag() != null ) {
			int pos = (Integer)v.getTag();
			if (viewPager != null) {
				// The pager reports no selection for the item already current, so only the outer
				// listener hears about the repeat click and the indicator stays put.
				if (viewPager.getCurrentItem() == pos) {
					if (pageChangeListener != null) {
						pageChangeListener.onPageSelected(pos);
					}
				}else{
					viewPager.setCurrentItem(pos,false);
				}
			}else{
				// Without a pager the click is handled as a page selection directly.
				onPageSelected(pos);
			}
		}
	}
	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superParcelable = super.onSaveInstanceState();
		SavedState state = new SavedState(superParcelable);
		// Only the selected index is saved; onLayout turns it back into an indicator position.
		state.lastPos = selectedPos;
		return state;
	}
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saveState = (SavedState)state;
		super.onRestoreInstanceState(saveState.getSuperState());
		selectedPos = saveState.lastPos;
	}
	/**
	 * lastPos is written after the superclass state and read back in the same order.
	 */
	static class SavedState extends View.BaseSavedState {

		int lastPos;
		
		public SavedState(Parcelable source) {
			super(source);
		}
		private SavedState(Parcel in){
			super(in);
			lastPos = in.readInt();
		}
		
		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(lastPos);
		}
		
		/**
		 * The framework reads this static CREATOR field to rebuild the state from a Parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
		
	}

	static class SavedStateCreator implements Parcelable.Creator<SavedState> {
		@Override
		public SavedState createFromParcel(Parcel in) {
			return new SavedState(in);
		}

		@Override
		public SavedState[] newArray(int size) {
			return new SavedState[size];
		}
	}
}
