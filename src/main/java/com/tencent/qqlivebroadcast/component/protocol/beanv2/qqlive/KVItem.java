/*
 * Converts a key/value item to and from JCE tags. The key and value at tags 0 and 1 are always
 * written and required. The optional id at tag 2 and the optional string list at tag 3 are written
 * only when non-null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class KVItem extends JceStruct {
    /**
     * The prototype holds one empty string purely so the reader knows tag 3 is a list of strings.
     */
    static ArrayList<String> cache_itemValues = new ArrayList<>();
    public String itemId = "";
    public ArrayList<String> itemValues = null;
    public String itemKey = "";
    public String itemValue = "";

    static {
        cache_itemValues.add("");
    }

    public KVItem() {
    }

    public KVItem(String itemKey, String itemValue, String itemId, ArrayList<String> itemValues) {
        this.itemKey = itemKey;
        this.itemValue = itemValue;
        this.itemId = itemId;
        this.itemValues = itemValues;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 and 1 have no null check, so itemKey and itemValue should both be strings before
        // writing.
        jceOutputStream.write(this.itemKey, 0);
        jceOutputStream.write(this.itemValue, 1);
        if (this.itemId != null) {
            jceOutputStream.write(this.itemId, 2);
        }
        if (this.itemValues != null) {
            jceOutputStream.write(this.itemValues, 3);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 and 1 are required, so decoding fails if either is missing, whereas a missing id
        // or list is accepted.
        this.itemKey = jceInputStream.readString(0, true);
        this.itemValue = jceInputStream.readString(1, true);
        this.itemId = jceInputStream.readString(2, false);
        // The decoded raw ArrayList is cast to the typed field; element decoding follows the
        // prototype's String element.
        this.itemValues = (ArrayList) jceInputStream.read(cache_itemValues, 3, false);
    }
}
