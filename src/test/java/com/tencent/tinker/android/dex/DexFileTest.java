package com.tencent.tinker.android.dex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class DexFileTest
{
  private static SectionHeader entry(int type, int count, int offset)
  {
    SectionHeader section = new SectionHeader(type);
    section.size = count;
    section.offset = offset;
    return section;
  }

  @Test
  public void writtenDexReadsBackWithItsStringsChecksumAndAlignedSections() throws Exception
  {
    // header 0x00, string ids 0x70, type ids 0x78, string data 0x7c, type list 0x8c, map 0x94.
    DexFile dex = new DexFile(0xE0);
    Section data = dex.open(0x7C);
    int fooOffset = data.write(new StringData("LFoo;"));
    int helloOffset = data.write(new StringData("h\u00e9llo"));
    // The strings end at the odd offset 0x8b: the type list write pads to the next 4-byte boundary.
    int typeList = data.write(new TypeList(new short[] { 0 }));
    assertEquals(0x8C, typeList);
    int map = data.write(new MapList(new SectionHeader[] { entry(0x0000, 1, 0), entry(0x0001, 2, 0x70), entry(0x0002, 1, 0x78),
        entry(0x2002, 2, fooOffset), entry(0x1001, 1, typeList), entry(0x1000, 1, 0x94) }));
    assertEquals(0x94, map);
    Section ids = dex.open(0x70);
    ids.writeInt(fooOffset);
    ids.writeInt(helloOffset);
    ids.write(new TypeId(0));
    dex.open(0).write("dex\n035\0".getBytes("US-ASCII"));
    Section header = dex.open(32);
    for (int value : new int[] { 0xE0, 0x70, 0x12345678, 0, 0, map, 2, 0x70, 1, 0x78 })
      header.writeInt(value);
    dex.writeSignatureAndChecksum();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    dex.writeTo(out);
    byte[] bytes = out.toByteArray();

    DexFile read = new DexFile(new ByteArrayInputStream(bytes));
    assertEquals(Arrays.asList("LFoo;", "h\u00e9llo"), read.strings);
    assertEquals(read.open(8).readInt(), read.computeChecksum());
    assertArrayEquals(Arrays.copyOfRange(bytes, 12, 32), read.computeSignature(false));
    // MUTF-8 writes U+00E9 as the two bytes C3 A9, after the length 5 and 'h'.
    assertArrayEquals(new byte[] { 5, 'h', (byte)0xC3, (byte)0xA9 }, Arrays.copyOfRange(bytes, 0x83, 0x87));
    assertEquals(0x8C, read.getTableOfContents().typeLists.offset);
    assertArrayEquals(new short[] { 0 }, read.open(read.getTableOfContents().typeLists).readTypeList().typeIndexes);
    assertEquals(0, read.descriptorIndexOfType(0));
  }
}
