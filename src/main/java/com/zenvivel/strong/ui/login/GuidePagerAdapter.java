/*
 * Supplies the pages of the login guide pager. When type is 1 it serves four image pages (lc_1 to
 * lc_4) and then FavoriteGamesFragment; any other type gives a single FavoriteGamesFragment page.
 * Each page is built through LoginGuideActivity.createFragment from a class name, an argument
 * bundle and a tag, and getCount must agree with the positions getItem handles.
 */
package com.zenvivel.strong.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenvivel.strong.R;

class GuidePagerAdapter extends FragmentPagerAdapter {

    final LoginGuideActivity activity;
    Context context;
    /**
     * Fixed at construction. A value of 1 selects the full five-page guide, and any other value
     * selects the favorites-only guide.
     */
    int type;

    public GuidePagerAdapter(LoginGuideActivity activity,
                             FragmentManager fragmentManager, Context context,
                             int type) {
        super(fragmentManager);
        this.activity = activity;
        this.context = context;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh bundle on each call carries the res_id that GuideImageFragment reads.
        // FavoriteGamesFragment pages receive it empty.
        Bundle bundle = new Bundle();
        Fragment fragment = null;

        // Positions outside 0 to 4 return null, so getCount() must never report more than 5 pages.
        switch (position) {
            case 0:
                // type decides what page 0 is. With type 1 it is the first guide image; with any
                // other type it is the favorites page, and that is then the only page.
                if (type == 1) {
                    bundle.putInt("res_id", R.drawable.lc_1);
                    fragment = activity.createFragment(context,
                            GuideImageFragment.class.getName(), bundle, "page1");

                } else {
                    fragment = activity.createFragment(context,
                            FavoriteGamesFragment.class.getName(), bundle, "page1");
                }
                break;

            case 1:
                bundle.putInt("res_id", R.drawable.lc_2);
                fragment = activity.createFragment(context,
                        GuideImageFragment.class.getName(), bundle, "page2");
                break;

            case 2:
                bundle.putInt("res_id", R.drawable.lc_3);
                fragment = activity.createFragment(context,
                        GuideImageFragment.class.getName(), bundle, "page3");
                break;

            case 3:
                bundle.putInt("res_id", R.drawable.lc_4);
                fragment = activity.createFragment(context,
                        GuideImageFragment.class.getName(), bundle, "page4");
                break;

            case 4:
                // The favorites page at the end of the full guide uses tag page5, unlike the page1
                // tag it gets when it sits at position 0.
                fragment = activity.createFragment(context,
                        FavoriteGamesFragment.class.getName(), bundle, "page5");
                break;
            default:

                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // This count must match the positions handled in getItem(): 5 for pages 0 to 4, or 1 for page 0
        // only.
        return (type == 1) ? 5 : 1;
    }

}
