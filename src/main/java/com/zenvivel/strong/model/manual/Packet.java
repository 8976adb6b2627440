/*
 * Groups the message types of a socket protocol as static nested classes, each a Gson-mapped
 * object whose JSON keys come from @SerializedName rather than from the Java field names. Most of
 * the types carry an "I" packet id beside their own data. The auth request and the system packet
 * hold their payloads as plain strings, not nested objects, so a structured payload has to be
 * turned into text separately. Fields start at 0, an empty string or an empty list, so an unset
 * field is written with that default instead of being left out, as Gson does with nulls.
 */
package com.zenvivel.strong.model.manual;

import com.google.gson.annotations.SerializedName;
import com.zenvivel.strong.model.Common;

import java.util.ArrayList;

public class Packet {

	/* auth payload */
	public static class PacketAP {
		/**
		 * Gson reads and writes this under "ID", not "mAccountid", and likewise for the other
		 * annotated fields.
		 */
		@SerializedName("ID")
		private int mAccountid = 0;
		@SerializedName("COOKIE")
		private String mCookie = "";

		@SerializedName("APPV")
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

	/* auth request */
	public static class PacketAR {
		@SerializedName("I")
		private int mPacketid = 0;
		@SerializedName("AT")
		private int mAuthtype = 0;
		@SerializedName("V")
		private String mVersion = "";
		/**
		 * The auth payload travels under "AP" as a string, not as a nested object.
		 */
		@SerializedName("AP")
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

	/*  display message */
	public static class PacketCML {
		@SerializedName("I")
		private int mPacketid = 0;
		/**
		 * Starts as an empty list, and setMsglist swaps in the caller's list reference.
		 */
		@SerializedName("M")
		private ArrayList<Common.Message> mMsglist = new ArrayList<Common.Message>();

		public void setPacketid(int id) {
			mPacketid = id;
		}

		public int getPacketid() {
			return mPacketid;
		}

		public void setMsglist(ArrayList<Common.Message> ml){
			mMsglist = ml;
		}
		
		public ArrayList<Common.Message> getMsglist(){
			return mMsglist;
		}
	}

	/* post to server heartbeat */
	public static class PacketHeartbeat {
		@SerializedName("I")
		private int mPacketid = 0;
		/**
		 * The timestamp is kept as a string under "CT", and no format is checked here.
		 */
		@SerializedName("CT")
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

	/* display message delivery result */
	public static class PacketMDR {
		@SerializedName("I")
		private int mPacketid = 0;
		@SerializedName("U")
		private String mUuid = "";
		/**
		 * Status is free text under "ST", and this class checks no values.
		 */
		@SerializedName("ST")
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

	/* display message rsp */
	public static class PacketRsp {
		@SerializedName("I")
		private int mPacketid = 0;
		/**
		 * "EC" and "EM" are the same keys that PacketSysPayload uses for its error code and
		 * message.
		 */
		@SerializedName("EC")
		private int mCode = 0;
		@SerializedName("EM")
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

	/* system packet */
	public static class PacketSys {
		@SerializedName("I")
		private int mPacketid = 0;
		/**
		 * The payload under "P" is kept as a raw string here.
		 */
		@SerializedName("P")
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

	/* system payload */
	public static class PacketSysPayload {
		@SerializedName("CMD")
		private int mCmd = 0;
		@SerializedName("EC")
		private int mEc = 0;
		@SerializedName("EM")
		private String mEm = "";

		/**
		 * Values for the CMD field.
		 */
		public static final int CMD_DISCONNECT = 1;
		public static final int CMD_PUSH = 2;
		public static final int CMD_BADGE = 3;

		/**
		 * The error codes are all negative, so the default mEc of 0 matches none of them.
		 */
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
}
