/*
 * Lists each type's descriptor string. get maps the type index to a string index through the
 * DexFile, then reads that string from the file's string list.
 */
package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The type names: the descriptor string of each type.
 */
final class TypeNameList extends AbstractList
  implements RandomAccess
{
  final DexFile dexFile;

  TypeNameList(DexFile file)
  {
    this.dexFile = file;
  }

  public Object get(int index)
  {
    return this.dexFile.strings.getString(this.dexFile.descriptorIndexOfType(index));
  }

  public int size()
  {
    return this.dexFile.tableOfContents.typeIds.size;
  }
}
