/*
 * Packs a pay request made of ids, scene numbers and an optional ProductItem list into Jce tags 0
 * to 7. Tags 0 to 3 are required when reading and are written unconditionally, so strPf and
 * strActivityId must be non-null before writeTo. iProductType and iExcNum are always written but
 * are optional on read, and vecProduct and strRef are skipped when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class PropertyPayRequest extends JceStruct {
    public String strPf = "";
    public int iSceneType = 0;
    public int iSceneSubType = 0;
    public String strActivityId = "";
    public int iProductType = 0;
    public ArrayList<ProductItem> vecProduct = null;
    public String strRef = "";
    public int iExcNum = 0;

    public PropertyPayRequest() {

    }

    public PropertyPayRequest(String strPf, int iSceneType, int iSceneSubType, String strActivityId, int iProductType, ArrayList<ProductItem> vecProduct, String strRef, int iExcNum) {
        this.strPf = strPf;
        this.iSceneType = iSceneType;
        this.iSceneSubType = iSceneSubType;
        this.strActivityId = strActivityId;
        this.iProductType = iProductType;
        this.vecProduct = vecProduct;
        this.strRef = strRef;
        this.iExcNum = iExcNum;
    }

    public void writeTo(JceOutputStream _os) {
        // strPf and strActivityId are written without null checks, matching their required reads
        // at tags 0 and 3.
        _os.write(this.strPf, 0);
        _os.write(this.iSceneType, 1);
        _os.write(this.iSceneSubType, 2);
        _os.write(this.strActivityId, 3);
        _os.write(this.iProductType, 4);
        if (this.vecProduct != null) {
            _os.write(this.vecProduct, 5);
        }
        if (this.strRef != null) {
            _os.write(this.strRef, 6);
        }
        _os.write(this.iExcNum, 7);
    }



    public void readFrom(JceInputStream _is) {
        this.strPf = _is.readString(0, true);
        this.iSceneType = _is.read(this.iSceneType, 1, true);
        this.iSceneSubType = _is.read(this.iSceneSubType, 2, true);
        this.strActivityId = _is.readString(3, true);
        this.iProductType = _is.read(this.iProductType, 4, false);
        // Read against cache_vecProduct, whose single ProductItem defines the element type.
        this.vecProduct = (ArrayList)_is.read(cache_vecProduct, 5, false);
        this.strRef = _is.readString(6, false);
        // If tag 7 is missing, the current iExcNum is kept, which is zero on a fresh instance.
        this.iExcNum = _is.read(this.iExcNum, 7, false);
    }

    static ArrayList<ProductItem> cache_vecProduct;
    static {
        // Builds the one-item template list; the item tells the decoder what each vecProduct
        // element is.
        cache_vecProduct = new ArrayList();
        ProductItem item = new ProductItem();
        cache_vecProduct.add(item);
    }

}
