/*
 * Has the same wire shape as the add-topic response: a required ResultCode at tag 0 followed by a
 * required TopicInfo at tag 1. readFrom stores the objects the reader returns for those tags. The
 * static cache templates are shared by all instances and only tell the reader which struct type to
 * decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.LiveTopic;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;

public final class FindTopicResponse
  extends JceStruct
{
  static ResultCode cache_retcode = new ResultCode();
  static TopicInfo cache_topic = new TopicInfo();
  public ResultCode retcode = null;
  public TopicInfo topic = null;
  
  public FindTopicResponse() {}
  
  public FindTopicResponse(ResultCode retcode, TopicInfo topic)
  {
    this.retcode = retcode;
    this.topic = topic;
  }
  
  public final void readFrom(JceInputStream input)
  {
    this.retcode = ((ResultCode)input.read(cache_retcode, 0, true));
    this.topic = ((TopicInfo)input.read(cache_topic, 1, true));
  }
  
  public final void writeTo(JceOutputStream output)
  {
    output.write(this.retcode, 0);
    output.write(this.topic, 1);
  }
}
