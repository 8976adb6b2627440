/*
 * Sends a POST whose body comes from a ParamsEntityBuilder, parses the JSON reply with Gson into
 * the class given to callApi, and passes the result to onSuccess or onFail. All instances share
 * one static request queue and cookie stack, built on the first callApi that still has a live
 * context; deliverResponse and deliverError save cookies through that stack. callApi has to run
 * before the request is queued, because it sets the address, body builder and target class that
 * the network thread reads later. Results are dropped after onPostRequest when the held screen is
 * gone or finishing, and a reply code of 0 counts as success.
 */
package com.android.lib.api;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.lib.base.AppConfig;
import com.android.lib.util.CacheDirectory;
import com.android.lib.util.HttpClientFactory;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;

/**
 * 请求所有接口的抽象类
 * @param <T>
 */
public abstract class ApiRequest<T extends ApiResponse> extends HttpEntityRequest<T> implements ApiCallback<T> {

    private static final String PROTOCOL_CHARSET = "utf-8";

    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    private static final String CACHE_DIR = "apicache";

    /**
     * Created together with requestQueue and shared by every request; null until the first
     * getRequestQueue call.
     */
    private static CookieHttpStack mHttpStack;

    /**
     * One queue for the whole process, created and started once.
     */
    private static RequestQueue requestQueue;

    /**
     * Class Gson builds the reply into; set by callApi and read on a network thread in
     * parseNetworkResponse.
     */
    private Class mClazz;

    private ParamsEntityBuilder mInputBuilder;

    private String mUrl;

    /**
     * Weak references, so a queued request does not keep an Activity or Fragment alive; each
     * constructor sets at most one of them.
     */
    private WeakReference<Context> mContext;
    private WeakReference<Fragment> mFragment;

    public ApiRequest(Context context) {
        // Volley gets an empty address and no error listener: getUrl supplies the real address and
        // deliverError is overridden, so neither value is used.
        super(Request.Method.POST, "", null);
        if (context != null) {
            mContext = new WeakReference<Context>(context);
        }
    }

    public ApiRequest(Fragment fragment) {
        super(Request.Method.POST, "", null);
        if (fragment != null) {
            mFragment = new WeakReference<Fragment>(fragment);
        }
    }

    public void callApi(String url, ParamsEntityBuilder builder, Class clazz) {
        this.callApi(url, builder, clazz, null);
    }

    public void callApi(String url, ParamsEntityBuilder builder, Class clazz, String tag) {
        this.callApi(url, builder, clazz, tag, false);
    }

