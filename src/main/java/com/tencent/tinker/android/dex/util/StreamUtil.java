package com.tencent.tinker.android.dex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil
{
  /**
   * Reads the stream to its end. expectedLength is the expected length, or 0 when unknown.
   */
  public static byte[] readAll(InputStream in, int expectedLength)
    throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream(expectedLength > 0 ? expectedLength : 32768);
    byte[] buffer = new byte[8192];
    int count;
    while ((count = in.read(buffer)) != -1)
      out.write(buffer, 0, count);
    return out.toByteArray();
  }
}
