/*
 * Screen for writing a help post on a game board, with title and content fields, a tool fragment
 * for photos, voice and emoticons, and a list of matching existing posts. Tapping a search result
 * opens that post's comment screen with the same game name and id. The action-bar button runs
 * submitPost: photos and a voice clip are first sent through file/upload, and with no attachments
 * createPost is called at once. The submitting flag blocks repeat submissions. Focus and click
 * handlers keep the emoticon panel usable only while the content field has focus.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.PostCreate;
import com.zenvivel.strong.model.PostSearch;
import com.zenvivel.strong.model.PostSearch.PostSearchDataPostsItem;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.SmileyManager;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;
import com.zenvivel.strong.widget.HDPlayView;
import com.zenvivel.strong.widget.IconTextButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameboardPublishActivity extends BaseActivity implements OnClickListener, OnFocusChangeListener,
		OnItemClickListener, Clearable, GameboardStateListener {

	View searchResultView;
	HDListFragment listFragment;
	EditText titleEdit, contentEdit;

	ItemBase<PostSearchDataPostsItem> resultAdapter;
	/**
	 * Resid from the launching intent; when non-empty it is the target of the new post and the
	 * board scope of searches.
	 */
	String resid;
	String pendingText;

	private String gameName;
	private int gameId;

	private HDPlayView bubbleView;
	private PublishToolFragment toolFragment;

	boolean ready = true;
	/**
	 * Set just before an upload or post request starts, so onClick ignores further taps on the
	 * submit button.
	 */
	boolean submitting = false;

	/**
	 * Built at field initialisation with a reference to this activity and attached to the title
	 * field in initViews.
	 */
	private TextWatcher titleWatcher = new GameboardPublishSearchWatcher(GameboardPublishActivity.this);

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_gameboard_publish);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		Intent intent = getIntent();
		if (intent != null) {
			// Without an intent all three stay null or 0, and createPost then falls back to the
			// game id branch with id 0.
			resid = intent.getStringExtra("args_resid");
			gameName = intent.getStringExtra("args_gamename");
			gameId = intent.getIntExtra("args_gameid", 0);
		}
		initViews();
	}

	private void initViews() {
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("向小伙伴们寻求帮助");

		bubbleView = (HDPlayView) findViewById(R.id.publish_bubble_view);
		// The bubble stays hidden until a voice recording finishes in onFinished.
		bubbleView.setType(0);
		bubbleView.setVisibility(View.GONE);

		resultAdapter = new GameboardPublishSearchAdapter(GameboardPublishActivity.this, this);

		titleEdit = (EditText) findViewById(R.id.publish_title_edit);
		titleEdit.setOnFocusChangeListener(this);
		titleEdit.setOnClickListener(this);
		titleEdit.addTextChangedListener(titleWatcher);

		contentEdit = (EditText) findViewById(R.id.publish_content_edit);
		contentEdit.setOnClickListener(this);
		contentEdit.setOnFocusChangeListener(this);

		searchResultView = findViewById(R.id.publish_search_result_view);
		findViewById(R.id.publish_search_result_close_btn).setOnClickListener(this);
		// The layout must already hold a fragment with this tag, because its list view is
		// configured straight away.
		listFragment = (HDListFragment) getSupportFragmentManager().findFragmentByTag("tag_list_fragment");
		ListView lv = listFragment.getListView();
		lv.setDivider(null);
		lv.setBackgroundColor(0xFFFFFFFF);
		lv.setOnItemClickListener(this);
		listFragment.setAdapter(resultAdapter);
		listFragment.setListShown(true);
		// The tool fragment is added into the bottom container. It reports keyboard clearing and
		// voice events back through the two listener interfaces set below.
		toolFragment = (PublishToolFragment) addFragment(GameboardPublishActivity.this, PublishToolFragment.class
				.getName(), null, "publish_tool", R.id.publish_bottom_view);
		toolFragment.setPanelListener((Clearable) this);
		toolFragment.setPublishListener((GameboardStateListener) this);
	}

	@Override
	protected void onDestroy() {
		// Both fragments are removed by tag before the superclass teardown.
		removeFragment("tag_list_fragment");
		removeFragment("publish_tool");
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		IconTextButton okButton = new IconTextButton(GameboardPublishActivity.this);
		okButton.setText("提问");
		okButton.setId(R.id.actionbar_mygame_contribute_ok);
		okButton.setOnClickListener(GameboardPublishActivity.this);
		// The item uses the button as its action view, so taps reach onClick under the same id
		// rather than onOptionsItemSelected.
		MenuItem okItem = menu.add(0, R.id.actionbar_mygame_contribute_ok, 0, "提问");
		MenuItemCompat.setShowAsAction(MenuItemCompat.setActionView(okItem, okButton), MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first dismisses an open search result and only finishes the screen when none is
			// shown. Either way the key is consumed.
			if (searchResultView.getVisibility() == View.VISIBLE) {
				closeSearchResult();
				result = true;
			} else {
				finish();
				result = true;
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Only the search result list is an HDListView. Any other adapter view is the emoticon
		// grid, whose cells carry their emoticon text as the view tag.
		if (parent instanceof HDListView) {
			Object obj = parent.getAdapter().getItem(position);
			if (obj instanceof PostSearchDataPostsItem) {
				PostSearchDataPostsItem item = (PostSearchDataPostsItem) obj;
				Intent intent = new Intent(GameboardPublishActivity.this, GameboardCommentActivity2.class);
				intent.putExtra("args_resid", item.getResid());
				intent.putExtra("args_gamename", gameName);
				intent.putExtra("args_gameid", gameId);
				intent.putExtra("args_from", GameboardCommentActivity2.FROM_DEFAULT);
				startActivity(intent);
			}
		} else {
			/* insert smiley */
			String emoticon = (String) v.getTag();
			if (emoticon != null) {
				// The smiley spans are inserted at the cursor, not appended, so text after the
				// cursor stays in place.
				contentEdit.getText().insert(contentEdit.getSelectionStart(),
						SmileyManager.getInstance().addSmileySpans(emoticon));
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		/**
		 * 规则: 表情框只有在内容输入框响应的情况下，可用
		 */
		toolFragment.hidePanel();
		// Whenever the content field gains or loses focus, emoticon availability follows its
		// focus. The title field only disables emoticons when it gains focus, and its losing focus
		// changes nothing.
		if (v == contentEdit) {
			toolFragment.setEmoticonEnabled(hasFocus);
		} else if (v == titleEdit && hasFocus) {
			toolFragment.setEmoticonEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_mygame_contribute_ok:
			if (!submitting) {
				submitPost();
			}
			break;
		case R.id.publish_title_edit:
		case R.id.publish_content_edit:
			toolFragment.hidePanel();
			break;
		case R.id.publish_search_result_close_btn:
			closeSearchResult();
			break;
		default:
			break;
		}
	}

	@Override
	public void clear() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden using the title field's window token if the input method is
		// active on it, otherwise the content field's.
		View focusView = isInputActive(titleEdit) ? titleEdit : contentEdit;
		imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
	}

	@Override
	public void onPrepared(VoicePublishFragment sender) {
	}

	@Override
	public void onFinished(VoicePublishFragment sender) {
		// An unrecorded finish leaves the bubble as it was. A recording shows its duration and
		// local path in the bubble.
		if (sender.isRecorded()) {
			bubbleView.setDuration(sender.getDuration());
			bubbleView.setUrl(sender.getRecordPath(), true, -1);
			bubbleView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageChanged(VoicePublishFragment sender) {
		if (bubbleView != null) {
			bubbleView.setVisibility(View.GONE);
		}
	}

	private boolean isInputActive(View v) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean active = manager.isActive(v);
		return active;
	}

	final void closeSearchResult() {
		// The adapter is emptied as well as hidden, so stale results do not reappear when the view
		// is shown again.
		resultAdapter.clear();
		searchResultView.setVisibility(View.GONE);
	}

	private void submitPost() {
		if (!validateTitle()) {
			return;
		}
		List<String> files = toolFragment.getPhotoList();
		String voicePath = toolFragment.getVoiceContent();
		int voiceTime = toolFragment.getVoiceCount();
		// Example: two photos plus a voice path gives totalSize 3. Photos fill indices 0 and 1
		// with type 1 and time 0, and the voice goes to index 2 with type 2 and its recorded time.
		int totalSize = files == null ? 0 : files.size();
		if (!TextUtils.isEmpty(voicePath)) {
			totalSize += 1;
		}
		if (totalSize > 0) {
			String[] fullPathFiles = new String[totalSize];
			int[] types = new int[fullPathFiles.length];
			int[] times = new int[fullPathFiles.length];
			if (files != null) {
				// List.toArray fills the given array when it is large enough, and the voice path
				// then overwrites the final slot.
				fullPathFiles = files.toArray(fullPathFiles);
				for (int i = 0; i < files.size(); i++) {
					types[i] = 1;
					times[i] = 0;
				}
			}
			// the voice recording, if any, goes last
			if (!TextUtils.isEmpty(voicePath)) {
				fullPathFiles[fullPathFiles.length - 1] = voicePath;
				types[fullPathFiles.length - 1] = 2;
				times[fullPathFiles.length - 1] = voiceTime;
			}
			submitting = true;
			uploadFiles(fullPathFiles, types, times);
		} else {
			submitting = true;
			// With no attachments the post is created directly with an empty attachment string.
			createPost(resid, titleEdit.getText().toString(), contentEdit.getText().toString(), "");
		}
	}

	private boolean validateTitle() {
		boolean pass = true;
		// Length counts characters, including spaces, so "abc" fails and "abcd" passes. A failing
		// title shows a centred toast and aborts the submission.
		if (titleEdit.getText().toString().length() < 4) {
			pass = false;
			Toast toast = Toast.makeText(GameboardPublishActivity.this, "主题不能为空，最少输入4个字", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		return pass;
	}

	private void uploadFiles(String[] files, int[] types, int[] times) {
		SignedRequest<FileUpload> request = new GameboardPublishUploadCallback(GameboardPublishActivity.this, this);
		Map<String, Integer> jsonType = new HashMap<String, Integer>();
		Map<String, Object> jsonExtra = null;
		// Called from submitPost with times always non-null, so the extra map always exists, even
		// if it stays empty.
		if (times != null) {
			jsonExtra = new HashMap<String, Object>();
		}
		FileUpload.Input input = new FileUpload.Input();
		for (int i = 0; i < files.length; i++) {
			// Keys are file0, file1 and so on, in array order. The type map gets every key, but
			// the extra map only gets keys whose time is above 0. Example: voicetime 12 on file2
			// gives an extra entry of file2 with voicetime 12.
			String key = "file" + i;
			input.addFile(key, files[i]);
			jsonType.put(key, types[i]);
			if (jsonExtra != null && times[i] > 0) {
				Map<String, Object> _extra = new HashMap<String, Object>();
				_extra.put("voicetime", times[i]);
				jsonExtra.put(key, _extra);
			}
		}
		// Type and extra maps are serialised to JSON strings for the upload input.
		Gson jp = new Gson();
		input.setType(jp.toJson(jsonType));
		if (jsonExtra != null) {
			input.setExtra(jp.toJson(jsonExtra));
		}
		input.setWithtag(1);
		input.setWithparam(1);

		request.callApi("file/upload", input, FileUpload.class, getResources().getString(R.string.sending));
	}

	final void createPost(String resid, String title, String content, String attach) {
		SignedRequest<PostCreate> ps = new GameboardPublishPostCallback(GameboardPublishActivity.this, this);
		PostCreate.Input input = new PostCreate.Input();
		// A non-empty resid addresses the post directly. Otherwise the game id and a fixed board
		// id are used.
		if (!TextUtils.isEmpty(resid)) {
			input.setResid(resid);
		} else {
			input.setGameid(gameId);
			input.setBoardid(6);
		}
		input.setTitle(title);
		input.setContent(content);
		input.setAttachment(attach);
		ps.callApi("post/create", input, PostCreate.class, "正在努力发送中……");
	}

	/**
	 * Searches posts matching the query within the given board resid. The callback is handed this
	 * activity.
	 */
	final void searchPosts(String query, String resid) {
		SignedRequest<PostSearch> request = new GameboardPublishSearchCallback(GameboardPublishActivity.this,
				GameboardPublishActivity.this);
		PostSearch.Input input = new PostSearch.Input();
		input.setKey(query);
		input.setBoardresid(resid);
		request.callApi("post/search", input, PostSearch.class);
	}
}
