/*
 * Holds a WX login: openId, access and refresh tokens, scope, creation time and lifetime, plus the
 * inner vuid, session and expiry. TokenRefreshManager schedules the next WX refresh at createTime
 * plus expiresIn. WXLiveLoginManager refreshes a stored account only when isComplete finds all
 * four of openId, accessToken, innerVuid and innerVsession non-empty.
 */
package com.tencent.common.account.bean;

import android.text.TextUtils;

/**
 * 保存登录账号信息
 * 
 */

public class WXUserAccount extends BaseAccount {

	private String openId = "";
	private String accessToken;
	private String refreshToken;// a token used to refresh expired access_token
								// with a getting longer validity period.
	private String scope;// 用户授权的接口作用域
	private long createTime;// 创建时间，用于计算是否过期，以便刷新
	/**
	 * Defaults to 7200000 ms, which is two hours. An account whose lifetime was never set still
	 * gets a refresh time of createTime plus two hours.
	 */
	private long expiresIn = 7200000L;// access_token
															// validity period
	private String innerVuid;// 内部Vuid
	private String innerVsession;// 内部Session
	private long innerExpire;
	private boolean needUpgrade;// 是否需要升级微信版本

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(long expiresIn) {
		// Zero is ignored and the current value kept. Example: setExpiresIn(0) leaves 7200000,
		// while setExpiresIn(3600000) replaces it.
		if (expiresIn != 0) {
			this.expiresIn = expiresIn;
		}
	}

	/**
	 * 是否完整，实质判断是否有openid、accesstoken、innerVuid、innerVsession都不为空
	 * 
	 * @return
	 */
	public boolean isComplete() {
		return !TextUtils.isEmpty(openId)
				&& !TextUtils.isEmpty(accessToken)
				&& !TextUtils.isEmpty(innerVuid) && !TextUtils.isEmpty(innerVsession);
	}

	public String getInnerVuid() {
		return innerVuid;
	}

	public void setInnerVuid(String innerVuid) {
		this.innerVuid = innerVuid;
	}

	public String getInnerVsession() {
		return innerVsession;
	}

	public void setInnerVsession(String innerVsession) {
		this.innerVsession = innerVsession;
	}

	public long getInnerExpire() {
		return innerExpire;
	}

	public void setInnerExpire(long innerExpire) {
		this.innerExpire = innerExpire;
	}

	@Override
	public String toString() {
		// nickName and headImgUrl are not declared here and come from BaseAccount.
		return "WXUserAccount [nickName=" + nickName + ",headImgUrl=" + headImgUrl + ",openId="
				+ openId + ", accessToken=" + accessToken + ", refreshToken=" + refreshToken
				+ ", scope=" + scope + ", createTime=" + createTime + ", expiresIn=" + expiresIn
				+ ", innerVuid=" + innerVuid + ", innerVsession=" + innerVsession + ", innerExpire="
				+ innerExpire + ", needUpgrade=" + needUpgrade + "]";
	}

}
