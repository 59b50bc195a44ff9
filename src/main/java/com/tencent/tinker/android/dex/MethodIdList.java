package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The method ids, 8 bytes each from b.methodIds.offset.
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
    DexFile.b(index, this.dexFile.b.methodIds.size);
    return this.dexFile.a(this.dexFile.b.methodIds.offset + index * 8).readMethodId();
  }

  public int size()
  {
    return this.dexFile.b.methodIds.size;
  }
}
