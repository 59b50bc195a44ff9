/*
 * Encodes and decodes each dex item kind at the buffer's current position, advancing it as bytes
 * are consumed or produced. A caller positions the buffer at an item's offset and then calls the
 * matching read. Fixed-size ids use the buffer's int and short accessors, and variable items rely
 * on the ULEB128 helpers. Items kept as opaque bytes (annotations, encoded arrays, debug state
 * machines) are measured by walking their structure with the skip methods, then copied out by
 * bytesFrom. Each write records its start position before emitting and returns it.
 */
package com.tencent.tinker.android.dex.io;

import com.tencent.tinker.android.dex.Annotation;
import com.tencent.tinker.android.dex.ProtoId;
import com.tencent.tinker.android.dex.FieldId;
import com.tencent.tinker.android.dex.MethodId;
import com.tencent.tinker.android.dex.StringData;
import com.tencent.tinker.android.dex.SectionHeader;
import com.tencent.tinker.android.dex.TypeId;
import com.tencent.tinker.android.dex.AnnotationSetRefList;
import com.tencent.tinker.android.dex.ClassData;
import com.tencent.tinker.android.dex.DebugInfo;
import com.tencent.tinker.android.dex.AnnotationSet;
import com.tencent.tinker.android.dex.ClassDef;
import com.tencent.tinker.android.dex.MapList;
import com.tencent.tinker.android.dex.TypeList;
import com.tencent.tinker.android.dex.EncodedArray;

import java.nio.ByteBuffer;

/**
 * Reads and writes dex items over a little-endian buffer whose position is the file offset. Each
 * write answers the offset that the item starts at.
 */
public class ItemBuffer
{
  /**
   * Shared cursor for every method here. Reads and writes both move its position, so interleaving
   * calls on one buffer changes where the next item is taken from.
   */
  private final ByteBuffer data;

  public ItemBuffer(ByteBuffer buffer)
  {
    this.data = buffer;
  }

  public int readInt()
  {
    return this.data.getInt();
  }

  public void writeInt(int value)
  {
    this.data.putInt(value);
  }

  public void write(byte[] bytes)
  {
    this.data.put(bytes);
  }

  /**
   * Skips to the next multiple of 4.
   */
  public void skipAlignmentPadding()
  {
    // Addition binds tighter than &, so this is (position + 3) rounded down to a multiple of 4: 13
    // gives 16, while 12 stays 12.
    this.data.position(this.data.position() + 3 & 0xFFFFFFFC);
  }

  /**
   * Writes zero bytes up to the next multiple of 4.
   */
  public void writeAlignmentPadding()
  {
    while ((this.data.position() & 0x3) != 0)
      this.data.put((byte)0);
  }

  public Annotation readAnnotation()
  {
    // The visibility byte is kept apart. Only the encoded_annotation after it is copied, and its
    // length is found by skipping its structure.
    byte visibility = this.data.get();
    int start = this.data.position();
    skipEncodedAnnotation();
    return new Annotation(visibility, bytesFrom(start));
  }

  public AnnotationSet readAnnotationSet()
  {
    return new AnnotationSet(readIntArray());
  }

  public AnnotationSetRefList readAnnotationSetRefList()
  {
    return new AnnotationSetRefList(readIntArray());
  }

  public ClassData readClassData()
  {
    int staticFieldsSize = readUleb128();
    int instanceFieldsSize = readUleb128();
    int directMethodsSize = readUleb128();
    int virtualMethodsSize = readUleb128();
    // Java evaluates arguments left to right, so the lists are read in stream order: static
    // fields, instance fields, direct methods, virtual methods. Fields carry {index, flags} and
    // methods carry {index, flags, code offset}.
    return new ClassData(readEncodedMembers(staticFieldsSize, false), readEncodedMembers(instanceFieldsSize, false), readEncodedMembers(directMethodsSize, true), readEncodedMembers(virtualMethodsSize, true));
  }

  public ClassDef readClassDef()
  {
    // The eight ints are consumed in argument order, matching the eight putInt calls of
    // write(ClassDef).
    return new ClassDef(this.data.getInt(), this.data.getInt(), this.data.getInt(), this.data.getInt(), this.data.getInt(), this.data.getInt(), this.data.getInt(), this.data.getInt());
  }

