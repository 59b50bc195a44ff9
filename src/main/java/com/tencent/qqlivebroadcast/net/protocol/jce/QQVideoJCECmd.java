/*
 * Models the backend command set as a fixed list of static constants in an enum-like pattern, each
 * pairing a numeric code with a string name. During class initialization each constructor call
 * stores its constant into the static __values table, so once the class has finished initializing
 * the table holds all 117 commands. getByCode and getByName scan that table in index order and
 * return the first match. That order decides the result for the five codes and the one name that
 * more than one constant shares. A lookup that finds nothing reaches an assert and then returns
 * null.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import java.io.Serializable;

/**
 * Backend command ids, each with its numeric code and command name.
 */
public final class QQVideoJCECmd implements Serializable
{
	/**
	 * Lookup key for getByName and the text toString returns; only the constructor assigns it, and
	 * there is no setter, so it stays fixed per constant.
	 */
	private String name = new String();
	/**
	 * Numeric command code matched by getByCode; it is not unique (60815, for one, belongs to
	 * three constants), so declaration order decides which constant a code lookup returns.
	 */
	private int code;
	/**
	 * Exposes the code to callers; getByCode also reads it once for each slot it scans.
	 */
	public int getCode() { return code; };
	
	/**
	 * Each constant registers itself into __values at its index. Indices must be unique and fill
	 * 0..116 exactly: a reused index overwrites the earlier constant, and the lookup loops
	 * dereference every slot.
	 */
	private QQVideoJCECmd(int index, int code, String name)
	{
		this.name = name;
		this.code = code;
		
		__values[index] = this;
	};
	
	/**
	 * The result of toString doubles as the name lookup key, since getByName matches on it, so
	 * changing what it returns changes which strings resolve.
	 */
	public String toString()
	{
		return this.name;
	};
	
	/**
	 * Static fields initialize in source order, so this array must stay declared above the
	 * constants; below them it would still be null when the first constructor runs. Its size must
	 * equal the number of constants: a constant at index 117 throws ArrayIndexOutOfBoundsException
	 * during class initialization.
	 */
	private static QQVideoJCECmd[] __values = new QQVideoJCECmd[117];

	/**
	 * Index 0, so this is the first constant both lookups test; codes below follow no numeric
	 * order, so only a linear scan like the lookups' can find them.
	 */
	public static final QQVideoJCECmd startUserInfo = new QQVideoJCECmd(0, 60092, "StartUserInfo");
	public static final QQVideoJCECmd createLiveInfo = new QQVideoJCECmd(1, 60057, "CreateLiveInfo");
	public static final QQVideoJCECmd modifyLiveInfo = new QQVideoJCECmd(2, 60058, "ModifyLiveInfo");
	public static final QQVideoJCECmd delLiveInfo = new QQVideoJCECmd(3, 60059, "DelLiveInfo");
	public static final QQVideoJCECmd startLive = new QQVideoJCECmd(4, 60060, "StartLive");
	public static final QQVideoJCECmd endLive = new QQVideoJCECmd(5, 60061, "EndLive");
	public static final QQVideoJCECmd livePoll = new QQVideoJCECmd(6, 60842, "LivePoll");	
	public static final QQVideoJCECmd userHome = new QQVideoJCECmd(7, 60042, "UserHome");
	public static final QQVideoJCECmd stGuidGet = new QQVideoJCECmd(8, 57728, "StGuidGet");
	public static final QQVideoJCECmd newLogin = new QQVideoJCECmd(9, 59986, "NewLogin");
	public static final QQVideoJCECmd newLogout = new QQVideoJCECmd(10, 59988, "NewLogout");
	public static final QQVideoJCECmd stBind = new QQVideoJCECmd(11, 59666, "STBind");
	public static final QQVideoJCECmd stUnBind = new QQVideoJCECmd(12, 59625, "STUnBind");

	public static final QQVideoJCECmd validateAccount = new QQVideoJCECmd(13, 60344, "ValidateAccount");
	public static final QQVideoJCECmd dmCommentListVid = new QQVideoJCECmd(14, 60819, "DMCommentListVid");
	public static final QQVideoJCECmd dmRegistTargetIdMore = new QQVideoJCECmd(15, 59687, "DMRegistTargetIdMore");
	public static final QQVideoJCECmd userLiveDmCommentList = new QQVideoJCECmd(16, 60802, "UserLiveDMCommentList");
	
