package com.zenvivel.strong.model;

/**
 * Answer of photo/setvoice: sets the voice note of a photo; an empty voice removes it.
 */
public class PhotoSetvoice extends ApiResult {

	public static class Input extends ApiInput {
		public void setId_(long id_) {
			put("id_", id_);
		}

		public void setVoice(String voice) {
			put("voice", voice);
		}
	}
}
