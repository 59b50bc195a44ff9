package com.tencent.tinker.android.dex;

/**
 * A map_list: one header (type, size, offset) for each section of the file.
 */
public final class i
{
  public final SectionHeader[] a;

  public i(SectionHeader[] paramArrayOfaj)
  {
    this.a = paramArrayOfaj;
  }
}