	public static final QQVideoJCECmd locateAddr = new QQVideoJCECmd(17, 60484, "LocateAddr");
	public static final QQVideoJCECmd vodApplyUpload = new QQVideoJCECmd(18, 60300, "VodApplyUpload");
	public static final QQVideoJCECmd applyUpload = new QQVideoJCECmd(19, 60476, "ApplyUpload");
	public static final QQVideoJCECmd getVideoInfo = new QQVideoJCECmd(20, 60397, "GetVideoInfo");
	public static final QQVideoJCECmd shareItemDetail = new QQVideoJCECmd(21, 60248, "ShareItemDetail");	
	public static final QQVideoJCECmd applyContinueUpload = new QQVideoJCECmd(22, 60522, "ApplyContinueUpload");
	public static final QQVideoJCECmd liveRegisterWrite = new QQVideoJCECmd(23, 60469, "LiveRegisterWrite");
	public static final QQVideoJCECmd liveRegisterRead = new QQVideoJCECmd(24, 60470, "LiveRegisterRead");
	public static final QQVideoJCECmd reportStreamParam = new QQVideoJCECmd(25, 60436, "ReportStreamParam");
	public static final QQVideoJCECmd anchorFansRank = new QQVideoJCECmd(26, 60626, "AnchorFansRank");
	public static final QQVideoJCECmd modifyAccount = new QQVideoJCECmd(27, 60673, "ModifyAccount");
	
	public static final QQVideoJCECmd addTopic = new QQVideoJCECmd(28, 60682, "AddTopic");
	public static final QQVideoJCECmd findTopic = new QQVideoJCECmd(29, 60683, "FindTopic");
	public static final QQVideoJCECmd allHotTopic = new QQVideoJCECmd(30, 60684, "AllHotTopic");
	public static final QQVideoJCECmd smartMatchTopic = new QQVideoJCECmd(31, 60685, "SmartMatchTopic");
	
	/**
	 * Shares 60807 with cmdUserBasicInfo (44); because its index is lower, this is the constant
	 * getByCode(60807) returns.
	 */
	public static final QQVideoJCECmd userBasicInfo = new QQVideoJCECmd(32, 60807, "UserBasicInfo");			// 基本资料
	
	/**
	 * Code 60795 is reused by cmdAnchorPresetLiveList at index 40; getByCode(60795) resolves here
	 * because index 33 is scanned first.
	 */
	public static final QQVideoJCECmd myPidInfo = new QQVideoJCECmd(33, 60795, "MyPidInfo");
	public static final QQVideoJCECmd myVidInfo = new QQVideoJCECmd(34, 60809, "MyVidInfo");
	/**
	 * Code 60810 is shared with cmdMyLiveWatchList (41); a lookup by that code always lands here.
	 */
	public static final QQVideoJCECmd watchRecordList = new QQVideoJCECmd(35, 60810, "WatchRecordList");  // 观看记录列表
	
	public static final QQVideoJCECmd watchRecordUpload = new QQVideoJCECmd(36, 60811, "WatchRecordUpload");  // 上报观看记录
	public static final QQVideoJCECmd watchRecordDelete = new QQVideoJCECmd(37, 60812, "WatchRecordDelete"); // 删除观看记录
	
	/**
	 * Shares 60794 with cmdLiveSubscribe (43) and wins getByCode(60794) because its index is
	 * lower.
	 */
	public static final QQVideoJCECmd subscribeList = new QQVideoJCECmd(38, 60794, "SubscribeList");	// 订阅列表
	public static final QQVideoJCECmd videoAttentOption = new QQVideoJCECmd(39, 60816, "VideoAttentOption");	// 点击喜欢 不喜欢
	
