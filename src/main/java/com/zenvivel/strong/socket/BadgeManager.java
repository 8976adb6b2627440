/*
 * Keeps an in-memory list of badge counts keyed by type and passes updates on to registered
 * listeners. Callers get the lazily created single instance, feed counts in through updateBadges
 * or updateBadge, and read them back with getCount or getTotalCount. setCount changes a stored
 * count without notifying anyone.
 */
package com.zenvivel.strong.socket;

import com.zenvivel.strong.model.Common.BadgeInfo;

import java.util.ArrayList;

public class BadgeManager {

    private static BadgeManager instance;
    private BadgeManager() {
        badges = new ArrayList<BadgeInfo>();
        listeners = new ArrayList<BadgeListener>();
    }

    public static BadgeManager getInstance() {
        if (instance == null) {
            instance = new BadgeManager();
        }

        return instance;
    }

    private ArrayList<BadgeInfo> badges;
    private ArrayList<BadgeListener> listeners;

    public void addListener(BadgeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BadgeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Merges by type: a stored type takes the new count, and an unknown type has the passed object
     * itself appended. Listeners are then called one after another, once per incoming entry, so
     * listeners A and B with entries x and y give A(x), A(y), B(x), B(y). publicTs reaches the
     * listener as eventName.
     */
    public void updateBadges(ArrayList<BadgeInfo> badgeInfos, String message, String publicTs) {
        for (BadgeInfo info : badgeInfos) {
            boolean exists = false;
            for (BadgeInfo i : badges) {
                if (i.type == info.type) {
                    i.count = info.count;
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                badges.add(info);
            }
        }

        for (BadgeListener l : listeners) {
            for (BadgeInfo i : badgeInfos) {
                l.onBadgeUpdated(i, message, publicTs);
            }
        }
    }

    public void updateBadge(int type, int count, String message, String publicTs) {
        ArrayList<BadgeInfo> l = new ArrayList<BadgeInfo>();
        BadgeInfo info = new BadgeInfo();
        info.type = type;
        info.count = count;
        l.add(info);

        updateBadges(l, message, publicTs);
    }

    /**
     * Only changes a type already stored; an unknown type is ignored and nothing is added.
     */
    public void setCount(int type, int count) {
        for (BadgeInfo badge : badges) {
            if (badge.type == type) {
                badge.count = count;
                break;
            }
        }
    }

    public int getCount(int type) {
        for (BadgeInfo badge : badges) {
            if (badge.type == type) {
                return badge.count;
            }
        }

        return 0;
    }

    public int getTotalCount() {
        int count = 0;
        for (BadgeInfo badge : badges) {
            count += badge.count;
        }

        return count;
    }

}
