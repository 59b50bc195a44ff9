/*
 * A gift entry whose id and num are required when read through JCE at tags 0 and 1. The name, the
 * effect text, porpularity and comboCount at tags 2 to 5 are optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GiftItem extends JceStruct {

    public String id = "";
    public int num = 0;
    public int porpularity = 0;
    public String name = "";
    public String effectDesc = "";
    public int comboCount = 0;

    public GiftItem() {
    }

    public GiftItem(String id, int num, int porpularity, String name, String effectDesc, int comboCount) {
        this.id = id;
        this.num = num;
        this.porpularity = porpularity;
        this.name = name;
        this.effectDesc = effectDesc;
        this.comboCount = comboCount;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // id and num are written unconditionally, matching their required reads. Only name and
        // effectDesc are skipped when null.
        _os.write(id, 0);
        _os.write(num, 1);
        _os.write(porpularity, 2);
        if (name != null) {
            _os.write(name, 3);
        }
        if (effectDesc != null) {
            _os.write(effectDesc, 4);
        }
        _os.write(comboCount, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Decoding fails here on a stream missing tag 0 or 1, since both are read as required.
        id = _is.readString(0, true);
        num = _is.read(num, 1, true);
        porpularity = _is.read(porpularity, 2, false);
        name = _is.readString(3, false);
        effectDesc = _is.readString(4, false);
        comboCount = _is.read(comboCount, 5, false);
    }
}
