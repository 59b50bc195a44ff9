/*
 * Holds two lists of TopicInfo, hot and latest, plus a ResultCode, encoded under tags 0, 1 and 2
 * in that order; readFrom requires all three. The static cache objects give the stream the list
 * element type and the struct type it decodes into.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;

import java.util.ArrayList;

public final class AllHotTopicResponse extends JceStruct {
    /**
     * Because of erasure, a list prototype cannot reveal its element type at runtime, so the
     * static block below adds one TopicInfo to each cache list.
     */
    static ArrayList<TopicInfo> cache_hotTopicList = new ArrayList();
    static ArrayList<TopicInfo> cache_latestTopicList = new ArrayList();
    static ResultCode cache_retcode = new ResultCode();
    public ArrayList<TopicInfo> hotTopicList = null;
    public ArrayList<TopicInfo> latestTopicList = null;
    public ResultCode retcode = null;

    public AllHotTopicResponse() {
    }

    public AllHotTopicResponse(ArrayList<TopicInfo> hotTopicList, ArrayList<TopicInfo> latestTopicList, ResultCode retcode) {
        this.hotTopicList = hotTopicList;
        this.latestTopicList = latestTopicList;
        this.retcode = retcode;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.hotTopicList, 0);
        stream.write(this.latestTopicList, 1);
        stream.write(this.retcode, 2);
    }

    public void readFrom(JceInputStream stream) {
        this.hotTopicList = (ArrayList)stream.read(cache_hotTopicList, 0, true);
        this.latestTopicList = (ArrayList)stream.read(cache_latestTopicList, 1, true);
        this.retcode = (ResultCode)stream.read(cache_retcode, 2, true);
    }

    static {
        // This sample element is the only place the stream can learn that list items at tags 0 and
        // 1 are TopicInfo structs.
        cache_hotTopicList.add(new TopicInfo());
        cache_latestTopicList.add(new TopicInfo());
    }
}
