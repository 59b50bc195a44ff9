/*
 * Response carrying a list of SecondTypeInfo entries (tag 0) and a ResultCode (tag 1), both
 * required on read. The list comes first on the wire, before the result code. Static templates
 * built at class load tell the reader the element type and the struct type.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SecondTypeInfo;

import java.util.ArrayList;

public final class SmartMatchSecondTypeResponse extends JceStruct {
    static ArrayList<SecondTypeInfo> cache_smartMatchSecondTypeList;
    static ResultCode cache_retcode;
    public ArrayList<SecondTypeInfo> smartMatchSecondTypeList;
    public ResultCode retcode;

    /**
     * Both fields start null, and writeTo writes them without checking, so a response meant for
     * readFrom needs both assigned.
     */
    public SmartMatchSecondTypeResponse() {
        this.smartMatchSecondTypeList = null;
        this.retcode = null;
    }

    public SmartMatchSecondTypeResponse(ArrayList<SecondTypeInfo> smartMatchSecondTypeList, ResultCode retcode) {
        this.smartMatchSecondTypeList = smartMatchSecondTypeList;
        this.retcode = retcode;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(smartMatchSecondTypeList, 0);
        stream.write(retcode, 1);
    }

    public void readFrom(JceInputStream stream) {
        smartMatchSecondTypeList = (ArrayList<SecondTypeInfo>) stream.read(cache_smartMatchSecondTypeList, 0, true);
        retcode = (ResultCode) stream.read(cache_retcode, 1, true);
    }

    static {
        // The list template needs one element so the reader knows to decode SecondTypeInfo
        // entries.
        cache_smartMatchSecondTypeList = new ArrayList<SecondTypeInfo>();
        SecondTypeInfo info = new SecondTypeInfo();
        cache_smartMatchSecondTypeList.add(info);
        cache_retcode = new ResultCode();
    }
}
