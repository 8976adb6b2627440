/*
 * Dialog button handler that, for any button pressed, resets the fragment's input by passing its
 * own inputEditText to resetInput.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.DialogInterface;

class InputResetDialogListener implements DialogInterface.OnClickListener
{
    final ChatToolFragment fragment;

    InputResetDialogListener(ChatToolFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        fragment.resetInput(fragment.inputEditText);
    }

}
