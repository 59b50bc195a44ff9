/*
 * Describes a video by an integer type, a string id, an integer creation time and a status.
 * writeTo writes them unconditionally to JCE tags 0–3, and readFrom reads every tag as required,
 * so the decoder rejects a stream missing any of the four.
 */
package com.tencent.qqlivebroadcast.component.protocol.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoMeta extends JceStruct {
	public int type = 0;
	public String id = "";
	public int ctime = 0;
	public int status = 0;

	public VideoMeta() {
	}

	public VideoMeta(int type, String id, int ctime, int status) {
		this.type = type;
		this.id = id;
		this.ctime = ctime;
		this.status = status;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.type, 0);

		_os.write(this.id, 1);

		_os.write(this.ctime, 2);

		_os.write(this.status, 3);
	}


	public void readFrom(JceInputStream _is) {
		this.type = _is.read(type, 0, true);
		this.id = _is.readString(1, true);
		this.ctime = _is.read(ctime, 2, true);
		this.status = _is.read(status, 3, true);
	}
}
