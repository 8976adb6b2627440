/*
 * Inflates the confirmation layout for one SharePopupFragment, keeps references to its widgets,
 * and sends all their clicks to that fragment. setMode shows either the item preview block or the
 * image line, and the two setters fill whichever one is shown.
 */
package com.zenvivel.strong.ui.share;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;

/**
 * 分享到好友
 */
class SharePopupViews {

    final SharePopupFragment fragment;

    public View rootView;
    public View popView;
    public View articalView;
    public TextView imageView;
    public TextView titleView;
    public TextView contentView;
    public TextView sendView;
    public ImageView iconView;
    public EditText messageInput;

    public SharePopupViews(final SharePopupFragment fragment) {
        this.fragment = fragment;

        rootView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.share_artical, null, false);
        // Clicks on the root reach the fragment's onClick, which acts only on the ids it lists.
        rootView.setOnClickListener(fragment);

        popView = rootView.findViewById(R.id.share_pop_view);
        // The popup body also gets the listener. Being clickable, it takes taps inside the popup,
        // so they do not reach the root. Its id has no case in the fragment, so such taps do
        // nothing.
        popView.setOnClickListener(fragment);
        articalView = rootView.findViewById(R.id.share_artical_view);
        imageView = (TextView) rootView.findViewById(R.id.share_image_view);
        titleView = (TextView) rootView.findViewById(R.id.share_artical_title_view);
        contentView = (TextView) rootView.findViewById(R.id.share_artical_content_view);
        sendView = (TextView) rootView.findViewById(R.id.share_artical_send_view);
        iconView = (ImageView) rootView.findViewById(R.id.share_artical_icon_view);
        messageInput = (EditText) rootView.findViewById(R.id.leave_message);

        TextView btn = (TextView) rootView.findViewById(R.id.share_pop_cancel_btn);
        btn.setOnClickListener(fragment);
        btn = (TextView) rootView.findViewById(R.id.share_pop_ok_btn);
        btn.setOnClickListener(fragment);
    }

    public void setMode(final int type) {
        // Type 0 shows only the image line; any other type shows only the preview.
        articalView.setVisibility(type != 0 ? View.VISIBLE : View.GONE);
        imageView.setVisibility(type != 0 ? View.GONE : View.VISIBLE);
    }

    public void setSendTarget(final String nickname) {
        // Both branches set the same text, so the type does not change the result.
        if (fragment.argsType >= 3) {
            sendView.setText("发送至：" + nickname);
        } else {
            sendView.setText("发送至：" + nickname);
        }
    }

    public void setImageTarget(final String nickname) {
        imageView.setText("确认发送图片给：" + nickname);
    }
    
}
