package com.tencent.tinker.android.dex;

import com.tencent.tinker.android.dex.io.ItemBuffer;

import java.nio.ByteBuffer;

/**
 * A view over one region of an m's buffer. Each typed read or write first passes the header for
 * that section type to align(SectionHeader, boolean).
 */
public final class s extends ItemBuffer
{
  final m a;
  private final String b;

  s(m paramDexFile, String paramString, ByteBuffer paramByteBuffer)
  {
    super(paramByteBuffer);
    this.a = paramDexFile;
    this.b = paramString;
  }

  /**
   * Does nothing unless the header's fourByteAligned flag is set. When it is set, writes call writeAlignmentPadding() and reads call
   * skipAlignmentPadding() before the superclass method runs.
   */
  private void align(SectionHeader header, boolean writing)
  {
    if (header.fourByteAligned)
    {
      if (writing)
        writeAlignmentPadding();
      else
        skipAlignmentPadding();
    }
  }

  /**
   * Each read passes false. It must use the same header as the write for the same type; for
   * example, readAnnotationSetRefList() and write(AnnotationSetRefList) both use b.annotationSetRefLists.
   */
  public Annotation readAnnotation()
  {
    align(this.a.b.annotations, false);
    return super.readAnnotation();
  }

  public AnnotationSet readAnnotationSet()
  {
    align(this.a.b.annotationSets, false);
    return super.readAnnotationSet();
  }

  public AnnotationSetRefList readAnnotationSetRefList()
  {
    align(this.a.b.annotationSetRefLists, false);
    return super.readAnnotationSetRefList();
  }

  public ClassData readClassData()
  {
    align(this.a.b.classDatas, false);
    return super.readClassData();
  }

  public ClassDef readClassDef()
  {
    align(this.a.b.classDefs, false);
    return super.readClassDef();
  }

  public DebugInfo readDebugInfo()
  {
    align(this.a.b.debugInfos, false);
    return super.readDebugInfo();
  }

  public EncodedArray readEncodedArray()
  {
    align(this.a.b.encodedArrays, false);
    return super.readEncodedArray();
  }

  public FieldId readFieldId()
  {
    align(this.a.b.fieldIds, false);
    return super.readFieldId();
  }

  public MapList readMapList()
  {
    align(this.a.b.mapList, false);
    return super.readMapList();
  }

  public MethodId readMethodId()
  {
    align(this.a.b.methodIds, false);
    return super.readMethodId();
  }

  public ProtoId readProtoId()
  {
    align(this.a.b.protoIds, false);
    return super.readProtoId();
  }

  public StringData readStringData()
  {
    align(this.a.b.stringDatas, false);
    return super.readStringData();
  }

  public TypeId readTypeId()
  {
    align(this.a.b.typeIds, false);
    return super.readTypeId();
  }

  public TypeList readTypeList()
  {
    align(this.a.b.typeLists, false);
    return super.readTypeList();
  }

  /**
   * Each write passes true and uses the same header as the matching read.
   */
  public int write(AnnotationSetRefList annotationSetRefList)
  {
    align(this.a.b.annotationSetRefLists, true);
    return super.write(annotationSetRefList);
  }

  public int write(AnnotationSet annotationSet)
  {
    align(this.a.b.annotationSets, true);
    return super.write(annotationSet);
  }

  public int write(Annotation annotation)
  {
    align(this.a.b.annotations, true);
    return super.write(annotation);
  }

  public int write(ClassData classData)
  {
    align(this.a.b.classDatas, true);
    return super.write(classData);
  }

  public int write(ClassDef classDef)
  {
    align(this.a.b.classDefs, true);
    return super.write(classDef);
  }

  public int write(DebugInfo debugInfo)
  {
    align(this.a.b.debugInfos, true);
    return super.write(debugInfo);
  }

  public int write(EncodedArray encodedArray)
  {
    align(this.a.b.encodedArrays, true);
    return super.write(encodedArray);
  }

  public int write(FieldId fieldId)
  {
    align(this.a.b.fieldIds, true);
    return super.write(fieldId);
  }

  public int write(MapList mapList)
  {
    align(this.a.b.mapList, true);
    return super.write(mapList);
  }

  public int write(MethodId methodId)
  {
    align(this.a.b.methodIds, true);
    return super.write(methodId);
  }

  public int write(ProtoId protoId)
  {
    align(this.a.b.protoIds, true);
    return super.write(protoId);
  }

  public int write(StringData stringData)
  {
    align(this.a.b.stringDatas, true);
    return super.write(stringData);
  }

  public int write(TypeId typeId)
  {
    align(this.a.b.typeIds, true);
    return super.write(typeId);
  }

  public int write(TypeList typeList)
  {
    align(this.a.b.typeLists, true);
    return super.write(typeList);
  }
}
