/*
 * Holds a voice clip URL with its duration, read from the URL's voicetime query parameter; the
 * private constructors make parse the only way to get one.
 */
package com.zenvivel.strong.util;

import android.net.Uri;

public class VoiceInfo {
	private String url;
	private int voiceTime;

	private VoiceInfo() {
	}

	private VoiceInfo(String url, int voiceTime) {
		this.url = url;
		this.voiceTime = voiceTime;
	}

	public static VoiceInfo parse(String url) {
		Uri uri = Uri.parse(url);
		VoiceInfo voiceInfo = null;
		if (uri != null) {
			String s = uri.getQueryParameter("voicetime");
			int voiceTime = CommonUtils.parseIntSafe(s);
			voiceInfo = new VoiceInfo(url, voiceTime);
		}
		return voiceInfo;
	}

	public String getUrl() {
		return url;
	}

	public int getVoiceTime() {
		return voiceTime;
	}

}
