/*
 * Holds an optional PushMetaInfo and two optional strings, data_key and data_type, as a Jce struct
 * under tags 1 to 3. writeTo skips each field that is null, and readFrom reads all three as
 * optional. info is decoded through the static cache_info prototype.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NeedsPullPush extends JceStruct
{

    public NeedsPullPush()
    {
        info = null;
        data_key = "";
        data_type = "";
    }

    public NeedsPullPush(PushMetaInfo info, String data_key, String data_type)
    {
        this.info = null;
        this.data_key = "";
        this.data_type = "";
        this.info = info;
        this.data_key = data_key;
        this.data_type = data_type;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Tag numbering here starts at 1, so the peer has to find info under tag 1, not 0.
        if(info != null)
            jceoutputstream.write(info, 1);
        if(data_key != null)
            jceoutputstream.write(data_key, 2);
        if(data_type != null)
            jceoutputstream.write(data_type, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        info = (PushMetaInfo)jceinputstream.read(cache_info, 1, false);
        data_key = jceinputstream.readString(2, false);
        data_type = jceinputstream.readString(3, false);
    }

    static PushMetaInfo cache_info = new PushMetaInfo();
    public PushMetaInfo info;
    public String data_key;
    public String data_type;

}
