/*
 * Presents a DexFile's proto id table as a random-access list. get checks the index against the
 * table's count, then reads the 12-byte item at offset + index * 12, so index 2 starts 24 bytes
 * in.
 */
package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The proto ids, 12 bytes each from tableOfContents.protoIds.offset.
 */
final class ProtoIdList extends AbstractList
  implements RandomAccess
{
  final DexFile dexFile;

  ProtoIdList(DexFile file)
  {
    this.dexFile = file;
  }

  public Object get(int index)
  {
    DexFile.checkBounds(index, this.dexFile.tableOfContents.protoIds.size);
    return this.dexFile.open(this.dexFile.tableOfContents.protoIds.offset + index * 12).readProtoId();
  }

  public int size()
  {
    return this.dexFile.tableOfContents.protoIds.size;
  }
}
