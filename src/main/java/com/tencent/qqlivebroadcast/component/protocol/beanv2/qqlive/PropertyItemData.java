/*
 * A tagged record of an int property type, a name string and a long count at tags 0 to 2. All
 * three are written every time and required on read. PropertyMineResponse decodes a list of these.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PropertyItemData extends JceStruct {
    public PropertyItemData() {
    }
    /**
     * The propertyName argument is stored in OBSOLETE_propertyName, which is still written at tag
     * 1 and still required when reading.
     */
    public PropertyItemData(int propertyType, String propertyName, long propertyCount) {
        this.propertyType = propertyType;
        this.OBSOLETE_propertyName = propertyName;
        this.propertyCount = propertyCount;
    }
    public void writeTo(JceOutputStream _os) {
        _os.write(this.propertyType, 0);
        _os.write(this.OBSOLETE_propertyName, 1);
        _os.write(this.propertyCount, 2);
    }
    public void readFrom(JceInputStream _is) {
        this.propertyType = _is.read(this.propertyType, 0, true);
        this.OBSOLETE_propertyName = _is.readString(1, true);
        this.propertyCount = _is.read(this.propertyCount, 2, true);
    }
    public int propertyType = 0;
    public String OBSOLETE_propertyName = "";
    public long propertyCount = 0;
}
