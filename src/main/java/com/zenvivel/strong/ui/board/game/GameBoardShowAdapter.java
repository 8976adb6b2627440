/*
 * Supplies the cells of the board's staggered post grid. It keeps the loaded posts in a list that
 * PostListCallback2 fills through clearPosts and addPosts. That callback also writes the paging
 * fields seq, page and lastPage; GameBoardShowFragment reads seq back when it asks for the next
 * page. getView reuses cells through a cached holder and fills each one with the post image,
 * sender portrait, nickname, time and comment count. The image proportions come from the image
 * URL's query string, or else from the fragment's widths and heights arrays at the same position.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.PostList;
import com.zenvivel.strong.ui.board.chat.QuickReplyFragment;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;
import com.zenvivel.strong.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class GameBoardShowAdapter extends BaseAdapter {

	/**
	 * Read directly by PostListCallback2, which checks its size before clearing; change it only
	 * through addPosts and clearPosts so the grid is notified.
	 */
	protected List<PostList.PostListDataPostsItem> posts = new ArrayList<PostList.PostListDataPostsItem>();
	private Context context;
	/**
	 * Paging cursor from the last response; loadPosts sends it only when loading the next page,
	 * not on a refresh.
	 */
	public long seq;
	public int page;
	public int lastPage;

	private ImageLoader imageLoader;
	
	final GameBoardShowFragment owner;

	 public GameBoardShowAdapter(GameBoardShowFragment owner, Context context) {
		this.owner = owner;
	    this.context = context;
	    // Images are requested at half the display width, for example 540 px on a 1080 px screen;
	    // the cast requires the context to be a FragmentActivity, which the fragment supplies
	    // through getActivity().
	    imageLoader = new ImageLoader((FragmentActivity) context, Integer.valueOf(R.drawable.com_defaultimg))
	        .setSize(context.getResources().getDisplayMetrics().widthPixels / 2, 0);
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameboardItemHolder hodler;
		CommonUtils.log("staggered pos:" + position + ", viewtype:" + getItemViewType(position));
		
		// Lookups run only when a cell is first inflated; the holder is stored as the view's tag
		// so recycled cells skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.game_board_show_item, null, false);
			hodler = new GameboardItemHolder(owner);
			hodler.view = convertView.findViewById(R.id.show_bg_view);
			hodler.image = (ScaleImageView) convertView.findViewById(R.id.show_item_iv);
			hodler.portrait = (HDPortrait) convertView.findViewById(R.id.avatar);
			hodler.subtitleView = (TextView) convertView.findViewById(R.id.nickname);
			hodler.titleView = (TextView) convertView.findViewById(R.id.time);
			hodler.countView = (TextView) convertView.findViewById(R.id.like_count);
			hodler.iconView = (ImageView) convertView.findViewById(R.id.like_mode);
			convertView.setTag(hodler);
		} else {
			hodler = (GameboardItemHolder) convertView.getTag();
		}

		PostList.PostListDataPostsItem item = (PostList.PostListDataPostsItem) getItem(position);
		CommonUtils.log("staggered pos name:" + item.getSender().getNickname());
		
		// A new listener is set on every bind, so a recycled cell opens the post it now shows, not
		// the one it showed before.
		convertView.setOnClickListener(new ContentClickListener(owner, item.getResid()));

		// the image size comes from the url's w/h parameters when present
		Uri uri = Uri.parse(item.getBody().getHtml());
		String w = uri.getQueryParameter("w");
		String h = uri.getQueryParameter("h");
		
		// For a URL ending in ?w=300&h=450 the image gets a 300:450 ratio; Integer.valueOf throws
		// NumberFormatException if a parameter is not numeric. The fallback arrays are indexed by
		// grid position, so they need an entry for every loaded post.
		if(w != null) {
			hodler.image.ratioWidth = Integer.valueOf(w);
		} else {
			hodler.image.ratioWidth = owner.widths[position];
		}
		if(h != null) {
			hodler.image.ratioHeight = Integer.valueOf(h);
		} else {
			hodler.image.ratioHeight = owner.heights[position];
		}
		
		ImageRequestBuilder builder = new ImageRequestBuilder(imageLoader);
		builder.setUrl(item.getBody().getHtml()).loadInto(hodler.image);
		hodler.portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(item.getSender().getAccountid(), item
				.getSender().getAtype(), item.getSender().getV()), 0);
		hodler.subtitleView.setText(item.getSender().getNickname());
		hodler.titleView.setText(CommonUtils.formatTimeString(item.getCreatedtime()));
		// findIndex returns a drawable id or -1; with -1 the icon becomes INVISIBLE, which keeps
		// its space in the layout.
		int stringId = QuickReplyFragment.findIndex(1, true);
		if (stringId != -1) {
			hodler.iconView.setImageResource(stringId);
		}
		hodler.iconView.setVisibility(stringId != -1 ? View.VISIBLE : View.INVISIBLE);
		// The count shown is the post's comment count; its parent row is GONE when the count is
		// zero or negative.
		int likeCount = item.getCountcomments();
		hodler.countView.setText(String.valueOf(likeCount));
		((View) hodler.countView.getParent()).setVisibility(likeCount <= 0 ? View.GONE : View.VISIBLE);
		return convertView;
	}

	/**
	 * Appends rather than replaces; a refresh calls clearPosts first, in PostListCallback2.
	 */
	public void addPosts(List<PostList.PostListDataPostsItem> postsItems) {
		posts.addAll(postsItems);
		notifyDataSetChanged();
	}

	public void clearPosts() {
		posts.clear();
		notifyDataSetChanged();
	}
	
	public ImageLoader getImageLoader() {
	    return imageLoader;
	}
}
