package com.tencent.qqlivebroadcast.server;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.ServerSwitchManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LivePreviewBoard;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveVideoItemData;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.EONAViewType;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.PacketCodec;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.net.protocol.jce.CurLoginToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.LoginToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.QQUserTokenInfo;
import com.tencent.qqlivebroadcast.net.protocol.jce.QQVideoJCECmd;
import com.tencent.qqlivebroadcast.net.protocol.jce.RequestCommand;
import com.tencent.qqlivebroadcast.net.protocol.jce.RequestHead;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseCommand;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseHead;
import com.tencent.qqlivebroadcast.net.protocol.jce.STInnerToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.WXUserTokenInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's own servers, which can't be had: a plain HTTP server on 127.0.0.1 at a
 * free port, started once per process by get(), for runs and tests on this machine. It unpacks each
 * request with the app's packet codec, finds the command's "Request" and "Response" structs by the
 * command's name, and answers with result 0 from a small in-memory store: the users who signed in
 * (created at their first login from the WeChat code or QQ ticket), three seeded anchors and their
 * lives (one on air, one notice ahead, one replay), channels, hot topics, gift types and a wallet,
 * and what the app sends (notices, lives, comments, danmaku, likes, follows, gifts, profile edits,
 * blacklist, feedback, watch history). A response's list of a struct type the store holds rows of
 * is filled with those rows; a command it holds nothing for answers empty lists. /upload keeps a
 * posted picture and answers its URL under /pic/. get() points the app's own settings here:
 * NACManager's domain and port, and the account server and picture upload URL of ServerSwitchManager.
 */
public class AppServerStandIn {
    private static final String TAG = "AppServerStandIn";
    private static final String P = "com.tencent.qqlivebroadcast.component.protocol.";
    /** Packages of the commands' request and response structs, searched in this order. */
    private static final String[] PACKAGES = {"com.tencent.common.account.protocol", P + "beanv2.qqlive",
            P + "broadcast", P + "LiveTopic", P + "LiveRegister", P + "live2vod", P + "liveCategory", P + "livePoll",
            P + "fansRank", P + "login", P + "share.Cspp_get_shareinfoPro", "com.tencent.qqlivebroadcast.component.model",
            "com.tencent.qqlivebroadcast.push.services.bean.common"};
    /** Live states. */
    public static final int NOTICE = 1, ON_AIR = 2, REPLAY = 3;

    private static AppServerStandIn sInstance;

    private final HttpServer mServer;
    /** Rows every user sees, by their struct's simple name. */
    private final Map<String, List<JceStruct>> mRows = new HashMap<String, List<JceStruct>>();
    private final Map<Long, User> mUsers = new LinkedHashMap<Long, User>();
    /** Users by the WeChat code or QQ number they signed in with. */
    private final Map<String, User> mSignIns = new HashMap<String, User>();
    private final List<Live> mLives = new ArrayList<Live>();
    private final List<byte[]> mPictures = new ArrayList<byte[]>();
    private long mNextId = 10001;

    /** A user or anchor. */
    static class User {
        long vuid;
        String name;
        String face = "";
        String session;
        String openId = "";
        String qqUin = "";
        final Set<Long> follows = new LinkedHashSet<Long>();
        final Set<Long> blacks = new LinkedHashSet<Long>();
    }

    /** A live: a notice ahead, on air, or a replay. */
    static class Live {
        String pid;
        User anchor;
        String title;
        int state;
        long startTime;
        String channel;
        String playUrl = "";
    }

    /** The running stand-in, with the app's server settings pointed at it. */
    public static synchronized AppServerStandIn get(Context context) throws IOException {
        if (sInstance == null) {
            sInstance = new AppServerStandIn();
        }
        PreferenceUtil.putString("remoteConfigDomain", "127.0.0.1");
        PreferenceUtil.putString("remoteConfigPort", String.valueOf(sInstance.mServer.getAddress().getPort()));
        ServerSwitchManager.uploadUrl = sInstance.url("/upload");
        com.tencent.common.net.ServerSwitchManager.uploadUrl = ServerSwitchManager.uploadUrl;
        // The app's own re-init, as after a login, so that a protocol stack made earlier sends here too.
        ProtocolManager2.getInstance().onLoginAuthFinish(0, TAG);
        return sInstance;
    }

