/*
 * A response record of an int errCode at tag 0, a list of PropertyItemData at tag 1 and an
 * OBSOLETE_ts string at tag 2. writeTo skips OBSOLETE_ts when it is null and always writes the
 * other two.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PropertyMineResponse extends JceStruct {
    static ArrayList<PropertyItemData> cache_myProperty;
    static {
        // The single PropertyItemData lets the reader decode tag 1 as a list of that struct; all
        // instances share it.
        cache_myProperty = new ArrayList();
        cache_myProperty.add(new PropertyItemData());
    }
    public PropertyMineResponse() {
    }
    public PropertyMineResponse(int errCode, ArrayList<PropertyItemData> myProperty, String ts) {
        this.errCode = errCode;
        this.myProperty = myProperty;
        this.OBSOLETE_ts = ts;
    }
    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write(this.myProperty, 1);
        if (this.OBSOLETE_ts != null) {
            _os.write(this.OBSOLETE_ts, 2);
        }
    }
    public void readFrom(JceInputStream _is) {
        // Both reads pass true, so the reader rejects a stream lacking tag 0 or tag 1; only the
        // string at tag 2 may be absent.
        this.errCode = _is.read(this.errCode, 0, true);
        this.myProperty = (ArrayList) _is.read(cache_myProperty, 1, true);
        this.OBSOLETE_ts = _is.readString(2, false);
    }
    public int errCode = 0;
    public ArrayList<PropertyItemData> myProperty = null;
    public String OBSOLETE_ts = "";
}
