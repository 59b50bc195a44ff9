/*
 * Carries what the player needs about one video: its ids, titles, play URL, play type and display
 * flags. Many accessors have no field of their own and delegate to a single VideoExtraInfo, often
 * under a different name. For example, the cover image lives in its summary and the share text in
 * its tagline. Identity is the pid and vid pair alone, which equals and hashCode share.
 */
package com.tencent.qqlivebroadcast.business.player.model;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.business.player.view.PlayerViewUIType;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SpecialActivityInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerReadyTimeCostReportObj;

import java.io.Serializable;

public final class VideoInfo implements Serializable {
    /**
     * Created in the constructor and never reassigned in this class, so the delegating accessors
     * use it without a null check.
     */
    private VideoExtraInfo extraInfo;
    private long timestamp;
    /**
     * vid and pid are the only fields that equals, hashCode and toString look at.
     */
    private String vid;
    private String programId;
    private String title;
    /**
     * VideoInfoMapper stores titles in this field, while the title field receives a cid.
     */
    private String streamId;
    private boolean fullScreen;
    private boolean autoPlay;
    private String liveId;
    private String pid;
    private String coverUrl;
    private String playUrl;
    private VideoPlayType playType;
    private boolean adFree;

    private PlayerViewUIType uiType;

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public VideoInfo() {
        extraInfo = new VideoExtraInfo();
    }

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public PlayerViewUIType getUiType() {
        return uiType;
    }

