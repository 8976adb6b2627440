/*
 * Handles the header's download button. It first tries to open the installed game by package, and
 * only if that returns false and the detail has a link is the link parsed and pushed through
 * Appurl.
 */
package com.zenvivel.strong.ui.commentstar;

import android.text.TextUtils;
import android.view.View;

import com.zenvivel.strong.model.Common.GameDetail;
import com.zenvivel.strong.model.manual.Appurl;

class DownloadClickListener implements View.OnClickListener {
    final CommentStarController owner;
    final GameDetail detail;

    DownloadClickListener(CommentStarController owner, GameDetail detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (!owner.activity.openInstalledGame(owner.activity.gamePackage) && !TextUtils.isEmpty(detail.getDownloadlink())) {
            Appurl.push(owner.activity, Appurl.parser(detail.getDownloadlink()));
        }
    }
}
