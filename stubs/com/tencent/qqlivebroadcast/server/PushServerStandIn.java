package com.tencent.qqlivebroadcast.server;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PushData;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PushMetaInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PushMsg;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTOperation;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SeqInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SimplePush;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.services.bean.common.PushRegisterRequest;
import com.tencent.qqlivebroadcast.push.services.bean.common.PushRegisterResponse;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushTypes;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's push servers, which can't be had: two plain TCP servers on 127.0.0.1 at
 * free ports, started once per process by get(), which points the app's push settings ("pushHost",
 * "pushPort" for the message server, "pushEventHost", "pushEventPort" for the event server) at
 * them. Each speaks the push client's framing (STX, the frame's length, version and command, the
 * body, ETX): a device's register is answered as accepted (the message server learns its GUID, the
 * event server its GUID and signed-in user), heartbeats are answered, acks are taken. push() is the
 * one entry through which the app servers' stand-in hands on its store's events: it sends the user's
 * signed-in devices the event as a JCE SimplePush on the event server (read by MessageCenter) and as
 * a JSON message on the message server (read by PushService, which shows its notification); a push to a
 * user with no device on both servers is held until one registers.
 */
public class PushServerStandIn {
    private static final String TAG = "PushServerStandIn";
    private static PushServerStandIn sInstance;

    private final ServerSocket mMessageServer;
    private final ServerSocket mEventServer;
    /** The user each device (by GUID) signed in as, from its event register. */
    private final Map<String, String> mUsers = new ConcurrentHashMap<String, String>();
    private final Map<String, DataOutputStream> mMessageDevices = new ConcurrentHashMap<String, DataOutputStream>();
    private final Map<String, DataOutputStream> mEventDevices = new ConcurrentHashMap<String, DataOutputStream>();
    private final AtomicInteger mSeq = new AtomicInteger();
    /** Pushes to a user none of whose devices was connected, sent once one of them registers. */
    private final Map<String, List<Runnable>> mHeld = new HashMap<String, List<Runnable>>();

    /** The running stand-in, with the app's push settings pointed at it. */
    public static synchronized PushServerStandIn get() throws IOException {
        if (sInstance == null) {
            sInstance = new PushServerStandIn();
        }
        PreferenceUtil.putString("pushHost", "127.0.0.1");
        PreferenceUtil.putInt("pushPort", sInstance.mMessageServer.getLocalPort());
        PreferenceUtil.putString("pushEventHost", "127.0.0.1");
        PreferenceUtil.putInt("pushEventPort", sInstance.mEventServer.getLocalPort());
        return sInstance;
    }

    private PushServerStandIn() throws IOException {
        mMessageServer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        mEventServer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        accept(mMessageServer, false);
        accept(mEventServer, true);
    }

    /**
     * Pushes an event of the app's servers to every device signed in as user (the id the app signs in
     * to push with): a message from fromVuid with its title, text and action. Returns the number of
     * devices it reached; one that reached none is held for the user's next device.
     */
    public synchronized int push(final String user, final long fromVuid, final String title, final String text, final Action action) {
        int seq = mSeq.incrementAndGet();
        long now = System.currentTimeMillis();
        ArrayList<RTOperation> ops = new ArrayList<RTOperation>();
        ops.add(new RTOperation(text, null, 0, 0, null));
        SimplePush simple = new SimplePush(new PushMetaInfo(fromVuid, now / 1000, "m" + now + "_" + seq),
                title, text, "", "", new RTDelta(ops), action);
        ArrayList<PushData> list = new ArrayList<PushData>();
        list.add(new PushData(PushTypes.EventType.EnumSimplePush.getCode(), jce(simple), false));
        byte[] event = jce(new PushMsg(list, new SeqInfo(seq, now)));
        int reached = 0;
        for (Map.Entry<String, String> device : mUsers.entrySet()) {
            DataOutputStream out = mEventDevices.get(device.getKey());
            if (!device.getValue().equals(user) || out == null || !mMessageDevices.containsKey(device.getKey())) {
                continue;
            }
            try {
                ByteBuffer eventBody = ByteBuffer.allocate(7 + event.length);
                eventBody.put((byte) 0).putInt(seq).putShort((short) event.length).put(event);
                writeEventFrame(out, 0x0203, eventBody.array());
                reached++;
                out = mMessageDevices.get(device.getKey());
                if (out != null) {
                    byte[] json = new JSONObject().put("ret", 1).put("seq", seq).put("title", title)
                            .put("content", text).put("url", action == null ? "" : action.url)
                            .put("uin", user).toString().getBytes("UTF-8");
                    ByteBuffer body = ByteBuffer.allocate(7 + json.length);
                    body.put((byte) 0).putInt(seq).putShort((short) json.length).put(json);
                    writeMessageFrame(out, 515, body.array());
                }
            } catch (Exception e) {
                Logger.logError(TAG, e);
            }
        }
        if (reached == 0) {
            if (!mHeld.containsKey(user)) {
                mHeld.put(user, new ArrayList<Runnable>());
            }
            mHeld.get(user).add(new Runnable() {
                @Override
                public void run() {
                    push(user, fromVuid, title, text, action);
                }
            });
        }
        return reached;
    }

