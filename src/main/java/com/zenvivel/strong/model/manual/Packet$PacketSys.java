package com.zenvivel.strong.model.manual;

import com.b.a.a.b_2;

/* system packet */
public class Packet$PacketSys {
	@b_2(a = "I")
	private int mPacketid = 0;
	@b_2(a = "P")
	private String mPayload = "";

	public void setPacketid(int id) {
		mPacketid = id;
	}

	public int getPacketid() {
		return mPacketid;
	}

	public void setPayload(String payload) {
		mPayload = payload;
	}

	public String getPayload() {
		return mPayload;
	}
}
