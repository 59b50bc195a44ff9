package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The type ids: the descriptor string index of each type.
 */
final class TypeIdList extends AbstractList
  implements RandomAccess
{
  final DexFile dexFile;

  TypeIdList(DexFile file)
  {
    this.dexFile = file;
  }

  public Object get(int index)
  {
    return Integer.valueOf(this.dexFile.descriptorIndexOfType(index));
  }

  public int size()
  {
    return this.dexFile.tableOfContents.typeIds.size;
  }
}
