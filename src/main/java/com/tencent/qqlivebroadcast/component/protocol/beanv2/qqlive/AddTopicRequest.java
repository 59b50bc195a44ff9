/*
 * Wraps a single topicValue string under tag 0. readFrom requires that tag, so an encoded message
 * without it cannot be read back.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AddTopicRequest extends JceStruct {
    public String topicValue = "";

    public AddTopicRequest() {
    }

    public AddTopicRequest(String topicValue) {
        this.topicValue = topicValue;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.topicValue, 0);
    }

    public void readFrom(JceInputStream stream) {
        this.topicValue = stream.readString(0, true);
    }
}
