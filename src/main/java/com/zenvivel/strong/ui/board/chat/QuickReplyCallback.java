/*
 * Callback handing a QuickReplyFragment to its implementer via onFragmentReady.
 */
package com.zenvivel.strong.ui.board.chat;

public interface QuickReplyCallback {
  void onFragmentReady(QuickReplyFragment fragment);
}
