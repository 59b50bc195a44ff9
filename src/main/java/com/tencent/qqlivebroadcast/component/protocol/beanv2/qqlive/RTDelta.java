/*
 * Wraps a list of RTOperation entries under optional tag 1, and isValid reports whether that list
 * holds anything.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RTDelta extends JceStruct {
    /**
     * One blank RTOperation is added in the static block as the element template for decoding tag
     * 1.
     */
    static ArrayList<RTOperation> cache_ops = new ArrayList();
    public ArrayList<RTOperation> ops = null;

    public RTDelta() {
    }

    public RTDelta(ArrayList<RTOperation> ops) {
        this.ops = ops;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.ops != null) {
            _os.write(this.ops, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ops = (ArrayList) _is.read(cache_ops, 1, false);
    }

    static {
        cache_ops.add(new RTOperation());
    }

    /**
     * Returns false for both a null list and an empty one. For example, a delta holding 2 ops is
     * valid.
     */
    public boolean isValid() {
        return this.ops != null && this.ops.size() > 0;
    }
}
