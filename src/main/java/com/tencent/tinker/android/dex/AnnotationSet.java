package com.tencent.tinker.android.dex;

/**
 * An annotation_set_item: the offsets of its annotation items.
 */
public final class AnnotationSet
{
  public final int[] annotationOffsets;

  public AnnotationSet(int[] offsets)
  {
    this.annotationOffsets = offsets;
  }
}
