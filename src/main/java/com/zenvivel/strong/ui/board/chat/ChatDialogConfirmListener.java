/*
 * Dialog button handler that, on any button, clears the fragment's chat input and then hides the
 * keyboard for the view given at construction.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.DialogInterface;
import android.view.View;

class ChatDialogConfirmListener implements DialogInterface.OnClickListener
{
    final ChatToolFragment fragment;

    final View view;

    ChatDialogConfirmListener(ChatToolFragment fragment, View view)
    {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        fragment.clearInput();
        fragment.hideKeyboard(view);
    }
}
