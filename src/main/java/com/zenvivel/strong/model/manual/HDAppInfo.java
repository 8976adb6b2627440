/*
 * Holds an app's name, identity, version code and version name under short field names, and the
 * accessors expose them under the longer names.
 */
package com.zenvivel.strong.model.manual;

public class HDAppInfo {

	private String n;
	private String id;
	private String vc;
	private String vn;
	/**
	 * Both constructors set a to 1.
	 */
	private int a;

	/**
	 * The four strings stay null with this constructor, and only a is given a value.
	 */
	public HDAppInfo() {
		a = 1;
	}

	public HDAppInfo(String name, String identity, String versionCode, String versionName) {
		this.n = name;
		this.id = identity;
		this.vc = versionCode;
		this.vn = versionName;
		this.a = 1;
	}

	public String getName() {
		return n;
	}

	public void setName(String name) {
		this.n = name;
	}

	public String getIdentity() {
		return id;
	}

	public void setIdentity(String id) {
		this.id = id;
	}

	public String getVersionCode() {
		return vc;
	}

	public void setVersionCode(String versionCode) {
		this.vc = versionCode;
	}

	public String getVersionName() {
		return vn;
	}

	public void setVersionName(String versionName) {
		this.vn = versionName;
	}

	public int getA() {
		return a;
	}

	public void setA(int a) {
		this.a = a;
	}

}
