/*
 * Holds one ad order's creative, jump, download and reporting settings on top of the shared
 * TadPojo fields, and sends playback reports through TadPing as a video plays.
 * onVideoPlayStateChanged handles start and stop events. onVideoPlayProgressChanged and
 * doProgressMindPing handle progress. Both progress methods divide by total, so it must be set
 * before they run. They keep their own memory in current and in the isPlayingMindReported flags.
 * The copy constructor gives the copy its own lists and share info, so the copy can change them
 * without touching the source.
 */
package com.tencent.tads.data;

import com.tencent.ads.data.AdShareInfo;
import com.tencent.ads.data.ReportItem;
import com.tencent.ads.service.AdConfig;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.utils.TadUtil;

import java.util.ArrayList;

/**
 * 广告数据
 */
public class TadOrder extends TadPojo {

    private static final long serialVersionUID = -1178440929417172058L;
    public String soid;                 // sspId
    public String channelId;

    /**
     * Declares a new field that hides TadPojo's transient channel, so code in this class and
     * access through a TadOrder reference use this non-transient field initialised to "".
     */
    public String channel = "";         // 渠道

    public int pvLimit = -1;            // 曝光次数上限
    public int pvFcs = -1;              // 曝光次数周期

    public TadOrder() {
        // Only this constructor stamps createTime. The copy constructor takes the source's value,
        // and with a null source createTime stays 0.
        createTime = System.currentTimeMillis();
    }

    /**
     * Copies configuration and identity fields one by one, and a new field is copied only if it is
     * added to this list. Fields left out keep their defaults in the copy, so a copy sends its
     * milestone pings again. These include position, index, serverData, expAction, loadId,
     * requestId, disliked, autoPlay, isStyleShortVideo and the playback progress flags.
     */
    public TadOrder(TadOrder org) {
        if (org != null) {
            oid = org.oid;
            cid = org.cid;
            uoid = org.uoid;
            soid = org.soid;
            loc = org.loc;
            loid = org.loid;
            channel = org.channel;
            monitorUrl = org.monitorUrl;
            beginDate = org.beginDate;
            endDate = org.endDate;
            resourceUrl0 = org.resourceUrl0;
            resourceUrl1 = org.resourceUrl1;
            params = org.params;
            hideLogo = org.hideLogo;
            safeInterface = org.safeInterface;
            url = org.url;
            title = org.title;
            navTitle = org.navTitle;
            abstractStr = org.abstractStr;
            text = org.text;
            icon = org.icon;
            thumbnails = org.thumbnails;
            playVid = org.playVid;
            dspName = org.dspName;
            videoSize = org.videoSize;
            soundOn = org.soundOn;
            soundRate = org.soundRate;
            playSum = org.playSum;
            commentSum = org.commentSum;
            nativeJumpVid = org.nativeJumpVid;
            enableClose = org.enableClose;
            pingData = org.pingData;
            clickData = org.clickData;
            subType = org.subType;
            openSchemeType = org.openSchemeType;
            timelife = org.timelife;
            h5TimeLife = org.h5TimeLife;
            size = org.size;
            seq = org.seq;
            volume = org.volume;
            openUrlType = org.openUrlType;
            videoTimeLife = org.videoTimeLife;
            splashMargin = org.splashMargin;
            pvLimit = org.pvLimit;
            pvFcs = org.pvFcs;
            pvType = org.pvType;
            createTime = org.createTime;
            downloadType = org.downloadType;
            pkgVersion = org.pkgVersion;
            pkgName = org.pkgName;
            pkgLogo = org.pkgLogo;
            pkgNameCh = org.pkgNameCh;
            pkgUrl = org.pkgUrl;
            channelId = org.channelId;
            autoDownload = org.autoDownload;
            autoInstall = org.autoInstall;

            if (org.shareInfo == null) {
                shareInfo = null;
            } else {
                // The share info is rebuilt from its four getters rather than shared with the
                // source.
                shareInfo = new AdShareInfo(org.shareInfo.getLogo(), org.shareInfo.getTitle(),
                        org.shareInfo.getSubtitle(), org.shareInfo.getUrl());
            }

            if (org.mmaExpApiList == null) {
                mmaExpApiList = null;
            } else {
                // A new list holding the same elements, so adding to or removing from the copy's
                // list leaves the source list unchanged.
                mmaExpApiList = new ArrayList<String>();
                mmaExpApiList.addAll(org.mmaExpApiList);
            }
            if (org.mmaExpSdkList == null) {
                mmaExpSdkList = null;
            } else {
                mmaExpSdkList = new ArrayList<String>();
                mmaExpSdkList.addAll(org.mmaExpSdkList);
            }
            if (org.mmaClkApiList == null) {
                mmaClkApiList = null;
            } else {
                mmaClkApiList = new ArrayList<String>();
                mmaClkApiList.addAll(org.mmaClkApiList);
            }
            if (org.mmaClkSdkList == null) {
                mmaClkSdkList = null;
            } else {
                mmaClkSdkList = new ArrayList<String>();
                mmaClkSdkList.addAll(org.mmaClkSdkList);
            }
            if (org.specReportList == null) {
                specReportList = null;
            } else {
                // The list is new, but the ReportItem objects in it are shared with the source
                // order.
                specReportList = new ArrayList<ReportItem>();
                specReportList.addAll(org.specReportList);
            }
        }
    }