    public void callApi(String url, ParamsEntityBuilder builder, Class clazz, String tag, boolean isHttps) {

        // Set before queueing, since the network thread reads them when building the body and
        // parsing the reply.
        mInputBuilder = builder;
        mClazz = clazz;

        StringBuilder sb = new StringBuilder();
        sb.append(isHttps ? AppConfig.getInstance().getStorageConfig().getSecureScheme() + "://" : "http://");
        sb.append(getBaseUrl());
        sb.append(url);

        mUrl = sb.toString();

        Context context = getContext();
        if (context != null) {
            getRequestQueue(context);
        }

        // Runs even when no context is left and nothing is queued. The stack is created first, so
        // the user agent is applied on the very first call too.
        onPreRequest(context, tag);

        // Without a context the request is never queued, so no callback and no onPostRequest
        // follow.
        if(context != null) {
            getRequestQueue(context).add(this);
        }
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    /**
     * Keyed by the address callApi set: the one given to Volley's constructor is the empty
     * placeholder, which would give every request one cache entry and hold each behind the last.
     */
    @Override
    public String getCacheKey() {
        return getUrl();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String jsonString;
        try {
            // When Content-Type names no charset, the body is read as utf-8. An unsupported
            // charset falls back to the platform default.
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
        } catch (UnsupportedEncodingException e) {
            jsonString = new String(response.data);
        }

        // The cache entry comes from the reply's HTTP cache headers, so Volley's disk cache
        // follows what the server sent.
        return Response.success((T) new Gson().fromJson(jsonString, mClazz), HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Body used by BaseHttpStack.createRequest; extra parameters are added only when
     * getExtraCommonParams returns non-null, and an encoding failure yields a null entity.
     */
    @Override
    protected HttpEntity getHttpEntity() {
        HttpEntity entity = null;
        try {
            if(getExtraCommonParams() == null) {
                entity = mInputBuilder.buildEntity();
            } else {
                entity = mInputBuilder.buildEntity(getExtraCommonParams());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Rebuilds the same entity as getHttpEntity and writes it to bytes; returns null if building
     * or writing fails.
     */
    @Override
    public byte[] getBody() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            HttpEntity entity = null;
            if(getExtraCommonParams() == null) {
                entity = mInputBuilder.buildEntity();
            } else {
                entity = mInputBuilder.buildEntity(getExtraCommonParams());
            }

            entity.writeTo(bos);

            return bos.toByteArray();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Final so subclasses cannot skip cookie saving or onPostRequest; Volley calls it on the main
     * thread.
     */
    @Override
    protected final void deliverResponse(final T response) {
        mHttpStack.saveCookies();

        // Runs before the canDeliver check, so it fires even when the result is dropped.
        onPostRequest(getContext());

        if (canDeliver()) {
            // A parsed reply with a non-zero code is a business failure: onFail gets the reply
            // with its code and message, and a bare VolleyError as the exception.
            if (response.getCode() == 0) {
                onSuccess(response);
            } else {
                onFail(new VolleyError(), response, response.getCode(), response.getMessage());
            }
        }
    }

    @Override
    public final void deliverError(VolleyError error) {
        mHttpStack.saveCookies();

        onPostRequest(getContext());

        if (canDeliver()) {
            String message = error.getMessage();
            // NoConnectionError is a subclass of NetworkError in Volley, so it is tested first to
            // get its own message; any other error keeps Volley's message.
            if (error instanceof ServerError) {
                message = "请求服务器失败";
            } else if (error instanceof NoConnectionError) {
                message = "网络未连接";
            } else if (error instanceof NetworkError) {
                message = "网络发生错误";
            } else if (error instanceof TimeoutError) {
                message = "网络超时";
            }
            // A null reply and code -1 mark a transport failure, apart from business failures that
            // carry the server's code.
            onFail(error, null, -1, message);
        }
    }

    public String getBaseUrl() {
        return AppConfig.getInstance().getStorageConfig().getBasePath();
    }

    /**
     * 请求前的操作。
     * 默认重置UA，每次请求都保证UA是最新的。
     * 如果重写此方法，最好加上super，保证UA。
     * @param context
     * @param tag
     */
    protected void onPreRequest(Context context, String tag) {
        if (mHttpStack != null) {
            //每次请求前重新设置UA，保证UA是最新的
            mHttpStack.applyUserAgent();
        }
    }

    /**
     * 请求后的操作
     * @param context
     */
    protected void onPostRequest(Context context) {
    }

    private Context getContext() {
        if (mContext != null) {
            return mContext.get();
        } else if(mFragment != null) {
            Fragment fragment = mFragment.get();
            return fragment != null ? fragment.getActivity() : null;
        }
        return null;
    }

    /**
     * Returns true when neither reference was set, such as when a constructor got null.
     */
    private boolean canDeliver() {
        if (mContext != null) {
            Context context = mContext.get();
            if (context == null) {
                return false;
            } else if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return false;
            }
        }

        if (mFragment != null) {
            Fragment fragment = mFragment.get();
            // A Fragment that is detached or has lost its view is treated as gone.
            if (fragment == null
                    || !fragment.isAdded()
                    || fragment.getView() == null) {
                return false;
            } else if (fragment.getActivity() == null
                    || fragment.getActivity().isFinishing()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Built lazily; the context is only used for the cache folder on the first call. The single
     * network dispatcher performs requests one after another.
     */
    private static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            mHttpStack = new CookieHttpStack(HttpClientFactory.createHttpClient());
            BasicNetwork network = new BasicNetwork(mHttpStack);
            DiskBasedCache cache = new DiskBasedCache(CacheDirectory.getCacheDir(context, CACHE_DIR));
            requestQueue = new RequestQueue(cache, network, 1);
            requestQueue.start();
        }
        return requestQueue;
    }

}
