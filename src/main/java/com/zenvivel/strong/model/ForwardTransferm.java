/*
 * Builds the request for forward/transferM, which shares a resource into a chat thread. Each of
 * the seven Input setters passes one string to put under its own key, and data returns the sent
 * messages as Common.Message items.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of forward/transferM: shares to a chat thread; data holds the sent messages.
 */
public class ForwardTransferm extends ApiResult {

	public ForwardTransfermData data;

	public ForwardTransfermData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setTitle(String title) {
			put("title", title);
		}

		public void setSummary(String summary) {
			put("summary", summary);
		}

		public void setResid(String resid) {
			put("resid", resid);
		}

		/**
		 * The thread is sent as a string, unlike the int ids used by other requests in this
		 * package.
		 */
		public void setThread(String thread) {
			put("thread", thread);
		}

		public void setImage(String image) {
			put("image", image);
		}

		public void setAvatar(String avatar) {
			put("avatar", avatar);
		}

		public void setMessage(String message) {
			put("message", message);
		}
	}

	public static class ForwardTransfermData {

		/**
		 * Typed as Common.Message, the shared message type, rather than as a class nested in this
		 * file.
		 */
		public ArrayList<Common.Message> messages;

		public ArrayList<Common.Message> getMessages() {
			return messages;
		}
	}
}
