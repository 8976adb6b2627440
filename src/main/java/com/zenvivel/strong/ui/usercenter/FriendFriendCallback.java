/*
 * Delivers the reply to a friend-list request to the owning FriendListFragment, together with the
 * user id the request was made for. Both onSuccess overloads cast the reply to FriendFriendlist
 * and go through handleFriends. A reply of any other type fails the cast with a
 * ClassCastException.
 */
package com.zenvivel.strong.ui.usercenter;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.FriendFriendlist;

class FriendFriendCallback extends SignedRequest {

    final long userId;
    final FriendListFragment fragment;

    FriendFriendCallback(FriendListFragment fragment, Fragment activity, long userId) {
        super(activity);
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onSuccess(ApiResponse respose) {
        handleFriends((FriendFriendlist) respose);
    }

    @Override
    public void onSuccess(Object object) {
        handleFriends((FriendFriendlist) object);
    }

    public void handleFriends(FriendFriendlist list) {
        // The base SignedRequest success handling runs before the list is bound.
        super.onSuccess(list);

        Common.FriendList data = list.getData();
        fragment.bindList(data, userId);
    }

}
