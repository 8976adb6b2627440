/*
 * Applies the board/gem response for LoadState.setGem. isGem is set to the requested value only
 * after success, followed by a menu refresh, a toast and an activity result recording the new
 * state. A failure keeps isGem unchanged and goes to onGemFail.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardGem;

class GemCallback extends SignedRequest {
    final LoadState loadState;
    final boolean value;

    GemCallback(LoadState loadState, Context context, boolean value) {
        super(context);
        this.loadState = loadState;
        this.value = value;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        applyGem((BoardGem) data);
    }

    @Override
    public void onSuccess(Object data) {
        applyGem((BoardGem) data);
    }

    public void applyGem(BoardGem gem) {
        super.onSuccess(gem);
        loadState.isGem = value;
        loadState.refreshMenu();
        Toast.makeText(loadState, loadState.isGem ? "加精成功！" : "取消加精！", Toast.LENGTH_SHORT).show();

        // result_gem is 1 when the post was made gem and 0 when that was removed, e.g. value false
        // gives 0.
        loadState.setResult(Activity.RESULT_OK, loadState.buildResult("result_gem", loadState.isGem ? 1 : 0));
        loadState.onGemChanged(gem, loadState.isGem);
    }

    @Override
    public void onFail(Exception e, int statusCode, String error) {
        super.onFail(e, statusCode, error);

        loadState.onGemFail(statusCode, error);
    }
}
