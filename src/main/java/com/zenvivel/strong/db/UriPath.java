/*
 * One path pattern a table registers, paired with that table's code.
 */
package com.zenvivel.strong.db;

public class UriPath {
	String path;
	int code;

	public UriPath(String path, int code) {
		this.path = path;
		this.code = code;
	}
}
