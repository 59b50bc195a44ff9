/*
 * Response struct carrying a list of SecondTypeInfo entries and a ResultCode, serialized through
 * JCE tags 0 and 1. writeTo and readFrom must use the same tag numbers, and the static cache
 * fields are type templates that readFrom hands to the stream so it can build the list elements
 * and the nested struct. The list is optional on read, but retcode at tag 1 is required.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SecondTypeInfo;

import java.util.ArrayList;

public final class QuerySecondTypeResponse extends JceStruct {
    /**
     * Holds one SecondTypeInfo, added in the static block, which gives the stream a sample element
     * for decoding tag 0.
     */
    static ArrayList<SecondTypeInfo> cache_secondTypeList = new ArrayList();
    static ResultCode cache_retcode;
    public ArrayList<SecondTypeInfo> secondTypeList = null;
    public ResultCode retcode = null;

    public QuerySecondTypeResponse() {
    }

    public QuerySecondTypeResponse(ArrayList<SecondTypeInfo> secondTypeList, ResultCode retcode) {
        this.secondTypeList = secondTypeList;
        this.retcode = retcode;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.secondTypeList != null) {
            _os.write(this.secondTypeList, 0);
        }
        _os.write(this.retcode, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.secondTypeList = (ArrayList) _is.read(cache_secondTypeList, 0, false);
        this.retcode = (ResultCode) _is.read(cache_retcode, 1, true);
    }

    static {
        cache_secondTypeList.add(new SecondTypeInfo());
        cache_retcode = new ResultCode();
    }
}
