/*
 * Hosts the capture pipeline for a live broadcast. It owns an audio collector and a video
 * collector that share one PTS helper and report frames and device readiness back to this view. It
 * also owns a live encoder and an optional local record encoder that receive those frames. The
 * preview goes to a plain SurfaceView, or, when the static useSurfaceView flag is false, through
 * native skin smoothing into a GL view. The encoders are created only in configureEncoders, so
 * startRecord before that starts only the collectors and the PTS helper; stopRecord tears the
 * encoders down and finalizes any local backup.
 */
package com.tencent.qqlivebroadcast.component.encoder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.recorder.opengl.LiveGLSurfaceView;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.encoder.backup.BackupHandler;
import com.tencent.qqlivebroadcast.component.encoder.config.EncoderConfig;
import com.tencent.qqlivebroadcast.component.encoder.config.EncoderConfigFactory;
import com.tencent.qqlivebroadcast.component.encoder.config.VideoConfig;
import com.tencent.qqlivebroadcast.component.encoder.base.AVEncoder.QueueStatusException;
import com.tencent.qqlivebroadcast.component.encoder.base.EncodeEventListener;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.StateObserver;
import com.tencent.qqlivebroadcast.component.encoder.camera.CameraHelper;
import com.tencent.qqlivebroadcast.component.encoder.camera.InterruptHelper;
import com.tencent.qqlivebroadcast.component.encoder.camera.StreamUploadHelper;
import com.tencent.qqlivebroadcast.component.encoder.encoders.LiveEncoder;
import com.tencent.qqlivebroadcast.component.encoder.encoders.LocalRecordEncoder;
import com.tencent.qqlivebroadcast.component.encoder.notification.LivingNotification;
import com.tencent.qqlivebroadcast.component.encoder.objects.EncodedPacket;
import com.tencent.qqlivebroadcast.component.encoder.objects.VideoFrame;
import com.tencent.qqlivebroadcast.component.encoder.pts.BasePtsHelper;
import com.tencent.qqlivebroadcast.component.encoder.pts.PtsHelperFactory;
import com.tencent.qqlivebroadcast.component.model.LiveInfoModel;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.AppUtils;

public class CamRecorderView extends RelativeLayout implements MediaDataListener, CollectorListener
{
    /**
     * Evaluated once when the class loads, so every instance uses the same preview path:
     * SurfaceView when skin smoothing is unavailable, and the TextureView plus GL path otherwise.
     */
    private static boolean useSurfaceView = !LiveHelper.getInstance().canUseSkinSmooth();

    /**
     * Each constructor passes the application context to initView, so the child views and
     * collectors are built on that context rather than on the one given.
     */
    public CamRecorderView(Context context)
    {
        super(context);
        initView(context.getApplicationContext());
    }

