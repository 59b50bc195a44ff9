package com.tencent.qqlivebroadcast.business.share.bean;

/**
 * 分享不同的页面
 * 
 */
public enum SharePageType
{
	/**
	 * Pages that can start a share; order carries no meaning here.
	 */
	NORMAL_ACTOR_SPACE, // 普通演员空间
	SPECIAL_ACTIVITY_ACTOR_SPACE, // 特殊的活动演员空间
	ANCHOR_RANK, // 主播排行
	MY_LIVE_NOTICE_LIST // 我的直播预告列表
}
