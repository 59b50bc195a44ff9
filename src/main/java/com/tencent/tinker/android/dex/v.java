package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The type names: the descriptor string of each type.
 */
final class v extends AbstractList
  implements RandomAccess
{
  final m a;

  v(m paramDexFile)
  {
    this.a = paramDexFile;
  }

  public Object get(int paramInt)
  {
    return this.a.c.a(this.a.b(paramInt));
  }

  public int size()
  {
    return this.a.b.typeIds.size;
  }
}
