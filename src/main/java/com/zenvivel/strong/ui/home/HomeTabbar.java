/*
 * Builds a fixed four-tab bottom bar: equal-width HomeTabItem children sit in a LinearLayout, and
 * a 3dp indicator strip one quarter of the screen wide sits along the bottom. The tab can change
 * in two ways. setCurrentIndex switches from code almost instantly and tells no listener. A click
 * first lets the listener veto the switch through canSwitch, then animates over 200ms and calls
 * onTabSelected. Both ways share currentIndex, which starts at 0, and both use it as the start of
 * the indicator animation.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

/**
 * main tabbar views
 *
 */
public class HomeTabbar extends RelativeLayout implements View.OnClickListener {

    /**
     * Indexed by tab position; each item also stores its own position through setIndex, so onClick
     * can map a clicked view back to this array.
     */
    private HomeTabItem[] tabItems;
    private LinearLayout tabContainer;
    private RelativeLayout indicatorLayout;

    /**
     * Starts at 0, so init highlights the first tab and the indicator starts at x = 0 with no
     * animation needed. Both selection paths skip work when the requested index equals this value.
     */
    private int currentIndex = 0;

    private TabbarClickListener tabListener;


    public HomeTabbar(Context context) {
        super(context);
        init();
    }

    public HomeTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * tabContainer is added before indicatorLayout, so the indicator draws on top of the tabs
     * along the bottom edge.
     */
    private void init() {
        setBackgroundResource(R.drawable.tabbar_bg);
        tabContainer = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(tabContainer, lp);

        tabItems = new HomeTabItem[4];
        int[] noselImg = new int[] {
                R.drawable.tabbar_btn_index,
                R.drawable.tabbar_btn_mygame,
                R.drawable.tabbar_btn_me,
                R.drawable.tabbar_btn_more };
        int[] selImg = new int[] {
                R.drawable.tabbar_btn_index_highlight,
                R.drawable.tabbar_btn_mygame_highlight,
                R.drawable.tabbar_btn_me_highlight,
                R.drawable.tabbar_btn_more_highlight
        };

        for (int i = 0; i < 4; i++) {
            HomeTabItem itemView = new HomeTabItem(this, getContext());
            itemView.setIndex(i);
            itemView.setIcons(noselImg[i], selImg[i]);
            itemView.setOnClickListener(this);
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(
                    0,
                    LayoutParams.MATCH_PARENT);
            itemLp.weight = 1.0f;
            tabContainer.addView(itemView, itemLp);
            tabItems[i] = itemView;
            itemView.setSelected(i == currentIndex);
        }

        indicatorLayout = new RelativeLayout(getContext());
        // One cell is the screen width divided by 4, taken from display metrics rather than this
        // view's width, so the offsets line up only while the bar spans the screen; for example,
        // 1080px gives 270px cells.
        lp = new LayoutParams(getResources().getDisplayMetrics().widthPixels / 4, CommonUtils.dpToPx(3.0f, getContext()));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorLayout, lp);

        ImageView lineView = new ImageView(getContext());
        lineView.setBackgroundResource(R.drawable.com_line_bule);
        // A 52dp line centred inside the cell-wide indicatorLayout, so it sits under the middle of
        // each tab.
        lp = new LayoutParams(CommonUtils.dpToPx(52.0f, getContext()), CommonUtils.dpToPx(3.0f, getContext()));
        lp.addRule(CENTER_IN_PARENT);
        indicatorLayout.addView(lineView, lp);
    }

    /**
     * Changes selection from code without consulting canSwitch or notifying the listener; an index
     * equal to currentIndex does nothing.
     */
    public void setCurrentIndex(int index) {

        if (currentIndex != index) {

            for (int i = 0; i < tabItems.length; i++) {
                tabItems[i].setSelected(i == index);
            }

            // set indicator layout
            int cellLen = getResources().getDisplayMetrics().widthPixels / 4;
            // Slides from the old cell offset to the new one; with 270px cells, going from 0 to 2
            // animates 0 to 540px. fillAfter keeps the strip there because its layout position
            // never moves, so each later animation must start from currentIndex * cellLen.
            TranslateAnimation anim = new TranslateAnimation(currentIndex * cellLen, index * cellLen, 0, 0);
            anim.setDuration(10);
            anim.setFillAfter(true);
            indicatorLayout.startAnimation(anim);

            currentIndex = index;
        }
    }

    /**
     * Valid range is 0 to 3; any other index is silently ignored.
     */
    public void setTabBadge(int index, int num) {
        if (index < 0 || index >= 4)
            return;
        tabItems[index].setBadge(num);
    }

    public void setTabDot(int index, boolean enabled) {
        if (index < 0 || index >= 4)
            return;
        tabItems[index].setDot(enabled);
    }

    public void setOnTabbarItemClickListener(TabbarClickListener listener) {
        this.tabListener = listener;
    }

    @Override
    public void onClick(View v) {
        HomeTabItem itemView = (HomeTabItem) v;
        int index = itemView.getIndex();
        // With no listener, switching is always allowed; if canSwitch returns false, neither the
        // selection nor the indicator changes.
        if (index != currentIndex && (tabListener == null || tabListener.canSwitch())) {

            for (int i = 0; i < tabItems.length; i++) {
                tabItems[i].setSelected(i == index);
            }

            // set indicator layout
            int cellLen = getResources().getDisplayMetrics().widthPixels / 4;
            TranslateAnimation anim = new TranslateAnimation(currentIndex * cellLen, index * cellLen, 0, 0);
            anim.setDuration(200);
            anim.setFillAfter(true);
            indicatorLayout.startAnimation(anim);

            // currentIndex is updated before the listener runs, so a call back into
            // setCurrentIndex with the same index does nothing.
            currentIndex = index;

            if (tabListener != null) {
                tabListener.onTabSelected(this, index);
            }
        }
    }

}
