/*
 * Holds a list of cover items plus paging and display settings as a JCE struct. coverList at tag 0
 * is required on both sides. The other fields are optional, with null strings and a null batchData
 * skipped on write. The two static prototypes tell the decoder which types to build for tags 0 and
 * 5.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CoverDataList extends JceStruct {
    /**
     * The single CoverItemData added below is the sample element that types the decoded list.
     */
    static ArrayList<CoverItemData> cache_coverList = new ArrayList();
    static BatchData cache_batchData = new BatchData();

    static {
        cache_coverList.add(new CoverItemData());
    }

    /**
     * Written at tag 0 with no null check and read as required, so a value is expected here before
     * writeTo.
     */
    public ArrayList<CoverItemData> coverList = null;
    public String pageContext = "";
    public int uiType = 0;
    /**
     * Defaults to true, and readFrom passes the current value as default, so a fresh object keeps
     * true when tag 3 is missing.
     */
    public boolean isAllData = true;
    public String dataType = "";
    public BatchData batchData = null;
    public int priority = 0;

    public CoverDataList() {
    }

    public CoverDataList(ArrayList<CoverItemData> coverList, String pageContext, int uiType, boolean isAllData, String dataType, BatchData batchData, int priority) {
        this.coverList = coverList;
        this.pageContext = pageContext;
        this.uiType = uiType;
        this.isAllData = isAllData;
        this.dataType = dataType;
        this.batchData = batchData;
        this.priority = priority;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.coverList, 0);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 1);
        }
        jceOutputStream.write(this.uiType, 2);
        jceOutputStream.write(this.isAllData, 3);
        if (this.dataType != null) {
            jceOutputStream.write(this.dataType, 4);
        }
        if (this.batchData != null) {
            jceOutputStream.write(this.batchData, 5);
        }
        jceOutputStream.write(this.priority, 6);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.coverList = (ArrayList) jceInputStream.read(cache_coverList, 0, true);
        this.pageContext = jceInputStream.readString(1, false);
        this.uiType = jceInputStream.read(this.uiType, 2, false);
        this.isAllData = jceInputStream.read(this.isAllData, 3, false);
        this.dataType = jceInputStream.readString(4, false);
        // Decoded through the cache_batchData prototype; absent tag 5 leaves no decoded struct
        // here.
        this.batchData = (BatchData) jceInputStream.read(cache_batchData, 5, false);
        this.priority = jceInputStream.read(this.priority, 6, false);
    }
}
