/*
 * Shows photos one per page in a ViewPager, with a comment bar under them. The photos come from a
 * list passed in as JSON or, when that JSON yields nothing, from a single photo id fetched through
 * the "photo/view" call. The position field is the shared cursor: page changes update it, and the
 * comment, voice, delete, like and comment-count handlers all act on photoListData.photos at that
 * index. Reaching the last page while lastpage is 0 asks "photo/list" for more using the list's
 * seq. The like, voice and comment-count callbacks set photoChanged, and finish then hands the
 * edited list back as JSON with RESULT_OK.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.PhotoComment;
import com.zenvivel.strong.model.PhotoList;
import com.zenvivel.strong.model.PhotoRemove;
import com.zenvivel.strong.model.PhotoView;
import com.zenvivel.strong.ui.board.chat.ChatPanelListener;
import com.zenvivel.strong.ui.board.chat.ChatStyle;
import com.zenvivel.strong.ui.board.chat.ChatToolFragment;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDBubbleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述:照片详细界面, 可以用于浏览详情. 也可以用于单独显示照片,用于单独显示时, 不需要捆绑照片列表,但是必须同时传入照片id.
 */
public class PhotoDetailsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnTouchListener,
		ChatPanelListener, PhotoItemListener {
	ViewPager viewPager;
	/**
	 * Index into photoListData.photos of the page being shown; every request and counter update
	 * reads it, so it must match the pager's current item.
	 */
	int position;
	int accountId;
	String nickname;
	String avatar;
	/**
	 * Must be non-null before setupPhotoPager, sendComment, deletePhoto or any page or count
	 * callback runs, since each of them indexes its photos.
	 */
	PhotoList.PhotoListData photoListData;

	private String photoData;
	private int photoId;
	/**
	 * Returned from finish and saved state under args_photo_del_quantity.
	 */
	int deletedCount;
	/**
	 * Only when this is true does finish set a result for the caller.
	 */
	boolean photoChanged = false;

	ChatToolFragment commentFragment;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_photo_detail);
	}

	/**
	 * The "photo_comment" preferences are cleared in both finish and onDestroy, so what they hold
	 * lasts only while this screen is open.
	 */
	SharedPreferences prefs = null;

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		// 读取传过来的参数
		Intent intent = getIntent();
		// With no intent, every argument keeps its default: position 0, ids 0, strings null.
		if (intent != null) {
			photoData = intent.getStringExtra("args_photo_data");
			position = intent.getIntExtra("args_position", 0);
			accountId = intent.getIntExtra("args_accountid", 0);
			nickname = intent.getStringExtra("args_nickname");
			avatar = intent.getStringExtra("args_avatar");
			photoId = intent.getIntExtra("args_photo_id", 0);
		}

		prefs = getSharedPreferences("photo_comment", Context.MODE_PRIVATE);

		// 初始化视图
		viewPager = (ViewPager) findViewById(R.id.photo_viewpager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnTouchListener(this);
		// 标题
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		com.google.gson.Gson parser = new com.google.gson.Gson();
		// Gson returns null for a null or empty string, which is how a launch carrying only
		// args_photo_id is told apart from a list launch.
		photoListData = parser.fromJson(photoData, PhotoList.PhotoListData.class);
		// Single-photo path: the title is fixed at 1 / 1 and PhotoDetailsCallback receives the
		// photo/view result; the pager and comment bar are not built here.
		if (photoListData == null) {
			getSupportActionBar().setTitle("1 / 1");
			SignedRequest<PhotoView> request = new PhotoDetailsCallback(this, this);
			PhotoView.Input i = new PhotoView.Input();
			i.setId_(photoId);
			request.callApi("photo/view", i, PhotoView.class);
		} else {
			setupCommentFragment();
		}
	}

	/**
	 * A field initializer, so it runs during construction, before onAfterCreate; every later
	 * setupPhotoPager call reuses this one adapter.
	 */
	final android.support.v4.view.PagerAdapter pagerAdapter = new PhotoDetailsPagerAdapter(this, getSupportFragmentManager());

	/**
	 * Hides the spinner, builds the pager, then adds a plain-style ChatToolFragment into
	 * photo_item_bottom_view with this activity as its send listener, so onPanelOpened and
	 * onPanelClosed here receive the typed text and recorded voice.
	 */
	final void setupCommentFragment() {
		findViewById(R.id.photo_progress_bar).setVisibility(View.GONE);
		setupPhotoPager();
		Bundle bundle = new Bundle();
		bundle.putInt("bar_type", ChatStyle.PLAIN.ordinal());
		commentFragment = (ChatToolFragment) addFragment(
				this, ChatToolFragment.class.getName(), bundle,
				"tag_comment_fragment", R.id.photo_item_bottom_view);
		commentFragment.setSendListener(this);
	}

	final void setupPhotoPager() {
		// Clamps a position past the end: position 5 with 3 photos becomes 0, and the title reads
		// "1 / 3".
		if (position > photoListData.photos.size() - 1) {
			position = 0;
		}
		getSupportActionBar().setTitle(
				(position + 1) + " / " + photoListData.photos.size());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		viewPager.getAdapter().notifyDataSetChanged();
	}

	/**
	 * Pull-down sends seq 0 for the first page; otherwise the stored seq continues after the
	 * photos already held.
	 */
	private void loadPhotos(boolean isPullDown) {
		SignedRequest<PhotoList> request = new PhotoListCallback(this, this);
		PhotoList.Input i = new PhotoList.Input();
		i.setAccountid(accountId);
		i.setSeq(isPullDown ? 0L : photoListData.seq);
		request.callApi("photo/list", i, PhotoList.class);
	}

	@Override
	public void onPanelOpened(ChatToolFragment fragment) {
		String text = fragment.getInputText();
		// Text comments arrive through onPanelOpened; empty input only shows a toast and sends
		// nothing.
		if (TextUtils.isEmpty(text)) {
			CommonUtils.showToast(this, "请输入文字");
		} else {
			CommonUtils.hideKeyboard(this);
			sendComment(text, "");
		}
	}

	/**
	 * Targets the photo at position. Text and voice are each set only when non-empty, so a text
	 * comment passes "" as voicePath. The result goes to PhotoCommentCallback while a "sending"
	 * progress message shows.
	 */
	final void sendComment(String text, String voicePath) {
		SignedRequest<PhotoComment> request = new PhotoCommentCallback(this, this);
		PhotoComment.Input i = new PhotoComment.Input();
		i.setId_(photoListData.photos.get(position).id_);
		if (!TextUtils.isEmpty(text)) {
			i.setComment(text);
		}
		if (!TextUtils.isEmpty(voicePath)) {
			i.setVoice(voicePath);
		}

		request.callApi("photo/comment", i,
				PhotoComment.class,
				getResources().getString(R.string.sending));
	}

	/**
	 * Uploads files under the keys file0, file1 and so on. The type map, and when lengths is given
	 * a per-key voicetime extra, are sent as JSON strings; a length of 0 or less gets no extra.
	 * types, and lengths when non-null, must be at least as long as path. Example: one voice file
	 * of length 7 sends type {"file0":2} and extra {"file0":{"voicetime":7}}.
	 */
	private void uploadFiles(String[] path, int[] types, int[] lengths) {

		SignedRequest<FileUpload> request = new PhotoUploadCallback2(this, this);
		Map<String, Integer> typeMap = new HashMap<String, Integer>();
		Map<String, Map<String, Integer>> lenMap = null;
		if (lengths != null) {
			lenMap = new HashMap<String, Map<String, Integer>>();
		}

		FileUpload.Input i = new FileUpload.Input();
		if (path != null) {
			for (int c = 0; c < path.length; c++) {
				String key = "file" + c;
				i.addFile(key, path[c]);
				typeMap.put(key, types[c]);
				if (lenMap != null && lengths[c] > 0) {
					Map<String, Integer> value = new HashMap<String, Integer>();
					value.put("voicetime", lengths[c]);
					lenMap.put(key, value);
				}
			}
		}
		com.google.gson.Gson parser = new com.google.gson.Gson();
		i.setType(parser.toJson(typeMap));
		if (lenMap != null) {
			i.setExtra(parser.toJson(lenMap));
		}
		i.setWithfullurl(1);
		i.setWithtag(0);
		i.setWithparam(1);
		request.callApi("file/upload", i,
				FileUpload.class,
				getResources().getString(R.string.sending));
	}

	@Override
	public void onPanelClosed(ChatToolFragment fragment) {
		// Voice comments arrive through onPanelClosed: the recording is uploaded as type 2 with
		// its duration, then fragment.stopVoice is called. A missing path only shows a toast.
		String voicePath = fragment.getVoicePath();
		if (!TextUtils.isEmpty(voicePath)) {
			int length = fragment.getVoiceDuration();
			String[] paths = {voicePath};
			int[] types = {2};
			int[] lengths = {length};
			uploadFiles(paths, types, lengths);
			fragment.stopVoice();
		} else {
			CommonUtils.showToast(this, "录音文件不能为空！");
		}
	}

	@Override
	public void onDestroy() {
		if (prefs != null) {
			prefs.edit().clear().commit();
		}
		removeFragment("tag_comment_fragment");
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN closes the comment panels; returning false lets the ViewPager still
		// handle the swipe.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (commentFragment != null) commentFragment.hideAllPanels();
		}
		return false;
	}

	@Override
	public void onListTouched() {
		// Relies on commentFragment having been created by setupCommentFragment.
		commentFragment.hideAllPanels();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The title is 1-based: page index 2 of 10 photos shows "3 / 10".
		getSupportActionBar().setTitle(
				(position + 1) + " / " + photoListData.photos.size());
		this.position = position;
		if (position == photoListData.photos.size() - 1
				&& photoListData.lastpage == 0) {
			// 到了最后了, 并且还是未加载过
			loadPhotos(false);
		}
		HDBubbleView.stopAll();
	}

	@Override
	public void deletePhoto() {
		// Removes the photo at the current position; PhotoRemoveCallback gets the result while a
		// "deleting" message shows.
		SignedRequest<PhotoRemove> request = new PhotoRemoveCallback(this, this);
		PhotoRemove.Input i = new PhotoRemove.Input();
		i.setId_(photoListData.photos.get(position).id_);
		request.callApi("photo/remove", i, PhotoRemove.class, "删除中...");
	}

	@Override
	public void finish() {
		// 照片信息有修改过
		Intent intent = new Intent();
		// The list and deletion count are sent back only when photoChanged is set; otherwise
		// setResult is not called here.
		if (photoChanged) {
			intent.putExtra("args_photo_data", new com.google.gson.Gson().toJson(photoListData));
			intent.putExtra("args_photo_del_quantity", deletedCount);
			setResult(RESULT_OK, intent);
		}
		if (prefs != null) {
			prefs.edit().clear().commit();
		}
		super.finish();
	}

	@Override
	public void onLikeChanged(boolean liked) {
		photoChanged = true;
		// The like flag and count change locally together: 4 likes become 5 on like and 3 on
		// unlike.
		photoListData.getPhotos().get(position).setIsliked(liked ? 1 : 0);
		int likeCount = photoListData.photos.get(position).countlikes;
		photoListData.photos.get(position).setCountlikes(liked ? likeCount + 1 : likeCount - 1);
	}

	@Override
	public void onVoiceChanged(String path) {
		photoChanged = true;
		photoListData.getPhotos().get(position).setVoice(path);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("args_position", position);
		// Saved under the same keys the intent uses, so onRestoreInstanceState reads them the same
		// way.
		outState.putString("args_photo_data", new com.google.gson.Gson().toJson(photoListData));
		outState.putInt("args_accountid", accountId);
		outState.putString("args_nickname", nickname);
		outState.putString("args_avatar", avatar);
		outState.putInt("args_photo_del_quantity", deletedCount);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// 保存的数据优先考虑使用
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("args_position", 0);
			photoData = savedInstanceState.getString("args_photo_data");
			accountId = savedInstanceState.getInt("args_accountid", 0);
			nickname = savedInstanceState.getString("args_nickname");
			avatar = savedInstanceState.getString("args_avatar");
			deletedCount = savedInstanceState.getInt("args_photo_del_quantity", 0);
			PhotoList.PhotoListData restored = new com.google.gson.Gson().fromJson(photoData, PhotoList.PhotoListData.class);
			// The saved list replaces the current one only when one is already held, so in the
			// single-photo path, where photoListData is still null here, it is not applied.
			if (restored != null && photoListData != null) {
				photoListData = restored;
				setupPhotoPager();
			}
		}
	}

	@Override
	public void onCommentCountChanged(boolean succ) {
		photoChanged = true;
		int countComment = photoListData.photos.get(position).countcomments;
		// succ adds one comment and otherwise one is taken away, so 2 becomes 3 or 1.
		photoListData.photos.get(position).setCountcomments(succ ? countComment + 1 : countComment - 1);
	}
}
