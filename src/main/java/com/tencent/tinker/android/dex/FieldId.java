package com.tencent.tinker.android.dex;

/**
 * A field_id_item: class type index, field type index and name string index.
 */
public final class FieldId
{
  public final int declaringClassIndex;
  public final int typeIndex;
  public final int nameIndex;

  public FieldId(int declaringClass, int type, int name)
  {
    this.declaringClassIndex = declaringClass;
    this.typeIndex = type;
    this.nameIndex = name;
  }
}
