package com.tencent.tinker.android.dex;

/**
 * A section header: the map_list type code, whether its items start on 4-byte boundaries, the item
 * count, the offset and the byte count.
 */
public final class SectionHeader
{
  public final int type;
  public final boolean fourByteAligned;
  public int size;
  public int offset;
  public int byteCount;

  public SectionHeader(int typeCode)
  {
    this.type = typeCode;
    // The header, the id tables, map_list, type_list, the annotation sets, code and annotations
    // directories are 4-byte aligned; class data, string data, debug info, annotations and encoded
    // arrays are not.
    this.fourByteAligned = ((typeCode < 0x2000) || (typeCode == 0x2001) || (typeCode == 0x2006));
  }
}
