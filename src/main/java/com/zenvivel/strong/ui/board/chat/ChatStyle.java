/*
 * Names four chat styles as plain enum constants.
 */
package com.zenvivel.strong.ui.board.chat;

public enum ChatStyle {

    RICH,

    SIMPLE,

    PLAIN,
    
    NOVOICE
}
