/*
 * Drives PushService through its binder and a real socket. A test logs in through
 * RemotePushServiceStub, then starts a HeartbeatThread against a loopback ServerSocket that acts
 * as the push server; the test writes register results and push frames to it by hand and reads
 * back what the client sends. The server socket and the thread belong to each test, and tearDown
 * stops the thread and then closes the socket. Other tests check the login's repeating alarm and
 * the receivers that a recreated service leaves registered.
 */
package com.tencent.qqlivebroadcast.push.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService;
import com.tencent.qqlivebroadcast.push.services.aidl.RemotePushServiceStub;
import com.tencent.qqlivebroadcast.push.services.bean.common.PushRegisterResponse;
import com.tencent.qqlivebroadcast.push.services.bean.message.HeartbeatThread;
import com.tencent.qqlivebroadcast.push.services.bean.message.PushMessageAck;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * The push service: logging in starts its repeating alarm, whose tick starts the service again
 * marked as coming from the alarm; its message connection, held with a server on this machine,
 * registers, shows a pushed message once and acknowledges every push, and reconnects when the
 * registration is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private HeartbeatThread thread;
    private final ServerSocket server;

    public PushServiceTest() throws IOException {
        // Port 0 lets the system pick a free port, which is read later with getLocalPort; the
        // backlog is 5, and the socket listens only on the loopback address.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // Each accept waits at most 10 seconds and then throws, so a client that never connects
        // fails the test instead of hanging it.
        server.setSoTimeout(10000);
    }

    @After
    public void tearDown() throws IOException {
        if (thread != null) {
            thread.stopThread();
        }
        server.close();
    }

    private static PushService loggedInService(String uin) throws Exception {
        PushService service = Robolectric.buildService(PushService.class).create().get();
        Bundle config = new Bundle();
        config.putString("p_uin", uin);
        // The binder from onBind is wrapped as the AIDL interface, so login goes through the same
        // stub a bound client uses; the uin is also put in the config under p_uin.
        IRemotePushService binder = RemotePushServiceStub.asInterface(service.onBind(new Intent()));
        binder.login(uin, config);
        return service;
    }

    private Socket connect(PushService service) throws IOException {
        thread = new HeartbeatThread("PushHeartThreadTest", "127.0.0.1", server.getLocalPort(), service, service);
        thread.start();
        Socket socket = server.accept();
        socket.setSoTimeout(10000);
        // the register request: 0x02, its whole length, then the rest
        DataInputStream in = new DataInputStream(socket.getInputStream());
        assertEquals(2, in.readByte());
        // The length counts the whole frame, so the start byte and the two length bytes already
        // read are taken off: a length of 20 leaves 17 bytes to read, the last of them the end
        // byte 3.
        byte[] rest = new byte[in.readShort() - 3];
        in.readFully(rest);
        assertEquals(3, rest[rest.length - 1]);
        return socket;
    }

    private static void writeRegisterResult(Socket socket, int result) throws IOException {
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeByte(2);
        // 9 is the whole frame: 1 start byte, 2 for the length, 2 and 2 for the two shorts, 1
        // result byte and 1 end byte.
        out.writeShort(9);
        out.writeShort(1);
        out.writeShort(257);
        out.writeByte(result);
        out.writeByte(3);
        out.flush();
    }

    private static void writePush(Socket socket, int seq, String json) throws IOException {
        byte[] content = json.getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeByte(2);
        // 15 plus the content covers 1 start byte, 2 for the length, 2 and 2 for the shorts, 1
        // zero byte, 4 for the sequence number, 2 for the content length and 1 end byte; a 50-byte
        // JSON gives 65.
        out.writeShort(15 + content.length);
        out.writeShort(1);
        out.writeShort(515);
        out.writeByte(0);
        out.writeInt(seq);
        out.writeShort(content.length);
        out.write(content);
        out.writeByte(3);
        out.flush();
    }

    private static byte[] read(InputStream in, int n) throws IOException {
        byte[] bytes = new byte[n];
        new DataInputStream(in).readFully(bytes);
        return bytes;
    }

    private static int notificationCount() throws InterruptedException {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 50 times, 100 ms apart, so it waits about 5 seconds at most for the first
        // notification; the extra 300 ms after that gives any second notification time to appear
        // before the count.
        for (int i = 0; i < 50 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        return shadowOf(nm).getAllNotifications().size();
    }

    @Test
    public void loginStartsTheAlarmAndItsTickStartsTheServiceFromTheAlarm() throws Exception {
        loggedInService("");
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The login's repeating alarm fires every 180000 ms, which is three minutes.
        assertEquals(180000L, alarm.interval);

        // Emptying the queue here means the next started service read afterwards is the one the
        // alarm tick started.
        while (shadowOf(app).getNextStartedService() != null) {
            // starts made by the login itself
        }
        // Sending the alarm's PendingIntent does what its tick would do, and idling the main
        // looper lets the resulting start be recorded.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("alarm.push.timer.action", false));
    }

    @Test
    public void registeredConnectionShowsAPushOnceAndAcksEachOne() throws Exception {
        PushService service = loggedInService("42");
        Socket socket = connect(service);
        writeRegisterResult(socket, 0);
        String json = "{\"ret\":1,\"seq\":9,\"title\":\"Live\",\"content\":\"starts now\",\"url\":\"txlive://views/HomeView\"}";
        // the same push twice: each is acknowledged, it is shown once
        writePush(socket, 9, json);
        writePush(socket, 9, json);

        byte[] ack = new PushMessageAck(9).encode();
        // Each ack is 12 bytes, the length PushMessageAck encodes, and both acks must match the
        // one for sequence 9.
        assertArrayEquals(ack, read(socket.getInputStream(), 12));
        assertArrayEquals(ack, read(socket.getInputStream(), 12));
        assertEquals(1, notificationCount());
        socket.close();
    }

    @Test
    public void aRecreatedServiceLeavesOneGuidObserverAndScreenReceiver() {
        Robolectric.buildService(PushService.class).create().destroy();
        Robolectric.buildService(PushService.class).create();
        Uri guid = Uri.parse("content://guid/");
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(guid).size());
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());
    }

    @Test
    public void aJceRegistrationTheServerAcceptsKeepsItsConnection() throws Exception {
        PushService service = Robolectric.buildService(PushService.class).create().get();
        Bundle config = new Bundle();
        config.putString("p_uin", "42");
        config.putString("p_devid", "guid42");
        config.putInt("push_register_jce_enable", 1);
        RemotePushServiceStub.asInterface(service.onBind(new Intent())).login("42", config);
        Socket socket = connect(service);
        // a 0x0701 frame whose body is the server's PushRegisterResponse with status 0
        JceOutputStream body = new JceOutputStream();
        new PushRegisterResponse(0).writeTo(body);
        byte[] status = body.toByteArray();
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeByte(2);
        // 8 covers 1 start byte, 2 for the length, 2 and 2 for the shorts and 1 end byte, and the
        // Jce body adds its own length.
        out.writeShort(8 + status.length);
        out.writeShort(1);
        out.writeShort(0x0701);
        out.write(status);
        out.writeByte(3);
        out.flush();

        writePush(socket, 9, "{\"ret\":1,\"seq\":9,\"title\":\"Live\",\"content\":\"starts now\"}");
        // An ack for the later push shows that the connection stayed open after the Jce status 0
        // reply.
        assertArrayEquals(new PushMessageAck(9).encode(), read(socket.getInputStream(), 12));
        socket.close();
    }

    @Test
    public void refusedRegistrationReconnects() throws Exception {
        PushService service = loggedInService("42");
        Socket first = connect(service);
        writeRegisterResult(first, 1);

        // the thread drops the refused connection and registers again on a new one
        Socket second = server.accept();
        second.setSoTimeout(10000);
        assertEquals(2, second.getInputStream().read());
        first.close();
        second.close();
    }
}
