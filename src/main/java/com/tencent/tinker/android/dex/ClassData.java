package com.tencent.tinker.android.dex;

/**
 * A class_data_item: static fields and instance fields as {field index, access flags}, direct and
 * virtual methods as {method index, access flags, code offset}. Indexes are absolute here; the file
 * holds each as the difference from the one before it.
 */
public final class ClassData
{
  public final int[][] staticFields;
  public final int[][] instanceFields;
  public final int[][] directMethods;
  public final int[][] virtualMethods;

  public ClassData(int[][] statics, int[][] instances, int[][] directs, int[][] virtuals)
  {
    this.staticFields = statics;
    this.instanceFields = instances;
    this.directMethods = directs;
    this.virtualMethods = virtuals;
  }
}
