/*
 * Lets the user pick up to nine images from external storage in a grid. A CursorLoader queries
 * each image's path and id, newest first, and swaps the cursor into a SimpleCursorAdapter.
 * selectedPaths starts from the "photo_lists" intent extra, and each tap toggles one path in it,
 * switches the check icon and refreshes the remaining-count tip. The "完成" menu item is handled by
 * PhotoDoneClickListener.
 */
package com.zenvivel.strong.base;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zenvivel.strong.R;
import com.zenvivel.strong.common.DialogHelper;
import com.zenvivel.strong.util.AppUtils;

import java.util.ArrayList;

public class PhotoMultiSelectActivity extends BaseActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

    private GridView photoGrid;
    private TextView tipView;

    private static final String[] PROJECTION = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
    private SimpleCursorAdapter adapter = null;

    DialogHelper dialogHelper;

    /**
     * Grid cell width in pixels, computed in init only while it is still zero.
     */
    int itemSize;

    ArrayList<String> selectedPaths = new ArrayList<String>();

    @Override
    protected void init() {
        dialogHelper = DialogHelper.create(getSupportFragmentManager());
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("上传图片");

        // Screen width minus 18dp, split three ways: on a 1080px screen where 18dp is 54px, each
        // cell is (1080 - 54) / 3 = 342px.
        if (itemSize == 0) {
            itemSize = (getResources().getDisplayMetrics().widthPixels - (AppUtils.dipToPx(
                    18, this))) / 3;
        }

        // Cleared before refilling so that a repeated init does not add the intent's paths twice.
        selectedPaths.clear();

        Intent i = getIntent();
        if (i != null) {
            ArrayList<String> lists = i.getStringArrayListExtra("photo_lists");
            if (lists != null) {
                selectedPaths.addAll(lists);
            }
        }

        photoGrid = (GridView) findViewById(R.id.photo_upload_list);
        tipView = (TextView) findViewById(R.id.upload_photos_tip);

        // Column 0 of PROJECTION, the file path, binds to the thumbnail view, and column 1, the
        // id, binds to the selector icon. The cursor starts out null and arrives in
        // onLoadFinished.
        adapter = new SimpleCursorAdapter(this, R.layout.select_photo_item,
                null, PROJECTION, new int[] {
                        R.id.photo_list_imageView, R.id.photo_selector }, 0);
        adapter.a(new PhotoItemBinder(this));

        photoGrid.setAdapter(adapter);
        photoGrid.setOnItemClickListener(this);
        getSupportLoaderManager().a(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // With no selection filter, every external image is listed, sorted by date_modified in
        // descending order.
        return new CursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null,
                null, "date_modified DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader,
            Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("完成").setOnMenuItemClickListener(new PhotoDoneClickListener(this))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        // Column 0 is MediaStore DATA, the file path, and this path is the key stored in
        // selectedPaths.
        String path = cursor.getString(0);
        ImageView v = (ImageView) view.findViewById(R.id.photo_selector);
        if(selectedPaths.contains(path)){
            selectedPaths.remove(path);
            v.setImageResource(R.drawable.com_check_off2);
        }else{
            // Stops adding once nine are chosen: with 9 selected, 10 - 9 = 1 <= 1 shows the toast;
            // with 8, 10 - 8 = 2, so the ninth is added.
            if(10 - selectedPaths.size() <= 1){
                AppUtils.showToast(this, "最多可选择" + 9 + "张图片");
            } else {
                selectedPaths.add(path);
                v.setImageResource(R.drawable.com_check_on2);
            }
        }

        updateTip();
    }

    private void updateTip(){
        // Skipped while tipView is null; with 3 selected, the tip shows 3 chosen and 9 - 3 = 6
        // left.
        if (tipView != null)
            tipView.setText("已选择" + selectedPaths.size() + "张，还可选择" + (9 - selectedPaths.size()) +
                    "张");
    }

}
