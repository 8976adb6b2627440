package com.zenvivel.strong.model;

import com.android.lib.api.ApiResponse;

/**
 * The envelope of every API answer: code 0 is success, message the server's text. Each model
 * adds its own data.
 */
public abstract class ApiResult implements ApiResponse {

	public int code;

	public String message;

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
