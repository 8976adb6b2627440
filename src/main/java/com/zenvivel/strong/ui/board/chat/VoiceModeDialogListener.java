/*
 * Dialog button handler that switches the chat bar's input mode once the user confirms. It first
 * clears and stops voice input and disables sending, then takes one of two paths chosen by the
 * actionId captured at construction: the send id opens the popup panel and the keyboard, while any
 * other id applies the mode string to the target panel. Both paths end by setting inputMode to
 * VOICE and restoring the text field and the picture and emoticon buttons.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.zenvivel.strong.R;

class VoiceModeDialogListener implements DialogInterface.OnClickListener
{
    final ChatToolFragment fragment;

    final int actionId;

    /**
     * Expected values are "gone" or "visible"; null skips both the panel and the switch-button
     * updates, and any other string skips only the panel change.
     */
    final String mode;

    final View target;

    VoiceModeDialogListener(ChatToolFragment fragment, int actionId,
            String mode, View target)
    {
        this.fragment = fragment;
        this.actionId = actionId;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 重置输入数据
        fragment.resetVoice();
        // 停止语音输入
        fragment.stopVoice();
        fragment.setSendButtonEnabled(false);

        // 点击切换到键盘模式
        if (actionId == R.id.send)
        {
            // Keyboard path: the popup panel is shown while the stub and voice panels are hidden
            // before the keyboard is raised on the input field.
            fragment.showPanel(fragment.popUpView);
            fragment.hidePanelStub();
            fragment.hideVoicePanel();
            fragment.showKeyboard(fragment.inputEditText);
        }
        else
        // 点击切换到语音模式
        {
            // 如果切换面板不为空
            if (mode != null)
            {
                // 如果切换面板模式为隐藏
                if (mode.equals("gone"))
                {
                    // 设置切换面板为隐藏
                    fragment.hidePanel(target);
                    fragment.hidePanelStub();
                } else if (mode.equals("visible"))
                {
                    // 设置切换面板为显示
                    fragment.showPanel(target);
                }

                // 隐藏语音面板
                fragment.hideVoicePanel();
                // The switch button is tagged "voice" and given the mic icon so its next tap is
                // read as a voice toggle.
                if (fragment.voiceSwitchButton != null)
                {
                    // 切换按钮标记为语音
                    fragment.voiceSwitchButton.setTag("voice");
                    // 切换按钮图片为语音
                    ((ImageView) fragment.voiceSwitchButton)
                            .setImageResource(R.drawable.publish_icon_mic2);
                }
            }

            // 设置发送/语音输入按钮为语音
            fragment.sendButton.setImageResource(R.drawable.publish_icon_mic2);
        }
        // 设置输入模式为语音
        fragment.inputMode = InputMode.VOICE;
        // 复位键盘输入框
        fragment.inputEditText.setEnabled(true);
        // The field is re-enabled with an empty hint and left gravity, whichever branch ran above.
        fragment.inputEditText.setHint("");
        fragment.inputEditText.setGravity(Gravity.LEFT);
        fragment.setPlusPicVisibility(View.VISIBLE);
        fragment.setPlusEmoticonVisibility(View.VISIBLE);
    }
}
