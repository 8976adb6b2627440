/*
 * Click handler that opens the user center through Navigator.openUserCenter, passing the context
 * and resource id captured at construction, so every click on the same view opens the same entry.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.view.View;

import com.zenvivel.strong.util.Navigator;

class ActionClickListener implements View.OnClickListener {
    private Context context;
    final InviteMsgView owner;

    private int resId;

    public ActionClickListener(InviteMsgView owner, Context context, int resId) {
        this.owner = owner;
        this.context = context;
        this.resId = resId;
    }

    @Override
    public void onClick(View v) {
        Navigator.openUserCenter(context, resId);
    }

}
