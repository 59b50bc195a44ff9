/*
 * Downloads the file at a URL into the Download folder of external storage, then hands the outcome
 * to the UI thread. run does the blocking HTTP GET and copy. It then posts a
 * ShowDownloadedFileTask with the saved path and file on success, or a ReportErrorTask on failure,
 * to the API's mUIHandler. Both tasks read the API and the JS callback back from this task's
 * fields.
 */
package com.tencent.qqlivebroadcast.component.jsapi.api;

import android.net.Uri;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
    String segment = Uri.parse(this.url).getLastPathSegment();
    // The extension comes from the last path segment, which excludes the query:
    // ".../img/cat.jpg?x=1" gives ".jpg". No segment, or no dot in it, gives an empty extension.
    int dot = segment == null ? -1 : segment.lastIndexOf('.');
    String extension = dot < 0 ? "" : segment.substring(dot);
    // The file is named by the current time in milliseconds plus that extension, e.g.
    // "<millis>.jpg", not by the server's name.
    String filePath = storageDir + "/Download/" + new Date().getTime() + extension;
    File file = null;
    int success;
    HttpURLConnection connection = null;
    InputStream input = null;
    FileOutputStream output = null;
    try
    {
      connection = (HttpURLConnection)new URL(this.url).openConnection();
      connection.setRequestMethod("GET");
      connection.setConnectTimeout(10000);
      input = connection.getInputStream();
      file = new File(storageDir + "/Download");
      if (!file.exists()) {
        file.mkdirs();
      }
      file = new File(filePath);
      output = new FileOutputStream(file);
      byte[] buffer = new byte[512];
      for (;;)
      {
        int read = input.read(buffer);
        if (read == -1) {
          break;
        }
        output.write(buffer, 0, read);
      }
      // Closing inside the try lets a failed flush or close count as a failure. The finally block
      // closes again for the exception path, and a second close on a closed stream has no effect.
      output.close();
      input.close();
      success = 1;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      success = 0;
    }
    finally
    {
      closeQuietly(output);
      closeQuietly(input);
      if (connection != null) {
        connection.disconnect();
      }
    }
    if (success != 0) {
      this.api.mUIHandler.post(new ShowDownloadedFileTask(this, filePath, file));
    } else {
      this.api.mUIHandler.post(new ReportErrorTask(this));
    }
  }
  
  private static void closeQuietly(Closeable closeable)
  {
    if (closeable == null) {
      return;
    }
    try
    {
      closeable.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
