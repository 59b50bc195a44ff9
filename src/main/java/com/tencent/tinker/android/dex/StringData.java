package com.tencent.tinker.android.dex;

/**
 * A string_data_item: the string, stored as its UTF-16 length and MUTF-8 bytes.
 */
public final class StringData
{
  public final String value;

  public StringData(String string)
  {
    this.value = string;
  }
}
