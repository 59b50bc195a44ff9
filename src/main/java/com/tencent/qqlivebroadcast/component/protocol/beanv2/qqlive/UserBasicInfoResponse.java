/*
 * Response struct for a user's basic profile. It holds an error code and message, an ActorInfo,
 * long counters such as fans, popularity, watchers, stars, funding, contributions and video count,
 * two last-time values, an int user level and a list of UserInfo fans. Fields map to tags 0
 * through 14 in declaration order. Only errCode and actorInfo are required when decoding, and the
 * rest fall back as described at readFrom.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class UserBasicInfoResponse extends com.qq.taf.jce.JceStruct {
	public int errCode;
	public java.lang.String errMsg;
	public ActorInfo actorInfo;
	public long fansCount;
	public long popularity;
	public long watchersCount;
	public long starsCount;
	public long myFunding;
	public long contributionPopularity;
	public int userLevel;
	public long contributionAnchorPopularity;
	public long videoCount;
	public long lastPresetTime;
	public long lastSubscribeTime;
	public java.util.ArrayList<UserInfo> fansList;

	/**
	 * fansList starts as an empty ArrayList rather than null, while actorInfo starts null.
	 */
	public UserBasicInfoResponse() {
		errCode = 0;
		errMsg = "";
		actorInfo = null;
		fansCount = 0;
		popularity = 0;
		watchersCount = 0;
		starsCount = 0;
		myFunding = 0;
		contributionPopularity = 0;
		userLevel = 0;
		contributionAnchorPopularity = 0;
		videoCount = 0;
		lastPresetTime = 0;
		lastSubscribeTime = 0;
		fansList = new java.util.ArrayList<UserInfo>();
	}

	public UserBasicInfoResponse(int errCode, java.lang.String errMsg,
			ActorInfo actorInfo, long fansCount, long popularity,
			long watchersCount, long starsCount, long myFunding,
			long contributionPopularity, int userLevel,
			long contributionAnchorPopularity, long videoCount,
			long lastPresetTime, long lastSubscribeTime,
			java.util.ArrayList<UserInfo> fansList) {
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.actorInfo = actorInfo;
		this.fansCount = fansCount;
		this.popularity = popularity;
		this.watchersCount = watchersCount;
		this.starsCount = starsCount;
		this.myFunding = myFunding;
		this.contributionPopularity = contributionPopularity;
		this.userLevel = userLevel;
		this.contributionAnchorPopularity = contributionAnchorPopularity;
		this.videoCount = videoCount;
		this.lastPresetTime = lastPresetTime;
		this.lastSubscribeTime = lastSubscribeTime;
		this.fansList = fansList;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
		jceOutputStream.write(errCode, 0);
		if (null != errMsg) {
			jceOutputStream.write(errMsg, 1);
		}
		// actorInfo is written with no null guard, unlike errMsg and fansList. readFrom also
		// treats tag 2 as required.
		jceOutputStream.write(actorInfo, 2);
		jceOutputStream.write(fansCount, 3);
		jceOutputStream.write(popularity, 4);
		jceOutputStream.write(watchersCount, 5);
		jceOutputStream.write(starsCount, 6);
		jceOutputStream.write(myFunding, 7);
		jceOutputStream.write(contributionPopularity, 8);
		jceOutputStream.write(userLevel, 9);
		jceOutputStream.write(contributionAnchorPopularity, 10);
		jceOutputStream.write(videoCount, 11);
		jceOutputStream.write(lastPresetTime, 12);
		jceOutputStream.write(lastSubscribeTime, 13);
		if (null != fansList) {
			jceOutputStream.write(fansList, 14);
		}
	}

	/**
	 * Static templates for decoding. The ActorInfo instance fixes the struct type at tag 2, and
	 * the list below fixes the element type at tag 14.
	 */
	static ActorInfo cache_actorInfo = new ActorInfo();
	static java.util.ArrayList<UserInfo> cache_fansList = new java.util.ArrayList<UserInfo>();

	static {
		// Adds the single placeholder UserInfo so the list template tells the stream which element
		// type to decode.
		cache_fansList.add(new UserInfo());
	}

	/**
	 * Every field after tag 2 is optional. A missing numeric tag keeps the current value, so a
	 * fresh instance reports 0 for any absent counter. A missing tag 1 leaves errMsg null. A
	 * missing tag 14 replaces the constructor's empty list with null, which writeTo then skips.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
		errCode = jceInputStream.read(errCode, 0, true);
		errMsg = jceInputStream.readString(1, false);
		actorInfo = (ActorInfo) jceInputStream.read(cache_actorInfo, 2, true);
		fansCount = jceInputStream.read(fansCount, 3, false);
		popularity = jceInputStream.read(popularity, 4, false);
		watchersCount = jceInputStream.read(watchersCount, 5, false);
		starsCount = jceInputStream.read(starsCount, 6, false);
		myFunding = jceInputStream.read(myFunding, 7, false);
		contributionPopularity = jceInputStream
				.read(contributionPopularity, 8, false);
		userLevel = jceInputStream.read(userLevel, 9, false);
		contributionAnchorPopularity = jceInputStream.read(
				contributionAnchorPopularity, 10, false);
		videoCount = jceInputStream.read(videoCount, 11, false);
		lastPresetTime = jceInputStream.read(lastPresetTime, 12, false);
		lastSubscribeTime = jceInputStream.read(lastSubscribeTime, 13, false);
		fansList = (java.util.ArrayList<UserInfo>) jceInputStream.read(
				cache_fansList, 14, false);
	}

	@Override
	public String toString() {
		return "UserBasicInfoResponse{" +
				"errCode=" + errCode +
				", errMsg='" + errMsg + '\'' +
				", actorInfo=" + actorInfo +
				", fansCount=" + fansCount +
				", popularity=" + popularity +
				", watchersCount=" + watchersCount +
				", starsCount=" + starsCount +
				", myFunding=" + myFunding +
				", contributionPopularity=" + contributionPopularity +
				", userLevel=" + userLevel +
				", contributionAnchorPopularity=" + contributionAnchorPopularity +
				", videoCount=" + videoCount +
				", lastPresetTime=" + lastPresetTime +
				", lastSubscribeTime=" + lastSubscribeTime +
				", fansList=" + fansList +
				'}';
	}
}
