/*
 * Holds an error code and a list of LiveTabModuleInfo entries as a Jce struct with tags 0 and 1.
 * Both tags are required on read and are written without null checks. The list is decoded through
 * cache_moduleList, a static list whose single LiveTabModuleInfo gives the reader the element
 * type.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class NavOperatePageResponse extends JceStruct
{

    public NavOperatePageResponse()
    {
        errCode = 0;
        moduleList = null;
    }

    public NavOperatePageResponse(int errCode, ArrayList<LiveTabModuleInfo> moduleList)
    {
        this.errCode = 0;
        this.moduleList = null;
        this.errCode = errCode;
        this.moduleList = moduleList;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(errCode, 0);
        jceoutputstream.write(moduleList, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        errCode = jceinputstream.read(errCode, 0, true);
        // Because the required flag is set, a missing tag 1 makes the reader raise a decode error.
        moduleList = (ArrayList)jceinputstream.read(cache_moduleList, 1, true);
    }

    public int errCode;
    public ArrayList<LiveTabModuleInfo> moduleList;
    static ArrayList<LiveTabModuleInfo> cache_moduleList = new ArrayList<>();

    static 
    {
        cache_moduleList.add(new LiveTabModuleInfo());
    }
}
