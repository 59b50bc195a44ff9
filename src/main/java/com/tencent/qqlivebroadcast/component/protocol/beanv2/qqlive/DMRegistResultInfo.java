/*
 * Holds a key string and three int flags at tags 0 to 3. Every tag is optional on decode, so an
 * empty struct body decodes without error. In that case the flags keep their current values, 0 on
 * a new object, and the key takes whatever readString returns; writeTo skips a null key.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMRegistResultInfo extends JceStruct {
	public String strDanMuKey = "";
	public int wOpened = 0;
	public int wDisplay = 0;
	public int iIsBubbleFlg = 0;

	public DMRegistResultInfo() {
	}

	public DMRegistResultInfo(String strDanMuKey, int wOpened, int wDisplay, int iIsBubbleFlg) {
		this.strDanMuKey = strDanMuKey;
		this.wOpened = wOpened;
		this.wDisplay = wDisplay;
		this.iIsBubbleFlg = iIsBubbleFlg;
	}

	public void writeTo(JceOutputStream _os) {
		if (this.strDanMuKey != null) {
			_os.write(this.strDanMuKey, 0);
		}
		_os.write(this.wOpened, 1);
		_os.write(this.wDisplay, 2);
		_os.write(this.iIsBubbleFlg, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.strDanMuKey = _is.readString(0, false);
		this.wOpened = _is.read(this.wOpened, 1, false);
		this.wDisplay = _is.read(this.wDisplay, 2, false);
		this.iIsBubbleFlg = _is.read(this.iIsBubbleFlg, 3, false);
	}
}