    public CamRecorderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context.getApplicationContext());
    }

    public CamRecorderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context.getApplicationContext());
    }

    /**
     * init preview views and collectors
     */
    private void initView(Context context)
    {
        if (useSurfaceView)
        {
            previewSurfaceView = new SurfaceView(context);
            RelativeLayout.LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            previewSurfaceView.setLayoutParams(params);
            this.addView(previewSurfaceView);
            previewHolder = previewSurfaceView.getHolder();
            previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        else
        {
            textureView = new TextureView(context);
            // The TextureView is only 1x1 pixel while the GL view fills the layout, so the visible
            // picture on this path comes from glSurfaceView.pushFrame in onVideoFrame.
            RelativeLayout.LayoutParams textureParams = new LayoutParams(1, 1);
            textureView.setLayoutParams(textureParams);
            this.addView(textureView);

            glSurfaceView = new LiveGLSurfaceView(context);
            RelativeLayout.LayoutParams glParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            glSurfaceView.setLayoutParams(glParams);
            this.addView(glSurfaceView);
        }

        scaleDetector = new ScaleGestureDetector(context, new CamRecorderScaleListener(this));

        // videoConfig holds the EncoderConfig, with level, bitrates and enable flags. audioConfig
        // holds the VideoConfig, which the encoder configure calls take as a separate argument.
        videoConfig = EncoderConfigFactory.createEncoderConfig();
        audioConfig = EncoderConfigFactory.createVideoConfig();
        localRecorder = new BackupHandler();
        micReady = false;
        cameraReady = false;
        // The helper kind comes from the PtsHelperType config key and defaults to 1. The same
        // instance is given to both collectors, so both stamp their frames through one helper.
        ptsHelper = PtsHelperFactory.create((int) AppConfig.getConfig("PtsHelperType", 1L));
        // recordController is the AudioCollector and liveController is the VideoCollector. Both
        // report frames and onReady/onError back to this view.
        recordController = new AudioCollector(this, this, videoConfig, ptsHelper);
        liveController = new VideoCollector(this, this, audioConfig, ptsHelper);
    }

    public void setEventListener(EncodeEventListener listener)
    {
        eventListener = listener;
    }

    /**
     * Ignored until configureEncoders has created the live encoder.
     */
    public void setLiveInfo(LiveInfoModel liveInfoModel)
    {
        if (liveEncoder != null)
        {
            liveEncoder.setLiveInfo(liveInfoModel);
        }
    }

    /**
     * One angle value goes to three places: the rate control of videoConfig, the bitrate of
     * audioConfig and the collector's camera index. onVideoFrame also reads camAngle, and the
     * value 90 sets its frame flags.
     */
    public void setCamAngle(int angle)
    {
        Logger.logWarn("CamRecorderView", "setCamAngle, angle " + angle);
        camAngle = angle;
        videoConfig.setRateControl(angle);
        audioConfig.setBitrate(angle);
        if (liveController != null)
        {
            liveController.setCameraIndex(angle);
        }
    }

    public int getCamAngle()
    {
        return camAngle;
    }

    /**
     * Reports the video collector's isZoomSupported result. onVideoFrame uses it both for GL
     * rendering and for the frame flags.
     */
    public boolean isCameraPreviewing()
    {
        return liveController.isZoomSupported();
    }

    /**
     * Reads CameraHelper's auto-focus flag; in this class its only use is as a pushFrame argument.
     */
    public boolean isAudioProcessing()
    {
        return CameraHelper.getInstance().isAutoFocusEnabled();
    }

    /**
     * Reports the video collector's isFocusSupported result.
     */
    public boolean isCameraFlipped()
    {
        return liveController.isFocusSupported();
    }

    public boolean isMuted()
    {
        return audioMuted;
    }

    /**
     * The flag is kept even when there is no encoder, but configureEncoders resets it to false.
     */
    public void setMuted(boolean muted)
    {
        audioMuted = muted;
        if (liveEncoder != null)
        {
            liveEncoder.setMute(muted);
        }
    }

    public void startFocus()
    {
        if (liveController != null)
        {
            liveController.toggleFlash();
        }
    }

    public void stopFocus()
    {
        liveController.switchCamera();
    }

    public void resumeController()
    {
        if (liveController != null)
        {
            liveController.resetFocus();
        }
    }

    public void focusAt(float x, float y)
    {
        if (liveController != null)
        {
            liveController.setFocusPoint(x, y);
        }
    }

    public void setRecordFlags(boolean needRecord, boolean jitter, long duration)
    {
        localRecorder.setNeedBackup(needRecord, jitter, duration);
    }

    public boolean isLiveEncoderRunning()
    {
        return liveEncoder != null ? liveEncoder.isBackupEnabled() : false;
    }

    /**
     * The encoder's isPaused result gates frame queueing in onAudioFrame and onVideoFrame and the
     * interrupt in pauseRecording, so a true result means frames are being fed to the encoder.
     */
    public boolean isLiveEncoding()
    {
        return liveEncoder != null ? liveEncoder.isPaused() : false;
    }

    /**
     * The flag also drives the preview path, because onVideoFrame passes it to the native frame
     * handler.
     */
    public void setBeautyEnabled(boolean enabled)
    {
        beautyEnabled = enabled;
        if (liveEncoder != null)
        {
            liveEncoder.enableSkinSmooth(enabled);
        }
    }


    /**
     * Stops only the encoder's backup file; nothing else is paused here.
     */
    public void pauseLive()
    {
        if (liveEncoder != null)
        {
            liveEncoder.stopBackupFile();
        }
    }


    /**
     * The level is saved under the skinSmoother preference first. It is then pushed to the live
     * encoder if one exists, and to the native preview path in every case.
     */
    public void setSkinSmoothLevel(long level)
    {
        PreferenceUtil.putLong("skinSmoother", level);
        if (liveEncoder != null)
        {
            liveEncoder.setSkinSmoothLevel((int) level);
        }
        NativeEncoder.setPreviewSkinSmoothLevel((int) level);
    }


    public boolean isLiveReady()
    {
        return liveEncoder != null ? liveEncoder.isReady() : false;
    }


    public String getRecordFilePath()
    {
        return recordFilePath;
    }

    public String getRecordName()
    {
        return recordName;
    }

    public String getRecordUrl()
    {
        return recordUrl;
    }

    /**
     * Configures the audio collector with videoConfig and resets it with no state observer;
     * startRecord starts it later.
     */
    public void prepareRecord()
    {
        Logger.logInfo("CamRecorderView", "prepareRecord");
        recordController.configure(videoConfig);
        recordController.reset((StateObserver) null);
    }

    public void cancelRecord()
    {
        Logger.logInfo("CamRecorderView", "cancelRecord");
        recordController.stop();
    }

    public void startRecord(boolean useAudioHelper)
    {
        Logger.logInfo("CamRecorderView", "startRecord");
        // The counters are zeroed so the snapshot at frame 100 can fire again in this session. The
        // planes are dropped so onVideoFrame reallocates them at the size of the next frame.
        audioFrameCount = 0;
        videoFrameCount = 0;
        yPlane = null;
        uPlane = null;
        vPlane = null;

        // start the local recorder first
        if (localRecordEncoder != null)
        {
            localRecordEncoder.start();
        }
        if (liveEncoder != null)
        {
            // usePadding is on only when the stored config value is exactly 1.
            boolean usePadding = AppConfig.getConfig("usePadding", 0L) == 1L;
            boolean canUseHw = LiveHelper.getInstance().canUseHWEncoder();
            // In this case liveEncoder.start() is not called here. The encoder is only prepared
            // with the padding stream, with a CamRecorderListener as its sink.
            if (useAudioHelper && usePadding && canUseHw)
            {
                liveEncoder.reset(new CamRecorderListener(this));
            }
            else
            {
                liveEncoder.start();
            }
        }
        // The PTS helper is started ahead of both collectors that share it.
        ptsHelper.start();
        recordController.start();
        liveController.start();
    }

    public void pauseRecording()
    {
        Logger.logDebug("CamRecorderView", "onPause");
        // The interrupt and the notification happen only while the encoder reports isPaused true.
        // resumeRecording undoes them through resumeLive and cancelNotification.
        if (isLiveEncoding())
        {
            InterruptHelper.getInstance().interruptLive(-1);
            LivingNotification.getInstance().showNotification(BroadcastApplication.getAppContext());
        }
        recordController.pause();
        liveController.pause();
        if (liveEncoder != null)
        {
            liveEncoder.pause();
        }
        if (localRecordEncoder != null)
        {
            localRecordEncoder.pause();
        }
        // Rendering is stopped only on the GL path; the SurfaceView path has no renderer here.
        if (!useSurfaceView && glSurfaceView != null)
        {
            glSurfaceView.stopRender();
        }
    }

    public void resumeRecording()
    {
        Logger.logDebug("CamRecorderView", "onResume");
        recordController.resume();
        liveController.resume();
        InterruptHelper.getInstance().resumeLive(-1);
        if (useSurfaceView)
        {
            // add call back for surfaceView
            if (surfaceCallback == null)
            {
                // Created once and then reused, so every resume re-adds the same callback object
                // to the holder.
                surfaceCallback = new CamRecorderSurfaceCallback(this);
            }
            previewHolder.addCallback(surfaceCallback);
        }
        else
        {
            // add callback for textureView
            textureView.setSurfaceTextureListener(new CamRecorderTextureListener(this));
        }
        if (liveEncoder != null)
        {
            liveEncoder.resume();
        }
        if (localRecordEncoder != null)
        {
            localRecordEncoder.resume();
        }
        // Clearing this makes the next onVideoFrame send the smoothing setup again, using the
        // level read from AppUtils.
        skinSmoothInited = false;
        smoothLevel = AppUtils.getSmoothLevel();
        if (!useSurfaceView && glSurfaceView != null)
        {
            glSurfaceView.prepareRender();
        }
        LivingNotification.getInstance().cancelNotification();
        Logger.logDebug("CamRecorderView", "onResume finished");
    }

    public void destroyRecorder()
    {
        Logger.logInfo("CamRecorderView", "onDestroy");
        // Only asks the video collector to refresh the camera. The encoders and collectors are not
        // stopped here; stopRecord does that.
        liveController.refreshCamera();
    }

    /**
     * Acts only when the mode changes. Bit value 2 of the mode keeps the local record encoder.
     * When a new mode clears that bit, the encoder is stopped and dropped for the rest of the
     * session, because only configureEncoders creates one. localRecordEnabled is left as it is.
     */
    public void setLiveMode(int liveMode)
    {
        // change live mode
        if (this.liveMode != liveMode)
        {
            Logger.logInfo("CamRecorderView", "setLiveMode, mode " + liveMode);
            this.liveMode = liveMode;
            if (liveEncoder != null)
            {
                liveEncoder.setLiveMode(this.liveMode);
            }
            // release local recorder if it should be not
            if (localRecordEncoder != null && (liveMode & 2) == 0)
            {
                localRecordEncoder.stop();
                localRecordEncoder = null;
            }
        }
    }

    public void setNetworkType(String networkType)
    {
        Logger.logInfo("CamRecorderView", "setNetworkType, type=" + networkType);
        if (liveEncoder != null)
        {
            liveEncoder.setNetworkType(networkType);
        }
    }

    /**
     * The collectors and the PTS helper are stopped before the encoders. The video size is read
     * before liveEncoder is nulled because localRecorder.addOrDelete needs it afterwards; with no
     * encoder, both values are 0.
     */
    public void stopRecord()
    {
        Logger.logInfo("CamRecorderView", "stopRecord");
        // stop recorder firstly
        recordController.stop();
        liveController.stop();
        ptsHelper.stop();
        // get width and height from live encoder
        int width = liveEncoder != null ? liveEncoder.getVideoWidth() : 0;
        int height = liveEncoder != null ? liveEncoder.getVideoHeight() : 0;
        // stop and release live encoder
        if (liveEncoder != null)
        {
            liveEncoder.stop();
            liveEncoder.removeCallbacks(null, eventListener);
            liveEncoder.removeCallbacks(null, StreamUploadHelper.getInstance());
            liveEncoder = null;
        }
        Logger.logInfo("CamRecorderView", "stopRecord, stop LiveEncoder finished");

        // stop and release record encoder
        if (localRecordEncoder != null)
        {
            localRecordEncoder.stop();
            localRecordEncoder.removeEventListener(eventListener);
            localRecordEncoder.removeEventListener(StreamUploadHelper.getInstance());
            localRecordEncoder = null;
        }
        // localRecordEnabled is not cleared here, so it stays true until configureEncoders sets it
        // again.
        if (localRecordEnabled)
        {
            // addOrDelete receives the size. The three getters then fill the fields returned by
            // getRecordFilePath, getRecordUrl and getRecordName: the task id is stored as the url
            // and the thumbnail path as the name.
            localRecorder.addOrDelete(width, height);
            recordFilePath = localRecorder.getFilePath();
            recordUrl = localRecorder.getTaskId();
            recordName = localRecorder.getThumbnailPath();
        }
        Logger.logInfo("CamRecorderView", "stopRecord, stop RecdEncoder finished");
        setOnlyAudioMode(false);
        yPlane = null;
        uPlane = null;
        vPlane = null;
        LivingNotification.getInstance().cancelNotification();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        Logger.logInfo("CamRecorderView", "event.getPointerCount()" + event.getPointerCount());
        // Every touch goes to the scale detector, and its return value becomes the view's own.
        return scaleDetector.onTouchEvent(event);
    }

    /**
     * stopRecord calls this with false, so audio-only mode does not carry over into the next
     * session.
     */
    public void setOnlyAudioMode(boolean onlyAudioMode)
    {
        Logger.logInfo("CamRecorderView", "setOnlyAudioMode, switch to only audio mode? " + onlyAudioMode);
        liveController.setOnlyAudioMode(onlyAudioMode);
    }

    /**
     * Level and bitrates are compared separately and written only when they change; if either
     * bitrate differs, both are written. Example: a config at level 3 with 800 and 64, called with
     * (3, 1000, 64), keeps the level and writes 1000 and 64. The values reach an encoder only when
     * configureEncoders or updateConfigure next passes the config.
     */
    public void setLevelAndBps(int level, int videoBitrate, int audioBitrate)
    {
        if (videoConfig.getLevel() != level)
        {
            Logger.logInfo("CamRecorderView", "setLevelAndBps, level " + level + ", vBps " + videoBitrate
                    + ", aBps " + audioBitrate + ", really update level");
            videoConfig.setLevel(level);
        }
        if (videoConfig.getVideoBitrate() != videoBitrate || videoConfig.getAudioBps() != audioBitrate)
        {
            Logger.logInfo("CamRecorderView", "setLevelAndBps, level " + level + ", vBps " + videoBitrate
                    + ", aBps " + audioBitrate + ", really update bps");
            videoConfig.setVideoBitrate(videoBitrate);
            videoConfig.setAudioBps(audioBitrate);
        }
    }

    public void updateBps(LiveInfoModel liveInfoModel, int targetBitrate)
    {
        Logger.logInfo("CamRecorderView", "updateBps, update to " + targetBitrate);
        // Reconfigures only when there is a model and the target differs from the current video
        // bitrate. For example, current 800 and target 800 does nothing, while target 1200 calls
        // updateConfigure.
        if (liveInfoModel != null && videoConfig != null && (videoConfig == null || videoConfig.getVideoBitrate() != targetBitrate))
        {
            updateConfigure(liveInfoModel, targetBitrate);
        }
    }

    public void updateConfigure(LiveInfoModel liveInfoModel, int targetBitrate)
    {
        if (liveInfoModel != null)
        {
            Logger.logInfo("CamRecorderView", "updateConfigure, bps " + targetBitrate);
            try
            {
                // A non-numeric sid is caught and configValueA keeps its previous value; the
                // bitrate update below still happens.
                configValueA = Integer.valueOf(liveInfoModel.sid);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            // Written into videoConfig even when there is no encoder, so a later configureEncoders
            // uses it.
            videoConfig.setVideoBitrate(targetBitrate);
            if (liveEncoder != null)
            {
                liveEncoder.updateConfigure(liveInfoModel, videoConfig.isEnabled(), "video/avc", videoConfig.getLevel(), videoConfig.getVideoConfig(),
                        audioConfig, videoConfig.isActive(), "audio/aac", videoConfig.getAudioConfig());
            }
        }
    }

    /**
     * Returns false for a null model or when either encoder already exists. Otherwise it builds
     * the live encoder and, depending on the mode and device, a local recorder. Any failure leaves
     * both encoder fields null, so the call can be repeated.
     */
    public boolean configureEncoders(String title, LiveInfoModel liveInfoModel, int liveMode, int backupFrom)
    {
        boolean result = true;
        if (liveInfoModel == null)
        {
            Logger.logError("CamRecorderView", "liveInfoModel is null!");
            result = false;
        }
        else if (liveEncoder == null && localRecordEncoder == null)
        {
            try
            {
                // sid and pid are parsed inside one try, so a bad sid also leaves pid unparsed,
                // and both fields keep their earlier values.
                configValueA = Integer.valueOf(liveInfoModel.sid);
                configValueB = Integer.valueOf(liveInfoModel.pid);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            this.liveMode = liveMode;
            liveEncoder = new LiveEncoder();
            liveEncoder.setCallbacks(null, eventListener);
            liveEncoder.setCallbacks(null, StreamUploadHelper.getInstance());
            liveEncoder.setAngle(videoConfig.getLevel());
            liveEncoder.setLiveMode(this.liveMode);
            // The collector's frame rate is copied into the video config before configure, so the
            // encoder is set up at the rate the collector reports.
            int fps = liveController.getFrameRate();
            videoConfig.getVideoConfig().setFrameRate(fps);
            boolean ready = liveEncoder.configure(liveInfoModel, videoConfig.isEnabled(), "video/avc", videoConfig.getLevel(), videoConfig.getVideoConfig(),
                    audioConfig, videoConfig.isActive(), "audio/mp4a-latm", videoConfig.getAudioConfig());
            if (!ready)
            {
                Logger.logError("CamRecorderView", "Configure LiveEncoder failed");
                liveEncoder.removeCallbacks(null, eventListener);
                liveEncoder.removeCallbacks(null, StreamUploadHelper.getInstance());
                liveEncoder = null;
                result = false;
            }
            else
            {
                // The encoder's state value is kept as the video track id. getVideoTrackId exposes
                // it, and it is also handed to the local record encoder.
                videoTrackId = liveEncoder.getState();
                localRecorder.setBackupTitle(title);
                localRecorder.setBackupFrom(backupFrom);
                // check local recorder
                if (((this.liveMode & 2) != 0) && LiveHelper.getInstance().canUseHWEncoder())
                {
                    // MP4 local recording needs bit value 2 in the live mode and hardware
                    // encoding. Otherwise the live encoder itself writes an FLV backup, when
                    // storage allows.
                    Logger.logInfo("CamRecorderView", "configure local record");
                    localRecordEnabled = true;
                    localRecorder.setLiveInfo(liveInfoModel, "mp4");
                    // Built on the live encoder's native encoder, so it depends on liveEncoder and
                    // is torn down together with it if its own configure fails.
                    localRecordEncoder = new LocalRecordEncoder(liveEncoder.getNativeEncoder());
                    localRecordEncoder.addEventListener(eventListener);
                    localRecordEncoder.addEventListener(StreamUploadHelper.getInstance());
                    localRecordEncoder.setBackupPath(localRecorder.getFilePath());
                    localRecordEncoder.setState(videoTrackId);
                    ready = localRecordEncoder.configure(liveInfoModel, videoConfig.isEnabled(), "video/avc", videoConfig.getLevel(), videoConfig.getVideoConfig(),
                            audioConfig, videoConfig.isActive(), "audio/mp4a-latm", videoConfig.getAudioConfig());
                    if (!ready)
                    {
                        Logger.logError("CamRecorderView", "Configure RecdEncoder failed");
                        localRecordEncoder.removeEventListener(eventListener);
                        localRecordEncoder.removeEventListener(StreamUploadHelper.getInstance());
                        localRecordEncoder = null;
                        // A local-record failure fails the whole call: the live encoder is also
                        // stopped and unregistered, and false is returned directly.
                        liveEncoder.stop();
                        liveEncoder.removeCallbacks(null, eventListener);
                        liveEncoder.removeCallbacks(null, StreamUploadHelper.getInstance());
                        liveEncoder = null;
                        localRecordEnabled = false;
                        return false;
                    }
                }
                else
                {
                    localRecordEncoder = null;
                    // Without enough space, localRecordEnabled stays false and stopRecord skips
                    // the backup step.
                    if (LiveHelper.getInstance().isSpaceOk())
                    {
                        localRecordEnabled = true;
                        localRecorder.setLiveInfo(liveInfoModel, "flv");
                        liveEncoder.setBackupFilePath(true, localRecorder.getFilePath());
                    }
                    else
                    {
                        localRecordEnabled = false;
                    }
                    Logger.logWarn("CamRecorderView", "configure, has no local recorder");
                }
                // The mute flag is reset for the new session; a later setMuted reaches the new
                // encoder.
                audioMuted = false;
                result = true;
            }
        }
        else
        {
            Logger.logError("CamRecorderView", "has already configured encoder");
            result = false;
        }
        return result;
    }

    public int getVideoTrackId()
    {
        return videoTrackId;
    }

    public int getVideoWidth()
    {
        return videoConfig.getVideoWidth();
    }

    public int getVideoHeight()
    {
        return videoConfig.getVideoHeight();
    }

    public boolean isLocalRecording()
    {
        return this.localRecordEnabled;
    }

    @Override
    public void onAudioFrame(byte[] data, int dataSize, long audioPts)
    {
        // Audio is queued only while the encoder's isPaused reports true; otherwise the frame is
        // dropped. The count still rises when queueing throws, because the exception is only
        // printed.
        if (liveEncoder != null && liveEncoder.isPaused())
        {
            EncodedPacket object = new EncodedPacket();
            object.flags = 0;
            object.data = data;
            object.size = dataSize;
            object.timestamp = audioPts;
            try
            {
                liveEncoder.queueAudioObject(object);
            }
            catch (QueueStatusException e)
            {
                e.printStackTrace();
            }
            audioFrameCount++;
        }

    }

    @Override
    public void onVideoFrame(byte[] data, int dataSize, int width, int height, int rotate, long videoPts, boolean isKeyFrame)
    {
        // render the preview through the GL view when the surface view is not used
        if (!useSurfaceView)
        {
            // Each plane is allocated once, from the first frame after startRecord or stopRecord
            // cleared it. Y holds width*height bytes and U and V a quarter each; for example,
            // 1280x720 gives 921600 and 230400 bytes.
            if (yPlane == null)
            {
                yPlane = new byte[width * height];
            }
            if (uPlane == null)
            {
                uPlane = new byte[(width * height) >> 2];
            }
            if (vPlane == null)
            {
                vPlane = new byte[(width * height) >> 2];
            }

            // The smoothing setup is sent once after creation and once after each resume, using
            // the size of the frame that triggers it.
            if (!skinSmoothInited)
            {
                smoothLevel = AppUtils.getSmoothLevel();
                NativeEncoder.setPreviewSkinSmooth(width, height, (int) smoothLevel);
                skinSmoothInited = true;
            }
            // The native call fills the three planes from the camera data, applying the rotation
            // and optional beauty, and the GL view then draws them.
            NativeEncoder.handlePreviewFrame(data, width, height, rotate, yPlane, uPlane, vPlane, beautyEnabled);
            glSurfaceView.pushFrame(yPlane, uPlane, vPlane, width, height, isCameraPreviewing(), isAudioProcessing(), camAngle);
        }
        if (liveEncoder != null && liveEncoder.isPaused())
        {
            // The fields are set as follows: rotation is 0, stride takes the rotate argument, and
            // isCorrupted takes the key-frame flag. isKeyFrame and isEndOfStream both take
            // isCameraPreviewing() && camAngle == 90. The data array reference is stored directly.
            VideoFrame object = new VideoFrame();
            object.rotation = 0;
            object.data = data;
            object.dataSize = dataSize;
            object.width = width;
            object.height = height;
            object.stride = rotate;
            object.timestamp = videoPts;
            object.isCorrupted = isKeyFrame;
            object.isKeyFrame = isCameraPreviewing() && (camAngle == 90);
            object.isEndOfStream = isCameraPreviewing() && (camAngle == 90);
            try
            {
                liveEncoder.queueVideoFrame(object);
            }
            catch (QueueStatusException e)
            {
                e.printStackTrace();
            }
            videoFrameCount++;

            // Fires once per session, when the 100th frame has been counted and a local backup is
            // on. It saves a snapshot from this frame's data on a new thread.
            if(videoFrameCount == 100 && localRecordEnabled){
                Thread saver = new Thread(new PreviewSnapshotSaver(this, data, width, height));
                saver.start();
            }
        }
    }

    @Override
    public void onReady(int type)
    {
        // Type 10 is logged as the microphone, and 0, 1 and 2 as cameras; any camera type sets
        // cameraReady and enables video. Both flags are cleared only in initView, so once both are
        // true, every later onReady call of any type repeats the notification.
        if (type == 10)
        {
            Logger.logInfo("CamRecorderView", "micro phone is ok");
            micReady = true;
            videoConfig.setJitterCompensation(true);
        }
        else if (type == 0)
        {
            Logger.logInfo("CamRecorderView", "front camera is ok");
            cameraReady = true;
            videoConfig.setEnabled(true);
        }
        else if (type == 1)
        {
            Logger.logInfo("CamRecorderView", "back camera is ok");
            cameraReady = true;
            videoConfig.setEnabled(true);
        }
        else if (type == 2)
        {
            Logger.logInfo("CamRecorderView", "cameras are ok");
            cameraReady = true;
            videoConfig.setEnabled(true);
        }

        if (micReady && cameraReady)
        {
            Logger.logInfo("CamRecorderView", "cameras and microphone are ok, notify it");
            LiveHelper.getInstance().setDeviceState(true, "");
            if (eventListener != null)
            {
                eventListener.onEvent(0, 1000, null, null, null);
            }
        }

    }

    @Override
    public void onError(int type, String errorDetail)
    {
        // Types 0 and 1 only log. Type 2 disables video and type 10 disables jitter compensation;
        // each also marks the device state as unusable with a matching message and emits an error
        // event. micReady and cameraReady are not cleared.
        if (type == 10)
        {
            Logger.logInfo("CamRecorderView", "micro phone open failed");
            videoConfig.setJitterCompensation(false);
            LiveHelper.getInstance().setDeviceState(false, getContext().getString(R.string.cannot_start_live_by_microphone));
            if (eventListener != null)
            {
                eventListener.onEvent(0, -1002, null, null, null);
            }
        }
        else if (type == 0)
        {
            Logger.logInfo("CamRecorderView", "front camera open failed");
        }
        else if (type == 1)
        {
            Logger.logInfo("CamRecorderView", "back camera open failed");
        }
        else if (type == 2)
        {
            Logger.logInfo("CamRecorderView", "cameras open failed");
            videoConfig.setEnabled(false);
            LiveHelper.getInstance().setDeviceState(false, getContext().getString(R.string.cannot_start_live_by_camera));
            if (eventListener != null)
            {
                eventListener.onEvent(0, -1001, null, null, null);
            }
        }
    }

    public void releaseAudioEncoder()
    {
        // Only calls destroyPreview on the CameraHelper singleton; no encoder is touched here.
        CameraHelper.getInstance().destroyPreview();
    }

    boolean pendingFlag = false;
    private SurfaceView previewSurfaceView;
    private TextureView textureView;
    private LiveGLSurfaceView glSurfaceView;

    // controller
    VideoCollector liveController;
    private AudioCollector recordController;

    // audio and video config
    private EncoderConfig videoConfig;
    private VideoConfig audioConfig;

    private BasePtsHelper ptsHelper;
    // back up module
    BackupHandler localRecorder;

    SurfaceHolder previewHolder;
    private CamRecorderSurfaceCallback surfaceCallback;
    // scale detector
    private ScaleGestureDetector scaleDetector;
    // encoder objects
    private LiveEncoder liveEncoder;
    /**
     * False until onVideoFrame sends the smoothing setup; cleared on each resume.
     */
    private boolean skinSmoothInited = false;
    /**
     * Reusable output planes for the GL path, null until the first frame sizes them.
     */
    private byte[] yPlane = null;
    private byte[] uPlane = null;
    private byte[] vPlane = null;
    private LocalRecordEncoder localRecordEncoder;
    /**
     * Parsed from the model's sid and pid; 0 until parsed.
     */
    private int configValueA = 0, configValueB = 0;
    /**
     * Stays -1 until a live encoder has been configured.
     */
    private int videoTrackId = -1;
    /**
     * Bit flags; bit value 2 enables MP4 local recording and keeps the local record encoder alive.
     */
    private int liveMode;
    private boolean micReady = false, cameraReady = false;
    private boolean localRecordEnabled = false;
    private boolean beautyEnabled = false;
    private boolean audioMuted = false;
    /**
     * Last level read from AppUtils; it is read again on resume and on the first frame after each
     * resume.
     */
    private long smoothLevel = 0;
    // listener when recording
    private EncodeEventListener eventListener;
    private String recordFilePath, recordUrl, recordName;
    /**
     * Starts at 90, the value onVideoFrame checks when setting its frame flags.
     */
    private int camAngle = 90;

    /**
     * Per-session counts of frames handed to the encoder; startRecord resets them.
     */
    private int audioFrameCount, videoFrameCount;
}
