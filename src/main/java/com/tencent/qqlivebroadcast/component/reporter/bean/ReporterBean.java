/*
 * Serializes the runtime subclass's fields to JSON with a new Gson instance.
 */
package com.tencent.qqlivebroadcast.component.reporter.bean;

import com.google.gson.Gson;

/**
 * 上报数据的基类，通过Gson序列化为Json
 */
public class ReporterBean {

  public String toJson() {
    return new Gson().toJson(this);
  }
}
