/*
 * Fields of a parsed reply: code 0 means success, other codes go to onFail.
 */
package com.android.lib.api;

public interface ApiResponse {

    public int getCode();

    public String getMessage();

}
