/*
 * Describes what happens when a UI element is triggered: a jump URL, cache and preload settings,
 * two spare strings and an optional report event, serialized as JCE tags 0 to 5. Tags 0 to 2 are
 * required on decode and are always written. Tags 3 to 5 are optional and are left out of the
 * stream when null. isValid lets callers reject an action whose URL is missing.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Action响应
 */
@SuppressWarnings({"unchecked", "ALL"})
public final class Action extends JceStruct {

    /** 跳转Schema*/
    public String url = "";
    /** 缓存策略*/
    public byte cacheType = 0;
    /** 预加载类型*/
    public byte preReadType = 0;
    /** 预留字段1*/
    public String reserve1 = "";
    /** 预留字段2*/
    public String reserve2 = "";
    // Optional report data sent as tag 5; it starts as null.
    public ReportEvent reportEvent = null;

    public Action() {
    }

    public Action(String url, byte cacheType, byte preReadType, String reserve1, String reserve2, ReportEvent reportEvent) {
        this.url = url;
        this.cacheType = cacheType;
        this.preReadType = preReadType;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reportEvent = reportEvent;
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.url, 0);
        out.write(this.cacheType, 1);
        out.write(this.preReadType, 2);
        if (null != this.reserve1) {
            out.write(this.reserve1, 3);
        }
        if (null != this.reserve2) {
            out.write(this.reserve2, 4);
        }
        if (null != this.reportEvent) {
            out.write(this.reportEvent, 5);
        }
    }

    public void readFrom(JceInputStream in) {
        this.url = in.readString(0, true);
        this.cacheType = in.read(this.cacheType, 1, true);
        this.preReadType = in.read(this.preReadType, 2, true);
        this.reserve1 = in.readString(3, false);
        this.reserve2 = in.readString(4, false);
        // cache_reportEvent is only a prototype that tells the decoder which struct type to build
        // for tag 5.
        this.reportEvent = (ReportEvent) in.read(cache_reportEvent, 5, false);
    }

    public boolean isValid() {
        // Null and empty URLs both count as invalid, since TextUtils.isEmpty covers both cases;
        // the cache and preload fields are not checked.
        return !TextUtils.isEmpty(url);
    }


    @Override
    public String toString() {
        return "Action{" +
                "url='" + url + '\'' +
                ", cacheType=" + cacheType +
                ", preReadType=" + preReadType +
                ", reserve1='" + reserve1 + '\'' +
                ", reserve2='" + reserve2 + '\'' +
                ", reportEvent=" + reportEvent +
                '}';
    }

    static ReportEvent cache_reportEvent = new ReportEvent();
}
