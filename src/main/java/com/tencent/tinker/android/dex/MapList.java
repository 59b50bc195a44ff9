package com.tencent.tinker.android.dex;

/**
 * A map_list: one header (type, size, offset) for each section of the file.
 */
public final class MapList
{
  public final SectionHeader[] sections;

  public MapList(SectionHeader[] headers)
  {
    this.sections = headers;
  }
}