	/**
	 * getByCode(60795) never returns this constant, because myPidInfo at index 33 holds the same
	 * code; it is reached through the field or through getByName("CmdAnchorPresetLiveList").
	 */
	public static final QQVideoJCECmd cmdAnchorPresetLiveList = new QQVideoJCECmd(40, 60795, "CmdAnchorPresetLiveList");	// 主播预告
	/**
	 * Same code as watchRecordList (35), so getByCode(60810) never reaches it; its name is unique,
	 * so getByName still finds it.
	 */
	public static final QQVideoJCECmd cmdMyLiveWatchList = new QQVideoJCECmd(41, 60810, "CmdMyLiveWatchList");	
	/**
	 * First of three constants with code 60815 (the others sit at 45 and 46), so getByCode(60815)
	 * returns this one.
	 */
	public static final QQVideoJCECmd cmdMyLiveSubscribeList = new QQVideoJCECmd(42, 60815, "CmdMyLiveSubscribeList");
	/**
	 * A lookup of 60794 resolves to subscribeList at index 38, not to this constant.
	 */
	public static final QQVideoJCECmd cmdLiveSubscribe = new QQVideoJCECmd(43, 60794, "CmdLiveSubscribe");
	/**
	 * By code, 60807 maps to userBasicInfo (32); only the name "CmdUserBasicInfo" or the field
	 * reaches this one.
	 */
	public static final QQVideoJCECmd cmdUserBasicInfo = new QQVideoJCECmd(44, 60807, "CmdUserBasicInfo");
	/**
	 * Second holder of 60815; never the result of getByCode, since index 42 matches first.
	 */
	public static final QQVideoJCECmd myLiveSubscribeList = new QQVideoJCECmd(45, 60815, "MyLiveSubscribeList");
	/**
	 * Third holder of 60815, likewise unreachable by code; its own name still works with
	 * getByName.
	 */
	public static final QQVideoJCECmd mySubscribePidInfo = new QQVideoJCECmd(46, 60815, "MySubscribePidInfo");
	
	public static final QQVideoJCECmd dmReportComment = new QQVideoJCECmd(47, 60789, "DMReportComment");	// 弹幕举报

	public static final QQVideoJCECmd channelList = new QQVideoJCECmd(48, 60790, "ChannelList");	// 直播列表
	public static final QQVideoJCECmd channelData = new QQVideoJCECmd(49, 60791, "ChannelData");
	public static final QQVideoJCECmd anchorLiveDmCommentList = new QQVideoJCECmd(50, 60803, "AnchorLiveDMCommentList");
	
	public static final QQVideoJCECmd liveDetail = new QQVideoJCECmd(51, 60841, "LiveDetail");
	public static final QQVideoJCECmd checkFollow = new QQVideoJCECmd(52, 60850, "CheckFollow");
	public static final QQVideoJCECmd follow = new QQVideoJCECmd(53, 60849, "Follow");
	public static final QQVideoJCECmd watchingUsers = new QQVideoJCECmd(54, 60801, "WatchingUsers");
	public static final QQVideoJCECmd interactPraisePost = new QQVideoJCECmd(55, 60843, "InteractPraisePost");
	public static final QQVideoJCECmd rankTab = new QQVideoJCECmd(56, 60796, "RankTab");	
	public static final QQVideoJCECmd actorsRank = new QQVideoJCECmd(57, 60797, "ActorsRank");
	public static final QQVideoJCECmd fansRank = new QQVideoJCECmd(58, 60798, "FansRank");
	public static final QQVideoJCECmd actorSpaceReplayList = new QQVideoJCECmd(59, 60817, "ActorSpaceReplayList");

	public static final QQVideoJCECmd hotTopic = new QQVideoJCECmd(60, 60799, "HotTopic");
	public static final QQVideoJCECmd hotTopicDetailList = new QQVideoJCECmd(61, 60800, "HotTopicDetailList");
	public static final QQVideoJCECmd dmPostComment = new QQVideoJCECmd(62, 59561, "DMPostComment");
	public static final QQVideoJCECmd propertyMine = new QQVideoJCECmd(63, 59853, "PropertyMine");

	public static final QQVideoJCECmd diamondList = new QQVideoJCECmd(64, 59857, "DiamondList");
	public static final QQVideoJCECmd getLiveGiftList = new QQVideoJCECmd(65, 59636, "GetLiveGiftList");
	public static final QQVideoJCECmd getFollowList = new QQVideoJCECmd(66, 60876, "GetFollowList");
	public static final QQVideoJCECmd forbidMessage = new QQVideoJCECmd(67, 60808, "ForbidMessage");

