/*
 * Sends a group/agree request, with agreed and resid passed through unchanged. A subclass
 * overrides onAgreed to react to success, while GroupAgreeCallback shows failures as toasts.
 */
package com.zenvivel.strong.util;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GroupAgree;

public class GroupAgreeSender {

    /**
     * Package-private so that GroupAgreeCallback can show its failure toasts on it.
     */
    Context context;

    public GroupAgreeSender(Context context) {
        this.context = context;
    }

    public void agree(int agreed, String resid) {
        SignedRequest<GroupAgree> getOlderSignedRequest = new GroupAgreeCallback(this, context);
        GroupAgree.Input apiIn = new GroupAgree.Input();
        apiIn.setAgreed(agreed);
        apiIn.setResid(resid);
        getOlderSignedRequest.callApi("group/agree", apiIn, GroupAgree.class);
    }

    protected void onAgreed(GroupAgree object) {
    }
}
