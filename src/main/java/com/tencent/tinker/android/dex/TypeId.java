package com.tencent.tinker.android.dex;

/**
 * A type_id_item: the string index of the type's descriptor.
 */
public final class TypeId
{
  public final int descriptorIndex;

  public TypeId(int descriptor)
  {
    this.descriptorIndex = descriptor;
  }
}
