/*
 * Shows a bar holding "@" plus the nickname of one chosen Avatar and keeps that Avatar until it is
 * cleared. setAvatar makes the bar visible and stores the avatar, while clear, run by the
 * constructor and by the close button, hides the bar and drops both the text and the avatar, so
 * getAvatar returns null after any clear.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common.Avatar;

class AtNicknameBar implements View.OnClickListener {

    final ChatToolFragment owner;

    private View rootView;

    private TextView nicknameView;

    private View closeButton;

    private Avatar avatar;


    public AtNicknameBar(ChatToolFragment owner, View rootView) {
        this.owner = owner;

        this.rootView = rootView;

        this.nicknameView = (TextView) this.rootView.findViewById(R.id.chat_at_nickname_view);
        this.closeButton = this.rootView.findViewById(R.id.chat_at_close_btn);
        this.closeButton.setOnClickListener(this);

        clear();
    }

    public void setAvatar(Avatar avatar) {
        setBarVisible(true);

        this.avatar = avatar;
        // With a null avatar the bar still becomes visible, but the text from before stays
        // unchanged.
        if (avatar != null) {
            nicknameView.setText("@" + avatar.getNickname());
        }
    }

    public Avatar getAvatar() {
        return this.avatar;
    }

    public void clear() {
        setBarVisible(false);

        nicknameView.setText("");
        this.avatar = null;
    }

    private void setBarVisible(boolean visible) {
        rootView.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_at_close_btn: {
                clear();
            }
            break;
        }
    }

}
