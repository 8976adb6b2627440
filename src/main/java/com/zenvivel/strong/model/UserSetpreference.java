/*
 * Each Input setter puts one setting under its own key, so only the settings whose setters were
 * called are sent; the answer's data then gives the background image, read through getData and
 * getBgimg.
 */
package com.zenvivel.strong.model;

/**
 * Answer of user/setpreference: saves the settings that were set; data holds the background image.
 */
public class UserSetpreference extends ApiResult {

	public UserSetpreferenceData data;

	public UserSetpreferenceData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setBgimg(String bgimg) {
			put("bgimg", bgimg);
		}

		/**
		 * The chat bubble style.
		 */
		public void setMessagestyle(String messagestyle) {
			put("messagestyle", messagestyle);
		}

		/**
		 * Switch over all message notifications, 1 on and 0 off, the same scale the login answer
		 * reports back in its all_msg_ntf.
		 */
		public void setAll_msg_ntf(int all_msg_ntf) {
			put("all_msg_ntf", all_msg_ntf);
		}

		/**
		 * The per-kind switches that follow each use the key name that UserLogin.UserLoginData
		 * reads back, so a saved value shows up in a later login answer.
		 */
		public void setPri_msg_ntf(int pri_msg_ntf) {
			put("pri_msg_ntf", pri_msg_ntf);
		}

		public void setCls_msg_ntf(int cls_msg_ntf) {
			put("cls_msg_ntf", cls_msg_ntf);
		}

		public void setGrp_msg_ntf(int grp_msg_ntf) {
			put("grp_msg_ntf", grp_msg_ntf);
		}

		public void setSys_msg_ntf(int sys_msg_ntf) {
			put("sys_msg_ntf", sys_msg_ntf);
		}

		public void setLike_msg_ntf(int like_msg_ntf) {
			put("like_msg_ntf", like_msg_ntf);
		}

		public void setCmt_msg_ntf(int cmt_msg_ntf) {
			put("cmt_msg_ntf", cmt_msg_ntf);
		}
	}

	public static class UserSetpreferenceData {

		public String bgimg;

		public String getBgimg() {
			return bgimg;
		}
	}
}
