package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.BoardLike;

/**
 * Like button of a board comment: an icon and the like count. A click likes the comment, or
 * takes the like back when cancelling is allowed, sends board/like for the comment's resid and
 * tells the listener.
 */
public class HDLikeView extends TextView implements View.OnClickListener {

    private String resid;
    private int count;
    private boolean liked;
    /**
     * 1 marks a comment the post's author liked; 0 is a plain like.
     */
    private int type;
    private boolean canCancel = true;
    private OnLikeStateListener listener;

    public HDLikeView(Context context) {
        this(context, null);
    }

    public HDLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(this);
        updateViews();
    }

    /**
     * Binds the view to a comment: its resid, like count and whether the user likes it.
     */
    public void setLikeInfo(String resid, int count, boolean liked) {
        this.resid = resid;
        this.count = count;
        this.liked = liked;
        updateViews();
    }

    public String getResid() {
        return resid;
    }

    public void setType(int type) {
        this.type = type;
        updateViews();
    }

    /**
     * Whether a second click takes the like back. When false, a liked comment stays liked.
     */
    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void setOnLikeChangedListener(OnLikeStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (resid == null || (liked && !canCancel)) {
            return;
        }
        liked = !liked;
        count += liked ? 1 : -1;
        updateViews();

        BoardLikeTask request = new BoardLikeTask(this, getContext());
        BoardLike.Input input = new BoardLike.Input();
        input.setResid(resid);
        input.setLike(liked ? 1 : 0);
        request.callApi("board/like", input, BoardLike.class);

        if (listener != null) {
            listener.onLikeStateChanged(this, liked);
        }
    }

    private void updateViews() {
        setText(String.valueOf(count));
        setCompoundDrawablesWithIntrinsicBounds(
                liked ? R.drawable.com_icon_like2 : R.drawable.com_icon_like, 0, 0, 0);
        setTextColor(getResources().getColor(type == 1 ? R.color.color_orange : R.color.color_g3));
    }
}
