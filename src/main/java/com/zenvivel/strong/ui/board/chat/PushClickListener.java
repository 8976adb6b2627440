/*
 * Fallback handler for any link category LinkMessageView does not list; each click hands the
 * Appurl and host context to Appurl.push.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.View;

import com.zenvivel.strong.model.manual.Appurl;

class PushClickListener implements View.OnClickListener{
    final LinkMessageView host;
    final Appurl link;

    PushClickListener(LinkMessageView host, Appurl link){
        this.host = host;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        Appurl.push(host.getContext(), link);
    }
}
