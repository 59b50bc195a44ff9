package com.tencent.tinker.android.dex;

/**
 * A class_def_item: class index, access flags, superclass index, interfaces offset, source file index,
 * annotations offset, class data offset and static values offset.
 */
public final class ClassDef
{
  public final int classIndex;
  public final int accessFlags;
  public final int superclassIndex;
  public final int interfacesOffset;
  public final int sourceFileIndex;
  public final int annotationsOffset;
  public final int classDataOffset;
  public final int staticValuesOffset;

  public ClassDef(int classType, int flags, int superclass, int interfaces, int sourceFile, int annotations, int classData, int staticValues)
  {
    this.classIndex = classType;
    this.accessFlags = flags;
    this.superclassIndex = superclass;
    this.interfacesOffset = interfaces;
    this.sourceFileIndex = sourceFile;
    this.annotationsOffset = annotations;
    this.classDataOffset = classData;
    this.staticValuesOffset = staticValues;
  }
}