  public DebugInfo readDebugInfo()
  {
    int startLine = readUleb128();
    int[] parameterNames = new int[readUleb128()];
    for (int i = 0; i < parameterNames.length; i++)
      parameterNames[i] = readUleb128() - 1;
    // The state machine is copied raw. The loop only walks opcodes to find the terminating zero,
    // and that zero is consumed before bytesFrom, so the copy includes it and write can emit it
    // unchanged.
    int start = this.data.position();
    int opcode;
    // get() returns a signed byte, so special opcodes of 0x80 and above arrive negative and fall
    // to default.
    while ((opcode = this.data.get()) != 0)
    {
      switch (opcode)
      {
      case 1: // DBG_ADVANCE_PC
      case 2: // DBG_ADVANCE_LINE (a SLEB128 ends like a ULEB128)
      case 5: // DBG_END_LOCAL
      case 6: // DBG_RESTART_LOCAL
      case 9: // DBG_SET_FILE
        readUleb128();
        break;
      case 3: // DBG_START_LOCAL
        readUleb128();
        readUleb128();
        readUleb128();
        break;
      case 4: // DBG_START_LOCAL_EXTENDED
        readUleb128();
        readUleb128();
        readUleb128();
        readUleb128();
        break;
      default:
        // DBG_SET_PROLOGUE_END, DBG_SET_EPILOGUE_BEGIN and the special opcodes take no arguments.
        break;
      }
    }
    return new DebugInfo(startLine, parameterNames, bytesFrom(start));
  }

  public EncodedArray readEncodedArray()
  {
    int start = this.data.position();
    skipEncodedArray();
    return new EncodedArray(bytesFrom(start));
  }

  public FieldId readFieldId()
  {
    // Masking with 0xFFFF reads the two ushort indexes as unsigned, so 0xFFFF gives 65535 rather
    // than -1. The name index is a full int.
    return new FieldId(this.data.getShort() & 0xFFFF, this.data.getShort() & 0xFFFF, this.data.getInt());
  }

  public MapList readMapList()
  {
    SectionHeader[] sections = new SectionHeader[this.data.getInt()];
    for (int i = 0; i < sections.length; i++)
    {
      sections[i] = new SectionHeader(this.data.getShort() & 0xFFFF);
      // Skips the 2 bytes after each type code, which write(MapList) fills with zero. Each entry
      // is 12 bytes in all.
      this.data.getShort();
      sections[i].size = this.data.getInt();
      sections[i].offset = this.data.getInt();
    }
    return new MapList(sections);
  }

  public MethodId readMethodId()
  {
    return new MethodId(this.data.getShort() & 0xFFFF, this.data.getShort() & 0xFFFF, this.data.getInt());
  }

  public ProtoId readProtoId()
  {
    return new ProtoId(this.data.getInt(), this.data.getInt(), this.data.getInt());
  }

  /**
   * The ULEB128 UTF-16 length, then MUTF-8: 1 byte for U+0001..U+007F, 2 bytes for U+0000 and
   * U+0080..U+07FF, 3 bytes for the rest (surrogates one by one), then a zero byte.
   */
  public StringData readStringData()
  {
    // The length counts UTF-16 units, not bytes. The loop decodes exactly that many chars, and
    // each iteration consumes 1 to 3 bytes depending on the lead byte.
    char[] chars = new char[readUleb128()];
    for (int i = 0; i < chars.length; i++)
    {
      int firstByte = this.data.get() & 0xFF;
      // Example: 0xC3 0xA9 is the two-byte form, giving (0x03 << 6) | 0x29 = 0xE9. A lead byte
      // that is neither below 0x80 nor of the form 110xxxxx is decoded as the three-byte form.
      if (firstByte < 0x80)
        chars[i] = (char)firstByte;
      else if ((firstByte & 0xE0) == 0xC0)
        chars[i] = (char)((firstByte & 0x1F) << 6 | this.data.get() & 0x3F);
      else
        chars[i] = (char)((firstByte & 0xF) << 12 | (this.data.get() & 0x3F) << 6 | this.data.get() & 0x3F);
    }
    // Consumes the trailing zero byte so the position ends just past the item.
    this.data.get();
    return new StringData(new String(chars));
  }

  public TypeId readTypeId()
  {
    return new TypeId(this.data.getInt());
  }

  public TypeList readTypeList()
  {
    short[] typeIndexes = new short[this.data.getInt()];
    for (int i = 0; i < typeIndexes.length; i++)
      typeIndexes[i] = this.data.getShort();
    return new TypeList(typeIndexes);
  }

  public int write(AnnotationSetRefList annotationSetRefList)
  {
    return writeIntArray(annotationSetRefList.annotationSetOffsets);
  }

  public int write(AnnotationSet annotationSet)
  {
    return writeIntArray(annotationSet.annotationOffsets);
  }

