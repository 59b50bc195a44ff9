/*
 * Carries a key string and two int display and open flags under JCE tags 0, 1 and 2. The
 * no-argument constructor sets all three to empty or zero. readFrom marks every tag optional, and
 * writeTo skips the key when it is null.
 */
package com.tencent.qqlivebroadcast.component.protocol.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMRegistResultInfo extends JceStruct
{
	/**弹幕key*/
	public String strDanMuKey;
	
	/**控制当前开通状态 */
	public int wOpened;
	
	/**控制弹幕开关显示状态，0不显示 1显示*/
	public int wDisplay;
	public DMRegistResultInfo() {					
			strDanMuKey = "";		
			wOpened = 0;		
			wDisplay = 0;	}
	public DMRegistResultInfo(String strDanMuKey, int wOpened, int wDisplay) {
		this.strDanMuKey = strDanMuKey;		
		this.wOpened = wOpened;		
		this.wDisplay = wDisplay;	}
				
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != strDanMuKey) {
			_os.write(strDanMuKey, 0);
		}
					
		_os.write(wOpened, 1);		
		_os.write(wDisplay, 2);	}
	
	@Override
	public void readFrom(JceInputStream _is) {
		strDanMuKey = _is.readString(0, false);
		// The field's current value is passed as the default for tag 1 and, below, for tag 2, so a
		// fresh object falls back to 0 when the stream lacks them.
		wOpened = _is.read(wOpened, 1, false);
				
		wDisplay = _is.read(wDisplay, 2, false);
		}
}
