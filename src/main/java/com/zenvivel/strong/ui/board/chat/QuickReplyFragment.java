/*
 * Runs a quick reply bar with a text input, send button, picture button, emoticon toggle and six
 * emoticon buttons. Send is passed to sendListener only when the input is non-empty. The picture
 * button calls sendMessage in one of two forms depending on whether a photo is attached; the
 * button's tag holds the chosen path. Photo results and cancels come back through the listeners
 * registered in onAfterActivityCreated. fadeView, slideView and slideInputArea start animations
 * whose end handling is left to the listener objects they attach.
 */
package com.zenvivel.strong.ui.board.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.lib.util.BitmapLoader;
import com.android.lib.photo.PhotoCancelListener;
import com.android.lib.photo.PhotoResultListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

public class QuickReplyFragment extends BaseFragment implements View.OnClickListener, PhotoResultListener, PhotoCancelListener {

    EditText inputField;
    ImageView pictureButton;
    ImageView emoticonButton;
    View inputArea;
    ViewGroup rootView;

    /**
     * Indexed by tag minus one: index 0 holds the button tagged 1 and index 5 the one tagged 6,
     * even though the buttons are wired in a different order.
     */
    ImageView[] emoticonViews = new ImageView[6];
    InputMode2 panelType = InputMode2.EMOTICON;

    public static int findIndex(int scrollIndex, boolean forward) {
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.quick_reply, null, false);
        return rootView;
    }

    @Override
    protected void onAfterActivityCreated(Bundle savedInstanceState) {
        super.onAfterActivityCreated(savedInstanceState);
        rootView.findViewById(R.id.chat_bar).findViewById(R.id.send).setOnClickListener(this);
        inputField = (EditText) rootView.findViewById(R.id.chat_bar).findViewById(R.id.input);
        inputField.addTextChangedListener(new QuickReplyTextWatcher(this));

        ImageView bishiButton = (ImageView)rootView.findViewById(R.id.emoticon_bishi);
        bishiButton.setTag("4");
        bishiButton.setOnClickListener(new EmoticonToggleListener(this));

        ImageView daButton = (ImageView)rootView.findViewById(R.id.emoticon_da);
        daButton.setTag("5");
        daButton.setOnClickListener(new EmoticonToggleListener(this));

        ImageView jingyaButton = (ImageView)rootView.findViewById(R.id.emoticon_jingya);
        jingyaButton.setTag("3");
        jingyaButton.setOnClickListener(new EmoticonToggleListener(this));

        ImageView jiongButton = (ImageView)rootView.findViewById(R.id.emoticon_jiong);
        jiongButton.setTag("6");
        jiongButton.setOnClickListener(new EmoticonToggleListener(this));

        ImageView qidaiButton = (ImageView)rootView.findViewById(R.id.emoticon_qidai);
        qidaiButton.setTag("2");
        qidaiButton.setOnClickListener(new EmoticonToggleListener(this));

        ImageView zanButton = (ImageView)rootView.findViewById(R.id.emoticon_zan);
        zanButton.setTag("1");
        zanButton.setOnClickListener(new EmoticonToggleListener(this));

        // Shares the toggle listener type with the six emoticons but gets no tag.
        emoticonButton = (ImageView) rootView.findViewById(R.id.chat_bar).findViewById(R.id.emoticon_real);
        emoticonButton.setOnClickListener(new EmoticonToggleListener(this));

        emoticonViews[0] = zanButton;
        emoticonViews[1] = qidaiButton;
        emoticonViews[2] = jingyaButton;
        emoticonViews[3] = bishiButton;
        emoticonViews[4] = daButton;
        emoticonViews[5] = jiongButton;

        pictureButton = (ImageView) rootView.findViewById(R.id.chat_bar).findViewById(R.id.replay_img);
        pictureButton.setOnClickListener(this);

        // Registers this fragment for photo results and cancels so onPhotosSelected and onCancel
        // are called.
        setOnGetPhotoDataListener2(this);
        setOnPhotoDeleteListener2(this);

        inputArea = rootView.findViewById(R.id.chat_bar).findViewById(R.id.input_area);

    }

    /**
     * Only swaps the background between blue and gray; clicks still reach onClick, which does its
     * own empty check. Does nothing if chat_bar has no send view.
     */
    final void setSendEnabled(boolean enabled) {
        View v = rootView.findViewById(R.id.chat_bar).findViewById(R.id.send);
        if(v != null) {
            v.setBackgroundResource(enabled ? R.drawable.com_btn_blue_selector : R.drawable.com_btn_gray_selector);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.send:
                // Empty input is dropped; text of only spaces still passes.
                if(sendListener != null && getInputText() != null && !getInputText().equals("")) {
                    sendListener.onFragmentReady(this);
                }
                break;
            case R.id.replay_img:
                // A null tag means no photo is attached; onPhotosSelected sets it and onCancel
                // clears it.
                if(pictureButton.getTag() == null) {
                    sendMessage(3);
                } else {
                    sendMessage(3, null, 8);
                }
                break;
        }
    }

    public String getInputText() {
        return inputField.getText().toString();
    }

    /**
     * Set by the owner; while it is null, send clicks do nothing.
     */
    public QuickReplyCallback sendListener;

    @Override
    public void onPhotosSelected(int module, ArrayList<String> paths) {
        // Only the first path is kept; an empty list throws IndexOutOfBoundsException.
        pictureButton.setTag(paths.get(0));
        // Decodes a thumbnail bounded to 24 dp on each side.
        pictureButton.setImageBitmap(BitmapLoader.decodeFile(paths.get(0), CommonUtils.dpToPx(24.0F, getActivity()), CommonUtils.dpToPx(24.0F, getActivity())));
    }

    @Override
    public void onCancel() {
        pictureButton.setTag(null);
        pictureButton.setImageResource(R.drawable.com_icon_pic);
    }

    int replyIndex;
    public void fadeView(View target, final boolean show, long startOffset) {
        // With show true the alpha runs from 1 to 0, and with false from 0 to 1, over 400 ms after
        // startOffset. The view is made visible first so the animation is seen, and
        // QuickReplyVisibilityListener gets target and show.
        AlphaAnimation fadeAnim = new AlphaAnimation(show ? 1 : 0, show ? 0 : 1);
        fadeAnim.setDuration(400);
        fadeAnim.setStartOffset(startOffset);
        target.setVisibility(View.VISIBLE);
        fadeAnim.setAnimationListener(new QuickReplyVisibilityListener(this, target, show));
        target.startAnimation(fadeAnim);
    }

    public void slideView(View v, float to, int duration) {
        // Moves v horizontally from its place by to pixels over duration ms.
        TranslateAnimation slideAnim = new TranslateAnimation(0f, to, 0f, 0f);
        slideAnim.setAnimationListener(new EmoticonFlyListener(this, v));
        slideAnim.setDuration(duration);
        v.startAnimation(slideAnim);
    }

    final void slideInputArea(boolean toEmojiView) {
        // Offsets are fractions of the input area's own width. Toward the emoji view it enters
        // from one width to the right; otherwise it leaves its place for one width right, over 800
        // ms.
        TranslateAnimation slideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, toEmojiView ? 1f : 0f, Animation.RELATIVE_TO_SELF, toEmojiView ? 0f : 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slideAnim.setDuration(800);
        inputArea.setVisibility(View.VISIBLE);
        slideAnim.setAnimationListener(new QuickReplyToggleListener(this, toEmojiView));
        inputArea.startAnimation(slideAnim);
    }
}