    /** Sends the pushes held for the user of a device once both its connections have registered. */
    private synchronized void release(String guid) {
        String user = mUsers.get(guid);
        List<Runnable> held = mHeld.get(user);
        if (held != null && mEventDevices.containsKey(guid) && mMessageDevices.containsKey(guid)) {
            mHeld.remove(user);
            for (Runnable push : held) {
                push.run();
            }
        }
    }

    private void accept(final ServerSocket server, final boolean events) {
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        serve(server.accept(), events);
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, TAG);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Reads a device's frames until it goes away, each on its own thread. */
    private void serve(final Socket socket, final boolean events) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                String guid = null;
                try {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                    while (in.readByte() == 0x02) {
                        byte[] frame = new byte[(in.readShort() & 0xFFFF) - 3];
                        in.readFully(frame);
                        ByteBuffer b = ByteBuffer.wrap(frame);
                        b.getShort();
                        int command = b.getShort() & 0xFFFF;
                        if (events) {
                            b.getLong();
                            if (command == 0x0701) {
                                PushRegisterRequest request = new PushRegisterRequest();
                                request.readFrom(new JceInputStream(ByteBuffer.wrap(frame, 12, frame.length - 13).slice()));
                                guid = request.guid;
                                mUsers.put(guid, request.qq);
                                mEventDevices.put(guid, out);
                                PushRegisterResponse response = new PushRegisterResponse();
                                writeEventFrame(out, 0x0701, jce(response));
                                release(guid);
                            } else if (command == 0x0102) {
                                writeEventFrame(out, 0x0102, new byte[0]);
                            }
                        } else if (command == 0x0101) {
                            b.getShort();
                            b.get();
                            byte[] id = new byte[b.getShort()];
                            b.get(id);
                            guid = new String(id, "UTF-8");
                            mMessageDevices.put(guid, out);
                            writeMessageFrame(out, 257, new byte[] {0});
                            release(guid);
                        } else if (command == 0x0102) {
                            writeMessageFrame(out, 258, new byte[0]);
                        }
                    }
                } catch (IOException e) {
                    // The device went away.
                } finally {
                    if (guid != null) {
                        (events ? mEventDevices : mMessageDevices).remove(guid);
                    }
                    try {
                        socket.close();
                    } catch (IOException e) {
                    }
                }
            }
        }, TAG + " device");
        reader.setDaemon(true);
        reader.start();
    }

    /** An event server frame: STX, its length, version, command and an 8-byte sequence, the body, ETX. */
    private static void writeEventFrame(DataOutputStream out, int command, byte[] body) throws IOException {
        ByteBuffer frame = ByteBuffer.allocate(1 + 14 + body.length + 1);
        frame.put((byte) 0x02).putShort((short) frame.capacity()).putShort((short) 0x0105).putShort((short) command)
                .putLong(0).put(body).put((byte) 0x03);
        writeFrame(out, frame.array());
    }

    /** A message server frame: STX, its length, version and command, the body, ETX. */
    private static void writeMessageFrame(DataOutputStream out, int command, byte[] body) throws IOException {
        ByteBuffer frame = ByteBuffer.allocate(7 + body.length + 1);
        frame.put((byte) 0x02).putShort((short) frame.capacity()).putShort((short) 1).putShort((short) command)
                .put(body).put((byte) 0x03);
        writeFrame(out, frame.array());
    }

    /** Writes a whole frame in one write, as a server sends it: the client parses each read as it comes. */
    private static void writeFrame(DataOutputStream out, byte[] frame) throws IOException {
        synchronized (out) {
            out.write(frame);
            out.flush();
        }
    }

    private static byte[] jce(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("UTF-8");
        struct.writeTo(out);
        return out.toByteArray();
    }
}
