/*
 * Carries a user's nickname, avatar image URL and number as three string fields of a JCE struct,
 * under tags 0 to 2.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QQUserTokenInfo extends JceStruct {


	/** 昵称,string 类型 */
	public String qqNickName = "";

	/** 头像url */
	public String qqFaceImageUrl = "";

	/** qq号码 */
	public String qqUin = "";

	public QQUserTokenInfo() {
	}

	public QQUserTokenInfo(String qqNickName, String qqFaceImageUrl, String qqUin) {
		this.qqNickName = qqNickName;
		this.qqFaceImageUrl = qqFaceImageUrl;
		this.qqUin = qqUin;
	}

	@Override
	public void writeTo(JceOutputStream jos) {
		// Each null field is omitted from the stream; readFrom reads all three as optional, which
		// matches this.
		if (qqNickName != null) {
			jos.write(qqNickName, 0);
		}
		if (qqFaceImageUrl != null) {
			jos.write(qqFaceImageUrl, 1);
		}
		if (qqUin != null) {
			jos.write(qqUin, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream jis) {
		this.qqNickName = jis.readString(0, false);
		this.qqFaceImageUrl = jis.readString(1, false);
		this.qqUin = jis.readString(2, false);
	}
}
