package com.tencent.tinker.android.dex;

import com.tencent.tinker.android.dex.io.ItemBuffer;

import java.nio.ByteBuffer;

/**
 * A view over one region of an m's buffer. Each typed read or write first passes the header for
 * that section type to a(SectionHeader, boolean).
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
   * Does nothing unless the header's b flag is set. When it is set, writes call w() and reads call
   * v() before the superclass method runs.
   */
  private void a(SectionHeader paramSectionHeader, boolean paramBoolean)
  {
    if (paramSectionHeader.fourByteAligned)
    {
      if (paramBoolean)
        w();
      else
        v();
    }
  }

  /**
   * Each read passes false. It must use the same header as the write for the same type; for
   * example, k() and a(AnnotationSetRefList) both use b.annotationSetRefLists.
   */
  public Annotation j()
  {
    a(this.a.b.annotations, false);
    return super.j();
  }

  public AnnotationSet i()
  {
    a(this.a.b.annotationSets, false);
    return super.i();
  }

  public AnnotationSetRefList k()
  {
    a(this.a.b.annotationSetRefLists, false);
    return super.k();
  }

  public ClassData l()
  {
    a(this.a.b.classDatas, false);
    return super.l();
  }

  public ClassDef f()
  {
    a(this.a.b.classDefs, false);
    return super.f();
  }

  public DebugInfo m()
  {
    a(this.a.b.debugInfos, false);
    return super.m();
  }

  public EncodedArray n()
  {
    a(this.a.b.encodedArrays, false);
    return super.n();
  }

  public FieldId d()
  {
    a(this.a.b.fieldIds, false);
    return super.d();
  }

  public MapList g()
  {
    a(this.a.b.mapList, false);
    return super.g();
  }

  public MethodId e()
  {
    a(this.a.b.methodIds, false);
    return super.e();
  }

  public ProtoId c()
  {
    a(this.a.b.protoIds, false);
    return super.c();
  }

  public StringData r_()
  {
    a(this.a.b.stringDatas, false);
    return super.r_();
  }

  public TypeId b()
  {
    a(this.a.b.typeIds, false);
    return super.b();
  }

  public TypeList h()
  {
    a(this.a.b.typeLists, false);
    return super.h();
  }

  /**
   * Each write passes true and uses the same header as the matching read.
   */
  public int a(AnnotationSetRefList paramAnnotationSetRefListSection)
  {
    a(this.a.b.annotationSetRefLists, true);
    return super.a(paramAnnotationSetRefListSection);
  }

  public int a(AnnotationSet paramAnnotationSetSection)
  {
    a(this.a.b.annotationSets, true);
    return super.a(paramAnnotationSetSection);
  }

  public int a(Annotation paramAnnotationSection)
  {
    a(this.a.b.annotations, true);
    return super.a(paramAnnotationSection);
  }

  public int a(ClassData paramClassDataSection)
  {
    a(this.a.b.classDatas, true);
    return super.a(paramClassDataSection);
  }

  public int a(ClassDef paramClassDefSection)
  {
    a(this.a.b.classDefs, true);
    return super.a(paramClassDefSection);
  }

  public int a(DebugInfo paramDebugInfoSection)
  {
    a(this.a.b.debugInfos, true);
    return super.a(paramDebugInfoSection);
  }

  public int a(EncodedArray paramEncodedArraySection)
  {
    a(this.a.b.encodedArrays, true);
    return super.a(paramEncodedArraySection);
  }

  public int a(FieldId paramFieldIdSection)
  {
    a(this.a.b.fieldIds, true);
    return super.a(paramFieldIdSection);
  }

  public int a(MapList paramMapListSection)
  {
    a(this.a.b.mapList, true);
    return super.a(paramMapListSection);
  }

  public int a(MethodId paramMethodIdSection)
  {
    a(this.a.b.methodIds, true);
    return super.a(paramMethodIdSection);
  }

  public int a(ProtoId paramProtoIdSection)
  {
    a(this.a.b.protoIds, true);
    return super.a(paramProtoIdSection);
  }

  public int a(StringData paramStringIdSection)
  {
    a(this.a.b.stringDatas, true);
    return super.a(paramStringIdSection);
  }

  public int a(TypeId paramTypeIdSection)
  {
    a(this.a.b.typeIds, true);
    return super.a(paramTypeIdSection);
  }

  public int a(TypeList paramTypeListSection)
  {
    a(this.a.b.typeLists, true);
    return super.a(paramTypeListSection);
  }
}
