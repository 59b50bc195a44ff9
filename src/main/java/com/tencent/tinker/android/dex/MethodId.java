package com.tencent.tinker.android.dex;

/**
 * A method_id_item: class type index, proto index and name string index.
 */
public final class MethodId
{
  public final int declaringClassIndex;
  public final int protoIndex;
  public final int nameIndex;

  public MethodId(int declaringClass, int proto, int name)
  {
    this.declaringClassIndex = declaringClass;
    this.protoIndex = proto;
    this.nameIndex = name;
  }
}
