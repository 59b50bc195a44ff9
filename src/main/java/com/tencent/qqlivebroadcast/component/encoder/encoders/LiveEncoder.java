/*
 * Sets up and drives a live broadcast encoding pipeline around one NativeEncoder. configure builds
 * that native encoder, picks a MediaCodec or software video encoder and an audio encoder (hardware
 * AAC, falling back to software), then loads overlays into the native side: logo, ID watermarks,
 * the audio-only picture and the mute banner. reset enters the prepared state (state3 = 1), in
 * which PreEncodeHelper fills queued frames and PCM from a prefetched picture stream; start
 * switches to live encoding (state3 = 0). Capture data arrives through queueVideoFrame and
 * queueAudioObject, and encoded audio packets come back through onAudioData. configure must run
 * first, since reset, start, stop and the queue methods dereference the encoders it creates.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.base.PersonalConfigManager;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveSpeedTest;
import com.tencent.qqlivebroadcast.component.encoder.base.AVEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.AudioEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.EncodeEventListener;
import com.tencent.qqlivebroadcast.component.encoder.base.EncodeListener;
import com.tencent.qqlivebroadcast.component.encoder.base.EncoderDataListener;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.StateObserver;
import com.tencent.qqlivebroadcast.component.encoder.base.VideoEncoder;
import com.tencent.qqlivebroadcast.component.encoder.camera.YuvConverter;
import com.tencent.qqlivebroadcast.component.encoder.config.AudioConfig;
import com.tencent.qqlivebroadcast.component.encoder.config.LevelEncoderConfig;
import com.tencent.qqlivebroadcast.component.encoder.config.LiveConfig;
import com.tencent.qqlivebroadcast.component.encoder.config.VideoConfig;
import com.tencent.qqlivebroadcast.component.encoder.config.VideoConfig2;
import com.tencent.qqlivebroadcast.component.encoder.objects.EncodedPacket;
import com.tencent.qqlivebroadcast.component.encoder.objects.VideoFrame;
import com.tencent.qqlivebroadcast.component.encoder.prefetch.PreEncodeHelper;
import com.tencent.qqlivebroadcast.component.encoder.prefetch.StreamTickListener;
import com.tencent.qqlivebroadcast.component.model.LiveInfoModel;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Live encoder built on AVEncoder that also receives encoded audio buffers as an
 * EncoderDataListener. Its lifecycle and queue methods are synchronized on this instance, so
 * configure, reset, start, stop and frame queueing never interleave.
 */
@TargetApi(value = 16)
public class LiveEncoder extends AVEncoder implements EncoderDataListener {

    /**
     * Handed to both the video and the audio encoder as their EncodeListener, so their encode
     * callbacks reach this object through EncoderOwnerCallback.
     */
    private EncodeListener eventListener = new EncoderOwnerCallback(this);
    /**
     * Passed to the NativeEncoder constructor, the video encoder's configure call and the audio
     * encoder's setEventListener, so every part of the pipeline reports events through the same
     * bridge.
     */
    private EncodeEventListener dataListener = new EventListenerBridge(this);
    /**
     * Created anew by each reset and given to PreEncodeHelper.prepareStream as the callback for
     * the prefetched picture stream.
     */
    private StreamTickListener picCallback;
    /**
     * Created by configure; while it is null, the setters below do nothing and the queue methods
     * drop input.
     */
    NativeEncoder nativeEncoder;
    AudioEncoder audioEncoder;
    private int angle = 0;
    private String picUrl;
    /**
     * Clone of the config passed to the first configure; reset reads its rotation and clones it
     * again for the prefetch stream.
     */
    VideoConfig2 videoConfig;
    AudioConfig audioConfig;

    private StateObserver outputSink;
    int state3;// 这个才是编码状态

    VideoEncoder videoEncoder;
    /**
     * When set, the next queued video frame or PCM packet is sent as an end marker (rotation or
     * flags set to -1). reset clears both flags.
     */
    boolean pendingVideoEnd = false;
    boolean pendingAudioEnd = false;
    boolean videoEndReceived = false;
    boolean audioEndReceived = false;
    private boolean backupEnabled = false;

    /**
     * Kept here so a mode set before configure is still applied when the NativeEncoder is created.
     */
    private int liveMode;
    /**
     * NV21 picture built by prepareOnlyAudioData; its size is width * height * 3 / 2.
     */
    private int onlyAudioSize;
    private byte[] onlyAudioData;

    /**
     * Bytes of the mute banner resource read by readMuteMarkData; muteSize stays 0 if nothing was
     * read.
     */
    private int muteSize;
    private byte[] muteData;

