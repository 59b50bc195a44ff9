/*
 * Describes a short video through ids, a page link, a time value, an image link, a play link, a
 * description and a demo flag, under tags 0 to 8. Tags 0 to 3 are written unconditionally and
 * required on read. Tags 4 to 8 are optional, and the string ones among them are written only when
 * non-null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class CircleShortVideoUrl extends com.qq.taf.jce.JceStruct
{
	/* vid: 视频id */
	public String vid = "";

	/* h5Url: h5页面url */
	public String h5Url = "";

	public long time = 0;

	public String imageUrl = "";

	/* playUrl: 小视频播放地址 */
	public String playUrl = "";

	/* description: 简介 */
	public String description = "";

	/* isDemoVideo: 是否为demo视频 */
	public boolean isDemoVideo = true;

	/* reportParams: 上报参数 */
	public String reportParams = "";

	/* originVid: 视频原始id */
	public String originVid = "";

	public CircleShortVideoUrl()
	{
	}

	public CircleShortVideoUrl(String vid, String h5Url, long time, String imageUrl, String playUrl, String description, boolean isDemoVideo, String reportParams, String originVid)
	{
		this.vid = vid;
		this.h5Url = h5Url;
		this.time = time;
		this.imageUrl = imageUrl;
		this.playUrl = playUrl;
		this.description = description;
		this.isDemoVideo = isDemoVideo;
		this.reportParams = reportParams;
		this.originVid = originVid;
	}

	@Override
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.vid, 0);
		_os.write(this.h5Url, 1);
		_os.write(this.time, 2);
		_os.write(this.imageUrl, 3);
		if (null != this.playUrl)
		{
			_os.write(this.playUrl, 4);
		}
		if (null != this.description)
		{
			_os.write(this.description, 5);
		}
		// isDemoVideo is a primitive and always written. readFrom treats tag 6 as optional,
		// though, and keeps the current value, true by default, when the tag is absent.
		_os.write(this.isDemoVideo, 6);
		if (null != this.reportParams)
		{
			_os.write(this.reportParams, 7);
		}
		if (null != this.originVid)
		{
			_os.write(this.originVid, 8);
		}
	}

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		// Tags 0 to 3 are required, so a stream without vid, h5Url, time or imageUrl fails to
		// decode.
		this.vid = _is.readString(0, true);
		this.h5Url = _is.readString(1, true);
		this.time = _is.read(this.time, 2, true);
		this.imageUrl = _is.readString(3, true);
		this.playUrl = _is.readString(4, false);
		this.description = _is.readString(5, false);
		this.isDemoVideo = _is.read(this.isDemoVideo, 6, false);
		this.reportParams = _is.readString(7, false);
		this.originVid = _is.readString(8, false);
	}

}
