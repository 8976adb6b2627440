/*
 * Callbacks for socket events: a notice count, a set of counters, received badges with their
 * message and key, and a kick with its code.
 */
package com.zenvivel.strong.socket;

import com.zenvivel.strong.model.Common;

import java.util.ArrayList;

public interface SocketListener {
    void onNotice(int num);

    void onCounters(int like, int comment, int ap, int cu, int twPortrait, int exp, int ed);

    void onBadgesReceived(ArrayList<Common.BadgeInfo> badges, String swf, String key);

    void onKick(int code);
}
