/*
 * Chat background chooser built on a pull-to-refresh list. onAfterCreate configures the list
 * fragment found by tag and loads from seq 0. Pulling down reloads from 0, and pulling up
 * continues from the adapter's timestamp. The upload menu item calls sendMessage, a photo arriving
 * in onGetPhotoData is sent to file/upload, and applyBackground saves a path to user/setpreference
 * in the bgimg field. Each network call is handled by its own callback class.
 */
package com.zenvivel.strong.ui.setting;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.BgimageUserbgs;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.UserSetpreference;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingChangeBgActivity extends BaseActivity
        implements
        OnRefreshListener2<HDListView> {

    /**
     * The fragment is found by tag, so activity_list must declare one tagged tag_list_fragment.
     * getView and getListView are called right after the lookup, so its view must already exist.
     */
    HDListFragment listFragment;
    ItemBase<BgimageUserbgs.BgimageUserbgsDataImagesItem> bgAdapter;
    
    String bgPath = "";
    
    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_list);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("设置背景");
        
        bgAdapter = new BgImageAdapter(this, this);
        listFragment = (HDListFragment) getSupportFragmentManager().findFragmentByTag(
                "tag_list_fragment");
        listFragment.getView().setBackgroundColor(getResources().getColor(R.color.bg_color));
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setSelector(new ColorDrawable(0));
        listFragment.getRefreshView().setMode(Mode.PULL_FROM_START);
        listFragment.getRefreshView().setOnRefreshListener(this);
        // The footer is added before setAdapter, as ListView requires on older platform versions.
        // setListShown(false) hides the list at the start.
        listFragment.getListView().addFooterView(createFooterView(), null, false);
        listFragment.setAdapter(bgAdapter);
        listFragment.setListShown(false);

        // Seq 0 requests the first page, and onPullDownToRefresh passes the same value.
        loadBackgrounds(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuItemCompat.setShowAsAction(
                menu.add(Menu.NONE, R.id.actionbar_setting_changebg, 1, "上传图片"),
                MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_setting_changebg:
                sendMessage(3, 2);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
        loadBackgrounds(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
        loadBackgrounds(bgAdapter.getTimeStamp());
    }

    @Override
    public void onGetPhotoData(int requestCode, ArrayList<String> images) {
        super.onGetPhotoData(requestCode, images);
        // This expects at least one path; only the first one is uploaded.
        uploadPhoto(images.get(0));
    }
    
    private void uploadPhoto(String path) {
        // One file of type 1 with voice time 0 is sent. No voicetime entry is added, so extra is
        // sent as the empty JSON object "{}".
        uploadFiles(new String[]{path}, new int[]{1}, new int[]{0});
    }
    
    /**
     * Package-visible wrapper, so other classes in this package can save a chosen image path as
     * the background.
     */
    final void applyBackground(String path) {
        saveBackground(path);
    }
    
    private View createFooterView() {

        View footerView = new View(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(8, this)));
        return footerView;
    }

    void loadBackgrounds(long seq) {
        // The callback gets the same seq the request sends. Type is always 1.
        SignedRequest<BgimageUserbgs> request = new BgImagesCallback(this, this, seq);
        BgimageUserbgs.Input input = new BgimageUserbgs.Input();
        input.setSeq(seq);
        input.setType(1);
        request.callApi("bgimage/userbgs", input, BgimageUserbgs.class);
    }
    
    private void saveBackground(String path){
        SignedRequest<UserSetpreference> request = new BgPreferenceCallback(this, this);
        UserSetpreference.Input input = new UserSetpreference.Input();
        input.setBgimg(path);
        request.callApi("user/setpreference", input, UserSetpreference.class, getString(R.string.sending));
    }
    
    private void uploadFiles(String[] paths, int[] types, int[] voiceTimes) {

        // names is handed to UploadFilesCallback before it is filled. The callback shares the
        // array, so it sees the file0, file1, ... names assigned in the loop.
        String[] names = new String[paths.length];
        SignedRequest<FileUpload> request = new UploadFilesCallback(this, this, names);
        Map<String, Integer> typeMap = new HashMap<>();
        Map<String, Object> extraMap = null;
        if (voiceTimes != null) {
            extraMap = new HashMap<>();
        }
        FileUpload.Input input = new FileUpload.Input();
        // paths, types and a non-null voiceTimes are indexed together, so types and voiceTimes
        // must be at least as long as paths. For example, two paths with types {1,2} produce a
        // type map of file0→1 and file1→2.
        for (int position = 0; position < paths.length; position++) {
            names[position] = "file" + position;
            input.addFile(names[position], paths[position]);
            typeMap.put(names[position], types[position]);
            // only voice files carry a duration
            if (extraMap != null && voiceTimes[position] > 0) {
                Map<String, Integer> extra = new HashMap<>();
                extra.put("voicetime", voiceTimes[position]);
                extraMap.put(names[position], extra);
            }
        }
        // The type and extra maps are sent as JSON strings keyed by the same file field names used
        // in addFile.
        com.google.gson.Gson json = new com.google.gson.Gson();
        input.setType(json.toJson(typeMap));
        if (extraMap != null) {
            input.setExtra(json.toJson(extraMap));
        }
        input.setWithtag(0);
        input.setWithparam(1);
        input.setWithfullurl(1);
        request.callApi("file/upload", input, FileUpload.class, getString(R.string.sending));
    }
}
