package com.tencent.tinker.android.dex;

/**
 * The table of contents: one header for each section that the reader and writer use, filled from
 * the header and the map_list of a dex file.
 */
public final class ai
{
  final aj b = new aj(0x0001);
  final aj c = new aj(0x0002);
  final aj d = new aj(0x0005);
  final aj e = new aj(0x0003);
  final aj f = new aj(0x0004);
  final aj g = new aj(0x0006);
  final aj j = new aj(0x2000);
  final aj k = new aj(0x1002);
  final aj l = new aj(0x1003);
  final aj m = new aj(0x1000);
  final aj n = new aj(0x2002);
  final aj o = new aj(0x1001);
  final aj p = new aj(0x2004);
  final aj q = new aj(0x2005);
  final aj r = new aj(0x2003);
  final aj[] a = { this.b, this.c, this.d, this.e, this.f, this.g, this.j, this.k, this.l, this.m, this.n, this.o, this.p, this.q, this.r };
  int v;

  void a(m paramDexFile)
  {
    // file_size is at 32 and map_off at 52 in the header.
    this.v = paramDexFile.a(32).r();
    aj[] arrayOfaj = paramDexFile.a(paramDexFile.a(52).r()).g().a;
    for (aj localaj1 : arrayOfaj)
    {
      for (aj localaj2 : this.a)
      {
        if (localaj2.a == localaj1.a)
        {
          localaj2.c = localaj1.c;
          localaj2.d = localaj1.d;
        }
      }
    }
    // A section runs up to the next section of the map, or to the end of the file.
    for (aj localaj3 : this.a)
    {
      if (localaj3.c == 0)
        continue;
      int i1 = this.v;
      for (aj localaj4 : arrayOfaj)
      {
        if ((localaj4.d > localaj3.d) && (localaj4.d < i1))
          i1 = localaj4.d;
      }
      localaj3.e = i1 - localaj3.d;
    }
  }
}
