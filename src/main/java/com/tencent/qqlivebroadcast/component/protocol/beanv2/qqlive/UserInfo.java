/*
 * Describes one user's profile for transfer in JCE form at tags 0 to 10. It holds actorName,
 * account, face and background image URLs, detail info, user type, feature flags, activity info,
 * page style, tips text and approval status. Nested structs are decoded using static prototypes
 * built once at class load. isValid reports whether the detail and activity parts are present,
 * which after readFrom depends on tags 3 and 6.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserInfo extends JceStruct 
{

	static Account cache_account;

	static UserDetailInfo cache_detailInfo;

	static UserFeature cache_userFeature;

	static UserActivityInfo cache_activityInfo;

	static int cache_userPageUIStyle;

	/**
	 * Builds empty account, detail and activity objects, so a fresh instance already passes
	 * isValid. userFeature starts null and is left out by writeTo.
	 */
	public UserInfo()
	{
		this.actorName = "";
		this.account = new Account();
		this.faceImageUrl = "";
		this.detailInfo = new UserDetailInfo();
		this.userType = 0;
		this.userFeature = null;
		this.activityInfo = new UserActivityInfo();
		this.userPageUIStyle = 0;
		this.userPagetipsInfo = "";
		this.approvalStatus = "";
		this.backgroundImageUrl = "";
	}
	
	public UserInfo(String actorName, Account account, String faceImageUrl, UserDetailInfo detailInfo, int userType, UserFeature userFeature, UserActivityInfo activityInfo, int userPageUIStyle, String userPagetipsInfo, String approvalStatus, String backgroundImageUrl)
	{
		this.actorName = actorName;
		this.account = account;
		this.faceImageUrl = faceImageUrl;
		this.detailInfo = detailInfo;
		this.userType = userType;
		this.userFeature = userFeature;
		this.activityInfo = activityInfo;
		this.userPageUIStyle = userPageUIStyle;
		this.userPagetipsInfo = userPagetipsInfo;
		this.approvalStatus = approvalStatus;
		this.backgroundImageUrl = backgroundImageUrl;
	}
	
	/**
	 * actorName is written without a null check, and it is the one required tag on read. Every
	 * other reference field is skipped when null.
	 */
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		_os.write(actorName, 0);
		if (null != account) 
		{
			_os.write(account, 1);
		}
		if (null != faceImageUrl) 
		{
			_os.write(faceImageUrl, 2);
		}
		if (null != detailInfo) 
		{
			_os.write(detailInfo, 3);
		}
		_os.write(userType, 4);
		if (null != userFeature) 
		{
			_os.write(userFeature, 5);
		}
		if (null != activityInfo) 
		{
			_os.write(activityInfo, 6);
		}
		_os.write(userPageUIStyle, 7);
		if (null != userPagetipsInfo) 
		{
			_os.write(userPagetipsInfo, 8);
		}
		if (null != approvalStatus) 
		{
			_os.write(approvalStatus, 9);
		}
		if (null != backgroundImageUrl) 
		{
			_os.write(backgroundImageUrl, 10);
		}
	}

	/**
	 * Missing optional structs and strings come back null, replacing the defaults set by the
	 * constructor. userType and userPageUIStyle keep their current values when absent.
	 */
	@Override
	public void readFrom(JceInputStream _is) 
	{
		this.actorName = _is.readString(0, true);
		this.account = (Account)_is.read(cache_account, 1, false);
		this.faceImageUrl = _is.readString(2, false);
		this.detailInfo = (UserDetailInfo)_is.read(cache_detailInfo, 3, false);
		this.userType = _is.read(this.userType, 4, false);
		this.userFeature = (UserFeature)_is.read(cache_userFeature, 5, false);
		this.activityInfo = (UserActivityInfo)_is.read(cache_activityInfo, 6, false);
		this.userPageUIStyle = _is.read(this.userPageUIStyle, 7, false);
		this.userPagetipsInfo = _is.readString(8, false);
		this.approvalStatus = _is.readString(9, false);
		this.backgroundImageUrl = _is.readString(10, false);
	}
	
	public String actorName;
	public Account account;
	public String faceImageUrl;
	public UserDetailInfo detailInfo;
	public int userType;
	public UserFeature userFeature;
	public UserActivityInfo activityInfo;
	public int userPageUIStyle;
	public String userPagetipsInfo;
	public String approvalStatus;
	public String backgroundImageUrl;
	
	/**
	 * Returns true only when both detailInfo and activityInfo are non-null. For example, a decoded
	 * message lacking tag 6 gives false even if tag 3 was present. The account and feature fields
	 * are not checked.
	 */
	public boolean isValid()
	{
		if( detailInfo != null && activityInfo != null )
		{
			return true;
		}
		return false;
	}

	@Override
	public String toString() 
	{
		return "UserInfo{" +
				"actorName='" + actorName + '\'' +
				", account=" + account +
				", faceImageUrl='" + faceImageUrl + '\'' +
				", detailInfo=" + detailInfo +
				", userType=" + userType +
				", userFeature=" + userFeature +
				", activityInfo=" + activityInfo +
				", userPageUIStyle=" + userPageUIStyle +
				", userPagetipsInfo='" + userPagetipsInfo + '\'' +
				", approvalStatus='" + approvalStatus + '\'' +
				", backgroundImageUrl='" + backgroundImageUrl + '\'' +
				'}';
	}

	static 
	{
		cache_account = new Account();
		cache_detailInfo = new UserDetailInfo();
		cache_userFeature = new UserFeature();
		cache_activityInfo = new UserActivityInfo();
	}

}
