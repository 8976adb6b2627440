/*
 * Single-method contract for anything whose contents can be emptied by clear.
 */
package com.zenvivel.strong.ui.board.game;

public interface Clearable {
    void clear();
}
