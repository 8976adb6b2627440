package com.zenvivel.strong.ui.usercenter;

import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;

/**
 * Picks the user's country, province and city from three spinners. Saving returns
 * "extra_province" and "extra_city" with RESULT_OK (request 112 of UserSettingActivity).
 */
public class UserAddressActivity extends BaseActivity {

    Spinner countrySpinner;
    Spinner provinceSpinner;
    Spinner citySpinner;
    ArrayAdapter<String> cityAdapter;
    /**
     * The cities of each province, in the order of the province spinner.
     */
    String[][] cityOptions;

    String countryName;
    String provinceName;
    String cityName;
    int provincePosition;
    int cityPosition;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_user_address);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("所在地");
        }

        TypedArray cityArrays = getResources().obtainTypedArray(R.array.address_province_cities);
        cityOptions = new String[cityArrays.length()][];
        for (int i = 0; i < cityArrays.length(); i++) {
            cityOptions[i] = getResources().getStringArray(cityArrays.getResourceId(i, 0));
        }
        cityArrays.recycle();

        countrySpinner = (Spinner) findViewById(R.id.country_spinner);
        countrySpinner.setAdapter(createAdapter(getResources().getStringArray(R.array.address_countries)));
        countrySpinner.setOnItemSelectedListener(new CountrySelectListener(this));

        cityAdapter = createAdapter(new String[0]);
        provinceSpinner = (Spinner) findViewById(R.id.province_spinner);
        provinceSpinner.setPrompt("请选择省份");
        provinceSpinner.setAdapter(createAdapter(getResources().getStringArray(R.array.address_provinces)));
        // Each province selection refills the city spinner.
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));
    }

    private ArrayAdapter<String> createAdapter(String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (String item : items) {
            adapter.add(item);
        }
        return adapter;
    }

    /**
     * Replaces the spinner's choices with options and selects the first one.
     */
    void populateCitySpinner(Spinner spinner, ArrayAdapter<String> adapter, String[] options) {
        adapter.clear();
        for (String option : options) {
            adapter.add(option);
        }
        spinner.setAdapter(adapter);
        spinner.setSelection(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem save = menu.add(Menu.NONE, R.id.actionbar_right_view, Menu.NONE, "保存");
        MenuItemCompat.setShowAsAction(save, MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionbar_right_view) {
            Intent data = new Intent();
            data.putExtra("extra_province", provinceName);
            data.putExtra("extra_city", cityName);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
