/*
 * On each edit, shows the comment's length, as measured by CommonUtils.getCharLength, in a counter
 * view. It marks the activity's content as changed once the text is non-empty, and shows a warning
 * toast when the length passes 256; input is not blocked.
 */
package com.zenvivel.strong.ui.commentstar;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.zenvivel.strong.util.CommonUtils;

/**
 * 文字长度监听器
 */

class TextLengthWatcher implements TextWatcher {
    TextView countView;
    final CreateCommentStarActivity activity;

    TextLengthWatcher(CreateCommentStarActivity activity, TextView countView) {
        this.activity = activity;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = CommonUtils.getCharLength(s.toString());
        countView.setText(String.valueOf(length));

        // The flag is only ever set to true here, so clearing the text afterwards leaves it true.
        if (length != 0) {
            activity.contentChanged = true;
        }

        // The toast repeats on every edit while over 256; for example, typing up to 258 shows it
        // at both 257 and 258.
        if (length > 256) {
            CommonUtils.showToast(activity, "已超过最大字数限制。");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
