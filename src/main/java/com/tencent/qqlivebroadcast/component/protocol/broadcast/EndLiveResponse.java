/*
 * Reply carrying an error code, message, pid and vid under tags 0 to 3; all four are written every
 * time and all four are required when read back.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class EndLiveResponse extends JceStruct {
    public int    errCode = 0; 		// 错误码
    public String errMsg  = ""; 	// 错误内容
    public String pid     = ""; 	// 用户PID 
    public String vid     = ""; 	// 回放ID

    public EndLiveResponse() 
    {
    }

    public EndLiveResponse(int errCode, String errMsg, String pid, String vid) 
    {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.pid = pid;
        this.vid = vid;
    }

    @Override
    public final void writeTo(JceOutputStream _os) 
    {
        _os.write(this.errCode, 0);
        _os.write(this.errMsg, 1);
        _os.write(this.pid, 2);
        _os.write(this.vid, 3);
    }

    @Override
    public final void readFrom(JceInputStream _is) 
    {
        this.errCode = _is.read(this.errCode, 0, true);
        this.errMsg = _is.readString(1, true);
        this.pid = _is.readString(2, true);
        this.vid = _is.readString(3, true);
    }

    @Override
    public final String toString() 
    {
        StringBuilder builder = new StringBuilder();
        builder.append("[EndLiveResponse]");
        // Appends one formatted line after the prefix: errCode 0, errMsg ok, pid p1 and vid v1
        // give "[EndLiveResponse]errCode 0, errMsg ok, pid p1, vid v1", and a null string prints
        // as null through %s.
        builder.append(String.format("errCode %d, errMsg %s, pid %s, vid %s", errCode, errMsg, pid, vid));
        return builder.toString();
    }

}
