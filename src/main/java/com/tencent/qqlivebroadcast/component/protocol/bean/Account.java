/*
 * Pairs an int type with a string id, and writes them to and reads them from a JCE stream under
 * tags 0 and 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Account extends JceStruct {
    public int type = 0;
    public String id = "";

    public Account() {
    }

    public Account(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.id, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are read with the required flag set, so the input has to carry both of them.
        this.type = jceInputStream.read(this.type, 0, true);
        this.id = jceInputStream.readString(1, true);
    }

    public String toString() {
        return "Account [type=" + this.type + ", " + "id=" + this.id + "]";
    }
}
