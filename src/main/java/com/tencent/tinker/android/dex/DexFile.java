/*
 * Keeps a whole dex image in one little-endian ByteBuffer, either zero-filled at a given size or
 * read from a stream and parsed into tableOfContents. Readers and writers get Section objects
 * wrapping duplicates of that buffer, so they share its bytes but each has its own position and
 * limit. After the bytes change, writeSignatureAndChecksum must refresh the SHA-1 signature before
 * the Adler-32 checksum, because the checksum range includes the signature field. writeTo then
 * emits the whole backing array.
 */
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
  static final short[] EMPTY_SHORT_ARRAY = new short[0];
  final TableOfContents tableOfContents = new TableOfContents();
  final StringList strings = new StringList(this);
  private final TypeIdList typeIds = new TypeIdList(this);
  private final TypeNameList typeNames = new TypeNameList(this);
  private final ProtoIdList protoIds = new ProtoIdList(this);
  private final FieldIdList fieldIds = new FieldIdList(this);
  private final MethodIdList methodIds = new MethodIdList(this);
  private final ClassDefList classDefs = new ClassDefList(this);
  private int k = 0;
  /**
   * Caches the last SHA-1 result. It is null until computeSignature first runs.
   */
  private byte[] signature = null;
  private ByteBuffer data;

  /**
   * The buffer starts as all zeros. Only fileSize in the table of contents is set; the other
   * entries keep their defaults.
   */
  public DexFile(int size)
  {
    this.data = ByteBuffer.wrap(new byte[size]);
    // Dex data is little-endian. Every read and write through data depends on this order.
    this.data.order(ByteOrder.LITTLE_ENDIAN);
    this.tableOfContents.fileSize = size;
  }

  public DexFile(InputStream in)
    throws IOException
  {
    // Field initializers have already run at this point, so tableOfContents and the helpers exist before parsing
    // reaches tableOfContents.readFrom(this).
    loadFrom(in);
  }

  /**
   * Valid indexes are 0 to length-1, so a length of 0 rejects every index.
   */
  static void checkBounds(int index, int length)
  {
    if ((index < 0) || (index >= length))
      throw new IndexOutOfBoundsException("index:" + index + ", length=" + length);
  }

  private void loadFrom(InputStream in)
    throws IOException
  {
    loadFrom(in, 0);
  }

  private void loadFrom(InputStream in, int expectedLength)
    throws IOException
  {
    this.data = ByteBuffer.wrap(StreamUtil.readAll(in, expectedLength));
    // The byte order is set before tableOfContents.readFrom(this) gets this object, so reads made through it see
    // little-endian values.
    this.data.order(ByteOrder.LITTLE_ENDIAN);
    this.tableOfContents.readFrom(this);
  }

  /**
   * When recompute is false, the cached hash is returned even if data has changed since. The same
   * array instance is returned and also stored, so a caller that modifies it also changes the
   * cache.
   */
  public byte[] computeSignature(boolean recompute)
  {
    if ((this.signature == null) || (recompute))
    {
      try
      {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] chunk = new byte[8192];
        // A duplicate keeps data's position and limit untouched. The digest covers from offset 32 to
        // the end, which skips the magic, the checksum and the 20-byte signature field itself.
        ByteBuffer buffer = this.data.duplicate();
        buffer.limit(buffer.capacity());
        buffer.position(32);
        while (buffer.hasRemaining())
        {
          int count = Math.min(chunk.length, buffer.remaining());
          buffer.get(chunk, 0, count);
          digest.update(chunk, 0, count);
        }
        byte[] hash = digest.digest();
        this.signature = hash;
        return hash;
      }
      catch (NoSuchAlgorithmException e)
      {
        // Every Java platform must provide SHA-1, so this branch is not expected to run.
        throw new AssertionError();
      }
    }
    return this.signature;
  }

  /**
   * Covers offset 12 to the end, which includes the signature at 12 to 31, so the signature has to
   * be current before this runs. The cast keeps all 32 bits of the unsigned Adler value, so large
   * sums come back as negative ints.
   */
  public int computeChecksum()
  {
    Adler32 adler = new Adler32();
    byte[] chunk = new byte[8192];
    ByteBuffer buffer = this.data.duplicate();
    buffer.limit(buffer.capacity());
    buffer.position(12);
    while (buffer.hasRemaining())
    {
      int count = Math.min(chunk.length, buffer.remaining());
      buffer.get(chunk, 0, count);
      adler.update(chunk, 0, count);
    }
    return (int)adler.getValue();
  }

  public TableOfContents getTableOfContents()
  {
    return this.tableOfContents;
  }

  public Section open(SectionHeader header)
  {
    int position = header.offset;
    // Only the start is checked here. If offset plus byteCount passes the capacity, limit() below
    // throws IllegalArgumentException instead.
    if ((position < 0) || (position >= this.data.capacity()))
      throw new IllegalArgumentException("position=" + position + " length=" + this.data.capacity());
    ByteBuffer buffer = this.data.duplicate();
    // A duplicate does not inherit data's little-endian order, so the order is set again for the
    // Section's multi-byte reads and writes.
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.position(position);
    buffer.limit(position + header.byteCount);
    return new Section(this, "section", buffer);
  }

  /**
   * Opens a section that runs from position to the end of the image, with no byte count.
   */
  public Section open(int position)
  {
    if ((position < 0) || (position >= this.data.capacity()))
      throw new IllegalArgumentException("position=" + position + " length=" + this.data.capacity());
    ByteBuffer buffer = this.data.duplicate();
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.position(position);
    buffer.limit(this.data.capacity());
    return new Section(this, "temp-section", buffer);
  }

  /**
   * Entries are 4 bytes each. For example, index 3 is read at tableOfContents.typeIds.offset + 12.
   */
  public int descriptorIndexOfType(int typeIndex)
  {
    checkBounds(typeIndex, this.tableOfContents.typeIds.size);
    int position = this.tableOfContents.typeIds.offset + 4 * typeIndex;
    // An absolute getInt, so it ignores data's position and reads the 4 bytes little-endian.
    return this.data.getInt(position);
  }

  public void writeSignatureAndChecksum()
  {
    // Writes the 20-byte hash at 12, then the checksum at 8. Reversing these calls would checksum
    // a stale signature.
    open(12).write(computeSignature(true));
    open(8).writeInt(computeChecksum());
  }

  public void writeTo(OutputStream out)
    throws IOException
  {
    // Writes the entire backing array regardless of the buffer's position or limit. The stream is
    // flushed but left open.
    out.write(this.data.array());
    out.flush();
  }
}
