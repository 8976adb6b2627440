/*
 * Handles goto.privilege links: each click starts PrivilegeCenterActivity from the host view's
 * context with no extras, so the link's uid and data are not passed on.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.ui.square.PrivilegeCenterActivity;

class PrivilegeClickListener implements View.OnClickListener {
    final LinkMessageView host;

    PrivilegeClickListener(LinkMessageView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(host.getContext(), PrivilegeCenterActivity.class);
        host.getContext().startActivity(i);
    }
}
