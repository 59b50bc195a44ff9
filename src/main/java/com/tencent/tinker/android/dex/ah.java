package com.tencent.tinker.android.dex;

/**
 * A string_data_item: the string, stored as its UTF-16 length and MUTF-8 bytes.
 */
public final class ah
{
  public final String a;

  public ah(String paramString)
  {
    this.a = paramString;
  }
}
