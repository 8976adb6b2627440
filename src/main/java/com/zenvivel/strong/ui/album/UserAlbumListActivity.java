/*
 * Shows the game albums of the account whose id arrives in the launching intent, loading them page
 * by page from "album/index". A first load or a refresh asks from seq 0, and load-more continues
 * from the adapter's last seq. Each request's callback gets this activity and, where relevant, the
 * seq or the list position. Whether the signed-in user owns the account is worked out once. That
 * flag picks the title, adds the create-album menu entry, and is passed on when an album is
 * opened. Deleting goes through a confirmation dialog whose confirm listener is given the album
 * id.
 */
package com.zenvivel.strong.ui.album;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.MenuItemCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.android.lib.widget.list.LoadMoreListener;
import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.AlbumDelete;
import com.zenvivel.strong.model.AlbumIndex;
import com.zenvivel.strong.model.AlbumOrder;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.widget.CommonDialogBuilder;
import com.zenvivel.strong.widget.list.HDListFragment;

public class UserAlbumListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        LoadMoreListener, RefreshListener {

    HDListFragment listFragment;

    AlbumAdapter adapter;
    /**
     * Read from the "args_accountid" extra, and stays 0 when there is no intent or no extra; every
     * album/index request uses it.
     */
    int accountId;

    /**
     * Set once in onAfterCreate, then read by the options menu and by item clicks.
     */
    boolean isOwner = false;

    /**
     * Holds the dialog returned by the most recent showDeleteDialog call.
     */
    Dialog dialog;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_user_ablum_list);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        if (intent != null) {
            accountId = intent.getIntExtra("args_accountid", 0);
        }
        // Must be set before the title is chosen just below, and before onCreateOptionsMenu reads
        // it.
        isOwner = UserSession.getInstance().isCurrentUser(accountId);
        String title = (isOwner ? "我的游戏专辑" : "Ta的游戏专辑");
        SpannableString spanString = new SpannableString(title);
        // True means the size is in density-independent pixels, so the whole title is drawn at
        // 14dp.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(14, true);
        spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(spanString);

        adapter = new AlbumAdapter(this, this);

        listFragment = (HDListFragment) findFragment("list_fragment");
        listFragment.setOnRefreshListener((RefreshListener) this);
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setSelector(new ColorDrawable(0));
        // The list starts hidden; the first page is requested at the end of this method.
        listFragment.setListShown(false);

        listFragment.getListView().setDivider(null);
        listFragment.getListView().setAdapter(adapter);
        listFragment.getListView().setOnItemClickListener(this);
        listFragment.setListAdapter(adapter);

        // Seq 0 asks for the first page.
        loadAlbums(accountId, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isOwner) {
            // Only the owner gets the create entry, always shown in the action bar.
            MenuItemCompat.setShowAsAction(menu.add(0, R.id.album_create, 0, "创建专辑"), MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.album_create:
            Intent intent = new Intent(this, CreateAlbumActivity.class);
            startActivity(intent);
            break;

        default:
            break;
        }
        // Every id, including create, still reaches the base handler.
        return super.onOptionsItemSelected(item);
    }

    private void loadAlbums(int userId, long seq) {
        // The callback gets the same seq the request carries, so a reply can be matched to a first
        // page or a later one.
        SignedRequest<AlbumIndex> request = new AlbumIndexCallback(this, this, seq);

        AlbumIndex.Input input = new AlbumIndex.Input();
        input.setSeq(seq);
        input.setAccountid(userId);
        request.callApi("album/index", input, AlbumIndex.class);
    }

    private void orderAlbums(int albumId, int sort) {
        SignedRequest<AlbumOrder> request = new AlbumOrderCallback(this, this);

        AlbumOrder.Input input = new AlbumOrder.Input();
        input.setId_(albumId);
        request.callApi("album/order", input, AlbumOrder.class);
    }

    /**
     * The list position goes to the callback along with the id, which alone is sent to the server.
     */
    final void deleteAlbum(int albumId, int position) {

        SignedRequest<AlbumDelete> request = new AlbumDeleteCallback(this, this, position);

        AlbumDelete.Input input = new AlbumDelete.Input();
        input.setId_(albumId);

        request.callApi("album/delete", input, AlbumDelete.class);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // Continues from the seq of the last album the adapter holds.
        loadAlbums(accountId, adapter.getLastSeq());
    }

    @Override
    public void onRefresh() {
        loadAlbums(accountId, 0);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the view's own adapter, and anything that is not a Common.Album is
        // ignored.
        final Object object = parent.getAdapter().getItem(position);

        if (object instanceof Common.Album) {
            Navigator.openAlbum(UserAlbumListActivity.this, ((Common.Album) object).getId_(),
                    ((Common.Album) object).getTitle(), isOwner);
        }
    }

    final void placeholder() {
    }

    final void showDeleteDialog(final int albumId) {
        // The confirm listener gets this activity and the album id; cancel only gets the activity.
        dialog = new CommonDialogBuilder(this).setContentIcon(null, getImageLoader()).setTitleText(getResources().getString(R.string.dialog_title), false)
                .setContentText("删除将清除专辑内容，且不可恢复，是否确认删除？", false).hideContentCheckBox()
                .setPositiveOption("确认", new DeleteConfirmListener(this, albumId))
                .setNegativeOption("取消", new DeleteCancelListener(this))
                .show();
    }
}
