/*
 * Response shaped like the second-type one but holding TopicInfo entries: a list under tag 0 and a
 * ResultCode under tag 1. Both are required on read and written without null checks.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;

import java.util.ArrayList;

public final class SmartMatchTopicResponse extends JceStruct {
    /**
     * Decoding templates: a one-element TopicInfo list for tag 0 and a default ResultCode for tag
     * 1. Both are filled by the static block.
     */
    static ArrayList<TopicInfo> cache_smartMatchTopicList;
    static ResultCode cache_retcode;
    public ArrayList<TopicInfo> smartMatchTopicList;
    public ResultCode retcode;

    /**
     * The fields start null, so a default response has nothing valid to write for tags 0 and 1
     * until they are assigned.
     */
    public SmartMatchTopicResponse() {
        this.smartMatchTopicList = null;
        this.retcode = null;
    }

    public SmartMatchTopicResponse(ArrayList<TopicInfo> smartMatchTopicList, ResultCode retcode) {
        this.smartMatchTopicList = smartMatchTopicList;
        this.retcode = retcode;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(smartMatchTopicList, 0);
        stream.write(retcode, 1);
    }

    public void readFrom(JceInputStream stream) {
        smartMatchTopicList = (ArrayList<TopicInfo>) stream.read(cache_smartMatchTopicList, 0, true);
        retcode = (ResultCode) stream.read(cache_retcode, 1, true);
    }

    static {
        cache_smartMatchTopicList = new ArrayList<TopicInfo>();
        TopicInfo info = new TopicInfo();
        cache_smartMatchTopicList.add(info);
        cache_retcode = new ResultCode();
    }


}
