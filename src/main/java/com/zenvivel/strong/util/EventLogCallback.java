/*
 * Callback for event/log requests that overrides nothing, so responses and failures get only the
 * base SignedRequest handling.
 */
package com.zenvivel.strong.util;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.EventLog;

// 对于操作日志上传，不做任何处理。
final class EventLogCallback extends SignedRequest<EventLog> {

    EventLogCallback(Context context) {
        super(context);
    }
}
