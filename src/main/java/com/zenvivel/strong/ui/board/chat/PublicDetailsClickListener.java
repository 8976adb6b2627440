/*
 * Handles goto.pubhome links. On click, the link's JSON data is parsed into a GoPub to get the
 * thread value, and the link uid is converted with CommonUtils.parseIntSafe to get the public
 * account id. PublicDetailsActivity is then started with args_public_id and args_thread from the
 * host's context.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.model.manual.GoPub;
import com.zenvivel.strong.ui.friend.PublicDetailsActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.google.gson.Gson;

class PublicDetailsClickListener implements View.OnClickListener {
    final LinkMessageView host;
    final Appurl link;

    PublicDetailsClickListener(LinkMessageView host, Appurl link){
        this.host = host;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        Gson jp = new Gson();
        GoPub pubAccount = jp.fromJson(link.getData(), GoPub.class);

        Intent i = new Intent(host.getContext(), PublicDetailsActivity.class);
        i.putExtra("args_public_id", CommonUtils.parseIntSafe(link.getUid()));
        i.putExtra("args_thread", pubAccount.getThread());
        host.getContext().startActivity(i);
    }

}
