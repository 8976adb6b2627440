/*
 * Holds the class-description input of the create-class flow. It inflates the description layout,
 * focuses the text field once the activity exists, and lets the host validate and read the entered
 * text.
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

public class CreateClassDescriptionFragment extends BaseFragment {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.create_class_description, container, false);
        return rootView;
    }

    @Override
    protected void onAfterActivityCreated(Bundle savedInstanceState) {
        super.onAfterActivityCreated(savedInstanceState);

        // rootView is set in onCreateView, so the field can be focused here.
        rootView.findViewById(R.id.et_description).requestFocus();
    }

    /**
     * Measures length with CommonUtils.getCharLength rather than String.length, and accepts 15 to
     * 200 inclusive. Outside that range it sends an alert with message code 2 to the host and
     * returns false. A count of 14 or 201 fails; 15 and 200 pass.
     */
    public boolean isDescriptionValid() {
        EditText editText = (EditText) rootView.findViewById(R.id.et_description);
        String description = editText.getText().toString();
        int len = CommonUtils.getCharLength(description);
        if (len < 15 || len > 200) {
            AlertMessage alert = new AlertMessage();
            alert.setTitle("提示");
            alert.setMessage("群介绍为(15-300)个字");
            alert.setNegativeText(getString(R.string.ok));
            sendMessage(2, alert);
            return false;
        }

        return true;
    }

    /**
     * Returns the raw field text, with no trimming and no length check.
     */
    public String getDescription()
    {
        EditText editText = (EditText) rootView.findViewById(R.id.et_description);
        return editText.getText().toString();
    }

    public void showInputMethod()
    {
        CommonUtils.hideKeyboard(getActivity(), rootView.findViewById(R.id.et_description));
    }
}
