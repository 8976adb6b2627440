/*
 * Handles the "post/list" response for GameBoardShowFragment and writes the parsed header, paging
 * fields and posts back into its views and adapter. Both onSuccess overloads cast the result to
 * PostList and go through handleResult, which runs the SignedRequest success handling first. When
 * append is true, which is how the fragment marks a refresh, the old posts are cleared before the
 * new page is added.
 */
package com.zenvivel.strong.ui.board.game;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.android.lib.api.ApiResponse;
import com.android.lib.image.ImageRequestBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PostList;
import com.zenvivel.strong.model.manual.PostListDataHeader;

import java.util.ArrayList;

class PostListCallback2 extends SignedRequest {

	final GameBoardShowFragment owner;
	final boolean append;
    PostListCallback2(GameBoardShowFragment owner, Fragment f, boolean append) {
        super(f);
        this.owner = owner; 
        this.append = append;
    }

    @Override
    public void onSuccess(ApiResponse response) {
    	handleResult((PostList)response);
    }
    
    @Override
    public void onSuccess(Object obj) {
    	handleResult((PostList)obj);
    }
    
    public void handleResult(PostList res) {
        super.onSuccess(res);
        PostList.PostListData resData = res.getData();
        com.google.gson.Gson parser = new com.google.gson.Gson();
        
        // The header comes as a JSON string parsed with Gson; the next lines dereference it.
        owner.header = parser.fromJson(resData.getHeader(), PostListDataHeader.class);
        owner.gridView.setHeaderData(owner.header);
        ImageRequestBuilder builder = new ImageRequestBuilder(owner.adapter.getImageLoader());
        builder.setUrl(owner.header.getDocimg()).loadInto((ImageView) owner.gridView.getHeaderView());
        // The header view's tag holds the document URL, and the fragment's onClick reads the same
        // URL from owner.header.
        owner.gridView.getHeaderView().setTag(owner.header.getDocurl());
        
        owner.adapter.seq = resData.getSeq();
		owner.adapter.page = resData.getPage();
		owner.adapter.lastPage = resData.getLastpage();
		ArrayList<PostList.PostListDataPostsItem> posts = resData.getPosts();
		
		// Clearing happens only after the header and paging fields are updated, and right before
		// the new posts are added, so the grid is never left empty between the two steps.
		if (append && owner.adapter.posts.size() > 0) {
			owner.adapter.clearPosts();
		}
		
        // A lastPage of 1 allows only pull-down refresh; any other value also enables pull-up to
        // load the next page.
        if (owner.adapter.lastPage != 1) {
			owner.listView.setMode(Mode.BOTH);
		} else {
			owner.listView.setMode(Mode.PULL_FROM_START);
		}
        
		owner.adapter.addPosts(posts);
		// Ends the pull-to-refresh indicator started by the pull that triggered this request.
		owner.listView.onRefreshComplete();
    }
}
