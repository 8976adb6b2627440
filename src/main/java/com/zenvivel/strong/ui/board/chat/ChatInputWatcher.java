/*
 * Watches the chat input and, after each edit, switches the fragment's send button between a
 * disabled voice state and an enabled text-send state, setting the shared inputMode to match.
 */
package com.zenvivel.strong.ui.board.chat;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenvivel.strong.R;

class ChatInputWatcher implements TextWatcher
{
    final ChatToolFragment fragment;
    
    ChatInputWatcher(ChatToolFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // 当有内容的时候，不论当前是什么输入模式
        // 切换到文字输入模式
        if (s.toString().length() == 0
                || !fragment.hasContent(s.toString()))
        {
            // Empty text, or text that hasContent rejects, disables sending; the icon and mode
            // fall back to voice only when a send button exists and the bar style is not NOVOICE,
            // so with NOVOICE the mode is left unchanged.
            fragment.setSendButtonEnabled(false);
            // 如果存在发送按钮，则显示语音图标并将输入上/下文模式重置为语音
            if (fragment.sendButton != null
                    && fragment.barType != ChatStyle.NOVOICE.ordinal())
            {
                fragment.sendButton.setImageResource(R.drawable.publish_icon_mic2);
                fragment.inputMode = InputMode.VOICE;
            }
        }
        else
        {
            // 如果存在发送按钮，则显示文本发送图标并将输入上/下文模式重置为文本
            if (fragment.sendButton != null)
            {
                // Any accepted content forces text mode even if voice mode was active; sending is
                // enabled whether or not a send button view exists.
                fragment.sendButton.setImageResource(R.drawable.tabbar_btn_text_send);
                fragment.inputMode = InputMode.TEXT;
            }
            fragment.setSendButtonEnabled(true);
        }
    }
}
