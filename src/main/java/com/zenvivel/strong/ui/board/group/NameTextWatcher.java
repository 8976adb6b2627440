/*
 * Enforces the length limits of the name editor and toggles its clear button. The limit is 60 for
 * type 1 and 16 for every other type, applied on each change. The clear button is updated after
 * the change, and only for type 0.
 */
package com.zenvivel.strong.ui.board.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

class NameTextWatcher implements TextWatcher {
    final SettingNameActivity activity;

    NameTextWatcher(SettingNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Type 2 falls to the 16 branch, which matches the 16 cap SettingNameActivity uses when it
        // pre-fills types 0 and 2.
        if (activity. type == 1) {
            CommonUtils.limitInputLength(activity, activity. editText, s, 60, count, null);
        } else {
            CommonUtils.limitInputLength(activity, activity. editText, s, 16, count, null);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity. type == 0) {
            // 根据输入内容判定是否需要显示清除按钮
            if ("".equals(editable.toString())) {
                activity. findViewById(R.id.setting_name_clear_edit).setVisibility(View.INVISIBLE);
            } else {
                activity. findViewById(R.id.setting_name_clear_edit).setVisibility(View.VISIBLE);
            }
        }
    }
}
