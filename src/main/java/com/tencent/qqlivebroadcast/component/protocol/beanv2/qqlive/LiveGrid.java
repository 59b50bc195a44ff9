/*
 * Holds a list of GridItem, a rowCount and a byte uiType as JCE tags 0 to 2. The list and rowCount
 * are required on read and uiType is optional. writeTo writes all three with no null checks.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveGrid extends JceStruct {
    /**
     * Template list for tag 0. The static block gives it one GridItem, so it holds an element of
     * the list's element type.
     */
    static ArrayList<GridItem> cache_itemList = new ArrayList();
    public ArrayList<GridItem> itemList = null;
    public int rowCount = 0;
    public byte uiType = (byte) 0;

    static {
        cache_itemList.add(new GridItem());
    }

    public LiveGrid() {
    }

    public LiveGrid(ArrayList<GridItem> itemList, int rowCount, byte uiType) {
        this.itemList = itemList;
        this.rowCount = rowCount;
        this.uiType = uiType;
    }

    public void writeTo(JceOutputStream jce_os) {
        jce_os.write(this.itemList, 0);
        jce_os.write(this.rowCount, 1);
        jce_os.write(this.uiType, 2);
    }

    public void readFrom(JceInputStream jce_is) {
        this.itemList = (ArrayList) jce_is.read(cache_itemList, 0, true);
        this.rowCount = jce_is.read(this.rowCount, 1, true);
        this.uiType = jce_is.read(this.uiType, 2, false);
    }

    public String toString() {
        // itemList prints through ArrayList.toString, such as [a, b], or as null when unset.
        return new StringBuilder().append("LiveGrid{itemList=").append(this.itemList).append(", rowCount=").append(this.rowCount).append(", uiType=").append(this.uiType).append('}').toString();
    }
}
