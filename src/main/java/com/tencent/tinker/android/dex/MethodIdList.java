/*
 * Presents the method_id table as a read-only list. Each get checks the index against the table of
 * contents, then parses a fresh MethodId, with no caching.
 */
package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The method ids, 8 bytes each from tableOfContents.methodIds.offset.
 */
final class MethodIdList extends AbstractList
  implements RandomAccess
{
  final DexFile dexFile;

  MethodIdList(DexFile file)
  {
    this.dexFile = file;
  }

  public Object get(int index)
  {
    DexFile.checkBounds(index, this.dexFile.tableOfContents.methodIds.size);
    // Entries are 8 bytes, so index 3 is read at offset + 24.
    return this.dexFile.open(this.dexFile.tableOfContents.methodIds.offset + index * 8).readMethodId();
  }

  public int size()
  {
    return this.dexFile.tableOfContents.methodIds.size;
  }
}
