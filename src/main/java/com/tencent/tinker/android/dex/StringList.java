package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The size comes from tableOfContents.stringIds.size. Every get goes through the bounds check in getString(int).
 */
final class StringList extends AbstractList
  implements RandomAccess
{
  final DexFile dexFile;

  StringList(DexFile file)
  {
    this.dexFile = file;
  }

  public Object get(int index)
  {
    return getString(index);
  }

  /**
   * Reads the 4-byte offset in slot index of the table at tableOfContents.stringIds.offset, then decodes the item at that
   * offset.
   */
  public String getString(int index)
  {
    DexFile.checkBounds(index, this.dexFile.tableOfContents.stringIds.size);
    int dataOffset = this.dexFile.open(this.dexFile.tableOfContents.stringIds.offset + index * 4).readInt();
    return this.dexFile.open(dataOffset).readStringData().value;
  }

  public int size()
  {
    return this.dexFile.tableOfContents.stringIds.size;
  }
}
