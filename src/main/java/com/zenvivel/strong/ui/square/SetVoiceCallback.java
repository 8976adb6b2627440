/*
 * Finishes clearing a photo's voice. On success the header's play view is hidden, the photo's
 * voice becomes empty so the owner menu offers upload again, and the listener receives an empty
 * voice. On failure the server's message is shown.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;
import android.view.View;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PhotoSetvoice;
import com.zenvivel.strong.util.CommonUtils;

class SetVoiceCallback extends SignedRequest<PhotoSetvoice> {
    final OwnerMenuListener menu;
    SetVoiceCallback(OwnerMenuListener menu, Context context) {
        super(context);
        this.menu = menu;
    }

    @Override
    public void onSuccess(PhotoSetvoice response) {
        onVoiceSet(response);
    }

    public void onVoiceSet(PhotoSetvoice response) {
        super.onSuccess(response);
        menu.fragment.headerHolder.playView.setVisibility(View.GONE);
        menu.fragment.photo.setVoice("");
        if(menu.fragment.listener != null) {
            menu.fragment.listener.onVoiceChanged("");
        }
    }

    @Override
    public void onFail(Exception e, int code, String message) {
        super.onFail(e, code, message);
        CommonUtils.showToast(menu.fragment.getActivity(), message);
    }
}