	public static final QQVideoJCECmd userForbiddenInfo = new QQVideoJCECmd(68, 60858, "UserForbiddenInfo");
	public static final QQVideoJCECmd actorSpaceFansList = new QQVideoJCECmd(69, 60818, "ActorSpaceFansList");
	public static final QQVideoJCECmd querySecondType = new QQVideoJCECmd(70, 60844, "QuerySecondType");
	public static final QQVideoJCECmd smartMatchSecondType = new QQVideoJCECmd(71, 60845, "SmartMatchSecondType");

	public static final QQVideoJCECmd getNeedViewTypeItem = new QQVideoJCECmd(72, 60923, "GetNeedViewTypeItem");
    public static final QQVideoJCECmd liveReportReason = new QQVideoJCECmd(73, 60988,"LiveReportReason");   
    public static final QQVideoJCECmd buyUseGift = new QQVideoJCECmd(74, 61009,"BuyUseGift");
    
    public static final QQVideoJCECmd setAdmin = new QQVideoJCECmd(75, 61032,"SetAdmin");
    public static final QQVideoJCECmd setBlack = new QQVideoJCECmd(76, 61033,"SetBlack");
    public static final QQVideoJCECmd setShutup = new QQVideoJCECmd(77, 61034,"SetShutup");
    public static final QQVideoJCECmd queryAdminList = new QQVideoJCECmd(78, 61035,"QueryAdminList");
    public static final QQVideoJCECmd queryAnchorList = new QQVideoJCECmd(79, 61036,"QueryAnchorList");
    public static final QQVideoJCECmd queryBlackList = new QQVideoJCECmd(80, 61037,"QueryBlackList");
    public static final QQVideoJCECmd securityQueryUserInfo = new QQVideoJCECmd(81, 61038,"SecurityQueryUserInfo");
    public static final QQVideoJCECmd queryCategory = new QQVideoJCECmd(82, 61027,"QueryCategory");
    public static final QQVideoJCECmd applyUploadVideo = new QQVideoJCECmd(83, 61039,"ApplyUploadVideo");
    public static final QQVideoJCECmd getUserPresetConfig = new QQVideoJCECmd(84, 61082,"GetUserPresetConfig");
    public static final QQVideoJCECmd liveConcertData = new QQVideoJCECmd(85, 61045,"LiveConcertData");
    
    public static final QQVideoJCECmd getGiftList = new QQVideoJCECmd(86, 61134,"GetGiftList");
    public static final QQVideoJCECmd followedAnchorsForUser = new QQVideoJCECmd(87, 61125,"FollowedAnchorsForUser");
    public static final QQVideoJCECmd fansForUser = new QQVideoJCECmd(88, 61135,"FansForUser");
    public static final QQVideoJCECmd popRankForPid = new QQVideoJCECmd(89, 61126,"PopRankForPid");
    public static final QQVideoJCECmd navOperatePage = new QQVideoJCECmd(90, 61175,"NavOperatePage");
    
    public static final QQVideoJCECmd operationPage = new QQVideoJCECmd(91, 61176,"OperationPage");
    public static final QQVideoJCECmd giftDonate = new QQVideoJCECmd(92, 61184,"GiftDonate");
    public static final QQVideoJCECmd queryConfig = new QQVideoJCECmd(93, 61102,"QueryConfig");
    public static final QQVideoJCECmd nac = new QQVideoJCECmd(94, 59703,"NAC");
    
    //联通流量包/联通流量免费接口
    public static final QQVideoJCECmd uploadUnicomPseudoCode = new QQVideoJCECmd(95, 60340,"UploadUnicomPseudoCode");
    public static final QQVideoJCECmd getUnicomPseudoCode = new QQVideoJCECmd(96, 60341,"GetUnicomPseudoCode");
    
