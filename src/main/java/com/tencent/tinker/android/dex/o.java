package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The class defs, 32 bytes each from b.classDefs.offset.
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
    m.b(paramInt, this.a.b.classDefs.size);
    return this.a.a(this.a.b.classDefs.offset + paramInt * 32).readClassDef();
  }

  public int size()
  {
    return this.a.b.classDefs.size;
  }
}
