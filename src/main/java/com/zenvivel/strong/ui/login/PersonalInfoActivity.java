/*
 * Profile setup after registration: nickname, gender, avatar and an optional invite code. Intent
 * extras supply a suggested nickname, an avatar URL, the number of default avatars and default
 * nicknames per gender. Without an avatar URL, a random default avatar for the chosen gender is
 * shown and its index remembered. A photo arriving through onGetPhotoData replaces that with a
 * local path. submitProfile sends either the path or the default index, together with gender,
 * nickname and invite code, to the change-profile endpoint.
 */
package com.zenvivel.strong.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.android.lib.util.BitmapLoader;
import com.android.lib.image.ImageLoader2;
import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserChangeprofile;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.TitleBarView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class PersonalInfoActivity extends LoginBaseActivity implements View.OnClickListener {

	EditText nicknameEdit;
	EditText inviteEdit;

	String nickname;
	String avatarUrl;
	private String manNickname;
	private String womanNickname;
	/**
	 * Number of default avatars, taken from the intent. Zero makes buildAvatarUrl always use index
	 * 5.
	 */
	private int defaultAvatarCount;
	/**
	 * Set only by buildAvatarUrl, and sent on submit when no local photo was picked.
	 */
	private int defaultAvatarIndex;

	/**
	 * 1 for the man radio and 0 for the woman radio, as set in onClick.
	 */
	int gender = 1;
	/**
	 * Stays null until a photo is picked. Once set, gender taps stop replacing the avatar, and
	 * submit sends this path instead of the default index.
	 */
	String localAvatarPath = null;
	int splashShow;

	private ImageView avatarView;
	boolean avatarChanged;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_register_again2);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		setNeedBackQuit(true);
		Intent intent = getIntent();
		if (intent != null) {
			nickname = intent.getStringExtra("args_nickname");
			avatarUrl = intent.getStringExtra("args_avatar");
			defaultAvatarCount = intent.getIntExtra("args_defaultavatar_count", 0);
			manNickname = intent.getStringExtra("args_man_nickname");
			womanNickname = intent.getStringExtra("args_woman_nickname");
			splashShow = intent.getIntExtra("splashshow", 1);
		}

		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);

		TitleBarView titleView = new TitleBarView(this);
		titleView.getTitleView().setTextColor(getResources().getColor(R.color.color_g4));
		titleView.setTitle("告诉伙伴们我是谁");
		titleView.setPortrait(null);
		titleView.setLeftButton(0, 0, null);
		actionbar.setCustomView(titleView);

		avatarView = (ImageView) findViewById(R.id.register_avatar_view);
		avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
		avatarView.setBackgroundResource(R.drawable.com_headbg_cir);
		avatarView.setOnClickListener(this);

		nicknameEdit = (EditText) findViewById(R.id.register_nickname_view);
		inviteEdit = (EditText) findViewById(R.id.register_invite_view);
		findViewById(R.id.register_woman_radio).setOnClickListener(this);
		findViewById(R.id.register_man_radio).setOnClickListener(this);
		findViewById(R.id.submit_login).setOnClickListener(this);

		nicknameEdit.addTextChangedListener(new PersonalInfoTextWatcher(this));
		// If the nickname is over 16 by getCharLength, it is cut with truncateToBytes to 16 * 2 =
		// 32.
		if (nickname.length() > 0) { // 传过来的昵称
			if (CommonUtils.getCharLength(nickname) > 16) {
				nickname = CommonUtils.truncateToBytes(nickname, 16 * 2);
			}
			nicknameEdit.setText(nickname);
			nicknameEdit.setSelection(nickname.length());
		}
		// Besides displaying the URL, a separate ImageLoader2 load reports to AvatarSaveListener
		// or PersonalInfoErrorListener.
		if (avatarUrl.length() > 0) { // 传过来的头像URL
			new ImageRequestBuilder(getImageLoader()).setUrl(avatarUrl)
					.setSize(CommonUtils.dpToPx(80, this))
					.setPlaceholder(getResources().getDrawable(R.drawable.pic_person01)).setPlaceholderResId(-1)
					.loadInto(avatarView);
			ImageLoader2 downloader = new ImageLoader2(this, new AvatarSaveListener(this),
					new PersonalInfoErrorListener(this));
			downloader.load(avatarUrl);
		} else {
			// Draws a default male avatar, matching the man radio checked at the end of this
			// method.
			new ImageRequestBuilder(getImageLoader()).setUrl(buildAvatarUrl(1))
					.setSize(CommonUtils.dpToPx(80, this))
					.setPlaceholder(getResources().getDrawable(R.drawable.pic_person01)).setPlaceholderResId(-1)
					.loadInto(avatarView);
			// With no suggested nickname, the man default is prefilled. nickname stays empty, so
			// later gender taps keep swapping the default.
			if (nickname.length() == 0) {
				nicknameEdit.setText(manNickname);
				nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
				nickname = "";
			}
		}

		inviteEdit.setOnEditorActionListener(new PersonalInfoEditorActionListener(this));
		inviteEdit.setOnFocusChangeListener(new PersonalInfoFocusListener(this));

		((RadioButton) findViewById(R.id.register_man_radio)).setChecked(true);

	}

	/**
	 * Picks a default avatar for gender 1 (man) or any other value (woman). It stores the chosen
	 * index in defaultAvatarIndex as a side effect. The gender parameter shadows the field.
	 */
	private String buildAvatarUrl(int gender) {
		String url = null;
		String avatar = null;
		if (gender == 1) {
			avatar = "http://img.example/s/img/avatar/man_";
		} else {
			avatar = "http://img.example/s/img/avatar/woman_";
		}
		if (defaultAvatarCount == 0) {
			defaultAvatarIndex = 5;
			url = avatar + "05" + ".png";
		} else {
			DecimalFormat df = new DecimalFormat("00");
			Random rand = new Random();
			// nextInt(count) returns 0 to count-1, and +1 shifts it to 1 to count. For example, a
			// count of 12 and a draw of 6 give index 7, formatted as "07".
			int n = rand.nextInt(defaultAvatarCount) + 1;
			defaultAvatarIndex = n;
			url = avatar + df.format(n) + ".png";
		}

		return url;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.submit_login:
			// The empty check uses the raw text, while the length rule of 2 to 8 by getCharLength
			// uses the trimmed text.
			if (nicknameEdit.getText().toString().equals("")) {
				CommonUtils.showToast(this, "请输入您的昵称");
				break;
			}
			int nicknameLength = CommonUtils.getCharLength(nicknameEdit.getText().toString().trim());
			if (nicknameLength < 2 || nicknameLength > 8) {
				CommonUtils.showToast(this, "您输入的昵称长度有误");
				break;
			}
			if (gender == 2) {
				CommonUtils.showToast(this, "请选择您的性别");
				break;
			}

			submitProfile();
			break;
		case R.id.register_avatar_view:
			avatarChanged = true;
			sendMessage(3, Integer.valueOf(2), 1);
			break;
		case R.id.register_man_radio:
			avatarChanged = true;
			gender = 1;
			// The default avatar is redrawn only when there is neither an intent URL nor a local
			// photo. Each tap draws a new random index.
			if (avatarUrl.length() == 0 && localAvatarPath == null) {
				new ImageRequestBuilder(getImageLoader()).setUrl(buildAvatarUrl(gender))
						.setSize(CommonUtils.dpToPx(80, this))
						.setPlaceholder(getResources().getDrawable(R.drawable.pic_person01)).setPlaceholderResId(-1)
						.loadInto(avatarView);
			}
			// While nickname is empty, the field is overwritten with this gender's default,
			// replacing whatever was typed.
			if (nickname.length() == 0) {
				nicknameEdit.setText(manNickname);
				nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
				nickname = "";
			}
			((RadioButton) findViewById(R.id.register_man_radio)).setChecked(true);
			((RadioButton) findViewById(R.id.register_woman_radio)).setChecked(false);
			break;
		case R.id.register_woman_radio:
			avatarChanged = true;
			gender = 0;
			if (avatarUrl.length() == 0 && localAvatarPath == null) {
				new ImageRequestBuilder(getImageLoader()).setUrl(buildAvatarUrl(gender))
						.setSize(CommonUtils.dpToPx(80, this))
						.setPlaceholder(getResources().getDrawable(R.drawable.pic_person01)).setPlaceholderResId(-1)
						.loadInto(avatarView);
			}
			// Same rule as the man branch, using the woman default nickname.
			if (nickname.length() == 0) {
				nicknameEdit.setText(womanNickname);
				nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
				nickname = "";
			}
			((RadioButton) findViewById(R.id.register_man_radio)).setChecked(false);
			((RadioButton) findViewById(R.id.register_woman_radio)).setChecked(true);
			break;

		}
	}

	private void submitProfile() {

		String inviteCode = inviteEdit.getText().toString().trim();

		// The callback receives both this activity and the request.
		SignedRequest<UserChangeprofile> req = new ChangeProfileCallback(this, this);
		UserChangeprofile.Input api = new UserChangeprofile.Input();
		if (localAvatarPath != null) { // 用户本地选择的图片
			api.setAvatar(localAvatarPath);
		} else { // 默认头像序号
			api.setDefaultavatar(defaultAvatarIndex);
		}
		api.setGender(gender);
		api.setNickname(nicknameEdit.getText().toString());
		// The invite code is sent only when non-blank after trimming.
		if (inviteCode.length() != 0) {
			api.setInviteseq(inviteCode);
		}
		req.callApi("user/changeprofile", api, UserChangeprofile.class, "数据发送中...");

		if (avatarChanged) {
		}

	}

	@Override
	public void onGetPhotoData(int from, ArrayList<String> paths) {
		super.onGetPhotoData(from, paths);
		// Only the first path is used. paths must hold at least one element or get(0) throws.
		String path = paths.get(0);
		if (path != null) {
			localAvatarPath = path;
			// Decodes with 100 as both target dimensions and shows a circular copy. The stored
			// path still points at the original file.
			Bitmap bm = BitmapLoader.decodeFile(path, 100, 100);
			if (bm != null) {
				avatarView.setImageBitmap(BitmapLoader.toCircle(bm));
			}
		}
	}

}
