/*
 * Carries the list of recommended apps, and the request sends no parameters. Each item holds a
 * name, icon, description, flag, size text and download link.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of recommendapp/index: the recommended apps to download.
 */
public class RecommendappIndex extends ApiResult {

	public RecommendappIndexData data;

	public RecommendappIndexData getData() {
		return data;
	}

	public static class Input extends ApiInput {
	}

	public static class RecommendappIndexData {

		/**
		 * Has no initialiser, so it is null until something assigns it.
		 */
		public ArrayList<RecommendappIndexDataAppsItem> apps;

		public ArrayList<RecommendappIndexDataAppsItem> getApps() {
			return apps;
		}
	}

	public static class RecommendappIndexDataAppsItem {

		public String name;
		public String icon;
		public String description;
		/**
		 * 1 hot, 2 new.
		 */
		public int flag;
		/**
		 * Size in MB, shown as sent.
		 */
		public String filesize;
		/**
		 * description and flag have no getters and are read as public fields.
		 */
		public String downloadlink;

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}

		public String getFilesize() {
			return filesize;
		}

		public String getDownloadlink() {
			return downloadlink;
		}
	}
}
