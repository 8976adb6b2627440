/*
 * Comment input bar that inflates its layout into itself. Along with the text, it keeps the target
 * post's resid and a reply-to user id. Clicking the send view passes the bar to the registered
 * CommentSendListener, which reads the text, resid and reply id through the getters.
 */
package com.zenvivel.strong.ui.post;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.taxonomy.LikeController;

public class TaxonomyCommentBar extends FrameLayout implements View.OnClickListener {
    private View barView;
    private TextView zanView;
    private EditText editView;
    private String resId;
    private int atedId;// 被回复的人，0 表示没有


    private CommentSendListener listener = null;

    public TaxonomyCommentBar(Context context) {
        this(context, null);
    }

    public TaxonomyCommentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The layout is inflated with a null parent and then added without params, so it gets
        // FrameLayout's default layout params instead of those on the XML root.
        barView = LayoutInflater.from(getContext()).inflate(
                R.layout.taxonomy_view_comment_bar, null, false);

        addView(barView);
        // In the layout editor, child lookups and listeners are skipped, so those fields stay null
        // there.
        if (!isInEditMode()) {
            zanView = (TextView) barView.findViewById(R.id.op_zan);

            editView = (EditText) barView.findViewById(R.id.bar_edit_view);
            editView.setHintTextColor(Color.LTGRAY);
            barView.findViewById(R.id.bar_send_view).setOnClickListener(this);
        }
    }

    public void bindLikeView(TextView likePublishView, Common.Content info) {
        // zanView serves both as the like button and as its count view, and it is made visible
        // once bound.
        new LikeController(getContext(), zanView, zanView, likePublishView).bind(info, true);
        zanView.setVisibility(VISIBLE);
    }

    /**
     * Sets the reply target and the hint. A null or empty name gives the general hint, and the id
     * is stored either way.
     */
    public void setReplyTo(String name,int ateId) {

        this.atedId = ateId;

        if (!TextUtils.isEmpty(name)) {
            editView.setHint("回复 " + name + " 说");
        } else {
            editView.setHint("我也来说说...");
        }
    }

    public void setSendInfo(String info) {
        editView.setText(info);
    }

    public String getSendInfo() {
        return editView.getText().toString();
    }

    public int getAtedId() {
        return atedId;
    }

    public void requestEditFocus() {
        editView.requestFocus();
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResId() {
        return resId;
    }

    /**
     * Clears the text and resets the reply target to 0. The hint is left as it was.
     */
    public void clearInput() {
        editView.setText("");
        atedId = 0;
    }

    @Override
    public void onClick(View v) {
        // A click with no listener registered does nothing.
        if (listener != null) {
            listener.onCommentSend(this);
        }
    }

    public void setOnCommentSendListener(CommentSendListener l) {
        listener = l;
    }
}
