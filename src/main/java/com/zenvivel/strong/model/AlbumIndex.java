/*
 * Maps the album/index answer into data, whose albums list holds Common.Album entries. The request
 * is built from Input, where only the setters called add a field.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of album/index: one page of an account's albums.
 */
public class AlbumIndex extends ApiResult {

	public AlbumIndexData data;

	public AlbumIndexData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		/**
		 * Sent as the decimal text of the long: 42 goes out as "42".
		 */
		public void setSeq(long seq) {
			put("seq", seq);
		}

		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}
	}

	/**
	 * These fields have no initial value, so albums stays null on a data object that nothing has
	 * filled.
	 */
	public static class AlbumIndexData {

		public long seq;
		public int lastpage;
		public ArrayList<Common.Album> albums;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<Common.Album> getAlbums() {
			return albums;
		}
	}
}
