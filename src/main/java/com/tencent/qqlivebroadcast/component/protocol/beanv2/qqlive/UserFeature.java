/*
 * Carries fifteen integer user flags and an optional list of CardInfo entries in JCE tagged form,
 * so they can be sent as a nested struct. writeTo puts the flags at tags 0 to 14 and the list at
 * tag 15. readFrom reads the same tags back in the same ascending order. The static cache list
 * gives readFrom a sample element for decoding tag 15. No tag is required on read, so a missing
 * flag keeps the value the field already held.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 *
 *用户特征，标记用户的一些特性
 *可以用来标记是否显示礼物等信息
 */
public final class UserFeature extends JceStruct 
{

	static int cache_likeFlag;


	static int cache_giftFlag;

	static int cache_incomeListShowFlag;

	static int cache_fansListShowFlag;

	static int cache_renqiShowFlag;

	static int cache_fansCountFlag;

	static int cache_activityFlag;

	static int cache_instroShowFlag;

	static int cache_authenticationFlag;

	static int cache_contractFlag;

	static int cache_backgroundBlurFlag;

	static int cache_incomeShowFlag;

	static int cache_myVideoShowFlag;

	static int cache_myNoticeShowFlag;

	static int cache_myBackShowFlag;

	/**
	 * Prototype list read by readFrom for tag 15. Its single CardInfo element tells the stream
	 * what to build for each decoded entry. It is filled once in the static block.
	 */
	static ArrayList<CardInfo> cache_cardInfoList;

	/**
	 * All flags start at 0 and the card list at null, which writeTo then leaves out of the output.
	 */
	public UserFeature()
	{
		this.likeFlag = 0;
		this.giftFlag = 0;
		this.incomeListShowFlag = 0;
		this.fansListShowFlag = 0;
		this.renqiShowFlag = 0;
		this.fansCountFlag = 0;
		this.activityFlag = 0;
		this.instroShowFlag = 0;
		this.authenticationFlag = 0;
		this.contractFlag = 0;
		this.backgroundBlurFlag = 0;
		this.incomeShowFlag = 0;
		this.myVideoShowFlag = 0;
		this.myNoticeShowFlag = 0;
		this.myBackShowFlag = 0;
		this.cardInfoList = null;
	}
	
	public UserFeature(int likeFlag, int giftFlag, int incomeListShowFlag, int fansListShowFlag, int renqiShowFlag, int fansCountFlag, int activityFlag, int instroShowFlag, int authenticationFlag, int contractFlag, int backgroundBlurFlag, int incomeShowFlag, int myVideoShowFlag, int myNoticeShowFlag, int myBackShowFlag, ArrayList<CardInfo> cardInfoList)
	{
		this.likeFlag = likeFlag;
		this.giftFlag = giftFlag;
		this.incomeListShowFlag = incomeListShowFlag;
		this.fansListShowFlag = fansListShowFlag;
		this.renqiShowFlag = renqiShowFlag;
		this.fansCountFlag = fansCountFlag;
		this.activityFlag = activityFlag;
		this.instroShowFlag = instroShowFlag;
		this.authenticationFlag = authenticationFlag;
		this.contractFlag = contractFlag;
		this.backgroundBlurFlag = backgroundBlurFlag;
		this.incomeShowFlag = incomeShowFlag;
		this.myVideoShowFlag = myVideoShowFlag;
		this.myNoticeShowFlag = myNoticeShowFlag;
		this.myBackShowFlag = myBackShowFlag;
		this.cardInfoList = cardInfoList;
	}

