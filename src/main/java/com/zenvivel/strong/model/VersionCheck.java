package com.zenvivel.strong.model;

/**
 * Answer of version/check: whether a newer app version exists.
 */
public class VersionCheck extends ApiResult {

	public VersionCheckData data;

	public VersionCheckData getData() {
		return data;
	}

	public static class Input extends ApiInput {
	}

	public static class VersionCheckData {

		public Common.UpdateInfo update;

		public Common.UpdateInfo getUpdate() {
			return update;
		}
	}
}
