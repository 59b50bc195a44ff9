package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The field ids, 8 bytes each from b.fieldIds.offset.
 */
final class p extends AbstractList
  implements RandomAccess
{
  final m a;

  p(m paramDexFile)
  {
    this.a = paramDexFile;
  }

  public Object get(int paramInt)
  {
    m.b(paramInt, this.a.b.fieldIds.size);
    return this.a.a(this.a.b.fieldIds.offset + paramInt * 8).readFieldId();
  }

  public int size()
  {
    return this.a.b.fieldIds.size;
  }
}
