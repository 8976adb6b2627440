/*
 * Supplies the five tab pages of HomeTabsFragment by position, each created through the host's
 * createPage from a fragment class name, optional arguments and a page tag. FragmentPagerAdapter
 * calls getItem only when the FragmentManager holds no fragment for that position yet.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenvivel.strong.ui.board.chat.ChatListFragment;
import com.zenvivel.strong.ui.feed.FeedHomeFragment;
import com.zenvivel.strong.ui.square.SquareFragment;

/**
 * PageAdapter for {@link com.zenvivel.strong.ui.home.HomeTabsFragment}
 */
class HomePagerAdapter extends FragmentPagerAdapter {

    final HomeTabsFragment fragmentHost;
    Context context;

    public HomePagerAdapter(HomeTabsFragment fragment, FragmentManager fm, Context ctx) {
        super(fm);
        fragmentHost = fragment;
        context = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0..4 matches no case and returns null.
        Fragment target = null;
        switch (position) {
            case 0:
                // The tags page1 to page5 follow the position plus one.
                target = fragmentHost.createPage(context,
                            HomeFragment.class.getName(), null,
                            "page1");
                break;

            case 1:
                target = fragmentHost.createPage(context,
                            FavoriteGameListFragment.class.getName(), null,
                            "page2");
                break;

            case 2:
                target = fragmentHost.createPage(context,
                            FeedHomeFragment.class.getName(), null,
                            "page3");
                break;

            case 3:
                // Only the chat list page gets arguments: a from_home flag set to true.
                Bundle args = new Bundle();
                args.putBoolean("from_home", true);
                target = fragmentHost.createPage(context,
                            ChatListFragment.class.getName(), args,
                            "page4");
                break;

            case 4:
                target = fragmentHost.createPage(context,
                        SquareFragment.class.getName(), null,
                        "page5");
                break;

        }
        return target;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem(int); a larger count would hand back null pages.
        return 5;
    }
}
