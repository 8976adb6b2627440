/*
 * Handles a long press on an avatar by appending an @mention of the stored name to the chat input
 * field, then focusing that field half a second later.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * @ClassName: MentionLongClickListener
 * @Description: 头像长按监听，在输入框中插入@昵称
 * 
 */
class MentionLongClickListener implements View.OnLongClickListener {
    final BaseChatBubble adapter;
    Context context;
    EditText editText;
    String name;
    ChatFragment host;

    public MentionLongClickListener(BaseChatBubble adapter, Context context, ChatFragment host,
            EditText et, String name) {
        super();
        this.adapter = adapter;
        this.context = context;
        this.editText = et;
        this.name = name;
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        // Skipped while the host is in INPUTMETHOD mode; otherwise name abc appends "@abc " and
        // the caret moves to the end.
        if (host.getInputManager() != InputMode.INPUTMETHOD) {
            editText.setText(editText.getText().append("@" + name + " "));
            editText.setSelection(editText.getText().length());
            host.getListView().postDelayed(new FocusInputRunnable(this), 500);
        }
        // Returns true in every case, so the long press is consumed.
        return true;
    }
}
