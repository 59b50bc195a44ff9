/*
 * Reply to a topic add, made of a ResultCode under tag 0 and a TopicInfo under tag 1; readFrom
 * requires both tags.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;

public final class AddTopicResponse extends JceStruct {
    /**
     * These static instances are passed to stream.read as type prototypes, so the stream knows
     * which struct to decode at tags 0 and 1; they are shared and never sent.
     */
    static ResultCode cache_retcode = new ResultCode();
    static TopicInfo cache_topic = new TopicInfo();
    public ResultCode retcode = null;
    public TopicInfo topic = null;

    public AddTopicResponse() {
    }

    public AddTopicResponse(ResultCode retcode, TopicInfo topic) {
        this.retcode = retcode;
        this.topic = topic;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.retcode, 0);
        stream.write(this.topic, 1);
    }

    public void readFrom(JceInputStream stream) {
        this.retcode = (ResultCode)stream.read(cache_retcode, 0, true);
        this.topic = (TopicInfo)stream.read(cache_topic, 1, true);
    }
}