	/**
	 * Flags are written with no checks, so tags 0 to 14 are always in the output, and tag 15 only
	 * for a non-null list. Tags ascend, matching the order readFrom asks for them.
	 */
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		_os.write(likeFlag, 0);
		_os.write(giftFlag, 1);
		_os.write(incomeListShowFlag, 2);
		_os.write(fansListShowFlag, 3);
		_os.write(renqiShowFlag, 4);
		_os.write(fansCountFlag, 5);
		_os.write(activityFlag, 6);
		_os.write(instroShowFlag, 7);
		_os.write(authenticationFlag, 8);
		_os.write(contractFlag, 9);
		_os.write(backgroundBlurFlag, 10);
		_os.write(incomeShowFlag, 11);
		_os.write(myVideoShowFlag, 12);
		_os.write(myNoticeShowFlag, 13);
		_os.write(myBackShowFlag, 14);
		// Skipping a null list makes tag 15 absent for the reader. For example, a struct built
		// with the no-arg constructor comes back from a round trip with cardInfoList still null.
		if (null != this.cardInfoList) 
		{
			_os.write(cardInfoList, 15);
		}
	}

	/**
	 * Each read passes false, so no tag is required and a missing flag gets back the value passed
	 * in. For example, a likeFlag already set to 1 stays 1 if tag 0 is absent.
	 */
	@Override
	public void readFrom(JceInputStream _is) 
	{
		this.likeFlag = _is.read(this.likeFlag, 0, false);
		this.giftFlag = _is.read(this.giftFlag, 1, false);
		this.incomeListShowFlag = _is.read(this.incomeListShowFlag, 2, false);
		this.fansListShowFlag = _is.read(this.fansListShowFlag, 3, false);
		this.renqiShowFlag = _is.read(this.renqiShowFlag, 4, false);
		this.fansCountFlag = _is.read(this.fansCountFlag, 5, false);
		this.activityFlag = _is.read(this.activityFlag, 6, false);
		this.instroShowFlag = _is.read(this.instroShowFlag, 7, false);
		this.authenticationFlag = _is.read(this.authenticationFlag, 8, false);
		this.contractFlag = _is.read(this.contractFlag, 9, false);
		this.backgroundBlurFlag = _is.read(this.backgroundBlurFlag, 10, false);
		this.incomeShowFlag = _is.read(this.incomeShowFlag, 11, false);
		this.myVideoShowFlag = _is.read(this.myVideoShowFlag, 12, false);
		this.myNoticeShowFlag = _is.read(this.myNoticeShowFlag, 13, false);
		this.myBackShowFlag = _is.read(this.myBackShowFlag, 14, false);
		// The list is decoded from tag 15 when present, or null when absent. The unchecked cast
		// relies on the cache prototype holding CardInfo elements.
		this.cardInfoList = (ArrayList<CardInfo>)_is.read(cache_cardInfoList, 15, false);
	}

	/**
	 * 点赞标识
	 */
	public int likeFlag;

	/**
	 * 礼物标识
	 */
	public int giftFlag;

	/**
	 * 收入明细查看标识
	 */
	public int incomeListShowFlag;

	/**
	 * 粉丝查看标识
	 */
	public int fansListShowFlag;

	/**
	 * 人气显示标识
	 */
	public int renqiShowFlag;

	/**
	 * 粉丝总数显示标志
	 */
	public int fansCountFlag;

	public int activityFlag;

	/**
	 * 简介显示标志
	 */
	public int instroShowFlag;

	/**
	 * 认证标志
	 */
	public int authenticationFlag;

	/**
	 * 签约标志
	 */
	public int contractFlag;

	/**
	 * 背景图模糊标志
	 */
	public int backgroundBlurFlag;

	/**
	 * 收入是否显示
	 */
	public int incomeShowFlag;

	/**
	 * 我的视频是否显示
	 */
	public int myVideoShowFlag;

	/**
	 * 我的公告是否显示
	 */
	public int myNoticeShowFlag;

	public int myBackShowFlag;

	/**
	 * 展示卡片列表
	 */
	public ArrayList<CardInfo> cardInfoList;

	/**
	 * Prints every field, with the card list shown through the list's own toString, or as null.
	 */
	@Override
	public String toString() 
	{
		return "UserFeature{" +
				"likeFlag=" + likeFlag +
				", giftFlag=" + giftFlag +
				", incomeListShowFlag=" + incomeListShowFlag +
				", fansListShowFlag=" + fansListShowFlag +
				", renqiShowFlag=" + renqiShowFlag +
				", fansCountFlag=" + fansCountFlag +
				", activityFlag=" + activityFlag +
				", instroShowFlag=" + instroShowFlag +
				", authenticationFlag=" + authenticationFlag +
				", contractFlag=" + contractFlag +
				", backgroundBlurFlag=" + backgroundBlurFlag +
				", incomeShowFlag=" + incomeShowFlag +
				", myVideoShowFlag=" + myVideoShowFlag +
				", myNoticeShowFlag=" + myNoticeShowFlag +
				", myBackShowFlag=" + myBackShowFlag +
				", cardInfoList=" + cardInfoList +
				'}';
	}

	/**
	 * Runs once at class load and puts one default CardInfo into the cache list. This gives
	 * readFrom an element to learn the entry type from before any decode.
	 */
	static 
	{
		cache_cardInfoList = new ArrayList<CardInfo>();
		CardInfo info = new CardInfo();
		cache_cardInfoList.add(info);
	}
}
