/*
 * Holds one ad as parsed from the server's response: its identity and place in the server's list,
 * its media and click settings, its report URLs and the bitmaps and video loaded for it. Play code
 * calls resetPingState before an item plays again, so that each of its reports is sent once more.
 * isToday and isExpaired read timeList the same way, as start and end times in pairs, and compare
 * them with the current clock. Nothing here reads the network or disk; every value comes from the
 * setters.
 */
package com.tencent.ads.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One ad of an ad response: its order (oid; oid 1 means no ad), video, type, duration, place in
 * the server's list (lcount, 1-based), click and report URLs, plugin settings and the material
 * loaded for it. timeList holds the days it may play, as start and end times in pairs.
 */
public class AdItem {
    /**
     * The ad order id; per the class comment, 1 marks an empty slot rather than a real ad.
     */
    private long oid;
    private String vid;
    private String type;
    private String dspName;
    private long fileSize;
    /**
     * Kept as the server sent it; nothing in this class converts its unit.
     */
    private int duration;
    private String clickUrl;
    /**
     * The main impression report; it is the only single report that resetPingState clears.
     */
    private ReportItem reportItem;
    private ReportItem[] reportUrlOther;
    private ReportItem[] reportSdkItem;
    /**
     * Click reports, which resetPingState leaves untouched.
     */
    private ReportClickItem[] reportClickItems;
    private int width;
    private int height;
    private String md5;
    private int weight;
    /**
     * Raw no_click flag; isClicked reads it, and null counts as clickable.
     */
    private String noClick;
    private String controlParams;
    private ArrayList<String> urlList;
    /**
     * 1-based position in the server's list, also printed by toString.
     */
    private int lcount;
    private boolean blurBgAd;
    private boolean richMediaAd;
    private boolean vipCommendAd;
    private String openUrlType;
    private String clickTextDesc;
    private boolean fullScreenClickable;
    private AdShareInfo shareInfo;
    private DsrInfo dsrInfo;
    private boolean isDownload;
    private DownloadItem downloadItem;
    private String richMediaUrl;
    private String richMediaZip;
    private boolean skipRichMediaAd;
    private boolean useSafeInterface;
    private boolean trueview;
    private String title;
    private String adSelectorImgUrl;
    private String adSelectorText;
    /**
     * This and the other Bitmap fields hold material already loaded for the ad; they stay null
     * until a setter fills them.
     */
    private Bitmap adSelectorImage;
    private AdVideoItem adVideoItem;
    private Bitmap pauseAdImage;
    private Bitmap cornerAdImage;
    private Bitmap barrageAdImage;
    /**
     * Flat list in which even indices are period starts and odd indices are period ends, in epoch
     * milliseconds as compared with System.currentTimeMillis; addTimeList must be called in start,
     * end order.
     */
    private ArrayList<Long> timeList = new ArrayList<Long>();

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDspName() {
        return dspName;
    }

