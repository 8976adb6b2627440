package com.zenvivel.strong.model.manual;

import com.b.a.a.b_2;

/* auth request */
public class Packet$PacketAR {
	@b_2(a = "I")
	private int mPacketid = 0;
	@b_2(a = "AT")
	private int mAuthtype = 0;
	@b_2(a = "V")
	private String mVersion = "";
	@b_2(a = "AP")
	private String mAuthpayload = "";

	public void setPacketid(int id) {
		mPacketid = id;
	}

	public int getPacketid() {
		return mPacketid;
	}

	public void setAuthtype(int type) {
		mAuthtype = type;
	}

	public int getAuthtype() {
		return mAuthtype;
	}

	public void setVersion(String v) {
		mVersion = v;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setAuthpayload(String p) {
		mAuthpayload = p;
	}

	public String getAuthpayload() {
		return mAuthpayload;
	}
}