    public String monitorUrl;           // 监测url
    public String beginDate;            // 曝光开始时间
    public String endDate;              // 曝光结束时间
    public String resourceUrl0;         // 视频地址1
    public String resourceUrl1;         // 视频地址2
    public String params;               // 播放参数

    public boolean hideLogo;            // true：hide logo
    public boolean safeInterface;       // 是否https

    public String url;                  // 跳转url
    public String title;                // 标题
    public String navTitle;             // 点击弹出页面的标题
    public String abstractStr;          // 摘要内容（软文摘要）
    public String text;                 // 摘要内容
    public String icon = "广告";         // 标识
    public String thumbnails;           // 图片URL
    public String playVid;              // 视频播放ID
    public String dspName;              // 投放渠道
    public long videoSize;              // 视频大小
    public boolean soundOn;             // 音量打开或关闭
    public int soundRate = 100;         // 音量
    public int playSum;                 // 播放次数
    public int commentSum;              // 评论数
    public String nativeJumpVid;        // 原生跳转vid
    public boolean enableClose = false; // 是否允许用户关闭广告
    public boolean isStyleShortVideo;   // 是否是短视频样式
    public boolean isContinuePlayOutOfWindow;   // 短视频退出视频窗口后是否继续播放
    public AdShareInfo shareInfo = null; // 分享信息

    public String pingData;          // 上报参数
    public String clickData;         // 点击参数
    public int downloadType;         // 下载方式
    public int subType;              // 投放子类型，流内广告中12：视频 16：图片创意
    public int openSchemeType;
    public int timelife;             // 播放时间
    public int h5TimeLife;           // 开屏轮播时间
    public int openUrlType;          // 跳转类型
    public int videoTimeLife;        // 视频播放时间
    public int splashMargin;         // 开屏时间
    public int size;                 // 图片素材大小
    public int volume;               // 视频音量大小

    public String pkgName;             // 包名
    public String pkgNameCh;           // 中文名
    public String pkgUrl;              // 下载链接
    public String pkgLogo;             // 下载图标
    public int pkgVersion;             // 版本号
    public long createTime;
    public boolean autoDownload;     // 是否自动下载
    public boolean autoInstall = true;      // 是否自动安装

    public boolean disliked;    // 是否被用户点击不喜欢
    /**
     * Denominator for both progress methods, in the same unit as the progress values passed to
     * them.
     */
    public transient long total;                             // 视频总时长
    public transient long current;                           // 上一次记录的播放进度
    /**
     * Each flag is set once its milestone is sent, and nothing here clears it. These flags are not
     * transient, so they survive serialization as well.
     */
    public boolean isPlayingMindReported_0;                  // 打点上报
    public boolean isPlayingMindReported_25;                 // 打点上报
    public boolean isPlayingMindReported_50;                 // 打点上报
    public boolean isPlayingMindReported_75;                 // 打点上报
    public boolean isPlayingMindReported_100;                // 打点上报

    /**
     * Being transient, this reads false rather than true on an order restored by deserialization,
     * because field initializers are not rerun then.
     */
    public transient boolean isNewStart = true; // 是否新开始播放
    public boolean isNeedShowFloatWindow = false;       // 是否需要显示屏内广告
    public transient boolean isFinish;          // 当前广告是否已结束

    // MMA 扩展
    public ArrayList<String> mmaExpApiList;
    public ArrayList<String> mmaExpSdkList;
    public ArrayList<String> mmaClkApiList;
    public ArrayList<String> mmaClkSdkList;
    public ArrayList<ReportItem> specReportList;    // MMA在指定时间点的上报，0和100由播放状态改变触发，其它数字=播放百分比
    public boolean autoPlay;
    public boolean autoPlayNext;
    public boolean isPlayInfoBeenSet;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TadOrder[");
        sb.append(oid).append(",").append(cid).append(",").append(loc).append(",").append(channel);
        sb.append(",").append(loid);
        sb.append(",").append(serverData).append(",");
        sb.append(pvLimit).append(",").append(pvFcs).append(",").append(seq).append(",").append(index);
        // Extra fields are appended only for loid 0 and loid 1; any other loid prints just the
        // common part.
        if (loid == 0) {
            sb.append(",").append(volume);
            sb.append(",").append(playVid);
            sb.append(",").append(videoTimeLife);
            sb.append(",").append(splashMargin);
        }
        if (loid == 1) {
            sb.append(",").append(playVid);
            sb.append(",").append(playSum);
            sb.append(",").append(videoTimeLife);
            sb.append(",").append(expAction);
        }
        sb.append(",").append(loadId).append(",").append(requestId).append("]");
        return sb.toString();
    }

