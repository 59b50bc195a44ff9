package com.tencent.tinker.android.dex;

import com.tencent.tinker.android.dex.a.a;

import java.nio.ByteBuffer;

/**
 * A view over one region of an m's buffer. Each typed read or write first passes the header for
 * that section type to a(aj, boolean).
 */
public final class s extends a
{
  final m a;
  private final String b;

  s(m paramDexFile, String paramString, ByteBuffer paramByteBuffer)
  {
    super(paramByteBuffer);
    this.a = paramDexFile;
    this.b = paramString;
  }

  /**
   * Does nothing unless the header's b flag is set. When it is set, writes call w() and reads call
   * v() before the superclass method runs.
   */
  private void a(aj paramSectionHeader, boolean paramBoolean)
  {
    if (paramSectionHeader.b)
    {
      if (paramBoolean)
        w();
      else
        v();
    }
  }

  /**
   * Each read passes false. It must use the same header as the write for the same type; for
   * example, k() and a(b_2) both use b.k.
   */
  public a_2 j()
  {
    a(this.a.b.p, false);
    return super.j();
  }

  public e i()
  {
    a(this.a.b.l, false);
    return super.i();
  }

  public b_2 k()
  {
    a(this.a.b.k, false);
    return super.k();
  }

  public c l()
  {
    a(this.a.b.j, false);
    return super.l();
  }

  public h f()
  {
    a(this.a.b.g, false);
    return super.f();
  }

  public d m()
  {
    a(this.a.b.r, false);
    return super.m();
  }

  public x n()
  {
    a(this.a.b.q, false);
    return super.n();
  }

  public ad d()
  {
    a(this.a.b.f, false);
    return super.d();
  }

  public i g()
  {
    a(this.a.b.m, false);
    return super.g();
  }

  public af e()
  {
    a(this.a.b.d, false);
    return super.e();
  }

  public ab c()
  {
    a(this.a.b.e, false);
    return super.c();
  }

  public ah r_()
  {
    a(this.a.b.n, false);
    return super.r_();
  }

  public al b()
  {
    a(this.a.b.c, false);
    return super.b();
  }

  public l h()
  {
    a(this.a.b.o, false);
    return super.h();
  }

  /**
   * Each write passes true and uses the same header as the matching read.
   */
  public int a(b_2 paramAnnotationSetRefListSection)
  {
    a(this.a.b.k, true);
    return super.a(paramAnnotationSetRefListSection);
  }

  public int a(e paramAnnotationSetSection)
  {
    a(this.a.b.l, true);
    return super.a(paramAnnotationSetSection);
  }

  public int a(a_2 paramAnnotationSection)
  {
    a(this.a.b.p, true);
    return super.a(paramAnnotationSection);
  }

  public int a(c paramClassDataSection)
  {
    a(this.a.b.j, true);
    return super.a(paramClassDataSection);
  }

  public int a(h paramClassDefSection)
  {
    a(this.a.b.g, true);
    return super.a(paramClassDefSection);
  }

  public int a(d paramDebugInfoSection)
  {
    a(this.a.b.r, true);
    return super.a(paramDebugInfoSection);
  }

  public int a(x paramEncodedArraySection)
  {
    a(this.a.b.q, true);
    return super.a(paramEncodedArraySection);
  }

  public int a(ad paramFieldIdSection)
  {
    a(this.a.b.f, true);
    return super.a(paramFieldIdSection);
  }

  public int a(i paramMapListSection)
  {
    a(this.a.b.m, true);
    return super.a(paramMapListSection);
  }

  public int a(af paramMethodIdSection)
  {
    a(this.a.b.d, true);
    return super.a(paramMethodIdSection);
  }

  public int a(ab paramProtoIdSection)
  {
    a(this.a.b.e, true);
    return super.a(paramProtoIdSection);
  }

  public int a(ah paramStringIdSection)
  {
    a(this.a.b.n, true);
    return super.a(paramStringIdSection);
  }

  public int a(al paramTypeIdSection)
  {
    a(this.a.b.c, true);
    return super.a(paramTypeIdSection);
  }

  public int a(l paramTypeListSection)
  {
    a(this.a.b.o, true);
    return super.a(paramTypeListSection);
  }
}
