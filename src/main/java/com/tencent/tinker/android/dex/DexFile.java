package com.tencent.tinker.android.dex;

import com.tencent.tinker.android.dex.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.Adler32;

public final class DexFile
{
  /**
   * Shared empty array, so callers never need to allocate a zero-length one.
   */
  static final short[] a = new short[0];
  final TableOfContents b = new TableOfContents();
  final StringList c = new StringList(this);
  private final TypeIdList d_3 = new TypeIdList(this);
  private final TypeNameList e = new TypeNameList(this);
  private final ProtoIdList f = new ProtoIdList(this);
  private final FieldIdList g = new FieldIdList(this);
  private final MethodIdList h = new MethodIdList(this);
  private final ClassDefList i = new ClassDefList(this);
  private int k = 0;
  private byte[] l = null;
  private ByteBuffer j;

  public DexFile(int paramInt)
  {
    this.j = ByteBuffer.wrap(new byte[paramInt]);
    // Dex data is little-endian. Every read and write through j depends on this order.
    this.j.order(ByteOrder.LITTLE_ENDIAN);
    this.b.fileSize = paramInt;
  }

  public DexFile(InputStream paramInputStream)
    throws IOException
  {
    // Field initializers have already run at this point, so b and the helpers exist before parsing
    // reaches b.a(this).
    a(paramInputStream);
  }

  static void b(int paramInt1, int paramInt2)
  {
    if ((paramInt1 < 0) || (paramInt1 >= paramInt2))
      throw new IndexOutOfBoundsException("index:" + paramInt1 + ", length=" + paramInt2);
  }

  private void a(InputStream paramInputStream)
    throws IOException
  {
    a(paramInputStream, 0);
  }

  private void a(InputStream paramInputStream, int paramInt)
    throws IOException
  {
    this.j = ByteBuffer.wrap(StreamUtil.readAll(paramInputStream, paramInt));
    // The byte order is set before b.a(this) gets this object, so reads made through it see
    // little-endian values.
    this.j.order(ByteOrder.LITTLE_ENDIAN);
    this.b.readFrom(this);
  }

  /**
   * Caches the SHA-1. Pass true to recompute it after the bytes have changed.
   */
  public byte[] a(boolean paramBoolean)
  {
    if ((this.l == null) || (paramBoolean))
    {
      try
      {
        MessageDigest localMessageDigest = MessageDigest.getInstance("SHA-1");
        byte[] arrayOfByte1 = new byte[8192];
        // A duplicate keeps j's position and limit untouched. The digest covers from offset 32 to
        // the end, which skips the magic, the checksum and the 20-byte signature field itself.
        ByteBuffer localByteBuffer = this.j.duplicate();
        localByteBuffer.limit(localByteBuffer.capacity());
        localByteBuffer.position(32);
        while (localByteBuffer.hasRemaining())
        {
          int i = Math.min(arrayOfByte1.length, localByteBuffer.remaining());
          localByteBuffer.get(arrayOfByte1, 0, i);
          localMessageDigest.update(arrayOfByte1, 0, i);
        }
        byte[] arrayOfByte2 = localMessageDigest.digest();
        this.l = arrayOfByte2;
        return arrayOfByte2;
      }
      catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
      {
        // Every Java platform must provide SHA-1, so this cannot be reached.
        throw new AssertionError();
      }
    }
    return this.l;
  }

  public int b()
  {
    Adler32 localAdler32 = new Adler32();
    byte[] arrayOfByte = new byte[8192];
    ByteBuffer localByteBuffer = this.j.duplicate();
    localByteBuffer.limit(localByteBuffer.capacity());
    // The Adler32 covers from offset 12 to the end, which skips the magic and the 4-byte checksum
    // field.
    localByteBuffer.position(12);
    while (localByteBuffer.hasRemaining())
    {
      int i = Math.min(arrayOfByte.length, localByteBuffer.remaining());
      localByteBuffer.get(arrayOfByte, 0, i);
      localAdler32.update(arrayOfByte, 0, i);
    }
    return (int)localAdler32.getValue();
  }

  public TableOfContents a()
  {
    return this.b;
  }

  public Section a(SectionHeader paramSectionHeader)
  {
    int i = paramSectionHeader.offset;
    if ((i < 0) || (i >= this.j.capacity()))
      throw new IllegalArgumentException("position=" + i + " length=" + this.j.capacity());
    ByteBuffer localByteBuffer = this.j.duplicate();
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.position(i);
    localByteBuffer.limit(i + paramSectionHeader.byteCount);
    return new Section(this, "section", localByteBuffer);
  }

  public Section a(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= this.j.capacity()))
      throw new IllegalArgumentException("position=" + paramInt + " length=" + this.j.capacity());
    ByteBuffer localByteBuffer = this.j.duplicate();
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.position(paramInt);
    localByteBuffer.limit(this.j.capacity());
    return new Section(this, "temp-section", localByteBuffer);
  }

  /**
   * Entries are 4 bytes each. For example, index 3 is read at b.typeIds.offset + 12.
   */
  public int b(int paramInt)
  {
    b(paramInt, this.b.typeIds.size);
    int i = this.b.typeIds.offset + 4 * paramInt;
    return this.j.getInt(i);
  }

  /**
   * The order matters. The checksum covers the signature bytes, so the signature is written first;
   * swapping the two lines leaves the checksum stale.
   */
  public void c()
  {
    a(12).write(a(true));
    a(8).writeInt(b());
  }

  public void a(OutputStream paramOutputStream)
    throws IOException
  {
    // Writes the whole backing array, whatever the buffer's position or limit.
    paramOutputStream.write(this.j.array());
    paramOutputStream.flush();
  }
}