    /**
     * 视频播放状态改变，通知广告
     */
    public void onVideoPlayStateChanged(boolean isPlayStart) {
        // The general play ping is sent first, before any spec report.
        TadPing.doPlayPing(this, isPlayStart);
        if (!TadUtil.isEmpty(specReportList)) {
            // A start event fires the items whose report time is 100 and a stop event fires those
            // whose time is 0. Items at other times are handled by onVideoPlayProgressChanged, and
            // null items are skipped.
            for (ReportItem report : specReportList) {
                if (report == null) {
                    continue;
                }
                // 上报开始播放或播放结束
                if (isPlayStart && report.getReportTime() == 100 ||
                        !isPlayStart && report.getReportTime() == 0) {
                    // Type 1 pings with false and type 2 with true; any other type is ignored.
                    if (report.getReportType() == 1) {
                        TadPing.doMMAPing(false, report.getUrl());
                    } else if (report.getReportType() == 2) {
                        TadPing.doMMAPing(true, report.getUrl());
                    }
                }
            }
        }
    }

    /**
     * 上报打点信息
     */
    public void doProgressMindPing(long progress) {
        // Progress as a percentage of total: 30000 of 60000 gives 50, which sends the 0, 25 and 50
        // pings in one call if none were sent before. With total 0 the float division gives NaN
        // for progress 0, so nothing fires; any positive progress gives Infinity, so every unsent
        // milestone fires.
        float currentProgess = progress * 100.0f / total;

        // The checks run in ascending order, so a jump past several milestones sends them in order
        // within one call.
        if (currentProgess >= 0 && !isPlayingMindReported_0) {
            TadPing.doMindPing(this, "81005");
            isPlayingMindReported_0 = true;
        }

        if (currentProgess >= 25 && !isPlayingMindReported_25) {
            TadPing.doMindPing(this, "81006");
            isPlayingMindReported_25 = true;
        }

        if (currentProgess >= 50 && !isPlayingMindReported_50) {
            TadPing.doMindPing(this, "81007");
            isPlayingMindReported_50 = true;
        }

        if (currentProgess >= 75 && !isPlayingMindReported_75) {
            TadPing.doMindPing(this, "81008");
            isPlayingMindReported_75 = true;
        }

        if (currentProgess >= 100 && !isPlayingMindReported_100) {
            TadPing.doMindPing(this, "81009");
            isPlayingMindReported_100 = true;
        }
    }

    /**
     * 视频播放进度改变，上报规定时间的点
     *
     * @param curPlayTime 当前播放进度
     */
    public void onVideoPlayProgressChanged(long curPlayTime) {
        // With no spec reports, only the last position is recorded.
        if (TadUtil.isEmpty(specReportList)) {
            current = curPlayTime;
            return;
        }

        for (ReportItem report : specReportList) {
            // Items at 0 and 100 are left to onVideoPlayStateChanged.
            if (report == null || report.getReportTime() == 0 || report.getReportTime() == 100) {
                continue;
            }
            float curX = curPlayTime * 100.0f / total;
            float lastX = current * 100.0f / total;
            // An item fires when its percentage lies in (lastX, curX]. With total 200000, moving
            // from 40000 (20%) to 60000 (30%) fires an item at 25. No per-item flag is kept, so
            // seeking back below a point and playing past it again fires it again.
            if (curX >= report.getReportTime() && report.getReportTime() > lastX) {
                if (report.getReportType() == 1) {
                    TadPing.doMMAPing(false, report.getUrl());
                } else if (report.getReportType() == 2) {
                    TadPing.doMMAPing(true, report.getUrl());
                }
            }
        }
        // Recorded after the loop, so every item compares against the same previous position.
        current = curPlayTime;
    }

    /**
     * Null on either side gives false. Otherwise seq must match exactly, while oid and cid are
     * compared through TadUtil.isSameIgnoreCase.
     */
    public static boolean isSameOrder(TadOrder order1, TadOrder order2) {
        if (order1 == null || order2 == null) {
            return false;
        }
        return order1.seq == order2.seq
                && TadUtil.isSameIgnoreCase(order1.oid, order2.oid)
                && TadUtil.isSameIgnoreCase(order1.cid, order2.cid);
    }

    /**
     * 是否是原生流内视频广告
     */
    public boolean isStreamVideo() {
        return loid == 1 && subType == 12;
    }

    /**
     * 是否是原生流内图片创意广告
     */
    public boolean isStreamGif() {
        return loid == 1 && subType == 16;
    }

    public boolean isEnableClose() {
        // Closing is allowed if either this order or the global AdConfig setting enables it, so
        // the order's flag cannot turn off a global enable.
        return enableClose || AdConfig.getInstance().isEnableClose();
    }

}
