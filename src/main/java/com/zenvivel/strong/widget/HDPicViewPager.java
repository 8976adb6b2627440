/*
 * Stacks a full-size ViewPager under a 20dp strip pinned to the bottom edge, and centres a
 * wrap-content container inside that strip. All child views are built in init, which the
 * three-argument constructor calls and the other two constructors chain to. setImages only stores
 * the list reference it is given. Touch events pass straight through to RelativeLayout.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

public class HDPicViewPager extends RelativeLayout{
	
	ArrayList<ImageView> images;
	Runnable scrollTask = new PageScrollTask(this);
	ViewPager viewPager;
	
	int pageCount = 1;
	Handler handler = new Handler();

	private Context context;
	
	private RelativeLayout indicatorContainer;
	
	private ArrayList<View> views;

	int position;

	public HDPicViewPager(Context context) {
		this(context, null);
	}

	public HDPicViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every constructor ends here, so init runs once per instance whether the view is built in
	 * code or inflated.
	 */
	public HDPicViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}
	
	public void setImages(ArrayList<ImageView> images){
		this.images = images;
	}

	private void init(Context context) {
		this.context = context;
		views = new ArrayList<View>();
		
		RelativeLayout indicatorLayout = new RelativeLayout(this.context);
		indicatorLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_background));
		
		// The strip is 20dp tall and aligned to the parent's bottom, so it overlays the lower edge
		// of the pager rather than pushing it up.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				CommonUtils.dpToPx(20, getContext()));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicatorLayout.setLayoutParams(layoutParams);
		
		indicatorContainer = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams indicatorContainerLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		indicatorContainerLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		indicatorContainer.setLayoutParams(indicatorContainerLP);
		indicatorLayout.addView(indicatorContainer);
		
		viewPager = new ViewPager(this.context);
		RelativeLayout.LayoutParams viewPagerLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(viewPagerLP);
		
		// RelativeLayout draws later children on top, so adding the strip after the pager keeps it
		// visible over the pages.
		this.addView(viewPager);
		this.addView(indicatorLayout);
	}

	/**
	 * Both touch overrides defer entirely to RelativeLayout, so swipes reach the ViewPager through
	 * the default dispatch.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
