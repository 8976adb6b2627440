/*
 * Runs the contact search when the keyboard action key is pressed in PhoneContactsActivity's
 * search field. It hides the keyboard, then either restores the full contact list or filters it by
 * the typed text.
 */
package com.zenvivel.strong.ui.friend;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zenvivel.strong.util.CommonUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final PhoneContactsActivity activity;

    SearchEditorActionListener(PhoneContactsActivity ac) {
        this.activity = ac;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        CommonUtils.hideKeyboard(activity);
        // Unlike SearchTextWatcher, text of only spaces is not treated as empty here and goes to
        // filterContacts.
        if (activity.searchEdit.getText().toString().equals(null) || activity.searchEdit.getText().toString().equals("")) {
            activity.adapter.clear();
            activity.adapter.addAll(activity.contacts);
            activity.adapter.notifyChanged();
        } else {
            activity.filterContacts(activity.searchEdit.getText().toString());
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
