/*
 * Holds per-user display, chat, notification and draft preferences as in-memory fields, created by
 * UserSession with a reference back to it. Getters and setters read and write the fields directly,
 * and nothing here persists or range-checks them. Numeric settings start at 0, flags at false, and
 * theme name and background image at null.
 */
package com.zenvivel.strong;

public class UserSettings {

    private int chatBubbleStyle, chatFontSize, refreshInterval, listStyle, themeId, volumeLevel, screenMode;
    private int notifyCount;
    private boolean vibrationEnabled, soundEnabled;
    private String themeName;
    /**
     * Set once in the constructor and tying these settings to one session.
     */
    final UserSession session;
    private String draftTitle, draftContent;
    private String bgimg;

    public UserSettings(UserSession session) {
        this.session = session;

        // Drafts start as empty strings rather than null, so readers need no null check unless a
        // setter later stores null.
        draftTitle = "";
        draftContent = "";
    }

    public int getNotifyCount() {
        return notifyCount;
    }

    public void setNotifyCount(int notifyCount) {
        this.notifyCount = notifyCount;
    }

    public int getVolumeLevel() {
        return volumeLevel;
    }

    public void setVolumeLevel(int volumeLevel) {
        this.volumeLevel = volumeLevel;
    }

    public int getChatBubbleStyle() {
        return chatBubbleStyle;
    }

    public void setChatBubbleStyle(int chatBubbleStyle) {
        this.chatBubbleStyle = chatBubbleStyle;
    }

    public int getChatFontSize() {
        return chatFontSize;
    }

    public void setChatFontSize(int chatFontSize) {
        this.chatFontSize = chatFontSize;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    public int getListStyle() {
        return listStyle;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setSoundEnabled(boolean b) {
        this.soundEnabled = b;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setVibrationEnabled(boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    /**
     * Title and content are separate fields, so clearing a draft means setting both.
     */
    public void setDraftTitle(String title) {
        draftTitle = title;
    }

    public String getDraftTitle() {
        return draftTitle;
    }

    public void setDraftContent(String content) {
        draftContent = content;
    }

    public String getDraftContent() {
        return draftContent;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

}
