/*
 * Input names the photo by a long id_ and passes a seq; the answer holds seq, page, lastpage and a
 * comment list that starts empty. seq and lastpage have both a getter and a setter, while page has
 * only a setter and is read through its public field.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of photo/commentlist: one page of a photo's comments.
 */
public class PhotoCommentlist extends ApiResult {

	public PhotoCommentlistData data;

	public static class Input extends ApiInput {
		public void setId_(long id_) {
			put("id_", id_);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class PhotoCommentlistData {

		public long seq;
		public int page;
		public int lastpage;
		public ArrayList<Common.PhotoCommentItem> comments = new ArrayList<Common.PhotoCommentItem>();

		public long getSeq() {
			return seq;
		}

		public void setSeq(long seq) {
			this.seq = seq;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public int getLastpage() {
			return lastpage;
		}

		public void setLastpage(int lastpage) {
			this.lastpage = lastpage;
		}
	}
}
