/*
 * A mutable holder of the login type, uin, login cookie, open id and vip flag, handed to the
 * player's open and preload calls and returned by OnGetUserInfoListener.
 */
package com.tencent.qqlive.mediaplayer.api;

/**
 * The signed-in user whose cookie the player sends with its requests.
 */
public class TVK_UserInfo {

    public enum LOGINTYPE {
        LOGIN_QQ, LOGIN_WX
    }

    /**
     * Every field has a non-null default, so a fresh instance reads as LOGIN_QQ with empty ids and
     * no vip.
     */
    private LOGINTYPE mLoginType = LOGINTYPE.LOGIN_QQ;
    private String mUin = "";
    private String mLoginCookie = "";
    private String mWxOpenID = "";
    private boolean mVip = false;

    public TVK_UserInfo() {
    }

    /**
     * The login type stays LOGIN_QQ here; call setLogintype for LOGIN_WX.
     */
    public TVK_UserInfo(String uin, String loginCookie) {
        mUin = uin;
        mLoginCookie = loginCookie;
    }

    public LOGINTYPE getLogintype() {
        return mLoginType;
    }

    public void setLogintype(LOGINTYPE loginType) {
        mLoginType = loginType;
    }

    public String getUin() {
        return mUin;
    }

    public void setUin(String uin) {
        mUin = uin;
    }

    public String getLoginCookie() {
        return mLoginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        mLoginCookie = loginCookie;
    }

    public String getWx_openID() {
        return mWxOpenID;
    }

    public void setWx_openID(String openID) {
        mWxOpenID = openID;
    }

    public boolean isVip() {
        return mVip;
    }

    public void setVip(boolean vip) {
        mVip = vip;
    }
}
