/*
 * Builds and uploads a watch-history record for the current video, and saves a title-to-vid
 * mapping, all driven by events passed to onGiftSent. Event types 1, and 2 or 20012, cache the
 * PlayerInfo and VideoInfo that every later step reads, so they must arrive before the trigger
 * events 11, 12, 20003 and 20006, which run uploadWatchRecord and saveMaxWatchRecord. An upload
 * happens only when canRecord passes and the assembled poster has an image or a first line, and
 * the record goes to the WatchRecordModel singleton.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.util.UrlUtils;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoDefinition;
import com.tencent.qqlivebroadcast.business.player.model.VideoFormat;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.throttle.ViewRouter;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.business.vertical.VerticalComponent;
import com.tencent.qqlivebroadcast.component.modelv2.WatchRecordModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

/**
 * 播放观看记录
 */
public class WatchRecordController implements EventHandler, VerticalComponent {
    private final Context context;
    private VideoInfo videoInfo;
    private PlayerInfo playerInfo;
    private static final String TAG = "WatchRecordController";

    public WatchRecordController(Context context) {
        this.context = context;
    }

    @Override
    public void attach(EventSink eventListener) {
    }

    /**
     * Passes -1 so that computeWatchTime derives the time from the playback state.
     */
    private void uploadRecordOnStop() {
        uploadWatchRecord(-1);
    }

    /**
     * A positive maxHeight becomes strTime unchanged. canRecord guards the unchecked videoInfo and
     * playerInfo reads below, including those in getTotalWatchTime.
     */
    private void uploadWatchRecord(int maxHeight) {
        if (canRecord()) {
            Logger.logInfo(TAG,
                    "isCompletion:" + playerInfo.isCompletion() + "strTime:"
                            + (int) (playerInfo.getCurrentPlaybackPosition() / 1000) + ",title"
                            + videoInfo.getStreamId());
            WatchRecord record = new WatchRecord();

            if (videoInfo.isLive()) {
                record.pid = videoInfo.getPid();
            } else {
                record.vid = videoInfo.getVid();
            }

            record.cid = videoInfo.getTitle();
            record.iHD = getDefinition();
            record.strTime = computeWatchTime(maxHeight);
            record.totalTime = getTotalTime();
            record.poster = buildPoster();
            record.isAutoPlay = false;
            record.recordType = 0; // 普通播放记录
            record.playFrom = 3;
            record.totalWatchTime = getTotalWatchTime();

            // Records with neither an image nor a first line are dropped silently.
            if (isPosterValid(record.poster)) {
                Logger.logInfo(TAG, "uploadWatchRecord:" + record.strTime + ",title:" + record.poster.firstLine);
                // This runs after buildPoster, so the url it cleaned up is replaced by the route
                // built from videoInfo.
                applyPosterAction(record);
                WatchRecordModel.getInstance().uploadWatchRecord(record);
            }
        }
    }

    private void applyPosterAction(WatchRecord record) {
        if (record.poster.action != null) {
            record.poster.action.url = ViewRouter.buildUri(videoInfo);
        }
    }

    /**
     * Valid means non-null with a non-empty imageUrl or firstLine. It decides both the fallback
     * poster and whether to upload.
     */
    private boolean isPosterValid(Poster poster) {
        boolean result = poster != null
                && (!TextUtils.isEmpty(poster.imageUrl) || !TextUtils.isEmpty(poster.firstLine));
        return result;
    }

    /**
     * Copies into target field by field and rebuilds each mark label as a new MarkLabel. action is
     * assigned by reference, so later url edits also reach the source's action object.
     */
    private void copyPoster(Poster target, Poster source) {
        if (target == null || source == null) {
            return;
        }
        target.action = source.action;
        target.firstLine = source.firstLine;
        target.imageUiType = source.imageUiType;
        target.imageUrl = source.imageUrl;
        ArrayList<MarkLabel> labels = new ArrayList<MarkLabel>();
        for (MarkLabel label : source.markLabelList) {
            MarkLabel newLabel = new MarkLabel();
            newLabel.bgColor = label.bgColor;
            newLabel.markImageUrl = label.markImageUrl;
            newLabel.minorText = label.minorText;
            newLabel.position = label.position;
            newLabel.primeText = label.primeText;
            newLabel.type = label.type;
            labels.add(newLabel);
        }
        target.markLabelList = labels;
        target.playCountL = source.playCountL;
        target.playCount = source.playCount;
        target.secondLine = source.secondLine;
        target.thirdLine = source.thirdLine;
    }

    /**
     * All four conditions must hold; every upload path depends on this check for null safety.
     */
    private boolean canRecord() {
        boolean result = videoInfo != null && playerInfo != null && playerInfo.isControlsVisible()
                && videoInfo.isAutoPlay();
        return result;
    }

    private int getDefinition() {
        if (playerInfo != null && playerInfo.getCurrentItem() != null) {
            return playerInfo.getCurrentItem().getBitrateForTag();
        }
        // Falls back to the first definition, the lowest, when there is no current item.
        return VideoDefinition.getAll()[0].getBitrateForTag();
    }

