package com.tencent.tinker.android.dex;

/**
 * A class_data_item: static fields and instance fields as {field index, access flags}, direct and
 * virtual methods as {method index, access flags, code offset}. Indexes are absolute here; the file
 * holds each as the difference from the one before it.
 */
public final class c
{
  public final int[][] a;
  public final int[][] b;
  public final int[][] c;
  public final int[][] d;

  public c(int[][] paramArrayOfInt1, int[][] paramArrayOfInt2, int[][] paramArrayOfInt3, int[][] paramArrayOfInt4)
  {
    this.a = paramArrayOfInt1;
    this.b = paramArrayOfInt2;
    this.c = paramArrayOfInt3;
    this.d = paramArrayOfInt4;
  }
}
