/*
 * Lists a game's photos a page at a time through game/photo, using seq 0 for the first page and
 * the adapter's timestamp for later pages. PhotosRequest gets this activity and the seq for each
 * call. When a photo viewer returns for request 22, the returned URL list replaces the photos of
 * the matching entry in place.
 */
package com.zenvivel.strong.ui.commentstar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.android.lib.widget.list.LoadMoreListener;
import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.GamePhoto;
import com.zenvivel.strong.ui.square.PhotoViewActivity;
import com.zenvivel.strong.widget.list.HDListFragment;

import java.util.ArrayList;

public class GamePhotosActivity extends BaseActivity
        implements LoadMoreListener, RefreshListener {

    /**
     * Stays -1 when there is no intent or extra, and is sent unchanged in every request.
     */
    int gameId = -1;

    String gameIcon = null;

    GamePhotoAdapter adapter;

    boolean isMaster;

    HDListFragment listFragment;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("游戏图片");

        Intent passedIntent = getIntent();
        if (passedIntent != null) {
            gameId = passedIntent.getIntExtra("gameid", -1);
            gameIcon = passedIntent.getStringExtra("gameicon");
            isMaster = passedIntent.getBooleanExtra("ismaster", false);
        }

        HDListFragment fragment = (HDListFragment) findFragment("list_fragment");
        fragment.getListView().setSelector(new ColorDrawable(0));
        fragment.getListView().setDivider(null);
        adapter = new GamePhotoAdapter(this, this);
        fragment.setListAdapter(adapter);
        fragment.setOnRefreshListener(this);
        fragment.setListShown(false);
        listFragment = fragment;

        loadPhotos(0);
    }

    @Override
    public void onLoadMore() {
        loadPhotos(adapter.getTimeStamp());
    }

    @Override
    public void onRefresh() {
        loadPhotos(0);
    }

    @Override
    protected void onActivityResultImpl(int requestCode, int result, Intent data){
        super.onActivityResultImpl(requestCode,result,data);
        // Needs request code 22, success and a non-null intent. A missing or 0 id leaves the list
        // untouched.
        if(requestCode==22&&result==Activity.RESULT_OK&&data!=null){
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoViewActivity.EXTRA_PHOTO_URL_LIST);
            int resid = data.getIntExtra(PhotoViewActivity.EXTRA_GAME_PHOTOS_ID, 0);
            if(resid!=0){
                int count=adapter.getCount();
                // Linear scan by id. Only the first entry with that id is updated, and the list
                // redraws only on a match. If the result lacks the URL list extra, that entry's
                // photos are set to null.
                for(int i=0;i<count;i++){
                    GamePhoto.GamePhotoDataPhotosItem gamePhoto = adapter.getItem(i);
                    if(gamePhoto.getId_()==resid) {
                        gamePhoto.setPhotos(photos);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * All three load paths end here; the request carries only the game id and seq.
     */
    private void loadPhotos(long seq) {
        SignedRequest<GamePhoto> req = new PhotosRequest(this, this, seq);
        GamePhoto.Input input = new GamePhoto.Input();
        input.setGameid(gameId);
        input.setSeq(seq);
        req.callApi("game/photo", input, GamePhoto.class);
    }
}
