/*
 * Handles the post/delete response for LoadState.deletePost. On success it shows a toast,
 * optionally returns a result_delete result and finishes the activity, then calls onPostDeleted;
 * on failure it passes the code and message to onDeleteFail.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PostDelete;

class DeleteCallback2 extends SignedRequest {
    final LoadState loadState;
    /**
     * When true, a successful delete returns RESULT_OK with result_delete=1 and closes the screen;
     * the menu's delete item always passes true.
     */
    final boolean value;

    DeleteCallback2(LoadState loadState, Context context, boolean value) {
        super(context);
        this.loadState = loadState;
        this.value = value;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        applyDelete((PostDelete) data);
    }

    @Override
    public void onSuccess(Object data) {
        applyDelete((PostDelete) data);
    }

    public void applyDelete(PostDelete delete) {
        super.onSuccess(delete);
        Toast.makeText(loadState, "删除成功！", Toast.LENGTH_SHORT).show();
        if (value) {
            loadState.setResult(Activity.RESULT_OK, loadState.buildResult("result_delete", 1));
            loadState.finish();
        }
        // finish() only schedules the close, so this hook still runs, with isFinish telling it
        // whether the screen is going away.
        loadState.onPostDeleted(delete, value);
    }

    @Override
    public void onFail(Exception e, int statusCode, String error) {
        super.onFail(e, statusCode, error);

        loadState.onDeleteFail(statusCode, error);
    }
}
