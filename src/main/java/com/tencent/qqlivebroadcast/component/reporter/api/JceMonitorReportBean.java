/*
 * Carries the monitoring measurements for one network request, filled at construction from a
 * NetworkTask, an error code and a probe result. The constructor copies the command id, task id,
 * resolved host and request and response sizes from the task. It also turns the task's four
 * timestamps into three phase durations. Every other field keeps its default until its setter is
 * called, and each field has a plain getter and setter. Nothing validates values or recomputes
 * durations after construction.
 */
package com.tencent.qqlivebroadcast.component.reporter.api;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;
import com.tencent.qqlivebroadcast.net.net.NetworkTask;

public class JceMonitorReportBean
  extends ReportBean
{
  /**
   * Stays 0 until setNACState is called; the constructor does not set it.
   */
  private long NACState;
  private long accCmd;
  private int compressStyle;
  private long connectTime;
  private String GUID = "";
  private int errorCode;
  private int isRedirect = 0;
  private int isRetry = 0;
  /**
   * Defaults to platform 1, and sampleRate defaults to 1.0, unless a setter changes them.
   */
  private int platformID = 1;
  private int probeRetCode;
  private long receiveTime;
  private long recvPackLen;
  private float sampleRate = 1.0F;
  private long sendPackLen;
  private long sendPackTime;
  private String serverIP = "";
  private int seq;
  private long srvCmd;
  private long timestamp;
  
  public JceMonitorReportBean(NetworkTask task, int errorCode, int probeRetCode)
  {
    this.errorCode = errorCode;
    this.srvCmd = task.getLastCmdId();
    // This fixed value is set for every task, whatever the task reports; only setAccCmd changes
    // it.
    this.accCmd = 65281L;
    this.seq = task.getTaskId();
    this.serverIP = task.getResolvedHost();
    this.sendPackLen = task.getRequestSize();
    this.recvPackLen = task.getResponseSize();
    this.probeRetCode = probeRetCode;
    // The send time is both the report timestamp and the start of the first phase.
    this.timestamp = task.getSendTime();
    // Each duration is the gap between consecutive task timestamps: send, prepare, response,
    // receive. For example, send 1000, prepare 1040, response 1100 and receive 1250 give
    // connectTime 40, sendPackTime 60 and receiveTime 150. If the timestamps arrive out of order,
    // the result is negative.
    this.connectTime = (task.getPrepareTime() - task.getSendTime());
    this.sendPackTime = (task.getResponseTime() - task.getPrepareTime());
    this.receiveTime = (task.getReceiveTime() - task.getResponseTime());
  }
  
  public long getAccCmd()
  {
    return this.accCmd;
  }
  
  public int getCompressStyle()
  {
    return this.compressStyle;
  }
  
  public long getConnectTime()
  {
    return this.connectTime;
  }
  
  public String getGUID()
  {
    return this.GUID;
  }
  
  public int getErrorCode()
  {
    return this.errorCode;
  }
  
  public int getIsRedirect()
  {
    return this.isRedirect;
  }
  
  public int getIsRetry()
  {
    return this.isRetry;
  }
  
  public int getPlatformID()
  {
    return this.platformID;
  }
  
  public int getProbeRetCode()
  {
    return this.probeRetCode;
  }
  
  public long getReceiveTime()
  {
    return this.receiveTime;
  }
  
  public long getRecvPackLen()
  {
    return this.recvPackLen;
  }
  
  public float getSampleRate()
  {
    return this.sampleRate;
  }
  
  public long getSendPackLen()
  {
    return this.sendPackLen;
  }
  
  public long getSendPackTime()
  {
    return this.sendPackTime;
  }
  
  public String getServerIP()
  {
    return this.serverIP;
  }
  
  public int getSeq()
  {
    return this.seq;
  }
  
  public long getSrvCmd()
  {
    return this.srvCmd;
  }
  
  public long getTimestamp()
  {
    return this.timestamp;
  }
  
  public void setAccCmd(long accCmd)
  {
    this.accCmd = accCmd;
  }
  
  public void setCompressStyle(int compressStyle)
  {
    this.compressStyle = compressStyle;
  }
  
  public void setConnectTime(long connectTime)
  {
    this.connectTime = connectTime;
  }
  
  public void setGUID(String guid)
  {
    this.GUID = guid;
  }
  
  public void setErrorCode(int errorCode)
  {
    this.errorCode = errorCode;
  }
  
  public void setIsRedirect(int isRedirect)
  {
    this.isRedirect = isRedirect;
  }
  
  public void setIsRetry(int isRetry)
  {
    this.isRetry = isRetry;
  }
  
  public void setPlatformID(int platformID)
  {
    this.platformID = platformID;
  }
  
  public void setProbeRetCode(int probeRetCode)
  {
    this.probeRetCode = probeRetCode;
  }
  
  public void setReceiveTime(long receiveTime)
  {
    this.receiveTime = receiveTime;
  }
  
  public void setRecvPackLen(long recvPackLen)
  {
    this.recvPackLen = recvPackLen;
  }
  
  public void setSampleRate(float sampleRate)
  {
    this.sampleRate = sampleRate;
  }
  
  public void setSendPackLen(long sendPackLen)
  {
    this.sendPackLen = sendPackLen;
  }
  
  public void setSendPackTime(long sendPackTime)
  {
    this.sendPackTime = sendPackTime;
  }
  
  public void setServerIP(String serverIP)
  {
    this.serverIP = serverIP;
  }
  
  public void setSeq(int seq)
  {
    this.seq = seq;
  }
  
  public void setSrvCmd(long srvCmd)
  {
    this.srvCmd = srvCmd;
  }
  
  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }
  
  public long getNACState()
  {
    return this.NACState;
  }
  
  /**
   * Takes an int that is widened into the long field, so the setter and getter types differ.
   */
  public void setNACState(int state)
  {
    this.NACState = state;
  }
}
