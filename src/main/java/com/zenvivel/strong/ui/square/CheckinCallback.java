/*
 * Handles the server reply to a check-in round started by SignAnimationFragment.callCheckin, and
 * updates that fragment's views through its package-private fields. Both success overloads cast
 * the payload and pass it to handleResult. handleResult removes the progress overlay, stops the
 * two swaying hands and sets each hand to the card the reply names. It then reports the score to
 * the listener and shows a lose panel, a delayed win panel or no panel. On failure it shows the
 * message, restarts the highlight ticker and re-enables the tap targets so the user can choose
 * again.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;
import android.view.View;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.model.GroupCheckinfightboss;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.util.CommonUtils;

class CheckinCallback extends SignedRequest{

    /**
     * Fragment whose views, listener, handler and ticker this callback updates.
     */
    final SignAnimationFragment host;

    CheckinCallback(SignAnimationFragment host, Context context) {
        super(context);
        this.host = host;
    }


    @Override
    public void onSuccess(ApiResponse result) {
        handleResult((GroupCheckinfightboss) result);
    }

    @Override
    public void onSuccess(Object data) {
        handleResult((GroupCheckinfightboss) data);
    }

    public void handleResult(GroupCheckinfightboss response) {
        // The base request's own success handling runs before any view is changed.
        super.onSuccess(response);

        // Removes the progress view that callCheckin added and hides the overlay; showLoseResult
        // or WinResultRunnable makes it visible again.
        host.submitBgLayout.removeAllViews();
        host.submitBgLayout.setVisibility(View.GONE);
        // Stops the endless rotations started in onActivityCreated, so the hands rest on the
        // backgrounds set below.
        host.signView.clearAnimation();
        host.signView1.clearAnimation();

        GroupCheckinfightboss.GroupCheckinfightbossData data = response.data;
        // mycard echoes the card sent from onClick (1, 0 or 2); any other value falls back to the
        // same image as 1.
        switch (data.mycard) {
            case 0:
                host.signView1.setBackgroundResource(R.drawable.sign_p_r02);
                break;
            case 1:
                host.signView1.setBackgroundResource(R.drawable.sign_p_r01);
                break;
            case 2:
                host.signView1.setBackgroundResource(R.drawable.sign_p_r03);
                break;
            default:
                host.signView1.setBackgroundResource(R.drawable.sign_p_r01);
                break;
        }

        switch (data.bosscard) {
            case 0:
                host.signView.setBackgroundResource(R.drawable.sign_d_l02);
                break;
            case 1:
                host.signView.setBackgroundResource(R.drawable.sign_d_l01);
                break;
            case 2:
                host.signView.setBackgroundResource(R.drawable.sign_d_l03);
                break;
            default:
                host.signView.setBackgroundResource(R.drawable.sign_d_l01);
                break;
        }
        // Results -1 and 0 both report win=false and show the lose panel, differing only in the
        // badge image. Result 1 reports a win. Any other value also reports win=true but adds no
        // panel and only makes the root tappable so it can be dismissed.
        switch (data.result) {
            case -1: {
                if (host.listener != null) {
                    host.listener.onResult(data.score, false);
                }
                host.resultView.setBackgroundResource(R.drawable.sign_lose);
                host.showLoseResult();
                break;
            }
            case 0: {
                if (host.listener != null) {
                    host.listener.onResult(data.score, false);
                }
                host.resultView.setBackgroundResource(R.drawable.sign_deuce);
                host.showLoseResult();
                break;
            }
            case 1: {
                if (host.listener != null) {
                    host.listener.onResult(data.score, true);
                }
                host.resultView.setBackgroundResource(R.drawable.sign_win);
                // The win screen is only shown when the user is not the boss
                if(host.bossAccountId != UserSession.getInstance().getUserId()){
                    host.showWinResult();
                }else{
                    // The boss gets no win panel, so the root is made tappable again to let a tap
                    // dismiss the fragment.
                    host.rootView.setClickable(true);
                }
                break;
            }
            default: {
                if (host.listener != null) {
                    host.listener.onResult(data.score, true);
                }
                host.rootView.setClickable(true);
                host.resultView.setBackgroundResource(R.drawable.sign_vs);
                break;
            }

        }
    }

    @Override
    public void onFail(Exception ex, int errorCode, String msg) {
        super.onFail(ex, errorCode, msg);
        CommonUtils.showToast(host.getActivity(), msg);

        // Restarts the highlight cycle that callCheckin stopped, after the same 500 ms delay as on
        // first start.
        if(host.handler != null){
            host.handler.postDelayed(host.ticker, 500);
        }
        // Undoes callCheckin's locks so another choice can be sent.
        host.rootView.setClickable(true);
        host.morraViews[0].setClickable(true);
        host.morraViews[1].setClickable(true);
        host.morraViews[2].setClickable(true);
        // Drops the progress view that callCheckin added.
        host.submitBgLayout.removeAllViews();

    }
}
