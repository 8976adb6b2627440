/*
 * A confirmation popup laid over the screen before an item is sent to a feed, friend or group. It
 * shows either a preview of the item (non-zero args_type) or a line for sending an image (type 0),
 * plus a message box and OK and cancel buttons. On OK it calls the listener first, while the typed
 * text can still be read, and then fades out. PopupHideListener runs when the fade ends. The
 * thread argument is only carried, so the caller can read the chosen target back through
 * getThread.
 */
package com.zenvivel.strong.ui.share;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.util.CommonUtils;

public class SharePopupFragment extends BaseFragment implements View.OnClickListener {

    private SharePopupViews views;

    /**
     * May be null: callers set it only after addFragment has returned this instance.
     */
    private ShareListener listener;

    int argsType;
    private String title;
    private String showTitle;
    private String content;
    private String image;
    private String nickname;
    /**
     * The target conversation chosen by the caller; this fragment only stores it and hands it
     * back.
     */
    private String thread;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            argsType = bundle.getInt("args_type", 0);
            title = bundle.getString("args_title");
            // Most share entries give no show title; their title is shown then.
            showTitle = bundle.getString("args_show_title", title);
            content = bundle.getString("args_content");
            image = bundle.getString("args_image");
            nickname = bundle.getString("args_nickname");
            thread = bundle.getString("args_thread");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        views = new SharePopupViews(this);
        return views.rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before the texts are filled so the right block is visible.
        views.setMode(argsType);

        if (argsType != 0) {
            // The show title is parsed as HTML, so markup in it is rendered instead of shown as
            // text.
            views.titleView.setText(Html.fromHtml(showTitle));
            views.contentView.setText(content);

            // While the image loads, or when it fails, the person placeholder is shown.
            new ImageRequestBuilder(getImageLoader()).setPlaceholder(getResources().getDrawable(R.drawable.pic_person)).setUrl(image)
                    .loadInto(views.iconView);

            views.setSendTarget(nickname);
        } else {
            views.setImageTarget(nickname);
        }

        showEnterAnimation();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.share_bg_view:
            dismissWithAnimation();
            break;

        case R.id.share_pop_ok_btn:
            if (listener != null) {
                // The listener runs before the dismissal so it can still read the message box.
                listener.onShareConfirmed(this);
            }
            dismissWithAnimation();
            break;

        case R.id.share_pop_cancel_btn:
            dismissWithAnimation();
            break;
        }
    }

    private void showEnterAnimation() {
        AlphaAnimation animation1 = new AlphaAnimation(0, 1);
        animation1.setDuration(200);
        views.rootView.startAnimation(animation1);
    }

    private void dismissWithAnimation() {
        AlphaAnimation animation1 = new AlphaAnimation(1, 0);
        animation1.setDuration(200);
        // PopupHideListener gets this fragment and runs once the 200 ms fade ends.
        animation1.setAnimationListener(new PopupHideListener(this));
        views.rootView.startAnimation(animation1);
        // Hides the keyboard that the message box may have opened.
        CommonUtils.hideKeyboard(activity, views.messageInput);
    }

    public String getInputText() {
        // Returns null if the view has not been built; ShareToFriendActivity turns that into an
        // empty string.
        return views != null ? views.messageInput.getText().toString() : null;
    }

    public String getThread() {
        return thread;
    }

    public void setListener(final ShareListener listener) {
        this.listener = listener;
    }

}
