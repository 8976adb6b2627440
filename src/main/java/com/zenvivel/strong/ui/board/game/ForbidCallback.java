/*
 * Applies the board/forbid response for LoadState.setForbid. On success isForbid takes the
 * requested value, the menu is refreshed, a toast matching the new state is shown and
 * onForbidChanged receives it. On failure isForbid keeps its old value and onForbidFail gets the
 * code and message.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardForbid;

class ForbidCallback extends SignedRequest {
    final LoadState loadState;
    final boolean value;

    ForbidCallback(LoadState loadState, Context context, boolean value) {
        super(context);
        this.loadState = loadState;
        this.value = value;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        applyForbid((BoardForbid) data);
    }

    @Override
    public void onSuccess(Object data) {
        applyForbid((BoardForbid) data);
    }

    public void applyForbid(BoardForbid data) {
        super.onSuccess(data);
        loadState.isForbid = value;
        loadState.refreshMenu();
        Toast.makeText(loadState, loadState.isForbid ? "锁帖成功！" : "取消锁帖！", Toast.LENGTH_SHORT).show();
        // LoadState.applyFlags also fires this hook when a post loads, so it runs for both
        // server-reported and user-changed lock states.
        loadState.onForbidChanged(loadState.isForbid);
    }

    @Override
    public void onFail(Exception e, int statusCode, String error) {
        super.onFail(e, statusCode, error);

        loadState.onForbidFail(statusCode, error);
    }
}
