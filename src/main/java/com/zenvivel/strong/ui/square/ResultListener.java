/*
 * Receives the check-in score and whether the round counted as won.
 */
package com.zenvivel.strong.ui.square;

public interface ResultListener {

    void onResult(int score, boolean win);
}
