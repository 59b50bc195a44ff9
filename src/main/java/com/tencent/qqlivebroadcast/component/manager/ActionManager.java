package com.tencent.qqlivebroadcast.component.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.common.util.UrlUtils;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.actor.activity.ActorMainActivity;
import com.tencent.qqlivebroadcast.business.channel.ColumnDetailActivity;
import com.tencent.qqlivebroadcast.business.channel.SecondChannelActivity;
import com.tencent.qqlivebroadcast.business.concert.before.view.ConcertBeforeActivity;
import com.tencent.qqlivebroadcast.business.notice.NoticeListActivity;
import com.tencent.qqlivebroadcast.business.personal.activity.LiveSubscribeListActivity;
import com.tencent.qqlivebroadcast.business.personal.activity.MySubscribeListActivity;
import com.tencent.qqlivebroadcast.business.phonemodeldetect.LiveCheckHelper;
import com.tencent.qqlivebroadcast.business.player.activity.VideoPlayerActivity;
import com.tencent.qqlivebroadcast.business.rank.NavOperatePageActivity;
import com.tencent.qqlivebroadcast.business.rank.SuperRankActivity;
import com.tencent.qqlivebroadcast.business.topic.activity.HotTopicDetailActivity;
import com.tencent.qqlivebroadcast.business.topic.activity.HotTopicListActivity;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.activity.DeviceDetectActivity;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ReportEvent;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;
import com.tencent.qqlivebroadcast.component.webPage.activity.BaseJsApiWebActivity;
import com.tencent.qqlivebroadcast.feature.FeatureFlags;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.main.LiveContainerActivity;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.util.FileUriUtil;

import java.util.HashMap;

/**
 * 动作管理
 */
public class ActionManager {
    /**
     * Bound to the main looper at class load, so anything posted through it runs on the UI thread
     * whatever thread called doAction.
     */
    static private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * URL of the last accepted action, shared as static state by all callers. It starts empty, and
     * a dispatched URL is never empty, so the first action can never match it.
     */
    static private String lastActionUrl = "";


    public static String parseViewName(String actionUrl) {
        String viewName = null;

        if (!TextUtils.isEmpty(actionUrl)) {

            String HEAD = "txlive://views/";
            String ACTION_HEAD = "txlive://action/";

            if (actionUrl.startsWith(HEAD)) {
                // startsWith already holds, so index is 0. The '?' search runs over the whole URL,
                // which works because neither prefix contains '?'.
                int index = actionUrl.indexOf(HEAD);
                int paramSepIndex = actionUrl.indexOf("?");
                if (paramSepIndex == -1) {
                    viewName = actionUrl.substring(index + HEAD.length());
                } else {
                    viewName = actionUrl.substring(index + HEAD.length(), paramSepIndex);
                }
            } else if (actionUrl.startsWith(ACTION_HEAD)) {
                int index = actionUrl.indexOf(ACTION_HEAD);
                int paramSepIndex = actionUrl.indexOf("?");
                if (paramSepIndex == -1) {
                    viewName = actionUrl.substring(index + ACTION_HEAD.length());
                } else {
                    viewName = actionUrl.substring(index + ACTION_HEAD.length(), paramSepIndex);
                }
            }

        }

        return viewName;
    }

    /**
     * Returns the part after the first '?' parsed by parseQueryParams, or null when the URL is
     * empty or has no '?'. Example: a?x=1&y=2 gives {x=1, y=2}.
     */
    public static HashMap<String, String> parseUrlParams(String actionUrl) {
        HashMap<String, String> params = null;

        if (!TextUtils.isEmpty(actionUrl)) {//如果actionUrl为空则忽略
            String paramSep = "?";
			int paramSepIndex = actionUrl.indexOf(paramSep);

            if (paramSepIndex != -1) {
                String param = actionUrl.substring(paramSepIndex + 1);
                params = parseQueryParams(param);
            }

        }

        return params;
    }

