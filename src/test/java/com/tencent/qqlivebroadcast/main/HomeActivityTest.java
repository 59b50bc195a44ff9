/*
 * Runs HomeActivity against an HttpServer on the loopback address. The server decodes each request
 * packet into a RequestCommand and answers the channel list command with two channels, and every
 * other command with error code 1. setUp keeps a logged-in account, starts the server on a free
 * port and points ProtocolWrapper at it. tearDown takes any built activity through pause, stop and
 * destroy before stopping the server. Replies come back on other threads, so every test calls
 * runMainLooper, which alternates real sleeps with main-looper idling, before it checks the
 * screen.
 */
package com.tencent.qqlivebroadcast.main;

import static com.tencent.qqlivebroadcast.base.ShownTexts.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;
import android.widget.TextView;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.common.account.LoginManager;
import com.tencent.common.net.ServerAddress;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.messages.activity.MsgListActivity;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListResponse;
import com.tencent.qqlivebroadcast.member.login.ui.LoginStartupActivity;
import com.tencent.qqlivebroadcast.net.net.LoginInfo;
import com.tencent.qqlivebroadcast.net.net.PacketCodec;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.net.net.ProtocolWrapper;
import com.tencent.qqlivebroadcast.net.protocol.jce.RequestCommand;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseCommand;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseHead;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The home screen of a kept account, its requests answered by a server on this machine: it shows
 * the channel list the server sends, its message icon opens the message centre, and an expired
 * login takes the user back to the login screen with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The command id the handler answers with a channel list. Any other id gets error code 1 and
     * an empty body.
     */
    private static final int CHANNEL_LIST = 60790;
    private HttpServer server;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws IOException {
        // An account is kept before any activity is built, so home starts with a logged-in user.
        TestAccount.keepWeChatLogin();

        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] packet = readAll(ex.getRequestBody());
                RequestCommand cmd = new RequestCommand();
                // parseResponse unwraps the request packet. The int[1] out-argument it fills is
                // not read here.
                JceInputStream in = new JceInputStream(PacketCodec.parseResponse(packet, new int[1]));
                // The server encoding is set before readFrom so that strings decode the way the
                // app encoded them.
                in.setServerEncoding(ProtocolPackage.ServerEncoding);
                cmd.readFrom(in);
                int errCode = 0;
                JceStruct body = null;
                if (cmd.head.cmdId == CHANNEL_LIST) {
                    ArrayList<ChannelListItem> list = new ArrayList<ChannelListItem>();
                    list.add(channel("Hot lives", "101", 1));
                    list.add(channel("Games", "102", 2));
                    body = new ChannelListResponse(0, 1, list, null);
                } else {
                    errCode = 1;
                }
                // The head echoes the request and command ids so the client can match the reply to
                // its request.
                ResponseCommand rsp = new ResponseCommand(new ResponseHead(cmd.head.requestId, cmd.head.cmdId, errCode, ""),
                        body == null ? new byte[0] : ProtocolPackage.jceStructToUTF8Byte(body));
                byte[] payload = ProtocolPackage.jceStructToUTF8Byte(rsp);
                // The reply copies the first 105 bytes of the request packet, then the payload,
                // then two fixed bytes. The total length is then written as a big-endian int at
                // offset 1. For example, a 20-byte payload gives 105 + 20 + 2 = 127.
                ByteBuffer out = ByteBuffer.allocate(105 + payload.length + 2);
                out.put(packet, 0, 105).put(payload).put((byte) 40).put((byte) 3);
                out.putInt(1, out.capacity());
                // The content length is the exact buffer size, because the whole backing array is
                // written.
                ex.sendResponseHeaders(200, out.capacity());
                ex.getResponseBody().write(out.array());
                ex.close();
            }
        });
        server.start();
        // The app's protocol manager reads its server from ServerSwitchManager; point it here.
        ProtocolManager2.getInstance();
        // The port is read from the started server, since it was only chosen at bind time.
        ProtocolWrapper.getInstance(RuntimeEnvironment.getApplication()).init(
                new ServerAddress("localhost", String.valueOf(server.getAddress().getPort()), 0), new LoginInfo());
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before it builds the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private static ChannelListItem channel(String title, String id, int pos) {
        ChannelListItem item = new ChannelListItem();
        item.title = title;
        item.id = id;
        item.pos = pos;
        // Every item gets an empty Action, so its action field is not left null.
        item.action = new Action();
        return item;
    }

    /**
     * Sleeps in real time so the server and network threads can progress, and in each step
     * advances the main looper by 100 ms and runs what falls due. For example, seconds 3 gives 30
     * steps, about 3 s of both.
     */
    private static void runMainLooper(long seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void showsTheChannelListOfTheKeptAccount() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        runMainLooper(3);

        // shownTexts collects the texts under the decor view into the given list. The list is
        // printed if the check fails.
        List<String> texts = shownTexts(home.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains("Hot lives"));
        assertTrue(texts.toString(), texts.contains("Games"));
    }

    @Test
    public void swipingTheChannelPagerSelectsTheNextChannelsTab() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        runMainLooper(3);

        // The pager sits inside a PullToRefreshViewPager, so its content view is the ViewPager
        // itself.
        ViewPager pager = (ViewPager) ((PullToRefreshViewPager) home.findViewById(R.id.pager)).getContentView();
        // Where a swipe to the left ends.
        pager.setCurrentItem(1, false);
        runMainLooper(1);
        // The tab host follows the pager, so page 1 selects tab 1.
        assertEquals(1, ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void theMessageIconOpensTheMessageCentre() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        runMainLooper(1);

        Finger.tap(home.findViewById(R.id.channel_msg));
        Intent next = shadowOf(home).getNextStartedActivity();
        // Other screens may start first, so intents are skipped until MsgListActivity's appears.
        // next ends up null if it never does.
        while (next != null && !MsgListActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertTrue(next != null);
    }

    @Test
    public void expiredLoginGoesBackToTheLoginScreen() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        runMainLooper(1);

        // The login manager is told that the token has expired.
        LoginManager.getInstance().onTokenOverdue("test");
        runMainLooper(1);

        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !LoginStartupActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertTrue(next != null);
        // The login screen is asked to finish the activity stack, and the expiry notice is shown
        // as a toast.
        assertEquals(true, next.getBooleanExtra(LoginStartupActivity.extraIsFinishStack, false));
        assertEquals(home.getString(R.string.video_circle_login_state_expire),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and returns all the bytes in one array.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
