/*
 * Updates PhoneContactsActivity's contact list on every edit of the search field. It shows the
 * clear button while there is text and either restores or filters the list.
 */
package com.zenvivel.strong.ui.friend;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final PhoneContactsActivity activity;

    SearchTextWatcher(PhoneContactsActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that is empty or only whitespace hides the clear button and restores the full list
        // from activity.contacts.
        if ("".equals(s.toString().trim())) {
            activity.clearView.setVisibility(View.INVISIBLE);
        } else {
            activity.clearView.setVisibility(View.VISIBLE);
        }
        if ("".equals(s.toString().trim())) {
            activity.adapter.clear();
            activity.adapter.addAll(activity.contacts);
            activity.adapter.notifyChanged();
        } else{
            // The untrimmed field text is passed on, so leading or trailing spaces reach
            // filterContacts.
            activity.filterContacts(activity.searchEdit.getText().toString());
        }
    }
}
