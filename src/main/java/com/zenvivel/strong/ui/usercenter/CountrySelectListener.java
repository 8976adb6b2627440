/*
 * Copies the text of the country spinner's current selection into the address activity's
 * countryName on each selection change; clearing the selection leaves the old name in place.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;
import android.widget.AdapterView;

class CountrySelectListener implements AdapterView.OnItemSelectedListener {

    final UserAddressActivity activity;

    CountrySelectListener(UserAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.countryName = activity.countrySpinner.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
