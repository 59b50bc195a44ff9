package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The method ids, 8 bytes each from b.methodIds.offset.
 */
final class q extends AbstractList
  implements RandomAccess
{
  final m a;

  q(m paramDexFile)
  {
    this.a = paramDexFile;
  }

  public Object get(int paramInt)
  {
    m.b(paramInt, this.a.b.methodIds.size);
    return this.a.a(this.a.b.methodIds.offset + paramInt * 8).readMethodId();
  }

  public int size()
  {
    return this.a.b.methodIds.size;
  }
}
