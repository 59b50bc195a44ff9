/*
 * Holds a topic, its live count and an optional action as a JCE struct that is written to and read
 * from a tagged binary stream. writeTo and readFrom must keep the same tags (0 topicInfo, 1
 * liveNum, 2 action), or data will not round-trip.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveTopicItem extends JceStruct {
    /**
     * These are shared prototype instances passed to readFrom so the stream knows which struct
     * type to decode for tags 0 and 2.
     */
    static TopicInfo cache_topicInfo = new TopicInfo();
    static Action cache_action = new Action();
    public long liveNum = 0;
    public TopicInfo topicInfo = null;
    public Action action = null;

    public LiveTopicItem() {
    }

    public LiveTopicItem(TopicInfo topicInfo, long liveNum, Action action) {
        this.topicInfo = topicInfo;
        this.liveNum = liveNum;
        this.action = action;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.topicInfo, 0);
        jceoutputstream.write(this.liveNum, 1);
        if (this.action != null) {
            jceoutputstream.write(this.action, 2);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        topicInfo = (TopicInfo) jceinputstream.read(cache_topicInfo, 0, true);
        liveNum = jceinputstream.read(liveNum, 1, true);
        action = (Action) jceinputstream.read(cache_action, 2, false);
    }

    @Override
    public String toString() {
        return "LiveTopicItem{" +
                "topicInfo=" + topicInfo +
                ", liveNum=" + liveNum +
                ", action=" + action +
                '}';
    }
}
