/*
 * Volley HttpStack that sends every request as an Apache HttpClient POST to request.getUrl(),
 * whatever method the request declares, with the body from HttpEntityRequest.getHttpEntity.
 * Volley's headers are set first and the request's own headers second, so a request header
 * replaces one of the same name. Subclasses can alter the request in prepareRequest just before it
 * is executed.
 */
package com.android.lib.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HttpClient封装: 支持HTTP POST请求
 */
public class BaseHttpStack implements HttpStack {

    protected HttpClient httpClient;

    /**
     * Keeps the client given to the constructor; requests run on httpClient, which subclasses may
     * reassign.
     */
    protected final HttpClient initialClient;

    public BaseHttpStack(HttpClient client) {
        initialClient = client;
        httpClient = client;
    }

    private static void setHeaders(HttpUriRequest request, Map<String, String> additionalHeaders) {
        for (String headerName : additionalHeaders.keySet()) {
            request.setHeader(headerName, additionalHeaders.get(headerName));
        }
    }

    @Override
    public HttpResponse performRequest(Request<?> r, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        HttpUriRequest httpRequest = createRequest(r, additionalHeaders);
        setHeaders(httpRequest, additionalHeaders);
        //支持请求自带header
        setHeaders(httpRequest, r.getHeaders());
        prepareRequest(httpRequest);
        HttpParams httpParams = httpRequest.getParams();
        int timeoutMs = r.getTimeoutMs();
        // Only the socket read timeout comes from the request; the connect timeout stays whatever
        // the client has.
        HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        return httpClient.execute(httpRequest);
    }

    static HttpUriRequest createRequest(Request<?> request, Map<String, String> additionalHeaders) {
        HttpPost httpPost = new HttpPost(request.getUrl());
        if (request instanceof HttpEntityRequest) {
            httpPost.setEntity(((HttpEntityRequest) request).getHttpEntity());
        } else {
            // Any request that is not an HttpEntityRequest fails here instead of being sent
            // without a body.
            throw new IllegalStateException("Unknown request HttpEntity.");
        }
        return httpPost;
    }

    /**
     * Called before the request is executed using the underlying HttpClient.
     *
     * @param httpRequest
     */
    protected void prepareRequest(HttpUriRequest httpRequest) {
    }

}
