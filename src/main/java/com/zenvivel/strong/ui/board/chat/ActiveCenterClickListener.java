/*
 * Handles links of category goto.act from LinkMessageView: each click starts ActiveCenterActivity
 * from the host view's context with no extras, so the link's uid is not passed on.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.ui.board.vote.ActiveCenterActivity;

class ActiveCenterClickListener implements View.OnClickListener {
    final LinkMessageView host;

    ActiveCenterClickListener(LinkMessageView host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent activeCenter = new Intent(host.getContext(), ActiveCenterActivity.class);
        host.getContext().startActivity(activeCenter);
    }
}
