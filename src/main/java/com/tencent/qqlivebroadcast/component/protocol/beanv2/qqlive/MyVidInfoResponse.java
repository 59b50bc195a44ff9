/*
 * Holds one page of VidInfo entries plus paging fields as a Jce struct with tags 0 to 5. writeTo
 * writes all six tags with no null checks, and readFrom requires every tag except totalCount. The
 * list is decoded through cache_vidList, a static list holding one VidInfo that gives the reader
 * the element type.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MyVidInfoResponse extends JceStruct
{

    /**
     * hasNext starts true and vidList starts null. totalCount starts at 0, and readFrom keeps that
     * value when tag 5 is absent.
     */
    public MyVidInfoResponse()
    {
        errCode = 0;
        errMsg = "";
        vidList = null;
        hasNext = true;
        pageContext = "";
        totalCount = 0;
    }

    public MyVidInfoResponse(int errCode, String errMsg, ArrayList<VidInfo> vidList, boolean hasNext, String pageContext, int totalCount)
    {
        this.errCode = 0;
        this.errMsg = "";
        this.vidList = null;
        this.hasNext = true;
        this.pageContext = "";
        this.totalCount = 0;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.vidList = vidList;
        this.hasNext = hasNext;
        this.pageContext = pageContext;
        this.totalCount = totalCount;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(errCode, 0);
        jceoutputstream.write(errMsg, 1);
        jceoutputstream.write(vidList, 2);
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
        vidList = (ArrayList)jceinputstream.read(cache_vidList, 2, true);
        hasNext = jceinputstream.read(hasNext, 3, true);
        pageContext = jceinputstream.readString(4, true);
        totalCount = jceinputstream.read(totalCount, 5, false);
    }

    public int errCode;
    public String errMsg;
    public ArrayList<VidInfo> vidList;
    public boolean hasNext;
    public String pageContext;
    public int totalCount;
    static ArrayList<VidInfo> cache_vidList = new ArrayList<>();

    static 
    {
        cache_vidList.add(new VidInfo());
    }
}
