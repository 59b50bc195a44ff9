package com.tencent.tinker.android.dex.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class d
{
  /**
   * Reads the stream to its end. paramInt is the expected length, or 0 when unknown.
   */
  public static byte[] a(InputStream paramInputStream, int paramInt)
    throws IOException
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(paramInt > 0 ? paramInt : 32768);
    byte[] arrayOfByte = new byte[8192];
    int i;
    while ((i = paramInputStream.read(arrayOfByte)) != -1)
      localByteArrayOutputStream.write(arrayOfByte, 0, i);
    return localByteArrayOutputStream.toByteArray();
  }
}
