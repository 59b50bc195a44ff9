/*
 * JCE request describing the client device: model, screen width and height, network type and OS
 * version under tags 0 to 4. The first four tags are required on read. The OS version is optional:
 * it is written only when non-null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryConfigRequest extends JceStruct {
	
	public String model = "";

	public int width = 0;
	public int height = 0;

	public String net_type = "";

	public String os_ver = "";

	public QueryConfigRequest() {
	}

	public QueryConfigRequest(String model, int width, int height,
			String net_type, String os_ver) {
		this.model = model;
		this.width = width;
		this.height = height;
		this.net_type = net_type;
		this.os_ver = os_ver;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.model, 0);
		_os.write(this.width, 1);
		_os.write(this.height, 2);
		// Written with no null guard, unlike os_ver, so net_type (like model) should be non-null
		// when encoding, to satisfy the required tag 3.
		_os.write(this.net_type, 3);
		if (this.os_ver != null) {
			// A null os_ver simply leaves tag 4 out; readFrom reads it as optional, so the decode
			// still succeeds.
			_os.write(this.os_ver, 4);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.model = _is.readString(0, true);
		this.width = _is.read(this.width, 1, true);
		this.height = _is.read(this.height, 2, true);
		this.net_type = _is.readString(3, true);
		this.os_ver = _is.readString(4, false);
	}
}
