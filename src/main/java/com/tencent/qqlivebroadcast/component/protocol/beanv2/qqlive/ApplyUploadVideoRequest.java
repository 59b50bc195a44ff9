/*
 * Wraps a VideoApplyUploadReqInfo, an optional LiveInfo and an int videoSourceType under tags 0, 1
 * and 2. readFrom requires only tag 0; writeTo omits liveInfo when it is null, so a request
 * without live details still encodes.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ApplyUploadVideoRequest extends JceStruct {
    /**
     * Type prototypes that tell the stream which struct types to decode at tags 0 and 1.
     */
    static VideoApplyUploadReqInfo cache_videoApplyReqInfo = new VideoApplyUploadReqInfo();
    static LiveInfo cache_liveInfo = new LiveInfo();
    static int cache_videoSourceType = 0;
    public VideoApplyUploadReqInfo videoApplyReqInfo = null;
    public LiveInfo liveInfo = null;
    public int videoSourceType = 0;

    public ApplyUploadVideoRequest() {
    }

    public ApplyUploadVideoRequest(VideoApplyUploadReqInfo videoApplyReqInfo, LiveInfo liveInfo, int videoSourceType) {
        this.videoApplyReqInfo = videoApplyReqInfo;
        this.liveInfo = liveInfo;
        this.videoSourceType = videoSourceType;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.videoApplyReqInfo, 0);
        if(this.liveInfo != null) {
            stream.write(this.liveInfo, 1);
        }

        stream.write(this.videoSourceType, 2);
    }

    public void readFrom(JceInputStream stream) {
        this.videoApplyReqInfo = (VideoApplyUploadReqInfo)stream.read(cache_videoApplyReqInfo, 0, true);
        this.liveInfo = (LiveInfo)stream.read(cache_liveInfo, 1, false);
        // If tag 2 is absent, videoSourceType keeps its current value, which is 0 on a new object.
        this.videoSourceType = stream.read(this.videoSourceType, 2, false);
    }

    public String toString() {
        // The nested objects are appended through string conversion, so a null liveInfo prints as
        // "null".
        return "ApplyUploadVideoRequest{videoApplyReqInfo=" + this.videoApplyReqInfo + ", liveInfo=" + this.liveInfo + ", videoSourceType=" + this.videoSourceType + '}';
    }
}
