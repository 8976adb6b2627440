/*
 * Builds and publishes a new complaint for a group, made of a title, a subtitle, one to nine local
 * photos and a chosen game. photoLayout mirrors photoPaths: photo views sit at indices 0 to n-1
 * and the add button is last. publish validates the form, disables the publish item and uploads
 * every photo through file/upload. submitComplain, which takes the uploaded-image string, sends
 * complain/create, so it belongs after the upload. The game comes back from
 * GameboardSelectActivity through onActivityResult.
 */
package com.zenvivel.strong.ui.board.vote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.util.BitmapLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.ComplainCreate;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.GroupGetsubscribedgames;
import com.zenvivel.strong.ui.board.game.GameboardSelectActivity;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpitGrooveActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout photoLayout;
	private EditText titleEdit;
	private EditText subtitleEdit;
	MenuItem publishItem;
	/**
	 * -1 means no game has been chosen yet, and publish refuses to continue while it holds that
	 * value.
	 */
	int gameId = -1;
	private int groupId;

	/**
	 * Its indices match the child indices of photoLayout, because onGetPhotoData inserts photo i
	 * at index i ahead of the add button. The delete branch in onClick depends on this.
	 */
	private ArrayList<String> photoPaths = new ArrayList<String>();

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_spit_groove);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		initViews();
	}

	private void initViews() {
		final Intent intent = getIntent();
		if (intent != null) {
			groupId = intent.getIntExtra("args_group_id", 0);
		}

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("吐槽");

		photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
		addPhotoButton();

		findViewById(R.id.spit_game_view).setOnClickListener(this);
		titleEdit = (EditText) findViewById(R.id.spit_what_view);
		subtitleEdit = (EditText) findViewById(R.id.spit_explain_view);

		loadGames();
	}

	/**
	 * 添加图片
	 */
	private void addPhotoButton() {
		final ImageView addPhotoButton = new ImageView(SpitGrooveActivity.this);
		addPhotoButton.setId(R.id.vote_add_photo);
		addPhotoButton.setBackgroundResource(R.drawable.com_addpic160);
		// A fixed 75 dp square, the same size the photo thumbnails are decoded to.
		addPhotoButton.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.dpToPx(75.0F, SpitGrooveActivity.this), CommonUtils.dpToPx(75.0F, SpitGrooveActivity.this)));
		addPhotoButton.setOnClickListener(this);
		photoLayout.addView(addPhotoButton);
	}

	/**
	 * 获取游戏名称信息
	 */
	private void loadGames() {
		final SignedRequest<GroupGetsubscribedgames> request = new GameSelectCallback(SpitGrooveActivity.this, this);
		GroupGetsubscribedgames.Input input = new GroupGetsubscribedgames.Input();
		input.setGroupid(groupId);
		request.callApi("group/getsubscribedgames", input, GroupGetsubscribedgames.class);
	}

	@Override
	protected void processHomeAsUp() {
		CommonUtils.hideKeyboard(this);
		super.processHomeAsUp();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		publishItem = menu.add(0, R.id.actionbar_right_view, 0, "发布");
		MenuItemCompat.setShowAsAction(publishItem, 2);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.actionbar_right_view:
			publish();
			break;
		}
		return true;
	}

	/**
	 * 发布爆料
	 */
	final void submitComplain(final String uploadImages) {
		final SignedRequest<ComplainCreate> request = new SpitGrooveCreateCallback(SpitGrooveActivity.this, this);
		ComplainCreate.Input input = new ComplainCreate.Input();
		input.setTitle(titleEdit.getText().toString());
		input.setSubtitle(subtitleEdit.getText().toString());
		if (uploadImages != null) {
			input.setImgs(uploadImages);
		}
		input.setGroupid(groupId);
		input.setGameid(gameId);
		request.callApi("complain/create", input, ComplainCreate.class, "发布中...");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vote_add_photo:
			// Caps the selection at nine photos, and sendMessage is given 9 along with the current
			// paths.
			if (photoPaths.size() == 9) {
				CommonUtils.showToast(SpitGrooveActivity.this, "最多上传9张图片");
				return;
			}
			sendMessage(9, photoPaths);
			break;
		case R.id.activity_photo_del:
			// The tag is the photo's path, so indexOf gives the shared index into photoPaths and
			// photoLayout. With duplicate paths, the first match is removed.
			final String tag = (String) v.getTag();
			if (tag != null) {
				final int index = photoPaths.indexOf(tag);
				// Remove path.
				photoPaths.remove(index);
				// Remove view.
				photoLayout.removeViewAt(index);
			}
			break;
		case R.id.spit_game_view:
			final Intent intent = new Intent(SpitGrooveActivity.this, GameboardSelectActivity.class);
			// 112 is the request code that onActivityResult checks for.
			startActivityForResult(intent, 112);
			break;
		}
	}

	/**
	 * 对上传的数据做验证 验证通过后将数据传给服务器
	 */
	private void publish() {
		if (titleEdit.getText().length() <= 0) {
			CommonUtils.showToast(SpitGrooveActivity.this, "请输入吐槽标题");
			return;
		}

		if (photoPaths.size() == 0) {
			CommonUtils.showToast(SpitGrooveActivity.this, "请至少上传一张图片");
			return;
		}

		if (gameId == -1) {
			CommonUtils.showToast(SpitGrooveActivity.this, "请选择一个游戏");
			return;
		}

		// Disabled before the upload starts so a second tap cannot start another publish.
		publishItem.setEnabled(false);

		final SignedRequest<FileUpload> request = new SpitGrooveUploadCallback(SpitGrooveActivity.this, this);

		final Map<String, Object> typeMap = new HashMap<String, Object>();

		String[] imageFiles = new String[photoPaths.size()];
		imageFiles = photoPaths.toArray(imageFiles);
		int[] imageSizes = new int[imageFiles.length];
		for (int i = 0; i < photoPaths.size(); i++) {
			// Every file is given type 1.
			imageSizes[i] = 1;
		}
		FileUpload.Input input = new FileUpload.Input();
		for (int i = 0; i < imageFiles.length; i++) {
			// Keys run file0, file1 and so on, in photoPaths order, and the same keys are used in
			// typeMap.
			String key = "file" + i;
			input.addFile(key, imageFiles[i]);
			typeMap.put(key, imageSizes[i]);
		}
		input.setWithfullurl(1);
		input.setWithtag(0);
		input.setWithparam(1);
		com.google.gson.Gson serializer = new com.google.gson.Gson();
		// For two photos this serializes to {"file0":1,"file1":1}, but HashMap does not fix the
		// key order.
		input.setType(serializer.toJson(typeMap));
		request.callApi("file/upload", input, FileUpload.class, "发布中...");
	}

	@Override
	public void onGetPhotoData(final int requestCode, final ArrayList<String> newPaths) {
		// The picked paths replace the current list rather than being added to it.
		photoPaths.clear();
		photoPaths.addAll(newPaths);

		// Add photo button.
		if (photoLayout != null) {
			// Clearing the layout and re-adding the button puts the button at index 0. Each photo
			// is then inserted at index i, which pushes the button to the end.
			photoLayout.removeAllViews();
			addPhotoButton();
		}

		// Fill photo layout.
		for (int i = 0; i < photoPaths.size(); i++) {
			final View v = LayoutInflater.from(SpitGrooveActivity.this).inflate(R.layout.activity_add_photo_item, null, false);

			final ImageView photoDelView = (ImageView) v.findViewById(R.id.activity_photo_del);
			photoDelView.setTag(photoPaths.get(i));
			photoDelView.setOnClickListener(SpitGrooveActivity.this);

			final ImageView photoView = (ImageView) v.findViewById(R.id.activity_photo);
			// Each file is decoded at about the 75 dp thumbnail size instead of at full size.
			photoView.setImageBitmap(BitmapLoader.decodeFile(photoPaths.get(i),
					CommonUtils.dpToPx(75.0F, SpitGrooveActivity.this),
					CommonUtils.dpToPx(75.0F, SpitGrooveActivity.this)));

			photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			photoLayout.addView(v, i);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
			switch (requestCode) {
			case 112:
				final TextView gameTextView = (TextView) findViewById(R.id.spit_game_view);
				// 显示游戏信息
				gameTextView.setText(data.getStringExtra("result_name") + "   " + "修改");
				// 游戏id
				gameId = data.getIntExtra("result_id", 0);
				break;
			default:
				break;
			}
	}

	private final static String GROOVE_KEY = "args_group_id";
	private final static String GAMEID_KEY = "gameid";

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		// The group key is the same as the intent extra's key.
		outState.putInt(GROOVE_KEY, groupId);
		outState.putInt(GAMEID_KEY, gameId);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			groupId = savedInstanceState.getInt(GROOVE_KEY, 0);
			// A missing game key restores 0, not -1.
			gameId = savedInstanceState.getInt(GAMEID_KEY, 0);
		}
	}
}
