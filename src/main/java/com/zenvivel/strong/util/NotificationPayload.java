/*
 * Mutable holder for the texts, numbers and chat thread reference of one notification. Each setter
 * returns this, so a payload can be built in one chained expression. Fields that are never set
 * keep the Java defaults, null for strings and zero for numbers.
 */
package com.zenvivel.strong.util;

public class NotificationPayload {
    private String summary;
    private long timestamp;
    private String appUrl;
    private int priority;
    private int badgeCount;
    private int type;
    private String title;
    private String content;
    private String thread;
    private int threadType;
    private int targetId;

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns this, like every setter here, so calls chain, as in new
     * NotificationPayload().setTitle(t).setContent(c).setThreadType(n).
     */
    public NotificationPayload setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public NotificationPayload setAppUrl(String appUrl) {
        this.appUrl = appUrl;
        return this;
    }

    public NotificationPayload setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationPayload setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public NotificationPayload setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        return this;
    }

    public int getType() {
        return type;
    }

    public NotificationPayload setType(int type) {
        this.type = type;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public NotificationPayload setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public NotificationPayload setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * The conversation a chat message belongs to: a tap on its notification opens it.
     */
    public String getThread() {
        return thread;
    }

    public NotificationPayload setThread(String thread) {
        this.thread = thread;
        return this;
    }

    public int getThreadType() {
        return threadType;
    }

    public NotificationPayload setThreadType(int threadType) {
        this.threadType = threadType;
        return this;
    }

    public int getTargetId() {
        return targetId;
    }

    public NotificationPayload setTargetId(int targetId) {
        this.targetId = targetId;
        return this;
    }

    /**
     * Returns the same instance without changing any field.
     */
    public NotificationPayload self() {
        return this;
    }

}
