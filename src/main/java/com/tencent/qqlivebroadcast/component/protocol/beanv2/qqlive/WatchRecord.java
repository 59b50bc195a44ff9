/*
 * Records one viewing entry as a JCE struct on tags 0 to 16: a record id, several string ids, a
 * poster, time values, quality and source numbers, a play flag and totals. Only tag 0 (recordId)
 * is required on read. writeTo always sends it along with the int and boolean fields, and skips
 * each other string and the poster when null. readFrom mirrors the same tags, and toString prints
 * every field, with poster included through string concatenation.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WatchRecord extends JceStruct {
    /**
     * Shared static sample that tells the decoder tag 4 holds a Poster struct; it is not the
     * record's own poster.
     */
    static Poster cache_poster = new Poster();
    public String recordId = "";
    public String lid = "";
    public String cid = "";
    public String vid = "";
    public Poster poster = null;
    /**
     * Seven int fields (strTime, uiDate, iHD, playFrom, recordType, totalTime and totalWatchTime)
     * go out on every write, even when they are 0.
     */
    public int strTime = 0;
    public int uiDate = 0;
    public int iHD = 0;
    public int playFrom = 0;
    public String seriesText = "";
    public String pid = "";
    public String reportParam = "";
    /**
     * Defaults to true, so a new record sends true on tag 12 until it is set; on read, the current
     * value is also the fallback when tag 12 is missing.
     */
    public boolean isAutoPlay = true;
    public int recordType = 0;
    public String fromCtx = "";
    public int totalTime = 0;
    public int totalWatchTime = 0;

    public WatchRecord() {

    }

    public WatchRecord(String recordId, String lid, String cid, String vid, Poster poster, int strTime, int uiDate,
                       int iHD, int playFrom, String seriesText, String pid, String reportParam, boolean isAutoPlay,
                       int recordType, String fromCtx, int totalTime, int totalWatchTime) {
        this.recordId = recordId;
        this.lid = lid;
        this.cid = cid;
        this.vid = vid;
        this.poster = poster;
        this.strTime = strTime;
        this.uiDate = uiDate;
        this.iHD = iHD;
        this.playFrom = playFrom;
        this.seriesText = seriesText;
        this.pid = pid;
        this.reportParam = reportParam;
        this.isAutoPlay = isAutoPlay;
        this.recordType = recordType;
        this.fromCtx = fromCtx;
        this.totalTime = totalTime;
        this.totalWatchTime = totalWatchTime;
    }

    /**
     * Each tag here must match the one readFrom uses for the same field; tags run in ascending
     * order from 0 to 16.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(recordId, 0);
        if (null != lid) {
            jceOutputStream.write(lid, 1);
        }
        if (null != cid) {
            jceOutputStream.write(cid, 2);
        }
        if (null != vid) {
            jceOutputStream.write(vid, 3);
        }
        if (null != poster) {
            jceOutputStream.write(poster, 4);
        }
        jceOutputStream.write(strTime, 5);
        jceOutputStream.write(uiDate, 6);
        jceOutputStream.write(iHD, 7);
        jceOutputStream.write(playFrom, 8);
        if (null != seriesText) {
            jceOutputStream.write(seriesText, 9);
        }
        if (null != pid) {
            jceOutputStream.write(pid, 10);
        }
        if (null != reportParam) {
            jceOutputStream.write(reportParam, 11);
        }
        jceOutputStream.write(isAutoPlay, 12);
        jceOutputStream.write(recordType, 13);
        if (null != fromCtx) {
            jceOutputStream.write(fromCtx, 14);
        }
        jceOutputStream.write(totalTime, 15);
        jceOutputStream.write(totalWatchTime, 16);
    }

    /**
     * Optional primitive reads pass the field's current value as the fallback, so decoding into a
     * reused instance keeps old values for any of tags 5 to 8, 12, 13, 15 or 16 that the stream
     * lacks.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        recordId = jceInputStream.readString(0, true);
        lid = jceInputStream.readString(1, false);
        cid = jceInputStream.readString(2, false);
        vid = jceInputStream.readString(3, false);
        // Tag 4 may be absent, matching the null check in writeTo.
        poster = (Poster) jceInputStream.read(cache_poster, 4, false);
        strTime = jceInputStream.read(strTime, 5, false);
        uiDate = jceInputStream.read(uiDate, 6, false);
        iHD = jceInputStream.read(iHD, 7, false);
        playFrom = jceInputStream.read(playFrom, 8, false);
        seriesText = jceInputStream.readString(9, false);
        pid = jceInputStream.readString(10, false);
        reportParam = jceInputStream.readString(11, false);
        isAutoPlay = jceInputStream.read(isAutoPlay, 12, false);
        recordType = jceInputStream.read(recordType, 13, false);
        fromCtx = jceInputStream.readString(14, false);
        totalTime = jceInputStream.read(totalTime, 15, false);
        totalWatchTime = jceInputStream.read(totalWatchTime, 16, false);
    }

    /**
     * Strings are quoted; numbers and the poster are not.
     */
    @Override
    public String toString() {
        return "WatchRecord{" +
                "recordId='" + recordId + '\'' +
                ", lid='" + lid + '\'' +
                ", cid='" + cid + '\'' +
                ", vid='" + vid + '\'' +
                ", poster=" + poster +
                ", strTime=" + strTime +
                ", uiDate=" + uiDate +
                ", iHD=" + iHD +
                ", playFrom=" + playFrom +
                ", seriesText='" + seriesText + '\'' +
                ", pid='" + pid + '\'' +
                ", reportParam='" + reportParam + '\'' +
                ", isAutoPlay=" + isAutoPlay +
                ", recordType=" + recordType +
                ", fromCtx='" + fromCtx + '\'' +
                ", totalTime=" + totalTime +
                ", totalWatchTime=" + totalWatchTime +
                '}';
    }
}
