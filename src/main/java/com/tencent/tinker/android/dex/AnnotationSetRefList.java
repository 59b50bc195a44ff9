package com.tencent.tinker.android.dex;

/**
 * An annotation_set_ref_list: the offsets of its annotation sets (0 for none).
 */
public final class AnnotationSetRefList
{
  public final int[] annotationSetOffsets;

  public AnnotationSetRefList(int[] setOffsets)
  {
    this.annotationSetOffsets = setOffsets;
  }
}
