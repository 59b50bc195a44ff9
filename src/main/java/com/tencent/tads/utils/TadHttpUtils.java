/*
 * Static helpers for the ad code's network and file I/O: decoding a bitmap file, reading a stream
 * into a string, POSTing JSON with retries on timeout, and pinging a URL. Failures are logged or
 * swallowed and become null or false; none of the helpers throws, except readInputStreamAsString.
 * getHttpJson builds its result with readInputStreamAsString.
 */
package com.tencent.tads.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.report.PingEvent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public class TadHttpUtils
{
  private static final String TAG = "AdHttpUtils";

  /**
   * Read a file and convert it into a bitmap.
   */
  public static Bitmap fromFileToBitmap(String path) {
    File file = new File(path);
    // A missing file gives null without trying to decode.
    if (!file.exists()) {
      return null;
    }

    Bitmap bitmap = null;
    BufferedInputStream buffi = null;
    try {
      BitmapFactory.Options opt = new BitmapFactory.Options();
      // A sample size of 1 decodes the image at full resolution.
      opt.inSampleSize = 1;
      opt.inJustDecodeBounds = false;
      opt.inDither = false;

      buffi = new BufferedInputStream(new FileInputStream(path));
      // decodeStream returns null for data it cannot decode; a missing file, running out of memory
      // or a bad argument are all caught and also give null.
      bitmap = BitmapFactory.decodeStream(buffi, null, opt);
    }catch (FileNotFoundException e) {
        
    } catch (OutOfMemoryError e) {
        
    } catch (IllegalArgumentException e) {
      
    } finally {
      try {
        if (buffi != null) {
          buffi.close();
        }
      } catch (Exception e) {
      }
    }
    return bitmap;
  }

  public static String readInputStreamAsString(InputStream in)
    throws IOException
  {
    BufferedReader br = null;
    StringBuilder buff = new StringBuilder();
    // Uses the platform default charset and drops line breaks, so "a\nb" becomes "ab"; the
    // caller's stream is not closed here.
    InputStreamReader isr = new InputStreamReader(in);
    br = new BufferedReader(isr);
    String line = br.readLine();
    while (line != null)
    {
      buff.append(line);
      line = br.readLine();
    }
    return buff.toString();
  }

  public static String getHttpJson(String url, String jsonData, int timeOut)
  {
    // A null URL or null body returns null without opening a connection.
    if ((url == null) || (jsonData == null)) {
      return null;
    }
    String strResult = null;
    HttpURLConnection conn = null;
    
    try
    {
      URL realUrl = new URL(url);
      boolean getUrlSuccess = false;

      int retryTimes = 0;
      // Each pass disconnects the previous connection and opens a new one. Only a
      // SocketTimeoutException retries, and only up to three times, so there are at most four
      // attempts; after the fourth timeout the loop ends with strResult still null.
      while (!getUrlSuccess) {
        try {
          if (conn != null) {
            conn.disconnect();
          }
          conn = (HttpURLConnection)realUrl.openConnection();
          conn.setInstanceFollowRedirects(true);
          
          conn.setRequestMethod("POST");
          conn.setRequestProperty("Accept", "application/json");
          conn.setRequestProperty("Charset", "UTF-8");
          conn.setRequestProperty("Content-Type", "application/json");

          // The same value, in milliseconds, limits both the connect and the read.
          conn.setConnectTimeout(timeOut);
          conn.setReadTimeout(timeOut);

          conn.setDoOutput(true);
          DataOutputStream stream = new DataOutputStream(conn.getOutputStream());
          stream.write(jsonData.getBytes());
          stream.flush();

          // For a status of 400 or higher, getInputStream throws IOException; it skips the retry
          // loop, is logged by the outer catch, and the result stays null.
          InputStream is = conn.getInputStream();
          if (is != null) {
        	  strResult = readInputStreamAsString(is);
          }
          getUrlSuccess = true;
        } catch (SocketTimeoutException e) {
          if (retryTimes < 3) {
            SLog.d("AdHttpUtils", "retryTimes " + retryTimes);
            retryTimes++;
            continue;
          }
          getUrlSuccess = true;
        }
      }
      
    } catch (Throwable e) {
      SLog.d("AdHttpUtils", "getHttpJson exception: " + e.getMessage());
    	
    } finally {
      try {
        // The last connection is always released, whether the request succeeded or not.
        if (conn != null) {
          conn.disconnect();
        }
      }
      catch (Throwable ignored)   {}
    }
    
    return strResult;
  }

  public static boolean ping(PingEvent pingEvent)
  {
    // Sends a plain GET to the event's URL with no body.
    return ping(pingEvent.url, "GET", "", false);
  }

  public static boolean ping(String url){
	  return ping(url, "GET", "", false);
  }
  
  public static boolean ping(String url,String method,String jsonData,boolean isZip){
    
    HttpURLConnection conn = null;
    try
    {
      URL realUrl = new URL(url);
      conn = (HttpURLConnection)realUrl.openConnection();
      conn.setInstanceFollowRedirects(true);

      // Connect and read are each limited to 30 seconds.
      conn.setConnectTimeout(30000);
      conn.setReadTimeout(30000);
      
      // The method name is matched ignoring case; any value other than "post" sends a GET, and the
      // body and zip flag are then ignored.
      if ("post".equalsIgnoreCase(method))
      {

        conn.setRequestMethod("POST");
        conn.setRequestProperty("Accept", "application/json");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("Content-Type", "application/json");

        // A POST with a null body sends the headers only.
        if (jsonData != null) {
          conn.setDoOutput(true);
          
          if (isZip) {
            conn.setRequestProperty("Content-Encoding", "gzip");
          }

          DataOutputStream stream = new DataOutputStream(conn.getOutputStream());

          SLog.d("post:", jsonData);
          if (isZip) {
            // Closing the gzip stream writes the gzip trailer and closes the connection's output
            // stream before the response is read.
            GZIPOutputStream gzOutputStream = new GZIPOutputStream(stream);
            gzOutputStream.write(jsonData.getBytes());
            gzOutputStream.flush();
            gzOutputStream.close();
          } else {
            stream.write(jsonData.getBytes());
            stream.flush();
          }

        }

      }
      else
      {
        conn.setRequestMethod("GET");
      }
      // If the request body was already written, the connection is open and this call has no
      // further effect.
      conn.connect();
      int nResponse = conn.getResponseCode();
      // Any status from 0 to 399 counts as success, so a redirect that is not followed still
      // counts; -1, meaning no valid HTTP response, counts as failure.
      if ((nResponse > -1) && (nResponse < 400)) {
        SLog.d("AdHttpUtils", "ping success: " + realUrl);
        return true;
      }

      SLog.d("AdHttpUtils", "ping failed: " + realUrl);
      
	} catch (Throwable e) {
      SLog.d("AdHttpUtils", "ping exception: " + e.getMessage());
    }finally{
        try {
          if (conn != null) {
            conn.disconnect();
          }
        }catch (Throwable e)   {} 
      }
      // Reached after an error status or any exception.
      return false;
  }
}
