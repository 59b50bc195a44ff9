package org.objectweb.asm.xml;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;
import org.xml.sax.Attributes;

/**
 * A {@link FieldVisitor} to the generate the SAX events corresponding to a field.
 * 
 */
public final class SAXFieldAdapter extends FieldVisitor {
  SAXAdapter sa;

  /**
   * Constructs a new {@link SAXFieldAdapter} object.
   * 
   * @param sa the target {@link SAXAdapter}.
   * @param atts the attributes of the field.
   */
  public SAXFieldAdapter(final SAXAdapter sa, final Attributes atts) {
    super(Opcodes.ASM4);
    this.sa = sa;
    // Opens the "field" element here, so visitEnd must be called exactly once per adapter to close
    // it.
    sa.addStart("field", atts);
  }

  @Override
  public AnnotationVisitor visitAnnotation(final String desc,
      final boolean visible) {
    // Visible annotations pass 1 and invisible ones pass -1 to the nested adapter.
    return new SAXAnnotationAdapter(sa, "annotation", visible ? 1 : -1, null,
        desc);
  }

  @Override
  public void visitEnd() {
    sa.addEnd("field");
  }
}
