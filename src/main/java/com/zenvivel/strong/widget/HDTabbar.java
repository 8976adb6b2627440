/*
 * Lays out tab views in a horizontal row and tracks which one is selected, marking it with the
 * selected state and a mask background. setType, setItemMargin, setMask, setSep and setSepColor
 * only store values. setCurrentIndex, setItemClickable and setDisplaySep walk the current tabs or
 * separators lists and apply their change at once. Clicks on tabs go through onClick to a single
 * OnTabbarItemClickListener.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvivel.strong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义TabBar
 *
 */
public class HDTabbar extends LinearLayout implements View.OnClickListener{

	/**
	 * 是否显示分割线
	 */
	private boolean displaySep = false;
	/**
	 * 分割线颜色
	 */
	private int sepColor;
	/**
	 * tabbar类型
	 */
	private int type;
	/**
	 * tabbar选中状态下显示的图片（mask）
	 */
	private int mask;
	/**
	 * tabbar分割线图片
	 */
	private int sep;
	/**
	 * tabbar左右边距
	 */
	private int itemMargin;
	/**
	 * tabBar项是否可点击
	 */
	private boolean itemClickable = true;
	
	/**
	 * 当前选中的tab下标
	 */
	private int currentIndex = -1;
	/**
	 * tabbar项
	 */
	private List<View> tabs;
	/**
	 * 分割线
	 */
	private List<View> separators;
	
	public HDTabbar(Context context) {
		super(context);
		init(context);
	}
	
	public HDTabbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The separator colour defaults to the color_g1 resource until setSepColor replaces it.
	 */
	private void init(Context context){
		setOrientation(LinearLayout.HORIZONTAL);
		tabs = new ArrayList<View>();
		separators = new ArrayList<View>();
		sepColor = getContext().getResources().getColor(R.color.color_g1);
	}
	
	/**
	 * 设置tabBar类型
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * 设置tabBar项之间的左右间隙
	 * @param itemMargin
	 */
	public void setItemMargin(int itemMargin) {
		this.itemMargin = itemMargin;
	}
	
	/**
	 * 设置选中的tabbar的下标
	 * @param currentIndex
	 */
	public void setCurrentIndex(int currentIndex) {
		// Repeating the current index does nothing; because currentIndex starts at -1, the first
		// call with 0 still selects tab 0.
		if (this.currentIndex != currentIndex) {
			this.currentIndex = currentIndex;
			for (int i=0;i<tabs.size();i++) {
				View tab = tabs.get(i);
				tab.setSelected(i == this.currentIndex);
				// Unselected tabs get background 0, which clears any mask they had before.
				tab.setBackgroundResource(i == this.currentIndex?mask:0);
			}
		}
	}
	
	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * 设置tabbar是否可以点击
	 * @param itemClickable
	 */
	public void setItemClickable(boolean itemClickable) {
		this.itemClickable = itemClickable;
		for (int i=0;i<tabs.size();i++) {
			// Passing null removes the listener, so clicks on those tabs stop reaching onClick;
			// only tabs already in the list are changed.
			tabs.get(i).setOnClickListener(this.itemClickable?this:null);
		}
	}
	
	/**
	 * 设置tabbar选中状态的遮罩图片
	 * @param mask
	 */
	public void setMask(int mask) {
		this.mask = mask;
	}
	
	/**
	 * 设置是否显示tabbar的分割线
	 * @param displaySep
	 */
	public void setDisplaySep(boolean displaySep) {
		this.displaySep = displaySep;
		for (int i=0;i<separators.size();i++) {
			// Only separators already in the list change visibility; the flag is also kept in
			// displaySep.
			separators.get(i).setVisibility(this.displaySep?View.VISIBLE:View.GONE);
		}
	}
	
	/**
	 * 获取tabbar的个数
	 * @return
	 */
	public int getCount() {
		return tabs != null?tabs.size():0;
	}
	
	/**
	 * 设置tabbar的分割线
	 * @param sep
	 */
	public void setSep(int sep) {
		this.sep = sep;
	}
	
	/**
	 * 设置tabbar分割线的颜色
	 * @param sepColor
	 */
	public void setSepColor(int sepColor) {
		this.sepColor = sepColor;
	}

	@Override
	public void onClick(View v) {
		if(onTabbarItemClickListener != null){
			// The listener receives the clicked view's id, not its position in tabs, so tabs need
			// distinct ids to be told apart.
			onTabbarItemClickListener.onTabbarItemClick(this, v.getId());
		}
	}

	public OnTabbarItemClickListener onTabbarItemClickListener;

	public void setOnTabbarItemClickListener(
			OnTabbarItemClickListener onTabbarItemClickListener) {
		this.onTabbarItemClickListener = onTabbarItemClickListener;
	}
}
