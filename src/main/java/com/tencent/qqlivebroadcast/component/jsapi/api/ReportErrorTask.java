/*
 * Runs on the UI handler after a failed download. It passes the download's JS callback a fixed
 * errCode 1 payload, and sends nothing when no callback was given.
 */
package com.tencent.qqlivebroadcast.component.jsapi.api;

final class ReportErrorTask
  implements Runnable
{
  final FileDownloadTask task;
  
  ReportErrorTask(FileDownloadTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void run()
  {
    InteractJSApi api = this.task.api;
    JsCallback callback = this.task.callback;
    if (callback != null) {
      try
      {
        callback.apply("{\"errCode\":1, \"errMsg\":\"app error\", \"result\":{}}");
      }
      catch (JsCallback.JsCallbackException e)
      {
        e.printStackTrace();
      }
    }
  }
}
