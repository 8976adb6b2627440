/*
 * Handles the result of a photo-report request for PhotoViewActivity. Both success overloads cast
 * to GameReportphoto, run the base handling and show a success toast; a failure toasts the server
 * message. The activity's state is not changed either way.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameReportphoto;
import com.zenvivel.strong.util.CommonUtils;

class ReportPhotoCallback extends SignedRequest {

    final PhotoViewActivity activity;

    ReportPhotoCallback(PhotoViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

   @Override
   public void onSuccess(ApiResponse response) {
       onReportSuccess((GameReportphoto) response);
   }

   @Override
   public void onSuccess(Object response) {
       onReportSuccess((GameReportphoto) response);
   }

    /**
     * The response body is not read; reaching this method is itself the success signal.
     */
    public void onReportSuccess(GameReportphoto response) {
        super.onSuccess(response);
        CommonUtils.showToast(activity, "举报成功");
    }

    @Override
    public void onFail(Exception e, int code, String msg) {
        super.onFail(e, code, msg);
        CommonUtils.showToast(activity, msg);
    }

}
