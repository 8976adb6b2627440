package com.zenvivel.strong.model.manual;

import com.b.a.a.b_2;
import com.zenvivel.strong.model.Common$Message;

import java.util.ArrayList;

/*  display message */
public class Packet$PacketCML {
	@b_2(a = "I")
	private int mPacketid = 0;
	@b_2(a = "M")
	private ArrayList<Common$Message> mMsglist = new ArrayList<Common$Message>();

	public void setPacketid(int id) {
		mPacketid = id;
	}

	public int getPacketid() {
		return mPacketid;
	}

	public void setMsglist(ArrayList<Common$Message> ml){
		mMsglist = ml;
	}
	
	public ArrayList<Common$Message> getMsglist(){
		return mMsglist;
	}
}
