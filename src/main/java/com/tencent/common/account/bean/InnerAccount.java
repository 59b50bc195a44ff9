/*
 * Holds a QQ-side session with uid, session key and token, refresh token, and three timestamps,
 * and works out two expiry states from them. isLoginExpired treats the login ticket as valid for
 * 12 hours after loginTime, but only when all three credentials are present. isInnerExpired uses
 * innerCreateTime plus innerExpiresIn, and also needs LoginSpConfig to report an inner token. Both
 * report expired when their inputs are missing or zero.
 */
package com.tencent.common.account.bean;

import android.text.TextUtils;

import com.tencent.common.account.LoginSpConfig;

/**
 * 保存登录账号信息
 * 
 */

public class InnerAccount extends BaseAccount {

	private String uid;
	private String vuid;// 内部vuid
	private String sessionKey="";
	private String sessionToken;

	private String refreshToken;
	private long expiresIn;// token的有效时间
	private long createTime;// token的创建时间

	private long loginTime;//登录票据token的创建时间

	private long innerExpiresIn;// 自己生成的token的有效时间
	private long innerCreateTime;// 自己生成的token的创建时间

	public InnerAccount() {
	}

	public String getSessionKey() {
		// A null set through setSessionKey is turned into "", so getSessionKey and getAccountId
		// never return null.
		return sessionKey==null?"":sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setVuid(String vuid) {
		this.vuid = vuid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String vOpenId) {
		this.uid = vOpenId;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String vopentoken) {
		this.sessionToken = vopentoken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public long getInnerCreateTime() {
		return innerCreateTime;
	}

	public void setInnerCreateTime(long innerCreateTime) {
		this.innerCreateTime = innerCreateTime;
	}

	public long getInnerExpiresIn() {
		return innerExpiresIn;
	}

	public void setInnerExpiresIn(long innerExpiresIn) {
		this.innerExpiresIn = innerExpiresIn;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * 内部Token是否过期
	 * 
	 * @return
	 */
	public boolean isInnerExpired() {
		boolean expired = true;
		if (LoginSpConfig.getInstance().hasInnerToken() && innerCreateTime > 0
				&& innerExpiresIn > 0) {
			// The comparison is inclusive. Example: innerCreateTime 1000 and innerExpiresIn 500
			// count as expired from time 1500 onward, including 1500 itself.
			expired = innerCreateTime + innerExpiresIn <= System
					.currentTimeMillis();
		}
		return expired;
	}

	/**
	 * 登录Token是否过期
	 * 
	 * @return
	 */
	public boolean isLoginExpired() {
		boolean expired = true;
		boolean hasCredentials = hasCredentials();
		if (hasCredentials && loginTime > 0) {
			// 43200000 ms is 12 hours. A ticket taken at 08:00 counts as expired from 20:00, and a
			// loginTime of 0 always counts as expired.
			expired = loginTime + 43200000L <= System
					.currentTimeMillis();
		}
		return expired;
	}

	public String getAccountId() {
		return getSessionKey();
	}

	/**
	 * 是否有sessionKey、sessionToken和uid
	 * 
	 * @return
	 */
	public boolean hasCredentials() {
		// TextUtils.isEmpty treats null and "" the same, so either value in any of the three
		// fields gives false.
		boolean hasCredentials = !TextUtils.isEmpty(sessionKey)
				&& !TextUtils.isEmpty(sessionToken)
				&& !TextUtils.isEmpty(uid);
		return hasCredentials;
	}

}
