/*
 * Opens a user profile when an avatar in a list is tapped, reading the tapped Common.Avatar
 * straight from the adapter at the clicked position.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.Navigator;

class AvatarItemClickListener implements AdapterView.OnItemClickListener {


    final UsercenterActivity activity;

    AvatarItemClickListener(UsercenterActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The cast requires every item of the attached adapter to be a Common.Avatar; any other
        // item type throws ClassCastException.
        Common.Avatar data = (Common.Avatar) parent.getAdapter().getItem(position);
        Navigator.openUserProfile(activity, data.accountid, -1);//点击头像

    }

}
