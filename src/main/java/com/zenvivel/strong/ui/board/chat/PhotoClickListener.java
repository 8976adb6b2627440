/*
 * Starts PhotoActivity from the context given at construction, passing the URL given at
 * construction under PhotoActivity.photoUrlKey; the tapped view and the owner bubble do not affect
 * the intent.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Opens the tapped chat picture full screen in PhotoActivity.
 */
class PhotoClickListener implements View.OnClickListener {
  final BaseChatBubble owner;
  final Context context;
  final String url;

  PhotoClickListener(BaseChatBubble owner, Context context, String url) {
    this.owner = owner;
    this.context = context;
    this.url = url;
  }

  @Override
  public void onClick(View v) {
    // The context must be able to start an activity.
    Intent intent = new Intent(context, PhotoActivity.class);
    intent.putExtra(PhotoActivity.photoUrlKey, url);
    context.startActivity(intent);
  }
}
