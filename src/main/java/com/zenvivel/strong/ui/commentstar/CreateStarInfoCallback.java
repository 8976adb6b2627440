/*
 * Loads the existing star rating for the comment screen and puts it into
 * CreateCommentStarActivity's widgets: the photos go to the picker, then the currency text, the
 * star display and level, and the comment text. Both onSuccess overloads lead to showInfo, which
 * first lets the SignedRequest parent handle the success. On failure the server message is shown
 * as a toast.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameCreatestarinfo;
import com.zenvivel.strong.util.CommonUtils;

/**
 * 加载页面信息的Callback
 */

class CreateStarInfoCallback extends SignedRequest {
    final CreateCommentStarActivity activity;

    CreateStarInfoCallback(CreateCommentStarActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        showInfo((GameCreatestarinfo) response);
    }

    @Override
    public void onSuccess(Object data) {
        showInfo((GameCreatestarinfo)data);
    }

    public void showInfo(GameCreatestarinfo data) {
        super.onSuccess(data);
        GameCreatestarinfo.GameCreatestarinfoData gameCreatestarinfoData = data.getData();
        activity.picPicker.setPics(gameCreatestarinfoData.getPhotos());
        activity.currencyView.setText(activity.getString(R.string.money, gameCreatestarinfoData.getGamecurrency()));

        CreateCommentStarActivity.setStarDisplay(activity, gameCreatestarinfoData.getStar());
        activity.setStarLevel(gameCreatestarinfoData.getStar());
        activity.commentView.setText(gameCreatestarinfoData.getComment());
        // Moves the cursor to the end of the loaded comment so typing continues after it; for
        // example, a comment of "abc" puts the selection at 3.
        activity.commentView.setSelection(gameCreatestarinfoData.getComment().length());

        // A star value of 0 means no rating was loaded, and the activity keeps that fact in
        // noStar.
        activity.noStar = (gameCreatestarinfoData.getStar() == 0);
    }

    @Override
    public void onFail(Exception e, int errorCode, String message) {
        super.onFail(e, errorCode, message);
        CommonUtils.showToast(activity, message);
    }
}
