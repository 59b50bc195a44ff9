/*
 * Defines the fixed set of 72 command constants, each pairing a position index with a numeric
 * protocol command id and a display name. Each field initializer calls the private constructor,
 * which stores the id and name and records the new instance in a static array at its index. Static
 * initializers run top to bottom, so the array fills in index order as the class loads, and once
 * loading ends every slot from 0 to 71 holds the constant with that index. Callers can only use
 * these preset constants, and toString gives the name.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import java.io.Serializable;

public final class QQVideoJCECmd
	implements Serializable
{
	/**
	 * Lookup table indexed by each constant's first constructor argument. It must stay declared
	 * above the constants: static fields initialize in textual order, so if it came later it would
	 * still be null when the first constructor stores into it, and class loading would fail. The
	 * size 72 must cover the highest index used, here 71.
	 */
	private static QQVideoJCECmd[] instancesByIndex = new QQVideoJCECmd[72];
	/**
	 * Index 0 and command id 0 hold the fallback entry for an unrecognized command.
	 */
	public static final QQVideoJCECmd jceCmdUnknown = new QQVideoJCECmd(0, 0, "JceCmdUnknown");
	/**
	 * Arguments are (array index, protocol command id, name). Indexes run in sequence, but command
	 * ids do not: cmdFansForUser at index 18 has 61135 while cmdPopRankForPid at index 19 has
	 * 61126. Index order therefore tells nothing about id order.
	 */
	public static final QQVideoJCECmd cmdStGuidGet = new QQVideoJCECmd(1, 57728, "CmdStGuidGet");

	public static final QQVideoJCECmd cmdNewLogin = new QQVideoJCECmd(2, 59986, "CmdNewLogin");

	public static final QQVideoJCECmd cmdNewLogout = new QQVideoJCECmd(3, 59988, "CmdNewLogout");
	public static final QQVideoJCECmd cmdValidateAccount = new QQVideoJCECmd(4, 60344, "CmdValidateAccount");
	public static final QQVideoJCECmd cmdLiveReportReason = new QQVideoJCECmd(5, 60988, "CmdLiveReportReason");
	public static final QQVideoJCECmd cmdGetNeedViewTypeItem = new QQVideoJCECmd(6, 60923, "CmdGetNeedViewTypeItem");

	public static final QQVideoJCECmd cmdChannelList = new QQVideoJCECmd(7, 60790, "CmdChannelList");
	public static final QQVideoJCECmd cmdChannelData = new QQVideoJCECmd(8, 60791, "CmdChannelData");

	public static final QQVideoJCECmd cmdRankTab = new QQVideoJCECmd(9, 60796, "CmdRankTab");
	public static final QQVideoJCECmd cmdActorsRank = new QQVideoJCECmd(10, 60797, "CmdActorsRank");
	public static final QQVideoJCECmd cmdFansRank = new QQVideoJCECmd(11, 60798, "CmdFansRank");
	public static final QQVideoJCECmd cmdHotTopic = new QQVideoJCECmd(12, 60799, "CmdHotTopic");
	public static final QQVideoJCECmd cmdHotTopicDetailList = new QQVideoJCECmd(13, 60800, "CmdHotTopicDetailList");
	public static final QQVideoJCECmd cmdActorSpaceReplayList = new QQVideoJCECmd(14, 60817, "CmdActorSpaceReplayList");
	public static final QQVideoJCECmd cmdActorSpaceFansList = new QQVideoJCECmd(15, 60818, "CmdActorSpaceFansList");
	public static final QQVideoJCECmd cmdLiveConcertData = new QQVideoJCECmd(16, 61045, "CmdLiveConcertData");
	public static final QQVideoJCECmd cmdFollowedAnchorsForUser = new QQVideoJCECmd(17, 61125, "CmdFollowedAnchorsForUser");
	public static final QQVideoJCECmd cmdFansForUser = new QQVideoJCECmd(18, 61135, "CmdFansForUser");
	public static final QQVideoJCECmd cmdPopRankForPid = new QQVideoJCECmd(19, 61126, "CmdPopRankForPid");
	public static final QQVideoJCECmd cmdLiveSubscribe = new QQVideoJCECmd(20, 60794, "CmdLiveSubscribe");
	public static final QQVideoJCECmd cmdMySubscribePidInfo = new QQVideoJCECmd(21, 60815, "CmdMySubscribePidInfo");
	public static final QQVideoJCECmd cmdVideoAttentOption = new QQVideoJCECmd(22, 60816, "CmdVideoAttentOption");
	public static final QQVideoJCECmd cmdWatchRecordList = new QQVideoJCECmd(23, 60810, "CmdWatchRecordList");
	public static final QQVideoJCECmd cmdWatchRecordUpload = new QQVideoJCECmd(24, 60811, "CmdWatchRecordUpload");
	public static final QQVideoJCECmd cmdWatchRecordDelete = new QQVideoJCECmd(25, 60812, "CmdWatchRecordDelete");
	public static final QQVideoJCECmd cmdCheckFollow = new QQVideoJCECmd(26, 60850, "CmdCheckFollow");
	public static final QQVideoJCECmd cmdGetFollowList = new QQVideoJCECmd(27, 60876, "CmdGetFollowList");
	public static final QQVideoJCECmd cmdFollow = new QQVideoJCECmd(28, 60849, "CmdFollow");
	public static final QQVideoJCECmd cmdMyVidInfo = new QQVideoJCECmd(29, 60809, "CmdMyVidInfo");
	public static final QQVideoJCECmd cmdMyPidInfo = new QQVideoJCECmd(30, 60795, "CmdMyPidInfo");
	public static final QQVideoJCECmd cmdCreateLiveInfo = new QQVideoJCECmd(31, 60057, "CmdCreateLiveInfo");
	public static final QQVideoJCECmd cmdDelLiveInfo = new QQVideoJCECmd(32, 60059, "CmdDelLiveInfo");
	public static final QQVideoJCECmd cmdModifyLiveInfo = new QQVideoJCECmd(33, 60058, "CmdModifyLiveInfo");
	public static final QQVideoJCECmd cmdGetUserPresetConfig = new QQVideoJCECmd(34, 61082, "CmdGetUserPresetConfig");
	public static final QQVideoJCECmd cmdModifyAccount = new QQVideoJCECmd(35, 60673, "CmdModifyAccount");
	public static final QQVideoJCECmd cmdQueryCategory = new QQVideoJCECmd(36, 61027, "CmdQueryCategory");

	public static final QQVideoJCECmd cmdAddTopic = new QQVideoJCECmd(37, 60682, "CmdAddTopic");
	public static final QQVideoJCECmd cmdAllHotTopic = new QQVideoJCECmd(38, 60684, "CmdAllHotTopic");
	public static final QQVideoJCECmd cmdSmartMatchTopic = new QQVideoJCECmd(39, 60685, "CmdSmartMatchTopic");
	public static final QQVideoJCECmd cmdStartLive = new QQVideoJCECmd(40, 60060, "CmdStartLive");

	public static final QQVideoJCECmd cmdEndLive = new QQVideoJCECmd(41, 60061, "CmdEndLive");

	public static final QQVideoJCECmd cmdReportStreamParam = new QQVideoJCECmd(42, 60436, "CmdReportStreamParam");

	public static final QQVideoJCECmd cmdLiveDetail = new QQVideoJCECmd(43, 60841, "CmdLiveDetail");
	public static final QQVideoJCECmd cmdLivePoll = new QQVideoJCECmd(44, 60842, "CmdLivePoll");
	public static final QQVideoJCECmd cmdWatchingUsers = new QQVideoJCECmd(45, 60801, "CmdWatchingUsers");
	public static final QQVideoJCECmd cmdInteractPraisePost = new QQVideoJCECmd(46, 60843, "CmdInteractPraisePost");
	public static final QQVideoJCECmd cmdSecuritySetAdmin = new QQVideoJCECmd(47, 61032, "CmdSecuritySetAdmin");
	public static final QQVideoJCECmd cmdSecuritySetBlack = new QQVideoJCECmd(48, 61033, "CmdSecuritySetBlack");
	public static final QQVideoJCECmd cmdSecuritySetShutup = new QQVideoJCECmd(49, 61034, "CmdSecuritySetShutup");
	public static final QQVideoJCECmd cmdSecurityQueryAdminList = new QQVideoJCECmd(50, 61035, "CmdSecurityQueryAdminList");
	public static final QQVideoJCECmd cmdSecurityQueryBlacks = new QQVideoJCECmd(51, 61037, "CmdSecurityQueryBlacks");
	public static final QQVideoJCECmd cmdSecurityQueryUserInfo = new QQVideoJCECmd(52, 61038, "CmdSecurityQueryUserInfo");
	public static final QQVideoJCECmd cmdDMPostComment = new QQVideoJCECmd(53, 59561, "CmdDMPostComment");
	public static final QQVideoJCECmd cmdDMRegistTargetIdMore = new QQVideoJCECmd(54, 59687, "CmdDMRegistTargetIdMore");

	public static final QQVideoJCECmd cmdDMReportComment = new QQVideoJCECmd(55, 60789, "CmdDMReportComment");

	public static final QQVideoJCECmd cmdDMCommentList = new QQVideoJCECmd(56, 60819, "CmdDMCommentList");
	public static final QQVideoJCECmd cmdDMLiveCommentList = new QQVideoJCECmd(57, 60802, "CmdDMLiveCommentList");
	public static final QQVideoJCECmd cmdDMAnchorLiveCommentList = new QQVideoJCECmd(58, 60803, "CmdDMAnchorLiveCommentList");

	public static final QQVideoJCECmd cmdGetGiftList = new QQVideoJCECmd(59, 61134, "CmdGetGiftList");

	public static final QQVideoJCECmd cmdBuyUseGift = new QQVideoJCECmd(60, 61009, "CmdBuyUseGift");

	public static final QQVideoJCECmd cmdPropertyMine = new QQVideoJCECmd(61, 59853, "CmdPropertyMine");

	public static final QQVideoJCECmd cmdDiamondList = new QQVideoJCECmd(62, 59857, "CmdDiamondList");

	public static final QQVideoJCECmd cmdApplyUploadVideo = new QQVideoJCECmd(63, 61039, "CmdApplyUploadVideo");
	public static final QQVideoJCECmd cmdGetVideoInfo = new QQVideoJCECmd(64, 60397, "CmdGetVideoInfo");
	public static final QQVideoJCECmd cmdVideoStatus = new QQVideoJCECmd(65, 60240, "CmdVideoStatus");

	public static final QQVideoJCECmd cmdVodApplyUpload = new QQVideoJCECmd(66, 60300, "CmdVodApplyUpload");

	public static final QQVideoJCECmd cmdApplyContinueUpload = new QQVideoJCECmd(67, 60522, "CmdApplyContinueUpload");
	public static final QQVideoJCECmd cmdUserBasicInfo = new QQVideoJCECmd(68, 60807, "CmdUserBasicInfo");
	public static final QQVideoJCECmd cmdShareItemDetail = new QQVideoJCECmd(69, 60248, "CmdShareItemDetail");
	public static final QQVideoJCECmd cmdLocateAddr = new QQVideoJCECmd(70, 60484, "CmdLocateAddr");
	public static final QQVideoJCECmd cmdQueryConfig = new QQVideoJCECmd(71, 61102, "CmdQueryConfig");
	/**
	 * The empty string only lasts until the constructor overwrites it with the passed name.
	 */
	private String name = new String();

	/**
	 * Numeric command id, kept separate from the array index. For example, cmdStGuidGet sits at
	 * index 1 but carries id 57728.
	 */
	private int cmdId = 0;
	/**
	 * Private, so the constants declared above are the only instances. An index of 72 or more
	 * throws ArrayIndexOutOfBoundsException during class loading. A repeated index replaces the
	 * earlier constant in the array slot, though the earlier constant stays reachable through its
	 * own field.
	 */
	private QQVideoJCECmd(int index, int cmdId, String name)
	{
		this.name = name;
		this.cmdId = cmdId;
		// Registration happens as a side effect of construction, so any constant added here also
		// needs a free slot inside the array's bounds.
		instancesByIndex[index] = this;
	}


	/**
	 * Gives the stored name, e.g. "CmdNewLogin" for cmdNewLogin, not the numeric id.
	 */
	public String toString()
	{
		return this.name;
	}
}
