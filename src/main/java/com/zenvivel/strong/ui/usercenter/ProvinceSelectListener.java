/*
 * Reacts to a province choice in the address activity by saving its position and name. It then
 * refills the city spinner with that province's cities and attaches a fresh CitySelectListener.
 * Each province change therefore resets the city choices.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.zenvivel.strong.R;

class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {

    final UserAddressActivity activity;

    ProvinceSelectListener(UserAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.provincePosition = activity.provinceSpinner.getSelectedItemPosition();
        activity.provinceName = activity.provinceSpinner.getSelectedItem().toString();
        activity.citySpinner = (Spinner) activity.findViewById(R.id.city_spinner);
        activity.citySpinner = (Spinner) activity.findViewById(R.id.city_spinner);
        activity.citySpinner.setPrompt("请选择城市");

        // cityOptions is indexed by province position, so it needs one entry per province, in the
        // same order as the province spinner.
        activity.populateCitySpinner(activity.citySpinner, activity.cityAdapter,
                activity.cityOptions[activity.provincePosition]);
        activity.citySpinner.setOnItemSelectedListener(new CitySelectListener(this));

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
