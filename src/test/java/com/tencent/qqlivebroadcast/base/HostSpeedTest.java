package com.tencent.qqlivebroadcast.base;

import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.encoder.objects.NativeServerConfigObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Host: the native encoder library's speed test, which the host can't load. Given the config
 * server's reply, it hands the reply back to the app as the server config (as the library does),
 * then measures the upload speed to the push server's speed-test port for a moment and answers it
 * in kB/s; 0 when the reply names no server or the server can't be reached.
 */
@Implements(NativeEncoder.class)
public class HostSpeedTest {

    @Implementation
    protected static int nativeSetCGIResponse(String imei, String device, String mobile, String appVersion,
            String ip, int appId, boolean useRapidJson, String result, boolean isJoker4g, String list) {
        ReflectionHelpers.callStaticMethod(NativeEncoder.class, "onParseJsonObject",
                ClassParameter.from(int.class, 0), ClassParameter.from(String.class, result));
        NativeServerConfigObject.ServerConfigWrapper config = NativeServerConfigObject.fromJson(result);
        if (config == null || config.data == null || config.data.PushServerIPs == null) {
            return 0;
        }
        byte[] chunk = new byte[16384];
        long bytes = 0;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(config.data.PushServerIPs, config.data.SpeedTestPort), 3000);
            OutputStream out = socket.getOutputStream();
            long start = System.nanoTime();
            long elapsed;
            do {
                out.write(chunk);
                bytes += chunk.length;
                elapsed = (System.nanoTime() - start) / 1000000L;
            } while (elapsed < 200);
            // Bytes a millisecond are kilobytes a second.
            return (int) (bytes / elapsed);
        } catch (Exception e) {
            return 0;
        }
    }
}
