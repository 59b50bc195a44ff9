package com.tencent.common.account.bean;

/**
 * The profile shared by every kind of account: the nick name and the head image shown for it.
 */
public class BaseAccount {

	protected String nickName;
	protected String headImgUrl;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
}