    public void setDspName(String dspName) {
        this.dspName = dspName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public ReportItem getReportItem() {
        return reportItem;
    }

    public void setReportItem(ReportItem reportItem) {
        this.reportItem = reportItem;
    }

    public ReportItem[] getReportUrlOther() {
        return reportUrlOther;
    }

    public void setReportUrlOther(ReportItem[] reportUrlOther) {
        this.reportUrlOther = reportUrlOther;
    }

    public ReportItem[] getReportSdkItem() {
        return reportSdkItem;
    }

    public void setReportSdkItem(ReportItem[] reportSdkItem) {
        this.reportSdkItem = reportSdkItem;
    }

    public ReportClickItem[] getReportClickItems() {
        return reportClickItems;
    }

    public void setReportClickItems(ReportClickItem[] reportClickItems) {
        this.reportClickItems = reportClickItems;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getNoClick() {
        return noClick;
    }

    public void setNoClick(String noClick) {
        this.noClick = noClick;
    }

    /** Whether a click on the ad opens it: unless the server marked it no_click (Y or 1). */
    public boolean isClicked() {
        // For example, noClick "y" or "1" gives false, while "N", "0" or null give true; the "Y"
        // test ignores case and the "1" test is exact.
        return !"Y".equalsIgnoreCase(noClick) && !"1".equals(noClick);
    }

    public String getControlParams() {
        return controlParams;
    }

    public void setControlParams(String controlParams) {
        this.controlParams = controlParams;
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }

    public int getLcount() {
        return lcount;
    }

    public void setLcount(int lcount) {
        this.lcount = lcount;
    }

    public boolean isBlurBgAd() {
        return blurBgAd;
    }

    public void setBlurBgAd(boolean blurBgAd) {
        this.blurBgAd = blurBgAd;
    }

    public boolean isRichMediaAd() {
        return richMediaAd;
    }

    public void setRichMediaAd(boolean richMediaAd) {
        this.richMediaAd = richMediaAd;
    }

    public boolean isVipCommendAd() {
        return vipCommendAd;
    }

    public void setVipCommendAd(boolean vipCommendAd) {
        this.vipCommendAd = vipCommendAd;
    }

    public String getOpenUrlType() {
        return openUrlType;
    }

    public void setOpenUrlType(String openUrlType) {
        this.openUrlType = openUrlType;
    }

    public String getClickTextDesc() {
        return clickTextDesc;
    }

    public void setClickTextDesc(String clickTextDesc) {
        this.clickTextDesc = clickTextDesc;
    }

    public boolean isFullScreenClickable() {
        return fullScreenClickable;
    }

    public void setFullScreenClickable(boolean fullScreenClickable) {
        this.fullScreenClickable = fullScreenClickable;
    }

    public AdShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(AdShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public DsrInfo getDsrInfo() {
        return dsrInfo;
    }

    public void setDsrInfo(DsrInfo dsrInfo) {
        this.dsrInfo = dsrInfo;
    }

    /** A voice (speech recognition) ad. */
    public boolean isDSR() {
        // Only whether dsrInfo is set decides this; nothing inside it is checked.
        return dsrInfo != null;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public DownloadItem getDownloadItem() {
        return downloadItem;
    }

    public void setDownloadItem(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
    }

    public String getRichMediaUrl() {
        return richMediaUrl;
    }

    public void setRichMediaUrl(String richMediaUrl) {
        this.richMediaUrl = richMediaUrl;
    }

    public String getRichMediaZip() {
        return richMediaZip;
    }

    public void setRichMediaZip(String richMediaZip) {
        this.richMediaZip = richMediaZip;
    }

    public boolean isSkipRichMediaAd() {
        return skipRichMediaAd;
    }

    public void setSkipRichMediaAd(boolean skipRichMediaAd) {
        this.skipRichMediaAd = skipRichMediaAd;
    }

    public boolean useSafeInterface() {
        return useSafeInterface;
    }

    public void setUseSafeInterface(boolean useSafeInterface) {
        this.useSafeInterface = useSafeInterface;
    }

    public boolean isTrueview() {
        return trueview;
    }

    public void setTrueview(boolean trueview) {
        this.trueview = trueview;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdSelectorImgUrl() {
        return adSelectorImgUrl;
    }

    public void setAdSelectorImgUrl(String adSelectorImgUrl) {
        this.adSelectorImgUrl = adSelectorImgUrl;
    }

    public String getAdSelectorText() {
        return adSelectorText;
    }

    public void setAdSelectorText(String adSelectorText) {
        this.adSelectorText = adSelectorText;
    }

    public Bitmap getAdSelectorImage() {
        return adSelectorImage;
    }

    public void setAdSelectorImage(Bitmap adSelectorImage) {
        this.adSelectorImage = adSelectorImage;
    }

    public AdVideoItem getAdVideoItem() {
        return adVideoItem;
    }

    public void setAdVideoItem(AdVideoItem adVideoItem) {
        this.adVideoItem = adVideoItem;
    }

    public Bitmap getPauseAdImage() {
        return pauseAdImage;
    }

    public void setPauseAdImage(Bitmap pauseAdImage) {
        this.pauseAdImage = pauseAdImage;
    }

    public Bitmap getCornerAdImage() {
        return cornerAdImage;
    }

    public void setCornerAdImage(Bitmap cornerAdImage) {
        this.cornerAdImage = cornerAdImage;
    }

    public Bitmap getBarrageAdImage() {
        return barrageAdImage;
    }

    public void setBarrageAdImage(Bitmap barrageAdImage) {
        this.barrageAdImage = barrageAdImage;
    }

    /** The item plays again: all its reports are due again. */
    public void resetPingState() {
        // The main report is reset only when present; a null reportItem is skipped.
        if (reportItem != null) {
            reportItem.setPinged(false);
        }
        // Both arrays get the same treatment, and either may be null. Each element must be
        // non-null, because setPinged is called on every one.
        for (ReportItem[] items : new ReportItem[][] {reportUrlOther, reportSdkItem}) {
            if (items != null) {
                for (ReportItem item : items) {
                    item.setPinged(false);
                }
            }
        }
    }

    /**
     * Appends one bound; calls must alternate start then end, or the pairs read by isToday and
     * isExpaired shift.
     */
    public void addTimeList(long time) {
        timeList.add(time);
    }

    /** True when now falls in one of the item's play periods. */
    public boolean isToday() {
        long now = System.currentTimeMillis();
        // Steps by pairs, and i + 1 < size drops a trailing start that has no end. For example,
        // [100, 200, 300] with now = 150 matches the first pair (100 ≤ 150 < 200) and returns
        // true; with now = 350 the lone 300 is never read and the result is false. An empty list
        // gives false.
        for (int i = 0; i + 1 < timeList.size(); i += 2) {
            if (timeList.get(i) <= now && now < timeList.get(i + 1)) {
                return true;
            }
        }
        return false;
    }

    /** True when every play period has ended. */
    public boolean isExpaired() {
        long now = System.currentTimeMillis();
        // Reads only the end times at odd indices. With [100, 200, 300, 400] and now = 250, 250 <
        // 400 so the result is false; with now = 450 no end lies ahead, so the result is true. An
        // empty list also gives true.
        for (int i = 1; i < timeList.size(); i += 2) {
            if (now < timeList.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "AdItem[oid=" + oid + ", vid=" + vid + ", type=" + type + ", lcount=" + lcount + "]";
    }
}
