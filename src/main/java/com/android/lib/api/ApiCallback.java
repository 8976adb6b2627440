/*
 * Hooks a request implements: extra shared body parameters, then either onSuccess with the parsed
 * reply or onFail.
 */
package com.android.lib.api;

import java.util.ArrayList;

public interface ApiCallback<T> {

    /**
     * 如果某业务的接口有特殊的公共参数，由此返回
     * @return 返回时形如：
     * extraParams.add(new CommonParam("Name", "Value"));
     */
    public ArrayList<CommonParam> getExtraCommonParams();

    void onFail(Exception e, T response, int code, String msg);

    void onSuccess(T response);
}
