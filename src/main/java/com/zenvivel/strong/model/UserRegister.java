package com.zenvivel.strong.model;

/**
 * Answer of user/register: creates an account with the device's details and logs it in.
 */
public class UserRegister extends ApiResult {

	public UserRegisterData data;

	public static class Input extends ApiInput {
		public void setName(String name) {
			put("name", name);
		}

		public void setPassword(String password) {
			put("password", password);
		}

		/**
		 * The SMS code, for a phone account.
		 */
		public void setVerifycode(String verifycode) {
			put("verifycode", verifycode);
		}

		public void setAppid(int appid) {
			put("appid", appid);
		}

		public void setChannelid(int channelid) {
			put("channelid", channelid);
		}

		public void setEquipmentid(String equipmentid) {
			put("equipmentid", equipmentid);
		}

		public void setApplicationversion(String applicationversion) {
			put("applicationversion", applicationversion);
		}

		public void setSystemversion(String systemversion) {
			put("systemversion", systemversion);
		}

		public void setCellbrand(String cellbrand) {
			put("cellbrand", cellbrand);
		}

		public void setCellmodel(String cellmodel) {
			put("cellmodel", cellmodel);
		}

		public void setMac(String mac) {
			put("mac", mac);
		}
	}

	/**
	 * The new user; a phone account also gets the password the server made for it.
	 */
	public static class UserRegisterData extends UserLogin.UserLoginData {

		public String password;

		public String getPassword() {
			return password;
		}
	}
}
