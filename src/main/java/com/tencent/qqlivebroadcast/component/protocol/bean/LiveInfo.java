/*
 * Describes one live session: its id, title, host account, planned and actual times, cover images,
 * replay ids, state and origin, serialized over JCE tags 0 to 17. Tags 0 to 13 are required when
 * reading, so older streams must carry them. Tags 14 to 17 are optional, which lets newer fields
 * be added without breaking a reader. writeTo and readFrom must keep the same tag for each field.
 * Shifting a number desynchronizes both sides.
 */
package com.tencent.qqlivebroadcast.component.protocol.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveInfo extends JceStruct
{
	/**
	 * Template instance handed to JceInputStream.read so it knows which struct type to decode for
	 * tag 2. It is shared by all instances and only read from.
	 */
	static com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account cache_account = new com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account();

	/** 直播ID */
	public String pid = "";
	/** 直播标题 */
	public String title = "";
	/**主播账号信息*/
	public com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account account = null;
	/**预设直播开始时间*/
	public long preSetBeginTime = 0;
	/**实际直播开始时间*/
	public long liveBeginTime = 0;
	/**实际直播结束时间*/
	public long liveEndTime = 0;
	/**直播地址*/
	public String address = "";
	/**直播封面图地址*/
	public String coverPic = "";
	/**点播回放vid*/
	public String vid = "";
	/**点播回放sid*/
	public String sid = "";
	/**点播回放chid*/
	public String chid = "";
	/**直播状态  0：主播登记，1：未开播，2：直播中，3：直播结束，4：冻结*/
	public int state = 0;
	/**创建时间*/
	public long createTime = 0;
	/**最后更新时间*/
	public long modifyTime = 0;
	/**直播间创建方 0：默认，手机端，1：PC，2：拍我，3：电商*/
	public int createFrom = 0;
	/**创建者标定的信息*/
	public String topicValue = "";
	/**
	 * No semantic comment exists for this field; it is carried under optional tag 16.
	 */
	public long topicId = 0;
	/**竖版直播封面图地址*/
	public String coverPicVertical = "";

	public LiveInfo()
	{
	}

	public LiveInfo(String pid, String title, com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account account, long preSetBeginTime, long liveBeginTime,
			long liveEndTime, String address, String coverPic, String vid, String sid, String chid, int state, long createTime, long modifyTime, int createFrom,
			String topicValue, long topicId, String coverPicVertical)
	{
		this.pid = pid;
		this.title = title;
		this.account = account;
		this.preSetBeginTime = preSetBeginTime;
		this.liveBeginTime = liveBeginTime;
		this.liveEndTime = liveEndTime;
		this.address = address;
		this.coverPic = coverPic;
		this.vid = vid;
		this.sid = sid;
		this.chid = chid;
		this.state = state;
		this.createTime = createTime;
		this.modifyTime = modifyTime;
		this.createFrom = createFrom;
		this.topicValue = topicValue;
		this.topicId = topicId;
		this.coverPicVertical = coverPicVertical;

	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Tags 0 to 14 are written unconditionally, so pid, title, account and the other string
		// fields must be non-null before writing. Only topicValue and coverPicVertical get a null
		// check, matching their optional read tags.
		_os.write(pid, 0);
		_os.write(title, 1);
		_os.write(account, 2);
		_os.write(preSetBeginTime, 3);
		_os.write(liveBeginTime, 4);
		_os.write(liveEndTime, 5);
		_os.write(address, 6);
		_os.write(coverPic, 7);
		_os.write(vid, 8);
		_os.write(sid, 9);
		_os.write(chid, 10);
		_os.write(state, 11);
		_os.write(createTime, 12);
		_os.write(modifyTime, 13);
		_os.write(createFrom, 14);
		if (null != topicValue)
		{
			_os.write(topicValue, 15);
		}
		_os.write(topicId, 16);
		if (null != coverPicVertical)
		{
			_os.write(coverPicVertical, 17);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		pid = _is.readString(0, true);
		title = _is.readString(1, true);
		// read returns a plain JceStruct built from the cache_account template, hence the cast
		// back to Account.
		account = (com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account) _is.read(cache_account, 2, true);
		preSetBeginTime = _is.read(preSetBeginTime, 3, true);
		liveBeginTime = _is.read(liveBeginTime, 4, true);
		liveEndTime = _is.read(liveEndTime, 5, true);
		address = _is.readString(6, true);
		coverPic = _is.readString(7, true);
		vid = _is.readString(8, true);
		sid = _is.readString(9, true);
		chid = _is.readString(10, true);
		state = _is.read(state, 11, true);
		createTime = _is.read(createTime, 12, true);
		modifyTime = _is.read(modifyTime, 13, true);
		// From tag 14 on, reads pass false for isRequire, so an absent tag keeps the field's
		// current value or the string default.
		createFrom = _is.read(createFrom, 14, false);
		topicValue = _is.readString(15, false);
		topicId = _is.read(topicId, 16, false);
		coverPicVertical = _is.readString(17, false);

	}
}
