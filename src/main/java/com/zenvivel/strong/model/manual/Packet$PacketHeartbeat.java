package com.zenvivel.strong.model.manual;

import com.b.a.a.b_2;

/* post to server heartbeat */
public class Packet$PacketHeartbeat {
	@b_2(a = "I")
	private int mPacketid = 0;
	@b_2(a = "CT")
	private String mTimestamp = "";

	public void setPacketid(int id) {
		mPacketid = id;
	}

	public int getPacketid() {
		return mPacketid;
	}

	public void setTimestamp(String timestamp) {
		mTimestamp = timestamp;
	}

	public String getTimestamp() {
		return mTimestamp;
	}
}
