/*
 * Posted task that tells the fragment's list view a focusable view is available, passing the list
 * view itself as that view.
 */
package com.zenvivel.strong.widget;

class FocusAvailableRunnable implements Runnable {

    final HDListFragment fragment;

    FocusAvailableRunnable(HDListFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.listView.focusableViewAvailable(fragment.listView);
    }
}
