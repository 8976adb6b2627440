/*
 * Lets the user pick images, up to a limit, from one bucket or from all images. onCreate attaches
 * the selection view from AppConfig and seeds the selection and the limit from the intent extras.
 * It then starts a CursorLoader whose results go straight to that view. The view calls
 * toggleSelection and isSelected as items are tapped, and each change refreshes the view's counts.
 * The done menu item returns the list through DoneMenuClickListener.
 */
package com.android.lib.photo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;

import com.android.lib.base.AppConfig;
import com.android.lib.base.BaseActivity;
import com.android.lib.util.ToastUtil;

import java.util.ArrayList;

public class PhotoMultiSelectActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private PhotoSelectView selectView;
    /**
     * Selected file paths in insertion order; DoneMenuClickListener reads this list directly.
     */
    ArrayList<String> selectedPaths;
    /**
     * Defaults to 9 and is replaced by the photo_max_number extra when that extra is present.
     */
    private int maxCount;

    public PhotoMultiSelectActivity() {
        this.selectedPaths = new ArrayList<String>();
        this.maxCount = 9;
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        (this.selectView = AppConfig.getInstance().getPhotoPicker().getSelectView()).attach(this);
        this.selectView.setActionBar(this.getSupportActionBar());
        this.getSupportActionBar().setTitle("\u4e0a\u4f20\u56fe\u7247");
        this.selectedPaths.clear();
        final Intent intent = this.getIntent();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                final ArrayList<String> stringArrayList = extras.getStringArrayList("photo_lists");
                if (stringArrayList != null) {
                    this.selectedPaths.addAll(stringArrayList);
                }
                // The -1 default means no limit was passed, so the default of 9 is kept.
                final int int1 = extras.getInt("photo_max_number", -1);
                if (int1 != -1) {
                    this.maxCount = int1;
                }
            }
        }
        // Example: two preselected paths with the default limit give updateCount(2, 7).
        this.selectView.updateCount(this.selectedPaths.size(), this.maxCount - this.selectedPaths.size());
        this.getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int n, final Bundle bundle) {
        String[] selectionArgs = null;
        final Intent intent = this.getIntent();
        Long n2;
        if (intent != null) {
            // getLongExtra returns -1 when no bucket id was passed; that case, like a null intent,
            // leaves the query unfiltered over all images.
            n2 = intent.getLongExtra("bucket_id", -1L);
        } else {
            n2 = null;
        }
        String s2 = null;
        if (n2 != null && n2 != -1) {
            s2 = "bucket_id=?";
            selectionArgs = new String[] { String.valueOf(n2) };
        }
        // Uses the same newest-first order as MediaQuery.queryImages, but fetches only the five
        // projected columns.
        return new CursorLoader(this, MediaQuery.imageUri, MediaQuery.projection, s2, selectionArgs, "date_added desc");
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> m, final Cursor cursor) {
        this.selectView.onLoadFinished(m, cursor);
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> m) {
        this.selectView.onLoaderReset(m);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The value 2 is SHOW_AS_ACTION_ALWAYS, so the done item always sits in the action bar.
        MenuItemCompat.setShowAsAction(menu.add("\u5b8c\u6210").setOnMenuItemClickListener(new DoneMenuClickListener(this)), 2);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Removes a path that is already selected, refuses a new one at the limit with a toast, or
     * adds it. The result reports which case happened: HAS when the path was removed, OVER at the
     * limit, NONE when it was newly added. Example: with maxCount 9 and nine paths selected, an
     * unselected path gives OVER and the counts stay at (9, 0).
     */
    public SelectResult toggleSelection(final String s) {
        SelectResult selectResult;
        if (this.selectedPaths.contains(s)) {
            this.selectedPaths.remove(s);
            selectResult = SelectResult.HAS;
        }
        else if (this.selectedPaths.size() >= this.maxCount) {
            ToastUtil.show(this, "\u6700\u591a\u53ef\u9009\u62e9" + this.maxCount + "\u5f20\u56fe\u7247");
            selectResult = SelectResult.OVER;
        }
        else {
            this.selectedPaths.add(s);
            selectResult = SelectResult.NONE;
        }
        this.selectView.updateCount(this.selectedPaths.size(), this.maxCount - this.selectedPaths.size());
        return selectResult;
    }

    public boolean isSelected(final String s) {
        return this.selectedPaths != null && this.selectedPaths.contains(s);
    }
}
