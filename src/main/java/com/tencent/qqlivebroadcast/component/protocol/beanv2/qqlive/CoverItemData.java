/*
 * Describes one cover entry as a JCE struct, in which cid and poster are the required tags 0 and
 * 1. The remaining strings and shareItem are written only when non-null, while the numeric fields
 * are always written. readFrom mirrors the same tags, using the static Poster and ShareItem
 * objects as type prototypes.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CoverItemData extends JceStruct {
    /**
     * Type prototypes for tags 1 and 8; static, so one pair is shared by every instance.
     */
    static Poster cache_poster = new Poster();
    static ShareItem cache_shareItem = new ShareItem();
    public String cid = "";
    public Poster poster = null;
    public String date = "";
    /**
     * A long field, so writeTo and readFrom use the long overloads at tag 3; the types on both
     * sides must stay the same.
     */
    public long num = 0;
    public int payStatus = 0;
    public int playCopyRight = 0;
    public int downloadCopyRight = 0;
    public String cacheDataKey = "";
    public ShareItem shareItem = null;
    public int videoShowFlags = 0;
    public String lid = "";
    public String parentId = "";

    public CoverItemData() {
    }

    /**
     * Stores each argument as given, including any nulls.
     */
    public CoverItemData(String cid, Poster poster, String date, long num, int payStatus, int playCopyRight, int downloadCopyRight, String cacheDataKey, ShareItem shareItem, int videoShowFlags, String lid, String parentId) {
        this.cid = cid;
        this.poster = poster;
        this.date = date;
        this.num = num;
        this.payStatus = payStatus;
        this.playCopyRight = playCopyRight;
        this.downloadCopyRight = downloadCopyRight;
        this.cacheDataKey = cacheDataKey;
        this.shareItem = shareItem;
        this.videoShowFlags = videoShowFlags;
        this.lid = lid;
        this.parentId = parentId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // cid and poster are written with no null check, matching their required flag in readFrom.
        jceOutputStream.write(this.cid, 0);
        jceOutputStream.write(this.poster, 1);
        // Optional strings are skipped when null, and readFrom then returns null for them rather
        // than the empty default.
        if (this.date != null) {
            jceOutputStream.write(this.date, 2);
        }
        // The numeric tags 3 to 6 and 9 are always written, even when zero.
        jceOutputStream.write(this.num, 3);
        jceOutputStream.write(this.payStatus, 4);
        jceOutputStream.write(this.playCopyRight, 5);
        jceOutputStream.write(this.downloadCopyRight, 6);
        if (this.cacheDataKey != null) {
            jceOutputStream.write(this.cacheDataKey, 7);
        }
        if (this.shareItem != null) {
            jceOutputStream.write(this.shareItem, 8);
        }
        jceOutputStream.write(this.videoShowFlags, 9);
        if (this.lid != null) {
            jceOutputStream.write(this.lid, 10);
        }
        if (this.parentId != null) {
            jceOutputStream.write(this.parentId, 11);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.cid = jceInputStream.readString(0, true);
        // Input lacking tag 1 fails to decode, just as a missing cid at tag 0 does.
        this.poster = (Poster) jceInputStream.read(cache_poster, 1, true);
        this.date = jceInputStream.readString(2, false);
        this.num = jceInputStream.read(this.num, 3, false);
        this.payStatus = jceInputStream.read(this.payStatus, 4, false);
        this.playCopyRight = jceInputStream.read(this.playCopyRight, 5, false);
        this.downloadCopyRight = jceInputStream.read(this.downloadCopyRight, 6, false);
        this.cacheDataKey = jceInputStream.readString(7, false);
        this.shareItem = (ShareItem) jceInputStream.read(cache_shareItem, 8, false);
        // The current videoShowFlags value is the default, so an absent tag 9 keeps it unchanged.
        this.videoShowFlags = jceInputStream.read(this.videoShowFlags, 9, false);
        this.lid = jceInputStream.readString(10, false);
        this.parentId = jceInputStream.readString(11, false);
    }
}
