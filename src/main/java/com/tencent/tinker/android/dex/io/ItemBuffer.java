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
  private final ByteBuffer a;

  public ItemBuffer(ByteBuffer paramByteBuffer)
  {
    this.a = paramByteBuffer;
  }

  public int r()
  {
    return this.a.getInt();
  }

  public void h(int paramInt)
  {
    this.a.putInt(paramInt);
  }

  public void a(byte[] paramArrayOfByte)
  {
    this.a.put(paramArrayOfByte);
  }

  /**
   * Skips to the next multiple of 4.
   */
  public void v()
  {
    this.a.position(this.a.position() + 3 & 0xFFFFFFFC);
  }

  /**
   * Writes zero bytes up to the next multiple of 4.
   */
  public void w()
  {
    while ((this.a.position() & 0x3) != 0)
      this.a.put((byte)0);
  }

  public Annotation j()
  {
    byte b1 = this.a.get();
    int i1 = this.a.position();
    y();
    return new Annotation(b1, q(i1));
  }

  public AnnotationSet i()
  {
    return new AnnotationSet(s());
  }

  public AnnotationSetRefList k()
  {
    return new AnnotationSetRefList(s());
  }

  public ClassData l()
  {
    int i1 = o();
    int i2 = o();
    int i3 = o();
    int i4 = o();
    return new ClassData(a(i1, false), a(i2, false), a(i3, true), a(i4, true));
  }

  public ClassDef f()
  {
    return new ClassDef(this.a.getInt(), this.a.getInt(), this.a.getInt(), this.a.getInt(), this.a.getInt(), this.a.getInt(), this.a.getInt(), this.a.getInt());
  }

  public DebugInfo m()
  {
    int i1 = o();
    int[] arrayOfInt = new int[o()];
    for (int i2 = 0; i2 < arrayOfInt.length; i2++)
      arrayOfInt[i2] = o() - 1;
    int i3 = this.a.position();
    int i4;
    while ((i4 = this.a.get()) != 0)
    {
      switch (i4)
      {
      case 1: // DBG_ADVANCE_PC
      case 2: // DBG_ADVANCE_LINE (a SLEB128 ends like a ULEB128)
      case 5: // DBG_END_LOCAL
      case 6: // DBG_RESTART_LOCAL
      case 9: // DBG_SET_FILE
        o();
        break;
      case 3: // DBG_START_LOCAL
        o();
        o();
        o();
        break;
      case 4: // DBG_START_LOCAL_EXTENDED
        o();
        o();
        o();
        o();
        break;
      default:
        // DBG_SET_PROLOGUE_END, DBG_SET_EPILOGUE_BEGIN and the special opcodes take no arguments.
        break;
      }
    }
    return new DebugInfo(i1, arrayOfInt, q(i3));
  }

  public EncodedArray n()
  {
    int i1 = this.a.position();
    u();
    return new EncodedArray(q(i1));
  }

  public FieldId d()
  {
    return new FieldId(this.a.getShort() & 0xFFFF, this.a.getShort() & 0xFFFF, this.a.getInt());
  }

  public MapList g()
  {
    SectionHeader[] arrayOfaj = new SectionHeader[this.a.getInt()];
    for (int i1 = 0; i1 < arrayOfaj.length; i1++)
    {
      arrayOfaj[i1] = new SectionHeader(this.a.getShort() & 0xFFFF);
      this.a.getShort();
      arrayOfaj[i1].size = this.a.getInt();
      arrayOfaj[i1].offset = this.a.getInt();
    }
    return new MapList(arrayOfaj);
  }

  public MethodId e()
  {
    return new MethodId(this.a.getShort() & 0xFFFF, this.a.getShort() & 0xFFFF, this.a.getInt());
  }

  public ProtoId c()
  {
    return new ProtoId(this.a.getInt(), this.a.getInt(), this.a.getInt());
  }

  /**
   * The ULEB128 UTF-16 length, then MUTF-8: 1 byte for U+0001..U+007F, 2 bytes for U+0000 and
   * U+0080..U+07FF, 3 bytes for the rest (surrogates one by one), then a zero byte.
   */
  public StringData r_()
  {
    char[] arrayOfChar = new char[o()];
    for (int i1 = 0; i1 < arrayOfChar.length; i1++)
    {
      int i2 = this.a.get() & 0xFF;
      if (i2 < 0x80)
        arrayOfChar[i1] = (char)i2;
      else if ((i2 & 0xE0) == 0xC0)
        arrayOfChar[i1] = (char)((i2 & 0x1F) << 6 | this.a.get() & 0x3F);
      else
        arrayOfChar[i1] = (char)((i2 & 0xF) << 12 | (this.a.get() & 0x3F) << 6 | this.a.get() & 0x3F);
    }
    this.a.get();
    return new StringData(new String(arrayOfChar));
  }

  public TypeId b()
  {
    return new TypeId(this.a.getInt());
  }

  public TypeList h()
  {
    short[] arrayOfShort = new short[this.a.getInt()];
    for (int i1 = 0; i1 < arrayOfShort.length; i1++)
      arrayOfShort[i1] = this.a.getShort();
    return new TypeList(arrayOfShort);
  }

  public int a(AnnotationSetRefList paramb_2)
  {
    return a(paramb_2.annotationSetOffsets);
  }

  public int a(AnnotationSet parame)
  {
    return a(parame.annotationOffsets);
  }

  public int a(Annotation parama_2)
  {
    int i1 = this.a.position();
    this.a.put(parama_2.visibility);
    this.a.put(parama_2.encodedAnnotation);
    return i1;
  }

  public int a(ClassData paramc)
  {
    int i1 = this.a.position();
    p(paramc.staticFields.length);
    p(paramc.instanceFields.length);
    p(paramc.directMethods.length);
    p(paramc.virtualMethods.length);
    a(paramc.staticFields);
    a(paramc.instanceFields);
    a(paramc.directMethods);
    a(paramc.virtualMethods);
    return i1;
  }

  public int a(ClassDef paramh)
  {
    int i1 = this.a.position();
    this.a.putInt(paramh.classIndex);
    this.a.putInt(paramh.accessFlags);
    this.a.putInt(paramh.superclassIndex);
    this.a.putInt(paramh.interfacesOffset);
    this.a.putInt(paramh.sourceFileIndex);
    this.a.putInt(paramh.annotationsOffset);
    this.a.putInt(paramh.classDataOffset);
    this.a.putInt(paramh.staticValuesOffset);
    return i1;
  }

  public int a(DebugInfo paramd)
  {
    int i1 = this.a.position();
    p(paramd.startLine);
    p(paramd.parameterNameIndexes.length);
    for (int i2 = 0; i2 < paramd.parameterNameIndexes.length; i2++)
      p(paramd.parameterNameIndexes[i2] + 1);
    this.a.put(paramd.stateMachine);
    return i1;
  }

  public int a(EncodedArray paramx)
  {
    int i1 = this.a.position();
    this.a.put(paramx.bytes);
    return i1;
  }

  public int a(FieldId paramad)
  {
    int i1 = this.a.position();
    this.a.putShort((short)paramad.declaringClassIndex);
    this.a.putShort((short)paramad.typeIndex);
    this.a.putInt(paramad.nameIndex);
    return i1;
  }

  public int a(MapList parami)
  {
    int i1 = this.a.position();
    this.a.putInt(parami.sections.length);
    for (int i2 = 0; i2 < parami.sections.length; i2++)
    {
      this.a.putShort((short)parami.sections[i2].type);
      this.a.putShort((short)0);
      this.a.putInt(parami.sections[i2].size);
      this.a.putInt(parami.sections[i2].offset);
    }
    return i1;
  }

  public int a(MethodId paramaf)
  {
    int i1 = this.a.position();
    this.a.putShort((short)paramaf.declaringClassIndex);
    this.a.putShort((short)paramaf.protoIndex);
    this.a.putInt(paramaf.nameIndex);
    return i1;
  }

  public int a(ProtoId paramab)
  {
    int i1 = this.a.position();
    this.a.putInt(paramab.shortyIndex);
    this.a.putInt(paramab.returnTypeIndex);
    this.a.putInt(paramab.parametersOffset);
    return i1;
  }

  public int a(StringData paramah)
  {
    int i1 = this.a.position();
    String str = paramah.value;
    p(str.length());
    for (int i2 = 0; i2 < str.length(); i2++)
    {
      int i3 = str.charAt(i2);
      if ((i3 != 0) && (i3 < 0x80))
      {
        this.a.put((byte)i3);
      }
      else if (i3 < 0x800)
      {
        this.a.put((byte)(0xC0 | i3 >> 6));
        this.a.put((byte)(0x80 | i3 & 0x3F));
      }
      else
      {
        this.a.put((byte)(0xE0 | i3 >> 12));
        this.a.put((byte)(0x80 | i3 >> 6 & 0x3F));
        this.a.put((byte)(0x80 | i3 & 0x3F));
      }
    }
    this.a.put((byte)0);
    return i1;
  }

  public int a(TypeId paramal)
  {
    int i1 = this.a.position();
    this.a.putInt(paramal.descriptorIndex);
    return i1;
  }

  public int a(TypeList paraml)
  {
    int i1 = this.a.position();
    this.a.putInt(paraml.typeIndexes.length);
    for (int i2 = 0; i2 < paraml.typeIndexes.length; i2++)
      this.a.putShort(paraml.typeIndexes[i2]);
    return i1;
  }

  private int a(int[] paramArrayOfInt)
  {
    int i1 = this.a.position();
    this.a.putInt(paramArrayOfInt.length);
    for (int i2 = 0; i2 < paramArrayOfInt.length; i2++)
      this.a.putInt(paramArrayOfInt[i2]);
    return i1;
  }

  private int[] s()
  {
    int[] arrayOfInt = new int[this.a.getInt()];
    for (int i1 = 0; i1 < arrayOfInt.length; i1++)
      arrayOfInt[i1] = this.a.getInt();
    return arrayOfInt;
  }

  /**
   * Reads paramInt encoded fields (index diff, flags) or methods (index diff, flags, code offset).
   */
  private int[][] a(int paramInt, boolean paramBoolean)
  {
    int[][] arrayOfInt = new int[paramInt][];
    int i1 = 0;
    for (int i2 = 0; i2 < paramInt; i2++)
    {
      i1 += o();
      arrayOfInt[i2] = (paramBoolean ? new int[] { i1, o(), o() } : new int[] { i1, o() });
    }
    return arrayOfInt;
  }

  private void a(int[][] paramArrayOfInt)
  {
    int i1 = 0;
    for (int i2 = 0; i2 < paramArrayOfInt.length; i2++)
    {
      p(paramArrayOfInt[i2][0] - i1);
      i1 = paramArrayOfInt[i2][0];
      for (int i3 = 1; i3 < paramArrayOfInt[i2].length; i3++)
        p(paramArrayOfInt[i2][i3]);
    }
  }

  private int o()
  {
    int i1 = 0;
    int i2 = 0;
    int i3;
    do
    {
      i3 = this.a.get() & 0xFF;
      i1 |= (i3 & 0x7F) << i2;
      i2 += 7;
    }
    while ((i3 & 0x80) != 0);
    return i1;
  }

  private void p(int paramInt)
  {
    while ((paramInt & 0xFFFFFF80) != 0)
    {
      this.a.put((byte)(paramInt & 0x7F | 0x80));
      paramInt >>>= 7;
    }
    this.a.put((byte)paramInt);
  }

  private byte[] q(int paramInt)
  {
    byte[] arrayOfByte = new byte[this.a.position() - paramInt];
    ByteBuffer localByteBuffer = this.a.duplicate();
    localByteBuffer.position(paramInt);
    localByteBuffer.get(arrayOfByte);
    return arrayOfByte;
  }

  /**
   * Skips one encoded_value: a byte of (value_arg << 5 | value_type), then value_arg + 1 bytes for
   * the numeric and index types, an encoded_array (0x1c), an encoded_annotation (0x1d), or nothing
   * for null (0x1e) and boolean (0x1f).
   */
  private void t()
  {
    int i1 = this.a.get() & 0xFF;
    switch (i1 & 0x1F)
    {
    case 0x1C:
      u();
      break;
    case 0x1D:
      y();
      break;
    case 0x1E:
    case 0x1F:
      break;
    default:
      this.a.position(this.a.position() + (i1 >> 5) + 1);
    }
  }

  /**
   * Skips an encoded_array: its size, then the values.
   */
  private void u()
  {
    int i1 = o();
    for (int i2 = 0; i2 < i1; i2++)
      t();
  }

  /**
   * Skips an encoded_annotation: the type index, the size, then (name index, value) pairs.
   */
  private void y()
  {
    o();
    int i1 = o();
    for (int i2 = 0; i2 < i1; i2++)
    {
      o();
      t();
    }
  }
}
