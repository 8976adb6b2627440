/*
 * Keeps one shared object for socket session values: service and activity thread strings, a cookie
 * value, an account id and a nickname. Host and port are static and are copied from StrongConfig
 * when the class is initialised, so later changes to StrongConfig.serverIp or serverPort are not
 * seen unless these fields are set again.
 */
package com.zenvivel.strong.model.manual;

import com.zenvivel.strong.StrongConfig;

/**
 * 单例
 */
public class SocketInfo {
	private static SocketInfo info;
	public static String sSocketHost = StrongConfig.serverIp;
	public static int sSocketPort = StrongConfig.serverPort;	

	//kefu线程
	private String kfThread;
	/**
	 * The string fields start as null and accountid starts at 0 until they are set.
	 */
	private String idCookieValue;
	//用户ID
	private int accountid;
	//帐号昵称
	private String nickname;
	private String actThread;

	private SocketInfo(){
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards; the private
	 * constructor keeps other classes from making more.
	 */
	public static SocketInfo getInstance(){
		if(info == null){
			info = new SocketInfo();
		}
		return info;
	}

	public String getKfThread() {
		return kfThread;
	}

	public void setKfThread(String kfThread) {
		this.kfThread = kfThread;
	}

	public String getIdCookieValue() {
		return idCookieValue;
	}

	public void setIdCookieValue(String idCookieValue) {
		this.idCookieValue = idCookieValue;
	}

	public int getAccountid() {
		return accountid;
	}

	public void setAccountid(int accountid) {
		this.accountid = accountid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getActThread() {
		return actThread;
	}

	public void setActThread(String actThread) {
		this.actThread = actThread;
	}

}
