package com.tencent.qqlivebroadcast.component.jsapi.api;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

final class FileDownloadTask
  implements Runnable
{
  final InteractJSApi api;
  final JsCallback callback;
  final String url;
  
  FileDownloadTask(InteractJSApi api, String url, JsCallback callback)
  {
    this.api = api;
    this.url = url;
    this.callback = callback;
  }
  
  @Override
  public final void run()
  {
    String storageDir = Environment.getExternalStorageDirectory().toString();
    String extension = this.url.substring(this.url.lastIndexOf("."));
    String filePath = storageDir + "/Download/" + new Date().getTime() + extension;
    File file = null;
    int success;
    try
    {
      HttpURLConnection connection = (HttpURLConnection)new URL(this.url).openConnection();
      connection.setRequestMethod("GET");
      connection.setConnectTimeout(10000);
      InputStream input = connection.getInputStream();
      file = new File(storageDir + "/Download");
      if (!file.exists()) {
        file.mkdirs();
      }
      file = new File(filePath);
      FileOutputStream output = new FileOutputStream(file);
      byte[] buffer = new byte[512];
      for (;;)
      {
        int read = input.read(buffer);
        if (read == -1) {
          break;
        }
        output.write(buffer, 0, read);
      }
      output.close();
      input.close();
      success = 1;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      success = 0;
    }
    if (success != 0) {
      this.api.mUIHandler.post(new ShowDownloadedFileTask(this, filePath, file));
    } else {
      this.api.mUIHandler.post(new ReportErrorTask(this));
    }
  }
}
