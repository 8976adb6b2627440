/*
 * Feeds PhotoDetailsActivity's pager with one PhotoDetailFragment per photo in the activity's
 * photo list. Each fragment gets the photo as JSON, plus the account id, avatar and nickname taken
 * from the activity.
 */
package com.zenvivel.strong.ui.square;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenvivel.strong.model.Common;

class PhotoDetailsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final PhotoDetailsActivity activity;

    PhotoDetailsPagerAdapter(PhotoDetailsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so photoListData and its photos must be set
        // before the pager asks.
        return activity.photoListData.photos.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle b = new Bundle();
        // The pager passes a position below getCount, so get stays in range as long as the list
        // has not shrunk since the count was taken.
        Common.PhotoItem item = activity.photoListData.photos.get(position);
        b.putString("args_photo_data", new com.google.gson.Gson().toJson(item));
        b.putInt("args_accountid", activity.accountId);
        b.putString("args_avatar", activity.avatar);
        b.putString("args_nickname", activity.nickname);
        return Fragment.instantiate(activity, PhotoDetailFragment.class.getName(), b);
    }
}
