package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The method ids, 8 bytes each from b.d.d.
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
    m.b(paramInt, this.a.b.d.c);
    return this.a.a(this.a.b.d.d + paramInt * 8).e();
  }

  public int size()
  {
    return this.a.b.d.c;
  }
}
