/*
 * A JCE reply that pairs an optional list of SecondTypeInfo at tag 0 with a required ResultCode at
 * tag 1. The static one-element list and ResultCode are passed to JceInputStream.read as type
 * templates, so the reader knows which element and struct types to decode. writeTo omits the list
 * when it is null, which matches its optional read.
 */
package com.tencent.qqlivebroadcast.component.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SecondTypeInfo;

import java.util.ArrayList;

public final class QuerySecondTypeResponse extends JceStruct {

    static ArrayList<SecondTypeInfo> cache_secondTypeList = new ArrayList();
    static ResultCode cache_retcode;
    public ArrayList<SecondTypeInfo> secondTypeList = null;
    public ResultCode retcode = null;

    static {
        SecondTypeInfo secondTypeInfo = new SecondTypeInfo();
        cache_secondTypeList.add(secondTypeInfo);
        cache_retcode = new ResultCode();
    }

    public QuerySecondTypeResponse() {
    }

    public QuerySecondTypeResponse(ArrayList<SecondTypeInfo> secondTypes, ResultCode resultCode) {
        this.secondTypeList = secondTypes;
        this.retcode = resultCode;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.secondTypeList != null) {
            jceOutputStream.write(this.secondTypeList, 0);
        }
        jceOutputStream.write(this.retcode, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.secondTypeList = (ArrayList) jceInputStream.read(cache_secondTypeList, 0, false);
        this.retcode = (ResultCode) jceInputStream.read(cache_retcode, 1, true);
    }
}
