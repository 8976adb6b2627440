/*
 * Events an HDSearchBar passes on to its listener: text edits, focus changes, search button clicks
 * and editor actions. Each call includes the bar itself.
 */
package com.zenvivel.strong.widget;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public interface SearchBarListener {
    void onTextChanged(HDSearchBar searchBar,
            String text);

    void onFocusChanged(HDSearchBar searchBar, boolean hasFocus);

    void onSearchButtonClicked(HDSearchBar searchBar, View view);

    void onEditorAction(HDSearchBar searchBar, TextView view, int actionId,
            KeyEvent event);
}
