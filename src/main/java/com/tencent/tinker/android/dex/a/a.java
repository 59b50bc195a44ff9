package com.tencent.tinker.android.dex.a;

import com.tencent.tinker.android.dex.a_2;
import com.tencent.tinker.android.dex.ab;
import com.tencent.tinker.android.dex.ad;
import com.tencent.tinker.android.dex.af;
import com.tencent.tinker.android.dex.ah;
import com.tencent.tinker.android.dex.SectionHeader;
import com.tencent.tinker.android.dex.al;
import com.tencent.tinker.android.dex.b_2;
import com.tencent.tinker.android.dex.c;
import com.tencent.tinker.android.dex.d;
import com.tencent.tinker.android.dex.e;
import com.tencent.tinker.android.dex.h;
import com.tencent.tinker.android.dex.i;
import com.tencent.tinker.android.dex.l;
import com.tencent.tinker.android.dex.x;

import java.nio.ByteBuffer;

/**
 * Reads and writes dex items over a little-endian buffer whose position is the file offset. Each
 * write answers the offset that the item starts at.
 */
public class a
{
  private final ByteBuffer a;

  public a(ByteBuffer paramByteBuffer)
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

  public a_2 j()
  {
    byte b1 = this.a.get();
    int i1 = this.a.position();
    y();
    return new a_2(b1, q(i1));
  }

  public e i()
  {
    return new e(s());
  }

  public b_2 k()
  {
    return new b_2(s());
  }

  public c l()
  {
    int i1 = o();
    int i2 = o();
    int i3 = o();
    int i4 = o();
    return new c(a(i1, false), a(i2, false), a(i3, true), a(i4, true));
  }

  public h f()
  {
    return new h(this.a.getInt(), this.a.getInt(), this.a.getInt(), this.a.getInt(), this.a.getInt(), this.a.getInt(), this.a.getInt(), this.a.getInt());
  }

  public d m()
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
    return new d(i1, arrayOfInt, q(i3));
  }

  public x n()
  {
    int i1 = this.a.position();
    u();
    return new x(q(i1));
  }

  public ad d()
  {
    return new ad(this.a.getShort() & 0xFFFF, this.a.getShort() & 0xFFFF, this.a.getInt());
  }

  public i g()
  {
    SectionHeader[] arrayOfaj = new SectionHeader[this.a.getInt()];
    for (int i1 = 0; i1 < arrayOfaj.length; i1++)
    {
      arrayOfaj[i1] = new SectionHeader(this.a.getShort() & 0xFFFF);
      this.a.getShort();
      arrayOfaj[i1].size = this.a.getInt();
      arrayOfaj[i1].offset = this.a.getInt();
    }
    return new i(arrayOfaj);
  }

  public af e()
  {
    return new af(this.a.getShort() & 0xFFFF, this.a.getShort() & 0xFFFF, this.a.getInt());
  }

  public ab c()
  {
    return new ab(this.a.getInt(), this.a.getInt(), this.a.getInt());
  }

  /**
   * The ULEB128 UTF-16 length, then MUTF-8: 1 byte for U+0001..U+007F, 2 bytes for U+0000 and
   * U+0080..U+07FF, 3 bytes for the rest (surrogates one by one), then a zero byte.
   */
  public ah r_()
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
    return new ah(new String(arrayOfChar));
  }

  public al b()
  {
    return new al(this.a.getInt());
  }

  public l h()
  {
    short[] arrayOfShort = new short[this.a.getInt()];
    for (int i1 = 0; i1 < arrayOfShort.length; i1++)
      arrayOfShort[i1] = this.a.getShort();
    return new l(arrayOfShort);
  }

  public int a(b_2 paramb_2)
  {
    return a(paramb_2.a);
  }

  public int a(e parame)
  {
    return a(parame.a);
  }

  public int a(a_2 parama_2)
  {
    int i1 = this.a.position();
    this.a.put(parama_2.a);
    this.a.put(parama_2.b);
    return i1;
  }

  public int a(c paramc)
  {
    int i1 = this.a.position();
    p(paramc.a.length);
    p(paramc.b.length);
    p(paramc.c.length);
    p(paramc.d.length);
    a(paramc.a);
    a(paramc.b);
    a(paramc.c);
    a(paramc.d);
    return i1;
  }

  public int a(h paramh)
  {
    int i1 = this.a.position();
    this.a.putInt(paramh.a);
    this.a.putInt(paramh.b);
    this.a.putInt(paramh.c);
    this.a.putInt(paramh.d);
    this.a.putInt(paramh.e);
    this.a.putInt(paramh.f);
    this.a.putInt(paramh.g);
    this.a.putInt(paramh.h);
    return i1;
  }

  public int a(d paramd)
  {
    int i1 = this.a.position();
    p(paramd.a);
    p(paramd.b.length);
    for (int i2 = 0; i2 < paramd.b.length; i2++)
      p(paramd.b[i2] + 1);
    this.a.put(paramd.c);
    return i1;
  }

  public int a(x paramx)
  {
    int i1 = this.a.position();
    this.a.put(paramx.a);
    return i1;
  }

  public int a(ad paramad)
  {
    int i1 = this.a.position();
    this.a.putShort((short)paramad.a);
    this.a.putShort((short)paramad.b);
    this.a.putInt(paramad.c);
    return i1;
  }

  public int a(i parami)
  {
    int i1 = this.a.position();
    this.a.putInt(parami.a.length);
    for (int i2 = 0; i2 < parami.a.length; i2++)
    {
      this.a.putShort((short)parami.a[i2].type);
      this.a.putShort((short)0);
      this.a.putInt(parami.a[i2].size);
      this.a.putInt(parami.a[i2].offset);
    }
    return i1;
  }

  public int a(af paramaf)
  {
    int i1 = this.a.position();
    this.a.putShort((short)paramaf.a);
    this.a.putShort((short)paramaf.b);
    this.a.putInt(paramaf.c);
    return i1;
  }

  public int a(ab paramab)
  {
    int i1 = this.a.position();
    this.a.putInt(paramab.a);
    this.a.putInt(paramab.b);
    this.a.putInt(paramab.c);
    return i1;
  }

  public int a(ah paramah)
  {
    int i1 = this.a.position();
    String str = paramah.a;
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

  public int a(al paramal)
  {
    int i1 = this.a.position();
    this.a.putInt(paramal.a);
    return i1;
  }

  public int a(l paraml)
  {
    int i1 = this.a.position();
    this.a.putInt(paraml.a.length);
    for (int i2 = 0; i2 < paraml.a.length; i2++)
      this.a.putShort(paraml.a[i2]);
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
