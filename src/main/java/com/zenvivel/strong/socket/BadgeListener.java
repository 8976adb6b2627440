/*
 * Callback BadgeManager invokes once per badge entry in each update.
 */
package com.zenvivel.strong.socket;

import com.zenvivel.strong.model.Common.BadgeInfo;

public interface BadgeListener {
    void onBadgeUpdated(BadgeInfo info, String message, String eventName);
}
