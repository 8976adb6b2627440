/*
 * Applies a loaded class profile. The reply's data goes to setView with the mode given at
 * construction, the main view is revealed, and the same data is saved to GroupDatabase.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.Context;
import android.view.View;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GroupView;

class ClassInfoCallback extends SignedRequest {

    final ClassInfoActivity activity;
    final int mode;

    ClassInfoCallback(ClassInfoActivity activity, Context context, int mode) {
        super(context);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onGroupLoaded((GroupView) response);
    }

    @Override
    public void onSuccess(Object object) {
        onGroupLoaded((GroupView) object);
    }

    public void onGroupLoaded(GroupView r) {
        super.onSuccess(r);
        activity.setView(r.getData(), mode);
        // Revealed only after setView has filled it. The save below runs on the calling thread,
        // not on a worker thread the way GroupDataTask runs it.
        activity.findViewById(R.id.main).setVisibility(View.VISIBLE);
        GroupDatabase.getInstance().saveGroup(activity, r.getData());
    }
}
