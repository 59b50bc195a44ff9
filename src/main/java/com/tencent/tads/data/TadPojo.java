/*
 * Base fields shared by serializable ad orders, from identity and slot position to per-request
 * state. Transient fields are not written by serialization and read back as 0, false or null, so
 * index becomes 0 rather than 1.
 */
package com.tencent.tads.data;

import com.tencent.tads.manager.TadConfig;

import java.io.Serializable;

/**
 * 广告数据基类
 */
public abstract class TadPojo implements Serializable {

    public String oid;                  // 广告号，每个广告都不同
    public String cid;                  // 计划号
    public transient String loc;        // 广告位
    public String uoid;
    public int position;                // 广告的位置

    public transient int loid;          // 投放类型
    public transient String serverData; // 服务器返回的数据

    /**
     * Read from TadConfig once, when the object is created; later TadConfig changes do not reach
     * existing orders.
     */
    public int pvType = TadConfig.getInstance().getPvType();         // 曝光上报方式，由应用本地设置

    public int seq = 2;                 // 视频广告的播放顺序，流内广告的点位
    public transient int index = 1;               // 广告位的点位索引，和seq配合使用

    public transient boolean isExposured;      // 是否曝光过
    public transient boolean isInserted;       // 是否插入过
    public transient boolean isPv;             // 是否已请求

    public transient int expAction;            // 0-正常流程  1-拉起广告
    public transient String channel;           // 频道号
    public transient String loadId;            // 请求广告号
    public transient String requestId;         // 请求ID

    public static final int EXP_ACTION_DEF = 0;
    public static final int EXP_ACTION_PULLUP = 1;

}
