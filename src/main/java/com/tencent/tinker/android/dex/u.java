package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The type ids: the descriptor string index of each type.
 */
final class u extends AbstractList
  implements RandomAccess
{
  final m a;

  u(m paramDexFile)
  {
    this.a = paramDexFile;
  }

  public Object get(int paramInt)
  {
    return Integer.valueOf(this.a.b(paramInt));
  }

  public int size()
  {
    return this.a.b.typeIds.size;
  }
}
