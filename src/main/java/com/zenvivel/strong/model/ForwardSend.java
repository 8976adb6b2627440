package com.zenvivel.strong.model;

/**
 * Answer of forward/send: records a share to a platform; message is the server's text.
 */
public class ForwardSend extends ApiResult {

	public static class Input extends ApiInput {
		public void setPlatformlist(String platformlist) {
			put("platformlist", platformlist);
		}

		public void setTitle(String title) {
			put("title", title);
		}

		public void setResid(String resid) {
			put("resid", resid);
		}

		public void setMessage(String message) {
			put("message", message);
		}

		public void setPicture(String picture) {
			put("picture", picture);
		}
	}
}
