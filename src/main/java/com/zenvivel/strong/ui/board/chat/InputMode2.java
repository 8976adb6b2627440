/*
 * Panel states toggled by the emoticon click listener: emoticons or editing.
 */
package com.zenvivel.strong.ui.board.chat;

enum InputMode2 {
  EMOTICON, EDIT;
}
