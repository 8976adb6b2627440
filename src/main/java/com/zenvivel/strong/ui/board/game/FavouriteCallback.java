/*
 * Applies the uc/addfavorite response for LoadState.setFavourite. The requested state in value is
 * copied into isFavourite only after the server succeeds, then the menu title is refreshed and a
 * toast chosen by the new state is shown. A failure leaves isFavourite unchanged and goes to
 * onFavouriteFail.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcAddfavorite;

class FavouriteCallback extends SignedRequest {
    final LoadState loadState;
    final boolean value;

    FavouriteCallback(LoadState loadState, Context context, boolean value) {
        super(context);
        this.loadState = loadState;
        this.value = value;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        applyFavourite((UcAddfavorite) data);
    }

    @Override
    public void onSuccess(Object data) {
        applyFavourite((UcAddfavorite) data);
    }

    public void applyFavourite(UcAddfavorite favorite) {
        super.onSuccess(favorite);
        // Unlike gem and top, a favourite change sets no activity result.
        loadState.isFavourite = value;
        loadState.refreshMenu();

        Toast.makeText(loadState, loadState.isFavourite ? "收藏成功，不过也别忘记分享给小伙伴哦。" : "已经取消收藏了，记得收藏更好的内容哦。", Toast.LENGTH_SHORT).show();
        loadState.onFavouriteChanged(favorite);
    }

    @Override
    public void onFail(Exception e, int statusCode, String error) {
        super.onFail(e, statusCode, error);
        loadState.onFavouriteFail(statusCode, error);
    }
}