    public void setUiType(PlayerViewUIType uiType) {
        this.uiType = uiType;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getProgramId() {
        return programId;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public VideoExtraInfo getExtraInfo() {
        return extraInfo;
    }

    /**
     * Writes the extra type; this class has no matching getter.
     */
    public void setExtraIndex(int extraIndex) {
        extraInfo.setExtraType(extraIndex);
    }

    public String getExtraName() {
        return extraInfo.getTitle();
    }

    public void setExtraName(String extraName) {
        extraInfo.setTitle(extraName);
    }

    /**
     * Duration is kept in the extra start offset, which setExtraDuration writes.
     */
    public long getExtraDuration() {
        return extraInfo.getStartOffset();
    }

    public void setExtraDuration(long extraDuration) {
        extraInfo.setStartOffset(extraDuration);
    }

    /**
     * The start-time getter and setter both use the extra end time field.
     */
    public long getExtraStartTime() {
        return extraInfo.getEndTime();
    }

    public void setExtraStartTime(long extraStartTime) {
        extraInfo.setEndTime(extraStartTime);
    }

    /**
     * Reads the report time, so it returns the value setExtraEndTime stored, not the one
     * setExtraRecordTime stored.
     */
    public long getExtraRecordTime() {
        return extraInfo.getReportTime();
    }

    public void setExtraEndTime(long extraEndTime) {
        extraInfo.setReportTime(extraEndTime);
    }

    public void setExtraRecordTime(long extraRecordTime) {
        extraInfo.setLoadTime(extraRecordTime);
    }

    /** Reads the load time, which setExtraRecordTime writes. */
    public long getExtraLoadTime() {
        return extraInfo.getLoadTime();
    }

    /** Reads the play time, which setExtraPosition writes. */
    public long getExtraPlayTime() {
        return extraInfo.getPlayTime();
    }

    /** Reads the report time, which setExtraEndTime writes. */
    public long getExtraEndTime() {
        return extraInfo.getReportTime();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the same play time value as getExtraPlayTime.
     */
    public long getExtraPosition() {
        return extraInfo.getPlayTime();
    }

    public void setExtraPosition(long extraPosition) {
        extraInfo.setPlayTime(extraPosition);
    }

    public ActorInfo getActor() {
        return getExtraInfo().getActorInfo();
    }

    public void setActor(ActorInfo actor) {
        getExtraInfo().setActorInfo(actor);
    }

    /**
     * The cover image is kept in the extra summary field.
     */
    public String getCoverImage() {
        return getExtraInfo().getSummary();
    }

    public void setCoverImage(String coverImage) {
        getExtraInfo().setSummary(coverImage);
    }

    /**
     * Share text is kept in the extra tagline, which the mapper fills with a danmaku content key.
     */
    public String getShareText() {
        return getExtraInfo().getTagline();
    }

    public void setShareText(String shareText) {
        getExtraInfo().setTagline(shareText);
    }

    /**
     * Poster uses the vertical poster slot, and the watch record poster uses the horizontal one.
     */
    public Poster getPoster() {
        return getExtraInfo().getPosterVertical();
    }

    public void setPoster(Poster poster) {
        getExtraInfo().setPosterVertical(poster);
    }

    public Poster getWatchRecordPoster() {
        return getExtraInfo().getPosterHorizontal();
    }

    public void setWatchRecordPoster(Poster watchRecordPoster) {
        getExtraInfo().setPosterHorizontal(watchRecordPoster);
    }

    public PlayerReadyTimeCostReportObj getReadyTimeCost() {
        return getExtraInfo().getReadyTimeCostReport();
    }

    public void setReadyTimeCost(PlayerReadyTimeCostReportObj readyTimeCost) {
        getExtraInfo().setReadyTimeCostReport(readyTimeCost);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one gives false.
     */
    public boolean hasLiveId() {
        return !TextUtils.isEmpty(liveId);
    }

    /**
     * A null play type or TYPE_LOCAL_FILE makes both isLive and isVod false.
     */
    public boolean isLive() {
        return getPlayType() == VideoPlayType.TYPE_LIVE;
    }

    public boolean isVod() {
        return getPlayType() == VideoPlayType.TYPE_VOD;
    }

    /**
     * Shows the vid when it is non-empty, otherwise the pid. For example, a null vid with pid "p1"
     * gives "pid:p1".
     */
    @Override
    public String toString() {
        return !TextUtils.isEmpty(vid) ? "vid:" + vid : "pid:" + pid;
    }

    /**
     * Null ids contribute 0, so two infos with null vid and pid hash alike and, by equals, are
     * equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((pid == null) ? 0 : pid.hashCode());
        result = prime * result + ((vid == null) ? 0 : vid.hashCode());
        return result;
    }

    /**
     * Two infos are equal when their pids match and their vids match, with null matching null.
     * Titles, play type and extra info are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        VideoInfo other = (VideoInfo) obj;
        if (pid == null) {
            if (other.pid != null) {
                return false;
            }
        } else if (!pid.equals(other.pid)) {
            return false;
        }
        if (vid == null) {
            if (other.vid != null) {
                return false;
            }
        } else if (!vid.equals(other.vid)) {
            return false;
        }
        return true;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public VideoPlayType getPlayType() {
        return playType;
    }

    public void setPlayType(VideoPlayType playType) {
        this.playType = playType;
    }

    public boolean isAdFree() {
        return adFree;
    }

    public void setAdFree(boolean adFree) {
        this.adFree = adFree;
    }

    /**
     * Trailer state is stored as the extra live flag.
     */
    public boolean isTrailer() {
        return getExtraInfo().isLive();
    }

    public void setTrailer(boolean trailer) {
        getExtraInfo().setLive(trailer);
    }

    /**
     * Locked state is stored as the extra followed flag.
     */
    public boolean isLocked() {
        return getExtraInfo().isFollowed();
    }

    public void setLocked(boolean locked) {
        getExtraInfo().setFollowed(locked);
    }

    /**
     * This class has no setter for either share item; both are read from the extra info.
     */
    public ShareItem getShareItem() {
        return getExtraInfo().getShareItem();
    }

    /**
     * View count is kept in the extra end offset.
     */
    public long getExtraViewCount() {
        return getExtraInfo().getEndOffset();
    }

    public void setExtraViewCount(long extraViewCount) {
        getExtraInfo().setEndOffset(extraViewCount);
    }

    public ShareItem getShareItemExtra() {
        return getExtraInfo().getMiniShareItem();
    }

    public VideoAttentItem getAttentItem() {
        return getExtraInfo().getAttentItem();
    }

    public void setAttentItem(VideoAttentItem attentItem) {
        getExtraInfo().setAttentItem(attentItem);
    }

    /**
     * The extra title is the extra page title. setExtraLevel below writes the page type.
     */
    public String getExtraTitle() {
        return getExtraInfo().getPageTitle();
    }

    public void setExtraTitle(String extraTitle) {
        getExtraInfo().setPageTitle(extraTitle);
    }

    public SpecialActivityInfo getActivityInfo() {
        return getExtraInfo().getSpecialActivityInfo();
    }

    public void setActivityInfo(SpecialActivityInfo activityInfo) {
        getExtraInfo().setSpecialActivityInfo(activityInfo);
    }

    /**
     * Writes the page type; this class has no getter for it.
     */
    public void setExtraLevel(int extraLevel) {
        getExtraInfo().setPageType(extraLevel);
    }
}
