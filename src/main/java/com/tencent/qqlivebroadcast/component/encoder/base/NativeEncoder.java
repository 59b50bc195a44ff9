/*
 * Wraps a native audio/video encoder and streaming library behind a Java API, and hands native
 * callbacks back to Java code. An instance keeps one encoder id, which configure obtains from the
 * native side and every instance call then passes along, so configure must run before the
 * per-encoder calls. Raw frames and PCM go in through encodeFrame and encodePcm, and encoded
 * packets come back through the FrameListener callbacks. Encoder events are re-posted to the main
 * thread. Static members cover work that needs no encoder id: library setup, network tests,
 * server-config parsing, idle speed tests, preview skin smoothing and muxers addressed by their
 * own index.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveSpeedTest;
import com.tencent.qqlivebroadcast.component.encoder.config.LiveConfig;
import com.tencent.qqlivebroadcast.component.encoder.objects.EncodedPacket;
import com.tencent.qqlivebroadcast.component.encoder.objects.NativeServerConfigObject;
import com.tencent.qqlivebroadcast.component.encoder.objects.VideoFrame;
import com.tencent.qqlivebroadcast.component.config.FeatureSwitches;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

public class NativeEncoder {

    /**
     * Counts calls to onDataReportFromNative across all instances; it is only used in that
     * method's log line.
     */
    private static int reportCount = 0;

    private static final String TAG = "NativeEncoder";
    static { //加载各个库
        // Libraries load in the listed order. The first one that throws stops the rest from
        // loading. The Error is logged and swallowed so the class still initialises, but any
        // native method whose library did not load will throw UnsatisfiedLinkError when called.
        try {
            System.loadLibrary("curl");
            System.loadLibrary("extlog");
            System.loadLibrary("qqsphls");
            System.loadLibrary("infoReport");
            System.loadLibrary("queryServerCfg");
            System.loadLibrary("liveStream");
            System.loadLibrary("ffmpeg");
            System.loadLibrary("beautiful_skin");
            System.loadLibrary("encoder");
        } catch (Error err) {
            Logger.logError(TAG, "exception when load libraries");
            Logger.logError(TAG, err);
        }
    }

    /**
     * Receives encoder events on the main thread through EventDispatchTask; the constructor
     * guarantees it is non-null.
     */
    EncodeEventListener mEventListener;
    /**
     * Set only by configure; until then it holds 0. It is passed as the id to every per-encoder
     * native call, and the data callbacks compare it to filter packets meant for other encoders.
     */
    private int mId;//native 编码器的编号
    /**
     * Bound to the main Looper in the constructor, so onEventFromNative can post events from
     * whatever thread delivers them.
     */
    Handler mMainHandler;//主线程Handler 初始化为主线程的Looper
    /**
     * Live video log throttle: holds the last timestamp / 10,000,000 bucket that was logged. start
     * resets it to -1 so the first packet always logs.
     */
    private long mLiveVideoPts;
    private long mLiveAudioPts;

    /**
     * The four listeners below may stay null; each data callback checks for null before calling
     * its listener.
     */
    private FrameListener mLivePcmListener;
    private FrameListener mRecdPcmListener;
    /**
     * Record video log throttle, bucketed by timestamp / 1000 in putVideoPktForMuxer.
     */
    private long mRecdVideoPts;

    private long mRecdAudioPts;
    private FrameListener mLiveFrameListener;
    private FrameListener mRecdFrameListener;
    /**
     * Process-wide guard so nativeInit runs at most once, no matter how many encoders are created.
     */
    private static boolean mInited = false;

    /**
     * Type code checked by onParseJsonObject; any other type is ignored.
     */
    private final static int JSON_TYPE_SERVER_CONFIG = 0; //服务器配置

    /**
     * Pixel-format codes meant for configure's videoPixelFormat and setDesPixFormat; they are
     * passed through unchanged.
     */
    public final static int VIDEO_PIXEL_FORMAT_MODE_NONE = 0;
    public final static int VIDEO_PIXEL_FORMAT_MODE_RGB24 = 1;
    public final static int VIDEO_PIXEL_FORMAT_MODE_RGB32 = 2;
    public final static int VIDEO_PIXEL_FORMAT_MODE_YUV420P = 3;
    public final static int VIDEO_PIXEL_FORMAT_MODE_NV12 = 4;
    public final static int VIDEO_PIXEL_FORMAT_MODE_UYVY = 5;
    public final static int VIDEO_PIXEL_FORMAT_MODE_YUY2 = 6;
    public final static int VIDEO_PIXEL_FORMAT_MODE_NV21 = 7;

    /**
     * Mode codes that enableHWEncoder chooses between for audio (AAC) and video (H264).
     */
    private final static int AAC_ENCODER_MODE_SW = 1;
    private final static int AAC_ENCODER_MODE_HW = 2;
    private final static int H264_ENCODER_MODE_SW = 1;
    private final static int H264_ENCODER_MODE_HW = 2;

    private final static int OK = 0;
    private final static int TYPE_VIDEO = 0;
    private final static int TYPE_AUDIO = 1;

    /**
     * After the first call sets mInited, later calls return without touching the native side, even
     * if they pass different paths.
     */
    public static void initNatives(String path,String binPath) {
        if (!mInited) {
            nativeInit(path,binPath);
            mInited = true;
        }
    }

    /**
     * Times count native allocations of perMemSize bytes and returns the mean nanoseconds per
     * allocation; for example, 5,000,000 ns over 1000 gives 5000. A count of 0 throws
     * ArithmeticException on the division.
     */
    public static long testMemAlloc(int perMemSize, int count) {
        long ts1 = System.nanoTime();
        nativeTestMemAlloc(perMemSize, count);
        long ts2 = System.nanoTime();
        return (ts2 - ts1) / count;
    }

    /**
     * Same timing scheme as testMemAlloc, applied to native copies of size bytes. The result is
     * total elapsed nanoseconds divided by count.
     */
    public static long testMemCopy(int size, int count) {
        long ts1 = System.nanoTime();
        nativeTestMemCopy(size, count);
        long ts2 = System.nanoTime();
        return (ts2 - ts1) / count;
    }

    /**
     * @param listener 编码器事件的回调接口
     */
    public NativeEncoder(EncodeEventListener listener) {
        // The event listener is required, because onEventFromNative dispatches to it without a
        // null check.
        if (listener == null) {
            throw new NullPointerException("NativeEncoder, the listener is null!");
        }
        mMainHandler = new Handler(Looper.getMainLooper());
        mEventListener = listener;
        // Native per-object setup runs here, but no encoder id exists until configure is called.
        nativeSetup();
    }

    /**
     * @param streamId          流id
     * @param processId         进程id
     * @param hasVideo          是否有视频
     * @param videoWidth        采集视频宽度
     * @param videoHeight       采集视频高度
     * @param videoLiveWidth    直播视频宽度
     * @param videoLiveHeight   直播视频高度
     * @param videoFrameRate    视频帧率
     * @param videoPixelFormat  视频像素格式（像素格式在VIDEO_PIXEL_FORMAT_XXX范围内定义)
     * @param videoRotation     视频旋转
     * @param videoBps          视频的比特率
     * @param hasAudio          是否有音频
     * @param audioChannelCount 音频通道数
     * @param audioSampleRate   音频采样率
     * @param audioBytePerSmp   音频的每个采样大小
     * @param audioBps          音频的比特率
     * @return 编码器id
     */
    public int configure(long streamId, long processId, boolean hasVideo,
                         int videoWidth, int videoHeight, int videoLiveWidth,
                         int videoLiveHeight, int videoFrameRate, int videoPixelFormat,
                         int videoRotation, int videoBps, boolean hasAudio,
                         int audioChannelCount, int audioSampleRate,
                         int audioBytePerSmp, int audioBps) {
        Logger.logWarn(
                TAG,
                String.format(
                        "createEncoder, streamId %d, pId %d, hasVideo %b, capture size %dx%d, live size %dx%d, fps %d, pixelFormat %d, rotate %d, vBps %d, "
                                + "hasAudio %b, channels %d, sampleRate %d, bytesPerSample %d, aBps %d",
                        streamId, processId, hasVideo, videoWidth, videoHeight,
                        videoLiveWidth, videoLiveHeight, videoFrameRate,
                        videoPixelFormat, videoRotation, videoBps, hasAudio,
                        audioChannelCount, audioSampleRate, audioBytePerSmp,
                        audioBps));
        // audioBytePerSmp is converted from bytes to bits for the native side, so 2 bytes per
        // sample becomes 16. The final false fills the native test argument. The returned id is
        // stored in mId and also given back to the caller.
        mId = nativeCreateEncoder(streamId, processId, hasVideo, videoWidth,
                videoHeight, videoLiveWidth, videoLiveHeight, videoFrameRate,
                videoPixelFormat, videoRotation, videoBps, hasAudio,
                audioChannelCount, audioSampleRate, audioBytePerSmp * 8,
                audioBps, false);
        return mId;
    }

    public void setLiveFrameListener(FrameListener listener) {//获取视频frame的异步回调接口
        mLiveFrameListener = listener;
    }

    public void setLivePcmListener(FrameListener listener) { //获取音频pcm的异步回调接口
        mLivePcmListener = listener;
    }

    public void setRecdFrameListener(FrameListener listener) {
        mRecdFrameListener = listener;
    }

    public void setRecdPcmListener(FrameListener listener) {
        mRecdPcmListener = listener;
    }

    /**
     * Forwards the four strings unchanged to the encoder named by mId.
     */
    public void setLiveInfo(String strUploadUrl, String strNotifyurl, String strLiveSegment, String strVuid) {
        nativeSetLiveInfo(mId, strUploadUrl, strNotifyurl, strLiveSegment, strVuid);
    }

    public void putLogoData(byte[] data, int offset, int size, int left, int top, int imageWidth) {
        nativePutLogoData(mId, data, offset, size, left, top, imageWidth);
    }

    public void addWaterMark(int pos, byte[] data, int offset, int size, int left, int top, int imageWidth) {
        nativeAddWaterMark(mId, pos, data, offset, size, left, top, imageWidth);
    }

    public void putOnlyAudioLiveData(int type, byte[] data, int size, int dataTye, int dataSize, int dataSampleCnt) {
        nativePutOnlyAudioLiveData(mId, type, data, size, dataTye, dataSize, dataSampleCnt);
    }

    public void putMuteMarkData(byte[] data, int offset, int size, int flag) {
        nativePutMuteMarkData(mId, data, offset, size, flag);
    }

    /**
     * The device string joins manufacturer and model with no separator. The app version is the
     * version name and code joined by a space.
     */
    public void setReportBaseInfo(
            String vuid, long appId, String strVersionName) {
        String mobile = Build.VERSION.RELEASE;
        String appVersion = NetworkUtils.getVersionName()
                + " " + NetworkUtils.getVersionCode();
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String device = manufacturer + model;
        nativeSetReportBaseInfo(mId, vuid, device, mobile, appVersion, appId,
                strVersionName, 1100002);
    }

    public void start() {
        // Resets all four log-throttle buckets so the first packet of each kind after a start is
        // logged.
        mLiveAudioPts = mLiveVideoPts = mRecdAudioPts = mRecdVideoPts = -1;
        // The stop request runs on a new thread, so it may not have finished by the time
        // nativeStart begins.
        stopIdleSpeedTest();
        nativeStart(mId);
    }

    public void pause() {
        nativePause(mId);
    }

    public void resume() {
        nativeResume(mId);
    }

    public void stop() {
        nativeStop(mId);
    }

    public void encodePcm(EncodedPacket pkt) {//将音频pcm流编码
        // A null packet is silently dropped. Otherwise the whole buffer from offset 0 is sent,
        // with both the key-frame and end-of-stream flags false.
        if (pkt != null) {
            nativeEncodePcm(mId, pkt.data, 0, pkt.size, false, false,
                    pkt.timestamp, pkt.flags);
        }
    }

    public void encodeFrame(VideoFrame frame) {//将视频frame流编码
        // A null frame is silently dropped. Otherwise the frame's own key-frame, end-of-stream,
        // corruption and rotation flags are passed with data from offset 0.
        if (frame != null) {
            nativeEncodeFrame(mId, frame.data, 0, frame.dataSize, frame.width,
                    frame.height, frame.isKeyFrame, frame.isEndOfStream,
                    frame.timestamp, frame.isCorrupted, frame.rotation);
        }
    }

    /**
     * 硬编：设置SPS PPS包
     *
     * @param data
     * @param size
     */
    public void setSpsPpsInfo(byte[] data, int size) {
        nativeSetHWEncoderHeader(mId, data, size);
    }

    /**
     * 设置像素格式
     */
    public void setDesPixFormat(int pixFormat) {
        nativeSetDesPixFormat(mId, pixFormat);
    }

    public void putVideoPktForLive(byte[] pkt, int size, long timestamp, boolean isKeyFrame, int type) {
        // Timestamps are bucketed by 10,000,000 so only the first packet of each bucket logs. For
        // example, 25,000,000 and 29,999,999 both give 2 and log once, and 30,000,000 gives 3 and
        // logs again.
        long currentSeconds = timestamp / (1000 * 10000);
        if (currentSeconds != mLiveVideoPts) {
            mLiveVideoPts = currentSeconds;
            Logger.logInfo(TAG, "putVideoPktForLive, size " + size + ", pts " + timestamp + ", isKeyFrame " + isKeyFrame + ", mType " + type);
        }
        // type 0 sends the packet down the normal live path; any other value queues it as a
        // waiting packet, which setWaitingPktFinished later releases.
        if (type == 0) {
            nativePutVideoPktForLive(mId, pkt, size, timestamp, isKeyFrame);
        } else {
            nativePutWaitingVideoPktForLive(mId, pkt, size, timestamp, isKeyFrame);
        }
    }

    public void putAudioPktForLive(byte[] pkt, int size, long timestamp, boolean isKeyFrame, int type) {
        // Uses the same 10,000,000 log bucketing as the video path, but keeps its own tracker.
        long currentSeconds = timestamp / (1000 * 10000);
        if (currentSeconds != mLiveAudioPts) {
            mLiveAudioPts = currentSeconds;
            Logger.logInfo(TAG, "putAudioPktForLive, size " + size + ", pts " + timestamp + ", mType " + type);
        }
        // type 0 selects the normal live path; any other value selects the waiting queue, as for
        // video.
        if (type == 0)
            nativePutAudioPktForLive(mId, pkt, size, timestamp, isKeyFrame);
        else {
            nativePutWaitingAudioPktForLive(mId, pkt, size, timestamp, isKeyFrame);
        }
    }

    public void setWaitingPktFinished() {
        Logger.logWarn(TAG, "setWaitingPktFinished");
        nativeSetWaitingPktFinished(mId);
    }

    /**
     * @param isVideo 为 true 时视频使用硬编码
     * @param hw      为 true 时音频使用硬编码
     */
    public void enableHWEncoder(boolean isVideo, boolean hw, int type) {//使能硬编码
        // isVideo alone picks the H264 mode and hw alone picks the AAC mode, giving four
        // combinations. For example, isVideo=false and hw=true selects software video with
        // hardware audio.
        if (isVideo) {
            if (hw) {
                nativeSetEncodeMode(mId, H264_ENCODER_MODE_HW, AAC_ENCODER_MODE_HW, type);
            } else {
                nativeSetEncodeMode(mId, H264_ENCODER_MODE_HW, AAC_ENCODER_MODE_SW, type);
            }

        } else {
            if (hw) {
                nativeSetEncodeMode(mId, H264_ENCODER_MODE_SW, AAC_ENCODER_MODE_HW, type);
            } else {
                nativeSetEncodeMode(mId, H264_ENCODER_MODE_SW, AAC_ENCODER_MODE_SW, type);
            }
        }
    }

    public void setBackupFilePath(boolean onlyAudio, boolean backupReport, String backupPath) {//设置直播中备份文件的路径
        nativeSetBackPath(mId, onlyAudio, backupReport, backupPath);
    }

    public void stopBackupFile() {//停止直播中备份文件
        nativeStopBackupFile(mId);
    }

    public void enableSkinSmooth(boolean enableSkinSmooth) {//使能磨皮
        // The single-buffer argument is always false from this wrapper.
        nativeEnableSkinSmooth(mId, enableSkinSmooth, false);
    }

    public void setMute(boolean isMute) {//设置是否为静音模式
        nativeSetMute(mId, isMute);
    }

    public void setSkinSmoothLevel(int level) {//设置磨皮的等级
        nativeSetSkinSmoothLevel(mId, level);
    }

    public void setPaddingInfo(String info) {//载入填充数据
        Logger.logInfo(TAG, "setPaddingInfo, info=" + info);
        nativeSetPaddingInfo(mId, info);
    }

    public void setNetworkType(String strNetType) {//设置网络类型
        Logger.logInfo(TAG, "setNetworkType, type=" + strNetType);
        // Maps the network name to a code, ignoring case. Empty, no-network, "other" and "2G" map
        // to 0, "wifi" to 1, "4G" to 2 and "3G" to 3. Any other string makes no native call, so
        // the encoder keeps its previous type.
        if (TextUtils.isEmpty(strNetType)) {
            nativeSetNetworkType(mId, 0);
        } else if (strNetType.equalsIgnoreCase(NetworkUtils.noNetworkText) ||
                strNetType.equalsIgnoreCase("other") || strNetType.equalsIgnoreCase("2G")) {
            nativeSetNetworkType(mId, 0);
        } else if (strNetType.equalsIgnoreCase("wifi")) {
            nativeSetNetworkType(mId, 1);
        } else if (strNetType.equalsIgnoreCase("4G")) {
            nativeSetNetworkType(mId, 2);
        } else if (strNetType.equalsIgnoreCase("3G")) {
            nativeSetNetworkType(mId, 3);
        }
    }

    public void setLiveMode(int mode) {
        nativeSetLiveMode(mId, mode);
    }

    public void setLiveStreamConfig(boolean pushVideo, boolean pushAudio, int type) {//定义流的配置
        nativeSetLiveStreamConfig(mId, pushVideo, pushAudio, type);
    }

    /**
     * Muxers do not use mId: the returned index is what startMuxer, stopMuxer and the ForMuxer put
     * calls take.
     */
    public int createMuxer(String uploadUrl,String path,int videoMaxBps,int videoMinBps, int expectedAllocSize,
            int frameRate,int videoWidth, int videoHeight,int streamId, int fileRecordMode)
    {
        return nativeCreateMuxer(uploadUrl,path,videoMaxBps, videoMinBps,
                expectedAllocSize, frameRate, videoWidth, videoHeight,
                streamId, fileRecordMode);
    }

    public void startMuxer(int index) {
        nativeStartMuxer(index);
    }

    public void stopMuxer(int muxerIndex) {
        nativeStopMuxer(muxerIndex);
    }

    public void putVideoPktForMuxer(int id, byte[] pkt, int size,
            long timestamp, boolean isKeyFrame) {
        // The record log throttle buckets timestamps by 1000, which is finer than the live path's
        // 10,000,000, so for example 1999 and 2000 fall in different buckets.
        long ts = timestamp / 1000;
        if (ts != mRecdVideoPts) {
            mRecdVideoPts = ts;
            Logger.logInfo(TAG, "putVideoPktForMuxer, size " + size + ", pts "
                    + timestamp + ", isKeyFrame " + isKeyFrame);
        }
        // The packet goes to the muxer given by id, not to mId.
        nativePutVideoPktForMuxer(id, pkt, size, timestamp, isKeyFrame);
    }

    public void putAudioPktForMuxer(int id, byte[] pkt, int size,
            long timestamp, boolean isKeyFrame) {
        long ts = timestamp / 1000;
        if (ts != mRecdAudioPts) {
            mRecdAudioPts = ts;
            Logger.logInfo(TAG, "putAudioPktForMuxer, size " + size + ", pts "
                    + timestamp);
        }
        // Sends the packet to the muxer given by id; only the log tracker is shared with other
        // muxers.
        nativePutAudioPktForMuxer(id, pkt, size, timestamp, isKeyFrame);
    }

    public static String getVersion() {
        return nativeGetVersion();
    }

    /**
     * 测试当前的网络状况
     * @param vuid
     * @param ip
     * @return native 返回的结果码
     */
    public static int testNetworkStatus(String vuid, String ip) {
        // Builds the same device, system-version and app-version strings as setReportBaseInfo.
        // Here the UseRapidJson switch is read from AppConfig, and any non-zero value means true.
        String mobile = Build.VERSION.RELEASE;
        String appVersion = NetworkUtils.getVersionName() + " "
                + NetworkUtils.getVersionCode();
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String device = manufacturer + model;
        boolean useRapidJson = AppConfig.getConfig("UseRapidJson", 1L) != 0;
        Logger.logInfo(TAG, "testNetworkStatus, vuid " + vuid + ", device "
                + device + ", sysVer " + mobile + ", appVer " + appVersion
                + ", localIp " + ip + ", appId 1100002, useRapidJson " + useRapidJson);
        return nativeTestNetworkStatus(vuid, device, mobile, appVersion, ip,
                1100002, useRapidJson);
    }

    /**
     * 设置CGI的响应
     * @param vuid
     * @param response
     * @return
     */
    public static int setCGIResponse(String vuid, String response) {//根据vuid及响应设置CGI
        String mobile = Build.VERSION.RELEASE;
        String appVersion = NetworkUtils.getVersionName() + " " + NetworkUtils.getVersionCode();
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String device = manufacturer + model;
        // The server address comes from LiveConfig; parseServerConfig sets it from the userIp of
        // an earlier response.
        String ip = LiveConfig.getInstance().getServerAddress();
        // This method reads UseRapidJson from PreferenceUtil, not from AppConfig as
        // testNetworkStatus does.
        boolean useRapidJson = PreferenceUtil.getInt(
                "UseRapidJson", 1) != 0;
        boolean isJoker4g = FeatureSwitches.isCarrierSubscriptionActive();
        // The stored flag drops to 0 while the native call runs and is set back to 1 on both
        // return paths below. If the process ends before one of those restores, the next call
        // reads 0 and sends useRapidJson false.
        if (useRapidJson)
        {
            PreferenceUtil.putInt("UseRapidJson", 0);
        }
        Logger.logInfo(TAG,
                "network status :isWifi"+(NetworkUtil.isWifiConnected(BroadcastApplication.mContext)?"是":"否")
                +"is4g"+(FeatureSwitches.isCarrierSubscriptionActive()?"是":"否"));
        String cloudFreeList = AppConfig.getConfig("tencentCloudIpList", "");
        Logger.logWarn(TAG, "setCGIResponse, " + String.format("vuid=%s, device=%s, sysVer=%s, appVer=%s, "
                +"localIp=%s, appId=%s, useRapidJson=%s, response=%s," +
                "isJoker4g=%b,cloudFreeList=%s",
                vuid,device,mobile,appVersion,ip,1100002,useRapidJson,response,isJoker4g,cloudFreeList));

        // device is never null because it is built by concatenation. Of these checks, a null vuid,
        // ip or response is what triggers the early return of 0.
        if (vuid == null || device == null || mobile == null
                || appVersion == null || ip == null || response == null) {
            Logger.logError(TAG, "setCGIResponse, params error!!!!");
            if (useRapidJson) PreferenceUtil.putInt("UseRapidJson", 1);
            return 0;
        }
        // isJoker4g and the cloud IP list are passed through exactly as they were read for the log
        // line above.
        int result = nativeSetCGIResponse(vuid, device, mobile, appVersion, ip,
                1100002, useRapidJson, response,isJoker4g,cloudFreeList);
        if (useRapidJson)
        {
            PreferenceUtil.putInt("UseRapidJson", 1);
        }
        return result;
    }

    //在新线程中开始空闲测速
    public static void startIdleSpeedTest() {
        // Each call starts a fresh thread running SpeedTestStartTask, with no check for a test
        // already running.
        new Thread(new SpeedTestStartTask()).start();
    }

    //在新线程中停止空闲测速
    public static void stopIdleSpeedTest() {
        // Like startIdleSpeedTest, this starts a new thread and returns without waiting for it.
        new Thread(new SpeedTestStopTask()).start();
    }

    //设置预览时候的磨皮
    public static void setPreviewSkinSmooth(int width, int height, int stride) {
        // The preference picks the native smoothing flag, 1 or 0. Skin beauty is enabled only when
        // LiveHelper reports it is usable. Both values are passed along with DesTools.clBinDir.
        boolean useTcvSkinSmooth = PreferenceUtil.getBoolean("eggs_useTcvSkinSmooth", false);
        int beautyEnable = LiveHelper.getInstance().canUseSkinBeauty() ? 1 : 0;
        if (useTcvSkinSmooth) {
            nativeConfigPreviewSkinSmooth(width, height, stride, 1, beautyEnable, DesTools.clBinDir);
        } else {
            nativeConfigPreviewSkinSmooth(width, height, stride, 0, beautyEnable, DesTools.clBinDir);
        }
    }

    //设置预览磨皮的等级
    public static void setPreviewSkinSmoothLevel(int level) {
        nativeSetPreviewSkinSmoothLevel(level);
    }

    //处理预览视频帧
    public static void handlePreviewFrame(byte[] bytes, int dataSize, int videoWidth, int videoHeight,
                                          byte[] previewDispY, byte[] previewDispU, byte[] previewDispV, boolean check) {
        // Passes the frame together with the Y, U and V display buffers; the native side is given
        // all three arrays directly.
        nativeHandleFrame(bytes, dataSize, videoWidth, videoHeight, previewDispY, previewDispU, previewDispV, check);
    }

    public static void setUseTencentCloudIp(boolean mUseTencentCloudIp)
    {
        // Saves -1 in the selection-state preference when enabled and 1 when disabled, then passes
        // the flag to native.
        if (mUseTencentCloudIp)
        {
            PreferenceUtil.putInt("bigJokerCloudSelectState", -1);
        }else
        {
            PreferenceUtil.putInt("bigJokerCloudSelectState", 1);
        }
        nativeSetUseTencentCloudIp(mUseTencentCloudIp);
    }

    public static int getCurrentTencentCloudServerStatus()
    {
        int status = nativeGetCurrentTencentCloudServerStatus();
        return status;
    }

    /**
     * 解析服务器返回的配置参数
     * @param strValue 服务器返回的配置参数
     */
    private static void parseServerConfig(String strValue) {
        Logger.logInfo(TAG, "parseServerConfig, json: " + strValue);
        // Returns early when parsing fails: a null wrapper marks the network as failed with the
        // localized parse-error string. A wrapper whose data is null is only logged.
        NativeServerConfigObject.ServerConfigWrapper result = NativeServerConfigObject.fromJson(strValue);
        if (result != null) {
            Logger.logInfo(TAG, "parseServerConfig, result: " + result);
            if (result.data != null) {
                // Any non-zero bAudioLive counts as audio-only live.
                boolean audioLive = result.data.bAudioLive != 0;
                // Java-side consumers (LiveSpeedTest and LiveConfig) are updated before
                // nativeSetServerConfig. This includes the server address that setCGIResponse
                // later reads.
                LiveSpeedTest.getInstance().setMaxBps(result.data.VideoBitrate);
                LiveSpeedTest.getInstance().setHdMinVideoBps(result.data.HdMinVideoBitrate);
                LiveConfig.getInstance().setServerAddress(result.userIp);
                LiveConfig.getInstance().setLiveLevel(result.data.LiveLevel, audioLive, result.data.VideoBitrate);
                // Every field goes to the native side in this fixed order. The order and float/int
                // types must match the nativeSetServerConfig declaration exactly.
                nativeSetServerConfig(result.ret, result.data.PushServerIPs, result.data.JitterMinCnt, result.data.JitterMaxCnt,
                        result.data.UploadLowSpeedCnt, result.data.UploadSuperLowSpeedCnt,
                        result.data.LiveGoodStatus, result.data.LiveBadStatus,
                        result.data.HdMinVideoBitrate,
                        result.data.VideoBitrate, result.data.UploadBuffSize, result.data.UploadBuffOverloadTime, result.data.bAdjustBitrate,
                        result.data.ExceptionTimeout, result.data.bAudioLive, result.data.LiveLevel, result.data.PushType, result.data.NetworkSpeedfactor,
                        result.data.SkinSmooth, result.data.SpeedTestPort, result.data.PushStreamPort);
            }
        } else {
            LiveHelper.getInstance().setNetworkState(false,
                    BroadcastApplication.getAppContext().getString(R.string.error_when_parsing_server_config));
        }
    }

    private static void onDataReportFromNative(int linkId, String data) {
        // Forwards the data to NativeDataReporter before counting and logging it.
        NativeDataReporter.reportData(linkId, data);
        reportCount++;
        Logger.logInfo(TAG, "onDataReportFromNative, event " + linkId + ", param: " + data + ", count " + reportCount);
    }

    private static void onParseJsonObject(int type, String jsonData) {
        Logger.logInfo(TAG, "onParseJsonObject, mType " + type + ", json " + jsonData);
        // Only type 0 (server config) is handled; other types are logged and dropped.
        switch (type) {
            case JSON_TYPE_SERVER_CONFIG:
                parseServerConfig(jsonData);
                break;
            default:
                break;
        }
    }

    private static void onStaticEventFromNative(int type, int what, int arg1, int arg2, String params) {
        Logger.logInfo(TAG, "onStaticEventFromNative, mType " + type + ", what " + what + ", arg1 " + arg1 + ", arg2 " + arg2 + ", params " + params);
        // Hands every static event unchanged to the LiveSpeedTest singleton on the calling thread.
        LiveSpeedTest.getInstance().onNetworkEvent(type, what, arg1, arg2, params);
    }

    private void onEventFromNative(int type, int id, int code, int arg1, int arg2, String params) {
        Logger.logWarn(TAG, "onEventFromNative, mType " + type + ", id " + id + " ,code " + code + ", arg1 " + arg1);
        // type and params are logged but not passed to EventDispatchTask. Only id, code, arg1 and
        // arg2 reach the main-thread dispatch.
        Runnable nativeCallback = new EventDispatchTask(this, id, code, arg1, arg2);//定义异步回调
        mMainHandler.post(nativeCallback);
    }

    private void onLiveVideoDataAvailable(int id, byte[] data, int dataSize, int extra1, int extra2, long timestamp, int flags) {
        // Delivers on the calling thread, and only when a listener is set and the id matches this
        // instance's encoder.
        if (mLiveFrameListener != null && mId == id) {
            mLiveFrameListener.onFrame(data, dataSize, extra1, extra2, timestamp, flags);
        }
    }

    private void onLiveAudioDataAvailable(int id, byte[] data, int dataSize, int extra1, int extra2, long timestamp, int flags) {
        if (mLivePcmListener != null && mId == id) {
            mLivePcmListener.onFrame(data, dataSize, extra1, extra2, timestamp, flags);
        }
    }

    private void onRecdDataVideoAvailable(int id, byte[] data, int dataSize, int extra1, int extra2, long timestamp, int flags) {
        // Record video is delivered only when both record listeners are set, not just the frame
        // listener, and the id matches.
        if (mRecdFrameListener != null && mRecdPcmListener != null && mId == id) {
            mRecdFrameListener.onFrame(data, dataSize, extra1, extra2, timestamp, flags);
        }
    }

    private void onRecdAudioDataAvailable(int id, byte[] data, int dataSize, int extra1, int extra2, long timestamp, int flags) {
        // Same dual-listener condition as the record video callback, but delivers to the PCM
        // listener.
        if (mRecdFrameListener != null && mRecdPcmListener != null && mId == id) {
            mRecdPcmListener.onFrame(data, dataSize, extra1, extra2, timestamp, flags);
        }
    }

    /**
     * The native declarations below must keep their signatures in step with the native libraries;
     * changing a parameter type or order breaks the JNI binding at call time.
     */
    private static native void nativeInit(String path,String binPath);

    private native void nativeDeInit();

    private native void nativeSetup();

    private native int nativeSetReportBaseInfo(int id, String vuid, String device,
            String sysVer, String appVer, long appId, String appVerName, int appNameId);

    private native int nativeSetLiveInfo(int id, String params00, String params01,
            String params02, String params03);

    /**
     * The test argument is fixed to false by configure. audioBytePerSmp arrives here already
     * converted to bits.
     */
    private native int nativeCreateEncoder(long streamId, long processId,
            boolean hasVideo, int videoWidth, int videoHeight, int videoLiveWidth,
            int videoLiveHeight, int videoFrameRate, int videoPixelFormat,
            int videoRotation, int videoBps, boolean hasAudio,
            int audioChannelCount, int audioSampleRate,
            int audioBytePerSmp, int audioBps, boolean test);

    private native int nativeStart(int id);

    private native int nativePause(int id);

    private native int nativeResume(int id);

    private native int nativeStop(int id);

    private native int nativeEncodePcm(int id, byte[] data, int offset, int dataSize,
            boolean isKeyFrame, boolean isEndOfStream, long timestamp, int flags);

    private native int nativeEncodeFrame(int id, byte[] data, int offset, int dataSize,
            int width, int height, boolean isKeyFrame, boolean isEndOfStream, long timestamp,
            boolean isCorrupted, int videoRotation);

    private native int nativeSetDesPixFormat(int id, int pixFormat);

    private native int nativePutLogoData(int id, byte[] data, int offset, int size, int left, int top, int imageWidth);

    private native int nativeAddWaterMark(int id, int pos, byte[] data, int offset, int size, int left, int top, int imageWidth);

    private native int nativePutOnlyAudioLiveData(int id, int type, byte[] data, int size, int dataTye, int dataSize, int dataSampleCnt);

    private native int nativePutMuteMarkData(int id, byte[] data, int offset, int size, int flag);

    private native int nativePutAudioPktForLive(int id, byte[] pkt, int size, long timestamp, boolean isKeyFrame);

    private native int nativePutAudioPktForMuxer(int id, byte[] pkt, int size, long timestamp, boolean isKeyFrame);

    private native int nativePutVideoPktForLive(int id, byte[] pkt, int size, long timestamp, boolean isKeyFrame);

    private native int nativePutVideoPktForMuxer(int id, byte[] pkt, int size, long timestamp, boolean isKeyFrame);

    private native int nativePutWaitingAudioPktForLive(int id, byte[] pkt, int size, long timestamp, boolean isKeyFrame);

    private native int nativePutWaitingVideoPktForLive(int id, byte[] pkt, int size, long timestamp, boolean isKeyFrame);

    private native int nativeSetNetworkType(int id, int netType);

    private native int nativeSetLiveMode(int id, int liveMode);

    private native int nativeSetLiveStreamConfig(int id, boolean pushVideo, boolean pushAudio, int type);

    private native int nativeStartMuxer(int index);

    private native int nativeStopMuxer(int index);

    private native int nativeSetWaitingPktFinished(int id);

    private native int nativeSetEncodeMode(int id, int videoMode, int audioMode, int type);

    private native int nativeSetPaddingInfo(int id, String info);

    /**
     * These two have package access, not private, so code outside this class in the same package
     * can call them.
     */
    static native void nativeStartIdleSpeedTest(boolean normal);

    static native void nativeStopIdleSpeedTest();

    /**
     * Static although it takes an encoder id, so it is called with mId from the instance wrapper.
     */
    private static native void nativeSetBackPath(int id, boolean onlyAudioFile, boolean reportBackUpFile,
            String infoBackupPath);

    private static native void nativeStopBackupFile(int id);

    private native int nativeSetMute(int id, boolean isMute);

    private native int nativeSetSkinSmoothLevel(int id, int level);

    private native int nativeEnableSkinSmooth(int id, boolean enable, boolean singleBuffer);

    private native int nativeSetHWEncoderHeader(int id, byte[] data, int lenght);
    
    private native int nativeCreateMuxer(String uploadUrl,String path,int videoMaxBps,int videoMinBps, int expectedAllocSize,
            int frameRate,int videoWidth, int videoHeight,int streamId, int fileRecordMode);

    private static native String nativeGetVersion();

    private static native int nativeTestNetworkStatus(String vuid, String device,
            String sysVer, String appVer, String localIp, int appNameId, boolean useRapidJson);

    private static native int nativeSetCGIResponse(String imei, String device,
            String mobile, String appVersion, String ip, int appId, boolean useRapidJson, String result, boolean isJoker4g, String list);

    private static native void nativeTestMemAlloc(int perMemSize, int count);

    private static native void nativeTestMemCopy(int size, int count);

    private static native void nativeConfigPreviewSkinSmooth(int width, int height, int stride, int useTcvSkinSmooth,
                                                             int beautyEnable, String binDir);

    private static native void nativeSetPreviewSkinSmoothLevel(int level);

    private static native void nativeHandleFrame(byte[] bytes, int dataSize, int videoWidth, int videoHeight,
                                                 byte[] previewDispY, byte[] previewDispU, byte[] previewDispV, boolean check);

    private static native int nativeSetUseTencentCloudIp(boolean mUseTencentCloudIp);

    private static native int nativeGetCurrentTencentCloudServerStatus();


    /**
     * Parameter order mirrors the call in parseServerConfig; the three status and factor values
     * are floats, and all the rest are ints or a String.
     */
    private static native void nativeSetServerConfig(int errorCode, String pushServerIps, int jitterMinCount,
            int jitterMaxCount, int uploadLowSpeedCount, int uploadSuperLowSpeedCount,
            float liveGoodStatus, float liveBadStatus, int HdMinVideoKbps,
            int videoMinMaxKbps, int uploadBuffSize, int uploadBuffOverloadTime,
            int adjustBitRate, int ExceptionTimeout, int audioLive,
            int liveLevel, int pushType, float networkSpeedFactor, int skinSmooth,
            int speedTestPort, int pushStreamPort);
}
