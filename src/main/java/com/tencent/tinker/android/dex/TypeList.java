package com.tencent.tinker.android.dex;

/**
 * A type_list: the type indexes.
 */
public final class TypeList
{
  public final short[] typeIndexes;

  public TypeList(short[] indexes)
  {
    this.typeIndexes = indexes;
  }
}
