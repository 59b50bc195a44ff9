package com.tencent.qqlivebroadcast.base;

import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Host: the native encoder library, which the host can't load. Besides its speed test (the class it
 * extends), it makes the backup file of a live that nativeSetBackPath names, an FLV file. The host
 * encodes no frames (the library's own encoder and frame processing can't run here), so the file
 * holds the FLV header alone.
 */
@Implements(NativeEncoder.class)
public class HostNativeEncoder extends HostSpeedTest {

    @Implementation
    protected static void nativeSetBackPath(int id, boolean onlyAudioFile, boolean reportBackUpFile, String path) {
        if (!reportBackUpFile || path == null || path.isEmpty()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // FLV 1 with audio and video, then the first tag's zero previous size.
            out.write(new byte[] {'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
