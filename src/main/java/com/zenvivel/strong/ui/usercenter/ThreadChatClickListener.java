/*
 * Click handler for the card button when the namecard's isfriend value is 4. It closes the card
 * dialog, then opens the namecard's chat thread titled with the user's nickname.
 */
package com.zenvivel.strong.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.UcNamecard;
import com.zenvivel.strong.util.Navigator;

class ThreadChatClickListener implements View.OnClickListener {

    final UserCardHelper outer;
    private Dialog dialog;
    private Context context;
    private UcNamecard.UcNamecardData data;
    private Common.Avatar user;

    public ThreadChatClickListener(UserCardHelper outer, Dialog dialog, Context context, UcNamecard.UcNamecardData data, Common.Avatar user) {
        this.outer = outer;
        this.dialog = dialog;
        this.context = context;
        this.data = data;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first runs the dialog's dismiss listener, which stops the looping card
        // animation when applyLevelBackground set one.
        this.dialog.dismiss();
        Navigator.openChat(context, this.data.getThread(), user.getNickname(), 0, 0);
    }

}
