/*
 * Guide overlay kinds; MaskHelper maps each to a preference key and tip drawable.
 */
package com.zenvivel.strong.ui.board.chat;

public enum MaskType {
  HOME_FOUND_GAME, USERCENTER_CERTIFICATE, TAX_VIEW, TAX_LIST, GAME_GIFT, OTHERCENTER;
}