    private AppServerStandIn() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    answer(ex);
                } catch (Exception e) {
                    Logger.logError(TAG, e);
                    ex.sendResponseHeaders(500, -1);
                }
                ex.close();
            }
        });
        // Started from a daemon thread, so the server's own thread doesn't keep the run alive.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                mServer.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        seed();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    private void seed() {
        User lin = user(501, "Anchor Lin");
        User wu = user(502, "Anchor Wu");
        User zhao = user(503, "Anchor Zhao");
        long now = System.currentTimeMillis() / 1000;
        live("p-1", lin, "Evening songs", ON_AIR, now - 600, "music");
        live("p-2", wu, "Cooking tomorrow", NOTICE, now + 86400, "food");
        live("p-3", zhao, "Mountain hike", REPLAY, now - 86400, "travel").playUrl = url("/video/p-3.mp4");
        row(channel("Hot", "hot", 1));
        row(channel("Music", "music", 2));
        row(channel("Food", "food", 3));
    }

    private User user(long vuid, String name) {
        User u = new User();
        u.vuid = vuid;
        u.name = name;
        u.session = "session-" + vuid;
        u.face = url("/pic/face-" + vuid);
        mUsers.put(vuid, u);
        return u;
    }

    private Live live(String pid, User anchor, String title, int state, long startTime, String channel) {
        Live l = new Live();
        l.pid = pid;
        l.anchor = anchor;
        l.title = title;
        l.state = state;
        l.startTime = startTime;
        l.channel = channel;
        mLives.add(l);
        return l;
    }

    private void row(JceStruct row) {
        String type = row.getClass().getSimpleName();
        if (!mRows.containsKey(type)) {
            mRows.put(type, new ArrayList<JceStruct>());
        }
        mRows.get(type).add(row);
    }

    private static ChannelListItem channel(String title, String id, int pos) {
        ChannelListItem item = new ChannelListItem();
        item.title = title;
        item.id = id;
        item.pos = pos;
        item.action = action("txlive://views/ChannelDataView?channelItemId=" + id + "&title=" + title);
        return item;
    }

    private static Action action(String url) {
        Action a = new Action();
        a.url = url;
        return a;
    }

    private void answer(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        byte[] in = readAll(ex.getRequestBody());
        byte[] out;
        if ("/upload".equals(path)) {
            out = ("{\"pic_url\":\"" + url("/pic/" + keepPicture(in)) + "\"}").getBytes("UTF-8");
        } else if (path.startsWith("/pic/")) {
            out = picture(path.substring(5));
        } else if (path.startsWith("/video/")) {
            out = new byte[0];
        } else {
            out = answerPacket(in);
        }
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
    }

    /** Unpacks a request packet, answers its command, and packs the reply around the request's header. */
    private byte[] answerPacket(byte[] packet) throws Exception {
        RequestCommand cmd = new RequestCommand();
        JceInputStream in = new JceInputStream(PacketCodec.parseResponse(packet, new int[1]));
        in.setServerEncoding(ProtocolPackage.ServerEncoding);
        cmd.readFrom(in);
        JceStruct body = answer(cmd.head, cmd.body);
        ResponseCommand rsp = new ResponseCommand(new ResponseHead(cmd.head.requestId, cmd.head.cmdId, 0, ""),
                body == null ? new byte[0] : ProtocolPackage.jceStructToUTF8Byte(body));
        byte[] payload = ProtocolPackage.jceStructToUTF8Byte(rsp);
        // The request's 105 header bytes around the reply, with the total length set again.
        ByteBuffer out = ByteBuffer.allocate(105 + payload.length + 2);
        out.put(packet, 0, 105).put(payload).put((byte) 40).put((byte) 3);
        out.putInt(1, out.capacity());
        out.putShort(11, (short) 0);
        return out.array();
    }

    /** The response struct for a command, or null when no struct of its name exists. */
    JceStruct answer(RequestHead head, byte[] body) throws Exception {
        for (Field f : QQVideoJCECmd.class.getFields()) {
            Object cmd = f.get(null);
            if (!(cmd instanceof QQVideoJCECmd) || ((QQVideoJCECmd) cmd).getCode() != head.cmdId) {
                continue;
            }
            for (String pkg : PACKAGES) {
                Class<?> reqClass = find(pkg + "." + cmd + "Request");
                Class<?> rspClass = find(pkg + "." + cmd + "Response");
                if (reqClass == null || rspClass == null) {
                    continue;
                }
                JceStruct request = (JceStruct) reqClass.newInstance();
                JceInputStream in = new JceInputStream(body);
                in.setServerEncoding(ProtocolPackage.ServerEncoding);
                request.readFrom(in);
                JceStruct response = (JceStruct) rspClass.newInstance();
                synchronized (this) {
                    reply(cmd.toString(), caller(head), request, response);
                    fillFromRows(response);
                }
                fill(response, 0);
                return response;
            }
        }
        Logger.logInfo(TAG, "no struct for command " + head.cmdId);
        return null;
    }

    /** The signed-in user a request's inner token names, or null. */
    private User caller(RequestHead head) {
        for (LoginToken t : head.token == null ? new ArrayList<LoginToken>() : head.token) {
            if (t.TokenKeyType == 9) {
                return userOf(t.TokenUin);
            }
        }
        return null;
    }

    private User userOf(String vuid) {
        try {
            long id = Long.parseLong(vuid);
            User u = mUsers.get(id);
            // A user kept by the app from an earlier run is known again by its id.
            return u != null ? u : user(id, "User " + id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** What each command reads and keeps; anything not named here answers from the rows by type. */
    private void reply(String command, User me, JceStruct req, JceStruct rsp) throws Exception {
        if ("NewLogin".equals(command)) {
            signIn(req, rsp);
        } else if ("NewRefreshToken".equals(command)) {
            for (Object t : (List<?>) get(req, "vecLoginToken")) {
                if (((CurLoginToken) t).TokenKeyType == 9) {
                    tokens(userOf(((CurLoginToken) t).TokenID.isEmpty() ? String.valueOf(((CurLoginToken) t).TokenUin)
                            : ((CurLoginToken) t).TokenID), rsp);
                }
            }
        } else if ("StGuidGet".equals(command)) {
            set(rsp, "strGuid", UUID.randomUUID().toString().replace("-", ""));
        } else if ("ChannelData".equals(command)) {
            String channel = (String) get(req, "channelItemId");
            List<TemplateLine> lines = new ArrayList<TemplateLine>();
            for (Live l : mLives) {
                if ("hot".equals(channel) || l.channel.equals(channel)) {
                    lines.add(line(l.pid, board(l)));
                }
            }
            set(rsp, "data", lines);
        }
    }

    /** Login: the user of the WeChat code or QQ number, created at its first login, and its tokens. */
    private void signIn(JceStruct req, JceStruct rsp) throws Exception {
        for (Object o : (List<?>) get(req, "curLoginTokenList")) {
            CurLoginToken t = (CurLoginToken) o;
            boolean wx = t.TokenKeyType == 101;
            if (!wx && t.TokenUin == 0) {
                continue;
            }
            String key = wx ? "wx:" + new String(t.TokenValue, "UTF-8") : "qq:" + t.TokenUin;
            User u = mSignIns.get(key);
            if (u == null) {
                u = user(mNextId++, wx ? "WeChat user" : "QQ " + t.TokenUin);
                u.openId = wx ? "openid-" + u.vuid : "";
                u.qqUin = wx ? "" : String.valueOf(t.TokenUin);
                mSignIns.put(key, u);
            }
            tokens(u, rsp);
            return;
        }
        set(rsp, "errCode", 1);
    }

    private static void tokens(User u, JceStruct rsp) throws Exception {
        if (u == null) {
            return;
        }
        STInnerToken inner = new STInnerToken();
        inner.ddwVuser = u.vuid;
        inner.vsessionKey = u.session;
        inner.dwExpireTime = 7 * 24 * 3600;
        set(rsp, "innerToken", inner);
        if (!u.openId.isEmpty()) {
            WXUserTokenInfo wx = new WXUserTokenInfo();
            wx.wxOpenId = u.openId;
            wx.wxNickName = u.name;
            wx.wxFaceImageUrl = u.face;
            wx.accessToken = "access-" + u.vuid;
            wx.refreshToken = "refresh-" + u.vuid;
            wx.accessTokenExpireTime = 7200;
            set(rsp, "wxUserTokenInfo", wx);
        }
        if (!u.qqUin.isEmpty()) {
            QQUserTokenInfo qq = new QQUserTokenInfo();
            qq.qqUin = u.qqUin;
            qq.qqNickName = u.name;
            qq.qqFaceImageUrl = u.face;
            set(rsp, "qqUserTokenInfo", qq);
        }
    }

    private ActorInfo actor(User u) {
        ActorInfo a = new ActorInfo();
        a.userinfo.actorName = u.name;
        a.userinfo.faceImageUrl = u.face;
        a.userinfo.account = new com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account();
        a.userinfo.account.id = String.valueOf(u.vuid);
        a.action = action("txlive://views/ActorSpaceView?account_id=" + u.vuid + "&account_type=0");
        return a;
    }

    private LivePreviewBoard board(Live l) {
        LivePreviewBoard b = new LivePreviewBoard();
        b.pid = l.pid;
        b.title = l.title;
        b.actorsName = l.anchor.name;
        b.actors = new ArrayList<ActorInfo>();
        b.actors.add(actor(l.anchor));
        b.startTime = l.startTime;
        b.isLiveVideo = l.state == ON_AIR;
        b.action = action("txlive://views/LiveDetailView?program_id=" + l.pid);
        b.poster = new Poster();
        b.poster.firstLine = l.title;
        b.poster.imageUrl = url("/pic/cover-" + l.pid);
        b.poster.action = b.action;
        b.liveVideoData = new LiveVideoItemData();
        b.liveVideoData.pid = l.pid;
        b.liveVideoData.title = l.title;
        b.liveVideoData.startTime = l.startTime;
        return b;
    }

    /** A template line showing one struct, typed by its class name as the app's EONAViewType names it. */
    private static TemplateLine line(String groupId, JceStruct data) throws Exception {
        TemplateItem item = new TemplateItem();
        for (Field f : EONAViewType.class.getFields()) {
            Object type = f.get(null);
            if (type instanceof EONAViewType && type.toString().equals("Enum" + data.getClass().getSimpleName())) {
                item.itemType = ((EONAViewType) type).value();
            }
        }
        fill(data, 0);
        item.data = data.toByteArray("UTF-8");
        TemplateLine line = new TemplateLine();
        line.groupId = groupId;
        line.lineId = groupId;
        line.item = item;
        return line;
    }

    /** Each empty list of a struct type the store holds rows of gets those rows. */
    private void fillFromRows(JceStruct rsp) throws Exception {
        for (Field f : rsp.getClass().getFields()) {
            Type t = f.getGenericType();
            if (Modifier.isStatic(f.getModifiers()) || !List.class.isAssignableFrom(f.getType())
                    || !(t instanceof ParameterizedType)) {
                continue;
            }
            Type element = ((ParameterizedType) t).getActualTypeArguments()[0];
            List<JceStruct> rows = element instanceof Class ? mRows.get(((Class<?>) element).getSimpleName()) : null;
            List<?> now = (List<?>) f.get(rsp);
            if (rows != null && (now == null || now.isEmpty())) {
                f.set(rsp, convert(rows, t));
            }
        }
    }

    static Object get(Object struct, String name) throws Exception {
        return struct.getClass().getField(name).get(struct);
    }

    /** Sets a field, copying a struct (or a list of them) into the field's own struct class. */
    static void set(Object struct, String name, Object value) throws Exception {
        Field f = struct.getClass().getField(name);
        f.set(struct, convert(value, f.getGenericType()));
    }

    /** A struct read again as another class of the same fields, as the app has some structs twice. */
    private static Object convert(Object value, Type type) throws Exception {
        if (value instanceof Collection && type instanceof ParameterizedType) {
            ArrayList<Object> list = new ArrayList<Object>();
            for (Object o : (Collection<?>) value) {
                list.add(convert(o, ((ParameterizedType) type).getActualTypeArguments()[0]));
            }
            return list;
        }
        if (value instanceof JceStruct && type instanceof Class && value.getClass() != type) {
            JceStruct copy = (JceStruct) ((Class<?>) type).newInstance();
            fill(value, 0);
            JceInputStream in = new JceInputStream(((JceStruct) value).toByteArray("UTF-8"));
            in.setServerEncoding("UTF-8");
            copy.readFrom(in);
            return copy;
        }
        return value;
    }

    /** Empty values for the null fields, so that every struct writes, and reads back, whole. */
    private static void fill(Object struct, int depth) throws Exception {
        if (depth > 8) {
            return;
        }
        for (Field f : struct.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                continue;
            }
            Class<?> c = f.getType();
            Object v = f.get(struct);
            if (v == null) {
                v = c == String.class ? "" : c == byte[].class ? new byte[0]
                        : List.class.isAssignableFrom(c) ? new ArrayList<Object>()
                        : Map.class.isAssignableFrom(c) ? new HashMap<Object, Object>()
                        : JceStruct.class.isAssignableFrom(c) ? c.newInstance() : null;
                f.set(struct, v);
            }
            if (v instanceof JceStruct) {
                fill(v, depth + 1);
            } else if (v instanceof Collection) {
                for (Object o : (Collection<?>) v) {
                    if (o instanceof JceStruct) {
                        fill(o, depth + 1);
                    }
                }
            }
        }
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Keeps the picture of a multipart upload (its pic_data part), and returns its name. */
    private synchronized String keepPicture(byte[] body) throws IOException {
        String text = new String(body, "ISO-8859-1");
        int part = text.indexOf("name=\"pic_data\"");
        int start = text.indexOf("\r\n\r\n", Math.max(part, 0)) + 4;
        int end = text.indexOf("\r\n--", start);
        byte[] picture = part < 0 || end < 0 ? body : java.util.Arrays.copyOfRange(body, start, end);
        mPictures.add(picture);
        return String.valueOf(mPictures.size() - 1);
    }

    /** A kept picture, or for any other name a small placeholder image. */
    private synchronized byte[] picture(String name) throws IOException {
        try {
            return mPictures.get(Integer.parseInt(name));
        } catch (RuntimeException e) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(4, 4,
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            return png.toByteArray();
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
