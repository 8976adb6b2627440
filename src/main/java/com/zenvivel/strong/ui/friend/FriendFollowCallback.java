/*
 * Follow callback used by FriendRelationHelper: after a follow succeeds, it writes the resulting
 * relation into the group-member table, 4 when followType is 3 and 2 otherwise.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;

import com.zenvivel.strong.model.FriendFollow;
import com.zenvivel.strong.util.FriendFollower;

final class FriendFollowCallback extends FriendFollower {

    final Context context4;

    final int accountId;

    final int followType;

    /**
     * The first context goes to FriendFollower, and context4 is the one used for the database
     * write. FriendRelationHelper passes the same context for both.
     */
    FriendFollowCallback(Context context, Context context4, int accountId, int followType) {
        super(context);
        this.context4 = context4;
        this.accountId = accountId;
        this.followType = followType;
    }

    @Override
    protected void onFollowed(FriendFollow response) {
        super.onFollowed(response);
        FriendRelationHelper.saveRelation(context4
                , accountId, followType == 3 ? 4 : 2);
    }
}
