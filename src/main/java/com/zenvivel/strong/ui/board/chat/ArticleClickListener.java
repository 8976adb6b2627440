/*
 * Opens a public-account article in WebviewActivity. PubAccountMultiView creates one per clickable
 * article area, and each click passes the article's URL as args_url, with args_type 1, starting
 * from the host's context.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.WebviewActivity;
import com.zenvivel.strong.model.Common;

class ArticleClickListener implements View.OnClickListener{
    final PubAccountMultiView host;
    final Common.BusinessPubAppArticlesItem article;

    ArticleClickListener(PubAccountMultiView host, Common.BusinessPubAppArticlesItem article){
        this.host = host;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(host.getContext(), WebviewActivity.class);
        i.putExtra("args_url", article.getUrl());
        i.putExtra("args_type", 1);
        host.getContext().startActivity(i);
    }

}
