/*
 * Holds an error code and an optional list of ServerInfo entries as a Jce struct. Tag 0 is
 * required. writeTo skips tag 1 when serverList is null, and readFrom reads tag 1 as optional. The
 * list is decoded through cache_serverList, whose single ServerInfo gives the reader the element
 * type.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class NACResponse extends JceStruct
{

    public NACResponse()
    {
        errCode = 0;
        serverList = null;
    }

    public NACResponse(int errCode, ArrayList<ServerInfo> serverList)
    {
        this.errCode = 0;
        this.serverList = null;
        this.errCode = errCode;
        this.serverList = serverList;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(errCode, 0);
        if(serverList != null)
            jceoutputstream.write(serverList, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        errCode = jceinputstream.read(errCode, 0, true);
        serverList = (ArrayList)jceinputstream.read(cache_serverList, 1, false);
    }

    public int errCode;
    public ArrayList<ServerInfo> serverList;
    static ArrayList<ServerInfo> cache_serverList = new ArrayList<>();

    static 
    {
        cache_serverList.add(new ServerInfo());
    }
}
