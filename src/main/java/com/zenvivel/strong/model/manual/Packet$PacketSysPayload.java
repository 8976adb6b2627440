package com.zenvivel.strong.model.manual;

import com.b.a.a.b_2;

/* system payload */
public class Packet$PacketSysPayload {
	@b_2(a = "CMD")
	private int mCmd = 0;
	@b_2(a = "EC")
	private int mEc = 0;
	@b_2(a = "EM")
	private String mEm = "";

	public static final int CMD_DISCONNECT = 1;
	public static final int CMD_PUSH = 2;
	public static final int CMD_BADGE = 3;

	public static final int ERROR_AUTH_FAILED = -1;
	public static final int ERROR_LOGIN_ON_OTHER_DEVICE = -2;
	public static final int ERROR_SERVER_BUSY = -3;

	public void setCmd(int cmd) {
		mCmd = cmd;
	}

	public int getCmd() {
		return mCmd;
	}

	public void setEc(int ec) {
		mEc = ec;
	}

	public int getEc() {
		return mEc;
	}

	public void setEm(String em) {
		mEm = em;
	}

	public String getEm() {
		return mEm;
	}
}
