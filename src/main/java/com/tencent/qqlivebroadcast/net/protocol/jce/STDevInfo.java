/*
 * Describes a device as a JCE struct: an int platform type at tag 1, required on both sides, plus
 * four strings at tags 2 to 5 that are written only when non-null and read as optional.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STDevInfo extends JceStruct
{
    public void writeTo(JceOutputStream _os)
    {
        // Numbering starts at tag 1 with no tag 0; writeTo and readFrom must keep the same tag for
        // each field, or the peer decodes values into the wrong fields.
        _os.write(wDevPlatType, 1);
        if (null != pushToken)
        {
            _os.write(pushToken, 2);
        }
        if (null != guid)
        {
            _os.write(guid, 3);
        }
        if (null != devid)
        {
            _os.write(devid, 4);
        }
        if (null != strFromInfo)
        {
            _os.write(strFromInfo, 5);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        wDevPlatType = _is.read(wDevPlatType, 1, true);
        pushToken = _is.readString(2, false);
        guid = _is.readString(3, false);
        devid = _is.readString(4, false);
        strFromInfo = _is.readString(5, false);
    }

    public int wDevPlatType = 0;
    public String pushToken = "";
    public String guid = "";
    public String devid = "";
	public String strFromInfo = "";

    public STDevInfo()
    {
    }

    public STDevInfo(int wDevPlatType, String pushToken, String guid,
			String devid, String strFromInfo)
	{
		this.wDevPlatType = wDevPlatType;
		this.pushToken = pushToken;
		this.guid = guid;
		this.devid = devid;
		this.strFromInfo = strFromInfo;
	}

}
