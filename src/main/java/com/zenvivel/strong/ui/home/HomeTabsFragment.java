package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseFragment;

/**
 * The body of the home screen: the five pages of {@link HomePagerAdapter} and the tabbar over
 * them. The four tabs lead to the recommended games, the followed games, the conversations and the
 * square; the feed page between them is reached by swiping.
 */
public class HomeTabsFragment extends BaseFragment implements TabbarClickListener, ViewPager.OnPageChangeListener {

    /**
     * The page each tab shows.
     */
    static final int[] TAB_PAGES = new int[] { 0, 1, 3, 4 };

    /**
     * The page of the conversations, whose tab carries the unread state.
     */
    static final int CHAT_PAGE = 3;

    ViewPager pager;
    HomeTabbar tabbar;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_tabs_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabbar = (HomeTabbar) view.findViewById(R.id.home_tabbar);
        tabbar.setOnTabbarItemClickListener(this);

        pager = (ViewPager) view.findViewById(R.id.home_pager);
        // Every page stays alive, so switching back keeps its list and its scroll position.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(new HomePagerAdapter(this, getChildFragmentManager(), getActivity()));
        pager.addOnPageChangeListener(this);
    }

    /**
     * The page already added under tag, or a new one from its class name and args.
     */
    Fragment createPage(Context context, String name, Bundle args, String tag) {
        return findOrCreateFragment(context, name, args, tag);
    }

    public int getCurrentPage() {
        return pager == null ? 0 : pager.getCurrentItem();
    }

    public void setCurrentPage(int page) {
        if (pager != null) {
            pager.setCurrentItem(page, false);
        }
    }

    /**
     * Shows the unread state of the conversations on their tab.
     */
    public void showUnread(int count, boolean hasUnread) {
        if (tabbar != null) {
            int tab = tabOfPage(CHAT_PAGE);
            tabbar.setTabBadge(tab, count);
            tabbar.setTabDot(tab, count <= 0 && hasUnread);
        }
    }

    private int tabOfPage(int page) {
        for (int i = 0; i < TAB_PAGES.length; i++) {
            if (TAB_PAGES[i] == page) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A tap does not switch while a page is being dragged.
     */
    @Override
    public boolean canSwitch() {
        return scrollState == ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public void onTabSelected(HomeTabbar bar, int index) {
        pager.setCurrentItem(TAB_PAGES[index], false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The feed page has no tab; the tab of the page before it stays marked.
        int tab = tabOfPage(position);
        if (tab >= 0) {
            tabbar.setCurrentIndex(tab);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}
