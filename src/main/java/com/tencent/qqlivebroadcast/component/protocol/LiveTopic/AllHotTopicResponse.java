package com.tencent.qqlivebroadcast.component.protocol.LiveTopic;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;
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
   * This runs once, when the class loads. Each cached list holds exactly one default TopicInfo and
   * is shared by all instances.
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
  
  /**
   * Numbers 0, 1 and 2 pair with writeTo, and readFrom passes true for all three. The lists read
   * here replace any current ones rather than merging with them.
   */
  public final void readFrom(c input)
  {
    this.hotTopicList = ((ArrayList)input.a(cache_hotTopicList, 0, true));
    this.latestTopicList = ((ArrayList)input.a(cache_latestTopicList, 1, true));
    this.retcode = ((ResultCode)input.a(cache_retcode, 2, true));
  }
  
  public final void writeTo(e output)
  {
    output.a(this.hotTopicList, 0);
    output.a(this.latestTopicList, 1);
    output.a(this.retcode, 2);
  }
}
