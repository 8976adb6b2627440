/*
 * Keeps the signed-in user's profile, counters, avatars and session credentials in one
 * process-wide instance, together with that user's UserSettings. Most members are in-memory fields
 * with getters and setters. Only the last sync time is also stored, under key "tm" in the
 * "current_user" preferences. setSessionKey derives the session token from the user id stored at
 * that moment, so setUserId must run before setSessionKey.
 */
package com.zenvivel.strong;

import android.content.SharedPreferences;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class UserSession {

    /**
     * Created lazily by the first getInstance() call and never reset in this class.
     */
    private static UserSession instance = null;
    private int userId, accountType, level, vipLevel, gender, age, coins;
    private String nickname, phone, sessionKey, sessionToken, signature, location, hobby, birthday, realName, address;
    private long registerTime, lastSyncTime;
    private int roleId;
    private boolean autoLogin, online;

    private int followCount, unreadCount, state;
    private int loginType, gamestarLikeCount, gamestarViewCount, photoCount;
    private String photoFirst;
    /**
     * Starts as an empty list. getTags returns the live list, so a caller's edits change the
     * session's tags. setTags swaps in the caller's list itself.
     */
    private List<String> tags = new ArrayList<String>();

    private Common.ThreadAvatar avatarSmall, avatarLarge, avatar;

    private UserSettings settings;

    private UserSession() {
        // The settings keep a back reference to this session, so there is one settings object per
        // session instance.
        settings = new UserSettings(this);
    }

    public static UserSession getInstance() {
        if (instance == null)
            instance = new UserSession();
        return instance;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAvatar(Common.ThreadAvatar avatar) {
        this.avatar = avatar;
    }

    public Common.ThreadAvatar getAvatar() {
        return avatar;
    }

    public void setAvatarSmall(Common.ThreadAvatar avatarSmall) {
        this.avatarSmall = avatarSmall;
    }

    public Common.ThreadAvatar getAvatarSmall() {
        return avatarSmall;
    }

    public void setAvatarLarge(Common.ThreadAvatar avatarLarge) {
        this.avatarLarge = avatarLarge;
    }

    public Common.ThreadAvatar getAvatarLarge() {
        return avatarLarge;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        // The token combines the stored user id and the new key through
        // CommonUtils.formatCountWithUnit. A later setUserId does not recompute it, so the id must
        // already be set.
        this.sessionToken = CommonUtils.formatCountWithUnit(userId, 1, sessionKey);
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public UserSettings getSettings() {
        return settings;
    }

    /**
     * Reads "tm" from the "current_user" preferences, defaulting to 0 when it was never saved, and
     * caches the value in the field.
     */
    public long loadLastSyncTime() {
        SharedPreferences pref = PrefsUtil.getPreferences(StrongApplication.getInstance(), "current_user");
        this.lastSyncTime = pref.getLong("tm", 0);
        return this.lastSyncTime;
    }

    /**
     * Returns the cached field only, which is 0 until loadLastSyncTime or setLastSyncTime has run
     * in this process.
     */
    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        // An unchanged value skips the write; otherwise commit() stores it synchronously on the
        // calling thread.
        if (this.lastSyncTime == lastSyncTime)
            return;
        this.lastSyncTime = lastSyncTime;
        SharedPreferences pref = PrefsUtil.getPreferences(StrongApplication.getInstance(), "current_user");
        pref.edit().putLong("tm", this.lastSyncTime).commit();
    }

    /**
     * An id of 0 always counts as the current user; any other id must equal the stored user id.
     * For example, with user 7 signed in, 0 and 7 return true and 8 returns false.
     */
    public boolean isCurrentUser(int userId) {
        return userId == 0 || this.userId == userId;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getGamestarLikeCount() {
        return gamestarLikeCount;
    }

    public void setGamestarLikeCount(int gamestarLikeCount) {
        this.gamestarLikeCount = gamestarLikeCount;
    }

    public int getGamestarViewCount() {
        return gamestarViewCount;
    }

    public void setGamestarViewCount(int gamestarViewCount) {
        this.gamestarViewCount = gamestarViewCount;
    }

    public void setPhotoFirst(String photoFirst) {
        this.photoFirst = photoFirst;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
}
