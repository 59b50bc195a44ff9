/*
 * JCE response made of an error code, a config string, a String-to-String map and a PersonalConfig
 * struct under tags 0 to 3. The first three tags are required on read, while the PersonalConfig at
 * tag 3 is optional. The static templates give the decoder the map's key and value types and the
 * struct's type.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class QueryConfigResponse extends JceStruct {
	public int errCode = 0;
	public String oconfig = "";
	static Map<String, String> cache_dconfig;
	public Map<String, String> dconfig = null;
	static PersonalConfig cache_pconfig;
	public PersonalConfig pconfig = null;

	public QueryConfigResponse() {
	}

	public QueryConfigResponse(int errCode, String oconfig,
			Map<String, String> dconfig, PersonalConfig pconfig) {
		this.errCode = errCode;
		this.oconfig = oconfig;
		this.dconfig = dconfig;
		this.pconfig = pconfig;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		_os.write(this.oconfig, 1);
		// The map goes out unguarded, so it should be non-null here because readFrom requires tag
		// 2.
		_os.write(this.dconfig, 2);
		// A null pconfig drops tag 3, matching the optional read below.
		if (this.pconfig != null)
			_os.write(this.pconfig, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		this.oconfig = _is.readString(1, true);
		this.dconfig = ((Map<String, String>) _is.read(cache_dconfig, 2,
				true));
		this.pconfig = ((PersonalConfig) _is.read(cache_pconfig, 3, false));
	}

	static {
		cache_dconfig = new HashMap<String, String>();
		// A single sample entry tells the reader the map holds String keys and values.
		cache_dconfig.put("", "");
		// Type template for the optional tag 3 struct, shared by all instances.
		cache_pconfig = new PersonalConfig();
	}
}
