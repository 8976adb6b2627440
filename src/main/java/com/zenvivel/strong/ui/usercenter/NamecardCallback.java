/*
 * Receives the uc/namecard response requested by UserCardHelper.loadCard and passes its data to
 * bindCard, together with the dialog, root view, game id and account id captured when the request
 * was made. Only success is handled here, and only bindCard makes the card view visible, so the
 * card stays invisible unless a success arrives.
 */
package com.zenvivel.strong.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcNamecard;

class NamecardCallback extends SignedRequest<UcNamecard> {
    final UserCardHelper outer;
    private Context context;
    private View view;
    private Dialog dialog;
    private int gameid;
    private int accountid;

    public NamecardCallback(UserCardHelper outer, Context context, Context context1, View view, Dialog dialog, int gameid, int accountid) {
        // The first Context goes to the request base class and the second is kept for binding;
        // loadCard passes the same Context for both.
        super(context);
        this.outer = outer;
        this.context = context1;
        this.view = view;
        this.dialog = dialog;
        this.gameid = gameid;
        this.accountid = accountid;
    }

    @Override
    public void onSuccess(UcNamecard result) {
        super.onSuccess(result);

        UcNamecard.UcNamecardData data = result.getData();
        outer.bindCard(context, view, dialog, data, gameid, accountid);
    }

}
