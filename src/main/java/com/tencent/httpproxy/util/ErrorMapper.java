/*
 * Maps a caught exception to an int error code by testing its type against a fixed list in order;
 * null and unlisted types give 1. Several of the listed types are IOException subclasses, so they
 * are tested before the IOException catch-all. HttpResponseException is tested before its parent
 * ClientProtocolException so that it keeps its own code, 12.
 */
package com.tencent.httpproxy.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.CircularRedirectException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.xmlpull.v1.XmlPullParserException;

public class ErrorMapper
{
  public static int toErrorCode(Throwable throwable)
  {
    int code = 2;
    if (throwable != null)
    {
      if ((throwable instanceof ConnectTimeoutException))
        return 4;
      if ((throwable instanceof SocketTimeoutException))
        return 5;
      if ((throwable instanceof UnknownHostException))
        return code;
      if ((throwable instanceof FileNotFoundException))
        return 8;
      if ((throwable instanceof ConnectException))
      {
        // A ConnectException whose text mentions an unreachable network keeps code 2, the same as
        // UnknownHostException; any other gives 3.
        if (!throwable.toString().contains("Network is unreachable"))
          code = 3;
        return code;
      }
      if ((throwable instanceof HttpResponseException))
        return 12;
      if ((throwable instanceof CircularRedirectException))
        return 10;
      if ((throwable instanceof ClientProtocolException))
        return 9;
      if ((throwable instanceof NoHttpResponseException))
        return 11;
      if ((throwable instanceof UnsupportedEncodingException))
        return 15;
      if ((throwable instanceof IOException))
      {
        // An IOException whose text names UnknownHostException also gives 2; otherwise it gives 6.
        if (!throwable.toString().contains("UnknownHostException"))
          code = 6;
        return code;
      }
      if ((throwable instanceof XmlPullParserException))
        return 15;
    }
    return 1;
  }
}
