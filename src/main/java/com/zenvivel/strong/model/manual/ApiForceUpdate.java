/*
 * Holds the update URL that Gson reads from the "updateurl" key; the default is an empty string.
 */
package com.zenvivel.strong.model.manual;

import com.google.gson.annotations.SerializedName;

public class ApiForceUpdate {

	@SerializedName("updateurl")
	public String updateurl = "";

	public String getUpdateurl() {
		return updateurl;
	}

	public void setUpdateurl(String updateurl) {
		this.updateurl = updateurl;
	}
}
