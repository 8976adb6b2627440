/*
 * Volley request that BaseHttpStack can send: subclasses supply the POST body as an HttpEntity
 * through getHttpEntity.
 */
package com.android.lib.api;

import com.android.volley.Request;
import com.android.volley.Response;

import org.apache.http.HttpEntity;

public abstract class HttpEntityRequest<T> extends Request<T> {

    public HttpEntityRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    protected abstract HttpEntity getHttpEntity();

}
