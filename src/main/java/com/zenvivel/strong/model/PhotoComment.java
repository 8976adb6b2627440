package com.zenvivel.strong.model;

/**
 * Answer of photo/comment: the comment left on a photo, as text or voice.
 */
public class PhotoComment extends ApiResult {

	public PhotoCommentData data;

	public static class Input extends ApiInput {
		public void setId_(long id_) {
			put("id_", id_);
		}

		public void setComment(String comment) {
			put("comment", comment);
		}

		public void setVoice(String voice) {
			put("voice", voice);
		}
	}

	public static class PhotoCommentData {

		public Common.PhotoCommentItem comment;
	}
}
