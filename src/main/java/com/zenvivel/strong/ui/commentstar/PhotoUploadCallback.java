/*
 * Finishes comment submission after an image upload. Both success overloads lead to handleUpload,
 * which matches each requested file name against the returned upload records and joins the matched
 * server paths in request order. It then appends each entry of imagePaths wrapped in
 * [img]...[/img] and passes the whole string to CreateCommentStarActivity.submitComment. On
 * failure the server message is shown as a toast.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传Callback
 */

class PhotoUploadCallback extends SignedRequest {
    final CreateCommentStarActivity activity;
    final String[] fileNames;
    final ArrayList imagePaths;

    PhotoUploadCallback(CreateCommentStarActivity activity, Context ctx, String[] fileNames, ArrayList paths) {
        super(ctx);
        this.activity = activity;
        this.fileNames = fileNames;
        this.imagePaths = paths;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleUpload((FileUpload) response);
    }

    @Override
    public void onSuccess(Object data) {
        handleUpload((FileUpload)data);
    }

    public void handleUpload(FileUpload data) {
        super.onSuccess(data);
        List<FileUpload.FileUploadDataFilesItem> items = data.getData().getFiles();
        String pics = "";
        // A name with no matching record adds nothing, only the first match for each name is used,
        // and the paths are joined with no separator.
        for (int i = 0; i < fileNames.length; i++) {
            String name = fileNames[i];
            for (int j = 0; j < items.size(); j++) {
                if (name.equals(items.get(j).getName())) {   //只收录返回的记录中名字完全相等的图片
                    pics += items.get(j).getPath();
                    break;
                }
            }
        }
        // For example, imagePaths ["a","b"] adds "[img]a[/img][img]b[/img]".
        for(Object obj : imagePaths) {
            pics += "[img]"+obj+"[/img]";
        }
        CreateCommentStarActivity.submitComment(activity,pics);
    }

    @Override
    public void onFail(Exception e, int errorCode, String message) {
        super.onFail(e, errorCode, message);
        CommonUtils.showToast(activity, message);
    }
}
