/*
 * Holds the class-name input of the create-class flow. It inflates the name layout, focuses the
 * field once the activity exists, and lets the host validate and read the name.
 */
package com.zenvivel.strong.ui.board.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.AlertMessage;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.util.CommonUtils;

public class CreateClassNameFragment extends BaseFragment {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.create_class_name, container, false);
        return rootView;
    }

    @Override
    protected void onAfterActivityCreated(Bundle savedInstanceState) {
        super.onAfterActivityCreated(savedInstanceState);

        rootView.findViewById(R.id.et_name).requestFocus();
    }

    /**
     * Measures length with CommonUtils.getCharLength and accepts 2 to 10 inclusive. Outside that
     * range it sends an alert with message code 2 to the host and returns false. A length of 1 or
     * 11 fails; 2 and 10 pass.
     */
    public boolean isNameValid()
    {
        EditText editText =	(EditText) rootView.findViewById(R.id.et_name);
        String name = editText.getText().toString();
        int len = CommonUtils.getCharLength(name);
        if (len < 2 || len > 10) {
            AlertMessage alert = new AlertMessage();
            alert.setTitle("提示");
            alert.setMessage("班级名称为(2-10)个字");
            alert.setNegativeText(getString(R.string.ok));
            sendMessage(2, alert);
            return false;
        }

        return true;
    }

    /**
     * Returns the text as typed, with no trimming and no length check.
     */
    public String getName()
    {
        EditText editText =	(EditText) rootView.findViewById(R.id.et_name);
        return editText.getText().toString();
    }

    public void showInputMethod()
    {
        CommonUtils.hideKeyboard(getActivity(), rootView.findViewById(R.id.et_name));
    }
}
