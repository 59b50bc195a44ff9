/*
 * Holds a list of GuideItem and an int uiType as JCE tags 0 and 1, both optional on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveGuideList extends JceStruct {
    static ArrayList<GuideItem> cache_itemList = new ArrayList();
    public ArrayList<GuideItem> itemList = null;
    public int uiType = 0;

    static {
        cache_itemList.add(new GuideItem());
    }

    public LiveGuideList() {
    }

    public LiveGuideList(ArrayList<GuideItem> itemList, int uiType) {
        this.itemList = itemList;
        this.uiType = uiType;
    }

    public void writeTo(JceOutputStream jce_os) {
        // Unlike the grid structs, the list is optional here. A null itemList is skipped, so tag 0
        // is left out of the stream.
        if (this.itemList != null) {
            jce_os.write(this.itemList, 0);
        }
        jce_os.write(this.uiType, 1);
    }

    public void readFrom(JceInputStream jce_is) {
        this.itemList = (ArrayList) jce_is.read(cache_itemList, 0, false);
        this.uiType = jce_is.read(this.uiType, 1, false);
    }

    public String toString() {
        // Uses string concatenation rather than a StringBuilder chain, and a null itemList prints
        // as null.
        return "LiveGuideList{itemList=" + this.itemList + ", uiType=" + this.uiType + '}';
    }
}
