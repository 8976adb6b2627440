// Stand-in for the Tencent QQ open SDK (com.tencent.tauth): the members the app calls.
package com.tencent.tauth;

import org.json.JSONObject;

/**
 * The answer to login and shareToQQ, delivered on the main thread.
 */
public interface IUiListener {
    void onComplete(JSONObject response);

    void onError(UiError error);

    void onCancel();
}
