/*
 * Handles the response to a transparency toggle for a LoadState screen. On success, the requested
 * state is written to the board and the menu, a toast and board.onTransparentChanged follow. On
 * failure, only board.onTransparentFail runs, with the status code and message.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardTransparent;

class TransparentCallback extends SignedRequest {

	final LoadState board;
	/**
	 * The requested state is fixed when the callback is built, so each toggle request needs its
	 * own instance.
	 */
	final boolean isTransparent;
	
	TransparentCallback(LoadState board, Context context, boolean isTransparent) {
		super(context);
		this.board = board;
		this.isTransparent = isTransparent;
	}

	@Override
	public void onSuccess(ApiResponse apiResponse) {
		applyTransparent((BoardTransparent)apiResponse);
	}

	@Override
	public void onSuccess(Object arg0) {
		applyTransparent((BoardTransparent)arg0);
	}

    /**
     * Both onSuccess overloads end up here. board.isTransparent is set before refreshMenu and
     * the toast, because both read the new value.
     */
    public void applyTransparent(BoardTransparent arg0) {
        super.onSuccess(arg0);
        board.isTransparent = isTransparent;
        board.refreshMenu();
        Toast.makeText(board, board.isTransparent ? "透明成功！" : "取消透明！", Toast.LENGTH_SHORT).show();
        board.onTransparentChanged(arg0);
    }
    
    @Override
    public void onFail(Exception ex, int statusCode, String message) {
        super.onFail(ex, statusCode, message);
        // The board's isTransparent is left unchanged when the call fails.
        board.onTransparentFail(statusCode, message);
    }
}
