/*
 * Turns one still image into YUV bytes sized to the stream via YuvConverter and copies them into
 * outgoing video frames, while audio packets are filled with zeros. The image is a picture
 * downloaded earlier and found through the DiskCache by the URL's hashCode. A bundled drawable
 * chosen by orientation is used instead when the URL is empty or any lookup, file or decode step
 * fails. downloadIfAbsent feeds the cache through PreEncodeCallback, PicDownloader and
 * DownloadCompleteReceiver. prepareStream must run before start and fillFrame, since it sets the
 * listener, frameDelay and yuvData they use.
 */
package com.tencent.qqlivebroadcast.component.encoder.prefetch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.encoder.camera.YuvConverter;
import com.tencent.qqlivebroadcast.component.encoder.config.VideoConfig2;
import com.tencent.qqlivebroadcast.component.encoder.objects.EncodedPacket;
import com.tencent.qqlivebroadcast.component.encoder.objects.VideoFrame;
import com.tencent.qqlivebroadcast.component.encoder.preencode.prefetch.cache.DiskCache;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Timer;

public class PreEncodeHelper {

    private static PreEncodeHelper instance = new PreEncodeHelper();

    public static PreEncodeHelper getInstance() {
        return instance;
    }

    private byte[] yuvData;
    private Timer timer;
    StreamTickListener listener;
    DiskCache cache;
    private String cachePath;
    private long frameDelay;
    private boolean rotated;


    /**
     * Opens the cache in a fixed external-storage directory, creating it if needed. If the
     * directory can't be made or open throws IOException, cache stays null, and downloadIfAbsent
     * and prepareStream carry on without it.
     */
    private PreEncodeHelper() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/tencent/qqlivebroadcast/ImageCache/pre-encode/cache";
        if (TextUtils.isEmpty(path)) {
            path = NetworkUtils.getExternalStoragePath() + "/Tencent/QQLive/pre-encode/cache";
        }

        try {
            File cacheDirectory = new File(path);
            if (cacheDirectory.exists() && cacheDirectory.isDirectory()) {
                cache = DiskCache.open(cacheDirectory, 1024 * 1024 * 10);
                cachePath = path;
            } else {
                // The result of mkdirs is not used; the exists check below decides, which also
                // covers the directory appearing by other means.
                cacheDirectory.mkdirs();
                if (cacheDirectory.exists() && cacheDirectory.isDirectory()) {
                    cache = DiskCache.open(cacheDirectory, 1024 * 1024 * 10);
                    cachePath = path;
                } else {
                    Logger.logError("PreEncodeHelper", "Cannot make dirs for cathe, path="+path);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logError(e);
        }
    }

    public void downloadIfAbsent(String fileNameBase, String url) {
        if (cache == null) {
            Logger.logError("PreEncodeHelper", "downloadIfAbsent, cache unavailable");
            return;
        }
        // String.hashCode of the URL is the key shared with DownloadCompleteReceiver and
        // prepareStream, so two URLs with equal hashes share one entry.
        String hash = String.valueOf(url.hashCode());
        cache.fetch(hash, new PreEncodeCallback(this, url, fileNameBase));
    }

    public void start() {
        Logger.logInfo("PreEncodeHelper", "start");
        timer = new Timer();
        // schedule with a delay runs the task once, frameDelay milliseconds later, on this Timer's
        // own thread; each call makes a new Timer.
        timer.schedule(new PreEncodeTimerTask(this), frameDelay);
    }

    public void stop() {
        Logger.logInfo("PreEncodeHelper", "stop");
        if (timer != null) {
            // A cancelled Timer can't schedule again, which is why start creates a fresh one.
            timer.cancel();
        }
    }

    public void fillFrame(VideoFrame higgsFrame) {
        if (higgsFrame != null) {
            // yuvData is read here, so prepareStream must have produced it. Frames of any other
            // size are logged and left unchanged, and a null frame is skipped.
            if (higgsFrame.dataSize == yuvData.length) {
                higgsFrame.rotation = 1;
                System.arraycopy(yuvData, 0, higgsFrame.data, 0, higgsFrame.dataSize);
                higgsFrame.isEndOfStream = rotated;
                higgsFrame.isKeyFrame = rotated;
            } else {
                Logger.logError("PreEncodeHelper", "process Frame, size dismatched!");
            }
        }
    }

    public void fillPcm(EncodedPacket encodedPacket) {
        if (encodedPacket != null) {
            // Clears the whole data array, not a measured length.
            Arrays.fill(encodedPacket.data, (byte) 0);
            encodedPacket.flags = 1;
        } else {
            Logger.logError("PreEncodeHelper", "process Pcm, size dismatched!");
        }
    }

    public void prepareStream(String url, VideoConfig2 videoConfig, long frameDelay, StreamTickListener listener) {
        Logger.logInfo("PreEncodeHelper", "prepareStream, url=" + url + ", size " + videoConfig.getWidth() + "x" + videoConfig.getHeight() + ", rotate=" + videoConfig.getRotate());
        this.listener = listener;
        this.frameDelay = frameDelay;
        // Cleared first so a stream whose image fails to decode keeps no picture from the previous
        // stream.
        yuvData = null;

        rotated = false;
        // Only quarter turns of 90 or 270 count as rotated; the same test picks the vertical
        // drawable in prepareDefault.
        if (videoConfig.getRotate() == 90 || videoConfig.getRotate() == 270) {
            rotated = true;
        }

        if (TextUtils.isEmpty(url)) {
            prepareDefault(videoConfig);
        } else {
            String key = String.valueOf(url.hashCode());
            byte[] path = cache != null ? cache.read(key) : null;
            if (path != null && path.length > 0) {
                String actualPath = new String(path);
                Logger.logWarn("PreEncodeHelper", "prepareStream, read cache success, path=" + actualPath);
                File file = new File(actualPath);
                if (file.exists() && !file.isDirectory()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(actualPath);
                    if (bitmap != null) {
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        // Image has swapped dimensions; rotate it to match the stream size.
                        if (w == videoConfig.getHeight() && h == videoConfig.getWidth()) {
                            Matrix mat = new Matrix();
                            // For a 1280x720 stream, a 720x1280 image passes the check above and
                            // becomes 1280x720 after this turn.
                            mat.postRotate(90);
                            Bitmap bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, w, h, mat, true);
                            // createBitmap may hand back the source bitmap itself. Recycling
                            // happens only when a distinct copy exists, so the bitmap passed on is
                            // never already recycled.
                            if (bMapRotate != null && bMapRotate != bitmap) {
                                bitmap.recycle();
                                Logger.logWarn("PreEncodeHelper", "prepareStream, after rotated, dimension is " + bMapRotate.getWidth() + "x" + bMapRotate.getHeight());
                                prepareData(bMapRotate, videoConfig);
                            } else {
                                prepareData(bitmap, videoConfig);
                            }
                        } else {
                            prepareData(bitmap, videoConfig);
                        }
                    } else {
                        prepareDefault(videoConfig);
                    }
                } else {
                    prepareDefault(videoConfig);
                }
            } else {
                prepareDefault(videoConfig);
            }
        }
    }

