package com.tencent.tinker.android.dex;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The size comes from b.stringIds.size. Every get goes through the bounds check in a(int).
 */
final class t extends AbstractList
  implements RandomAccess
{
  final m a;

  t(m paramDexFile)
  {
    this.a = paramDexFile;
  }

  public Object get(int paramInt)
  {
    return a(paramInt);
  }

  /**
   * Reads the 4-byte offset in slot paramInt of the table at b.stringIds.offset, then decodes the item at that
   * offset.
   */
  public String a(int paramInt)
  {
    m.b(paramInt, this.a.b.stringIds.size);
    int i = this.a.a(this.a.b.stringIds.offset + paramInt * 4).readInt();
    return this.a.a(i).readStringData().value;
  }

  public int size()
  {
    return this.a.b.stringIds.size;
  }
}
