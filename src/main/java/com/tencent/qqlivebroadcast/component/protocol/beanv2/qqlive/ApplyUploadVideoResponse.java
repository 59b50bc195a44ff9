/*
 * Holds the reply to an upload application and converts it to and from the JCE tagged binary form.
 * writeTo emits the five fields under tags 0 to 4. readFrom reads them back from the same tags
 * with every tag marked required, so the two methods must keep identical tag numbers and a peer
 * must send all five.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * [申请上传回包]
 */
public final class ApplyUploadVideoResponse extends JceStruct {

	public int errCode;

	public String errMsg;

	public String vid;

	public String pid;

	public VideoApplyUploadRspInfo videoApplyRspInfo;

	public ApplyUploadVideoResponse() {
		errCode = 0;
		errMsg = "";
		vid = "";
		pid = "";
		videoApplyRspInfo = null;
	}

	public ApplyUploadVideoResponse(int errCode, String errMsg, String vid, String pid, VideoApplyUploadRspInfo videoApplyRspInfo) {
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.vid = vid;
		this.pid = pid;
		this.videoApplyRspInfo = videoApplyRspInfo;
	}

	@Override
	public String toString() {
		return "ApplyUploadVideoResponse{" +
				"errCode=" + errCode +
				", errMsg='" + errMsg + '\'' +
				", vid='" + vid + '\'' +
				", pid='" + pid + '\'' +
				", videoApplyRspInfo=" + videoApplyRspInfo +
				'}';
	}

	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(errCode, 0);
		jceOutputStream.write(errMsg, 1);
		jceOutputStream.write(vid, 2);
		jceOutputStream.write(pid, 3);
		jceOutputStream.write(videoApplyRspInfo, 4);
	}

	public void readFrom(JceInputStream jceInputStream) {
		errCode = jceInputStream.read(errCode, 0, true);
		errMsg = jceInputStream.readString(1, true);
		vid = jceInputStream.readString(2, true);
		pid = jceInputStream.readString(3, true);
		// The decoded struct returned by the stream is cast and stored; the static instance below
		// only tells the stream which type to build for tag 4.
		videoApplyRspInfo = (VideoApplyUploadRspInfo)jceInputStream.read(cache_videoApplyRspInfo, 4, true);
	}

	/**
	 * Shared by all instances as the type template the stream needs to decode tag 4 into a
	 * VideoApplyUploadRspInfo; it is created once when the class loads.
	 */
	static VideoApplyUploadRspInfo cache_videoApplyRspInfo = new VideoApplyUploadRspInfo();
}
