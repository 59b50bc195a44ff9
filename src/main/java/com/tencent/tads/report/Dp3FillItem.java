/*
 * A single fill-report record whose fields are all strings. It is built either from raw values or
 * from a TadPojo, plus an error code. merge appends another record's fields as comma-separated
 * lists, while keeping this record's lid and rid. Ordering goes by lid, then rid, oid and ec, so
 * sorting places records with equal lid and rid next to each other. toJson and toString serialize
 * the record.
 */
package com.tencent.tads.report;

import com.tencent.tads.data.TadPojo;
import com.tencent.tads.utils.TadUtil;

import org.json.JSONObject;

public class Dp3FillItem implements Comparable<Dp3FillItem> {

    public String adtype;
    public String ch;
    public String oid;
    public String cid;
    public String lid;
    public String rid;
    /**
     * index and seq default to "1" and expAction to "0" when no pojo supplies them.
     */
    public String index = "1";
    public String seq = "1";
    public String ec;
    public String expAction = "0";

    /**
     * The int ec is stored as its decimal string, and adtype is mapped to its string through
     * TadUtil.getAdTypeStrByID. index, seq and expAction keep their defaults.
     */
    public Dp3FillItem(int adtype, String ch, String oid, String cid, String lid, String rid, int ec) {
        this.ch = ch;
        this.oid = oid;
        this.cid = cid;
        this.lid = lid;
        this.rid = rid;
        this.ec = String.valueOf(ec);
        this.adtype = TadUtil.getAdTypeStrByID(adtype);
    }

    /**
     * A null pojo leaves every field except ec at its default or null.
     */
    public Dp3FillItem(TadPojo pojo, int ec) {
        if (pojo != null) {
            this.ch = pojo.channel;
            this.oid = pojo.oid;
            this.cid = pojo.cid;
            this.lid = pojo.loadId;
            this.rid = pojo.requestId;
            this.seq = String.valueOf(pojo.seq);
            this.index = String.valueOf(pojo.index);
            this.adtype = TadUtil.getAdTypeStrByID(pojo.loid);
            this.expAction = String.valueOf(pojo.expAction);
        }
        this.ec = String.valueOf(ec);
    }

    /**
     * lid and rid are not merged. For example, oid "o1" merged with "o2" becomes "o1,o2". A null
     * field is concatenated as the text "null".
     */
    public void merge(Dp3FillItem item) {
        if (item != null) {
            this.oid += "," + item.oid;
            this.ch += "," + item.ch;
            this.cid += "," + item.cid;
            this.ec += "," + item.ec;
            this.adtype += "," + item.adtype;
            this.index += "," + item.index;
            this.seq += "," + item.seq;
            this.expAction += "," + item.expAction;
        }
    }

    /**
     * A null argument or a null lid on this side returns -1, and a null lid on the other side
     * returns 1. For rid, oid and ec, a null on this side is checked first and returns -1.
     * Otherwise fields are compared lexicographically in that order.
     */
    @Override
    public int compareTo(Dp3FillItem another) {
        int compareRet = -1;

        if (another == null
                || this.lid == null) {
            return compareRet;
        }
        if (another.lid == null) {
            compareRet = 1;
            return compareRet;
        }
        compareRet = this.lid.compareTo(another.lid);
        if (0 != compareRet) {
            return compareRet;
        }

        if (this.rid == null) {
            compareRet = -1;
            return compareRet;
        }
        if (another.rid == null) {
            compareRet = 1;
            return compareRet;
        }
        compareRet = this.rid.compareTo(another.rid);
        if (0 != compareRet) {
            return compareRet;
        }

        if (this.oid == null) {
            compareRet = -1;
            return compareRet;
        }
        if (another.oid == null) {
            compareRet = 1;
            return compareRet;
        }
        compareRet = this.oid.compareTo(another.oid);
        if (0 != compareRet) {
            return compareRet;
        }

        if (this.ec == null) {
            compareRet = -1;
            return compareRet;
        }
        if (another.ec == null) {
            compareRet = 1;
            return compareRet;
        }
        compareRet = this.ec.compareTo(another.ec);
        return compareRet;
    }

    /**
     * Any failure returns null rather than a partly filled object. The expAction field is written
     * under the key "exp_action".
     */
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("adtype", this.adtype);
            json.put("ch", this.ch);
            json.put("oid", this.oid);
            json.put("cid", this.cid);
            json.put("lid", this.lid);
            json.put("rid", this.rid);
            json.put("index", this.index);
            json.put("seq", this.seq);
            json.put("ec", this.ec);
            json.put("exp_action", this.expAction);
        } catch (Throwable t) {
            json = null;
        }
        return json;
    }

    /**
     * Lists oid, cid, lid, rid, ch, adtype and ec, each followed by a comma, including the last.
     * index, seq and expAction are left out.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.oid).append(",");
        builder.append(this.cid).append(",");
        builder.append(this.lid).append(",");
        builder.append(this.rid).append(",");
        builder.append(this.ch).append(",");
        builder.append(this.adtype).append(",");
        builder.append(this.ec).append(",");
        return builder.toString();
    }
}
