/*
 * Watches the search field. Each text change is passed to the search bar's listener, and the clear
 * button is shown or hidden to match.
 */
package com.zenvivel.strong.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final HDSearchBar searchBar;

    SearchTextWatcher(HDSearchBar sb) {
        searchBar = sb;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before,
            int count) {

        // The listener is optional, but the clear button is updated on every change either way.
        if (searchBar.listener != null) {
            searchBar.listener.onTextChanged(searchBar,
                    text.toString());
        }

        // The button is GONE for empty text and VISIBLE otherwise, so typing one character shows
        // it and clearing the field hides it again.
        searchBar.clearButton
                .setVisibility(TextUtils.isEmpty(text) ? View.GONE
                        : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