    //左滑直播列表
    public static final QQVideoJCECmd slideLive = new QQVideoJCECmd(97, 61299, "SlideLive");
    public static final QQVideoJCECmd getGiftItemsToExceedOthers = new QQVideoJCECmd(98, 61260,"GetGiftItemsToExceedOthers");
    public static final QQVideoJCECmd newRefreshToken = new QQVideoJCECmd(99, 59987,"NewRefreshToken");
    public static final QQVideoJCECmd userBasicInfoWrite = new QQVideoJCECmd(100, 61373,"UserBasicInfoWrite");
    
    public static final QQVideoJCECmd getRankList = new QQVideoJCECmd(101, 61497,"GetRankList");
    public static final QQVideoJCECmd commonVideoList = new QQVideoJCECmd(102, 61498,"CommonVideoList");
	
    public static final QQVideoJCECmd validateTips = new QQVideoJCECmd(103, 61507,"ValidateTips");
    
    public static final QQVideoJCECmd getLiveInteractionList = new QQVideoJCECmd(104, 61500,"GetLiveInteractionList");
   
    /**
     * The name "GetCommentList" is also used at indices 108 and 109; getByName("GetCommentList")
     * returns this constant (code 61513) because its index is lowest.
     */
    public static final QQVideoJCECmd commentList = new QQVideoJCECmd(105, 61513,"GetCommentList");          //获取评论列表 
    public static final QQVideoJCECmd postVoteLive = new QQVideoJCECmd(106, 61516,"PostVoteLive");          //点赞   
    public static final QQVideoJCECmd postComment = new QQVideoJCECmd(107, 61515,"PostComment");          //发布评论  

    /**
     * Distinct code 61496 but a repeated name, so getByCode finds it while getByName never does.
     */
    public static final QQVideoJCECmd commentListV2 = new QQVideoJCECmd(108, 61496,"GetCommentList");          //获取评论列表 
    /**
     * Likewise reachable by code 61495 only; a name lookup stops at index 105.
     */
    public static final QQVideoJCECmd commentListV3 = new QQVideoJCECmd(109, 61495,"GetCommentList");          //获取评论列表 
    
    public static final QQVideoJCECmd subjectData = new QQVideoJCECmd(110, 61720,"SubjectData");          	//专题数据 
    public static final QQVideoJCECmd columnData = new QQVideoJCECmd(111, 61719,"ColumnData");          	//栏目数据
    public static final QQVideoJCECmd followColumn = new QQVideoJCECmd(112, 61716,"FollowColumn");          //关注栏目 
    public static final QQVideoJCECmd unfollowColumn = new QQVideoJCECmd(113, 61717,"UnfollowColumn");     //取消关注栏目
    
    public static final QQVideoJCECmd pushMsgPull = new QQVideoJCECmd(114, 61254,"PushMsgPull");
    
    /**
     * Index 115, yet its code 62217 is the largest in the table; codes are not assigned in index
     * order.
     */
    public static final QQVideoJCECmd liveStartView = new QQVideoJCECmd(115,62217,"LiveStartView");     

    /**
     * This is the last slot of __values; a new command takes index 117 and needs the array size
     * raised to match.
     */
    public static final QQVideoJCECmd getVideoAttentList = new QQVideoJCECmd(116, 60814, "GetVideoAttentList");	// 预约列表
    
	// Returns the first command with the given code, or null if none matches.
	public static QQVideoJCECmd getByCode(int value)
	{
		// Each call may walk all 117 slots in index order, so the cost is linear, and the first
		// match wins when codes repeat.
		for(int i=0;i<__values.length;++i)
			if(__values[i].getCode() == value)
				return __values[i];
		
		// Reached only when no slot matches. With assertions enabled (java -ea) this throws
		// AssertionError. With them off, the JVM default, the caller receives null and must check
		// for it.
		assert(false);
		return null;
	}
	
	// Returns the first command with the given name, or null if none matches.
	public static QQVideoJCECmd getByName(String value)
	{
		// Matching uses String.equals on the result of toString, so it is exact and
		// case-sensitive: "startuserinfo" finds nothing. A null argument never matches, because
		// equals(null) is false.
		for(int i=0;i<__values.length;++i)
			if(__values[i].toString().equals(value))
				return __values[i];
		
		// Same miss handling as getByCode: AssertionError under -ea, null otherwise.
		assert(false);
		return null;		
	}
}
