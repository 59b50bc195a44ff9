/*
 * A JCE reply with a SecondTypeInfo list at tag 0 and a ResultCode at tag 1, both required on
 * read. The static one-element list and ResultCode act as type templates for JceInputStream.read.
 * Unlike QuerySecondTypeResponse, writeTo writes the list without a null check, and the list is
 * not optional on read.
 */
package com.tencent.qqlivebroadcast.component.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SecondTypeInfo;

import java.util.ArrayList;

public final class SmartMatchSecondTypeResponse extends JceStruct {

    static ArrayList<SecondTypeInfo> cache_smartMatchSecondTypeList = new ArrayList();
    static ResultCode cache_retcode;
    public ArrayList<SecondTypeInfo> smartMatchSecondTypeList = null;
    public ResultCode retcode = null;

    static {
        SecondTypeInfo secondTypeInfo = new SecondTypeInfo();
        cache_smartMatchSecondTypeList.add(secondTypeInfo);
        cache_retcode = new ResultCode();
    }

    public SmartMatchSecondTypeResponse() {
    }

    public SmartMatchSecondTypeResponse(ArrayList<SecondTypeInfo> secondTypes, ResultCode resultCode) {
        this.smartMatchSecondTypeList = secondTypes;
        this.retcode = resultCode;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.smartMatchSecondTypeList, 0);
        jceOutputStream.write(this.retcode, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.smartMatchSecondTypeList = (ArrayList) jceInputStream.read(cache_smartMatchSecondTypeList, 0, true);
        this.retcode = (ResultCode) jceInputStream.read(cache_retcode, 1, true);
    }
}
