package com.zenvivel.strong.ui.usercenter;

import com.zenvivel.strong.ui.board.chat.MaskHelper;
import com.zenvivel.strong.ui.board.chat.MaskType;

/**
 * Shows the usercenter guide mask, and only once the data it points at has loaded.
 */
class OpenProfileRunnable implements Runnable {
    final UsercenterActivity activity;

    OpenProfileRunnable(UsercenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        if (activity.isSelf) {
            // Your own page needs the header and the loaded home data. Another user's page needs
            // the header and the follow bar, which the guide points at.
            if (activity.headerHelper != null && activity.homeData != null) {
                MaskHelper.showMask(MaskType.USERCENTER_CERTIFICATE, activity, activity.headerHelper.certificateView);
            }
        } else {
            if (activity.addLayout != null && activity.headerHelper != null) {
                MaskHelper.showMask(MaskType.OTHERCENTER, activity, activity.headerHelper.certificateView, activity.addLayout);
            }
        }
    }
}
