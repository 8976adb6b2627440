/*
 * Records the city picked in the address activity's city spinner, keeping its position and display
 * text on the activity held by the owning ProvinceSelectListener.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;
import android.widget.AdapterView;

class CitySelectListener implements AdapterView.OnItemSelectedListener {

    final ProvinceSelectListener parent;

    CitySelectListener(ProvinceSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Values are read from the spinner itself, not from the callback's position argument.
        this.parent.activity.cityPosition = this.parent.activity.citySpinner.getSelectedItemPosition();
        this.parent.activity.cityName = this.parent.activity.citySpinner.getSelectedItem().toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
