/*
 * Stores the signed-in user's profile and persists it in ChMmkv as a single record, because getKey
 * is always the class name. load returns the stored record or a new empty User. Each with* setter
 * changes only the in-memory object and returns it for chaining. Saving happens only through
 * saveToStorage or updateInfo, and clearSession wipes the identity fields and forgets the record.
 */
package com.meltezo.walk.application;

import app.check.StringUtils;

import com.android.base.helper.ChMmkv;
import com.tencent.bugly.crashreport.CrashReport;

public class User implements ChMmkv.Rememberable {

    public int gold;
    public String accessKey;
    public int credit;
    public String userId;
    public String photoUrl;
    public String nickName;
    public String mobile;
    public String wxCode;
    /**
     * Set from the location upload result in MainActivity.refreshRestrictStatus.
     */
    public boolean isRestrict;
    public long createTime;

    public static User load() {
        // Falls back to a new empty User when nothing is stored, so callers never get null.
        User rememberable = ChMmkv.loadRememberable(User.class);
        return (rememberable == null) ? new User() : (User) rememberable;
    }

    @Override
    public String getKey() {
        return User.class.getName();
    }

    public String getUserId() {
        return userId;
    }

    public int getGold() {
        return gold;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWxCode() {
        return wxCode;
    }

    public boolean isRestrict() {
        return isRestrict;
    }

    public User withAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public User withGold(int gold) {
        this.gold = gold;
        return this;
    }

    public User withCredit(int credit) {
        this.credit = credit;
        return this;
    }

    public User withUserId(String userId) {
        // Also tags crash reports with the id, but only when the id is non-empty.
        this.userId = userId;
        if (StringUtils.isNotEmpty(userId)) {
            CrashReport.setUserId(userId);
        }
        return this;
    }

    public User withNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public User withPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public User withWxCode(String wxCode) {
        this.wxCode = wxCode;
        return this;
    }

    public User withRestrict(boolean restrict) {
        isRestrict = restrict;
        return this;
    }

    /**
     * Clears only the identity fields; gold, credit, mobile, wxCode, isRestrict and createTime
     * keep their values.
     */
    public void clearUserData() {
        userId = null;
        accessKey = null;
        photoUrl = null;
        nickName = null;
    }

    public void updateInfo(String accessKey, String mobile, String photoUrl, String nickName, long createTime) {
        // The user id is taken from the second underscore-separated part of the key; for example
        // "k_123_x" gives "123". A key without an underscore throws ArrayIndexOutOfBoundsException
        // before any field changes.
        userId = accessKey.split("_")[1];
        this.nickName = nickName;
        this.mobile = mobile;
        this.photoUrl = photoUrl;
        this.accessKey = accessKey;
        this.createTime = createTime;
        if (StringUtils.isNotEmpty(userId)) {
            CrashReport.setUserId(userId);
        }
        // Unlike the with* setters, this saves the record at once.
        ChMmkv.saveRememberable(this);
    }

    public void clearSession() {
        clearUserData();
        // Forgets the stored record after the in-memory fields are cleared.
        ChMmkv.forgetRememberable(this);
    }

    public ChMmkv.Rememberable saveToStorage() {
        return ChMmkv.saveRememberable(this);
    }

}
