/*
 * Applies the board/top response for LoadState.setTop. isTop is set to the requested value only
 * after success, followed by a menu refresh, a toast and a result_top activity result. A failure
 * keeps isTop unchanged and goes to onTopFail.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardTop;

class TopCallback extends SignedRequest {
    final LoadState loadState;
    final boolean value;

    TopCallback(LoadState loadState, Context context, boolean value) {
        super(context);
        this.loadState = loadState;
        this.value = value;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        applyTop((BoardTop) data);
    }

    @Override
    public void onSuccess(Object data) {
        applyTop((BoardTop) data);
    }

    public void applyTop(BoardTop top) {
        super.onSuccess(top);
        loadState.isTop = value;
        loadState.refreshMenu();
        Toast.makeText(loadState, loadState.isTop ? "置顶成功！" : "取消置顶！", Toast.LENGTH_SHORT)
                .show();

        // result_top is 1 after pinning and 0 after unpinning, and it replaces any result set by
        // an earlier action.
        loadState.setResult(Activity.RESULT_OK, loadState.buildResult("result_top", loadState.isTop ? 1 : 0));
        loadState.onTopChanged(top, loadState.isTop);
    }

    @Override
    public void onFail(Exception e, int statusCode, String error) {
        super.onFail(e, statusCode, error);

        loadState.onTopFail(statusCode, error);
    }
}
