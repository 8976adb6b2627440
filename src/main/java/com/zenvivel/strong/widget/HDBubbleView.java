package com.zenvivel.strong.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.util.CommonUtils;

/**
 * A voice message bubble: the bubble drawable with a sound icon and the clip's length. A tap plays
 * the clip or stops it; the icon runs through its frames while the clip plays.
 */
public class HDBubbleView extends VoicePlayView implements View.OnClickListener {

    /**
     * Frame length of the playing animation, in milliseconds.
     */
    private static final int FRAME_DURATION = 300;

    private final LinearLayout content;
    private final ImageView soundIcon;
    private final TextView durationText;

    private BubbleSide side = BubbleSide.LEFT;
    private Drawable[] frames;

    public HDBubbleView(Context context) {
        this(context, null);
    }

    public HDBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        soundIcon = new ImageView(context);
        durationText = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        addView(content, params);
        arrangeContent();
    }

    /**
     * Sets the side the bubble points to, the clip length in seconds, the icon's animation frames
     * (the last one is shown at rest), the bubble drawable and the text colour.
     */
    public void setBubble(BubbleSide side, int duration, Drawable[] frames, Drawable bubble, int color) {
        this.side = side;
        this.frames = frames;
        setBackgroundDrawable(bubble);
        durationText.setTextColor(color);
        durationText.setText(Math.max(duration, 0) + "\"");
        // Longer clips give wider bubbles: 60dp plus 3dp a second, at most 200dp.
        setMinimumWidth(CommonUtils.dpToPx(Math.min(60 + 3 * Math.max(duration, 0), 200), getContext()));
        arrangeContent();
        onStatusChanged();
    }

    /**
     * The icon sits on the side the bubble points to and the length on the other.
     */
    private void arrangeContent() {
        content.removeAllViews();
        int gap = CommonUtils.dpToPx(8, getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        if (side == BubbleSide.LEFT) {
            textParams.leftMargin = gap;
            durationText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            content.addView(soundIcon, iconParams);
            content.addView(durationText, textParams);
        } else {
            textParams.rightMargin = gap;
            durationText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            content.addView(durationText, textParams);
            content.addView(soundIcon, iconParams);
        }
    }

    @Override
    public void onClick(View v) {
        triggerPlay();
    }

    @Override
    protected void onStatusChanged() {
        if (frames == null || frames.length == 0) {
            soundIcon.setImageDrawable(null);
            return;
        }
        if (status == VoiceStatus.PLAYING) {
            AnimationDrawable animation = new AnimationDrawable();
            for (Drawable frame : frames) {
                animation.addFrame(frame, FRAME_DURATION);
            }
            animation.setOneShot(false);
            soundIcon.setImageDrawable(animation);
            animation.start();
        } else {
            soundIcon.setImageDrawable(frames[frames.length - 1]);
        }
        // A clip still downloading shows dimmed.
        soundIcon.setAlpha(status == VoiceStatus.DOWNLOADING ? 0.5f : 1f);
    }
}
