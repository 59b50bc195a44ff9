/*
 * Wraps a slice of a dex file's buffer so that every typed item read or write first lines up with
 * the alignment its section needs. Each method looks up that type's SectionHeader in the owning
 * DexFile's tableOfContents. It lets align pad or skip to a 4-byte boundary when the header's flag
 * is set, and only then hands off to ItemBuffer. The padding comes before the superclass records
 * its start position, so a write answers the padded offset, which is where the item actually
 * begins.
 */
package com.tencent.tinker.android.dex;

import com.tencent.tinker.android.dex.io.ItemBuffer;

import java.nio.ByteBuffer;

/**
 * A view over one region of a DexFile's buffer. Each typed read or write first passes the header for
 * that section type to align(SectionHeader, boolean).
 */
public final class Section extends ItemBuffer
{
  /**
   * Source of the tableOfContents whose headers decide alignment. Each call reads the header
   * afresh, but the fourByteAligned flag itself is final.
   */
  final DexFile dexFile;
  private final String name;

  Section(DexFile file, String sectionName, ByteBuffer buffer)
  {
    super(buffer);
    this.dexFile = file;
    this.name = sectionName;
  }

  /**
   * Does nothing unless the header's fourByteAligned flag is set. When it is set, writes call writeAlignmentPadding() and reads call
   * skipAlignmentPadding() before the superclass method runs.
   */
  private void align(SectionHeader header, boolean writing)
  {
    // Example: at position 13, a write of an aligned item emits three zero bytes and a read skips
    // to 16. At 16, neither one moves.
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
   * example, readAnnotationSetRefList() and write(AnnotationSetRefList) both use tableOfContents.annotationSetRefLists.
   */
  public Annotation readAnnotation()
  {
    // Annotations have type 0x2004, which SectionHeader marks unaligned, so this call never moves
    // the position.
    align(this.dexFile.tableOfContents.annotations, false);
    return super.readAnnotation();
  }

  public AnnotationSet readAnnotationSet()
  {
    align(this.dexFile.tableOfContents.annotationSets, false);
    return super.readAnnotationSet();
  }

  public AnnotationSetRefList readAnnotationSetRefList()
  {
    // Type 0x1002 is below 0x2000, so annotation set ref lists are read from a 4-byte boundary.
    align(this.dexFile.tableOfContents.annotationSetRefLists, false);
    return super.readAnnotationSetRefList();
  }

  public ClassData readClassData()
  {
    // Class data (0x2000) is not aligned, so its ULEB128 counts are read from exactly the current
    // byte.
    align(this.dexFile.tableOfContents.classDatas, false);
    return super.readClassData();
  }

  public ClassDef readClassDef()
  {
    align(this.dexFile.tableOfContents.classDefs, false);
    return super.readClassDef();
  }

  public DebugInfo readDebugInfo()
  {
    align(this.dexFile.tableOfContents.debugInfos, false);
    return super.readDebugInfo();
  }

  public EncodedArray readEncodedArray()
  {
    align(this.dexFile.tableOfContents.encodedArrays, false);
    return super.readEncodedArray();
  }

  public FieldId readFieldId()
  {
    align(this.dexFile.tableOfContents.fieldIds, false);
    return super.readFieldId();
  }

  public MapList readMapList()
  {
    // The map list (0x1000) is aligned, so a read from an unaligned offset first rounds up to the
    // next multiple of 4.
    align(this.dexFile.tableOfContents.mapList, false);
    return super.readMapList();
  }

  public MethodId readMethodId()
  {
    align(this.dexFile.tableOfContents.methodIds, false);
    return super.readMethodId();
  }

  public ProtoId readProtoId()
  {
    align(this.dexFile.tableOfContents.protoIds, false);
    return super.readProtoId();
  }

  public StringData readStringData()
  {
    // String data (0x2002) is unaligned, so reads start exactly at the given offset.
    align(this.dexFile.tableOfContents.stringDatas, false);
    return super.readStringData();
  }

  public TypeId readTypeId()
  {
    align(this.dexFile.tableOfContents.typeIds, false);
    return super.readTypeId();
  }

  public TypeList readTypeList()
  {
    align(this.dexFile.tableOfContents.typeLists, false);
    return super.readTypeList();
  }

  /**
   * Each write passes true and uses the same header as the matching read.
   */
  public int write(AnnotationSetRefList annotationSetRefList)
  {
    // When the position is already a multiple of 4, nothing is written and the returned offset
    // equals the position on entry.
    align(this.dexFile.tableOfContents.annotationSetRefLists, true);
    return super.write(annotationSetRefList);
  }

  public int write(AnnotationSet annotationSet)
  {
    align(this.dexFile.tableOfContents.annotationSets, true);
    return super.write(annotationSet);
  }

  public int write(Annotation annotation)
  {
    align(this.dexFile.tableOfContents.annotations, true);
    return super.write(annotation);
  }

  public int write(ClassData classData)
  {
    align(this.dexFile.tableOfContents.classDatas, true);
    return super.write(classData);
  }

  public int write(ClassDef classDef)
  {
    align(this.dexFile.tableOfContents.classDefs, true);
    return super.write(classDef);
  }

  /**
   * Debug info (0x2003) is unaligned, so consecutive items may follow one another byte to byte.
   */
  public int write(DebugInfo debugInfo)
  {
    align(this.dexFile.tableOfContents.debugInfos, true);
    return super.write(debugInfo);
  }

  public int write(EncodedArray encodedArray)
  {
    align(this.dexFile.tableOfContents.encodedArrays, true);
    return super.write(encodedArray);
  }

  public int write(FieldId fieldId)
  {
    align(this.dexFile.tableOfContents.fieldIds, true);
    return super.write(fieldId);
  }

  /**
   * Pads exactly as readMapList skips, so writing and then re-reading from the same offset lands
   * on the same start.
   */
  public int write(MapList mapList)
  {
    align(this.dexFile.tableOfContents.mapList, true);
    return super.write(mapList);
  }

  public int write(MethodId methodId)
  {
    align(this.dexFile.tableOfContents.methodIds, true);
    return super.write(methodId);
  }

  public int write(ProtoId protoId)
  {
    align(this.dexFile.tableOfContents.protoIds, true);
    return super.write(protoId);
  }

  public int write(StringData stringData)
  {
    align(this.dexFile.tableOfContents.stringDatas, true);
    return super.write(stringData);
  }

  public int write(TypeId typeId)
  {
    align(this.dexFile.tableOfContents.typeIds, true);
    return super.write(typeId);
  }

  public int write(TypeList typeList)
  {
    align(this.dexFile.tableOfContents.typeLists, true);
    return super.write(typeList);
  }
}
