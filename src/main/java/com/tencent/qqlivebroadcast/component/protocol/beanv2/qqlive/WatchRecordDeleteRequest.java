/*
 * Names watch records to delete by id, together with an isDeleteAll flag, as a JCE struct. The id
 * list sits at tag 0 and is skipped on write when null. The flag at tag 1 is always written, and
 * both tags are optional on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class WatchRecordDeleteRequest extends JceStruct {
    static ArrayList<String> cache_recordIdList = new ArrayList<>();
    public ArrayList<String> recordIdList = null;
    /**
     * Defaults to true, so a request built with the no-argument constructor sends true.
     */
    public boolean isDeleteAll = true;

    static {

        cache_recordIdList.add("");
    }

    public WatchRecordDeleteRequest() {

    }

    public WatchRecordDeleteRequest(ArrayList<String> recordIdList, boolean isDeleteAll) {
        this.recordIdList = recordIdList;
        this.isDeleteAll = isDeleteAll;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (null != recordIdList) {
            jceOutputStream.write(recordIdList, 0);
        }
        jceOutputStream.write(isDeleteAll, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        recordIdList = (ArrayList<String>) jceInputStream.read(cache_recordIdList, 0, false);
        isDeleteAll = jceInputStream.read(isDeleteAll, 1, false);
    }


}
