/*
 * Builds a VideoInfo from an upload task and always attaches a fresh VideoExtraInfo first. If the
 * task is null, the method only logs and returns that bare object. Otherwise it copies the task's
 * fields across.
 */
package com.tencent.qqlivebroadcast.business.player.model;

import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

public final class VideoInfoFactory
{
  public static VideoInfo buildVideoInfo(UploadTask uploadTask, boolean isLocal)
  {
    VideoInfo videoInfo = new VideoInfo();
    videoInfo.setExtraInfo(new VideoExtraInfo());
    if (uploadTask == null) {
      Logger.log("", "videoInfo or vidInfo is null", 4);
    }
    else {
      // Local tasks supply only their file path, and remote tasks supply video and program ids
      // instead; both then share the copies below.
      if (isLocal) {
        videoInfo.setCoverUrl(uploadTask.filePath);
      } else {
        videoInfo.setVid(uploadTask.videoId);
        videoInfo.setPid(uploadTask.programId);
      }
      videoInfo.setPlayUrl(uploadTask.title);
      videoInfo.setExtraIndex(uploadTask.errorCode);
      videoInfo.setExtraSubtitle(uploadTask.extraInfo);
      videoInfo.setExtraStartTime(uploadTask.rangeStart);
      videoInfo.setExtraPrepareTime(uploadTask.rangeLength);
      videoInfo.setPlaybackRate(uploadTask.progressRatio);
    }
    return videoInfo;
  }
}
