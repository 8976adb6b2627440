/*
 * Delivers the reply to a follower-list request to the owning FriendListFragment, together with
 * the user id the request was made for. Both onSuccess overloads cast the reply to
 * FriendFollowerlist and go through handleFollowers. A reply of any other type fails the cast with
 * a ClassCastException.
 */
package com.zenvivel.strong.ui.usercenter;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.FriendFollowerlist;

class FriendFollowerCallback extends SignedRequest {

    final long userId;
    final FriendListFragment fragment;

    FriendFollowerCallback(FriendListFragment fragment, Fragment activity, long userId) {
        super(activity);
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onSuccess(ApiResponse respose) {
        handleFollowers((FriendFollowerlist) respose);
    }

    @Override
    public void onSuccess(Object object) {
        handleFollowers((FriendFollowerlist) object);
    }

    public void handleFollowers(FriendFollowerlist list) {
        // The base SignedRequest success handling runs before the list is bound.
        super.onSuccess(list);

        Common.FriendList data = list.getData();
        fragment.bindList(data, userId);
    }

}
