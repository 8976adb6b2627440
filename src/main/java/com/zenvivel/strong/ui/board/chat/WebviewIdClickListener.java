/*
 * Handles goto.act_sbq links: the page URL is built by appending the integer id to
 * StrongConfig.sbqIndexUrl (id 42 gives that base followed by 42), then opened in WebviewActivity
 * without an args_type extra.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.WebviewActivity;

class WebviewIdClickListener implements View.OnClickListener{
    final LinkMessageView host;
    final int id;

    WebviewIdClickListener(LinkMessageView host, int id){
        this.host = host;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(host.getContext(), WebviewActivity.class);
        i.putExtra("args_url", StrongConfig.sbqIndexUrl + id);
        host.getContext().startActivity(i);
    }
}
