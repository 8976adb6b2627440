package com.zenvivel.strong.model.manual;

import com.b.a.a.b_2;

/* display message delivery result */
public class Packet$PacketMDR {
	@b_2(a = "I")
	private int mPacketid = 0;
	@b_2(a = "U")
	private String mUuid = "";
	@b_2(a = "ST")
	private String mStatus = "";

	public void setPacketid(int id) {
		mPacketid = id;
	}

	public int getPacketid() {
		return mPacketid;
	}

	public void setUuid(String uuid) {
		mUuid = uuid;
	}

	public String getUuid() {
		return mUuid;
	}

	public void setStatus(String status) {
		mStatus = status;
	}

	public String getStatus() {
		return mStatus;
	}
}
