/*
 * Lists the visible downloads from a DownloadManager cursor ordered by status, and has no refresh
 * or load-more. Row buttons call back through DownloadActionListener, and each callback is passed
 * to the manager. Pause, resume and open also send a "game/download" report with action code 2, 3
 * or 4. That report carries the game id the manager looks up for the download row. The cursor is
 * opened in onAfterCreate, shared with the adapter, and closed in onDestroy.
 */
package com.zenvivel.strong.ui.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.lib.widget.list.LoadMoreListener;
import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.download.DownloadManager;
import com.zenvivel.strong.download.DownloadQuery;
import com.zenvivel.strong.model.GameDownload;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.DownloadActionListener;
import com.zenvivel.strong.widget.list.HDListFragment;

import java.io.FileNotFoundException;
import java.io.IOException;

public class DownloadListActivity extends BaseActivity implements AdapterView.OnItemClickListener, DownloadActionListener {

    
    private HDListFragment listFragment;
    /**
     * Adapter built over the activity's cursor; this activity is its action listener.
     */
    private DownloadCursorAdapter adapter;
    /**
     * Used both to query rows and to change or look up single downloads by id.
     */
    DownloadManager downloadDatabase;
    
    
    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_list_fragment);
    }
    
    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("我的下载");
        
        listFragment = (HDListFragment) findFragment("tag_list_fragment");
        
        // Only visible downloads are listed.
        DownloadQuery query = new DownloadQuery().setVisibleOnly(true);
        downloadDatabase = new DownloadManager(getContentResolver(), getPackageName());
        // The cursor stays open for the adapter's whole life and is closed only in onDestroy.
        cursor = downloadDatabase.query(query.orderBy("status", 1));
        
        adapter = new DownloadCursorAdapter(this, cursor, this);
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setSelector(new ColorDrawable(0));
        listFragment.setOnEmptyListener(new DownloadClickListener(this));
        // Refresh and load-more are cleared, because the cursor already holds every matching row.
        listFragment.setOnRefreshListener((RefreshListener) null);
        listFragment.setOnLoadMoreListener((LoadMoreListener) null);
        listFragment.setListAdapter(adapter);
        listFragment.setListShown(true);
        listFragment.getListView().setOnItemClickListener(this);

        // Shows or hides the empty view to match what the cursor holds now.
        listFragment.updateEmptyState();
    }

    private Cursor cursor;


    @Override
    public void onCheckAll(boolean status) {
        // Passes the flag to the manager with the fixed second argument 8, then checks the empty
        // state again.
        downloadDatabase.setAllChecked(status, 8);
        listFragment.updateEmptyState();
    }

    /**
     * Opens the file only to test that it can be read. A missing file stops here, but any other
     * IOException still goes on to launch a viewer.
     */
    private void openFile(Uri location, String type) {
        try {
            ParcelFileDescriptor file = getContentResolver().openFileDescriptor(location, "r");
            file.close();
        } catch (FileNotFoundException e) {
            // No file - don't bother opening the application.
            return;
        } catch (IOException e) {
            // Problem with the file - try to open it anyway.
        }

        Intent appIntent = new Intent(Intent.ACTION_VIEW);
        appIntent.setDataAndType(location, type);
        // NEW_TASK starts the viewer in its own task, and the grant lets it read the content URI.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // If no app handles the type, the exception is caught and nothing else happens.
            startActivity(appIntent);
        } catch (ActivityNotFoundException e1) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row shows or hides its delete button; rows that are not a RelativeLayout, or
        // have no such button, are left alone.
        if (view instanceof RelativeLayout) {
            View delete = view.findViewById(R.id.download_center_item_delete);
            if (delete != null) {
                if (delete.getVisibility() == View.VISIBLE) {
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDownload(int gameid, String url, String path, String fileSize, String ver, String guid) {
        // The manager takes fileSize before url, which is not the order this callback receives
        // them in.
        downloadDatabase.addDownload(gameid, fileSize, url, path, ver, guid);
    }

    @Override
    public void onPauseDownload(int downloadId, int progress, String guid) {
        downloadDatabase.pauseDownload(downloadId);
        // The game id is read after pausing, so the row must still exist.
        sendDownloadAction(2, progress, guid, downloadDatabase.getGameId(downloadId));
    }

    @Override
    public void onResumeDownload(int downloadId, int progress, String guid) {
        downloadDatabase.resumeDownload(downloadId);
        sendDownloadAction(3, progress, guid, downloadDatabase.getGameId(downloadId));
    }

    @Override
    public void onDelete(int downloadId) {
        downloadDatabase.deleteDownload(downloadId);
    }

    @Override
    public void onOpen(int downloadId, String guid) {
        openFile(downloadDatabase.getDownloadUri(downloadId), downloadDatabase.getMimeType(downloadId));
        // The report is sent with progress 100 even when openFile returned early because the file
        // was missing.
        sendDownloadAction(4, 100, guid, downloadDatabase.getGameId(downloadId));
    }

    @Override
    public void onShowGame(int gameId, String gameTitle, String guid) {
        Navigator.openGameView(this, gameId, gameTitle);
    }

    @Override
    public void onCheck(boolean selectAll, int status) {
        downloadDatabase.setChecked(selectAll, status);
        listFragment.updateEmptyState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is closed after the base teardown and set to null so it is not used again.
        if (cursor != null) {
            cursor.close();
        }
        cursor = null;
    }
    
    /**
     * Callers pass the row's game id, which the report names.
     */
    private void sendDownloadAction(int action, int progress, String guid, int gameId) {
        
        // The account comes from the current session, and comefrom is always 421.
        GameDownload.Input input = new GameDownload.Input();
        input.setAccountid(UserSession.getInstance().getUserId());
        input.setAction(action);
        input.setPercent(progress);
        input.setComefrom(421);
        input.setGameid(gameId);
        input.setGuid(guid);

        // The fourth argument is null.
        new GameDownloadCallback(this, this).callApi("game/download", input, GameDownload.class, null);
    }

}
