/*
 * Lets the vote view report that a vote's results are now on screen.
 */
package com.zenvivel.strong.ui.taxonomy;

public interface VoteDoneListener {
    void onDone();
}
