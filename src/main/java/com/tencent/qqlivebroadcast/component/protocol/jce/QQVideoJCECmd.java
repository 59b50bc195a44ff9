/*
 * Fixed table of named protocol commands, each pairing a name with a numeric command code in the
 * style of a typed enumeration. Each constant's private constructor stores itself into the static
 * allCommands array at its given index, so the array fills as class initialization runs the
 * declarations in order. fromCode and fromName scan that array linearly to map a code or a name
 * back to its constant. Several codes are shared by more than one constant, so lookup by code is
 * not one-to-one.
 */
package com.tencent.qqlivebroadcast.component.protocol.jce;

import java.io.Serializable;

public final class QQVideoJCECmd implements Serializable {
    /**
     * This must stay declared above the constants. Static initializers run in textual order and
     * each constructor writes into this array, so declaring it later would leave it null during
     * those writes and fail class initialization. Its length of 77 covers indices 0 through 76,
     * and each index is used by exactly one constant below. A new command needs index 77 and a
     * larger length.
     */
    private static QQVideoJCECmd[] allCommands = new QQVideoJCECmd[77];
    /**
     * Arguments are the slot in allCommands, the code returned by getCode and matched by fromCode,
     * and the name returned by toString and matched by fromName.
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
    public static final QQVideoJCECmd userLiveDMCommentList = new QQVideoJCECmd(16, 60802, "UserLiveDMCommentList");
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
    public static final QQVideoJCECmd userBasicInfo = new QQVideoJCECmd(32, 60807, "UserBasicInfo");
    public static final QQVideoJCECmd myPidInfo = new QQVideoJCECmd(33, 60795, "MyPidInfo");
    public static final QQVideoJCECmd myVidInfo = new QQVideoJCECmd(34, 60809, "MyVidInfo");
    public static final QQVideoJCECmd watchRecordList = new QQVideoJCECmd(35, 60810, "WatchRecordList");
    public static final QQVideoJCECmd watchRecordUpload = new QQVideoJCECmd(36, 60811, "WatchRecordUpload");
    public static final QQVideoJCECmd watchRecordDelete = new QQVideoJCECmd(37, 60812, "WatchRecordDelete");
    public static final QQVideoJCECmd liveSubscribe = new QQVideoJCECmd(38, 60794, "LiveSubscribe");
    public static final QQVideoJCECmd videoAttentOption = new QQVideoJCECmd(39, 60816, "VideoAttentOption");
    /**
     * Shares code 60795 with myPidInfo at index 33. fromCode returns the lowest matching index, so
     * fromCode(60795) yields myPidInfo and never this constant.
     */
    public static final QQVideoJCECmd cmdAnchorPresetLiveList = new QQVideoJCECmd(40, 60795, "CmdAnchorPresetLiveList");
    /**
     * Same code 60810 as watchRecordList at index 35, so fromCode(60810) resolves to
     * watchRecordList.
     */
    public static final QQVideoJCECmd cmdMyLiveWatchList = new QQVideoJCECmd(41, 60810, "CmdMyLiveWatchList");
    /**
     * Code 60815 is also used at indices 45 and 46. fromCode(60815) stops here at index 42, so
     * those two are reachable only through fromName or by direct reference.
     */
    public static final QQVideoJCECmd cmdMyLiveSubscribeList = new QQVideoJCECmd(42, 60815, "CmdMyLiveSubscribeList");
    /**
     * Shares 60794 with liveSubscribe at index 38, which fromCode returns first.
     */
    public static final QQVideoJCECmd cmdLiveSubscribe = new QQVideoJCECmd(43, 60794, "CmdLiveSubscribe");
    /**
     * Shares 60807 with userBasicInfo at index 32, which fromCode returns first.
     */
    public static final QQVideoJCECmd cmdUserBasicInfo = new QQVideoJCECmd(44, 60807, "CmdUserBasicInfo");
    public static final QQVideoJCECmd myLiveSubscribeList = new QQVideoJCECmd(45, 60815, "MyLiveSubscribeList");
    public static final QQVideoJCECmd mySubscribePidInfo = new QQVideoJCECmd(46, 60815, "MySubscribePidInfo");
    public static final QQVideoJCECmd dmReportComment = new QQVideoJCECmd(47, 60789, "DMReportComment");
    public static final QQVideoJCECmd channelList = new QQVideoJCECmd(48, 60790, "ChannelList");
    public static final QQVideoJCECmd channelData = new QQVideoJCECmd(49, 60791, "ChannelData");
    public static final QQVideoJCECmd anchorLiveDMCommentList = new QQVideoJCECmd(50, 60803, "AnchorLiveDMCommentList");
    public static final QQVideoJCECmd live = new QQVideoJCECmd(51, 60841, "Live");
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
    public static final QQVideoJCECmd applyGift = new QQVideoJCECmd(66, 59641, "ApplyGift");
    public static final QQVideoJCECmd getFollowList = new QQVideoJCECmd(67, 60876, "GetFollowList");
    public static final QQVideoJCECmd forbidMessage = new QQVideoJCECmd(68, 60808, "ForbidMessage");
    public static final QQVideoJCECmd userForbiddenInfo = new QQVideoJCECmd(69, 60858, "UserForbiddenInfo");
    public static final QQVideoJCECmd actorSpaceFansList = new QQVideoJCECmd(70, 60818, "ActorSpaceFansList");
    public static final QQVideoJCECmd propertyPay = new QQVideoJCECmd(71, 59856, "PropertyPay");
    public static final QQVideoJCECmd querySecondType = new QQVideoJCECmd(72, 60844, "QuerySecondType");
    public static final QQVideoJCECmd smartMatchSecondType = new QQVideoJCECmd(73, 60845, "SmartMatchSecondType");
    /**
     * Shares 60470 with liveRegisterRead at index 24, so fromCode(60470) never returns this
     * constant.
     */
    public static final QQVideoJCECmd readQQLiveAndOM = new QQVideoJCECmd(74, 60470, "ReadQQLiveAndOM");
    public static final QQVideoJCECmd getNeedViewTypeItem = new QQVideoJCECmd(75, 60923, "GetNeedViewTypeItem");
    public static final QQVideoJCECmd liveReportReason = new QQVideoJCECmd(76, 60988, "LiveReportReason");
    private String name;
    private int code;

