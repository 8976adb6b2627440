/*
 * Click handler for the visit link on a user card: it closes the card dialog, which also stops any
 * looping animation through its dismiss listener, then opens the user center of the stored
 * account.
 */
package com.zenvivel.strong.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenvivel.strong.util.Navigator;

class VisitClickListener implements View.OnClickListener {

    final UserCardHelper outer;
    private Dialog dialog;
    private Context context;
    private int accountid;

    public VisitClickListener(UserCardHelper outer, Dialog dialog, Context context, int accountid) {
        this.outer = outer;
        this.dialog = dialog;
        this.context = context;
        this.accountid = accountid;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Navigator.openUserCenter(context, accountid);
    }

}
