/*
 * Suggestion response with an error code, results as plain strings at tag 1 and as SearchSmartItem
 * entries at tag 2, and a report key at tag 3. Only errCode is required on read, and writeTo omits
 * any null list or string.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SearchSmartResponse extends JceStruct {
    /**
     * Prototype holding one empty string, which gives the JCE reader the element type String for
     * itemList.
     */
    static ArrayList<String> cache_itemList = new ArrayList();
    static ArrayList<SearchSmartItem> cache_smartItemList = null;
    public int errCode = 0;
    public ArrayList<String> itemList = null;
    public String reportKey = "";
    public ArrayList<SearchSmartItem> smartItemList = null;

    static {
        cache_itemList.add("");
        // Built here instead of at its declaration. Static initializers run in source order and
        // finish before any instance exists, so the list is filled before readFrom can use it.
        cache_smartItemList = new ArrayList();
        cache_smartItemList.add(new SearchSmartItem());
    }

    public SearchSmartResponse() {
    }

    public SearchSmartResponse(int errCode, ArrayList<String> itemList, ArrayList<SearchSmartItem> smartItemList, String reportKey) {
        this.errCode = errCode;
        this.itemList = itemList;
        this.smartItemList = smartItemList;
        this.reportKey = reportKey;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.itemList = (ArrayList) jceInputStream.read(cache_itemList, 1, false);
        this.smartItemList = (ArrayList) jceInputStream.read(cache_smartItemList, 2, false);
        this.reportKey = jceInputStream.readString(3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        if (this.itemList != null) {
            jceOutputStream.write(this.itemList, 1);
        }
        if (this.smartItemList != null) {
            jceOutputStream.write(this.smartItemList, 2);
        }
        if (this.reportKey != null) {
            jceOutputStream.write(this.reportKey, 3);
        }
    }
}
