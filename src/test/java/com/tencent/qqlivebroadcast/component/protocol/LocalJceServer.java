package com.tencent.qqlivebroadcast.component.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ads.server.AdServerStandIn;
import com.tencent.common.net.ServerAddress;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.net.net.LoginInfo;
import com.tencent.qqlivebroadcast.net.net.PacketCodec;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.net.net.ProtocolWrapper;
import com.tencent.qqlivebroadcast.net.protocol.jce.QQVideoJCECmd;
import com.tencent.qqlivebroadcast.net.protocol.jce.RequestCommand;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseCommand;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseHead;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * A JCE server on this machine for tests: it unpacks each request with the app's codec and answers
 * the command with the next reply queued for it (a JceStruct body, or an Integer error code in the
 * response head). One loopback port serves the whole run, and the app's own server setting (the
 * domain and port NACManager reads) names it, so the app's re-init after login lands here too.
 */
public class LocalJceServer {
    private static HttpServer server;
    /** The test's server that answers; with none, a request goes unanswered like an unreachable host. */
    private static volatile LocalJceServer current;
    private final Map<Integer, LinkedList<Object>> replies = new HashMap<Integer, LinkedList<Object>>();
    /** Command code and request body of every request, in arrival order. */
    public final List<Object[]> requests = Collections.synchronizedList(new ArrayList<Object[]>());

    private LocalJceServer() {
    }

    /**
     * Binds the run's port once and points the app's own server setting at it; the application
     * calls this as it starts, before anything reads the setting. Returns the port.
     */
    public static synchronized String pointAppHere() throws IOException {
        String port = port();
        PreferenceUtil.putString("remoteConfigDomain", "127.0.0.1");
        PreferenceUtil.putString("remoteConfigPort", port);
        return port;
    }

    /** Binds the run's port once, and returns it. */
    public static synchronized String port() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    LocalJceServer s = current;
                    if (s == null) {
                        ex.close();
                    } else {
                        s.answer(ex);
                    }
                }
            });
            AdServerStandIn.startDaemon(server);
        }
        return String.valueOf(server.getAddress().getPort());
    }

    public static LocalJceServer start() throws IOException {
        String port = pointAppHere();
        LocalJceServer s = new LocalJceServer();
        current = s;
        ServerSwitchManager.getInstance().setServerType(0);
        ProtocolManager2.getInstance();
        ProtocolWrapper.getInstance(RuntimeEnvironment.getApplication()).init(
                new ServerAddress("127.0.0.1", port, 0), new LoginInfo());
        return s;
    }

    public void stop() {
        if (current == this) {
            current = null;
        }
    }

    /** Queues replies for a command; the last one keeps answering. */
    public synchronized LocalJceServer reply(String command, Object... bodies) {
        LinkedList<Object> queue = new LinkedList<Object>();
        Collections.addAll(queue, bodies);
        replies.put(code(command), queue);
        return this;
    }

    /** The body of the n-th request of a command, read into the given struct. */
    public <T extends JceStruct> T request(String command, int n, T into) {
        int seen = 0;
        synchronized (requests) {
            for (Object[] r : requests) {
                if (r[0].equals(code(command)) && seen++ == n) {
                    JceInputStream in = new JceInputStream((byte[]) r[1]);
                    in.setServerEncoding(ProtocolPackage.ServerEncoding);
                    into.readFrom(in);
                    return into;
                }
            }
        }
        return null;
    }

    /** Commands are told apart by code: some names share one. */
    private static Integer code(String command) {
        return QQVideoJCECmd.getByName(command).getCode();
    }

    private synchronized Object nextReply(int command) {
        LinkedList<Object> queue = replies.get(command);
        if (queue == null || queue.isEmpty()) {
            return 404;
        }
        return queue.size() > 1 ? queue.removeFirst() : queue.getFirst();
    }

    private void answer(HttpExchange ex) throws IOException {
        byte[] packet = readAll(ex.getRequestBody());
        RequestCommand cmd = new RequestCommand();
        JceInputStream in = new JceInputStream(PacketCodec.parseResponse(packet, new int[1]));
        in.setServerEncoding(ProtocolPackage.ServerEncoding);
        cmd.readFrom(in);
        requests.add(new Object[]{cmd.head.cmdId, cmd.body});
        Object reply = nextReply(cmd.head.cmdId);
        int errCode = reply instanceof Integer ? (Integer) reply : 0;
        byte[] body = reply instanceof JceStruct ? ProtocolPackage.jceStructToUTF8Byte((JceStruct) reply) : null;
        ResponseCommand rsp = new ResponseCommand(new ResponseHead(cmd.head.requestId, cmd.head.cmdId, errCode, ""), body);
        byte[] payload = ProtocolPackage.jceStructToUTF8Byte(rsp);
        // The request's 105 header bytes around the reply, with the total length set again.
        ByteBuffer out = ByteBuffer.allocate(105 + payload.length + 2);
        out.put(packet, 0, 105).put(payload).put((byte) 40).put((byte) 3);
        out.putInt(1, out.capacity());
        out.putShort(11, (short) 0);
        ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, out.capacity());
        ex.getResponseBody().write(out.array());
        ex.close();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds, its clock going on with the time waited. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.call()) {
            throw new AssertionError("timed out waiting on the main looper");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
