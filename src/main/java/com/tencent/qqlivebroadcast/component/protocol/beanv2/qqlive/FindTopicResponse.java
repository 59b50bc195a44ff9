/*
 * Holds a ResultCode from the bean package and a TopicInfo as required JCE tags 0 and 1, in the
 * same order for reading and writing.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;

public final class FindTopicResponse
  extends JceStruct
{
  /**
   * Assigned in the static block rather than here; either way it is set before any readFrom call,
   * since class initialization finishes first.
   */
  static ResultCode cache_retcode;
  static TopicInfo cache_topic = new TopicInfo();
  public ResultCode retcode = null;
  public TopicInfo topic = null;
  
  static
  {
    cache_retcode = new ResultCode();
  }
  
  public FindTopicResponse() {}
  
  public FindTopicResponse(ResultCode retcode, TopicInfo topic)
  {
    this.retcode = retcode;
    this.topic = topic;
  }
  
  /**
   * Both tags are required, so a topic must be present on the wire even when retcode reports an
   * error.
   */
  public void readFrom(JceInputStream stream)
  {
    this.retcode = ((ResultCode)stream.read(cache_retcode, 0, true));
    this.topic = ((TopicInfo)stream.read(cache_topic, 1, true));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.retcode, 0);
    stream.write(this.topic, 1);
  }
}
