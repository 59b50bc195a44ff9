/*
 * Reply listing DiamondConsumeItem entries: error code, line count and the list are required at
 * tags 0 to 2, and a description string is optional at tag 3. Decoding builds each list element
 * from the template in cache_diamondList.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DiamondListResponse extends JceStruct {

    /**
     * Holds one blank DiamondConsumeItem so the decoder knows the element type for tag 2.
     */
    static ArrayList<DiamondConsumeItem> cache_diamondList;

    static {
        cache_diamondList = new ArrayList<DiamondConsumeItem>();
        DiamondConsumeItem _tmp_v  = new DiamondConsumeItem();
        cache_diamondList.add(_tmp_v);
    }

    public int errCode  = 0; //错误号
    public int OBSOLETE_totLine  = 0; //返回数据条数
    public ArrayList<DiamondConsumeItem> diamondList  = null; //返回具体数据
    public String OBSOLETE_activityDesc  = ""; //活动描述

    public DiamondListResponse() {

    }

    public DiamondListResponse(
        int errCode,
        int totLine,
        ArrayList<DiamondConsumeItem> diamondList,
        String activityDesc
    ) {
        this.errCode = errCode;
        this.OBSOLETE_totLine = totLine;
        this.diamondList = diamondList;
        this.OBSOLETE_activityDesc = activityDesc;
    }

    @Override
    public void writeTo(JceOutputStream __os) {
        __os.write(this.errCode , 0);
        __os.write(this.OBSOLETE_totLine , 1);
        __os.write(this.diamondList , 2);
        // Only the description can be dropped from the output; a null value leaves tag 3 absent.
        if (null != this.OBSOLETE_activityDesc) {
            __os.write(this.OBSOLETE_activityDesc , 3);
        }
    }

    @Override
    public void readFrom(JceInputStream __is) {
        this.errCode = __is.read(this.errCode, 0, true);
        this.OBSOLETE_totLine = __is.read(this.OBSOLETE_totLine, 1, true);
        // The list tag is required, so a reply without tag 2 fails to decode whatever errCode
        // holds.
        this.diamondList = (ArrayList<DiamondConsumeItem>) __is.read( cache_diamondList, 2, true);
        this.OBSOLETE_activityDesc = __is.readString(3, false);
    }
}
