/*
 * Forwards an input field's editor action to the fragment's hosting activity, calling ChatActivity
 * or BanjiActivity depending on its type; with any other host the action goes nowhere.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zenvivel.strong.ui.board.group.BanjiActivity;

class ChatEditorActionListener implements
        android.widget.TextView.OnEditorActionListener
{
    final ChatToolFragment fragment;

    ChatEditorActionListener(ChatToolFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        if (fragment.getActivity() instanceof ChatActivity)
            ((ChatActivity) fragment.getActivity()).onEditorAction(view, actionId,
                    event);
        else if (fragment.getActivity() instanceof BanjiActivity)
            ((BanjiActivity) fragment.getActivity()).handleEditorAction(view,
                    actionId, event);

        // Returning false reports the action as not consumed, so the editor's default handling
        // still runs after the forward.
        return false;
    }
}
