package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The proto ids, 12 bytes each from b.protoIds.offset.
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
    DexFile.b(index, this.dexFile.b.protoIds.size);
    return this.dexFile.a(this.dexFile.b.protoIds.offset + index * 12).readProtoId();
  }

  public int size()
  {
    return this.dexFile.b.protoIds.size;
  }
}
