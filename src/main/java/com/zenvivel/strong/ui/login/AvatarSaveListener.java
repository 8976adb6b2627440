package com.zenvivel.strong.ui.login;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.android.volley.Response;
import com.zenvivel.strong.StrongConfig;

/**
 * Keeps the avatar passed to the profile screen as a local file, so the profile is submitted with
 * it as the picked photo. A photo the user picks later replaces it.
 */
class AvatarSaveListener implements Response.Listener<byte[]> {
	final PersonalInfoActivity activity;

	AvatarSaveListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(byte[] response) {
		// A photo picked while the download ran wins.
		if (activity.localAvatarPath != null) {
			return;
		}
		try {
			File dir = new File(StrongConfig.getCacheDir(activity));
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, "register_avatar");
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(response);
			} finally {
				fos.close();
			}
			activity.localAvatarPath = file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