  public int write(Annotation annotation)
  {
    int start = this.data.position();
    // The stored annotation bytes lack the visibility byte, so it is written first to restore the
    // item's layout.
    this.data.put(annotation.visibility);
    this.data.put(annotation.encodedAnnotation);
    return start;
  }

  public int write(ClassData classData)
  {
    int start = this.data.position();
    writeUleb128(classData.staticFields.length);
    writeUleb128(classData.instanceFields.length);
    writeUleb128(classData.directMethods.length);
    writeUleb128(classData.virtualMethods.length);
    writeEncodedMembers(classData.staticFields);
    writeEncodedMembers(classData.instanceFields);
    writeEncodedMembers(classData.directMethods);
    writeEncodedMembers(classData.virtualMethods);
    return start;
  }

  public int write(ClassDef classDef)
  {
    int start = this.data.position();
    this.data.putInt(classDef.classIndex);
    this.data.putInt(classDef.accessFlags);
    this.data.putInt(classDef.superclassIndex);
    this.data.putInt(classDef.interfacesOffset);
    this.data.putInt(classDef.sourceFileIndex);
    this.data.putInt(classDef.annotationsOffset);
    this.data.putInt(classDef.classDataOffset);
    this.data.putInt(classDef.staticValuesOffset);
    return start;
  }

  public int write(DebugInfo debugInfo)
  {
    int start = this.data.position();
    writeUleb128(debugInfo.startLine);
    writeUleb128(debugInfo.parameterNameIndexes.length);
    // Adds 1 to each index to re-encode ULEB128p1, so -1 (no name) is written as 0.
    for (int i = 0; i < debugInfo.parameterNameIndexes.length; i++)
      writeUleb128(debugInfo.parameterNameIndexes[i] + 1);
    this.data.put(debugInfo.stateMachine);
    return start;
  }

  public int write(EncodedArray encodedArray)
  {
    int start = this.data.position();
    this.data.put(encodedArray.bytes);
    return start;
  }

  public int write(FieldId fieldId)
  {
    int start = this.data.position();
    this.data.putShort((short)fieldId.declaringClassIndex);
    this.data.putShort((short)fieldId.typeIndex);
    this.data.putInt(fieldId.nameIndex);
    return start;
  }

  public int write(MapList mapList)
  {
    int start = this.data.position();
    this.data.putInt(mapList.sections.length);
    for (int i = 0; i < mapList.sections.length; i++)
    {
      this.data.putShort((short)mapList.sections[i].type);
      this.data.putShort((short)0);
      this.data.putInt(mapList.sections[i].size);
      this.data.putInt(mapList.sections[i].offset);
    }
    return start;
  }

  public int write(MethodId methodId)
  {
    int start = this.data.position();
    this.data.putShort((short)methodId.declaringClassIndex);
    this.data.putShort((short)methodId.protoIndex);
    this.data.putInt(methodId.nameIndex);
    return start;
  }

  public int write(ProtoId protoId)
  {
    int start = this.data.position();
    this.data.putInt(protoId.shortyIndex);
    this.data.putInt(protoId.returnTypeIndex);
    this.data.putInt(protoId.parametersOffset);
    return start;
  }

  public int write(StringData stringData)
  {
    int start = this.data.position();
    String string = stringData.value;
    writeUleb128(string.length());
    for (int i = 0; i < string.length(); i++)
    {
      int ch = string.charAt(i);
      // U+0000 is excluded from the 1-byte form and goes to the 2-byte branch as 0xC0 0x80. This
      // keeps a zero byte out of the data, so the trailing 0 below is the only one.
      if ((ch != 0) && (ch < 0x80))
      {
        this.data.put((byte)ch);
      }
      else if (ch < 0x800)
      {
        this.data.put((byte)(0xC0 | ch >> 6));
        this.data.put((byte)(0x80 | ch & 0x3F));
      }
      else
      {
        // Chars from U+0800 up, including each surrogate half of a pair, take 3 bytes. For
        // example, U+20AC gives 0xE2 0x82 0xAC.
        this.data.put((byte)(0xE0 | ch >> 12));
        this.data.put((byte)(0x80 | ch >> 6 & 0x3F));
        this.data.put((byte)(0x80 | ch & 0x3F));
      }
    }
    this.data.put((byte)0);
    return start;
  }

  public int write(TypeId typeId)
  {
    int start = this.data.position();
    this.data.putInt(typeId.descriptorIndex);
    return start;
  }

