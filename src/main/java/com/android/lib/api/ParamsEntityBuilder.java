/*
 * Builds a request body entity, with or without extra shared parameters; both forms can throw on
 * an unsupported encoding.
 */
package com.android.lib.api;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;

public interface ParamsEntityBuilder {

    public HttpEntity buildEntity(ArrayList<CommonParam> extraParams) throws UnsupportedEncodingException;

    public HttpEntity buildEntity() throws UnsupportedEncodingException;

}
