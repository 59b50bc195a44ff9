/*
 * Holds a list of matched topics at tag 0 and a result code at tag 1, and both are required on
 * read. Tag order differs from field order: the list comes first on the wire even though retcode
 * is declared first.
 */
package com.tencent.qqlivebroadcast.component.protocol.LiveTopic;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;

import java.util.ArrayList;

public final class SmartMatchTopicResponse
  extends JceStruct
{
  static ArrayList<TopicInfo> cache_smartMatchTopicList;
  static ResultCode cache_retcode;
  public ResultCode retcode = null;
  public ArrayList<TopicInfo> smartMatchTopicList = null;
  
  /**
   * The static block seeds the list template with one TopicInfo so the reader can take the element
   * type from it. The template is shared by every instance and exists before any readFrom call.
   */
  static
  {
    cache_smartMatchTopicList = new ArrayList();
    cache_smartMatchTopicList.add(new TopicInfo());
    cache_retcode = new ResultCode();
  }
  
  public SmartMatchTopicResponse() {}
  
  public SmartMatchTopicResponse(ArrayList<TopicInfo> smartMatchTopicList, ResultCode retcode)
  {
    this.smartMatchTopicList = smartMatchTopicList;
    this.retcode = retcode;
  }
  
  public final void readFrom(JceInputStream input)
  {
    this.smartMatchTopicList = ((ArrayList)input.read(cache_smartMatchTopicList, 0, true));
    this.retcode = ((ResultCode)input.read(cache_retcode, 1, true));
  }
  
  public final void writeTo(JceOutputStream output)
  {
    output.write(this.smartMatchTopicList, 0);
    output.write(this.retcode, 1);
  }
}
