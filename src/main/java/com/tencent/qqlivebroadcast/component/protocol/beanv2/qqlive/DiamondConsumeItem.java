/*
 * One purchasable item in a diamond list: product id, diamond count, description, price and image
 * URL at tags 0 to 4. The first four tags are required on decode and only imgUrl may be missing.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DiamondConsumeItem extends JceStruct {

    public String iapProductId  = ""; //消费品的protudct id
    public int count  = 0; //消费品可兑换的钻石数目
    /**
     * The constructor's description parameter is stored in this field.
     */
    public String OBSOLETE_description  = ""; //消费品的描述
    public float price  = 0.0F; //消费品的价格
    public String imgUrl  = ""; //礼物栏中的图片URL

    public DiamondConsumeItem() {

    }

    public DiamondConsumeItem(
        String iapProductId,
        int count,
        String description,
        float price,
        String imgUrl
    ) {
        this.iapProductId = iapProductId;
        this.count = count;
        this.OBSOLETE_description = description;
        this.price = price;
        this.imgUrl = imgUrl;
    }

    @Override
    public void writeTo(JceOutputStream __os) {
        __os.write(this.iapProductId , 0);
        __os.write(this.count , 1);
        __os.write(this.OBSOLETE_description , 2);
        __os.write(this.price , 3);
        // imgUrl is the only field checked for null before writing, matching its optional read.
        if (null != this.imgUrl) {
            __os.write(this.imgUrl , 4);
        }
    }

    @Override
    public void readFrom(JceInputStream __is) {
        this.iapProductId = __is.readString(0, true);
        this.count = __is.read(this.count, 1, true);
        this.OBSOLETE_description = __is.readString(2, true);
        // price is read and written as a float at tag 3.
        this.price = __is.read(this.price, 3, true);
        this.imgUrl = __is.readString(4, false);
    }
}
