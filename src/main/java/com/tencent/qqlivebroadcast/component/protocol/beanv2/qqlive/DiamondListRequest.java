/*
 * Request for the diamond list carrying one integer at tag 0, which is written unconditionally and
 * required on decode; the constructor stores its showType argument in OBSOLETE_showType.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DiamondListRequest extends JceStruct {

    public int OBSOLETE_showType  = 0;

    public DiamondListRequest() {

    }

    public DiamondListRequest(
        int showType
    ) {
        this.OBSOLETE_showType = showType;
    }

    @Override
    public void writeTo(JceOutputStream __os) {
        __os.write(this.OBSOLETE_showType , 0);
    }

    @Override
    public void readFrom(JceInputStream __is) {
        this.OBSOLETE_showType = __is.read(this.OBSOLETE_showType, 0, true);
    }
}
