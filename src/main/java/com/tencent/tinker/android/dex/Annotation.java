package com.tencent.tinker.android.dex;

/**
 * An annotation_item: the visibility and the bytes of its encoded_annotation.
 */
public final class Annotation
{
  public final byte visibility;
  public final byte[] encodedAnnotation;

  public Annotation(byte visibilityCode, byte[] encodedBytes)
  {
    this.visibility = visibilityCode;
    this.encodedAnnotation = encodedBytes;
  }
}
