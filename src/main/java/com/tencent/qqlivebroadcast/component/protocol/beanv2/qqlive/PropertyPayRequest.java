package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

import java.util.ArrayList;

/**
 * Payment request with tags 0 to 7. strPf, iSceneType, iSceneSubType and strActivityId are read
 * with true. The two strings among them are written without a null check, unlike strRef.
 */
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
        // The caller's list is kept by reference, not copied.
        this.vecProduct = vecProduct;
        this.strRef = strRef;
        this.iExcNum = iExcNum;
    }

    public void writeTo(e _os) {
        _os.a(this.strPf, 0);
        _os.a(this.iSceneType, 1);
        _os.a(this.iSceneSubType, 2);
        _os.a(this.strActivityId, 3);
        _os.a(this.iProductType, 4);
        if (this.vecProduct != null) {
            _os.a(this.vecProduct, 5);
        }
        if (this.strRef != null) {
            _os.a(this.strRef, 6);
        }
        _os.a(this.iExcNum, 7);
    }



    public void readFrom(c _is) {
        this.strPf = _is.b(0, true);
        this.iSceneType = _is.a(this.iSceneType, 1, true);
        this.iSceneSubType = _is.a(this.iSceneSubType, 2, true);
        this.strActivityId = _is.b(3, true);
        this.iProductType = _is.a(this.iProductType, 4, false);
        this.vecProduct = (ArrayList)_is.a(cache_vecProduct, 5, false);
        this.strRef = _is.b(6, false);
        this.iExcNum = _is.a(this.iExcNum, 7, false);
    }

    static ArrayList<ProductItem> cache_vecProduct;
    static {
        // The one ProductItem shows the element type of the shared list despite erasure. The list
        // is reused across all readFrom calls and must not be changed.
        cache_vecProduct = new ArrayList();
        ProductItem item = new ProductItem();
        cache_vecProduct.add(item);
    }

}
