/*
 * Fragment that shows a floating bubble of six mood icons next to a card and reports the picked
 * mood, numbered from 1, to an OnMoodSelectedListener. The view starts hidden. Callers set the
 * mood type and offsets, position the bubble with layoutBubble, then show or hide it with setShown
 * or setShownAnimated. The static helpers map the same 1-based mood ids to normal or highlighted
 * drawables. An arbitrary extra object can ride along for the listener to read back.
 */
package com.zenvivel.strong.ui.board.game;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.util.CommonUtils;

/**
 * 表情选择视图
 *
 */
public class MoodSelectorView extends BaseFragment implements
        View.OnClickListener {

    /** 默认表情组件ID */
    private static final int[] moodIds = new int[]{R.id.mood1_view,
            R.id.mood2_view, R.id.mood3_view, R.id.mood4_view, R.id.mood5_view,
            R.id.mood6_view,};

    /** 默认表情资源 */
    private static final int[] moodImages = new int[]{R.drawable.com_mood_icon1,
            R.drawable.com_mood_icon2, R.drawable.com_mood_icon3, R.drawable.com_mood_icon4,
            R.drawable.com_mood_icon5, R.drawable.com_mood_icon6};

    /** 选中表情资源 */
    private static final int[] selectedMoodImages = new int[]{R.drawable.com_mood_icon1_highlight,
            R.drawable.com_mood_icon2_highlight, R.drawable.com_mood_icon3_highlight,
            R.drawable.com_mood_icon4_highlight, R.drawable.com_mood_icon5_highlight,
            R.drawable.com_mood_icon6_highlight};

    /** 根据表情ID获取表情资源，ID值从1开始 */
    public static int getNormalMoodResource(int moodId) {
        return MoodSelectorView.getMoodResource(moodId, false);
    }

    /**
     * Maps a 1-based id to an index in the drawable arrays: moodId 3 gives index 2,
     * com_mood_icon3, or its highlight when selected. Any id outside 1 to 6, such as 0 or 7, falls
     * back to the first icon instead of throwing.
     */
    public static int getMoodResource(int moodId, boolean selected) {
        int resId;
        if (moodId >= 1 && moodId <= moodImages.length) {
            resId = selected ? selectedMoodImages[moodId - 1] : moodImages[moodId - 1];
        } else {
            resId = selected ? selectedMoodImages[0] : moodImages[0];
        }

        return resId;
    }

    private OnMoodSelectedListener listener;

    private int moodType;
    private int topOffset;
    private int sideMargin;

    private View rootView;

    /** 背景视图 */
    private View bgView;

    /** 表情视图数组 */
    private ImageView[] moodViews;

    /** 附加数据 */
    private Object tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Offsets are set here, so values from setTopOffset or setSideMargin only hold when called
        // after the view has been created.
        moodType = 0;
        topOffset = CommonUtils.dpToPx(5f, getActivity());
        sideMargin = CommonUtils.dpToPx(13f, getActivity());

        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.card_show_ext_item, null, false);

        this.bgView = rootView.findViewById(R.id.bg_view);
        this.moodViews = new ImageView[moodIds.length];
        for (int i = 0; i < moodViews.length; i++) {
            moodViews[i] = (ImageView) rootView.findViewById(moodIds[i]);
            // The tag is the 1-based mood id that onClick passes to the listener.
            moodViews[i].setTag(i + 1);
            moodViews[i].setImageResource(moodImages[i]);

            // State lists match in the order states were added, so selected and pressed come
            // before the empty set, which acts as the transparent default.
            StateListDrawable stateList = new StateListDrawable();
            ColorDrawable selectedBg = new ColorDrawable(Color.LTGRAY);
            stateList.addState(new int[]{android.R.attr.state_selected},
                    selectedBg);
            stateList.addState(new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(Color.LTGRAY));
            stateList.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            moodViews[i].setBackgroundDrawable(stateList);

            moodViews[i].setOnClickListener(this);
        }

        // Starts hidden. Since the bubble may already be invisible, setShown changes nothing then
        // except clearing the root click listener.
        setShown(false);

        return rootView;
    }

    public void setExtraData(Object tag) {
        this.tag = tag;
    }

    public Object getExtraData() {
        return this.tag;
    }

    public void setShown(boolean shown) {
        this.setShownAnimated(shown, false);
    }

    /**
     * Visibility and the fade only change when the target differs from bgView's current
     * visibility, so repeated calls do not restart the animation. The root's click listener is
     * attached only while shown, so background taps reach onClick only then.
     */
    public void setShownAnimated(boolean shown, boolean animated) {
        int visibility = shown ? View.VISIBLE : View.INVISIBLE;

        rootView.setOnClickListener(shown ? this : null);
        if (visibility != bgView.getVisibility()) {
            bgView.setVisibility(visibility);
            rootView.setVisibility(visibility);
            if (animated) {
                fadeView(shown);
            }
        }
    }

    public boolean isShown() {
        return bgView.getVisibility() == View.VISIBLE;
    }

    public void setMoodType(int type) {
        this.moodType = type;
    }

    /**
     * When the parent is shorter than the bubble, it goes above the anchor with background bg2:
     * topMargin = topX - bubbleHeight + topOffset. Otherwise it goes below: topX 200, bubble
     * height 40, topOffset 10 gives 230. bgView's height is 0 until it has been laid out. moodType
     * 1 pins the bubble to the right edge with the right margin; other types use the left margin.
     */
    public void layoutBubble(int topXPosition, int bubbleHeight,
                             int parentHeight) {
        int topMargin;
        // 视图在上方显示不全
        if (parentHeight < bgView.getHeight()) {
            topMargin = topXPosition - this.bgView.getHeight()
                    + this.topOffset;
            bgView.setBackgroundResource(moodType == 1 ? R.drawable.com_exp02_bg2
                    : R.drawable.com_exp_bg2);
        } else {
            topMargin = topXPosition + bubbleHeight - this.topOffset;
            bgView.setBackgroundResource(moodType == 1 ? R.drawable.com_exp02_bg
                    : R.drawable.com_exp_bg);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (moodType == 1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = sideMargin;
        } else {
            params.leftMargin = sideMargin;
        }
        params.topMargin = topMargin;
        bgView.setLayoutParams(params);
    }

    public void setSideMargin(int sideMargin) {
        this.sideMargin = sideMargin;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * Fades only bgView, from alpha 0 to 1 when showing and from 1 to 0 when hiding, over 200 ms.
     */
    private void fadeView(boolean show) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(show ? 0.0f : 1.0f,
                show ? 1.0f : 0.0f);
        alphaAnimation.setDuration(200L);
        bgView.startAnimation(alphaAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the view with id main_layout hides the bubble with a fade.
            case R.id.main_layout:
                this.setShownAnimated(false, true);
                break;
            case R.id.mood1_view:
            case R.id.mood2_view:
            case R.id.mood3_view:
            case R.id.mood4_view:
            case R.id.mood5_view:
            case R.id.mood6_view: {
                if (this.listener != null) {
                    // Selection does not hide the bubble; the listener decides what happens next
                    // and can read the extra data.
                    int moodId = (Integer) v.getTag();
                    this.listener.onMoodSelected(this, moodId);
                }
            }
            break;
        }
    }

    public void setOnMoodSelectedListener(OnMoodSelectedListener listener) {
        this.listener = listener;
    }

}
