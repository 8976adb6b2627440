/*
 * Shows a photo passed in by intent above a voice recording fragment, and keeps the path and
 * duration of the last finished recording. The fragment's callbacks drive that state: onPrepared
 * and onPageChanged clear it, and onFinished fills it only when a recording exists. uploadVoice
 * packs parallel arrays of file paths, content types and voice lengths into one "file/upload"
 * request whose response goes to VoiceUploadCallback. The photo id and URL come from the intent
 * and are kept across recreation through the saved instance state.
 */
package com.zenvivel.strong.ui.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.ImageView.ScaleType;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.ui.board.game.GameboardStateListener;
import com.zenvivel.strong.ui.board.game.VoicePublishFragment;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.widget.HDNetworkImageView;

import java.util.HashMap;
import java.util.Map;

public class PhotoUploadVoiceActivity extends BaseActivity implements GameboardStateListener {

	/**
	 * Last finished recording; clearVoice resets both to null and 0.
	 */
	String voicePath;
	int voiceDuration;
	private VoicePublishFragment voiceFragment;
	int photoId;
	private String photoUrl;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_photo_upload_voice);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		Intent intent = getIntent();
		if (intent != null) {
			// These keys match the ones written in onSaveInstanceState, so a restored bundle later
			// overwrites these values under the same names.
			photoId = intent.getIntExtra("args_photo_id", 0);
			photoUrl = intent.getStringExtra("args_photo");
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("上传语音");

		HDNetworkImageView photoView = (HDNetworkImageView) findViewById(R.id.photo_upload_voice_icon);

		photoView.setDefaultResId(R.drawable.com_defaultimg);
		// 150dp in pixels is used as both request width and height, so the image is requested as a
		// square.
		int size = CommonUtils.dpToPx(150.0F, this);
		photoView.setRequestParams(size, size, 0);
		photoView.loadImageScaled(CommonUtils.getSizedImageUrl(photoUrl, ImageSize.MEDIUM), new ImageLoader(this), ScaleType.CENTER, ScaleType.FIT_CENTER);
		// The fragment is placed in the bottom layout under the tag "board_voice", and the
		// activity registers itself so the fragment's state callbacks reach it.
		voiceFragment = (VoicePublishFragment) addFragment(this, VoicePublishFragment.class.getName(), null, "board_voice", R.id.photo_upload_voice_bottomlayout);
		voiceFragment.setListener(this);
		voiceFragment.setSendListener(new VoiceClickListener(this));
	}

	/**
	 * The arrays are parallel: index j becomes the key "file"+j, so ctypes and lengths must be at
	 * least as long as paths. For paths {a,b}, ctypes {3,3} and lengths {5,0}, the type JSON is
	 * {"file0":3,"file1":3} and the extra JSON is {"file0":{"voicetime":5}}, because a length of 0
	 * adds no entry.
	 */
	final void uploadVoice(String[] paths, int[] ctypes, int[] lengths) {
		SignedRequest<FileUpload> r = new VoiceUploadCallback(this, this);

		Map<String, Integer> typeMap = new HashMap<String, Integer>();

		// With null lengths this stays null and setExtra is skipped entirely.
		Map<String, Map<String, Integer>> extraMap = null;
		if (lengths != null) {
			extraMap = new HashMap<String, Map<String, Integer>>();
		}
		FileUpload.Input fileParams = new FileUpload.Input();

		// With null paths the request still goes out, carrying an empty type map "{}".
		if (paths != null) {
			for (int j = 0; j < paths.length; j++) {
				String key = "file" + j;
				fileParams.addFile(key, paths[j]);
				typeMap.put(key, ctypes[j]);
				if (extraMap != null && lengths[j] > 0) {
					Map<String, Integer> em1 = new HashMap<String, Integer>();
					em1.put("voicetime", lengths[j]);
					extraMap.put(key, em1);
				}
			}
		}

		com.google.gson.Gson json = new com.google.gson.Gson();

		fileParams.setType(json.toJson(typeMap));
		if (extraMap != null) {
			fileParams.setExtra(json.toJson(extraMap));
		}
		fileParams.setWithfullurl(1);
		fileParams.setWithtag(0);
		fileParams.setWithparam(1);

		// The fourth argument is the progress text taken from R.string.sending.
		r.callApi("file/upload", fileParams, FileUpload.class, getResources().getString(R.string.sending));
	}

	@Override
	public void onPrepared(VoicePublishFragment fragment) {
		// A new recording attempt discards the previous path so it does not outlive the attempt.
		clearVoice();
	}

	@Override
	public void onFinished(VoicePublishFragment fragment) {
		// Only a recorded fragment updates the fields; otherwise they keep their prior values,
		// which are null and 0 after onPrepared.
		if (fragment.isRecorded()) {
			this.voicePath = fragment.getRecordPath();
			this.voiceDuration = fragment.getDuration();
		}
	}

	@Override
	public void onPageChanged(VoicePublishFragment fragment) {
		clearVoice();
	}

	private void clearVoice() {
		voicePath = null;
		voiceDuration = 0;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("args_photo_id", photoId);
		outState.putString("args_photo", photoUrl);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstance) {
		super.onRestoreInstanceState(savedInstance);
		// Values from the bundle replace those read from the intent; a missing key gives 0 or
		// null.
		if (savedInstance != null) {
			photoId = savedInstance.getInt("args_photo_id", 0);
			photoUrl = savedInstance.getString("args_photo");
		}
	}
}
