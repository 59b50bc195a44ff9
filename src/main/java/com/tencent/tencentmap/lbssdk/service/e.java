/*
 * Declares four static native methods taking bytes, strings, or a double with two ints and
 * returning int or double.
 */
package com.tencent.tencentmap.lbssdk.service;

public class e
{
  public e()
  {
  }

  public static native int o(byte[] paramArrayOfByte);

  public static native int w(String paramString1, String paramString2);

  public static native int v(String paramString);

  public static native double r(double paramDouble, int paramInt1, int paramInt2);
}
