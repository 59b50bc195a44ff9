/*
 * Holds an item type number, raw bytes and an optional DebugInfo in JCE tags 0 to 2. Only itemType
 * is required when reading, and writeTo skips data or debugInfo when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TemplateItem extends JceStruct {

    public int itemType = 0;
    public byte[] data = null;
    public DebugInfo debugInfo = null;

    public TemplateItem() {
    }

    public TemplateItem(int itemType, byte[] data, DebugInfo debugInfo) {
        super();
        this.itemType = itemType;
        this.data = data;
        this.debugInfo = debugInfo;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(itemType, 0);
        if (data != null) {
            _os.write(data, 1);
        }
        if (debugInfo != null) {
            _os.write(debugInfo, 2);
        }
    }

    static byte[] cache_data = null;

    static {
        // The one-byte array tells the stream that tag 1 holds a byte array.
        cache_data = new byte[1];
        cache_data[0] = 0;
    }
    static DebugInfo cache_debugInfo = new DebugInfo();

    public void readFrom(JceInputStream _is) {
        this.itemType = _is.read(this.itemType, 0, true);
        // An absent tag 1 leaves data null.
        this.data = (byte[]) _is.read(cache_data, 1, false);
        this.debugInfo = (DebugInfo) _is.read(cache_debugInfo, 2, false);
    }
}