    public synchronized boolean updateConfigure(LiveInfoModel live, boolean needRecord, String cameraId, int hwMode, VideoConfig2 videoConfig, VideoConfig captureCofig,
            boolean enableAudio, String audioFmt, AudioConfig audioConfig) {
        Logger.logInfo("QQLiveEncoder", "updateConfigure");
        // Delegates to configure. On an instance that is already configured, this only re-opens
        // the existing encoders.
        boolean success = configure(live, needRecord, cameraId, hwMode, videoConfig, captureCofig, enableAudio, audioFmt, audioConfig);
        Logger.logInfo("QQLiveEncoder", "updateConfigure finished, " + success);
        return success;
    }

    public synchronized boolean configure(LiveInfoModel live, boolean needRecord, String cameraId, int hwMode, VideoConfig2 videoConfig, VideoConfig captureCofig,
            boolean enableAudio, String audioFmt, AudioConfig audioConfig) {
        Logger.logInfo("QQLiveEncoder", "configure, capture angle " + captureCofig.getEncodeParams().getRotate() + ", encoder angle " + videoConfig.getRotate());

        // A second call leaves the NativeEncoder untouched. It only re-opens video with the new
        // camera and config, re-prepares audio with a false flag, and reports success without
        // checking either result.
        if (videoEncoder != null || audioEncoder != null || nativeEncoder != null) {
            Logger.logInfo("QQLiveEncoder", "has already configured, so update the configure");
            if (videoEncoder != null) {
                videoEncoder.openWithOptions(cameraId, videoConfig, false);
            }
            if (audioEncoder != null) {
                audioEncoder.prepareWithFlag(audioFmt, audioConfig, false);
            }
            return true;
        }

        try {
            // The clones keep this object's stored configs separate from the caller's objects. If
            // cloning fails, the error is logged and configuration continues with the previous
            // field values.
            this.videoConfig = (VideoConfig2) videoConfig.clone();
            this.audioConfig = (AudioConfig) audioConfig.clone();
        } catch (CloneNotSupportedException e) {
            Logger.logError(e);
        }

        videoEndReceived = false;
        audioEndReceived = false;

        // The native encoder is built before the video and audio encoders because both factories
        // take it as their sink.
        nativeEncoder = new NativeEncoder(dataListener);

        nativeEncoder.setLiveFrameListener(new VideoFrameListener(LiveEncoder.this));

        nativeEncoder.setLivePcmListener(new AudioFrameListener(LiveEncoder.this));

        // 若支持硬件编码, 使用MEDIACODEC
        if (LiveHelper.getInstance().canUseHWEncoder()) {
            videoEncoder = EncoderFactory.createVideoEncoder(EncoderFactory.EncoderType.TYPE_VIDEO_MEDIACODEC, nativeEncoder);
        } else {
            videoEncoder = EncoderFactory.createVideoEncoder(EncoderFactory.EncoderType.TYPE_VIDEO_SOFTWARE, nativeEncoder);
        }

        videoEncoder.setEventListener(eventListener);

        videoEncoder.configure(dataListener);

        // Only a failed video open aborts configure. The audio and native encoders are then never
        // created, while videoEncoder stays set, so a later configure call takes the update branch
        // above.
        if (!videoEncoder.open(cameraId, videoConfig)) {
            Logger.logError("QQLiveEncoder", "configure Video Encoder failed!");
            return false;
        }

        // The pixel format chosen by the opened encoder is written to the caller's videoConfig,
        // not to the clone in this.videoConfig, and is passed to the native encoder further down.
        videoConfig.setPixelFormat(videoEncoder.getPixelFormat2());

        Logger.logInfo("QQLiveEncoder", "configure MediaCodec Encoder finished, pixel format " + videoConfig.getPixelFormat());
        if (LiveHelper.getInstance().canUseHWEncoder()) {
            try {
                audioEncoder = EncoderFactory.createAudioEncoder(EncoderFactory.EncoderType.TYPE_AUDIO_HARDWARE, nativeEncoder, "AACLiveEncoder");
                audioEncoder.setEncodeListener(eventListener);
                audioEncoder.setEventListener(dataListener);
                audioEncoder.setDataListener(LiveEncoder.this);

                // A false prepare is turned into an exception so that it shares the catch path
                // with exceptions from creation. Either case replaces the encoder with a software
                // one.
                if (!audioEncoder.prepare(audioFmt, audioConfig)) {
                    Logger.logError("QQLiveEncoder", "configure Audio Hardware Encoder failed!");
                    throw new Exception();
                }
            } catch (Exception e) {
                Logger.logWarn("QQLiveEncoder", "Exception occurs when configure Hardware AAC Encoder, configure a Software one");

                audioEncoder = EncoderFactory.createAudioEncoder(EncoderFactory.EncoderType.TYPE_AUDIO_SOFTWARE, nativeEncoder, "AACLiveEncoder");
                audioEncoder.setEncodeListener(eventListener);
                audioEncoder.setEventListener(dataListener);
                audioEncoder.setDataListener(LiveEncoder.this);
                // The software fallback's prepare result is not checked, so configure still goes
                // on to return true.
                audioEncoder.prepare(audioFmt, audioConfig);
            }

        } else {
            audioEncoder = EncoderFactory.createAudioEncoder(EncoderFactory.EncoderType.TYPE_AUDIO_SOFTWARE, nativeEncoder, "AACLiveEncoder");
            audioEncoder.setEncodeListener(eventListener);
            audioEncoder.setEventListener(dataListener);
            audioEncoder.setDataListener(LiveEncoder.this);
            audioEncoder.prepare(audioFmt, audioConfig);
        }

        // The value is chosen from the encoder's output size and rotation and applied as the audio
        // encoder's bps.
        int audioSampleRate = getAudioSampleRate(videoEncoder.getWidth2(), videoEncoder.getHeight2(), videoEncoder.getRotate2());
        audioEncoder.setBps(audioSampleRate);

        long myQQId = 0;
        long streamId = 0;
        try {
            // Each parse falls back to 0 on failure. Because both share one try block, a bad
            // account id also leaves streamId at 0, even when live.sid is numeric.
            myQQId = Long.valueOf(LoginManager.getInstance().getQqId());
            streamId = Long.valueOf(live.sid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The value returned by nativeEncoder.configure is kept in state2 and reused as both the
        // video encoder mode and the audio frame size. Capture size, frame rate and GOP come from
        // captureCofig, while output size, rotation and bitrate come from the opened encoders.
        state2 = nativeEncoder.configure(myQQId, streamId, needRecord, captureCofig.getWidth(), captureCofig.getHeight(), videoEncoder.getWidth2(),
                videoEncoder.getHeight2(), captureCofig.getFrameRate(), captureCofig.getGopSize(), videoEncoder.getRotate2(), videoEncoder.getBps3(),
                enableAudio, audioEncoder.getChannels2(), audioEncoder.getSampleRate2(), audioEncoder.getBytesPerSample2(), audioEncoder.getBps2());
        videoEncoder.setMode(state2);
        audioEncoder.setFrameSize(state2);
        nativeEncoder.setDesPixFormat(videoEncoder.getPixelFormat2());
        nativeEncoder.setLiveMode(liveMode);
        String paddingInfo = AppConfig.getConfig("padding_info_Json_Content", "");
        nativeEncoder.setPaddingInfo(paddingInfo);

        // Each AppConfig flag counts as enabled when its stored number is non-zero; the low-delay
        // buffer defaults to 3.
        final boolean enableAutoStopEncoder = AppConfig.getConfig("EnableAutoStopEncoder", 0L) != 0L;
        final boolean enableLowDelayDiscardGop = AppConfig.getConfig("EnableLowDelayDiscardGop", 0L) != 0L;
        final int lowDelayBufferSec = (int) AppConfig.getConfig("LowDelayBufferSec", 3L);
        nativeEncoder.setLiveStreamConfig(enableAutoStopEncoder, enableLowDelayDiscardGop, lowDelayBufferSec);
        nativeEncoder.setReportBaseInfo(LoginManager.getInstance().getInnerUserId(), myQQId, LiveConfig.getInstance().getServerAddress());

        boolean logoEnabled = AppConfig.getConfig("needLogo", 0L) != 0L;
        if (logoEnabled) {
            Logger.logWarn("QQLiveEncoder", "configure, need logo, so read logo and set it!");

            // The logo is only pushed when loadLogo read some bytes, as checked by
            // FrameData.isValid.
            FrameData frame = loadLogo(videoEncoder.getWidth2(), videoEncoder.getHeight2());
            if (frame != null && frame.isValid()) {
                nativeEncoder.putLogoData(frame.data, frame.size, frame.height, frame.pts, frame.capacity, frame.length);
            }

        } else {
            Logger.logWarn("QQLiveEncoder", "configure, need not logo!");
        }

        boolean watermarkEnabled = PersonalConfigManager.getInstance().isWatermarkEnabled();
        if (watermarkEnabled) {
            // Watermarks are built from the stored clone, so the rotation checked is the one given
            // on first configure. Each valid frame is added with its width field as the first
            // argument (0 for the live mark, 1 for the record mark).
            List<FrameData> watermarks = createWaterMarks(this.videoConfig, captureCofig);
            if (watermarks != null && watermarks.size() > 0) {
                for (FrameData mFrameData : watermarks) {
                    if (mFrameData == null || !mFrameData.isValid()) {
                        continue;
                    }
                    nativeEncoder.addWaterMark(mFrameData.width, mFrameData.data, mFrameData.size, mFrameData.height, mFrameData.pts, mFrameData.capacity, mFrameData.length);
                }
            }
        }
        
        // The returned level is handed to the native encoder as the quality of the audio-only
        // picture. The picture is sent only when prepareOnlyAudioData decoded a bitmap.
        int quality = prepareOnlyAudioData(captureCofig.getWidth(), captureCofig.getHeight(), captureCofig.getEncodeParams().getRotate());
        if (onlyAudioData != null && onlyAudioSize > 0) {
            nativeEncoder.putOnlyAudioLiveData(quality, onlyAudioData, onlyAudioSize, captureCofig.getWidth(), captureCofig.getHeight(), captureCofig.getGopSize());
        }
        
        
        // readMuteMarkData accepts only 250x40 and returns -1 for any other size. A return of 0
        // (empty or unread resource) also skips putMuteMarkData.
        int markVideoSize = readMuteMarkData(250, 40);
        if (markVideoSize > 0) {
            nativeEncoder.putMuteMarkData(muteData, muteSize, 250, 40);
        }
        

        // Hardware flags come from the concrete classes. Any video encoder other than
        // X264VideoEncoder, and any audio encoder other than SwAacEncoder, counts as hardware.
        boolean videoHWEnabled = !(videoEncoder instanceof X264VideoEncoder);
        boolean audioHWEnabled = !(audioEncoder instanceof SwAacEncoder);
        nativeEncoder.enableHWEncoder(videoHWEnabled, audioHWEnabled, hwMode);
        nativeEncoder.setNetworkType(LiveSpeedTest.getInstance().getNetworkType());
        Logger.logInfo("QQLiveEncoder", "configure finished, videoHWEnabled=" + videoHWEnabled + ", audioHWEnabled=" + audioHWEnabled);
        NativeDataReporter.reportCameraNotice("Configure, videoHWEnabled=" + videoHWEnabled + ", audioHWEnabled=" + audioHWEnabled);
        
        return true;
    }

    /**
     * The native call always receives true as its first argument, with the caller's flag second.
     */
    public void setBackupFilePath(boolean enableBackup, String path) {
        if (nativeEncoder != null) {
            Logger.logInfo("QQLiveEncoder", "setBackupFilePath, needBackup=" + enableBackup + ", path=" + path);
            nativeEncoder.setBackupFilePath(true, enableBackup, path);
            // backupEnabled is only ever set to true here; stopBackupFile and the other methods do
            // not clear it.
            if (enableBackup) {
                backupEnabled = true;
            }
        }
    }

    public void stopBackupFile() {
        if (nativeEncoder != null) {
            Logger.logInfo("QQLiveEncoder", "stopBackupFile");
            nativeEncoder.stopBackupFile();
        }
    }

    public boolean isBackupEnabled() {
        return backupEnabled;
    }

    /**
     * True while prepared (state 1): reset has run and start has not yet switched to encoding.
     */
    public synchronized boolean isReady() {
        return state3 == 1 && !isStopped();
    }

    public NativeEncoder getNativeEncoder() {
        return nativeEncoder;
    }

    /**
     * Stores the angle only when it differs from the current one.
     */
    public void setAngle(int angle) {
        if (this.angle != angle) {
            this.angle = angle;

        }
    }

    /**
     * 开启磨皮功能
     */
    public void enableSkinSmooth(boolean enable) {
    	if (nativeEncoder != null) {
            nativeEncoder.enableSkinSmooth(enable);
        }
    }
    
    public void setMute(boolean muteFlag) {
    	if (nativeEncoder != null) {
    		nativeEncoder.setMute(muteFlag);
    	}
    }
    
    public void setSkinSmoothLevel(int level) {
        if (nativeEncoder != null) {
            nativeEncoder.setSkinSmoothLevel(level);
        }
    }

    /**
     * Forwards pid, chid, the logged-in account id and sConfig. Unlike the other setters, this one
     * does not check nativeEncoder for null.
     */
    public void setLiveInfo(LiveInfoModel liveInfo){
        if (liveInfo != null) {
            nativeEncoder.setLiveInfo(liveInfo.pid, liveInfo.chid, LoginManager.getInstance().getQqId(), liveInfo.sConfig);
        }
    }
    /**
     * The mode is stored even before configure, which later applies it to the new native encoder.
     */
    public void setLiveMode(int mode) {
        this.liveMode = mode;
        if (nativeEncoder != null) {
            nativeEncoder.setLiveMode(mode);
        }
    }

    public void setNetworkType(String type) {
        Logger.logInfo("QQLiveEncoder", "setNetworkType, type=" + type);
        if (nativeEncoder != null) {
            nativeEncoder.setNetworkType(type);
        }
    }

    /**
     * Registers the pair with AVEncoder's listener lists; removeCallbacks below undoes the same
     * pair.
     */
    public void setCallbacks(EncodeListener encodeListener, EncodeEventListener eventListener) {
        addEncodeListener(encodeListener);
        addEventListener(eventListener);
    }

    public void removeCallbacks(EncodeListener encodeListener, EncodeEventListener eventListener) {
        removeEncodeListener(encodeListener);
        removeEventListener(eventListener);
    }

    @Override
    public synchronized void reset(StateObserver sink) {
        Logger.logInfo("QQLiveEncoder", "prepare");
        outputSink = sink;
        state3 = 1;
        pendingVideoEnd = false;
        pendingAudioEnd = false;
        picCallback = new StreamEndListener(this);
        // A rotation of 90 or 270 selects the vertical picture URL; any other value selects the
        // horizontal one. Both default to an empty string.
        if (videoConfig.getRotate() == 90 || videoConfig.getRotate() == 270) {
            picUrl = AppConfig.getConfig("pic_url_vertical", "");
        } else {
            picUrl = AppConfig.getConfig("pic_url_horizontal", "");
        }

        try {
            // The prefetch stream always uses a clone forced to 1280x720, so the stored
            // videoConfig keeps its own size. The 3000 value is passed as a long to prepareStream.
            VideoConfig2 config = (VideoConfig2) videoConfig.clone();
            config.setWidth(1280);
            config.setHeight(720);
            PreEncodeHelper.getInstance().prepareStream(picUrl, config, 3 * 1000L, picCallback);
            PreEncodeHelper.getInstance().start();
        } catch (CloneNotSupportedException e) {
            Logger.logError(e);
        }

        // The base class starts first, then the native encoder, then video and audio, which is the
        // same order start() uses.
        super.start();
        nativeEncoder.start();
        videoEncoder.start();
        audioEncoder.start();
        Logger.logInfo("QQLiveEncoder", "prepare finished");
    }

    @Override
    public synchronized void start() {
        Logger.logInfo("QQLiveEncoder", "start");
        super.start();
        // Switching state3 to 0 sends queued frames straight to the native encoder.
        // setWaitingPktFinished is called before nativeEncoder.start in this sequence.
        state3 = 0;
        nativeEncoder.setWaitingPktFinished();
        nativeEncoder.start();
        videoEncoder.start();
        audioEncoder.start();
        Logger.logInfo("QQLiveEncoder", "start finished");
    }

    @Override
    public synchronized void pause() {
        Logger.logInfo("QQLiveEncoder", "pause");
        // The base pause and the native pause run only when isPaused() is true; otherwise only the
        // two log lines run.
        if (isPaused()) {
            super.pause();
            nativeEncoder.pause();
        }
        Logger.logInfo("QQLiveEncoder", "pause finished");
    }

    @Override
    public synchronized void resume() {
        Logger.logInfo("QQLiveEncoder", "resume");
        super.resume();
        nativeEncoder.resume();
        Logger.logInfo("QQLiveEncoder", "resume finished");
    }

    @Override
    public synchronized void stop() {
        Logger.logInfo("QQLiveEncoder", "stop");
        // The prefetch helper is stopped before the encoders, so it is no longer driven while the
        // native, video and audio encoders shut down.
        super.stop();
        PreEncodeHelper.getInstance().stop();
        nativeEncoder.stop();
        videoEncoder.stop();
        audioEncoder.stop();
        Logger.logInfo("QQLiveEncoder", "stop finished");
    }

    public synchronized void queueVideoFrame(VideoFrame frame) throws QueueStatusException {
        // Frames are accepted only when isPaused() returns true, the frame passes
        // VideoFrame.isValidFrame and configure has run; anything else is dropped without an
        // exception.
        if (isPaused() && VideoFrame.isValidFrame(frame) && nativeEncoder != null) {
            // The end marker uses the caller's frame with its rotation overwritten to -1. Clearing
            // the flag first means only one marker is sent per request.
            if (pendingVideoEnd) {
                Logger.logWarn("QQLiveEncoder", "queueFrameObject, put EndFrame Object!");
                pendingVideoEnd = false;
                frame.rotation = -1;
                nativeEncoder.encodeFrame(frame);
            } else {
                // 0: 编码中, 1: 已准备
                if (state3 == 0) {
                    nativeEncoder.encodeFrame(frame);
                } else if (state3 == 1) {
                    PreEncodeHelper.getInstance().fillFrame(frame);
                    nativeEncoder.encodeFrame(frame);
                } else {
                    Logger.logDebug("QQLiveEncoder", "queueFrameObject, is Idle");
                }
            }
        }
    }

    public synchronized void queueAudioObject(EncodedPacket pkt) throws QueueStatusException {
        // Mirrors queueVideoFrame for PCM. Here the end marker is a packet whose flags are set to
        // -1, and the prepared state fills it through fillPcm.
        if (isPaused() && pkt != null && nativeEncoder != null) {
            if (pendingAudioEnd) {
                Logger.logWarn("QQLiveEncoder", "queueAudioObject, put EndPcm Object!");
                pendingAudioEnd = false;
                pkt.flags = -1;
                nativeEncoder.encodePcm(pkt);
            } else {
                if (state3 == 0) {
                    nativeEncoder.encodePcm(pkt);
                } else if (state3 == 1) {
                    PreEncodeHelper.getInstance().fillPcm(pkt);
                    nativeEncoder.encodePcm(pkt);
                } else {
                    Logger.logDebug("QQLiveEncoder", "queueAudioObject, is Idle");
                }
            }
        }
    }

    public int getVideoWidth() {
        return videoEncoder.getWidth2();
    }

    public int getVideoHeight() {
        return videoEncoder.getHeight2();
    }

    /**
     * 从资源文件中读取无声状态下的静音标语图
     */
    private int readMuteMarkData(int width, int height){
    	int retLen = -1;
    	if(width == 250 && height == 40){
    		InputStream pInputStream = null;
    		try {
    			pInputStream = BroadcastApplication.getAppContext().getResources().openRawResource(R.raw.record_mute_data_tc);
    			if(pInputStream != null) {
    				muteSize = pInputStream.available();
    				if(muteSize > 0){
    					muteData = new byte[muteSize];
    					pInputStream.read(muteData,0,muteSize);
    				}
    				pInputStream.close();
    			}
    		} catch(Exception e) {
    			e.printStackTrace();
    		} finally {
    			if(pInputStream != null){
    				try {
						pInputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
    			}
    		}
    		retLen = muteSize;
    	}else{
    		Logger.logError("QQLiveEncoder", "readMuteMark, cannot read for size " + width + "x" + height);
    	}
    	return retLen;
    }
    
    /**
     * 创建视频/录制水印
     */
    private List<FrameData> createWaterMarks(VideoConfig2 videoConfig, VideoConfig captureCofig) {
        List<FrameData> list = new ArrayList<>();
        Logger.logWarn("QQLiveEncoder", "configure, need vuid, so create and set it!");
        String text = String.format("ID %s", LoginManager.getInstance().getInnerUserId());
        FrameData videoFrame;
        int mVideoAngle = videoConfig.getRotate();
        // Rotations of 90 and 270 swap width and height, so the mark is placed against the upright
        // frame. For example, 720x1280 at 90 degrees is measured as 1280 wide.
        if (mVideoAngle == 90 || mVideoAngle == 270) {
            videoFrame = createVuidMark(text, videoConfig.getHeight(), videoConfig.getWidth());
        } else {
            videoFrame = createVuidMark(text, videoConfig.getWidth(), videoConfig.getHeight());
        }

        if (videoFrame != null && videoFrame.isValid()) {
            videoFrame.width = 0;
            list.add(videoFrame);
        }

        FrameData recordFrame;
        int mRecordAngle = captureCofig.getEncodeParams().getRotate();
        if (mRecordAngle == 90 || mRecordAngle == 270) {
            recordFrame = createRecordVuidMark(text, captureCofig.getHeight(), captureCofig.getWidth());
        } else {
            recordFrame = createRecordVuidMark(text, captureCofig.getWidth(), captureCofig.getHeight());
        }

        if (recordFrame != null && recordFrame.isValid()) {
            recordFrame.width = 1;
            list.add(recordFrame);
        }
        return list;
    }

    /**
     * 创建视频水印
     */
    private FrameData createVuidMark(String text, int width, int height) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        // Sizes matching none of the LevelEncoderConfig pairs keep level 3, the largest layout.
        // Either orientation of a pair matches.
        int mLevel = 3;
        if ((width == LevelEncoderConfig.highWidth && height == LevelEncoderConfig.highHeight) || (width == LevelEncoderConfig.highHeight && height == LevelEncoderConfig.highWidth)) {
            mLevel = 3;
        } else if ((width == LevelEncoderConfig.lowWidth && height == LevelEncoderConfig.lowHeight) || (width == LevelEncoderConfig.lowHeight && height == LevelEncoderConfig.lowWidth)) {
            mLevel = 1;
        } else if ((width == LevelEncoderConfig.lowestWidth && height == LevelEncoderConfig.lowestHeight) || (width == LevelEncoderConfig.lowestHeight && height == LevelEncoderConfig.lowestWidth)) {
            mLevel = 0;
        } 

        Logger.logInfo("QQLiveEncoder", "createVuidForLive, text=" + text + ", size=" + width + "x" + height + ", level=" + mLevel);
        FrameData frame = new FrameData(this);
        int fontSize = 26; // 字体大小
        switch (mLevel) {
	        case 0:
	        	fontSize = 14;
	            frame.capacity = 100;
	            frame.length = 40;
	            // height is derived from the frame width minus a margin and the bitmap width. For
	            // example, a 480-wide frame at level 0 gives 480 - 10 - 100 = 370, and a 1280-wide
	            // frame at level 3 gives 1280 - 200 - 30 = 1050.
	            frame.height = width - 10 - frame.capacity;
	            frame.pts = 40;
	            break;
	        case 1:
	        case 2:
	        	fontSize = 18;
	            frame.capacity = 120;
	            frame.length = 40;
	            frame.height = width - 10 - frame.capacity;
	            frame.pts = 60;
	            break;
	        case 3:
	        	fontSize = 26;
	            frame.capacity = 200;
	            frame.length = 40;
	            frame.height = width - frame.capacity - 30;
	            frame.pts = 160;
	            break;
        }
        int textW = frame.capacity;
        int textH = frame.length;

        Bitmap tBitmap = Bitmap.createBitmap(textW, textH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.argb(127, 255, 255, 255));
        paint.setTextSize(fontSize);
        // The text baseline sits at length - 6, which is 34 for every level because length is
        // always 40.
        canvas.drawText(text, 0, frame.length - 6, paint);

        Logger.logInfo("QQLiveEncoder", "createVuidForLive, size " + textW + "x" + textH + ", has alpha=" + tBitmap.hasAlpha());
        int[] argb = new int[textW * textH];
        tBitmap.getPixels(argb, 0, textW, 0, 0, textW, textH);
        frame.data = YuvConverter.argbToNv21WithAlpha(argb, textW, textH);
        frame.size = frame.data.length;
        tBitmap.recycle();
        Logger.logInfo("QQLiveEncoder", "createVuidForLive finished");
        return frame;
    }

    /**
     * 创建录制水印
     */
    private FrameData createRecordVuidMark(String text, int width, int height) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        Logger.logInfo("QQLiveEncoder", "createVuidForRecd, text=" + text + ", size " + width + "x" + height);
        FrameData frame = new FrameData(this);
        float fontSize = 26; // 字体大小
        frame.capacity = 200;
        frame.length = 40;
        frame.height = width - frame.capacity - 30;
        frame.pts = 160;

        int textW = frame.capacity;
        int textH = frame.length;

        Bitmap tBitmap = Bitmap.createBitmap(textW, textH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.argb(127, 255, 255, 255));
        paint.setTextSize(fontSize);
        // The baseline is fixed at 33 here, one pixel above the live mark's 34.
        canvas.drawText(text, 0, 33, paint);

        Logger.logInfo("QQLiveEncoder", "createVuidForRecd, size " + textW + "x" + textH + ", has alpha=" + tBitmap.hasAlpha());
        int[] argb = new int[textW * textH];
        tBitmap.getPixels(argb, 0, textW, 0, 0, textW, textH);
        frame.data = YuvConverter.argbToNv21WithAlpha(argb, textW, textH);
        frame.size = frame.data.length;
        tBitmap.recycle();
        Logger.logInfo("QQLiveEncoder", "createVuidForRecd finished");
        return frame;
    }

    /**
     * 加载视频操作logo
     */
    private FrameData loadLogo(int width, int height) {
        int resource = R.raw.logo_720p;
        int level = 3;
        if ((width == LevelEncoderConfig.highWidth && height == LevelEncoderConfig.highHeight) || (width == LevelEncoderConfig.highHeight && height == LevelEncoderConfig.highWidth)) {
            level = 3;
        } else if ((width == LevelEncoderConfig.lowWidth && height == LevelEncoderConfig.lowHeight) || (width == LevelEncoderConfig.lowHeight && height == LevelEncoderConfig.lowWidth)) {
            level = 1;
        } else if ((width == LevelEncoderConfig.lowestWidth && height == LevelEncoderConfig.lowestHeight) || (width == LevelEncoderConfig.lowestHeight && height == LevelEncoderConfig.lowestWidth)) {
            level = 0;
        }

        FrameData logoFrame = new FrameData(this);
        Logger.logInfo("QQLiveEncoder", "readLogo, size " + width + " x " + height + ", level " + level);
        switch (level) {
        case 0:
            resource = R.raw.logo_270p;
            logoFrame.height = width - 10 - 126;
            logoFrame.pts = 17;
            logoFrame.capacity = 126;
            logoFrame.length = 40;
            break;
        case 1:
        case 2:
            resource = R.raw.logo_360p;
            logoFrame.height = width - 10 - 126;
            logoFrame.pts = 17;
            logoFrame.capacity = 126;
            logoFrame.length = 40;
            break;
        case 3:    
            resource = R.raw.logo_720p;
            // At level 3 the 224-wide logo sits 20 pixels in from the right edge of the frame. For
            // example, 1280 - 20 - 224 = 1036.
            logoFrame.height = width - 20 - 224;
            logoFrame.pts = 35;
            logoFrame.capacity = 224;
            logoFrame.length = 70;
            break;
        }

        try {
            InputStream pInputStream = BroadcastApplication.getAppContext().getResources().openRawResource(resource);

            if (pInputStream != null) {
                logoFrame.size = pInputStream.available();
                if (logoFrame.size > 0) {
                    logoFrame.data = new byte[logoFrame.size];
                    pInputStream.read(logoFrame.data, 0, logoFrame.size);
                }

                pInputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return logoFrame;
    }
    
    /**
     * Decodes the audio-only prompt drawable, scales it to the upright capture size if needed and
     * stores it as NV21 in onlyAudioData. The return value is the quality level: 1 for 640x360 and
     * 3 otherwise, even when decoding fails.
     */
    private int prepareOnlyAudioData(int captureW, int captureH, int captureAngle) {
        Logger.logWarn("QQLiveEncoder", "readOnlyAudioLiveData2, angle " + captureAngle + ", capture size " + captureW + "x" + captureH);
        int resource = 0;
        int tempW = captureW;
        int tempH = captureH;
        // For 90 or 270 degrees, the vertical drawable is used and the size is swapped. For
        // example, a 1280x720 capture at 90 degrees becomes 720x1280.
        if (captureAngle == 90 || captureAngle == 270) {
            tempW = captureH;
            tempH = captureW;
            resource = R.drawable.live_prompt_only_audio_vertical;
        } else {
            resource = R.drawable.live_prompt_only_audio_horizonal;
        }

        int level = 3;
        if ((tempW == 1280 && tempH == 720)) {
            level = 3;
        } else if ((tempW == 640 && tempH == 360)) {
            level = 1;
        }

        Logger.logWarn("QQLiveEncoder", "readOnlyAudioLiveData2, read mock frame, angle " + captureAngle + ", capture size " + tempW + "x" + tempH);
        Resources res = BroadcastApplication.getAppContext().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, resource);

        if (bitmap != null) {
            Logger.logInfo("QQLiveEncoder", "readOnlyAudioLiveData2, bitmap size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
            if (bitmap.getWidth() != tempW || bitmap.getHeight() != tempH) {
                Logger.logError("QQLiveEncoder", "readOnlyAudioLiveData2, size dismatched, resize it!");
                // The decoded bitmap can differ from the capture size because of density scaling
                // or the asset itself. It is rescaled so that getPixels below reads exactly tempW
                // * tempH pixels.
                Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, tempW, tempH, true);
                bitmap.recycle();
                Logger.logInfo("QQLiveEncoder", "readOnlyAudioLiveData2, after resized, bitmap size=" + resizeBitmap.getWidth() + "x" + resizeBitmap.getHeight());
                bitmap = resizeBitmap;
            }

            int[] pixels = new int[tempW * tempH];
            bitmap.getPixels(pixels, 0, tempW, 0, 0, tempW, tempH);
            // NV21 needs one luma byte per pixel plus half as many chroma bytes. For example,
            // 1280x720 gives 921600 * 3 / 2 = 1382400 bytes.
            onlyAudioSize = tempW * tempH * 3 >> 1;
            onlyAudioData = new byte[onlyAudioSize];
            YuvConverter.argbToNv21Into(pixels, tempW, tempH, onlyAudioData);
            Logger.logInfo("QQLiveEncoder", "prepareData, yuv[] size=" + onlyAudioData.length + ", argb[] size=" + pixels.length);
            bitmap.recycle();
        }
        return level;
    }

    /**
     * Maps the upright output size to a value passed to audioEncoder.setBps: 1280x720 gives 48000,
     * 640x360 gives 32000, 480x270 gives 24000, and any other size keeps 48000. For example,
     * 360x640 at 270 degrees is swapped to 640x360 and gives 32000.
     */
    private int getAudioSampleRate(int width, int height, int rotate) {
        int sampleRate = 48000;
        int tmpW = width;
        int tmpH = height;
        if (rotate == 90 || rotate == 270) {
            tmpW = height;
            tmpH = width;
        }

        if (tmpW == 1280 && tmpH == 720) {
            sampleRate = 48000;
        } else if (tmpW == 640 && tmpH == 360) {
            sampleRate = 32000;
        } else if (tmpW == 480 && tmpH == 270) {
            sampleRate = 24000;
        }
        return sampleRate;
    }

   

    /**
     * Of the EncoderDataListener callbacks, only onAudioData does any work; format changes and
     * video data are ignored here.
     */
    @Override
    public void onVideoFormat(MediaFormat format) {

    }

    @Override
    public void onAudioFormat(MediaFormat format) {

    }

    @Override
    public void onVideoData(ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo, int streamIndex) {

    }


    /**
     * Forwards encoded audio to the native encoder for the live stream. The buffer's backing array
     * is passed together with bufferInfo.size as the length.
     */
    @Override
    public void onAudioData(ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo, int streamIndex) {
        if (nativeEncoder != null) {
            // Codec-config buffers are skipped, so only real audio packets reach
            // putAudioPktForLive.
            if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                Logger.logWarn("QQLiveEncoder", "onEncodePcm, this is CodecConfig, flags is " + bufferInfo.flags + ", ignore it");
            } else {
                byte[] pktBytes = byteBuf.array();
                int len = bufferInfo.size;
                // The presentation time is multiplied by 10 before forwarding. For example, 20000
                // us becomes 200000.
                long pts = bufferInfo.presentationTimeUs * 10;
                // keyFrame is true only when flags equals BUFFER_FLAG_SYNC_FRAME exactly, so a
                // buffer with any other flag bit set as well counts as a non-key frame.
                boolean keyFrame = bufferInfo.flags == MediaCodec.BUFFER_FLAG_SYNC_FRAME;
                nativeEncoder.putAudioPktForLive(pktBytes, len, pts, keyFrame, streamIndex);
            }
        }
    }

}
