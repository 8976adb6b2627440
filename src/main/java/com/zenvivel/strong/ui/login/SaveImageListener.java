/*
 * Writes a downloaded image's bytes to a file named screenimg in the app cache directory, creating
 * the directory first if it does not exist. Each reply overwrites the previous file. I/O errors
 * are only printed.
 */
package com.zenvivel.strong.ui.login;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.android.volley.Response;
import com.zenvivel.strong.StrongConfig;

class SaveImageListener implements Response.Listener<byte[]> {
	final LoginBaseActivity owner;

	SaveImageListener(LoginBaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(byte[] response) {
		FileOutputStream fos;
		try {
			File file = new File(StrongConfig.getCacheDir(owner));
			if (!file.exists()) {
				file.mkdirs();
			}
			File file2 = new File(StrongConfig.getCacheDir(owner), "screenimg");
			fos = new FileOutputStream(file2);
			try {
				fos.write(response);
			} finally {
				// close is in a finally block, so the stream is released even when write throws.
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
