package com.tencent.tinker.android.dex;

/**
 * The table of contents: one header for each section that the reader and writer use, filled from
 * the header and the map_list of a dex file.
 */
public final class TableOfContents
{
  final SectionHeader stringIds = new SectionHeader(0x0001);
  final SectionHeader typeIds = new SectionHeader(0x0002);
  final SectionHeader methodIds = new SectionHeader(0x0005);
  final SectionHeader protoIds = new SectionHeader(0x0003);
  final SectionHeader fieldIds = new SectionHeader(0x0004);
  final SectionHeader classDefs = new SectionHeader(0x0006);
  final SectionHeader classDatas = new SectionHeader(0x2000);
  final SectionHeader annotationSetRefLists = new SectionHeader(0x1002);
  final SectionHeader annotationSets = new SectionHeader(0x1003);
  final SectionHeader mapList = new SectionHeader(0x1000);
  final SectionHeader stringDatas = new SectionHeader(0x2002);
  final SectionHeader typeLists = new SectionHeader(0x1001);
  final SectionHeader annotations = new SectionHeader(0x2004);
  final SectionHeader encodedArrays = new SectionHeader(0x2005);
  final SectionHeader debugInfos = new SectionHeader(0x2003);
  final SectionHeader[] sections = { this.stringIds, this.typeIds, this.methodIds, this.protoIds, this.fieldIds, this.classDefs, this.classDatas, this.annotationSetRefLists, this.annotationSets, this.mapList, this.stringDatas, this.typeLists, this.annotations, this.encodedArrays, this.debugInfos };
  int fileSize;

  void readFrom(DexFile dexFile)
  {
    // file_size is at 32 and map_off at 52 in the header.
    this.fileSize = dexFile.open(32).readInt();
    SectionHeader[] mapSections = dexFile.open(dexFile.open(52).readInt()).readMapList().sections;
    for (SectionHeader mapSection : mapSections)
    {
      for (SectionHeader section : this.sections)
      {
        if (section.type == mapSection.type)
        {
          section.size = mapSection.size;
          section.offset = mapSection.offset;
        }
      }
    }
    // A section runs up to the next section of the map, or to the end of the file.
    for (SectionHeader section : this.sections)
    {
      if (section.size == 0)
        continue;
      int end = this.fileSize;
      for (SectionHeader mapSection : mapSections)
      {
        if ((mapSection.offset > section.offset) && (mapSection.offset < end))
          end = mapSection.offset;
      }
      section.byteCount = end - section.offset;
    }
  }
}
