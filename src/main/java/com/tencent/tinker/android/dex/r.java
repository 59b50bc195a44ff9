package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The proto ids, 12 bytes each from b.protoIds.offset.
 */
final class r extends AbstractList
  implements RandomAccess
{
  final m a;

  r(m paramDexFile)
  {
    this.a = paramDexFile;
  }

  public Object get(int paramInt)
  {
    m.b(paramInt, this.a.b.protoIds.size);
    return this.a.a(this.a.b.protoIds.offset + paramInt * 12).readProtoId();
  }

  public int size()
  {
    return this.a.b.protoIds.size;
  }
}
