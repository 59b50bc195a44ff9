/*
 * Serializes two topic lists and a result code under tags 0, 1 and 2, and all three are required
 * on read. The static block fills the list templates before any read. Each template holds one
 * TopicInfo so the reader can learn the element type of the list it decodes.
 */
package com.tencent.qqlivebroadcast.component.protocol.LiveTopic;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;

import java.util.ArrayList;

public final class AllHotTopicResponse
  extends JceStruct
{
  static ArrayList<TopicInfo> cache_hotTopicList;
  static ArrayList<TopicInfo> cache_latestTopicList;
  static ResultCode cache_retcode;
  public ArrayList<TopicInfo> hotTopicList = null;
  public ArrayList<TopicInfo> latestTopicList = null;
  public ResultCode retcode = null;
  
  /**
   * Each single entry is only a type sample for the reader at tags 0 and 1, and the reader takes
   * the element type from it.
   */
  static
  {
    cache_hotTopicList = new ArrayList();
    cache_hotTopicList.add(new TopicInfo());
    cache_latestTopicList = new ArrayList();
    cache_latestTopicList.add(new TopicInfo());
    cache_retcode = new ResultCode();
  }
  
  public AllHotTopicResponse() {}
  
  public AllHotTopicResponse(ArrayList<TopicInfo> hotTopicList, ArrayList<TopicInfo> latestTopicList, ResultCode retcode)
  {
    this.hotTopicList = hotTopicList;
    this.latestTopicList = latestTopicList;
    this.retcode = retcode;
  }
  
  public final void readFrom(JceInputStream input)
  {
    this.hotTopicList = ((ArrayList)input.read(cache_hotTopicList, 0, true));
    this.latestTopicList = ((ArrayList)input.read(cache_latestTopicList, 1, true));
    this.retcode = ((ResultCode)input.read(cache_retcode, 2, true));
  }
  
  /**
   * Write order follows tag order 0, 1, 2, matching readFrom.
   */
  public final void writeTo(JceOutputStream output)
  {
    output.write(this.hotTopicList, 0);
    output.write(this.latestTopicList, 1);
    output.write(this.retcode, 2);
  }
}
