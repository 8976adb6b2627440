/*
 * Shows a list of recommended apps and downloads one after the user confirms. onAfterCreate sets
 * up the list fragment with a RecommendAppAdapter, makes this activity the item click listener and
 * loads recommendapp/index through RecommendAppCallback. A tap opens a confirmation dialog with
 * the app's icon, name and size. The dialog is kept in confirmDialog, and downloadApp and openUrl
 * both dismiss it if it is still showing.
 */
package com.zenvivel.strong.ui.square;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.download.DownloadManager;
import com.zenvivel.strong.model.RecommendappIndex;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.widget.CommonDialogBuilder;
import com.zenvivel.strong.widget.list.HDListFragment;

import java.io.File;

public class SeqRecommendActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    RecommendAppAdapter adapter;

    HDListFragment listFragment;

    Dialog confirmDialog;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("精品推荐");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listFragment = (HDListFragment) findFragment("tag_list_fragment");
        adapter = new RecommendAppAdapter(this, this);
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setSelector(new ColorDrawable(0));
        listFragment.getListView().setOnItemClickListener(this);
        // Passing a null refresh listener turns pulling off, so the list loads only once here.
        listFragment.setOnRefreshListener((RefreshListener) null);
        listFragment.setListAdapter(adapter);
        listFragment.setListShown(false);

        loadRecommendations();
    }

    private void loadRecommendations() {
        // The callback gets the list fragment as well as the activity.
        RecommendAppCallback callback = new RecommendAppCallback(this, listFragment);
        RecommendappIndex.Input input = new RecommendappIndex.Input();
        callback.callApi("recommendapp/index", input, RecommendappIndex.class);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // The item comes from the adapter at the tapped position. Any failure in the lookup or
            // the cast is caught and only printed, so no dialog is shown.
            RecommendappIndex.RecommendappIndexDataAppsItem item = (RecommendappIndex.RecommendappIndexDataAppsItem) adapterView.getAdapter().getItem(i);
            showDownloadDialog(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDownloadDialog(final RecommendappIndex.RecommendappIndexDataAppsItem item) {
        // The size line adds "MB" to whatever getFilesize returns, so a value of 12 reads as 12MB.
        String title = item.getName() + "下载";
        String content = "大小：" + item.getFilesize()
                + "MB，是否确认下载?\n(推荐在Wi-Fi环境下下载)";
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        // Kept in confirmDialog so downloadApp can close it once the download starts.
        confirmDialog = builder
                .setContentIcon(item.getIcon(), getImageLoader())
                .setTitleText(title, true)
                .setContentText(content, true)
                .hideContentCheckBox()
                .setPositiveOption("确认", new DownloadClickListener(this, item))
                .setNegativeOption("取消", new DismissClickListener(this))
                .show();
    }

    /**
     * Starts the download of an app's file with the program's downloads, as a game's download
     * button does: into the downloads folder, the path as its guid. The app is no game of the
     * community, so its record has game id 0.
     */
    static void downloadApp(SeqRecommendActivity activity, String link) {
        // The app's own external downloads folder is used first. getExternalFilesDir returns null
        // when external storage is not available, and then a downloads folder under the internal
        // files directory is used.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        // The file name is guessed from the link, so a link ending in /app.apk is saved as app.apk
        // inside the chosen folder.
        String path = new File(dir, URLUtil.guessFileName(link, null, null)).getPath();
        new DownloadManager(activity.getContentResolver(), activity.getPackageName()).addDownload(0, null, link, path, null, path);
        if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
            activity.confirmDialog.dismiss();
        }
    }

    /**
     * Parses the URL with Appurl.parser and pushes the result from this activity, then closes the
     * confirmation dialog in the same way as downloadApp.
     */
    void openUrl(String url) {
        Appurl.push(this, Appurl.parser(url));
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

}
