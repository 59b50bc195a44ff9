/*
 * Presents the class_def table as a read-only list. Each get checks the index against the table of
 * contents, then parses a fresh ClassDef from the file's bytes, with no caching.
 */
package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The class defs, 32 bytes each from tableOfContents.classDefs.offset.
 */
final class ClassDefList extends AbstractList
  implements RandomAccess
{
  final DexFile dexFile;

  ClassDefList(DexFile file)
  {
    this.dexFile = file;
  }

  public Object get(int index)
  {
    DexFile.checkBounds(index, this.dexFile.tableOfContents.classDefs.size);
    // Entries are 32 bytes, so index 2 is read at offset + 64.
    return this.dexFile.open(this.dexFile.tableOfContents.classDefs.offset + index * 32).readClassDef();
  }

  public int size()
  {
    return this.dexFile.tableOfContents.classDefs.size;
  }
}
