/*
 * Describes a user's standing in an activity as a JCE struct: ids and names for the activity,
 * child activity and stage; popularity and rank with their display texts; a logo URL; an Action;
 * and a personality tag. writeTo and readFrom map each field to a fixed tag from 0 to 14, skipping
 * 10, and every tag is optional on read. Null string and Action fields are left out on write, so
 * an instance decoded with missing tags can be encoded again without them.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class UserActivityInfo extends com.qq.taf.jce.JceStruct {
	public int userStatus;
	public java.lang.String activityId; // 活动ID
	public java.lang.String activityName; // 活动名称
	public java.lang.String childActivityId; // 子活动ID
	public java.lang.String childActivityName; // 子活动名称
	public java.lang.String stageId; // 轮次ID
	public java.lang.String stageName; // 轮次名称
	public long popularity; // 活动热度
	public int activityRank; // 活动排名
	public java.lang.String activityLogoUrl; // 活动Logo
	public java.lang.String popularityDoc; // 活动文案
	public java.lang.String activityRankDoc; // 排名文案
	public Action action; // 用户端涉及的动作
	public java.lang.String personalityTag; // 个性化标识

	public UserActivityInfo() {
		userStatus = 0;
		activityId = "";
		activityName = "";
		childActivityId = "";
		childActivityName = "";
		stageId = "";
		stageName = "";
		popularity = 0;
		activityRank = 0;
		activityLogoUrl = "";
		popularityDoc = "";
		activityRankDoc = "";
		action = null;
		personalityTag = "";
	}

	/**
	 * Stores each argument as given, including nulls. writeTo then omits any null string or
	 * Action.
	 */
	public UserActivityInfo(int userStatus, java.lang.String activityId,
			java.lang.String activityName, java.lang.String childActivityId,
			java.lang.String childActivityName, java.lang.String stageId,
			java.lang.String stageName, long popularity, int activityRank,
			java.lang.String activityLogoUrl, java.lang.String popularityDoc,
			java.lang.String activityRankDoc, Action action,
			java.lang.String personalityTag) {
		this.userStatus = userStatus;
		this.activityId = activityId;
		this.activityName = activityName;
		this.childActivityId = childActivityId;
		this.childActivityName = childActivityName;
		this.stageId = stageId;
		this.stageName = stageName;
		this.popularity = popularity;
		this.activityRank = activityRank;
		this.activityLogoUrl = activityLogoUrl;
		this.popularityDoc = popularityDoc;
		this.activityRankDoc = activityRankDoc;
		this.action = action;
		this.personalityTag = personalityTag;
	}

	/**
	 * The primitives at tags 0, 7 and 8 are always written. Each reference field is written only
	 * when non-null, so the encoded message may lack any of tags 1 to 6 and 9 to 14.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
		jceOutputStream.write(userStatus, 0);
		if (null != activityId) {
			jceOutputStream.write(activityId, 1);
		}
		if (null != activityName) {
			jceOutputStream.write(activityName, 2);
		}
		if (null != childActivityId) {
			jceOutputStream.write(childActivityId, 3);
		}
		if (null != childActivityName) {
			jceOutputStream.write(childActivityName, 4);
		}
		if (null != stageId) {
			jceOutputStream.write(stageId, 5);
		}
		if (null != stageName) {
			jceOutputStream.write(stageName, 6);
		}
		jceOutputStream.write(popularity, 7);
		jceOutputStream.write(activityRank, 8);
		if (null != activityLogoUrl) {
			jceOutputStream.write(activityLogoUrl, 9);
		}
		if (null != popularityDoc) {
			// Tag 10 is not used. popularityDoc goes to tag 11 here and readFrom reads it from 11,
			// so both methods must change together.
			jceOutputStream.write(popularityDoc, 11);
		}
		if (null != activityRankDoc) {
			jceOutputStream.write(activityRankDoc, 12);
		}
		if (null != action) {
			jceOutputStream.write(action, 13);
		}
		if (null != personalityTag) {
			jceOutputStream.write(personalityTag, 14);
		}
	}

	/**
	 * Static template that tells the stream to decode tag 13 as an Action. One instance is shared
	 * by all UserActivityInfo objects.
	 */
	static Action cache_action = new Action();

	/**
	 * Every tag is optional here, including userStatus, popularity and activityRank, which writeTo
	 * always emits. Primitives keep their current value when their tag is missing. readString
	 * returns null for a missing tag, so a string that the no-arg constructor set to "" becomes
	 * null.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
		userStatus = jceInputStream.read(userStatus, 0, false);
		activityId = jceInputStream.readString(1, false);
		activityName = jceInputStream.readString(2, false);
		childActivityId = jceInputStream.readString(3, false);
		childActivityName = jceInputStream.readString(4, false);
		stageId = jceInputStream.readString(5, false);
		stageName = jceInputStream.readString(6, false);
		popularity = jceInputStream.read(popularity, 7, false);
		activityRank = jceInputStream.read(activityRank, 8, false);
		activityLogoUrl = jceInputStream.readString(9, false);
		popularityDoc = jceInputStream.readString(11, false);
		activityRankDoc = jceInputStream.readString(12, false);
		action = (Action) jceInputStream.read(cache_action, 13, false);
		personalityTag = jceInputStream.readString(14, false);
	}
	@Override
	public String toString() {
		return "UserActivityInfo{" +
				"userStatus=" + userStatus +
				", activityId='" + activityId + '\'' +
				", activityName='" + activityName + '\'' +
				", childActivityId='" + childActivityId + '\'' +
				", childActivityName='" + childActivityName + '\'' +
				", stageId='" + stageId + '\'' +
				", stageName='" + stageName + '\'' +
				", popularity=" + popularity +
				", activityRank=" + activityRank +
				", activityLogoUrl='" + activityLogoUrl + '\'' +
				", popularityDoc='" + popularityDoc + '\'' +
				", activityRankDoc='" + activityRankDoc + '\'' +
				", action=" + action +
				", personalityTag='" + personalityTag + '\'' +
				'}';
	}
}
