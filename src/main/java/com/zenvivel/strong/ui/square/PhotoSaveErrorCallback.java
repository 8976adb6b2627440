package com.zenvivel.strong.ui.square;

import com.android.a.aa;
import com.android.a.u;
import com.zenvivel.strong.util.CommonUtils;

class PhotoSaveErrorCallback implements u {

    final PhotoViewActivity activity;

    PhotoSaveErrorCallback(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(aa error) {
        // No toast is shown once the activity is finishing.
        if(activity.isFinishing())
            return;

        CommonUtils.showToast(activity, "保存失败");
    }

}
