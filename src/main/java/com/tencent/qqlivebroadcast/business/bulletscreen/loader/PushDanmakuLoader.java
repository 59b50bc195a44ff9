/*
 * Receives gift pushes from PushDispatcher and turns those for the current room into danmaku for
 * listeners. requestComments records the room and subscribes to gift push events, and stop
 * unsubscribes. start and pause only toggle a flag that onEvent checks, so pushes arriving while
 * paused are dropped, not queued. One shared instance comes from getInstance.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.loader;

import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.comment.AbstractPresenter;
import com.tencent.chickendinnerdanmaku.comment.CommentListener;
import com.tencent.qqlivebroadcast.business.bulletscreen.factory.DanmakuContentFactory;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftPush;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushDispatcher;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushListener;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushTypes;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * 负责push来的礼物弹幕
 */
public class PushDanmakuLoader extends AbstractPresenter implements PushListener {
    private static PushDanmakuLoader sInstance;

    private String roomId; // 观看直播或者点播的id

    private CommentReqType reqType; // 请求type：点播、直播和开启直播

    private boolean initialized = false; // 是否已初始化，请求弹幕所需数据

    /**
     * Gates onEvent only; nothing is scheduled.
     */
    private boolean polling = false; // 是否正在轮询

    private PushDanmakuLoader() {

    }

    public static synchronized PushDanmakuLoader getInstance() {
        if (sInstance == null) {
            sInstance = new PushDanmakuLoader();
        }
        return sInstance;
    }

    @Override
    public void stop() {
        initialized = false;
        polling = false;

        // After stop, a later requestComments can set a new room and subscribe again.
        PushDispatcher.getInstance().removeListener(PushTypes.EventType.EnumGiftPush, this);

    }

    /**
     * 请求数据
     *
     */
    @Override
    public void requestComments(String roomId, CommentReqType reqType) {
        // Only the first call after construction or stop subscribes, so the listener is not added
        // twice.
        if (!initialized) {
            initialized = true;
            this.roomId = roomId;
            this.reqType = reqType;

            PushDispatcher.getInstance().addListener(PushTypes.EventType.EnumGiftPush, this);
        }
    }

    @Override
    public void start() {
        // Has no effect until requestComments has run.
        if (initialized && !polling) {
            polling = true;
        }
    }

    @Override
    public void pause() {
        if (polling) {
            polling = false;
        }
    }

    @Override
    public void seek(long millions) {

    }

    /**
     * 礼物弹幕push通知
     */
    @Override
    public boolean onEvent(PushTypes.EventType eventType, Object data) {
        // Returns false for other event types, for data that is not a GiftPush, and while paused.
        if (eventType == null || eventType != PushTypes.EventType.EnumGiftPush) {
            return false;
        }
        if (!(data instanceof GiftPush)) {
            return false;
        }
        if (!polling) {
            return false;
        }

        if (eventType == PushTypes.EventType.EnumGiftPush) {
            GiftPush giftPush = (GiftPush) data;

            // 只做roomId相同的礼物弹幕push
            if (giftPush.pid.equals(roomId)) {
                for (WeakReference<CommentListener> listener : listeners) {
                    if (listener.get() != null) {
                        Logger.logInfo("PushDanmakuLoader",
                                "push 弹幕：" + ((GiftPush) data).toString());
                        CommentListener danmakuListener = listener.get();
                        // The danmaku is rebuilt for each live listener, so no two listeners share
                        // an object. A push without senderInfo yields null and appends nothing.
                        DanmakuContent mNormalComment =
                                DanmakuContentFactory.createDanmakuFromGiftPush(giftPush);
                        if (mNormalComment != null) {
                            danmakuListener.onCommentsAppended(
                                    Arrays.asList(mNormalComment));
                        }
                    }
                }
                // Returns true once the room matches, even if no listener received anything.
                return true;
            }

        }
        return false;
    }
}
