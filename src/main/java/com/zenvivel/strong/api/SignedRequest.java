/*
 * API request base for signed calls. Every request gets _token and _timestamp parameters, plus a
 * referrer when one has been set. Host activities derived from BaseActivity are sent a message
 * before and after each request. The four-argument failure callback is passed on to a simpler
 * three-argument onFail that subclasses can override.
 */
package com.zenvivel.strong.api;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.lib.api.ApiRequest;
import com.android.lib.api.ApiResponse;
import com.android.lib.api.CommonParam;
import com.zenvivel.strong.base.BaseActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * 如果是私密api，集成该类，能自动生成token与timestamp
 * 
 */
public class SignedRequest<T extends ApiResponse> extends ApiRequest<T> {
    private final static String TOKEN_KEY = "YOUR_TOKEN_KEY";
    
    /**
     * Static, so a value set through setFrom applies to every later request until it is changed; 0
     * means no referrer parameter is sent.
     */
    private static int mFrom = 0;

    public SignedRequest(Context context) {
        super(context);
    }

    public SignedRequest(Fragment fragment) {
        super(fragment);
    }

    @Override
    public ArrayList<CommonParam> getExtraCommonParams() {
        // 添加额外的通用参数
        long timeStamp = System.currentTimeMillis();
        ArrayList<CommonParam> commonParams = new ArrayList<CommonParam>();
        if (mFrom != 0) {
            commonParams.add(new CommonParam("referrer", String.valueOf(mFrom)));
        }
        // The same millisecond value is hashed into _token and sent as _timestamp, so the two
        // always match.
        commonParams.add(new CommonParam("_token", getToken(String.valueOf(timeStamp))));
        commonParams.add(new CommonParam("_timestamp", String.valueOf(timeStamp)));
        return commonParams;
    }

    /**
     * 设置当前response的来源，一般在request之前调用
     * 
     * @param referrer
     */
    public static void setFrom(int referrer) {
        mFrom = referrer;
    }

    /**
     * 获得referrer
     * 
     * @return
     */
    public static int getFrom() {
        return mFrom;
    }

    @Override
    public void onSuccess(T data) {

    }

    public void onFail(Exception e, int statusCode, String jsonError) {

    }

    @Override
    public void onFail(final Exception e, final T data, final int statusCode, final String jsonError) {
    	// The response object is dropped; subclasses that override only the three-argument onFail
    	// still receive the error.
    	onFail(e, statusCode, jsonError);
    }

    @Override
    protected void onPreRequest(Context context, String tag) {
        super.onPreRequest(context, tag);
        // Message 4 is sent only when the tag is non-empty and the context is a BaseActivity;
        // other contexts are ignored.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).sendMessage(4, tag);
        }
    }

    @Override
    protected void onPostRequest(Context context) {
        super.onPostRequest(context);
        if (context == null) {
            return;
        }
        // Unlike onPreRequest, this message is sent without checking any tag.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).sendMessage(5);
        }
    }

    /**
     * 获得token
     * @param timeStamp
     * @return
     */
    private String getToken(final String timeStamp) {
        String result = null;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            // The hash input is TOKEN_KEY followed by the timestamp, encoded with the platform
            // default charset; if SHA-256 is unavailable the token is null.
            digest.update((TOKEN_KEY + timeStamp).getBytes());
            final byte[] hash = digest.digest();
            result = com.android.lib.util.ByteUtils.bytesToString(hash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