    // Registers each command in the lookup table at its index.
    private QQVideoJCECmd(int index, int code, String name) {
        this.name = new String();
        this.name = name;
        this.code = code;
        // index must lie in 0..76, or this throws ArrayIndexOutOfBoundsException during class
        // initialization. Reusing an index would overwrite the earlier constant's slot and hide it
        // from both lookups.
        QQVideoJCECmd.allCommands[index] = this;
    }

    /**
     * Returns the first constant, in index order, whose code equals cmdCode. For example,
     * fromCode(60626) stops at index 26 and returns anchorFansRank.
     */
    public static QQVideoJCECmd fromCode(int cmdCode) {
        for (int index = 0; index < QQVideoJCECmd.allCommands.length; ++index) {
            final QQVideoJCECmd qqVideoJCECmd = QQVideoJCECmd.allCommands[index];
            if (qqVideoJCECmd.getCode() == cmdCode) {
                return QQVideoJCECmd.allCommands[index];
            }
        }
        // Reached only when no constant has the code. It throws AssertionError when assertions are
        // enabled with -ea, and otherwise falls through to return null, so callers must handle
        // null.
        assert false;
        return null;
    }

    /**
     * Matches exact, case-sensitive names through toString. fromName("AnchorFansRank") returns
     * anchorFansRank, while "anchorFansRank" finds nothing. A null cmdName equals no name and ends
     * on the same assert-or-null path as an unknown name.
     */
    public static QQVideoJCECmd fromName(final String cmdName) {
        for (int index = 0; index < QQVideoJCECmd.allCommands.length; ++index) {
            if (QQVideoJCECmd.allCommands[index].toString().equals(cmdName)) {
                return QQVideoJCECmd.allCommands[index];
            }
        }
        assert false;
        return null;
    }

    public final int getCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
