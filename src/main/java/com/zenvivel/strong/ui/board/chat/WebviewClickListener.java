/*
 * Handles goto.webview links: on click the link's JSON data is parsed into a GoPub, and its url
 * field is opened in WebviewActivity with args_type 1. Unlike ArticleClickListener, the target URL
 * comes from the link's data, not from the Appurl itself.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.WebviewActivity;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.model.manual.GoPub;
import com.google.gson.Gson;

class WebviewClickListener implements View.OnClickListener {
    final LinkMessageView host;
    final Appurl link;

    WebviewClickListener(LinkMessageView host, Appurl link){
        this.host = host;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        Gson jp = new Gson();
        GoPub pubAccount = jp.fromJson(link.getData(), GoPub.class);

        Intent i = new Intent(host.getContext(), WebviewActivity.class);
        i.putExtra("args_type", 1);
        i.putExtra("args_url", pubAccount.url);
        host.getContext().startActivity(i);
    }

}
