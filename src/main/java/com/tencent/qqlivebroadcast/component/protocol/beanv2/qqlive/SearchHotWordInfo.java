/*
 * Carries a timestamp and a list of IconTagText entries as a JCE struct. writeTo and readFrom
 * encode and decode them field by field at tags 0 and 1, and both tags are marked required on
 * read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SearchHotWordInfo extends JceStruct {
    /**
     * Holds one sample IconTagText so that readFrom can tell the JCE reader the element type of
     * the list at tag 1. Every instance shares it.
     */
    static ArrayList<IconTagText> cache_searchOperateHotWordList = new ArrayList();
    public ArrayList<IconTagText> searchOperateHotWordList = null;
    public String timeStamp = "";

    static {
        cache_searchOperateHotWordList.add(new IconTagText());
    }

    public SearchHotWordInfo() {
    }

    public SearchHotWordInfo(String timeStamp, ArrayList<IconTagText> searchOperateHotWordList) {
        this.timeStamp = timeStamp;
        this.searchOperateHotWordList = searchOperateHotWordList;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.timeStamp = jceInputStream.readString(0, true);
        this.searchOperateHotWordList = (ArrayList) jceInputStream.read(cache_searchOperateHotWordList, 1, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.timeStamp, 0);
        jceOutputStream.write(this.searchOperateHotWordList, 1);
    }
}
