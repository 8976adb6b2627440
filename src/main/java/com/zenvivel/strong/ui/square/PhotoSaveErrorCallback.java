/*
 * Error side of the photo-save download in PhotoViewActivity: shows a failure toast, or drops the
 * error silently if the activity is already finishing.
 */
package com.zenvivel.strong.ui.square;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvivel.strong.util.CommonUtils;

class PhotoSaveErrorCallback implements Response.ErrorListener {

    final PhotoViewActivity activity;

    PhotoSaveErrorCallback(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(activity.isFinishing())
            return;

        CommonUtils.showToast(activity, "保存失败");
    }

}
