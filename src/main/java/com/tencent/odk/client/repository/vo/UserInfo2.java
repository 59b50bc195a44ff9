/*
 * Immutable value holding a user id, an integer user type, an app version, a timestamp and a
 * boolean flag. Each field is set once in the constructor and read back through getters. Nothing
 * is checked, so null strings pass through as given.
 */
package com.tencent.odk.client.repository.vo;

/**
 * The user record StatManager keeps: id, type, app version, time and the usi flag.
 */
public class UserInfo2 {
    private final String uid;
    private final int userType;
    private final String appVersion;
    private final long timestamp;
    private final boolean usi;

    public UserInfo2(String uid, int userType, String appVersion, long timestamp, boolean usi) {
        this.uid = uid;
        this.userType = userType;
        this.appVersion = appVersion;
        this.timestamp = timestamp;
        this.usi = usi;
    }

    public String getUid() {
        return uid;
    }

    public int getUserType() {
        return userType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isUsi() {
        return usi;
    }
}
