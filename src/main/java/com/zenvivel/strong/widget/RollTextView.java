/*
 * Cycles through a list of strings on one line with a vertical roll, using two stacked TextViews
 * in a FrameLayout. roll puts the current string on the front view and the next one on the back
 * view, then slides the front up and the back in from below. start has a Handler post
 * RollTextRunnable after the delay, stop removes it, and index tracks which string comes next.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;

import java.util.List;

public class RollTextView extends FrameLayout {

    private List<String> texts;
    private TextView frontText;
    private TextView backText;

    /**
     * Created on the constructing thread, so posted runnables run on that thread's Looper.
     */
    Handler handler;
    Runnable rollRunnable;

    private int duration = 200;
    /**
     * Milliseconds before the runnable is posted; the slide itself lasts duration milliseconds.
     */
    int delay = 10000;
    private boolean running = false;

    public RollTextView(Context context) {
        super(context);
        initViews();
    }

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        frontText = new TextView(getContext());
        frontText.setSingleLine();
        frontText.setEllipsize(TextUtils.TruncateAt.END);
        frontText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.font_h2));
        frontText.setTextColor(getResources().getColor(R.color.color_g2));
        addView(frontText);

        backText = new TextView(getContext());
        backText.setSingleLine();
        backText.setEllipsize(TextUtils.TruncateAt.END);
        backText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.font_h2));
        backText.setTextColor(getResources().getColor(R.color.color_g2));
        addView(backText);

        setViewVisible(frontText, true);
        setViewVisible(backText, false);

        handler = new Handler();
        rollRunnable = new RollTextRunnable(this);
    }

    public void setTexts(List<String> data) {
        texts = data;
        // Shows the first string, or clears the text for a null or empty list; it neither starts
        // rolling nor resets index.
        if (texts != null && texts.size() > 0) {
            frontText.setText(texts.get(0));
        } else {
            frontText.setText("");
        }
    }

    public void setDuration(int durationInMillis) {
        duration = durationInMillis;
    }

    public void setDelay(int delayInMillis) {
        delay = delayInMillis;
    }

    public void start() {
        // stop first drops any pending roll, so repeated start calls do not queue several.
        stop();
        // Rolling needs at least two strings; with one or none the view stays still after the stop
        // above.
        if (texts != null && texts.size() > 1) {
            running = true;
            handler.postDelayed(rollRunnable, delay);
            index = 0;
            frontText.setText(texts.get(index));
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(rollRunnable);
    }

    public TextView getText1View() {
        return frontText;
    }

    public TextView getText2View() {
        return backText;
    }

    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private int index = 0;

    final void roll() {
        // texts must hold at least one item and index must be below its size. With [A, B, C] and
        // index 2, the front gets C, index wraps from 3 to 0, and the back gets A.
        frontText.setText(texts.get(index++));
        if (index >= texts.size()) {
            index = 0;
        }
        backText.setText(texts.get(index));
        setViewVisible(frontText, true);
        setViewVisible(backText, true);

        // Heights are read at call time, so before layout they are 0 and the texts do not move;
        // fillAfter keeps each view at its end position.
        TranslateAnimation animation1 = new TranslateAnimation(0, 0, 0,
                -frontText.getHeight());
        animation1.setDuration(duration);
        animation1.setFillAfter(true);
        frontText.startAnimation(animation1);
        TranslateAnimation animation2 = new TranslateAnimation(0, 0,
                backText.getHeight(), 0);
        animation2.setDuration(duration);
        animation2.setFillAfter(true);
        backText.startAnimation(animation2);
    }

}
