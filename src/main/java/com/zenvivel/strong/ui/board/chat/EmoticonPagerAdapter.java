/*
 * ViewPager adapter over a list of prebuilt page views: each page view is both the view added to
 * the container and the key returned from instantiateItem, so isViewFromObject is an identity
 * check and destroyItem just removes that view.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class EmoticonPagerAdapter extends PagerAdapter {
	
	/**
	 * Null until setPages runs, so setPages must come before this adapter is given to a pager, or
	 * getCount throws.
	 */
	private ArrayList<View> pages;
	private Context context;
	
	public EmoticonPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(getPage(position));
        return getPage(position);
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
    	container.removeView((View) obj);
    }

	public void setPages(ArrayList<View> pages) {
		this.pages = pages;
	}
	
	private View getPage(int index) {
		return pages.get(index);
	}
	
}
