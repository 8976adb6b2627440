/*
 * Selection-screen view that shows the selected and remaining counts and receives the image cursor
 * from PhotoMultiSelectActivity's loader.
 */
package com.android.lib.photo;

import android.database.Cursor;
import android.support.v4.content.Loader;

public interface PhotoSelectView extends ActivityView {
    void updateCount(int current, int remain);

    void onLoaderReset(Loader<Cursor> loader);

    void onLoadFinished(Loader<Cursor> loader, Cursor data);
}
