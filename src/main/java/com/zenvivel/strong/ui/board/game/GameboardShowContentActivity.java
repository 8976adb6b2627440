/*
 * Displays one game-board post with its comment thread and lets the user comment, reply, and pick
 * a mood. onAfterCreate builds the list header, footer, comment adapter, mood selector and comment
 * input, then requests the post. When the post arrives, onPostViewLoaded fills the header and
 * footer and only then requests the first page of comments. The chat tool fragment reports sends
 * through onPanelOpened (text, optionally with a picture) and onPanelClosed (voice). A comment
 * tapped in the list becomes the receiver of the following one until a comment is created. A mood
 * choice updates the header at once and is sent with "board/like", while a comment like only
 * updates the matching comment item.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.model.BoardGem;
import com.zenvivel.strong.model.BoardLike;
import com.zenvivel.strong.model.BoardTop;
import com.zenvivel.strong.model.CommentCreate;
import com.zenvivel.strong.model.CommentList;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PostDelete;
import com.zenvivel.strong.model.PostView;
import com.zenvivel.strong.ui.board.chat.ChatPanelListener;
import com.zenvivel.strong.ui.board.chat.ChatStyle;
import com.zenvivel.strong.ui.board.chat.ChatToolFragment;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDLikeView;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;
import com.zenvivel.strong.widget.OnLikeStateListener;

public class GameboardShowContentActivity extends LoadState implements View.OnTouchListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		PullToRefreshBase.OnRefreshListener2<HDListView>, ChatPanelListener,
		OnMoodSelectedListener, OnLikeStateListener {

	// for header
	private GameboardHeader header;
	TotalCellHolder footer;
	private ChatToolFragment commentInput;
	/**
	 * Mood picker overlay, opened from the header mood button and hidden by any touch on the list.
	 */
	private MoodSelectorView extendFragment;
	/**
	 * Sender of the loaded post, which onLikeStateChanged compares with the current user.
	 */
	private int authorAccountId;

	HDListFragment listFragment;
	ItemBase<Common.CommentContent> commentAdapter;

	/**
	 * Resid of a comment, compared in onPostDeleted against the loaded comments and cleared once a
	 * row is removed.
	 */
	String selectedResid;
	/**
	 * Taken from the "args_type" extra, 0 when absent, and used only to configure the footer.
	 */
	int contentType = 0;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_gameboard_comment);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		Intent intent = getIntent();
		if (intent != null) {
			contentType = intent.getIntExtra("args_type", 0);
		}
		// setupViews must run before loadPost, because onPostViewLoaded writes into the header and
		// footer created there.
		setupViews();
		loadPost(resId);
	}

	private void setupViews() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("游戏秀");

		// The selector is added over the whole android.R.id.content area, so its bubble can cover
		// the list.
		extendFragment = (MoodSelectorView)addFragment(this, MoodSelectorView.class.getName(), null, "tag_extend_item", android.R.id.content);
		extendFragment.setOnMoodSelectedListener(this);

		header = new GameboardHeader(this, this);
		header.setAnswerMode(1);
		header.moodView.setOnClickListener(this);
		header.moodTotalView.setOnClickListener(this);
		header.fromView.setOnClickListener(this);

		footer = new TotalCellHolder(this, this);
		footer.setContentType(contentType);
		footer.setTotalHidden(true);

		commentAdapter = new CommentListAdapter3(this, this);

		listFragment = (HDListFragment)getSupportFragmentManager().findFragmentByTag("tag_list_fragment");
		listFragment.getListView().setDivider(null);
		listFragment.getListView().setOnEmptyViewListener(null);
		listFragment.getListView().setOnItemClickListener(this);
		listFragment.getListView().setOnItemLongClickListener(this);
		listFragment.getListView().setOnTouchListener(this);
		// Header and footer are added as non-selectable list rows, and only pull-from-start
		// refresh is enabled below.
		listFragment.getListView().addHeaderView(header.headerView, null, false);
		listFragment.getListView().addFooterView(footer.rootView, null, false);
		listFragment.getRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.getRefreshView().getHeaderLoadingView().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		listFragment.setAdapter(commentAdapter);
		listFragment.setListShown(false);

		Bundle args = new Bundle();
		// The comment bar style is passed as the ordinal of ChatStyle.SIMPLE under "bar_type".
		args.putInt("bar_type", ChatStyle.SIMPLE.ordinal());
		commentInput = (ChatToolFragment)addFragment(this, ChatToolFragment.class.getName(), args, "tag_comment_fragment", R.id.help_content_bottom_view);
		commentInput.setSendListener(this);

	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A press on the list closes any open input panels.
			commentInput.hideAllPanels();
		}
		// The selector is hidden on every touch event, not just ACTION_DOWN. Returning false lets
		// the list still scroll and handle clicks.
		extendFragment.setShownAnimated(false, false);
		return false;
	}

	@Override
	protected void onDestroy() {
		// The list and comment fragments are removed before super.onDestroy runs.
		removeFragment("tag_list_fragment");
		removeFragment("tag_comment_fragment");
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = parent.getAdapter().getItem(position);
		if (obj instanceof Common.Content) {
			Common.Content item = (Common.Content) obj;
			// Tapping a comment makes its sender the reply target, whose account id onPanelOpened
			// and onPanelClosed send as the receiver.
			commentInput.setAvatar(item.getSender());
		}
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Object obj = parent.getAdapter().getItem(position);
		if (obj instanceof Common.Content) {
			final Common.Content item = (Common.Content) obj;
			
			// The single menu entry is a delete or a report, depending on isMaster.
			// ConfirmDeleteListener acts on the chosen comment.
			new AlertDialog.Builder(this).setItems(
					new CharSequence[] { (isMaster ? "删除" : "举报") }, new ConfirmDeleteListener(
							this, item)).setTitle("游戏秀").create().show();

		}
		// Always consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	protected void onPostViewLoaded(PostView postView) {
		// Header
		super.onPostViewLoaded(postView);
		PostView.PostViewData data = postView.getData();
		// The portrait address comes from CommonUtils.formatCountWithUnit applied to the sender's
		// account id, atype and v. The like avatars below are built the same way.
		header.portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(
				data.getSender().getAccountid(), data.getSender().getAtype(),
				data.getSender().getV()), data.getSender().getAccountid());

		header.nicknameView.setNickname(data.getSender().getNickname());
		header.nicknameView.setLevel(data.getSender().getLevel());
		header.nicknameView.setBanVisible(data.getSender().getIsmaster() == 0 ? false : true);
		header.nicknameView.setBangVisible(data.getSender().getIsgoodhelper() == 0 ? false : true);

		header.timeView.setText(CommonUtils.formatTimeString(data.getCreatedtime()));
		header.titleView.setText(data.getTitle());

		header.setAnswerCount(data.getCountcomments());
		header.setContent(data.getBody().getHtml());
		header.setBubble(data.getBody().getVoice());
		header.fromView.setText(gameName);

		// Bits of the post flag select the tags: hasFlag8 for the top tag and hasFlag2 for the
		// good tag.
		header.tagView.setTopVisible(BitFlags.hasFlag8(data.getFlag()));
		header.tagView.setGoodVisible(BitFlags.hasFlag2(data.getFlag()));

		authorAccountId = data.getSender().getAccountid();

		// Clearing first keeps a reloaded post from stacking its likes on top of earlier ones.
		header.resetLikes();
		header.setMoodIcon(data.getIsliked());
		for (int i = 0; i < data.getLikes().size(); i++) {
			Common.ContentLikesItem item = data.getLikes().get(i);
			header.addLike(
					CommonUtils.formatCountWithUnit(item.getAccountid(),
							item.getAtype(), item.getV()), item.getAccountid(),
					item.getMood());
		}
		
		footer.setCount(data.getCountcomments());
		// The first comment page, with seq 0, is requested only now, after the header and footer
		// are filled.
		loadComments(resId, 0);
	}

	@Override
	protected void onForbidChanged(boolean bVisible) {
		super.onForbidChanged(bVisible);
		if (bVisible) {
			hideFragment("tag_comment_fragment");
		} else {
			showFragment("tag_comment_fragment");
		}
	}

	@Override
	protected void onTopChanged(BoardTop result, boolean bSuccess) {
		super.onTopChanged(result, bSuccess);
		header.tagView.setTopVisible(bSuccess);
	}
	
	@Override
	protected void onGemChanged(BoardGem result, boolean bSuccess) {
		super.onGemChanged(result, bSuccess);
		header.tagView.setGoodVisible(bSuccess);
	}
	

	@Override
	protected void onPostDeleted(PostDelete result, boolean bSuccess) {
		super.onPostDeleted(result, bSuccess);
		if (bSuccess)
			return;

		if (!TextUtils.isEmpty(selectedResid)) {
			if (null == commentAdapter) {
				return;
			}

			// Removes at most one row, the first whose resid matches, then refreshes the list and
			// clears selectedResid.
			for (int index = 0; index < commentAdapter.getCount(); index++) {
				Common.Content content = commentAdapter.getItem(index);
				if (selectedResid.equals(content.getResid())) {
					commentAdapter.removeAt(index);
					listFragment.getListView().finishAll();
					selectedResid = null;
					break;
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	protected void onCommentCreated(CommentCreate result) {
		super.onCommentCreated(result);

		Common.CommentContent content = result.getData();
		// the new comment is only shown right away while the first page is loaded
		if (commentAdapter.getCurrentIndex() == 1) {
			commentAdapter.addItem(content);
			listFragment.getListView().finishAll();
		}

		Toast.makeText(GameboardShowContentActivity.this, "您的评论发布成功，差点抢了作者的风头！", Toast.LENGTH_SHORT).show();
		// The input is fully reset, including the reply avatar, so the next comment does not go to
		// the same receiver.
		commentInput.clearInput();
		commentInput.resetSendState();
		commentInput.hideAllPanels();
		commentInput.clearAvatar();

		// Both counters grow even when the new comment is not inserted into the list.
		header.incrementAnswerCount();
		
		footer.incrementCount();

		CommonUtils.hideKeyboard(GameboardShowContentActivity.this);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		// seq 0 reloads the comments from the start.
		loadComments(resId, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
		// The timestamp the adapter stored is sent as seq for the next page.
		loadComments(resId, commentAdapter.getTimeStamp());
	}

	@Override
	public void onPanelOpened(ChatToolFragment toolFragment) {
		String content = toolFragment.getInputText();
		String picPath = toolFragment.getPicPath();
		int receiver = 0;
		if (toolFragment.getAvatar() != null) {
			receiver = toolFragment.getAvatar().getAccountid();
		}
		// Text is required, and without it nothing is sent, even with a picture attached. With a
		// picture, the upload carries the text and media type 1. Otherwise createComment is called
		// with an empty string as its third argument.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "请输入文字！", Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(picPath)) {
			String[] medias = new String[] { picPath };
			int[] types = new int[] { 1 };
			uploadFiles(medias, types, null, content, receiver);
		} else {
			createComment(resId, content, "", receiver);
		}
	}

	@Override
	public void onPanelClosed(ChatToolFragment toolFragment) {
		String picPath = toolFragment.getVoicePath();
		int receiver = 0;
		if (toolFragment.getAvatar() != null) {
			receiver = toolFragment.getAvatar().getAccountid();
		}
		// A voice note is uploaded as media type 2 with empty text and its duration in sizes.
		// resetVoice is called after uploadFiles returns.
		if (!TextUtils.isEmpty(picPath)) {
			String[] medias = new String[] { picPath };
			int[] types = new int[] { 2 };
			int[] sizes = new int[] {toolFragment.getVoiceDuration()};
			uploadFiles(medias, types, sizes, "", receiver);
			toolFragment.resetVoice();
		} else {
			Toast.makeText(this, "录音文件不能为空！", Toast.LENGTH_SHORT).show();
		}
	}

	public void onLikeStateChanged(HDLikeView likeView, boolean liked) {
		for (int i = 0; i < commentAdapter.getCount(); i++) {
			Common.Content commentItem = (Common.Content) commentAdapter.getItem(i);
			// Only the first comment whose resid matches the like view is updated.
			// BitFlags.withFlag1 applies liked to its flag, and the count moves by one: a count of
			// 3 becomes 4 on a like and 2 on an unlike.
			if (likeView.getResid().equals(commentItem.getResid())) {

				commentItem.setFlag(BitFlags.withFlag1(commentItem.getFlag(), liked));
				commentItem.setCountlikes(liked ? commentItem.getCountlikes() + 1 : commentItem.getCountlikes() - 1);
				
				// When the current user is the post's author, the comment also gets enableFlag4
				// and the like view switches to type 1.
				if(liked && UserSession.getInstance().isCurrentUser(authorAccountId)) {
					commentItem.setFlag(BitFlags.enableFlag4(commentItem.getFlag()));
					likeView.setType(1);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.content_header_mood_total_view:
			// 喜欢
			Intent intent = new Intent(this, GameboardLikeActivity.class);
			intent.putExtra("args_resid", resId);
			startActivity(intent);
			break;
		case R.id.content_header_mood_view:
			// 弹出激活
			if (extendFragment.isShown()) {
				extendFragment.setShownAnimated(false, true);
			} else {
				// Places the mood bubble relative to the tapped button. Example: a visible frame
				// with top 50 and height 1000, an action bar of 100, and a button with top 400 and
				// height 60 give a bubble top of 400 - 50 - 100 = 250 and bottomSpace of 1000 -
				// (460 - 50) = 590.
				int actionbarHeight = getSupportActionBar().getHeight();
				Rect outRect = new Rect();
				View containerView = findViewById(R.id.activity_main_layout);
				containerView.getWindowVisibleDisplayFrame(outRect);
				int containerHeight = outRect.height();
				int offsetY = outRect.top;
				// outRect is reused, so the frame height and top are read before it is overwritten
				// with the button's global rect.
				v.getGlobalVisibleRect(outRect);
				int bottomSpace = containerHeight - (outRect.top + outRect.height() - offsetY);
				extendFragment.setTopOffset(0);
				extendFragment.setMoodType(1);
				extendFragment.setSideMargin(CommonUtils.dpToPx(10, this));
				extendFragment.layoutBubble(outRect.top - offsetY - actionbarHeight, outRect.height(), bottomSpace);
				extendFragment.setShownAnimated(true, true);
			}
			
			break;
		}
	}

	public void onMoodSelected(MoodSelectorView extendView, int moodIndex) {
		extendView.setShownAnimated(false, true);
		// The header shows the new like and mood at once, before sendLike gets any reply.
		header.insertLike(UserSession.getInstance().getSessionToken(),
				UserSession.getInstance().getUserId(), (int) moodIndex);
		header.setMoodIcon(moodIndex);

		sendLike(resId, moodIndex);

		// The chosen mood is handed back to the calling screen under "result_mood".
		setResult(RESULT_OK, buildResult("result_mood", moodIndex));
	}

	private void loadComments(String resid, long seq) {
		CommentListCallback2 cbk = new CommentListCallback2(this, this);
		// The adapter keeps the seq of the page being requested, and onPullUpToRefresh reads it
		// back.
		commentAdapter.setTimeStamp(seq);
		CommentList.Input input = new CommentList.Input();
		input.setResid(resid);
		input.setSeq(seq);
		cbk.callApi("comment/list", input, CommentList.class);
	}

	private void sendLike(String resid, int moodIndex) {
		ContentLikeCallback cbk = new ContentLikeCallback(this, this);
		BoardLike.Input input = new BoardLike.Input();
		input.setResid(resid);
		input.setMood(moodIndex);
		cbk.callApi("board/like", input, BoardLike.class);
	}
}
