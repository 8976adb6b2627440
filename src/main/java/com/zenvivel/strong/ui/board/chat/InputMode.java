/*
 * Names three chat input modes as plain enum constants.
 */
package com.zenvivel.strong.ui.board.chat;

enum InputMode {

    TEXT,

    VOICE,

    INPUTMETHOD
}
