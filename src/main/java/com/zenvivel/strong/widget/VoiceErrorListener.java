/*
 * Error handler for a voice download. It clears the pending flag on the shared request and resets
 * the view only if the view still has the mark the download was tagged with.
 */
package com.zenvivel.strong.widget;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvivel.strong.util.CommonUtils;

class VoiceErrorListener implements Response.ErrorListener {

    final VoicePlayView view;

    VoiceErrorListener(VoicePlayView vv) {
        view = vv;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.log("voice error onResponse");

        VoicePlayView.pendingRequest.getRequest().setPending(false);
        // setUrl can change the view's mark while the download runs. In that case the view belongs
        // to other audio and keeps its current status.
        if (((Integer) VoicePlayView.pendingRequest.getTag()).intValue() == view
                .getMark()) {
            view.setStatus(VoiceStatus.NORMAL);
        }
    }
}
