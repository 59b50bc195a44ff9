/*
 * A tagged record pairing a string product id at tag 0 with an int count at tag 1; both are
 * written unconditionally and required when reading.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProductItem extends JceStruct {
    public ProductItem() {
    }
    public ProductItem(String strProductId, int iProductNum) {
        this.strProductId = strProductId;
        this.iProductNum = iProductNum;
    }
    public void writeTo(JceOutputStream _os) {
        _os.write(this.strProductId, 0);
        _os.write(this.iProductNum, 1);
    }
    /**
     * Passing true marks each tag as mandatory when decoding, so the stream must contain both.
     */
    public void readFrom(JceInputStream _is) {
        this.strProductId = _is.readString(0, true);
        this.iProductNum = _is.read(this.iProductNum, 1, true);
    }
    /*
     * 商品ID
     */
    public String strProductId = "";
    public int iProductNum = 0;
}
