/*
 * Presents the field_id table as a read-only list. Each get checks the index against the table of
 * contents, then parses a fresh FieldId, with no caching.
 */
package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The field ids, 8 bytes each from tableOfContents.fieldIds.offset.
 */
final class FieldIdList extends AbstractList
  implements RandomAccess
{
  final DexFile dexFile;

  FieldIdList(DexFile file)
  {
    this.dexFile = file;
  }

  public Object get(int index)
  {
    DexFile.checkBounds(index, this.dexFile.tableOfContents.fieldIds.size);
    // Entries are 8 bytes, so index 3 is read at offset + 24.
    return this.dexFile.open(this.dexFile.tableOfContents.fieldIds.offset + index * 8).readFieldId();
  }

  public int size()
  {
    return this.dexFile.tableOfContents.fieldIds.size;
  }
}
