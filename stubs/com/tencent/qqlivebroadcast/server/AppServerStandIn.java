package com.tencent.qqlivebroadcast.server;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ads.server.AdServerStandIn;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.ServerSwitchManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorRankItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CardInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTAttribute;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTOperation;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMComment;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DiamondConsumeItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMRegistResultInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.EONAViewType;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FansInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GenericResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftDonateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveActor;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveActorItemRank;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertAttent;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertAttentNumber;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertIntroduction;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertPoster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertTrailerCountdown;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveFan;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveGiftItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LivePosterTitle;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LivePreviewBoard;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveSpecialColumnList;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveStartPageButton;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveProcessInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTabModuleInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTopicItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveVideoItemData;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveVideoPlayItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveWhyMeInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PropertyItemData;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SecurityUserStatus;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SlideLiveNode;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SpecialColumnItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserFeature;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteInfoLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteOptionInfoLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteSubjectLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfoList;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;
import com.tencent.qqlivebroadcast.component.protocol.vvideo.VideoInfoJce;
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
import com.tencent.qqvideo.server.VideoInfoStandIn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
 * (created at their first login from the asking device's WeChat or the QQ ticket), three seeded anchors and their
 * lives (three on air, one of them vertical, one ending after the minutes of the LIVE_MINUTES setting; two notices
 * ahead, one a concert; one replay), numbered as the app reads pids, channels with Hot's rows to the ranks,
 * topics and the operate page, hot topics, gift types, recharge products, rank tabs, a wallet,
 * the start-live menu (going live now, the user's notices), two levels of live categories,
 * and what the app sends (notices, lives, comments, votes, danmaku, likes, follows and subscriptions, gifts,
 * profile edits, blacklist, watch history); it counts the viewers polling each live, ranks anchors and givers by
 * the gifts' diamonds (a live's givers and popularity by those given in it), and hands a new follower, a followed
 * anchor or subscribed notice going on air and a gift to the push server's stand-in. A response's unset list of a struct type the store holds
 * rows of is filled with those rows, in one page; a command it holds nothing for answers empty lists. /upload keeps a
 * posted picture and answers its URL under /pic/. A live's room action carries the style the player
 * reads. /live/ answers a stream of no length, /video/ a replay's MP4 header, whose vid it puts into
 * the video-info stand-in. get() points the app's own settings here:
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
    /** The setting (a system property) of the minutes after which the seeded live that ends by itself ends. */
    public static final String LIVE_MINUTES = "appServer.liveMinutes";

    private static AppServerStandIn sInstance;

    private final HttpServer mServer;
    /** The recordings' upload server, on a port the apply reply's short can carry. */
    private final HttpServer mUploadServer;
    /** Rows every user sees, by their struct's simple name. */
    private final Map<String, List<JceStruct>> mRows = new HashMap<String, List<JceStruct>>();
    private final Map<Long, User> mUsers = new LinkedHashMap<Long, User>();
    /** Users by the WeChat (that of the device, by its GUID) or QQ number they signed in with. */
    private final Map<String, User> mSignIns = new HashMap<String, User>();
    private final List<Live> mLives = new ArrayList<Live>();
    private final List<byte[]> mPictures = new ArrayList<byte[]>();
    /** Recordings uploaded to /vod, by their vid, and the vids of the upload keys handed out. */
    private final Map<String, byte[]> mRecordings = new HashMap<String, byte[]>();
    private final Map<String, String> mUploadKeys = new HashMap<String, String>();
    /** Live categories under their parent's id, the first level under 0. */
    private final Map<Integer, ArrayList<CategoryInfo>> mCategories = new HashMap<Integer, ArrayList<CategoryInfo>>();
    private long mNextId = 10001;
    /** The device of the request being answered. */
    private String mGuid = "";

    /** A user or anchor. */
    static class User {
        long vuid;
        String name;
        String face = "";
        String session;
        String openId = "";
        String qqUin = "";
        /** An anchor's introduction, which the anchor page's 简介 tab shows; none for a new user. */
        String intro = "";
        long diamonds = 1000;
        /** The first id given when the user's room started this visit's danmaku: its own comments from then on are this visit's. */
        long visitFrom;
        /** The first id given after the first danmaku register since the user's last poll and room's detail; 0 when none came. */
        long registeredFrom;
        /** The end, in seconds of play, of the window of a replay's comments that the user's last poll was given. */
        long replayUntil;
        /** Whether the user takes gifts, as the gift switch of ModifyAccount sets it; the rooms of one who doesn't count likes. */
        int giftFlag = 1;
        final Set<Long> follows = new LinkedHashSet<Long>();
        final Set<Long> blacks = new LinkedHashSet<Long>();
        final Set<String> subscriptions = new LinkedHashSet<String>();
        /** When each subscription was made (s), and the version of the list: the time of its last change, as the app compares them. */
        final Map<String, Long> subscribedAt = new HashMap<String, Long>();
        long subscriptionsVersion = 1;
        final List<GiftDonateItem> giftsReceived = new ArrayList<GiftDonateItem>();
        final List<WatchRecord> watched = new ArrayList<WatchRecord>();
    }

    /** A live: a notice ahead, on air, or a replay. */
    static class Live {
        String pid;
        User anchor;
        String title;
        int state;
        long startTime;
        /** A notice's preset start time, kept as it goes on air. */
        long noticeTime;
        /** Seconds recorded, once the live has ended. */
        long length;
        String channel;
        String playUrl = "";
        String cover = "";
        String address = "";
        /** Its category, as the setup chose it. */
        String firstType = "";
        String secondType = "";
        int firstTypeId;
        int secondTypeId;
        /** A vertical stream, shown in the vertical room. */
        boolean vertical;
        long topicId;
        long likes;
        final List<CommentItem> comments = new ArrayList<CommentItem>();
        /** The anchor's own posts, shown in the room's anchor tab; a vote is one of them. */
        final List<CommentItem> hostPosts = new ArrayList<CommentItem>();
        final List<DMComment> danmaku = new ArrayList<DMComment>();
        /** The gifts given in it, the latest first. */
        final List<GiftDonateItem> gifts = new ArrayList<GiftDonateItem>();
        /** A concert, whose notice board opens the concert page. */
        boolean concert;
        /** A seeded live that ends by itself once the setting's minutes have passed. */
        boolean endsAlone;
        /** Each viewer's (vuid or device guid) last poll, in seconds. */
        final Map<String, Long> viewers = new HashMap<String, Long>();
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
        // The app's own re-init, as after a login, so that a protocol stack made earlier sends here too;
        // before the application is created there is none.
        if (BroadcastApplication.getInstance() != null) {
            ProtocolManager2.getInstance().onLoginAuthFinish(0, TAG);
        }
        return sInstance;
    }

    private AppServerStandIn() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        HttpServer upload = null;
        for (int port = 20000; upload == null; port++) {
            try {
                upload = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.net.BindException e) {
                // taken: the next one
            }
        }
        mUploadServer = upload;
        HttpHandler handler = new HttpHandler() {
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
        };
        mServer.createContext("/", handler);
        mUploadServer.createContext("/vod", handler);
        AdServerStandIn.startDaemon(mServer);
        AdServerStandIn.startDaemon(mUploadServer);
        seed();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    private void seed() {
        User lin = user(501, "Anchor Lin");
        User wu = user(502, "Anchor Wu");
        User zhao = user(503, "Anchor Zhao");
        lin.intro = "Sings folk songs every evening";
        wu.intro = "Cooks home dishes live";
        zhao.intro = "Walks mountains and plays concerts";
        zhao.giftFlag = 0;
        long now = System.currentTimeMillis() / 1000;
        live("101", lin, "Evening songs", ON_AIR, now - 600, "music").playUrl = url("/live/101");
        live("102", wu, "Cooking tomorrow", NOTICE, now + 86400, "food");
        Live hike = live("103", zhao, "Mountain hike", REPLAY, now - 86400, "travel");
        hike.length = 3600;
        replay(hike);
        Live chat = live("104", wu, "Kitchen chat", ON_AIR, now - 300, "food");
        chat.playUrl = url("/live/104");
        chat.vertical = true;
        chat.hostPosts.add(votePost(wu, "vote-104", "Next dish?", "Noodles", "Dumplings"));
        // On air until the minutes of the setting have passed since the stand-in started.
        Live harbour = live("105", lin, "Harbour walk", ON_AIR, now, "travel");
        harbour.playUrl = url("/live/105");
        harbour.endsAlone = true;
        live("106", zhao, "Concert night", NOTICE, now + 2 * 86400, "music").concert = true;
        mLives.get(0).topicId = 1;
        row(channel("Hot", "hot", 1));
        row(channel("Music", "music", 2));
        row(channel("Food", "food", 3));
        row(new TopicInfo(1, "Songs"));
        row(new TopicInfo(2, "Cooking"));
        row(gift("g1", "Flower", 1));
        row(gift("g2", "Rocket", 100));
        for (GiftItemLive g : rows(GiftItemLive.class)) {
            LiveGiftItem item = new LiveGiftItem();
            item.productId = g.id;
            item.title = g.name;
            item.iconUrl = g.icon;
            item.payPrice = g.moneyNum;
            item.price = String.valueOf(g.moneyNum);
            row(item);
        }
        // Recharge products: diamonds, at a tenth of a yuan each.
        for (int count : new int[] {60, 300, 980}) {
            DiamondConsumeItem d = new DiamondConsumeItem();
            d.iapProductId = "diamonds-" + count;
            d.count = count;
            d.price = count / 10f;
            d.imgUrl = url("/pic/diamonds-" + count);
            row(d);
        }
        category(0, 1, "Music");
        category(1, 11, "Singing");
        category(1, 12, "Instruments");
        category(0, 2, "Food");
        category(2, 21, "Cooking");
        // The rank tabs (and the operate page's): anchors by popularity (300), fans by contribution (200).
        String[] tabs = {"Anchors", "Fans"};
        for (int i = 0; i < tabs.length; i++) {
            LiveTabModuleInfo tab = new LiveTabModuleInfo();
            tab.modType = i == 0 ? 300 : 200;
            tab.title = tabs[i];
            tab.dataKey = tabs[i].toLowerCase();
            tab.tabId = tab.dataKey;
            row(tab);
        }
    }

    private void category(int parent, int id, String name) {
        if (!mCategories.containsKey(parent)) {
            mCategories.put(parent, new ArrayList<CategoryInfo>());
        }
        mCategories.get(parent).add(new CategoryInfo(id, name));
    }

    /** An anchor's post holding a one-question vote (rich type 4) on the given options. */
    private CommentItem votePost(User anchor, String voteId, String question, String... options) {
        VoteSubjectLive subject = new VoteSubjectLive();
        subject.subjectId = voteId + "-1";
        subject.title = question;
        subject.selectMax = 1;
        subject.options = new ArrayList<VoteOptionInfoLive>();
        for (int i = 0; i < options.length; i++) {
            VoteOptionInfoLive option = new VoteOptionInfoLive();
            option.optionId = subject.subjectId + "-" + i;
            option.title = options[i];
            subject.options.add(option);
        }
        CommentItem post = new CommentItem();
        post.commentId = voteId;
        post.content = question;
        post.richType = 4;
        post.showType = 1;
        post.actorInfo = actor(anchor);
        post.voteInfo = new VoteInfoLive();
        post.voteInfo.voteId = voteId;
        post.voteInfo.title = question;
        post.voteInfo.subjectList = new ArrayList<VoteSubjectLive>(java.util.Collections.singletonList(subject));
        return post;
    }

    /** A live that ended: its recording, which the video-info server hands out by the replay's vid. */
    private void replay(Live l) {
        l.state = REPLAY;
        l.playUrl = url("/video/" + l.pid + ".mp4");
        try {
            VideoInfoStandIn.get().put("v-" + l.pid, l.playUrl);
        } catch (IOException e) {
            Logger.logError(TAG, e);
        }
    }

    /**
     * The room of a live, in the style the player reads: 1, or 2 with a full-screen stream for a vertical
     * live; one on air carries its stream, so that the room plays at once, as the app's own room links do.
     */
    private static Action detailAction(Live l) {
        return action("txlive://views/LiveDetailView?program_id=" + l.pid
                + (l.vertical ? "&style=2&stream_style=1" : "&style=1")
                + (l.state == ON_AIR ? "&stream_id=" + android.net.Uri.encode(l.playUrl) : ""));
    }

    /** A button of the start-live menu that runs its action (type 1) and needs the network (impact 1). */
    private LiveStartPageButton startButton(String title, String url) {
        LiveStartPageButton b = new LiveStartPageButton();
        b.title = title;
        b.type = 1;
        b.impact = 1;
        b.action = action(url);
        b.imageURL = url("/pic/start-" + title.replace(' ', '-'));
        b.disabledImageURL = b.imageURL + "-off";
        return b;
    }

    private GiftItemLive gift(String id, String name, int price) {
        GiftItemLive g = new GiftItemLive();
        g.id = id;
        g.name = name;
        g.icon = url("/pic/gift-" + id);
        g.moneyNum = price;
        g.num = 1;
        // The two lines a gift's tile shows under its icon: its name and its price.
        g.itemDesFirstLine = delta(name);
        g.itemDesSecLine = delta(price + "钻石");
        return g;
    }

    /** Rich text of one plain run. */
    private static RTDelta delta(String text) {
        RTOperation op = new RTOperation();
        op.insert = text;
        return new RTDelta(new ArrayList<RTOperation>(java.util.Collections.singletonList(op)));
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> rows(Class<T> type) {
        List<T> rows = (List<T>) mRows.get(type.getSimpleName());
        return rows == null ? new ArrayList<T>() : rows;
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
        byte[] in = AdServerStandIn.readAll(ex.getRequestBody());
        byte[] out;
        if ("/upload".equals(path)) {
            out = ("{\"pic_url\":\"" + url("/pic/" + keepPicture(in)) + "\"}").getBytes("UTF-8");
        } else if ("/vod".equals(path)) {
            synchronized (this) {
                String query = ex.getRequestURI().getQuery();
                mRecordings.put(mUploadKeys.get(query.substring(4, query.indexOf('&'))), in);
            }
            out = new byte[0];
        } else if (path.startsWith("/pic/")) {
            out = picture(path.substring(5));
        } else if (path.startsWith("/video/")) {
            Live l = live(path.substring(7).replace(".mp4", ""));
            out = movie(l == null ? 0 : l.length);
        } else if (path.startsWith("/live/")) {
            out = new byte[0];
        } else if (path.startsWith("/share")) {
            // A shared item's page.
            out = ("<html><body>" + ex.getRequestURI().getQuery() + "</body></html>").getBytes("UTF-8");
        } else {
            out = answerPacket(in);
        }
        AdServerStandIn.send(ex, 200, out);
    }

    /** A recording's MP4 header: a movie box whose header gives its length; the stand-in keeps no frames. */
    private static byte[] movie(long seconds) {
        ByteBuffer b = ByteBuffer.allocate(8 + 108);
        b.putInt(8 + 108).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) (seconds * 1000)).putInt(0x00010000).putShort((short) 0x0100);
        return b.array();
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
            // Unfollowing a column sends the follow struct under its own command.
            String name = cmd.toString().replace("UnfollowColumn", "FollowColumn");
            for (String pkg : PACKAGES) {
                Class<?> reqClass = find(pkg + "." + name + "Request");
                Class<?> rspClass = find(pkg + "." + name + "Response");
                if (reqClass == null || rspClass == null) {
                    continue;
                }
                JceStruct request = newStruct(reqClass);
                JceInputStream in = new JceInputStream(body);
                in.setServerEncoding(ProtocolPackage.ServerEncoding);
                request.readFrom(in);
                JceStruct response = newStruct(rspClass);
                synchronized (this) {
                    mGuid = head.guid;
                    endLives();
                    reply(cmd.toString(), caller(head), request, response);
                    fillFromRows(response);
                }
                fill(response, 0);
                if ("LiveConcertData".equals(name) && ((Action) get(response, "action")).url.isEmpty()) {
                    // A concert page with an action leads away to it: one ahead has none.
                    set(response, "action", null);
                }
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
        long now = System.currentTimeMillis() / 1000;
        if ("NewLogin".equals(command)) {
            signIn(req, rsp);
        } else if ("VodApplyUpload".equals(command)) {
            // A live's recording goes up to the upload server's /vod, as the live's own video.
            set(rsp, "newVid", get(req, "vid"));
            set(rsp, "serverIp", "127.0.0.1");
            set(rsp, "serverPort", (short) mUploadServer.getAddress().getPort());
            String key = UUID.randomUUID().toString();
            mUploadKeys.put(key, (String) get(req, "vid"));
            set(rsp, "checkKey", key);
        } else if ("GetVideoInfo".equals(command)) {
            // An uploaded recording is converted at once (status 2), under its live's title.
            HashMap<String, VideoInfoJce> infos = new HashMap<String, VideoInfoJce>();
            for (Object vid : (List<?>) get(req, "vids")) {
                Live l = live(String.valueOf(vid).replaceFirst("^v-", ""));
                if (mRecordings.containsKey(vid) && l != null) {
                    VideoInfoJce info = new VideoInfoJce();
                    info.status = 2;
                    info.title = l.title;
                    info.duration = (int) l.length;
                    infos.put((String) vid, info);
                }
            }
            set(rsp, "vinfos", infos);
        } else if ("NewRefreshToken".equals(command)) {
            // The inner token names the user; one kept from an earlier run takes its WeChat or QQ id from the others.
            User u = null;
            String openId = "";
            String qqUin = "";
            for (Object o : (List<?>) get(req, "vecLoginToken")) {
                CurLoginToken t = (CurLoginToken) o;
                if (t.TokenKeyType == 9) {
                    u = userOf(t.TokenID.isEmpty() ? String.valueOf(t.TokenUin) : t.TokenID);
                } else if (t.TokenKeyType == 100) {
                    openId = t.TokenID;
                } else if (t.TokenUin != 0) {
                    qqUin = String.valueOf(t.TokenUin);
                }
            }
            if (u != null && u.openId.isEmpty() && u.qqUin.isEmpty()) {
                u.openId = openId;
                u.qqUin = qqUin;
            }
            tokens(u, rsp);
        } else if ("StGuidGet".equals(command)) {
            set(rsp, "strGuid", UUID.randomUUID().toString().replace("-", ""));
        } else if ("ChannelData".equals(command) || "HotTopicDetailList".equals(command)) {
            Object channel = has(req, "channelItemId") ? get(req, "channelItemId") : null;
            List<TemplateLine> lines = new ArrayList<TemplateLine>();
            for (Live l : mLives) {
                if ("hot".equals(channel) || l.channel.equals(channel)
                        || channel == null && l.topicId == ((Number) get(req, "topicId")).longValue()) {
                    lines.add(line(l.pid, board(l, me)));
                }
            }
            if ("hot".equals(channel)) {
                // The other channels stand as columns too, each holding that channel's lives.
                LiveSpecialColumnList columns = new LiveSpecialColumnList();
                columns.itemList = new ArrayList<SpecialColumnItem>();
                for (ChannelListItem c : rows(ChannelListItem.class)) {
                    SpecialColumnItem column = new SpecialColumnItem();
                    column.title = c.title;
                    column.action = action("txlive://views/ColumnDataView?id=" + c.id + "&title=" + c.title);
                    columns.itemList.add(column);
                }
                lines.add(line("columns", columns));
                // Rows that open the ranks and the topic list.
                LivePosterTitle ranks = new LivePosterTitle();
                ranks.title = "Ranks";
                ranks.action = action("txlive://views/SuperRankView?type=1&dataKey=ranks&title=Ranks");
                lines.add(line("ranks", ranks));
                LivePosterTitle topics = new LivePosterTitle();
                topics.title = "Topics";
                topics.action = action("txlive://views/TopicListView?top_name=Topics");
                lines.add(line("topics", topics));
                // A row above the lives opens the operate page.
                LivePosterTitle operate = new LivePosterTitle();
                operate.title = "Highlights";
                operate.action = action("txlive://views/NavOperatePageView?dataType=1&dataKey=highlights&title=Highlights");
                lines.add(0, line("operate", operate));
            }
            set(rsp, "data", lines);
        } else if ("ColumnData".equals(command) || "SubjectData".equals(command)) {
            GenericResponse page = new GenericResponse();
            page.templateLines = new ArrayList<TemplateLine>();
            for (Live l : mLives) {
                if (l.channel.equals(get(get(req, "req"), "id"))) {
                    page.templateLines.add(line(l.pid, board(l, me)));
                }
            }
            set(rsp, "resp", page);
        } else if ("HotTopic".equals(command)) {
            List<TemplateLine> lines = new ArrayList<TemplateLine>();
            for (TopicInfo t : rows(TopicInfo.class)) {
                long lives = 0;
                for (Live l : mLives) {
                    lives += l.topicId == t.topicId ? 1 : 0;
                }
                lines.add(line("topic-" + t.topicId, new LiveTopicItem(t, lives, action("txlive://views/TopicDetailView?topic_id="
                        + t.topicId + "&topic_value=" + t.topicValue))));
            }
            set(rsp, "data", lines);
        } else if ("SmartMatchTopic".equals(command)) {
            List<TopicInfo> matches = new ArrayList<TopicInfo>();
            for (TopicInfo t : rows(TopicInfo.class)) {
                if (t.topicValue.toLowerCase().contains(((String) get(req, "keystring")).toLowerCase())) {
                    matches.add(t);
                }
            }
            set(rsp, "smartMatchTopicList", matches);
        } else if ("AddTopic".equals(command)) {
            // A new topic, kept, listed and found as the seeded ones are; a name that a topic has (in any case) is that topic.
            String name = (String) get(req, "topicValue");
            TopicInfo topic = null;
            for (TopicInfo t : rows(TopicInfo.class)) {
                topic = t.topicValue.equalsIgnoreCase(name) ? t : topic;
            }
            if (topic == null) {
                topic = new TopicInfo(rows(TopicInfo.class).size() + 1, name);
                row(topic);
            }
            set(rsp, "topic", topic);
        } else if ("LiveConcertData".equals(command)) {
            // The concert page: its countdown, subscribers, subscribe button, introduction and poster.
            Live l = live((String) get(req, "pid"));
            if (l != null) {
                LiveConcertTrailerCountdown countdown = new LiveConcertTrailerCountdown();
                countdown.pid = l.pid;
                countdown.startTime = l.startTime;
                countdown.serverTime = now;
                countdown.liveStatus = l.state;
                // The live's start, in white on the row's dark band.
                countdown.doc = delta(new java.text.SimpleDateFormat("M月d日 HH:mm 开播", java.util.Locale.CHINA)
                        .format(new java.util.Date(l.startTime * 1000)));
                countdown.doc.ops.get(0).attributes = new RTAttribute();
                countdown.doc.ops.get(0).attributes.color = "#FFFFFF";
                LiveConcertAttentNumber number = new LiveConcertAttentNumber();
                number.pid = l.pid;
                number.attentNumber = subscribers(l.pid);
                LiveConcertAttent attent = new LiveConcertAttent();
                attent.attentItem = attentItem(l, me);
                attent.liveStatus = l.state;
                // Ahead of the live its button subscribes; once on air it opens the room.
                attent.action = l.state == NOTICE ? null : detailAction(l);
                LiveConcertIntroduction intro = new LiveConcertIntroduction();
                intro.introduction = l.anchor.name + ": " + l.title;
                LiveConcertPoster poster = new LiveConcertPoster();
                poster.poster = board(l, me).poster;
                set(rsp, "data", java.util.Arrays.asList(line("countdown", countdown), line("number", number),
                        line("attent", attent), line("intro", intro), line("poster", poster)));
                set(rsp, "title", l.title);
                set(rsp, "vid", l.state == REPLAY ? "v-" + l.pid : "");
                set(rsp, "action", l.state == NOTICE ? null : detailAction(l));
            }
        } else if ("ShareItemDetail".equals(command)) {
            // What the data key names (a live, a video or a user's space), shared as the page of this server.
            Map<String, String> key = new HashMap<String, String>();
            for (String pair : ((String) get(req, "dataKey")).split("&")) {
                key.put(pair.substring(0, Math.max(pair.indexOf('='), 0)), pair.substring(pair.indexOf('=') + 1));
            }
            Live l = live(key.containsKey("pid") ? key.get("pid") : String.valueOf(key.get("vid")).replaceFirst("^v-", ""));
            User u = key.containsKey("vuid") ? userOf(key.get("vuid")) : l == null ? null : l.anchor;
            ShareItem item = new ShareItem();
            item.shareTitle = l != null ? l.title : u != null ? u.name : "";
            item.shareSubtitle = u == null ? "" : u.name;
            item.shareContent = item.shareTitle;
            item.shareImgUrl = l != null ? board(l, me).poster.imageUrl : u != null ? u.face : "";
            item.shareUrl = url("/share?" + get(req, "dataKey"));
            set(rsp, "shareItem", item);
        } else if ("LiveDetail".equals(command)) {
            if (me != null) {
                // A room opens with its live's detail: a danmaku register kept from a visit left before its next poll starts none.
                me.registeredFrom = 0;
            }
            detail(live((String) get(req, "pid")), me, rsp);
        } else if ("LivePoll".equals(command)) {
            Live l = live((String) get(req, "pollDataKey"));
            if (l != null) {
                l.viewers.put(me != null ? String.valueOf(me.vuid) : mGuid, now);
                set(rsp, "playCount", online(l));
                set(rsp, "liveStatus", l.state);
                set(rsp, "likeNum", l.likes);
                set(rsp, "popularity", worth(l.gifts));
                set(rsp, "liveStartTime", l.startTime);
                set(rsp, "attentNumber", (long) subscribers(l.pid));
                set(rsp, "isPraiseOpen", true);
                set(rsp, "isQuickDanmuOpen", true);
                set(rsp, "isGiftUse", l.anchor.giftFlag == 1);
            }
            set(rsp, "pollTimeOut", 5);
            set(rsp, "serverTime", now);
        } else if ("GetCommentList".equals(command) || "GetLiveInteractionList".equals(command)) {
            Live l = live(key(get(req, "commentKey")));
            List<CommentItem> list = l == null ? new ArrayList<CommentItem>()
                    : ((String) get(req, "commentKey")).startsWith("hp-") ? l.hostPosts : l.comments;
            set(rsp, "commentList", list);
            set(rsp, "commentCount", list.size());
        } else if ("PostComment".equals(command)) {
            Live l = live(key(get(req, "commentKey")));
            CommentItem c = new CommentItem();
            c.commentId = "c" + mNextId++;
            c.content = (String) get(req, "content");
            c.time = now;
            c.actorInfo = actor(me);
            if (l != null) {
                l.comments.add(0, c);
            }
            set(rsp, "commentList", java.util.Collections.singletonList(c));
        } else if ("PostVoteLive".equals(command)) {
            // The chosen options count once each; the answer is the vote with the caller's choice and the counts.
            for (Live l : mLives) {
                for (CommentItem post : l.hostPosts) {
                    if (post.voteInfo == null || !post.voteInfo.voteId.equals(get(req, "voteId"))) {
                        continue;
                    }
                    VoteInfoLive vote = copy(post.voteInfo);
                    for (Object o : (List<?>) get(req, "voteSubjects")) {
                        VoteSubjectLive chosen = (VoteSubjectLive) convert(o, VoteSubjectLive.class);
                        for (int s = 0; s < vote.subjectList.size(); s++) {
                            VoteSubjectLive subject = post.voteInfo.subjectList.get(s);
                            if (!subject.subjectId.equals(chosen.subjectId) || chosen.voteOptionIds == null) {
                                continue;
                            }
                            subject.voteCount++;
                            for (VoteOptionInfoLive option : subject.options) {
                                option.voteCount += chosen.voteOptionIds.contains(option.optionId) ? 1 : 0;
                                option.percent = option.voteCount * 100 / subject.voteCount;
                            }
                            VoteSubjectLive answer = copy(subject);
                            answer.voteOptionIds = chosen.voteOptionIds;
                            vote.subjectList.set(s, answer);
                        }
                    }
                    set(rsp, "voteInfo", vote);
                }
            }
        } else if ("DMPostComment".equals(command)) {
            Live l = live(key(get(req, "DMContentKey")));
            DMComment c = new DMComment();
            c.ddwCommentId = mNextId++;
            c.sContent = (String) get(req, "sContent");
            c.ddwPostTime = now;
            // A live's comment is stamped with its seconds since the start; a replay's is kept at the playback
            // position that its request names (the player's, in ms).
            c.dwTimePoint = (int) (l != null && l.state == REPLAY ? ((Number) get(req, "dwTimePoint")).longValue() / 1000
                    : now - (l == null ? now : l.startTime));
            if (me != null) {
                c.ddwVuserId = me.vuid;
                c.strNickName = me.name;
                c.strHeadUrl = me.face;
            }
            if (me != null && l != null && l.anchor.blacks.contains(me.vuid)) {
                // The live's anchor has blacklisted the caller: the comment is refused and kept nowhere.
                set(rsp, "errCode", 1);
                set(rsp, "errMsg", "你已被主播拉黑，不能在此直播间发言");
            } else if (l != null) {
                l.danmaku.add(c);
            }
            set(rsp, "stComment", c);
        } else if ("DMRegistTargetIdMore".equals(command)) {
            if (me != null && me.registeredFrom == 0) {
                me.registeredFrom = mNextId;
            }
            Map<String, DMRegistResultInfo> keys = new HashMap<String, DMRegistResultInfo>();
            for (Object id : (List<?>) get(req, "vecIdList")) {
                DMRegistResultInfo info = new DMRegistResultInfo();
                info.strDanMuKey = "dm-" + key(id);
                info.wOpened = 1;
                info.wDisplay = 1;
                keys.put((String) id, info);
            }
            set(rsp, "stMap", keys);
        } else if (command.endsWith("DMCommentList") || "DMCommentListVid".equals(command)) {
            // A poll gets the danmaku after the last one it was given, the stamp being a danmaku's id; of the
            // caller's own, only those sent before this visit: the room showed the others as it sent them. A visit starts
            // at a room's first poll, or at the register before it (a comment sent at once may come between them; the
            // poll may come first); the comment senders' registers mid-visit or from an ended visit start none. A replay's poll (by vid) gets
            // instead the comments whose time points fall within the next seconds of play from its position; as play goes
            // on, from where the last poll's window ended (polls come a second early or late), so that none shows twice
            // and none is missed. A visit's first poll, or one after a seek of more than a window, starts at the position.
            Live l = live(key(get(req, "DMContentKey")));
            long from = ((Number) get(req, "dwStartTime")).longValue();
            long stamp = from;
            // A replay poll's window, in seconds of play; the next poll comes as many seconds later.
            final int window = 5;
            long until = from + window;
            boolean replay = "DMCommentListVid".equals(command);
            if (me != null) {
                boolean first = ((Number) get(req, "dwFirstReq")).intValue() == 1;
                if (first) {
                    me.visitFrom = me.registeredFrom != 0 ? me.registeredFrom : mNextId;
                }
                me.registeredFrom = 0;
                if (replay) {
                    from = first || Math.abs(from - me.replayUntil) >= window ? from : me.replayUntil;
                    me.replayUntil = until;
                }
            }
            List<DMComment> news = new ArrayList<DMComment>();
            for (DMComment c : l == null ? new ArrayList<DMComment>() : l.danmaku) {
                boolean due = replay ? c.dwTimePoint >= from && c.dwTimePoint < until : c.ddwCommentId > from;
                if (due && (me == null || c.ddwVuserId != me.vuid || c.ddwCommentId < me.visitFrom)) {
                    news.add(c);
                    stamp = c.ddwCommentId;
                }
            }
            set(rsp, "commentList", news);
            set(rsp, "ddwLastStamp", stamp);
            set(rsp, "dwLoopInterval", 5);
            set(rsp, "dwNextTimeDur", window);
        } else if ("InteractPraisePost".equals(command)) {
            Live l = live((String) get(req, "sId"));
            if (l != null) {
                l.likes += ((Number) get(req, "iPraiseAdd")).longValue();
                set(rsp, "lPraiseNum", l.likes);
            }
            set(rsp, "sId", get(req, "sId"));
            set(rsp, "iType", get(req, "iType"));
        } else if ("Follow".equals(command) || "CheckFollow".equals(command)) {
            User anchor = account(get(req, "account"), null);
            if (me != null && anchor != null && "Follow".equals(command)) {
                if (((Number) get(req, "option")).intValue() == 1) {
                    if (me.follows.add(anchor.vuid)) {
                        push(anchor, me, "新粉丝", me.name + " 关注了你", actor(me).action);
                    }
                } else {
                    me.follows.remove(anchor.vuid);
                }
            }
            set(rsp, "followItem", followItem(anchor, me));
        } else if ("GetFollowList".equals(command)) {
            List<FollowItem> items = new ArrayList<FollowItem>();
            for (long id : me == null ? new LinkedHashSet<Long>() : me.follows) {
                items.add(followItem(mUsers.get(id), me));
            }
            set(rsp, "followItemlist", items);
        } else if ("ActorsRank".equals(command) || "FansRank".equals(command) || "OperationPage".equals(command)
                || "PopRankForPid".equals(command)) {
            // Anchors by what the gifts they received are worth, or givers by what they gave (to the anchor a key
            // names, else to all); an operate page's tab shows either by its key, a live's 人气 the givers in it.
            String key = (String) get(has(req, "req") ? get(req, "req") : req, has(req, "dataKey") ? "dataKey" : "id");
            boolean fans = "FansRank".equals(command) || "fans".equals(key);
            List<TemplateLine> lines = new ArrayList<TemplateLine>();
            if ("PopRankForPid".equals(command)) {
                Live l = live(key);
                lines = l == null ? lines : givers(l.gifts, l.anchor);
            } else if (fans) {
                User anchor = key.matches("\\d+") ? mUsers.get(Long.parseLong(key)) : null;
                List<GiftDonateItem> gifts = new ArrayList<GiftDonateItem>();
                for (User u : mUsers.values()) {
                    gifts.addAll(u == anchor || anchor == null ? u.giftsReceived : new ArrayList<GiftDonateItem>());
                }
                lines = givers(gifts, anchor);
            } else {
                List<User> anchors = new ArrayList<User>();
                for (User u : mUsers.values()) {
                    if (hasLives(u)) {
                        anchors.add(u);
                    }
                }
                java.util.Collections.sort(anchors, (a, b) -> Long.compare(received(b), received(a)));
                for (User u : anchors) {
                    LiveActorItemRank r = new LiveActorItemRank();
                    r.actorFansItem = new ActorRankItem();
                    r.actorFansItem.rankIndex = lines.size() + 1;
                    r.actorFansItem.actorinfo = actor(u);
                    r.actorFansItem.giftNumber = received(u);
                    r.followState = (byte) (me != null && me.follows.contains(u.vuid) ? 1 : 0);
                    lines.add(line(String.valueOf(u.vuid), r));
                }
            }
            if ("OperationPage".equals(command) || "PopRankForPid".equals(command)) {
                GenericResponse page = new GenericResponse();
                page.templateLines = new ArrayList<TemplateLine>(lines);
                set(rsp, "resp", page);
            } else {
                set(rsp, fans ? "items" : "actorList", lines);
            }
        } else if ("FollowedAnchorsForUser".equals(command) || "FansForUser".equals(command)
                || "ActorSpaceFansList".equals(command)) {
            Object generic = has(req, "req") ? get(req, "req") : req;
            User u = account(has(generic, "account") ? get(generic, "account") : null, me);
            List<TemplateLine> lines = new ArrayList<TemplateLine>();
            for (User other : mUsers.values()) {
                if ("FollowedAnchorsForUser".equals(command) ? u != null && u.follows.contains(other.vuid)
                        : u != null && other.follows.contains(u.vuid)) {
                    lines.add(line(String.valueOf(other.vuid), "FollowedAnchorsForUser".equals(command)
                            ? liveActor(other) : fan(other, u)));
                }
            }
            if (has(rsp, "resp")) {
                GenericResponse page = new GenericResponse();
                page.templateLines = new ArrayList<TemplateLine>(lines);
                set(rsp, "resp", page);
            } else {
                set(rsp, "fansList", lines);
            }
        } else if ("ActorSpaceReplayList".equals(command)) {
            User u = account(get(req, "account"), me);
            List<TemplateLine> lines = new ArrayList<TemplateLine>();
            for (Live l : mLives) {
                if (l.anchor == u && l.state != REPLAY) {
                    // Its lives on air and notices, as boards of the anchor's page (20 on air, 22 a notice).
                    LivePreviewBoard b = board(l, me);
                    b.uiType = l.state == NOTICE ? 22 : 20;
                    lines.add(line(l.pid, b));
                } else if (l.anchor == u) {
                    LiveVideoPlayItem item = new LiveVideoPlayItem();
                    item.title = l.title;
                    item.startTime = l.startTime;
                    item.actor = actor(u);
                    item.action = detailAction(l);
                    lines.add(line(l.pid, item));
                }
            }
            set(rsp, "liveAndReplayUI", lines);
        } else if ("CreateLiveInfo".equals(command) || "ModifyLiveInfo".equals(command)
                || "StartLive".equals(command)) {
            Live l = live(has(req, "pid") ? (String) get(req, "pid") : "");
            if (me == null) {
                set(rsp, "errCode", 1);
                return;
            }
            int start = "StartLive".equals(command) ? ((Number) get(req, "force_start")).intValue() : 0;
            if (start == 3 || start == 4) {
                // A countdown's cancel, with no pushes: 4 drops the live, 3 (a notice's start) makes it that notice again.
                if (l != null && start == 4) {
                    mLives.remove(l);
                } else if (l != null) {
                    l.state = NOTICE;
                    l.startTime = l.noticeTime;
                    l.playUrl = "";
                }
                // Answered as a start is: the live screen reads a reply with no stream id as a failed start.
                set(rsp, "pid", l == null ? "" : l.pid);
                set(rsp, "sid", String.valueOf(mNextId++));
                return;
            }
            if (l == null) {
                l = live(String.valueOf(mNextId++), me, "", NOTICE, now, "hot");
            }
            l.title = (String) get(req, "title");
            l.cover = (String) get(req, "coverPic");
            l.address = (String) get(req, "address");
            l.topicId = ((Number) get(req, "topicId")).longValue();
            if (has(req, "firstType")) {
                l.firstType = (String) get(req, "firstType");
                l.secondType = (String) get(req, "secondType");
                l.firstTypeId = ((Number) get(req, "firstTypeId")).intValue();
                l.secondTypeId = ((Number) get(req, "secondTypeId")).intValue();
            }
            if (has(req, "preSetBeginTime")) {
                l.startTime = ((Number) get(req, "preSetBeginTime")).longValue();
            }
            if ("StartLive".equals(command)) {
                l.noticeTime = l.state == NOTICE ? l.startTime : l.noticeTime;
                l.state = ON_AIR;
                l.startTime = now;
                l.playUrl = url("/live/" + l.pid);
                l.vertical = ((Number) get(req, "height")).intValue() > ((Number) get(req, "width")).intValue();
                set(rsp, "vid", "v-" + l.pid);
                // The stream's id, a number, as the encoder reads it.
                set(rsp, "sid", String.valueOf(mNextId++));
                // Its followers and those who subscribed to the notice hear of it.
                for (User u : mUsers.values()) {
                    if (u.follows.contains(me.vuid)) {
                        push(u, me, "关注的主播开播了", me.name + "：" + l.title, detailAction(l));
                    } else if (u.subscriptions.contains(l.pid)) {
                        push(u, me, "预约的直播开始了", l.title, detailAction(l));
                    }
                }
            }
            set(rsp, "pid", l.pid);
        } else if ("EndLive".equals(command)) {
            Live l = live((String) get(req, "pid"));
            if (l != null) {
                l.length = now - l.startTime;
                replay(l);
                set(rsp, "pid", l.pid);
                set(rsp, "vid", "v-" + l.pid);
            }
        } else if ("DelLiveInfo".equals(command)) {
            for (Object pid : (List<?>) get(req, "vecPid")) {
                mLives.remove(live((String) pid));
            }
        } else if ("MyPidInfo".equals(command) || "MyVidInfo".equals(command)) {
            boolean replays = "MyVidInfo".equals(command);
            List<JceStruct> items = new ArrayList<JceStruct>();
            for (Live l : mLives) {
                if (l.anchor == me && l.state == (replays ? REPLAY : NOTICE)) {
                    items.add(replays ? vidInfo(l) : pidInfo(l));
                }
            }
            set(rsp, replays ? "vidList" : "pidList", items);
            set(rsp, "totalCount", items.size());
        } else if ("VideoAttentOption".equals(command)) {
            List<VideoAttentItem> items = new ArrayList<VideoAttentItem>();
            int option = ((Number) get(req, "option")).intValue();
            for (Object o : (List<?>) get(req, "attentKeyList")) {
                VideoAttentItem item = (VideoAttentItem) convert(o, VideoAttentItem.class);
                if (me != null && option == 1 && me.subscriptions.add(item.attentKey)) {
                    me.subscribedAt.put(item.attentKey, now);
                    me.subscriptionsVersion = Math.max(me.subscriptionsVersion + 1, now);
                } else if (me != null && option == 2 && me.subscriptions.remove(item.attentKey)) {
                    me.subscriptionsVersion = Math.max(me.subscriptionsVersion + 1, now);
                }
                item.attentState = (byte) (me != null && me.subscriptions.contains(item.attentKey) ? 1 : 0);
                items.add(item);
            }
            set(rsp, "attentItemList", items);
        } else if ("SubscribeList".equals(command) || "MySubscribePidInfo".equals(command)) {
            List<SubscribeInfo> items = new ArrayList<SubscribeInfo>();
            for (String pid : me == null ? new LinkedHashSet<String>() : me.subscriptions) {
                Live l = live(pid);
                if (l != null) {
                    SubscribeInfo info = new SubscribeInfo();
                    info.pid = l.pid;
                    info.startTime = l.startTime;
                    // 我的预约 reads the video type LiveTimeUtils.getLiveStatus takes (3 a notice, 1 on air, 5 ended);
                    // the subscribe list reads the state as it is.
                    info.status = "SubscribeList".equals(command) ? l.state : new int[] {0, 3, 1, 5}[l.state];
                    info.pollDataKey = l.pid;
                    info.attentItem = attentItem(l, me);
                    info.actors = new ArrayList<ActorInfo>(java.util.Collections.singletonList(actor(l.anchor)));
                    info.poster = board(l, me).poster;
                    items.add(info);
                }
            }
            set(rsp, "SubscribeList".equals(command) ? "subscribes" : "subscribeInfoList", items);
        } else if ("UserBasicInfo".equals(command)) {
            User u = account(get(req, "account"), me);
            if (u != null) {
                set(rsp, "actorInfo", actor(u));
                List<JceStruct> fans = new ArrayList<JceStruct>();
                for (User other : mUsers.values()) {
                    if (other.follows.contains(u.vuid)) {
                        fans.add(actor(other).userinfo);
                    }
                }
                set(rsp, "fansCount", (long) fans.size());
                set(rsp, "contributionPopularity", received(u));
                set(rsp, "fansList", fans);
                // The counts the profile shows: those the user follows, likes on the user's lives, replays, the latest notice.
                set(rsp, "watchersCount", (long) u.follows.size());
                long likes = 0;
                long replays = 0;
                long notice = 0;
                for (Live l : mLives) {
                    if (l.anchor == u) {
                        likes += l.likes;
                        replays += l.state == REPLAY ? 1 : 0;
                        notice = l.state == NOTICE ? Math.max(notice, l.startTime) : notice;
                    }
                }
                set(rsp, "starsCount", likes);
                set(rsp, "videoCount", replays);
                set(rsp, "lastPresetTime", notice);
            }
        } else if ("UserBasicInfoWrite".equals(command)) {
            // The first write (flag 1) only asks, and the app confirms with the user; the confirmed one (flag 2) saves.
            boolean save = me != null && ((Number) get(req, "emModifyFlag")).intValue() == 2;
            for (Object o : (List<?>) get(req, "vecModifyField")) {
                int field = ((Number) get(o, "emFiled")).intValue();
                if (save && field == 1) {
                    me.name = (String) get(o, "strValue");
                } else if (save && field == 2) {
                    me.face = (String) get(o, "strValue");
                }
            }
            set(rsp, "emModifyFlag", get(req, "emModifyFlag"));
        } else if ("ModifyAccount".equals(command)) {
            for (Object o : (List<?>) get(req, "vecModifyInfo")) {
                if (me != null && ((Number) get(o, "modifyType")).intValue() == 1) {
                    me.giftFlag = Integer.parseInt((String) get(o, "modifyValue"));
                }
            }
        } else if ("ValidateAccount".equals(command) && me != null) {
            // The caller's own account: its type tells a QQ login (1) from a WeChat one (2).
            set(rsp, "account", get(req, "account"));
            set(rsp, "giftFlag", me.giftFlag);
            set(rsp, "giftShowFlag", 1);
        } else if ("SetBlack".equals(command)) {
            for (Object o : (List<?>) get(req, "users")) {
                User u = account(get(o, "account"), null);
                if (me != null && u != null && ((Number) get(req, "type")).intValue() == 1) {
                    me.blacks.add(u.vuid);
                } else if (me != null && u != null) {
                    me.blacks.remove(u.vuid);
                }
            }
        } else if ("QueryBlackList".equals(command)) {
            List<ActorInfo> blacks = new ArrayList<ActorInfo>();
            for (long id : me == null ? new LinkedHashSet<Long>() : me.blacks) {
                blacks.add(actor(mUsers.get(id)));
            }
            set(rsp, "blacks", blacks);
        } else if ("WatchRecordUpload".equals(command) || "WatchRecordList".equals(command)
                || "WatchRecordDelete".equals(command)) {
            List<WatchRecord> watched = me == null ? new ArrayList<WatchRecord>() : me.watched;
            for (Object o : has(req, "uploadList") ? (List<?>) get(req, "uploadList") : new ArrayList<Object>()) {
                WatchRecord r = (WatchRecord) convert(o, WatchRecord.class);
                r.recordId = r.recordId.isEmpty() ? "r-" + r.pid + r.vid : r.recordId;
                removeRecords(watched, java.util.Collections.singletonList(r.recordId));
                watched.add(0, r);
            }
            if (has(req, "recordIdList")) {
                if (Boolean.TRUE.equals(get(req, "isDeleteAll"))) {
                    watched.clear();
                }
                removeRecords(watched, (List<?>) get(req, "recordIdList"));
            }
            set(rsp, "recordList", watched);
        } else if ("BuyUseGift".equals(command)) {
            User anchor = userOf((String) get(req, "actorId"));
            Live scene = live((String) get(req, "sceneId"));
            for (Object o : (List<?>) get(req, "giftItems")) {
                GiftItem item = (GiftItem) convert(o, GiftItem.class);
                for (GiftItemLive g : rows(GiftItemLive.class)) {
                    if (g.id.equals(item.id) && me != null && me.diamonds >= (long) g.moneyNum * item.num) {
                        me.diamonds -= (long) g.moneyNum * item.num;
                        GiftDonateItem given = new GiftDonateItem();
                        given.id = g.id;
                        given.giftName = g.name;
                        given.num = item.num;
                        given.userInfo = actor(me).userinfo;
                        given.donateTimestamp = now;
                        if (scene != null) {
                            scene.gifts.add(0, given);
                        }
                        if (anchor != null) {
                            anchor.giftsReceived.add(0, given);
                            push(anchor, me, "收到礼物", me.name + " 送了你 " + item.num + " 个" + g.name, null);
                        }
                    } else if (g.id.equals(item.id)) {
                        // The wallet is short: the code the app answers with its recharge question.
                        set(rsp, "errCode", -202);
                        set(rsp, "errMsg", "not enough diamonds");
                    }
                }
            }
            set(rsp, "giftItems", get(req, "giftItems"));
            set(rsp, "myProperty", wallet(me));
            if (me != null) {
                set(rsp, "userNick", me.name);
                set(rsp, "userAvatar", me.face);
            }
        } else if ("PropertyMine".equals(command)) {
            set(rsp, "myProperty", wallet(me));
        } else if ("LiveStartView".equals(command)) {
            // The start-live menu (type 3): going live now, and the user's notices, each opened by the app's own link.
            set(rsp, "type", 3);
            set(rsp, "pageButtons", java.util.Arrays.asList(
                    startButton("Go live", "txlive://views/BroadcastView?previewInfo.destination=3"),
                    startButton("Notices", "txlive://views/PresetLaunchBroadcastListView")));
        } else if ("QueryCategory".equals(command)) {
            Map<Integer, CategoryInfoList> map = new HashMap<Integer, CategoryInfoList>();
            for (Object id : (List<?>) get(req, "categoryList")) {
                if (mCategories.containsKey(id)) {
                    map.put((Integer) id, new CategoryInfoList(mCategories.get(id)));
                }
            }
            set(rsp, "categoryMap", map);
        } else if ("SecurityQueryUserInfo".equals(command)) {
            // The caller, then the tapped user, as the card reads them; one with lives is an anchor.
            List<SecurityUserStatus> users = new ArrayList<SecurityUserStatus>();
            for (Object o : (List<?>) get(req, "users")) {
                User u = account(get(o, "account"), me);
                SecurityUserStatus status = new SecurityUserStatus();
                if (u != null) {
                    status.vuid = u.vuid;
                    status.isAnchor = hasLives(u) ? 1 : 0;
                    status.isBlack = me != null && me.blacks.contains(u.vuid) ? 1 : 0;
                    // The live's own anchor is the one in charge of it (1); any other user is not (2).
                    Live l = live(String.valueOf(get(req, "pid")));
                    status.isAdmin = l != null && l.anchor == u ? 1 : 2;
                }
                users.add(status);
            }
            set(rsp, "users", users);
        } else if ("GetVideoAttentList".equals(command)) {
            // The whole list, flagged as new when the app's version differs from the user's.
            List<VideoAttentItem> items = new ArrayList<VideoAttentItem>();
            for (String pid : me == null ? new LinkedHashSet<String>() : me.subscriptions) {
                Live l = live(pid);
                if (l != null) {
                    VideoAttentItem item = attentItem(l, me);
                    item.updatetime = me.subscribedAt.containsKey(pid) ? me.subscribedAt.get(pid) : now;
                    item.shortTitle = l.title;
                    item.poster = board(l, me).poster;
                    items.add(item);
                }
            }
            long version = me == null ? 0 : me.subscriptionsVersion;
            set(rsp, "dataVersion", version);
            set(rsp, "updateFlag", version != ((Number) get(req, "dataVersion")).longValue() ? 1 : 0);
            set(rsp, "total", items.size());
            set(rsp, "VideoAttentInfoList", items);
        } else if ("SlideLive".equals(command)) {
            // The previous, the requested and the next of the lives on air and replays, going round.
            List<Live> watchable = new ArrayList<Live>();
            for (Live l : mLives) {
                if (l.state != NOTICE) {
                    watchable.add(l);
                }
            }
            int at = Math.max(watchable.indexOf(live((String) get(req, "pid"))), 0);
            List<SlideLiveNode> nodes = new ArrayList<SlideLiveNode>();
            for (int i = -1; i <= 1 && !watchable.isEmpty(); i++) {
                nodes.add(slideNode(watchable.get((at + i + watchable.size()) % watchable.size())));
            }
            set(rsp, "slide_list", nodes);
            set(rsp, "context", "");
        } else if ("GiftDonate".equals(command)) {
            User u = account(get(req, "account"), me);
            set(rsp, "giftList", u == null ? new ArrayList<GiftDonateItem>() : u.giftsReceived);
        }
    }

    private static boolean has(Object struct, String name) {
        try {
            struct.getClass().getField(name);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    /**
     * The live a key names: its pid, its replay's vid ("v-" and the pid), or either after the "dm-", "cm-" or "hp-" of its
     * danmaku, comment and anchor post keys.
     */
    private static String key(Object key) {
        String k = (String) key;
        return (k.startsWith("dm-") || k.startsWith("cm-") || k.startsWith("hp-") ? k.substring(3) : k).replaceFirst("^v-", "");
    }

    private Live live(String pid) {
        for (Live l : mLives) {
            if (l.pid.equals(pid)) {
                return l;
            }
        }
        return null;
    }

    /** The user an Account struct names, or the given one when it names none. */
    private User account(Object account, User otherwise) throws Exception {
        String id = account == null ? "" : (String) get(account, "id");
        return id.isEmpty() ? otherwise : userOf(id);
    }

    /** Hands an event to the push server, for the user's devices signed in by vuid (WeChat) or QQ number. */
    private static void push(User to, User from, String title, String text, Action action) throws IOException {
        PushServerStandIn.get().push(String.valueOf(to.vuid), from.vuid, title, text, action);
        if (!to.qqUin.isEmpty()) {
            PushServerStandIn.get().push(to.qqUin, from.vuid, title, text, action);
        }
    }

    /** The seeded live that ends by itself becomes a replay once the setting's minutes have passed. */
    private void endLives() {
        long now = System.currentTimeMillis() / 1000;
        for (Live l : mLives) {
            if (l.endsAlone && l.state == ON_AIR && now >= l.startTime + Long.getLong(LIVE_MINUTES, 30) * 60) {
                l.length = now - l.startTime;
                replay(l);
            }
        }
    }

    /** The viewers who polled the live within the last two poll intervals. */
    private static long online(Live l) {
        long now = System.currentTimeMillis() / 1000;
        long n = 0;
        for (long time : l.viewers.values()) {
            n += now - time <= 10 ? 1 : 0;
        }
        return n;
    }

    /** The diamonds the gifts a user received are worth. */
    private long received(User u) {
        return worth(u.giftsReceived);
    }

    /** Lines of the givers of the gifts, ranked by the diamonds they gave. */
    private List<TemplateLine> givers(List<GiftDonateItem> gifts, User anchor) throws Exception {
        final Map<Long, Long> given = new HashMap<Long, Long>();
        for (GiftDonateItem g : gifts) {
            long giver = Long.parseLong(g.userInfo.account.id);
            given.put(giver, (given.containsKey(giver) ? given.get(giver) : 0) + worth(g));
        }
        List<Long> givers = new ArrayList<Long>(given.keySet());
        java.util.Collections.sort(givers, (a, b) -> Long.compare(given.get(b), given.get(a)));
        List<TemplateLine> lines = new ArrayList<TemplateLine>();
        for (long giver : givers) {
            LiveFan f = fan(mUsers.get(giver), anchor);
            f.anchorFansItem.rankNum = lines.size() + 1;
            f.anchorFansItem.giftNum = (int) (long) given.get(giver);
            lines.add(line(String.valueOf(giver), f));
        }
        return lines;
    }

    /** The diamonds the gifts are worth. */
    private long worth(List<GiftDonateItem> gifts) {
        long diamonds = 0;
        for (GiftDonateItem given : gifts) {
            diamonds += worth(given);
        }
        return diamonds;
    }

    /** The diamonds a gift given is worth. */
    private long worth(GiftDonateItem given) {
        long diamonds = 0;
        for (GiftItemLive g : rows(GiftItemLive.class)) {
            diamonds += g.id.equals(given.id) ? (long) g.moneyNum * given.num : 0;
        }
        return diamonds;
    }

    private boolean hasLives(User u) {
        for (Live l : mLives) {
            if (l.anchor == u) {
                return true;
            }
        }
        return false;
    }

    private int subscribers(String pid) {
        int n = 0;
        for (User u : mUsers.values()) {
            n += u.subscriptions.contains(pid) ? 1 : 0;
        }
        return n;
    }

    private static void removeRecords(List<WatchRecord> records, List<?> ids) {
        for (java.util.Iterator<WatchRecord> it = records.iterator(); it.hasNext(); ) {
            if (ids.contains(it.next().recordId)) {
                it.remove();
            }
        }
    }

    private static List<PropertyItemData> wallet(User u) {
        PropertyItemData diamonds = new PropertyItemData();
        diamonds.propertyType = 1;
        diamonds.propertyCount = u == null ? 0 : u.diamonds;
        return java.util.Collections.singletonList(diamonds);
    }

    /**
     * Login: the user of the WeChat or QQ number, created at its first login, and its tokens. A WeChat code is
     * one-time; the WeChat it stands for is the one on the asking device, known by its GUID.
     */
    private void signIn(JceStruct req, JceStruct rsp) throws Exception {
        for (Object o : (List<?>) get(req, "curLoginTokenList")) {
            CurLoginToken t = (CurLoginToken) o;
            boolean wx = t.TokenKeyType == 101;
            if (!wx && t.TokenUin == 0) {
                continue;
            }
            String key = wx ? "wx:" + mGuid : "qq:" + t.TokenUin;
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
        a.userinfo.account = new Account();
        a.userinfo.account.id = String.valueOf(u.vuid);
        // Every user may go live: the profile shows the own entries, an anchor's intro and fans.
        a.userinfo.userFeature = new UserFeature();
        a.userinfo.userFeature.authenticationFlag = 1;
        a.userinfo.userFeature.myVideoShowFlag = 1;
        a.userinfo.userFeature.myNoticeShowFlag = 1;
        a.userinfo.userFeature.myBackShowFlag = 1;
        a.userinfo.userFeature.instroShowFlag = 1;
        a.userinfo.userFeature.fansListShowFlag = 1;
        a.userinfo.userFeature.giftFlag = u.giftFlag;
        if (!u.intro.isEmpty()) {
            // The 简介 tab shows its deltas in pairs: a title, then its text.
            for (String text : new String[] {"简介", u.intro}) {
                a.userinfo.detailInfo.briefIntrodution.add(delta(text));
            }
        }
        // The counts the anchor's card shows: its fans and those it follows.
        long fans = 0;
        for (User other : mUsers.values()) {
            fans += other.follows.contains(u.vuid) ? 1 : 0;
        }
        a.userinfo.userFeature.cardInfoList = new ArrayList<CardInfo>(java.util.Arrays.asList(
                new CardInfo("粉丝", String.valueOf(fans)), new CardInfo("关注", String.valueOf(u.follows.size()))));
        a.action = action("txlive://views/ActorSpaceView?account_id=" + u.vuid + "&account_type=0");
        return a;
    }

    private LivePreviewBoard board(Live l, User me) {
        LivePreviewBoard b = new LivePreviewBoard();
        b.pid = l.pid;
        b.title = l.title;
        b.actorsName = l.anchor.name;
        b.actors = new ArrayList<ActorInfo>();
        b.actors.add(actor(l.anchor));
        b.startTime = l.startTime;
        b.isLiveVideo = l.state == ON_AIR;
        b.likeNums = l.likes;
        b.action = l.concert && l.state == NOTICE ? action("txlive://views/ScheduleDetailView?id=" + l.pid) : detailAction(l);
        // A notice's board carries its subscribe button.
        b.uiType = l.state == NOTICE ? 24 : 0;
        b.livePollKey = l.pid;
        b.attenItem = attentItem(l, me);
        b.attentNum = subscribers(l.pid);
        b.poster = new Poster();
        b.poster.firstLine = l.title;
        b.poster.imageUrl = l.cover.isEmpty() ? url("/pic/cover-" + l.pid) : l.cover;
        b.poster.playCount = online(l);
        b.poster.playCountL = b.poster.playCount;
        b.poster.action = b.action;
        b.liveVideoData = new LiveVideoItemData();
        b.liveVideoData.pid = l.pid;
        b.liveVideoData.title = l.title;
        b.liveVideoData.startTime = l.startTime;
        return b;
    }

    /** A live's detail: its state, stream, danmaku and comment keys, anchor and the room's tabs. */
    private void detail(Live l, User me, JceStruct rsp) throws Exception {
        if (l == null) {
            return;
        }
        LiveVideoItemData item = board(l, me).liveVideoData;
        item.streamId = l.playUrl;
        item.DMContentKey = "dm-" + l.pid;
        item.isHaveDM = true;
        item.DMIsOpen = true;
        item.dataKey = l.pid;
        LiveWhyMeInfo info = new LiveWhyMeInfo();
        info.vid = l.state == REPLAY ? "v-" + l.pid : "";
        info.title = l.title;
        info.zanNum = l.likes;
        info.isPraiseOpen = true;
        info.dataKey = l.pid;
        info.poster = board(l, me).poster;
        info.actors = new ArrayList<ActorInfo>(java.util.Collections.singletonList(actor(l.anchor)));
        LiveProcessInfo process = new LiveProcessInfo();
        process.isGiftUse = l.anchor.giftFlag == 1;
        process.actorList = info.actors;
        process.moduleList = new ArrayList<LiveTabModuleInfo>();
        String[] tabs = {"Anchor", "Chat"};
        for (int i = 0; i < tabs.length; i++) {
            LiveTabModuleInfo tab = new LiveTabModuleInfo();
            tab.modType = i + 1;
            tab.title = tabs[i];
            tab.tabId = tabs[i];
            tab.dataKey = (i == 0 ? "hp-" : "cm-") + l.pid;
            process.moduleList.add(tab);
        }
        set(rsp, "liveItemData", item);
        set(rsp, "liveInfo", info);
        set(rsp, "liveProcessInfo", process);
        set(rsp, "attentItem", attentItem(l, me));
        set(rsp, "pollDataKey", l.pid);
        set(rsp, "liveStatus", l.state);
        set(rsp, "liveSubStatus", l.state == REPLAY ? 2 : 0);
        set(rsp, "popularity", worth(l.gifts));
        set(rsp, "serverTime", System.currentTimeMillis() / 1000);
    }

    private static VideoAttentItem attentItem(Live l, User me) {
        VideoAttentItem item = new VideoAttentItem();
        item.attentKey = l.pid;
        item.attentState = (byte) (me != null && me.subscriptions.contains(l.pid) ? 1 : 0);
        return item;
    }

    private FollowItem followItem(User anchor, User me) {
        FollowItem item = new FollowItem();
        item.account = anchor == null ? new Account() : actor(anchor).userinfo.account;
        item.state = me != null && anchor != null && me.follows.contains(anchor.vuid) ? 1 : 0;
        return item;
    }

    private LiveActor liveActor(User u) {
        LiveActor a = new LiveActor();
        a.actor = actor(u);
        a.action = a.actor.action;
        return a;
    }

    private LiveFan fan(User fan, User anchor) {
        LiveFan f = new LiveFan();
        f.anchorFansItem = new FansInfo();
        f.anchorFansItem.userinfo = actor(fan).userinfo;
        f.anchorFansItem.action = actor(fan).action;
        f.actorAccount = anchor == null ? null : actor(anchor).userinfo.account;
        return f;
    }

    private PidInfo pidInfo(Live l) {
        PidInfo p = new PidInfo();
        p.pid = l.pid;
        p.title = l.title;
        // its state: 1 for a notice ahead, which the app's local push reminds of
        p.status = l.state;
        p.preSetBeginTime = l.startTime;
        p.address = l.address;
        p.coverPic = l.cover;
        p.attentNum = subscribers(l.pid);
        p.firstType = l.firstType;
        p.secondType = l.secondType;
        p.firstTypeId = l.firstTypeId;
        p.secondTypeId = l.secondTypeId;
        p.topics = new ArrayList<TopicInfo>();
        for (TopicInfo t : rows(TopicInfo.class)) {
            if (t.topicId == l.topicId) {
                p.topics.add(t);
            }
        }
        return p;
    }

    private SlideLiveNode slideNode(Live l) {
        SlideLiveNode n = new SlideLiveNode();
        n.pid = l.pid;
        n.style = l.vertical ? 2 : 1;
        n.stream_style = l.vertical ? 1 : 0;
        n.stream_id = l.state == ON_AIR ? l.playUrl : "";
        n.vid = l.state == REPLAY ? "v-" + l.pid : "";
        n.preview_img = l.cover.isEmpty() ? url("/pic/cover-" + l.pid) : l.cover;
        n.title = l.title;
        n.secene = "";
        return n;
    }

    private VidInfo vidInfo(Live l) {
        VidInfo v = new VidInfo();
        v.pid = l.pid;
        v.vid = "v-" + l.pid;
        v.title = l.title;
        v.coverPic = l.cover;
        v.status = 2;
        v.createTime = l.startTime;
        v.action = detailAction(l);
        return v;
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

    /** Each unset list of a struct type the store holds rows of gets those rows; all come in one page, a page struct's too. */
    private void fillFromRows(JceStruct rsp) throws Exception {
        for (Field f : rsp.getClass().getFields()) {
            Type t = f.getGenericType();
            if (t == boolean.class && (f.getName().startsWith("hasNext") || f.getName().endsWith("NextPage"))) {
                f.set(rsp, false);
            } else if (t == GenericResponse.class && !Modifier.isStatic(f.getModifiers()) && f.get(rsp) != null) {
                fillFromRows((JceStruct) f.get(rsp));
            }
            if (Modifier.isStatic(f.getModifiers()) || !List.class.isAssignableFrom(f.getType())
                    || !(t instanceof ParameterizedType)) {
                continue;
            }
            Type element = ((ParameterizedType) t).getActualTypeArguments()[0];
            List<JceStruct> rows = element instanceof Class ? mRows.get(((Class<?>) element).getSimpleName()) : null;
            if (rows != null && f.get(rsp) == null) {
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
        if (value instanceof Map && type instanceof ParameterizedType) {
            HashMap<Object, Object> map = new HashMap<Object, Object>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(e.getKey(), convert(e.getValue(), ((ParameterizedType) type).getActualTypeArguments()[1]));
            }
            return map;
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

    /** A struct's own copy, written and read back. */
    @SuppressWarnings("unchecked")
    private static <T extends JceStruct> T copy(T struct) throws Exception {
        fill(struct, 0);
        T copy = (T) struct.getClass().newInstance();
        JceInputStream in = new JceInputStream(struct.toByteArray("UTF-8"));
        in.setServerEncoding("UTF-8");
        copy.readFrom(in);
        return copy;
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

    /** A new struct; one made only from another (some extend a base of the same fields) is made as its base. */
    private static JceStruct newStruct(Class<?> c) throws Exception {
        for (; ; c = c.getSuperclass()) {
            try {
                return (JceStruct) c.getConstructor().newInstance();
            } catch (NoSuchMethodException e) {
                Logger.logDebug(TAG, c + " has no plain constructor");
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
}
