/*
 * Shows a save-failed toast when downloading the photo for saving fails. The toast is skipped when
 * the fragment has no activity or its activity is finishing, since the download can end after the
 * screen is gone.
 */
package com.zenvivel.strong.ui.square;

import com.zenvivel.strong.util.CommonUtils;

class SaveImageErrorListener implements com.android.volley.Response.ErrorListener {
    final PhotoMenuListener menu;
    SaveImageErrorListener(PhotoMenuListener menu) {
        this.menu = menu;
    }
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (menu.photoFragment.getActivity() == null || menu.photoFragment.getActivity().isFinishing()) {
            return;
        }
        CommonUtils.showToast(menu.photoFragment.getActivity(), "保存失败");
    }
}