    /**
     * Splits on '&' and then '=', and keeps only pairs with exactly two parts whose key and
     * decoded value are both non-empty. Keys are left undecoded, and a repeated key keeps its last
     * value. Returns null for an empty query, but an empty map when no pair qualifies, for example
     * for the query k=v=w.
     */
    public static HashMap<String, String> parseQueryParams(String query) {
        HashMap<String, String> params = null;

        if (!TextUtils.isEmpty(query)) {//如果query为空则忽略
            params = new HashMap<String, String>();
            String paramSep = "&";

            String[] parArray = query.split(paramSep);

            for (String param : parArray) {
                // split drops trailing empty strings, so k= yields one part and is skipped, as is
                // k=a=b with three parts.
                String[] keyValue = param.split("=");

                if (keyValue.length == 2) {
                    String key = keyValue[0];
                    String value = FileUriUtil.decodeOrEmpty(keyValue[1]);

                    // Checked after FileUriUtil.decodeOrEmpty, so a value that comes back empty
                    // from it is dropped as well.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        params.put(key, value);
                    }
                }
            }
        }

        return params;
    }

    /**
     * Returns an empty string for empty input. Otherwise the URL goes through
     * UrlUtils.removeUrlParam for the sender key, then through appendUrlParam with
     * sender=self_weixin.
     */
    public static String addWeixinSender(String actionUrl) {
        if (TextUtils.isEmpty(actionUrl)) {
            return "";
        }
        String StaSender = UrlUtils.removeUrlParam(actionUrl, "sender");
        actionUrl = UrlUtils.appendUrlParam(StaSender, "sender=self_weixin");
        return actionUrl;

    }

    static public String buildLiveDetailUrl(String programId, int style, int stream_style,
                                            int is_full_screen, String vid, String stream_id, String previewImg) {
        StringBuilder sb = new StringBuilder();

        sb.append("txlive://views/").append("LiveDetailView").append("?");

        if (!TextUtils.isEmpty(programId)) {
            sb.append("&").append("program_id").append("=").append(programId);
        }

        // The three int fields are always written, even when zero, while the string fields are
        // skipped when empty.
        sb.append("&").append("style").append("=").append(style);
        sb.append("&").append("stream_style").append("=").append(stream_style);
        sb.append("&").append("is_full_screen").append("=").append(is_full_screen);

        if (!TextUtils.isEmpty(vid)) {
            sb.append("&").append("vid").append("=").append(vid);
        }

        if (!TextUtils.isEmpty(stream_id)) {
            sb.append("&").append("stream_id").append("=").append(stream_id);
        }

        if (!TextUtils.isEmpty(previewImg)) {
            // Only previewImg goes through Uri.encode, so an '&' or '=' inside the image URL does
            // not split the query.
            sb.append("&").append("previewImg").append("=").append(Uri.encode(previewImg));
        }

        return sb.toString();
    }

    /**
     * Wraps a bare URL in a new Action with only url set, then dispatches it asynchronously with
     * position Integer.MIN_VALUE.
     */
    static public void doAction(String actionUrl, Context context) {
        Action action = new Action();
        action.url = actionUrl;

        doAction(action, context, false, Integer.MIN_VALUE, false);
    }

    static public void doAction(Action action, Context context) {
        doAction(action, context, false, Integer.MIN_VALUE, false);
    }

    /**
     * Delegates to the three-argument ActionInfo overload with immediate set to false.
     */
    static public void doAction(ActionInfo info, Context context) {
        doAction(info, context, false);
    }

    /**
     * The last argument becomes dispatchAction's sync flag. True runs execAction on the calling
     * thread before this returns; false posts it to the main handler. The report event is sent
     * whenever dispatch accepted the action, which for a posted action is before it has run.
     */
    static public void doAction(Action action, Context context, boolean isCompleted, int position, boolean immediate) {
        if (dispatchAction(action, context, isCompleted, position, immediate)) {
            ReportManager.reportBeanEvent(action.reportEvent);
        }
    }

    /**
     * A null info, or an info without an action, is ignored with no report. tryDoAction always
     * dispatches asynchronously.
     */
    static public void doAction(ActionInfo actionInfo, Context context, boolean immediate) {
        if (actionInfo != null && actionInfo.action != null) {
            Action action = actionInfo.action;

            if (tryDoAction(action, context, immediate, Integer.MIN_VALUE)) {
                ReportManager.reportBeanEvent(action.reportEvent);
            }
        }
    }

    /**
     * Always dispatches with sync false, so the action is posted to the main handler.
     */
    static private boolean tryDoAction(Action action, Context context, boolean immediate, int position) {
        return dispatchAction(action, context, immediate, position, false);
    }

    /**
     * Returns false when the action is null, its URL is empty, or it repeats the last URL while
     * AppUtils.isFastDoubleClick reports a fast repeat. Otherwise it records the URL, runs or
     * posts the action, and returns true.
     */
    static private boolean dispatchAction(Action action, Context context, boolean immediate, int position, boolean sync) {
        // While FeatureFlags.isDisabled() is true, every dispatch attempt is logged and its URL
        // shown as a toast, including attempts rejected below.
        if (FeatureFlags.isDisabled()) {
            Logger.logInfo("ActionManager", action == null ? "doAction(null)" : "doAction:" + action.url);

            if (action != null && !TextUtils.isEmpty(action.url)) {
                ToastUtils.showShort(context, action.url);
            }
        }

        // isFastDoubleClick is evaluated only when the URL equals the last one, so a different URL
        // always passes whatever the timing.
        if (action == null || TextUtils.isEmpty(action.url) || (lastActionUrl.equals(action.url) && AppUtils.isFastDoubleClick()))          // 屏蔽快速点击
        {
            return false;
        }

        // Recorded before running, so a posted action that has not run yet still blocks a quick
        // repeat of itself.
        lastActionUrl = action.url;

        if (action.url.contains("autoReport")) {
            if (!immediate) {
            }
        }

        if (sync) {
            execAction(action.url, action.reportEvent, context, position);
        } else {
            // Posting defers the work to the UI thread, so a caller on a background thread never
            // opens activities from its own thread here.
            mainHandler.post(new ActionRunnable(action, context, position));
        }
        return true;
    }

    /**
     * Does nothing for an empty URL, a null context, or a URL outside the two txlive prefixes. A
     * known prefix with an unknown view name is only logged. Runs on whatever thread calls it,
     * which is the caller's own thread for sync dispatch.
     */
    static void execAction(String actionUrl, ReportEvent event, Context context, int position) {
        Logger.logInfo("ActionManager", "execAction actionUrl : " + actionUrl);

        if (TextUtils.isEmpty(actionUrl) || context == null) {
            return;
        }

        String viewName = parseViewName(actionUrl);
        if (viewName == null)
            return;

        // ChannelView, localrecordselect, localrecord and localupload all go to openHome with the
        // full URL. VideoDetailView shares the LiveDetailView path.
        if (viewName.equals("ChannelView")) {
            // 首页
            openHome(actionUrl, context);
        } else if (viewName.equals("localrecordselect")) {
            // 本地添加活动
            openHome(actionUrl, context);
        } else if (viewName.equals("localrecord")) {
            // 本地活动
            openHome(actionUrl, context);
        } else if (viewName.equals("localupload")) {
            // 已有视频上传
            openHome(actionUrl, context);
        } else if (viewName.equals("LiveDetailView")) {
            // 视频播放
            openLiveDetail(actionUrl, context);
        } else if (viewName.equals("VideoDetailView")) {
            // 点播播放
            openVideoDetail(actionUrl, context);
        } else if (viewName.equals("ScheduleDetailView")) {
            // 演唱会播前
            openScheduleDetail(actionUrl, context);
        } else if (viewName.equals("SuperRankView")) {
            // 热点榜单
            openSuperRank(actionUrl, context);
        } else if (viewName.equals("NavOperatePageView")) {
            // 导航标签页面
            openNavOperatePage(actionUrl, context);
        } else if (viewName.equals("ActorSpaceView")) {
            // 演员空间
            openActorSpace(actionUrl, context);
        } else if (viewName.equals("TopicDetailView")) {
            // 热门话题
            openTopicDetail(actionUrl, context);
        } else if (viewName.equals("PresetBroadcastListView")) {
            // 随心看
            openPresetBroadcastList(actionUrl, context);
        } else if (viewName.equals("TopicListView")) {
            // 热门直播
            openTopicList(actionUrl, context);
        } else if (viewName.equals("PresetLaunchBroadcastListView")) {
            // 新直播通知
            openNoticeList(actionUrl, context);
        } else if (viewName.equals("WebView")) {
            // webview
            openWebView(actionUrl, context);
        } else if (viewName.equals("MySubscribeView")) {
            // 我的预约
            openMySubscribe(actionUrl, context);
        } else if (viewName.equals("ChannelDataView")) {
            openChannelData(actionUrl, context);
        } else if (viewName.equals("up")) {
            // The view name up closes the context that was passed in, when it is an Activity,
            // rather than the top activity.
            finishActivity(actionUrl, context);
        } else if (viewName.equals("GiftPanelView")) {
            openGiftPanel(actionUrl, context);
        } else if (viewName.equals("BroadcastView")) {
            openBroadcast(actionUrl, context);
        } else if (viewName.equals("GetLiveInteractionListView")) {
            showLiveInteractionList(actionUrl, context);
        } else if (viewName.equals("SubjectDataView") || viewName.equals("ColumnDataView")) {
            // Both view names open ColumnDetailActivity.
            openColumnDetail(actionUrl, context);
        } else {
            // Unrecognised view names end in a log line with no navigation.
            logDefaultAction(actionUrl);
        }
    }

    /**
     * Acts only when the top activity is a VideoPlayerActivity; otherwise the URL is dropped
     * without logging.
     */
    private static void showLiveInteractionList(String actionUrl, Context context) {
        Activity top = BroadcastApplication.getTopActivity();

        if (top instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity) top).handleAction(actionUrl);
        }
    }


    /**
     * A non-Activity context makes this a no-op.
     */
    private static void finishActivity(String actionUrl, Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Hands the URL to whichever of the two activity types is on top; any other top activity drops
     * it.
     */
    private static void openGiftPanel(String actionUrl, Context context) {
        Activity activity = BroadcastApplication.getTopActivity();

        if (activity instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity) activity).handleAction(actionUrl);
        } else if (activity instanceof BaseJsApiWebActivity) {
            ((BaseJsApiWebActivity) activity).handleGiftPanelUrl(actionUrl);
        }
    }

    /**
     * Always starts a new BaseJsApiWebActivity and never reuses one on top. Android requires
     * FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity context, so the flag
     * is added only in that case.
     */
    protected static void openWebView(String actionUrl, Context context) {
        Intent intent = new Intent(context, BaseJsApiWebActivity.class);

        intent.putExtra("actionUrl", actionUrl);
        if (context instanceof Activity) context.startActivity(intent);
        else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Shares the live player path, so VideoPlayerActivity receives both view names through its
     * actionUrl.
     */
    private static void openVideoDetail(String actionUrl, Context context) {
        openLiveDetail(actionUrl, context);
    }

    /**
     * If a VideoPlayerActivity is already on top, it handles the new URL in place instead of
     * stacking a second player. Otherwise a new one is started with the URL in the actionUrl
     * extra.
     */
    private static void openLiveDetail(String actionUrl, Context context) {

        Activity top = BroadcastApplication.getTopActivity();
        if (top != null && top instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity) top).handleAction(actionUrl);
        } else {
            Intent intent = new Intent(context, VideoPlayerActivity.class);

            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) context.startActivity(intent);
            else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * A ConcertBeforeActivity already on top swaps its fragment for the new URL rather than
     * launching again.
     */
    private static void openScheduleDetail(String actionUrl, Context context) {
        Activity top = BroadcastApplication.getTopActivity();
        if (top != null && top instanceof ConcertBeforeActivity) {
            ((ConcertBeforeActivity) top).replaceFragment(actionUrl);
        } else {
            Intent intent = new Intent(context, ConcertBeforeActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) context.startActivity(intent);
            else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same reuse-or-launch pattern as openLiveDetail, targeting ActorMainActivity through
     * parseActionUrl.
     */
    private static void openActorSpace(String actionUrl, Context context) {
        Activity top = BroadcastApplication.getTopActivity();
        HashMap<String, String> map = parseUrlParams(actionUrl);
        if (map != null) {
        }
        if (top != null && top instanceof ActorMainActivity) {
            ((ActorMainActivity) top).parseActionUrl(actionUrl);
        } else {
            Intent intent = new Intent(context, ActorMainActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) context.startActivity(intent);
            else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Reuses a MySubscribeListActivity on top through validateActionUrl, and otherwise launches
     * one.
     */
    private static void openMySubscribe(String actionUrl, Context context) {
        Activity top = BroadcastApplication.getTopActivity();
        HashMap<String, String> map = parseUrlParams(actionUrl);
        if (map != null) {
        }
        if (top != null && top instanceof MySubscribeListActivity) {
            ((MySubscribeListActivity) top).validateActionUrl(actionUrl);
        } else {
            Intent intent = new Intent(context, MySubscribeListActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) context.startActivity(intent);
            else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Reuses a HotTopicListActivity on top through validateActionUrl, and otherwise launches one.
     */
    private static void openTopicList(String actionUrl, Context context) {
        Activity top = BroadcastApplication.getTopActivity();
        HashMap<String, String> map = parseUrlParams(actionUrl);
        if (map != null) {
        }
        if (top != null && top instanceof HotTopicListActivity) {
            ((HotTopicListActivity) top).validateActionUrl(actionUrl);
        } else {
            Intent intent = new Intent(context, HotTopicListActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) context.startActivity(intent);
            else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Reuses a HotTopicDetailActivity on top through validateActionUrl, and otherwise launches
     * one.
     */
    private static void openTopicDetail(String actionUrl, Context context) {
        Activity top = BroadcastApplication.getTopActivity();
        HashMap<String, String> map = parseUrlParams(actionUrl);
        if (map != null) {
        }
        if (top != null && top instanceof HotTopicDetailActivity) {
            ((HotTopicDetailActivity) top).validateActionUrl(actionUrl);
        } else {
            Intent intent = new Intent(context, HotTopicDetailActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) context.startActivity(intent);
            else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Reuses a LiveSubscribeListActivity on top through parseActionUrl, and otherwise launches
     * one.
     */
    private static void openPresetBroadcastList(String actionUrl, Context context) {
        Activity top = BroadcastApplication.getTopActivity();
        HashMap<String, String> map = parseUrlParams(actionUrl);
        if (map != null) {
        }
        if (top != null && top instanceof LiveSubscribeListActivity) {
            ((LiveSubscribeListActivity) top).parseActionUrl(actionUrl);
        } else {
            Intent intent = new Intent(context, LiveSubscribeListActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) context.startActivity(intent);
            else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Logs every call, then reuses a NoticeListActivity on top by passing the URL to
     * onTextUpdated, and otherwise launches one.
     */
    protected static void openNoticeList(String actionUrl, Context context) {
        Logger.logInfo("ActionManager", "doNoticeListAction actionUrl = " + actionUrl);

        Activity top = BroadcastApplication.getTopActivity();
        if (top != null && top instanceof NoticeListActivity) {
            ((NoticeListActivity) top).onTextUpdated(actionUrl);
        } else {
            Intent intent = new Intent(context, NoticeListActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) context.startActivity(intent);
            else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    private static void logDefaultAction(String actionUrl) {
        Logger.logInfo("ActionManager", "doDefaultAction : actionUrl = " + actionUrl);
    }

    /**
     * Reuses a HomeActivity on top through onDoAction. Otherwise FLAG_ACTIVITY_CLEAR_TOP makes
     * Android close the activities above an existing HomeActivity in the task, so going home
     * unwinds the back stack instead of stacking another home screen.
     */
    protected static void openHome(String actionUrl, Context context) {
        Activity top = BroadcastApplication.getTopActivity();
        if (top != null && top instanceof HomeActivity) {
            ((HomeActivity) top).onDoAction(actionUrl);
        } else {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("actionUrl", actionUrl);
            // Unlike the other openers, the flags are set first and startActivity is called once
            // for both kinds of context.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Requires both channelItemId and title. For example, ?channelItemId=5&title=News launches
     * SecondChannelActivity, while a missing or empty title shows an ActionUrl Error toast and
     * logs an error. The raw URL, not the parsed map, goes in the extra.
     */
    private static void openChannelData(String actionUrl, Context context) {
        HashMap<String, String> map = parseUrlParams(actionUrl);

        String id = map != null ? map.get("channelItemId") : null;
        String title = map != null ? map.get("title") : null;

        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title)) {
            ToastUtils.showShort(context, "ActionUrl Error");
            Logger.logError("ActionManager", "ActionUrl Error: " + actionUrl);
        } else {
            Intent intent = new Intent(context, SecondChannelActivity.class);

            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) context.startActivity(intent);
            else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Reads previewInfo.destination: 1 gives mode 1, and any other non-empty value, such as 2,
     * gives 3. A missing value shows an error toast. The phone-model check then decides whether
     * DeviceDetectActivity or LiveContainerActivity opens with that mode.
     */
    private static void openBroadcast(String actionUrl, Context context) {
        HashMap<String, String> map = parseUrlParams(actionUrl);
        String status = map != null ? map.get("previewInfo.destination") : null;

        if (TextUtils.isEmpty(status)) {
            ToastUtils.showShort(context, "ActionUrl Error");
            Logger.logError("ActionManager", "ActionUrl Error: " + actionUrl);
        } else {
            int res = (status.equals("1")) ? 1 : 3;
            BaseActivity top = (BaseActivity) BroadcastApplication.getTopActivity();
            // verifyPhoneModel is called only when the whitelist has not been checked; a checked
            // whitelist goes straight to LiveContainerActivity.
            if (!LiveCheckHelper.isWhitelistChecked() &&
                    !LiveCheckHelper.getInstance(top).verifyPhoneModel(false)) {
                DeviceDetectActivity.launch(context, false, res, null);
            } else {
                LiveContainerActivity.start(context, res, null);
            }
        }
    }

    /**
     * Public reuse-or-launch for SuperRankActivity, passing the URL to parseActionUrl on an
     * existing one.
     */
    public static void openSuperRank(String actionUrl, Context context) {
        Activity top = BroadcastApplication.getTopActivity();
        if (top != null && top instanceof SuperRankActivity) {
            ((SuperRankActivity) top).parseActionUrl(actionUrl);
        } else {
            Intent intent = new Intent(context, SuperRankActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) context.startActivity(intent);
            else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Public reuse-or-launch for NavOperatePageActivity, passing the URL to parseActionUrl on an
     * existing one.
     */
    public static void openNavOperatePage(String actionUrl, Context context) {
        Activity top = BroadcastApplication.getTopActivity();
        if (top != null && top instanceof NavOperatePageActivity) {
            ((NavOperatePageActivity) top).parseActionUrl(actionUrl);
        } else {
            Intent intent = new Intent(context, NavOperatePageActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) context.startActivity(intent);
            else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Public reuse-or-launch for ColumnDetailActivity, passing the URL to parseActionUrl on an
     * existing one.
     */
    public static void openColumnDetail(String actionUrl, Context context) {
        Activity top = BroadcastApplication.getTopActivity();
        if (top != null && top instanceof ColumnDetailActivity) {
            ((ColumnDetailActivity) top).parseActionUrl(actionUrl);
        } else {
            Intent intent = new Intent(context, ColumnDetailActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) context.startActivity(intent);
            else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