  public int write(TypeList typeList)
  {
    int start = this.data.position();
    // The item is 4 + 2 × count bytes, so three indexes take 10 bytes.
    this.data.putInt(typeList.typeIndexes.length);
    for (int i = 0; i < typeList.typeIndexes.length; i++)
      this.data.putShort(typeList.typeIndexes[i]);
    return start;
  }

  private int writeIntArray(int[] values)
  {
    int start = this.data.position();
    this.data.putInt(values.length);
    for (int i = 0; i < values.length; i++)
      this.data.putInt(values[i]);
    return start;
  }

  private int[] readIntArray()
  {
    int[] values = new int[this.data.getInt()];
    for (int i = 0; i < values.length; i++)
      values[i] = this.data.getInt();
    return values;
  }

  /**
   * Reads count encoded fields (index diff, flags) or methods (index diff, flags, code offset).
   */
  private int[][] readEncodedMembers(int count, boolean withCodeOffset)
  {
    int[][] members = new int[count][];
    int index = 0;
    for (int i = 0; i < count; i++)
    {
      // Stored indexes are differences from the previous member in the same list, starting from 0
      // for each list: diffs 5 and 2 give indexes 5 and 7.
      index += readUleb128();
      // The readUleb128 calls inside the array initializer run left to right, so flags is read
      // before the code offset.
      members[i] = (withCodeOffset ? new int[] { index, readUleb128(), readUleb128() } : new int[] { index, readUleb128() });
    }
    return members;
  }

  private void writeEncodedMembers(int[][] members)
  {
    int previousIndex = 0;
    for (int i = 0; i < members.length; i++)
    {
      // Writes the difference from the previous index, undoing readEncodedMembers: indexes 5 and 7
      // are written as 5 and 2.
      writeUleb128(members[i][0] - previousIndex);
      previousIndex = members[i][0];
      for (int j = 1; j < members[i].length; j++)
        writeUleb128(members[i][j]);
    }
  }

  private int readUleb128()
  {
    int result = 0;
    int shift = 0;
    int currentByte;
    do
    {
      currentByte = this.data.get() & 0xFF;
      // Each byte contributes its low 7 bits at the next 7-bit position, and its high bit says
      // another byte follows. For example, 0xAC 0x02 gives 0x2C + (2 << 7) = 300.
      result |= (currentByte & 0x7F) << shift;
      shift += 7;
    }
    while ((currentByte & 0x80) != 0);
    return result;
  }

  private void writeUleb128(int value)
  {
    // Loops while any bit above the low 7 remains. The unsigned shift makes a negative value such
    // as -1 take five bytes.
    while ((value & 0xFFFFFF80) != 0)
    {
      this.data.put((byte)(value & 0x7F | 0x80));
      value >>>= 7;
    }
    this.data.put((byte)value);
  }

  private byte[] bytesFrom(int start)
  {
    byte[] bytes = new byte[this.data.position() - start];
    // A duplicate has its own position, so copying out the bytes leaves this buffer's position at
    // the end of the item.
    ByteBuffer copy = this.data.duplicate();
    copy.position(start);
    copy.get(bytes);
    return bytes;
  }

  /**
   * Skips one encoded_value: a byte of (value_arg << 5 | value_type), then value_arg + 1 bytes for
   * the numeric and index types, an encoded_array (0x1c), an encoded_annotation (0x1d), or nothing
   * for null (0x1e) and boolean (0x1f).
   */
  private void skipEncodedValue()
  {
    int typeAndArg = this.data.get() & 0xFF;
    switch (typeAndArg & 0x1F)
    {
    case 0x1C:
      skipEncodedArray();
      break;
    case 0x1D:
      skipEncodedAnnotation();
      break;
    case 0x1E:
    case 0x1F:
      break;
    default:
      // For the numeric and index types, value_arg is the byte count minus 1. A type byte of 0x64
      // (arg 3, type 0x04) skips 4 bytes.
      this.data.position(this.data.position() + (typeAndArg >> 5) + 1);
    }
  }

  /**
   * Skips an encoded_array: its size, then the values.
   */
  private void skipEncodedArray()
  {
    int size = readUleb128();
    for (int i = 0; i < size; i++)
      skipEncodedValue();
  }

  /**
   * Skips an encoded_annotation: the type index, the size, then (name index, value) pairs.
   */
  private void skipEncodedAnnotation()
  {
    readUleb128();
    int size = readUleb128();
    for (int i = 0; i < size; i++)
    {
      // Each element's name index comes before its value. The value may itself nest arrays or
      // annotations, which are handled by recursion.
      readUleb128();
      skipEncodedValue();
    }
  }
}
