/*
 * Holds one page of PidInfo entries plus paging fields as a Jce struct with tags 0 to 5. writeTo
 * writes all six tags with no null checks, and readFrom requires every tag except totalCount. The
 * list is decoded through cache_pidList, a static list holding one PidInfo that gives the reader
 * the element type.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MyPidInfoResponse extends JceStruct
{

    /**
     * hasNext starts true and pidList starts null. totalCount starts at 0, and readFrom keeps that
     * value when tag 5 is absent.
     */
    public MyPidInfoResponse()
    {
        errCode = 0;
        errMsg = "";
        pidList = null;
        hasNext = true;
        pageContext = "";
        totalCount = 0;
    }

    public MyPidInfoResponse(int errCode, String errMsg, ArrayList<PidInfo> pidList, boolean hasNext, String pageContext, int totalCount)
    {
        this.errCode = 0;
        this.errMsg = "";
        this.pidList = null;
        this.hasNext = true;
        this.pageContext = "";
        this.totalCount = 0;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.pidList = pidList;
        this.hasNext = hasNext;
        this.pageContext = pageContext;
        this.totalCount = totalCount;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(errCode, 0);
        jceoutputstream.write(errMsg, 1);
        jceoutputstream.write(pidList, 2);
        jceoutputstream.write(hasNext, 3);
        jceoutputstream.write(pageContext, 4);
        jceoutputstream.write(totalCount, 5);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        errCode = jceinputstream.read(errCode, 0, true);
        errMsg = jceinputstream.readString(1, true);
        // The required flag makes a missing tag 2 raise a decode error. The raw ArrayList the
        // reader returns is cast without checking its elements.
        pidList = (ArrayList)jceinputstream.read(cache_pidList, 2, true);
        hasNext = jceinputstream.read(hasNext, 3, true);
        pageContext = jceinputstream.readString(4, true);
        totalCount = jceinputstream.read(totalCount, 5, false);
    }

    public int errCode;
    public String errMsg;
    public ArrayList<PidInfo> pidList;
    public boolean hasNext;
    public String pageContext;
    public int totalCount;
    static ArrayList<PidInfo> cache_pidList = new ArrayList<>();

    static 
    {
        // This single element is what lets the reader know to decode PidInfo entries.
        cache_pidList.add(new PidInfo());
    }
}
