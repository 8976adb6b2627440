package com.zenvivel.strong.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.image.ImageLoader2;
import com.zenvivel.strong.DeviceInfo;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.UserSettings;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.db.DBProvider;
import com.zenvivel.strong.db.tables.MsgNotifyTable;
import com.zenvivel.strong.model.UserLogin;
import com.zenvivel.strong.model.UserQueryverifycode;
import com.zenvivel.strong.model.UserRegister;
import com.zenvivel.strong.model.UserVersion;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.PrefsUtil;

/**
 * Base of the screens shown before login: the launcher, login select, login, registration and
 * password recovery, and the new user's profile and guide. It runs while nobody is logged in, and
 * it turns a login reply into the session.
 */
public abstract class LoginBaseActivity extends BaseActivity {

	/**
	 * The "userinfo" preferences: the last account and password that logged in, and the launcher's
	 * "islauncher" flag. They outlive a logout.
	 */
	protected SharedPreferences accountPrefs;

	@Override
	protected void onBeforeCreate() {
		super.onBeforeCreate();
		accountPrefs = PrefsUtil.getPreferences(this, "userinfo");
	}

	/**
	 * The login screens are the way in, so they never send the user back to the launcher.
	 */
	@Override
	protected boolean getIsNormalStart() {
		return true;
	}

	/**
	 * Asks user/version whether the session cookie still belongs to a user. UserVersionCallback
	 * logs that user in, or returns to login select.
	 */
	void checkVersion() {
		UserVersionCallback request = new UserVersionCallback(this, this);
		UserVersion.Input input = new UserVersion.Input();
		request.callApi("user/version", input, UserVersion.class);
	}

	/**
	 * Makes the user of data the logged-in user. phone and password are the credentials just typed
	 * (null when the session cookie logged in), and are kept to prefill the login screen. A new
	 * account first fills in its profile; everyone else goes home.
	 */
	void handleLoginResult(UserLogin.UserLoginData data, String phone, String password, boolean autoLogin) {
		if (phone != null) {
			accountPrefs.edit().putString("username", phone).putString("password", password == null ? "" : password)
					.commit();
		}

		UserSession session = UserSession.getInstance();
		session.setUserId(data.getAccountid());
		session.setNickname(data.getNickname());
		session.setAvatar(data.getAct());
		session.setAvatarSmall(data.getQa());
		session.setAvatarLarge(data.getKf());
		session.setOnline(BitFlags.testFlag32(data.getAppflag()));

		StrongApplication.getInstance().setLoggedIn(true);
		DBProvider.open(this, data.getAccountid());
		// The profile, invite code, chat bubble and message switches, in the slots the settings
		// screens and the socket read them from.
		session.setSessionKey(data.getAvatar());
		session.setAccountType(data.gender);
		session.setBirthday(data.nativeplace);
		session.setLocation(data.introduction);
		session.setRealName(data.inviteseq);
		session.setPhone(data.messagestyle);
		UserSettings settings = session.getSettings();
		settings.setVolumeLevel(data.pri_msg_ntf);
		settings.setChatBubbleStyle(data.cls_msg_ntf);
		settings.setChatFontSize(data.grp_msg_ntf);
		settings.setRefreshInterval(data.sys_msg_ntf);
		settings.setScreenMode(data.cmt_msg_ntf);
		settings.setListStyle(data.like_msg_ntf);
		settings.setThemeId(data.all_msg_ntf);
		MsgNotifyTable.getInstance().upsertNotify(this, data.getAccountid(), data.pri_msg_ntf, data.cls_msg_ntf,
				data.grp_msg_ntf, data.sys_msg_ntf, data.cmt_msg_ntf, data.like_msg_ntf, data.all_msg_ntf);
		StrongApplication.getInstance().getBackgroundTasks().start2();

		// The splash image of the next launch is fetched now and saved as screenimg.
		if (!TextUtils.isEmpty(data.getScreenimg())) {
			new ImageLoader2(this, new SaveImageListener(this), new ImageErrorListener(this)).load(data.getScreenimg());
		}

		Intent intent;
		if (!autoLogin && data.getIsnew() == 1) {
			intent = new Intent(this, PersonalInfoActivity.class);
			intent.putExtra("args_nickname", data.getNickname() == null ? "" : data.getNickname());
			// The answer's avatar is the avatar's version; "0" is none yet, so the profile screen
			// offers the default ones.
			intent.putExtra("args_avatar", TextUtils.isEmpty(data.getAvatar()) || "0".equals(data.getAvatar()) ? ""
					: CommonUtils.formatCountWithUnit(data.getAccountid(), 1, data.getAvatar()));
			intent.putExtra("args_defaultavatar_count", data.getDefaultavatarcount());
			intent.putExtra("args_man_nickname", data.getMannickname());
			intent.putExtra("args_woman_nickname", data.getWomannickname());
			intent.putExtra("splashshow", data.getSplashshow());
		} else {
			intent = new Intent(this, HomeActivity.class);
		}
		startActivity(intent);
		finish();
	}

	/**
	 * Shows the choice of sign-in methods in place of this screen. Only a network failure is
	 * worth a toast; any other code means there is no logged-in user.
	 */
	void returnToLoginSelect(int code, String message) {
		if (code == -1) {
			CommonUtils.showToast(this, message);
		}
		startActivity(new Intent(this, LoginSelectActivity.class));
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
		finish();
	}

	/**
	 * Logs in with an account (e-mail or phone) and its password.
	 */
	void login(String username, String password) {
		PasswordLoginCallback request = new PasswordLoginCallback(this, this, username, password);
		UserLogin.Input input = new UserLogin.Input();
		input.setName(username);
		input.setPassword(password);
		request.callApi("user/login", input, UserLogin.class, "登录中...");
	}

	/**
	 * Registers an e-mail account with the device's details, the same ones phone registration
	 * sends, then logs it in.
	 */
	void register(String email, String password) {
		RegisterCallback request = new RegisterCallback(this, this, email, password);
		DeviceInfo deviceInfo = DeviceInfo.getInstance();
		UserRegister.Input input = new UserRegister.Input();
		input.setAppid(Integer.valueOf(deviceInfo.getProtocolVersion()));
		input.setChannelid(Integer.valueOf(deviceInfo.getChannelId()));
		input.setEquipmentid(deviceInfo.getImei());
		input.setApplicationversion(deviceInfo.getVersionName());
		input.setSystemversion(deviceInfo.getOsVersion());
		input.setCellbrand(deviceInfo.getBrand());
		input.setCellmodel(deviceInfo.getModel());
		input.setMac(deviceInfo.getMacAddress());
		input.setName(email);
		input.setPassword(password);
		request.callApi("user/register", input, UserRegister.class, "注册中...");
	}

	/**
	 * Sends an SMS code to phone. type 1 is for registration and 2 for a new password; nextScreen
	 * picks what SmsCodeCallback opens on success (0 stays, 1 SMS verification, 2 phone find).
	 */
	void sendVerifyCode(Context context, String phone, int nextScreen, int type) {
		SmsCodeCallback request = new SmsCodeCallback(this, this, context, nextScreen, phone);
		UserQueryverifycode.Input input = new UserQueryverifycode.Input();
		input.setPhone(phone);
		input.setType(type);
		request.callApi("user/queryverifycode", input, UserQueryverifycode.class, "发送中...");
	}

	String getSavedUsername() {
		return accountPrefs.getString("username", "");
	}

	String getSavedPassword() {
		return accountPrefs.getString("password", "");
	}

}
