/*
 * Builds and shows the win panel, which SignAnimationFragment.showWinResult schedules 500 ms after
 * a winning reply. It inflates the win layout into the fragment's overlay and wires the overlay
 * and the panel's button to the fragment's click handler for dismissal. It then fades the overlay
 * in and spins the panel's background image endlessly. The background view and its animation are
 * stored on the fragment so onDestroyView can stop them.
 */
package com.zenvivel.strong.ui.square;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.widget.HDPortrait;

class WinResultRunnable implements Runnable {

    final SignAnimationFragment host;

    WinResultRunnable(SignAnimationFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.submitBgLayout.setOnClickListener(host);
        View winView = LayoutInflater.from(host.getActivity()).inflate(R.layout.sign_result_win_view, null, false);
        // Kept on the fragment so onDestroyView can clear its animation.
        host.submitBgView = (ImageView) winView.findViewById(R.id.sign_submit_bg_view);
        winView.findViewById(R.id.sign_btn_view).setOnClickListener(host);

        // The background is sized to a centred square as wide as the screen; on a 1080 px wide
        // screen it is 1080 x 1080.
        int screenW = host.getResources().getDisplayMetrics().widthPixels;
        host.myAvatarView2 = (HDPortrait) winView.findViewById(R.id.sign_oneself_avatar_view2);
        host.myAvatarView2.setUrlAndAccountId(UserSession.getInstance().getSessionToken(),
                UserSession.getInstance().getUserId());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenW, screenW);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        host.submitBgView.setLayoutParams(params);

        host.submitBgLayout.addView(winView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(500);
        host.submitBgLayout.setVisibility(View.VISIBLE);
        host.submitBgLayout.setAnimation(aa);
        aa.startNow();

        // Makes one full turn about the image's own centre (0.5 of its width and height), 2 s per
        // turn, linear so the speed is constant, and repeats forever.
        host.winAnim = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        host.winAnim.setDuration(2000);
        host.winAnim.setInterpolator(new LinearInterpolator());
        host.winAnim.setFillAfter(false);
        host.winAnim.setRepeatCount(Animation.INFINITE);
        host.submitBgView.setAnimation(host.winAnim);
        host.winAnim.startNow();

        // Enabled last, so a tap on the root dismisses the fragment only once the panel is in
        // place.
        host.rootView.setClickable(true);
    }
}
