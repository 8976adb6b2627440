/*
 * Sends a friend/follow request for one account, with isFollow passed through unchanged. A
 * subclass overrides onFollowed to react to success, while FriendFollowCallback shows failures as
 * toasts.
 */
package com.zenvivel.strong.util;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FriendFollow;

public class FriendFollower {

    /**
     * Package-private so that FriendFollowCallback can show its failure toasts on it.
     */
    Context context;

    public FriendFollower(Context contex) {
        this.context = contex;
    }

    public void follow(int followId, int isFollow) {
        SignedRequest<FriendFollow> getOlderSignedRequest = new FriendFollowCallback(this, context);
        FriendFollow.Input apiIn = new FriendFollow.Input();
        apiIn.setFollowid(followId);
        apiIn.setIsfollow(isFollow);
        getOlderSignedRequest.callApi("friend/follow", apiIn, FriendFollow.class);
    }

    protected void onFollowed(FriendFollow object) {
    }
}
