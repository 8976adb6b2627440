/*
 * Reacts to the end of a check-in flow on the class screen. It always sets the damowang view's tag
 * to 1; on success it also records in GroupDatabase a checked-in state whose boss is the current
 * user's id and nickname.
 */
package com.zenvivel.strong.ui.board.group;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.square.ResultListener;
import com.zenvivel.strong.widget.HDPortrait;

class BossCheckinListener implements ResultListener {
    final BanjiActivity activity;

    BossCheckinListener(BanjiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int requestCode, boolean success) {
        // Set before the success test, so the tag becomes 1 even on failure; 1 is the same tag
        // BossHeaderCallback sets when the header reports a check-in.
        activity.findViewById(R.id.damowang).setTag(1);
        if (success) {
            ((HDPortrait) activity.findViewById(R.id.p_damowang)).setUrl(UserSession
                    .getInstance().getSessionToken());
            Common.GroupDetailCheckingame checkingame =
                    new Common.GroupDetailCheckingame();
            checkingame.setChecked(1);
            Common.Avatar boss = new Common.Avatar();
            boss.setAccountid(UserSession.getInstance().getUserId());
            boss.setNickname(UserSession.getInstance().getNickname());
            checkingame.setBoss(boss);
            GroupDatabase.getInstance()
                    .updateCheckingame(activity, checkingame, activity.groupId);
        }
    }
}