    private void prepareDefault(VideoConfig2 videoConfig) {
        Logger.logInfo("PreEncodeHelper", "prepareDefault");

        int id = R.drawable.live_prompt_actor_leave_horizonal;
        if ((videoConfig.getRotate() == 90) || (videoConfig.getRotate() == 270)) {
            id = R.drawable.live_prompt_actor_leave_vertical;
        }
        // decodeResource returns null on failure, in which case prepareData leaves yuvData null.
        Bitmap bitmap = BitmapFactory.decodeResource(BroadcastApplication.getAppContext().getResources(), id);
        prepareData(bitmap, videoConfig);
    }

    private void prepareData(Bitmap bitmap, VideoConfig2 videoConfig) {
        int w = videoConfig.getWidth();
        int h = videoConfig.getHeight();
        if (bitmap != null) {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            Logger.logInfo("PreEncodeHelper", "prepareData, bitmap size " + bw + "x" + bh);
            Bitmap sizedBitmap;
            // Any mismatch in either dimension scales to exactly w x h, ignoring aspect ratio; for
            // example a 640x480 image for a 1280x720 stream is stretched to 1280x720.
            if (w != bw || h != bh) {
                Logger.logError("PreEncodeHelper", "prepareData, size dismatched!");
                sizedBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
                Logger.logInfo("PreEncodeHelper", "prepareData, scaled bitmap size " + sizedBitmap.getWidth() + "x" + sizedBitmap.getHeight());
                // The unscaled source is recycled because createScaledBitmap returned a new bitmap
                // for the differing size.
                bitmap.recycle();
            } else {
                sizedBitmap = bitmap;
            }
            // One int per pixel with stride w, which relies on sizedBitmap being exactly w x h.
            int[] argb = new int[w * h];
            sizedBitmap.getPixels(argb, 0, w, 0, 0, w, h);
            byte[] yuv = YuvConverter.argbToNv21(argb, w, h);

            Logger.logInfo("PreEncodeHelper", "prepareData, yuv[] size=" + yuv.length + ", argb[] size=" + argb.length);

            // fillFrame accepts only frames whose dataSize equals this array's length.
            yuvData = yuv;
            sizedBitmap.recycle();
        }
    }
}
