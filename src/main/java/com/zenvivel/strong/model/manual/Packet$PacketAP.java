package com.zenvivel.strong.model.manual;

import com.b.a.a.b_2;

/* auth payload */
public class Packet$PacketAP {
	@b_2(a = "ID")
	private int mAccountid = 0;
	@b_2(a = "COOKIE")
	private String mCookie = "";

	@b_2(a = "APPV")
	private String mAppV = "";

	public String getAppV() {
		return mAppV;
	}

	public void setAppV(String mAppV) {
		this.mAppV = mAppV;
	}

	public void setAccountid(int id) {
		mAccountid = id;
	}

	public int getAccountid() {
		return mAccountid;
	}

	public void setCookie(String cookie) {
		mCookie = cookie;
	}

	public String getCookie() {
		return mCookie;
	}
}
