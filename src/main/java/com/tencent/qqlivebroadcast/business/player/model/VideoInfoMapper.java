/*
 * Fills a VideoInfo from one of four sources: a live detail, a cid play list, a single video item
 * or an upload task. The from methods fill the given object in place and return it, except
 * fromUploadTask, which creates a new one. Every fill method stops early on null input and leaves
 * the info as it was. Many source values go through accessors with unrelated names, so they must
 * be read back with the paired getter in VideoInfo.
 */
package com.tencent.qqlivebroadcast.business.player.model;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.component.modelv2.LiveDetailModel;
import com.tencent.qqlivebroadcast.component.modelv2.PlayCidListModel;
import com.tencent.qqlivebroadcast.component.modelv2.WatchRecordModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoItemData;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

public class VideoInfoMapper {

    /**
     * Returns the same object it was given, so a null vidInfo comes back as null.
     */
    public static VideoInfo fromLiveDetail(VideoInfo vidInfo, LiveDetailModel liveDetail) {
        fillFromLiveDetail(vidInfo, liveDetail);
        return vidInfo;
    }

    public static VideoInfo fromVideoList(VideoInfo vidInfo, PlayCidListModel playCidListModel) {
        fillFromVideoList(vidInfo, playCidListModel);
        return vidInfo;
    }

    public static VideoInfo fromVideoItem(VideoInfo vidInfo, VideoItemData videoItemData) {
        fillFromVideoItem(vidInfo, videoItemData);
        return vidInfo;
    }

    public static VideoInfo fromUploadTask(UploadTask task, boolean isLocal) {
        VideoInfo vidInfo = new VideoInfo();
        fillFromUploadTask(vidInfo, task, isLocal);
        return vidInfo;
    }

    private static void fillFromUploadTask(VideoInfo videoInfo, UploadTask task, boolean isLocal) {
        if (videoInfo == null || task == null) {
            Logger.logError("videoInfo or vidInfo is null");
            return;
        }
        // A local file gets no vid or pid, and its file path goes into the cover URL.
        if (isLocal) {
            videoInfo.setCoverUrl(task.filePath);
            videoInfo.setPlayType(VideoPlayType.TYPE_LOCAL_FILE);
        } else {
            videoInfo.setVid(task.vid);
            videoInfo.setPid(task.pid);
            videoInfo.setPlayType(VideoPlayType.TYPE_VOD);
        }
        // For example, a streamRatio of 0.75 or 1.0 gives full screen, while 1.78 does not. Status
        // goes to the extra type, cover picture to the extra name, create time to the extra
        // duration, and duration to the load time.
        videoInfo.setStreamId(task.title);
        videoInfo.setExtraIndex(task.serverStatus);
        videoInfo.setExtraName(task.serverCoverPic);
        videoInfo.setExtraDuration(task.serverCreateTime);
        videoInfo.setExtraRecordTime(task.serverDuration);
        videoInfo.setFullScreen(task.streamRatio <= 1.0f);
    }

    private static void fillFromLiveDetail(VideoInfo videoInfo, LiveDetailModel liveDetailModel) {
        if (videoInfo == null || liveDetailModel == null) {
            return;
        }
        // Gives VOD only when the live has ended, its substatus is processed and a vid exists;
        // anything else is live. The int fields are compared with enum ordinals, so reordering
        // those enum constants changes the result.
        if (liveDetailModel.liveStatus == LiveDetailModel.LiveStatus.QQLiveStatusLiveEnd.ordinal()
                && liveDetailModel.liveSubStatus == LiveDetailModel.LiveEndSubstatus.QQLiveEndSubStatusProcessed.ordinal()
                && !TextUtils.isEmpty(liveDetailModel.vid)) {
            videoInfo.setPlayType(VideoPlayType.TYPE_VOD);
        } else {
            videoInfo.setPlayType(VideoPlayType.TYPE_LIVE);
        }
        videoInfo.setPid(liveDetailModel.pid);
        // An empty vid leaves any vid already on the info in place.
        if (!TextUtils.isEmpty(liveDetailModel.vid)) {
            videoInfo.setVid(liveDetailModel.vid);
        }
        // The stream id becomes the play URL, and the title goes into the stream id.
        videoInfo.setPlayUrl(liveDetailModel.streamId);
        videoInfo.setStreamId(liveDetailModel.title);
        // Play count ends up in the report time, popularity in the play time, and zanNum in the
        // end time, which getExtraStartTime reads.
        videoInfo.setExtraEndTime(liveDetailModel.playCount);
        videoInfo.setExtraPosition(liveDetailModel.popularity);
        videoInfo.setExtraStartTime(liveDetailModel.zanNum);
        videoInfo.setActor(liveDetailModel.actorInfo);
        videoInfo.setCoverImage(liveDetailModel.pollDataKey);
        videoInfo.setWatchRecordPoster(liveDetailModel.livePoster);
        videoInfo.setTrailer(liveDetailModel.praiseOpen);
        videoInfo.setLocked(liveDetailModel.giftUsable);
        // Share text (the danmaku key) and poster are set only when the item data is present.
        if (liveDetailModel.liveItemData != null) {
            videoInfo.setShareText(liveDetailModel.liveItemData.DMContentKey);
            videoInfo.setPoster(liveDetailModel.coverPoster);
        }
        // These are set even when null, so null values here clear what the info held.
        videoInfo.setAttentItem(liveDetailModel.attentItem);
        videoInfo.setActivityInfo(liveDetailModel.specialActivityInfo);
        videoInfo.setExtraLevel(liveDetailModel.defaultIndex);
    }

    private static void fillFromVideoList(VideoInfo videoInfo, PlayCidListModel playCidListModel) {
        if (videoInfo == null || playCidListModel == null || playCidListModel.getItems() == null || playCidListModel.getItems().size() <= 0) {
            return;
        }
        // The vid is replaced by the watch record's extra for the current title, even when that
        // lookup gives null.
        videoInfo.setVid(WatchRecordModel.getInstance().getExtra(videoInfo.getTitle()));
        if (!TextUtils.isEmpty(videoInfo.getVid())) {
            for (VideoItemData videoItemData : playCidListModel.getItems()) {
                // If no item matches a non-empty vid, nothing else is filled and the looked-up vid
                // stays.
                if (videoInfo.getVid().equals(videoItemData.vid)) {
                    fillFromVideoItem(videoInfo, videoItemData);
                    break;
                }
            }
        } else {
            fillFromVideoItem(videoInfo, playCidListModel.getItems().get(0));
        }
    }

    /**
     * The item's cid is stored as the title and its title as the stream id, and the play type is
     * always VOD.
     */
    private static void fillFromVideoItem(VideoInfo videoInfo, VideoItemData videoItemData) {
        if (videoInfo == null || videoItemData == null) {
            return;
        }
        videoInfo.setTitle(videoItemData.cid);

        videoInfo.setPlayType(VideoPlayType.TYPE_VOD);
        // The posters are crossed: the item's poster becomes the watch record poster, and its
        // watch record poster becomes the poster.
        videoInfo.setWatchRecordPoster(videoItemData.poster);
        videoInfo.setPoster(videoItemData.watchRecordPoster);
        videoInfo.setStreamId(videoItemData.title);
        videoInfo.setVid(videoItemData.vid);
        if (videoItemData.poster != null) {
            videoInfo.setExtraEndTime(videoItemData.poster.playCountL);
        }
    }
}
