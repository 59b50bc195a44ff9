/*
 * Process-wide entry point for sending JCE requests. Each request becomes a NetworkTask on the
 * shared HTTP client and is tracked in pendingRequests under its task id. The record stays there
 * until cancelRequest or onJceResponse removes it, and completion is then broadcast to weakly held
 * TaskCallback listeners. init must supply a server address before any request is accepted.
 * Network changes reported through ApnListener replace the HTTP client.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.net.ServerAddress;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseHead;

import java.lang.ref.WeakReference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProtocolWrapper
  implements JceResponseCallback, ApnListener
{
  private ServerAddress serverAddress = null;

  private LoginInfo requestConfig = new LoginInfo();

  protected ExecutorService executor;

  protected ConcurrentHashMap<Integer, TaskRecord> pendingRequests;

  protected ConcurrentLinkedQueue<WeakReference<TaskCallback>> listeners;
  protected ReferenceQueue<TaskCallback> refQueue;
  private HttpClientHolder httpHolder;
  private Context context;
  /**
   * Being volatile is what lets the double-checked lock in getInstance publish a fully built
   * instance.
   */
  private static volatile ProtocolWrapper instance;

  private ProtocolWrapper(Context context)
  {
    this.context = context;

    this.httpHolder = new HttpClientHolder();

    this.executor = Executors.newFixedThreadPool(20);

    this.pendingRequests = new ConcurrentHashMap();
    this.refQueue = new ReferenceQueue();
    this.listeners = new ConcurrentLinkedQueue();

    ApnListenerRegistry.getInstance().addListener(this);
  }

  /**
   * Only the first caller's context is kept; contexts passed later are ignored.
   */
  public static ProtocolWrapper getInstance(Context context)
  {
    if (instance == null) {
      synchronized (ProtocolWrapper.class) {
        if (instance == null) {
          instance = new ProtocolWrapper(context);
        }
      }
    }
    return instance;
  }

  public void init(ServerAddress serverAddress, LoginInfo requestConfig)
  {
    this.serverAddress = serverAddress;
    this.requestConfig = requestConfig;
  }

  /**
   * Returns taskId, or -1 when the request is null or init has not yet set a server address.
   * requestId becomes the task's command id, and the task runs on this wrapper's own 20-thread
   * pool.
   */
  public int sendRequest(int taskId, int requestId, JceStruct cmdRequest, JceResultCallback listener)
  {
    int id = -1;
    if (cmdRequest == null)
    {
      Logger.logError("cmdRequest is null!");
      return id;
    }

    if (this.serverAddress == null) {
      return id;
    }

    NetworkTask nt = createNetTask(taskId, cmdRequest, this.serverAddress, this.requestConfig);
    id = taskId;
    nt.setCmdId(requestId);

    TaskRecord tr = new TaskRecord();
    tr.session = listener;
    tr.task = nt;

    this.pendingRequests.put(Integer.valueOf(nt.getTaskId()), tr);

    this.executor.submit(nt);

    Logger.logDebug("submit net task!:" + nt.getLastCmdId());

    return id;
  }

  /**
   * Works like sendRequest but also sets the auto mode from flag. It runs the task on the shared
   * TaskExecutor.pool instead of this wrapper's pool, and skips the task if it was already
   * cancelled.
   */
  public int sendRequestWithFlag(int taskId, int requestId, AutoFlag flag, JceStruct cmdRequest, JceResultCallback listener)
  {
    int id = -1;
    if (cmdRequest == null)
    {
      return id;
    }

    if (this.serverAddress == null) {
      return id;
    }

    NetworkTask nt = createNetTask(taskId, cmdRequest, this.serverAddress, this.requestConfig);
    id = taskId;
    nt.setCmdId(requestId);
    nt.setAutoMode(flag.getValue());

    TaskRecord tr = new TaskRecord();
    tr.session = listener;
    tr.task = nt;

    this.pendingRequests.put(Integer.valueOf(nt.getTaskId()), tr);

    startTask(tr);

    return id;
  }

  /**
   * Removing the record first means a response that arrives later finds no record and is not
   * broadcast.
   */
  public void cancelRequest(int requestId)
  {
    TaskRecord tr = (TaskRecord)this.pendingRequests.remove(Integer.valueOf(requestId));
    if (tr != null)
      tr.task.cancel();
  }

  private NetworkTask createNetTask(int taskId, JceStruct request, ServerAddress addrServer, LoginInfo info)
  {
    Logger.logDebug("server ip:" + addrServer.host + " port:" + addrServer.port);
    NetworkTask nt = new NetworkTask(this.context, this.httpHolder.getClient(this.context), addrServer, taskId, info);
    nt.setRequest(request);
    nt.setListener(this);
    nt.setHeaders(new HashMap<String, String>());
    return nt;
  }

  /**
   * arg1 is the task id used as the pendingRequests key. Listeners are notified only when the
   * record was still pending, and references whose callbacks were collected are skipped.
   */
  public void onJceResponse(NetworkTask task, int arg1, int arg2, JceStruct arg3, ResponseHead arg4, JceStruct response, long time)
  {
    Logger.logDebug("onNetWorkFinish ,errCode:" + arg2);
    TaskRecord tr = (TaskRecord)this.pendingRequests.remove(Integer.valueOf(arg1));
    if (tr != null)
    {
      for (WeakReference ref : this.listeners) {
        TaskCallback cb = (TaskCallback)ref.get();
        if (cb != null)
          cb.onTaskFinished(task, tr, arg1, arg2, arg3, arg4, response, time);
      }
    }
  }

  private void startTask(TaskRecord tr) {
    submitTask(tr);
  }

  void submitTask(TaskRecord tr) {
    NetworkTask nt = tr.task;

    if (nt.isCancelled()) {
      return;
    }
    TaskExecutor.pool.submit(nt);
  }

  /**
   * Connecting or switching networks rebuilds the client, while a disconnect leaves it as it is.
   */
  public void onConnected2(APN arg0)
  {
    this.httpHolder.resetClient(this.context);
  }

  public void onDisconnected2(APN arg0)
  {
  }

  public void onChanged(APN arg0, APN arg1)
  {
    this.httpHolder.resetClient(this.context);
  }

  /**
   * Purges references whose callbacks were collected and ignores a callback that is already
   * registered, compared by identity. It then adds a weak reference tied to refQueue so the entry
   * can be purged once the callback is collected. Because listeners are never held strongly, a
   * caller must keep its own reference to the callback.
   */
  public void registerListener(TaskCallback cb) {
    if (cb != null) {
      Object o = null;

      while ((o = this.refQueue.poll()) != null) {
        this.listeners.remove(o);
      }

      for (WeakReference ref : this.listeners) {
        if ((TaskCallback)ref.get() == cb) {
          return;
        }
      }

      WeakReference ref = new WeakReference(cb, this.refQueue);
      this.listeners.add(ref);
    }
  }
}
