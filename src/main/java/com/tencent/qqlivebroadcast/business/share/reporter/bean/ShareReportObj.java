/*
 * Report bean for one share event: the constructor fixes the scene and video id, and each setter
 * marks one target platform, all flags staying 0 until ShareReporter writes 1.
 */
package com.tencent.qqlivebroadcast.business.share.reporter.bean;

import com.tencent.qqlivebroadcast.business.share.api.ShareFacade.ShareScene;
import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class ShareReportObj extends ReportBean {
	private String lVideoId; // live video id
	private int iShareScence; // 分享场景
	private int iShareToWeiXinFriend; // 是否分享到微信好友 0:不是， 1:是
	private int iShareToWeiXinCircle; // 是否分享到微信朋友圈
	private int iShareToSinaWeibo; // 是否分享到新浪微博 ，0:不是， 1:是
	private int iShareToQQZone; // 是否分享到QQ空间 ，0:不是， 1:是
	private int iShareToQQFriends; // 是否分享到QQ好友 ，0:不是， 1:是

	public ShareReportObj(ShareScene shareScene, String videoId) {
		// The scene is stored as its enum ordinal, so reordering ShareScene constants changes the
		// reported numbers; a null scene throws NullPointerException.
		iShareScence = shareScene.ordinal();
		lVideoId = videoId;
	}

	public void setShareToWeiXinFriend(int shareToWeiXinFriend) {
		iShareToWeiXinFriend = shareToWeiXinFriend;
	}

	public void setShareToWeiXinCircle(int shareToWeiXinCircle) {
		iShareToWeiXinCircle = shareToWeiXinCircle;
	}

	public void setShareToSinaWeibo(int shareToSinaWeibo) {
		iShareToSinaWeibo = shareToSinaWeibo;
	}

	public void setShareToQQZone(int shareToQQZone) {
		iShareToQQZone = shareToQQZone;
	}

	public void setShareToQQFriends(int shareToQQFriends) {
		iShareToQQFriends = shareToQQFriends;
	}

}
