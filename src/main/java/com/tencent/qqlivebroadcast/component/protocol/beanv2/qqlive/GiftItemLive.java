/*
 * Describes a gift entry with display strings, popularity, payStatus, moneyNum, num and two
 * RTDelta description lines, and maps it to JCE tags 0 to 16 in declaration order. Only id at tag
 * 0 is required on read. Every other field is optional and takes the reader's fallback when
 * absent. The fields named OBSOLETE_ still hold tags 3 and 9, so those tag numbers stay taken on
 * the wire.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GiftItemLive extends JceStruct {

    /**
     * The two RTDelta prototypes let the reader decode tags 11 and 12. They are static and shared,
     * so they should not be modified.
     */
    static RTDelta cache_itemDesFirstLine = new RTDelta();
    static RTDelta cache_itemDesSecLine = new RTDelta();
    public String id = "";
    public String name = "";
    public String icon = "";
    public String OBSOLETE_des = "";
    public String unit = "";
    public String sfx = "";
    public int popularity = 0;
    public int payStatus = 0;
    public int moneyNum = 0;
    public int OBSOLETE_moneyType = 0;
    public int num = 0;
    public RTDelta itemDesFirstLine = null;
    public RTDelta itemDesSecLine = null;
    public int combo = 0;
    public int showFly = 0;
    public int showEffectAnimation = 0;
    public String leftTopIcon = "";

    public GiftItemLive() {
    }

    public GiftItemLive(String id, String name, String icon, String OBSOLETE_des, String unit, String sfx, int popularity, int payStatus, int moneyNum, int OBSOLETE_moneyType, int num, RTDelta itemDesFirstLine, RTDelta itemDesSecLine, int combo, int showFly, int showEffectAnimation, String leftTopIcon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.OBSOLETE_des = OBSOLETE_des;
        this.unit = unit;
        this.sfx = sfx;
        this.popularity = popularity;
        this.payStatus = payStatus;
        this.moneyNum = moneyNum;
        this.OBSOLETE_moneyType = OBSOLETE_moneyType;
        this.num = num;
        this.itemDesFirstLine = itemDesFirstLine;
        this.itemDesSecLine = itemDesSecLine;
        this.combo = combo;
        this.showFly = showFly;
        this.showEffectAnimation = showEffectAnimation;
        this.leftTopIcon = leftTopIcon;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // Unlike the other strings, id goes out without a null check, matching its required read
        // at tag 0.
        _os.write(id, 0);
        if (name != null) {
            _os.write(name, 1);
        }
        if (icon != null) {
            _os.write(icon, 2);
        }
        // OBSOLETE_des and OBSOLETE_moneyType are still written and read at tags 3 and 9. Each tag
        // is fixed, so removing them would leave those numbers unused rather than shift the later
        // fields.
        if (OBSOLETE_des != null) {
            _os.write(OBSOLETE_des, 3);
        }
        if (unit != null) {
            _os.write(unit, 4);
        }
        if (sfx != null) {
            _os.write(sfx, 5);
        }
        _os.write(popularity, 6);
        _os.write(payStatus, 7);
        _os.write(moneyNum, 8);
        _os.write(OBSOLETE_moneyType, 9);
        _os.write(num, 10);
        // Description lines are skipped when null, so a peer sees tags 11 and 12 as absent.
        if (itemDesFirstLine != null) {
            _os.write(itemDesFirstLine, 11);
        }
        if (itemDesSecLine != null) {
            _os.write(itemDesSecLine, 12);
        }
        _os.write(combo, 13);
        _os.write(showFly, 14);
        _os.write(showEffectAnimation, 15);
        if (leftTopIcon != null) {
            _os.write(leftTopIcon, 16);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Decoding fails if tag 0 is missing. Every later tag falls back to the value passed in.
        // For example, popularity stays 0 on a fresh object when tag 6 is absent.
        id = _is.readString(0, true);
        name = _is.readString(1, false);
        icon = _is.readString(2, false);
        OBSOLETE_des = _is.readString(3, false);
        unit = _is.readString(4, false);
        sfx = _is.readString(5, false);
        popularity = _is.read(popularity, 6, false);
        payStatus = _is.read(payStatus, 7, false);
        moneyNum = _is.read(moneyNum, 8, false);
        OBSOLETE_moneyType = _is.read(OBSOLETE_moneyType, 9, false);
        num = _is.read(num, 10, false);
        itemDesFirstLine = (RTDelta) _is.read(cache_itemDesFirstLine, 11, false);
        itemDesSecLine = (RTDelta) _is.read(cache_itemDesSecLine, 12, false);
        combo = _is.read(combo, 13, false);
        showFly = _is.read(showFly, 14, false);
        showEffectAnimation = _is.read(showEffectAnimation, 15, false);
        leftTopIcon = _is.readString(16, false);
    }
}