    /**
     * Returns seconds or a sentinel: a positive argument as is, live 0, finished -2, otherwise
     * position / 1000 when 0 <= position <= duration, else 1. For example, 45,600 ms gives 45, and
     * 400 ms gives 0, which is raised to 1.
     */
    private int computeWatchTime(int mHightth) {
        int time = 1;
        if (mHightth > 0) {
            Logger.logInfo(TAG, "watchtime:error:" + mHightth);
            time = mHightth;
            return time;
        }
        if (videoInfo.getPlayType() == VideoPlayType.TYPE_LIVE) {
            Logger.logInfo(TAG, "watchtime:live");
            time = 0;
            return time;
        } else if (playerInfo != null && (playerInfo.isCompletion() || playerInfo.isCompletionHacked())) {
            Logger.logInfo(TAG, "watchtime:complete");
            time = -2;// -2表示播放完全
            return time;
        } else if (playerInfo == null || playerInfo.getCurrentPlaybackPosition() >= 0
                && playerInfo.getCurrentPlaybackPosition() <= playerInfo.getDuration()) {
            time = (int) (playerInfo.getCurrentPlaybackPosition() / 1000);
            if (time == 0) {
                time = 1;
            }
            return time;
        } else {
            time = 1;
            return time;
        }
    }

    /**
     * Returns the duration in whole seconds only for non-live VOD with player info, otherwise 0;
     * for example, 125,900 ms gives 125.
     */
    private int getTotalTime() {
        if (videoInfo != null && !videoInfo.isLive() && videoInfo.isVod()) {
            if (playerInfo != null)
                return (int) (playerInfo.getDuration() / 1000);
        }
        return 0;
    }

    /**
     * Same rule applied to the played time, but with no null checks, so callers must already have
     * passed canRecord.
     */
    private int getTotalWatchTime() {
        if (!videoInfo.isLive() && videoInfo.isVod()) {
            return (int) (playerInfo.getPlayedTime() / 1000);
        }
        return 0;
    }

    /**
     * Starts from the video's poster. If that is not valid, it copies the watch-record poster over
     * it and uses streamId as the first line, or that poster's firstLine when streamId is empty.
     */
    private Poster buildPoster() {
        Poster poster = new Poster();
        if (videoInfo.getPoster() != null) {
            copyPoster(poster, videoInfo.getPoster());
        }
        if (!isPosterValid(poster) && videoInfo.getWatchRecordPoster() != null) {
            copyPoster(poster, videoInfo.getWatchRecordPoster());
            poster.firstLine = TextUtils.isEmpty(videoInfo.getStreamId()) ? videoInfo.getWatchRecordPoster().firstLine
                    : videoInfo.getStreamId();
        }

        // A null or empty url becomes an empty string; any other url loses its isFullScreen
        // parameter.
        if (poster != null && poster.action != null) {
            if (TextUtils.isEmpty(poster.action.url)) {
                poster.action.url = "";
            } else {
                poster.action.url = UrlUtils.removeUrlParam(poster.action.url, "isFullScreen");
            }
        }
        return poster;
    }

    /**
     * Stores title to vid in the model's extras only when the auto-play and controls flags hold,
     * no pre-ad is preparing and the title is non-empty.
     */
    private void saveMaxWatchRecord() {
        if (videoInfo != null && playerInfo != null && videoInfo.isAutoPlay() && !playerInfo.isPreAdPreparing()
                && playerInfo.isControlsVisible() && !TextUtils.isEmpty(videoInfo.getTitle())) {

            Logger.logInfo(TAG, "saveMaxWatchRecord : [" + videoInfo.getTitle() + "][mCurrentMaxVid:"
                    + videoInfo.getVid() + "]");
            WatchRecordModel.getInstance().putExtra(videoInfo.getTitle(), videoInfo.getVid());
        }
    }

    /**************************
     * EventHandler implement
     **************************/

    @Override
    public boolean onGiftSent(Event event) {
        boolean result = false;

        switch (event.getType()) {
        // Caches the player state that every later step reads.
        case 1:
            this.playerInfo = (PlayerInfo) event.getPayload();
            break;

        case 2:
        case 20012:
            this.videoInfo = (VideoInfo) event.getPayload();
            break;
        case 11:
            // Needs a non-null payload, which is not otherwise used.
            if (event.getPayload() != null) {
                hideRecordAndSave();
            }
            break;
        case 12:
            // The format's height is passed as maxHeight, so a positive height becomes strTime
            // directly.
            if (event.getPayload() != null && event.getPayload() instanceof VideoFormat) {
                VideoFormat vf = (VideoFormat) event.getPayload();
                uploadWatchRecord(vf.getHeight());
                saveMaxWatchRecord();
            }
            break;
        case 20003:
            // The upload runs before videoInfo is cleared because it reads it; later triggers skip
            // until new video info arrives.
            hideRecordAndSave();
            this.videoInfo = null;
            break;
        case 20006:
            hideRecordAndSave();
            break;
        default:
            break;
        }
        // Returns false for every event type.
        return result;
    }

    @Override
    public void setVisibility(int visibility) {

    }

    /**
     * Uploads first, then saves the title mapping.
     */
    private void hideRecordAndSave() {
        uploadRecordOnStop();
        saveMaxWatchRecord();
    }
}
