/*
 * Composes a game show post from a title, content text, photos and an optional voice clip gathered
 * by PublishToolFragment. The publish button calls submit, which validates the input and then
 * either uploads the media through "file/upload" with GameboardPublish2UploadCallback or sends
 * "post/create" directly; both callbacks receive this activity. The submitting flag stops a second
 * submit while a request is pending. The activity also inserts smileys at the cursor, hides the
 * keyboard when the tool panel asks, and shows a voice preview when recording finishes.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.f.AudioHub;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.PostCreate;
import com.zenvivel.strong.util.SmileyManager;
import com.zenvivel.strong.widget.HDPlayView;
import com.zenvivel.strong.widget.IconTextButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameboardPublish2Activity extends BaseActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
		Clearable, GameboardStateListener {

	/* package */EditText titleEdit;
	/* package */EditText contentEdit;
	/* package */PublishToolFragment toolFragment;
	/* package */String resId;
	/* package */int gameId;
	/* package */HDPlayView voicePlayView;

	/* package */TextView countView;
	/* package */SmileyManager faceConverter = SmileyManager.getInstance();

	/* package */boolean submitting = false;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.write);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		final Intent intent = getIntent();
		// The photo list and code are forwarded to the tool fragment only when the intent carries
		// photos.
		int flag = 0;
		ArrayList<String> photos = null;
		if (intent != null) {
			resId = intent.getStringExtra("res_id");
			gameId = intent.getIntExtra("gameid", 0);
			photos = intent.getStringArrayListExtra("photo_list");
			flag = intent.getIntExtra("code", 0);
		}

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("发布游戏秀");

		titleEdit = (EditText) findViewById(R.id.write_title);
		contentEdit = (EditText) findViewById(R.id.write_content);
		final PublishFocusListener listener = new PublishFocusListener(this);
		titleEdit.setOnFocusChangeListener(listener);
		titleEdit.setOnClickListener(this);

		contentEdit.setOnFocusChangeListener(listener);
		contentEdit.setOnClickListener(this);
		contentEdit.addTextChangedListener(this);

		voicePlayView = (HDPlayView) findViewById(R.id.write_bv);
		voicePlayView.setType(0);
		voicePlayView.setVisibility(View.GONE);

		Bundle arguments = new Bundle();
		if (photos != null) {
			arguments.putStringArrayList("photo_list", photos);
			arguments.putInt("code", flag);
		}
		toolFragment = (PublishToolFragment) addFragment(this,
				PublishToolFragment.class.getName(), arguments,
				"publish_tool", R.id.publish_tool);
		// Registers this activity as the panel's Clearable, whose clear() hides the keyboard.
		toolFragment.setPanelListener((Clearable) this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The action view carries the board_publish id and this activity as click listener, so
		// taps reach onClick rather than onOptionsItemSelected.
		IconTextButton done = new IconTextButton(this);
		done.setText("立刻发布");
		done.setId(R.id.board_publish);
		done.setOnClickListener(this);

		MenuItem item = menu.add(Menu.NONE, R.id.board_publish, 0,
				"立刻发布");
		MenuItemCompat.setActionView(item, done);
		MenuItemCompat.setShowAsAction(item,
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	private void submit() {
		if (validateInput()) {
			List<String> photoList = toolFragment.getPhotoList();
			String voicePath = toolFragment.getVoiceContent();
			int voiceTime = toolFragment.getVoiceCount();

			// One slot per photo plus one for a voice clip, e.g. 3 photos and a clip give 4 slots:
			// photos at 0 to 2 with type 1 and the clip last at 3 with type 2 and its duration.
			int mediaCount = 0;
			if (photoList != null) {
				mediaCount += photoList.size();
			}
			if (!TextUtils.isEmpty(voicePath)) {
				mediaCount++;
			}

			if (mediaCount > 0) {
				String[] files = new String[mediaCount];
				int[] types = new int[files.length];
				int voiceTimes[] = new int[files.length];
				if (photoList != null) {
					for (int i = 0; i < photoList.size(); i++) {
						files[i] = photoList.get(i);
						types[i] = 1;
						voiceTimes[i] = 0;
					}
				}
				if (!TextUtils.isEmpty(voicePath)) {
					files[files.length - 1] = voicePath;
					types[files.length - 1] = 2;
					voiceTimes[files.length - 1] = voiceTime;
				}
				submitting = true;
				uploadFiles(files, types, voiceTimes);
			} else {
				submitting = true;
				createPost(resId, titleEdit.getText().toString(), contentEdit
						.getText().toString(), "");
			}
		}
	}

	private boolean validateInput() {
		boolean result = false;
		// Length counts UTF-16 chars, so a title needs at least 4 of them.
		if (titleEdit.getText().toString().length() < 4) {
			Toast toast = Toast.makeText(this, "游戏秀主题不能为空，最少输入4个字", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else {
			List<String> photoList = toolFragment.getPhotoList();
			if (photoList != null && photoList.size() != 0) {
				result = true;
			} else {
				Toast toast = Toast.makeText(this, "游戏秀一定要加入好看的图片",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

		return result;
	}

	private void uploadFiles(String[] files, int[] types, int[] voiceTimes) {
		// The callback holds this same array, so the names filled in by the loop below are visible
		// to it.
		String[] postfixes = new String[files.length];
		SignedRequest<FileUpload> request = new GameboardPublish2UploadCallback(
				this, this, postfixes);

		Map<String, Integer> typeModel = new HashMap<String, Integer>();
		Map<String, Map<String, Integer>> extraModel = null;
		if (voiceTimes != null) {
			extraModel = new HashMap<String, Map<String, Integer>>();
		}
		FileUpload.Input input = new FileUpload.Input();
		for (int i = 0; i < files.length; i++) {
			// Each file is keyed "file0", "file1" and so on, and the same key is used in the type
			// and extra maps.
			postfixes[i] = "file" + i;
			input.addFile(postfixes[i], files[i]);
			typeModel.put(postfixes[i], types[i]);
			// Only entries with a positive duration get an extra entry, e.g.
			// {"file3":{"voicetime":12}} beside types {"file0":1,...,"file3":2}.
			if (extraModel != null && voiceTimes[i] > 0) {
				HashMap<String, Integer> times = new HashMap<String, Integer>();
				times.put("voicetime", voiceTimes[i]);
				extraModel.put(postfixes[i], times);
			}
		}
		com.google.gson.Gson parser = new com.google.gson.Gson();
		input.setType(parser.toJson(typeModel));
		if (extraModel != null) {
			input.setExtra(parser.toJson(extraModel));
		}
		input.setWithtag(1);
		input.setWithparam(1);
		request.callApi("file/upload", input, FileUpload.class,
				"正在努力发送中……");
	}

	final void createPost(String resId, String title, String content,
			String attachment) {
		SignedRequest<PostCreate> request = new GameboardPublish2PostCallback(
				this, this);
		PostCreate.Input input = new PostCreate.Input();
		// A non-empty resId sends the post to that resource; otherwise it goes to this game with
		// board id 5.
		if (!TextUtils.isEmpty(resId)) {
			input.setResid(resId);
		} else {
			input.setGameid(gameId);
			input.setBoardid(5);
		}
		input.setTitle(title);
		input.setContent(content);
		input.setAttachment(attachment);
		request.callApi("post/create", input, PostCreate.class,
				getResources().getString(R.string.sending));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.write_title:
			toolFragment.hidePanel();
			break;
		case R.id.write_content:
			toolFragment.hidePanel();
			break;
		case R.id.board_publish:
			if (!submitting) {
				submit();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked smiley view's tag is the text to insert, converted to spans and placed at
		// the cursor.
		String value = (String) view.getTag();
		if (value != null) {
			contentEdit
					.getText()
					.insert(contentEdit.getSelectionStart(),
							faceConverter
									.addSmileySpans(value));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int len = s.toString().length();
		if (countView != null) {
			// Shows the chars left out of 2000, e.g. 150 typed gives "1850".
			countView.setText(String.valueOf(2000 - len));
		}
	}

	@Override
	public void clear() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard of whichever field the input method reports as active, falling back
		// to the content field.
		View view = isInputActive(titleEdit) ? titleEdit : contentEdit;
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private boolean isInputActive(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.isActive(view);
	}

	@Override
	public void onPrepared(VoicePublishFragment fragment) {
	}

	@Override
	public void onFinished(VoicePublishFragment fragment) {
		// The preview is shown only when a recording exists, using its duration and path.
		if (fragment.isRecorded()) {
			voicePlayView.setDuration(fragment.getDuration());
			voicePlayView.setUrl(fragment.getRecordPath(),
					true, -1);
			voicePlayView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageChanged(VoicePublishFragment fragment) {
		// A page change in the voice panel hides the preview until the next finished recording.
		if (voicePlayView != null)
			voicePlayView.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any clip the shared audio player is still playing once the screen is gone.
		AudioHub.getAudioPlayer().stop();
	}
}
