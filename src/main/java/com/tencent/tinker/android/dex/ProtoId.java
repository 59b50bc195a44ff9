package com.tencent.tinker.android.dex;

/**
 * A proto_id_item: shorty string index, return type index and parameters type_list offset.
 */
public final class ProtoId
{
  public final int shortyIndex;
  public final int returnTypeIndex;
  public final int parametersOffset;

  public ProtoId(int shorty, int returnType, int parameters)
  {
    this.shortyIndex = shorty;
    this.returnTypeIndex = returnType;
    this.parametersOffset = parameters;
  }
}
