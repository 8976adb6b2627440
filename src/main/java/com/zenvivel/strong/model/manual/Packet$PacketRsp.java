package com.zenvivel.strong.model.manual;

import com.b.a.a.b_2;

/* display message rsp */
public class Packet$PacketRsp {
	@b_2(a = "I")
	private int mPacketid = 0;
	@b_2(a = "EC")
	private int mCode = 0;
	@b_2(a = "EM")
	private String mMsg = "";

	public void setPacketid(int id) {
		mPacketid = id;
	}

	public int getPacketid() {
		return mPacketid;
	}

	public void setCode(int code) {
		mCode = code;
	}

	public int getCode(){
		return mCode;
	}
	
	public void setMsg(String msg){
		mMsg = msg;
	}
	
	public String getMsg(){
		return mMsg;
	}
}
