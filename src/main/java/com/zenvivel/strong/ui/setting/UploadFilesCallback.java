/*
 * Turns a file upload reply into one background path and passes it to the activity's
 * applyBackground. For each name in fileNames, it takes the path of the first reply entry with the
 * same name and appends it to the result. A failed upload only toasts the server message.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.util.CommonUtils;

import java.util.List;

class UploadFilesCallback extends SignedRequest {
    final SettingChangeBgActivity activity;
    final String[] fileNames;

    UploadFilesCallback(SettingChangeBgActivity activity, Context context, String[] fileNames) {
        super(context);
        this.activity = activity;
        this.fileNames = fileNames;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleUpload((FileUpload) response);
    }

    @Override
    public void onSuccess(Object response) {
        handleUpload((FileUpload) response);
    }

    public void handleUpload(FileUpload response) {
        super.onSuccess(response);
        List<FileUpload.FileUploadDataFilesItem> items = response.getData()
                .getFiles();
        String bgImage = "";
        // Paths are joined in fileNames order. Names absent from the reply are skipped, and if
        // none match applyBackground receives "".
        for (int i = 0; i < fileNames.length; i++) {
            // Example: names [a, b] with reply entries b→/u/b and a→/u/a give "/u/a/u/b", joined
            // with no separator.
            for (int j = 0; j < items.size(); j++) {
                if (fileNames[i].equals(items.get(j).getName())) {
                    // The break keeps only the first matching entry when the reply repeats a name.
                    bgImage += items.get(j).getPath();
                    break;
                }
            }
        }
        activity.applyBackground(bgImage);
    }

    @Override
    public void onFail(Exception ex, int status, String message) {
        super.onFail(ex, status, message);
        CommonUtils.showToast(activity, message);
    }
}
