/*
 * Runs on the UI handler after a download succeeds. It reports the saved path to the JS callback
 * with code 0, then asks the system to open the file as an image from the API's activity.
 */
package com.tencent.qqlivebroadcast.component.jsapi.api;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class ShowDownloadedFileTask
  implements Runnable
{
  final File file;
  final String filePath;
  final FileDownloadTask task;
  
  ShowDownloadedFileTask(FileDownloadTask task, String filePath, File file)
  {
    this.task = task;
    this.filePath = filePath;
    this.file = file;
  }
  
  @Override
  public final void run()
  {
    InteractJSApi api = this.task.api;
    InteractJSApi.sendResult(this.task.callback, 0, "", "{\"filePath\":\"" + this.filePath + "\"}");
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setDataAndType(Uri.fromFile(this.file), "image/*");
    this.task.api.activity.startActivity(intent);
  }
}
