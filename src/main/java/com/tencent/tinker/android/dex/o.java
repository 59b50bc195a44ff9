package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The class defs, 32 bytes each from b.g.d.
 */
final class o extends AbstractList
  implements RandomAccess
{
  final m a;

  o(m paramDexFile)
  {
    this.a = paramDexFile;
  }

  public Object get(int paramInt)
  {
    m.b(paramInt, this.a.b.g.c);
    return this.a.a(this.a.b.g.d + paramInt * 32).f();
  }

  public int size()
  {
    return this.a.b.g.c;
  }
}
