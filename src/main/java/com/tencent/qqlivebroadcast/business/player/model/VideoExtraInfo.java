/*
 * Serializable holder for extra details of a played video: title, summary, posters, actor, share
 * and follow items, live and followed flags, offsets and timing values, page data and a ready-time
 * report object. Setters store what they get without checks or copies, and unset fields read as 0,
 * false or null.
 */
package com.tencent.qqlivebroadcast.business.player.model;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SpecialActivityInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerReadyTimeCostReportObj;

import java.io.Serializable;

/**
 * 播放视频附加信息
 */
public class VideoExtraInfo implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing
     * or retyping fields changes it, and older serialized instances then fail to load.
     */
    private int extraType;
    private String title;
    private long startOffset;
    private long endTime;
    /**
     * Serializing fails with NotSerializableException unless every non-null object field,
     * including these protocol beans, is itself serializable.
     */
    private ActorInfo actorInfo;
    private String summary;
    /**
     * Vertical and horizontal posters are kept separately; either may be null while the other is
     * set.
     */
    private Poster posterVertical;
    private Poster posterHorizontal;
    private String tagline;
    /**
     * live and followed default to false until their setters run.
     */
    private boolean live;
    private ShareItem shareItem;
    private VideoAttentItem attentItem;
    private long endOffset;
    private ShareItem miniShareItem;
    private boolean followed;
    /**
     * reportTime, loadTime and playTime are plain long holders defaulting to 0; nothing here
     * derives one from another.
     */
    private long reportTime;
    private String pageTitle;
    private long loadTime;
    private long playTime;

    private SpecialActivityInfo specialActivityInfo; // 特殊活动
    private int pageType;

    /**
     * Null until setReadyTimeCostReport runs; the getter returns the same instance, so changes
     * made through it show here.
     */
    private PlayerReadyTimeCostReportObj readyTimeCostReport;

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stored as given; no relation between startOffset, endOffset and endTime is enforced here.
     */
    public long getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public ActorInfo getActorInfo() {
        return actorInfo;
    }

    /**
     * Like the other setters, accepts null, which clears the field.
     */
    public void setActorInfo(ActorInfo actorInfo) {
        this.actorInfo = actorInfo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Poster getPosterVertical() {
        return posterVertical;
    }

    /**
     * Stores the caller's object itself, so later changes to that Poster are visible through
     * getPosterVertical.
     */
    public void setPosterVertical(Poster posterVertical) {
        this.posterVertical = posterVertical;
    }

    public Poster getPosterHorizontal() {
        return posterHorizontal;
    }

    public void setPosterHorizontal(Poster posterHorizontal) {
        this.posterHorizontal = posterHorizontal;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public ShareItem getShareItem() {
        return shareItem;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    public ShareItem getMiniShareItem() {
        return miniShareItem;
    }

    public VideoAttentItem getAttentItem() {
        return attentItem;
    }

    public void setAttentItem(VideoAttentItem attentItem) {
        this.attentItem = attentItem;
    }

    public SpecialActivityInfo getSpecialActivityInfo() {
        return specialActivityInfo;
    }

    public void setSpecialActivityInfo(SpecialActivityInfo specialActivityInfo) {
        this.specialActivityInfo = specialActivityInfo;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public PlayerReadyTimeCostReportObj getReadyTimeCostReport() {
        return readyTimeCostReport;
    }

    public void setReadyTimeCostReport(PlayerReadyTimeCostReportObj readyTimeCostReport) {
        this.readyTimeCostReport = readyTimeCostReport;
    }
}
