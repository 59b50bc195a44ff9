/*
 * Checks the path ProtocolWrapper takes a JCE request over HTTP and back. startServer starts a
 * loopback HttpServer on a free port and points the wrapper singleton at it; its handler decodes
 * the request with PacketCodec and the app's RequestCommand, records it and answers a
 * StGuidGetResponse framed in the request's own header. send registers a Result listener, sends
 * request 41 and waits on the listener's latch. The fields answerErrCode and packetResult let each
 * test choose how the server answers, and received lets it inspect what arrived.
 */
package com.tencent.qqlivebroadcast.net.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.common.account.protocol.StGuidGetRequest;
import com.tencent.common.account.protocol.StGuidGetResponse;
import com.tencent.common.net.ServerAddress;
import com.tencent.qqlivebroadcast.net.protocol.jce.RequestCommand;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseCommand;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseHead;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Sends a JCE request through ProtocolWrapper to a server on this machine, which unpacks it with
 * the app's own codec and answers with a packed ResponseCommand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtocolWrapperTest {
    /**
     * Port 0 in startServer lets the system pick a free port, which is then handed to the wrapper.
     */
    private HttpServer server;
    /**
     * Written by the test thread and read on the server's handler thread, hence volatile; JUnit
     * builds a new instance per test, so both start at 0 and the first test sees a plain success.
     */
    private volatile int answerErrCode;
    private volatile short packetResult;
    /**
     * Set on the server thread; tests read it only after the latch, so it holds the request that
     * produced the result.
     */
    private volatile RequestCommand received;

    /** Remembers the one result a request hands back. */
    static class Result implements TaskCallback {
        /**
         * Counts down once, so await returns as soon as the first callback has stored its values.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile int errCode;
        volatile JceStruct rsp;

        @Override
        public void onTaskFinished(NetworkTask task, TaskRecord record, int taskId, int errCode, JceStruct request,
                                   ResponseHead head, JceStruct rsp, long startTime) {
            this.errCode = errCode;
            this.rsp = rsp;
            done.countDown();
        }
    }

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] packet = readAll(ex.getRequestBody());
                // The request packet has the frame that parseResponse reads.
                byte[] payload = PacketCodec.parseResponse(packet, new int[1]);
                RequestCommand cmd = new RequestCommand();
                JceInputStream in = new JceInputStream(payload);
                // Decodes strings with the same encoding the wrapper packs them with.
                in.setServerEncoding(ProtocolPackage.ServerEncoding);
                cmd.readFrom(in);
                received = cmd;
                ResponseCommand rsp = new ResponseCommand(
                        new ResponseHead(cmd.head.requestId, cmd.head.cmdId, answerErrCode, ""),
                        ProtocolPackage.jceStructToUTF8Byte(new StGuidGetResponse(0, "", "guid-from-server", 7L)));
                // The response reuses the request's header bytes, so fields such as ids in the
                // frame match what the client sent.
                byte[] out = frame(packet, ProtocolPackage.jceStructToUTF8Byte(rsp));
                // Overwrites the two bytes at offset 11 with packetResult; 0 leaves a normal
                // answer, and the third test sets 5, which the wrapper reports as 1000005.
                ByteBuffer.wrap(out).putShort(11, packetResult);
                ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
                ex.close();
            }
        });
        server.start();
        // The wrapper is a singleton, so init before each test repoints it at that test's new
        // port.
        ProtocolWrapper.getInstance(RuntimeEnvironment.getApplication()).init(
                new ServerAddress("localhost", String.valueOf(server.getAddress().getPort()), 0), new LoginInfo());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Result send() throws InterruptedException {
        Result result = new Result();
        ProtocolWrapper wrapper = ProtocolWrapper.getInstance(RuntimeEnvironment.getApplication());
        // Registered on the shared wrapper, so each test's Result gets this test's callback.
        wrapper.registerListener(result);
        // cmdId -1: the command comes from the request's class name (StGuidGet).
        assertEquals(41, wrapper.sendRequest(41, -1, new StGuidGetRequest(1, 3, 0L), null));
        // Fails after 20 seconds rather than hanging when no callback arrives.
        assertTrue(result.done.await(20, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void requestIsPackedAndResponseReachesListener() throws Exception {
        Result result = send();
        assertEquals(0, result.errCode);
        assertEquals("guid-from-server", ((StGuidGetResponse) result.rsp).strGuid);
        assertEquals(41, received.head.requestId);
        // The cmdId the wrapper filled in from the request's class, since send passed -1.
        assertEquals(57728, received.head.cmdId);
        StGuidGetRequest body = new StGuidGetRequest();
        body.readFrom(new JceInputStream(received.body));
        assertEquals(3, body.iPlatform);
    }

    @Test
    public void serverErrorCodeIsHandedBackWithoutResponse() throws Exception {
        answerErrCode = 103;
        Result result = send();
        assertEquals(103, result.errCode);
        // The server still packs a StGuidGetResponse, but a nonzero head code makes the wrapper
        // hand back none.
        assertNull(result.rsp);
    }

    @Test
    public void packetResultIsShiftedOutOfTheServerCodes() throws Exception {
        packetResult = 5;
        Result result = send();
        assertEquals(1000005, result.errCode);
        assertNull(result.rsp);
    }

    /** The request's 105 header bytes around a new payload, with the total length set again. */
    static byte[] frame(byte[] request, byte[] payload) {
        // The 105 header bytes, the payload and two fixed trailing bytes.
        ByteBuffer out = ByteBuffer.allocate(105 + payload.length + 2);
        out.put(request, 0, 105).put(payload).put((byte) 40).put((byte) 3);
        // Writes the new total length as an int at offset 1, replacing the request's length.
        out.putInt(1, out.capacity());
        return out.array();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until end of stream, growing the buffer 4096 bytes at a time.
        for (int n; (n = in.read(buf)) != -1; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
