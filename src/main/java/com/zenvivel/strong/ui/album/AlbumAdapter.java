/*
 * ItemBase holds the albums; getView fills a row with its title and tags the row with its album,
 * which onLongClick reads to pass the album's id to the activity's delete dialog. lastSeq is
 * written by AlbumIndexCallback after each page.
 */
package com.zenvivel.strong.ui.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.ItemBase;

/**
 * The albums of one account, one title per row. The owner deletes an album with a long press.
 */
class AlbumAdapter extends ItemBase<Common.Album> implements View.OnLongClickListener {
    final UserAlbumListActivity activity;

    /**
     * The seq the last reply continues from.
     */
    long lastSeq;

    AlbumAdapter(UserAlbumListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    long getLastSeq() {
        return lastSeq;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.album_item, null, false);
            // The listener is set only when a row view is first inflated, so recycled rows keep
            // it; when the viewer is not the owner, rows never get one.
            if (activity.isOwner) {
                convertView.setOnLongClickListener(this);
            }
        }
        Common.Album album = getItem(position);
        ((TextView) convertView.findViewById(R.id.album_title)).setText(album.getTitle());
        // The tag is set again on every bind because a recycled view may still carry another
        // album.
        convertView.setTag(album);
        return convertView;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showDeleteDialog(((Common.Album) v.getTag()).getId_());
        return true;
    }
}
