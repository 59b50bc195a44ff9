/*
 * Serializable request describing what is shared and from where: video-related ids, title, body,
 * cover image path, the ShareScene it came from, the sharer's vuid, the SharePageType and a
 * popularity count. Fields are public and written directly, with no checks.
 */
package com.tencent.qqlivebroadcast.business.share.bean;

import com.tencent.qqlivebroadcast.business.share.api.ShareFacade.ShareScene;

import java.io.Serializable;

/**
 * 分享请求
 * 
 */
public class ShareReqInfo implements Serializable {

	public String vid;

	public String pid;

	public String sid;

	public String cid;

	public String title;

	public String content;

	public String coverImgPath;
	/**
	 * 分享场景来源
	 */
	public ShareScene shareScene;
	/**
	 * 分享者VUID
	 */
	public String vuid;
	/**
	 * 分享页面类型
	 */
	public SharePageType sharePageType;

	/**
	 * 人气值
	 */
	public int votePopularity;


	
	public ShareReqInfo() {

	}

	/**
	 * Fills only scene, vuid, page type and popularity; every id, title, content and cover path
	 * stays null.
	 */
	public ShareReqInfo(ShareScene shareScene, String vuid, SharePageType sharePageType, int votePopulraity) {
		this.shareScene = shareScene;
		this.vuid = vuid;
		this.sharePageType = sharePageType;
		this.votePopularity = votePopulraity;
	}


	@Override
	public String toString() {
		// cid and content are left out of this output.
		return "ShareReqInfo{" + "vid='" + vid + '\'' + ", pid='" + pid + '\'' + ", sid='" + sid + '\'' + ", title='" + title + '\'' + ", coverImgPath='"
				+ coverImgPath + '\'' + ", shareScene=" + shareScene + ", vuid='" + vuid + '\'' + ", sharePageType=" + sharePageType + ", votePopulraity="
				+ votePopularity + '}';
	}

}
