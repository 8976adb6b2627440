/*
 * Opens PhotoDetailsActivity for a tapped grid cell, passing the cell's index from its view tag,
 * the whole photo data as Gson JSON, and the owner's nickname, avatar and account id. The result
 * comes back to PhotoListActivity under request code 10001.
 */
package com.zenvivel.strong.ui.square;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

class PhotoGridClickListener implements View.OnClickListener {

    final PhotoGridHolder holder;

    PhotoGridClickListener(PhotoGridHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The tag is the index that PhotoGridHolder.bindPhotos sets, which is fromIndex plus the
        // cell's position in the bound photos.
        int index = (Integer) view.getTag();
        Intent intent = new Intent(holder.activity, PhotoDetailsActivity.class);
        intent.putExtra("args_position", index);

        Gson parser = new Gson();
        intent.putExtra("args_photo_data", parser.toJson(holder.activity.photoData));
        intent.putExtra("args_nickname", holder.activity.nickname);
        intent.putExtra("args_avatar", holder.activity.avatar);
        intent.putExtra("args_accountid", holder.activity.accountId);
        holder.activity.startActivityForResult(intent, 10001);
    }
}
