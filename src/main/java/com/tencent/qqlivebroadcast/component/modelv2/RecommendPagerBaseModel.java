/*
 * Abstract base that loads a channel list of one type from a disk cache and from the network. It
 * keeps the results in channelStore, which subclasses assign along with cacheKey before any load,
 * and reports through dispatchLoadFinish. load(true) reads the cache and sends the request on the
 * caller's thread, while load(false) does both on TaskExecutor through CacheLoadTask2. Responses
 * go to ChannelListCallback, which fills the personalization fields. requestId guards against a
 * second request while one is in flight, and registering with AppForegroundManager lets onFront
 * request again after ten minutes.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.base.AppForegroundManager;
import com.tencent.qqlivebroadcast.base.AppStateListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public abstract class RecommendPagerBaseModel extends BaseDataModel implements AppStateListener {
    protected String cacheKey = null;
    /**
     * -1 means no request is pending; while it holds another id, requestChannelList returns that
     * id instead of sending again, and the callback resets it.
     */
    protected int requestId = -1;
    protected ChannelListSource channelStore = null;
    /**
     * Set once the cache has been read and not cleared anywhere in this class, so each instance
     * reads the cache at most once.
     */
    protected boolean cacheLoading; //是否加载完成
    // 协议callback
    protected JceResultCallback protocolListener = new ChannelListCallback(this);
    int type = 0;
    long personalizeCreatedTime = 0;
    String seqKey = null;
    String tips = null;
    long lastRequestTime;
    ArrayList<ChannelListItem> personalizedList;  //个性化数据

    public RecommendPagerBaseModel(int type) {
        this.type = type;
        AppForegroundManager.addListener(this);
    }

    /**
     * Empties both lists so loadIfEmpty takes the load(true) path; after the first cache read only
     * the network request does any work, because cacheLoading stays set.
     */
    public void clearAndRefresh() {
        channelStore.getChannelList().clear();
        channelStore.getCachedChannels().clear();
        loadIfEmpty();
    }

    /**
     * When either list already has data, success is reported at once and no request is made.
     */
    public void loadIfEmpty() {
        if (channelStore.getChannelList().isEmpty() &&  channelStore.getCachedChannels().isEmpty()) {
            load(true);
        } else {
            notifyResult(0);
        }
    }

    /**
     * 缓存获取数据
     */
    public final void loadFromCache(boolean synFlag) {
        // The unlocked check skips the lock once the cache has been loaded; the check inside the
        // lock makes sure only one thread reads the cache.
        if (cacheKey != null && !this.cacheLoading) {
            synchronized (this) {
                if (!this.cacheLoading) {
                    this.cacheLoading = true;
                    ChannelListResponse listResponse = new ChannelListResponse();
                    // Listeners are told only when the cached list exists and is non-empty; a
                    // missing or empty cache produces no notification.
                    if (ProtocolPackage.readFromCache(listResponse, cacheKey)) {//从缓存读取数据
                        if (listResponse.list != null && !listResponse.list.isEmpty()) {
                            Logger.logInfo("RecommendPagerBaseModel","mType:" + type + ",listCount:" + listResponse.list.size());
                            channelStore.setChannelList(listResponse.list);//保存数据
                            // Synchronous callers are notified through notifyLoadFinish, while the
                            // background path goes through notifyResult and dispatchLoadFinish.
                            if (synFlag) {
                                notifyLoadFinish(this, 0, true, false);
                            } else {
                                notifyResult(0);
                            }
                        }
                    }
                }
            }
        }
    }

    protected void load(boolean synFlag) {
        if (synFlag) {
            // The cache is read first so cached channels can be shown before the network reply
            // arrives.
            loadFromCache(true);//从缓存中获取
            this.requestId = requestChannelList();//进行列表的刷新
        } else {
            TaskExecutor.getInstance().execute(new CacheLoadTask2(this));
        }
    }

    protected int requestChannelList() {
        int requestId = -1;
        // Reuses the in-flight id so that repeated calls do not send duplicate requests.
        if (this.requestId != -1) {
            requestId = this.requestId;
        } else {
            ChannelListRequest channelListRequest = new ChannelListRequest();
            channelListRequest.type = type;
            // The flag is 1 for every state except 0, including -1 (the user has not chosen yet).
            channelListRequest.personalFlag = getPersonalizeConfirmState() != 0 ? 1 : 0;
            channelListRequest.personalListCreateTime = getPersonalizeTime();

            // The id is stored before sending so the callback can clear it; the method returns
            // whatever send returns.
            this.requestId = RequestIdGenerator.nextId();
            Logger.logInfo("BaseRecommendPagerModel",channelListRequest.toString());
            requestId = ProtocolManager2.getInstance().send(this.requestId, channelListRequest, protocolListener);
        }
        return requestId;
    }

    /**
     * 通知结果返回
     */
    protected void notifyResult(int errCode) {
        super.dispatchLoadFinish(this, errCode, true, false);
    }

    /**
     * True only when every item in subList has its id in list. Null for either argument gives
     * false, and an empty subList gives true. For example, with list ids [a,b], a subList of [b]
     * gives true and one of [c] gives false.
     */
    boolean containsAll(ArrayList<ChannelListItem> list, ArrayList<ChannelListItem> subList) {
        boolean result = true;
        if (list == null || subList == null) {
            result = false;
        } else {
            final int size = subList.size();
            for (int i = 0; i < size; i++) {
                ChannelListItem channelListItem = subList.get(i);
                if (indexOfChannel(list, channelListItem.id) < 0) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Linear search; a null list or an empty id gives -1, so a sub-item with an empty id makes
     * containsAll false.
     */
    private int indexOfChannel(ArrayList<ChannelListItem> list, String id) {
        int result = -1;
        if (list != null && !TextUtils.isEmpty(id)) {
            final int size = list.size();
            for (int i = 0; i < size; i++) {
                ChannelListItem channel = list.get(i);
                if (id.equals(channel.id)) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    public ArrayList<ChannelListItem> getFirstList() {
        // Returns the store's list itself, so clearing it, as clearAndRefresh does, affects the
        // store.
        return channelStore.getChannelList();
    }

    public ArrayList<ChannelListItem> getSecondList() {
        return channelStore.getCachedChannels();
    }

    /**
     * 获取个性化推荐保存的时间
     */
    private long getPersonalizeTime() {
        // Defaults to 0 when no time has been saved.
        long time = PreferenceUtil.getLong("last_channel_list_personalize_time", 0L);
        return time;
    }

    /**
     * 获取个性化推荐用户选择的状态
     *
     * @return -1： 用户未作出选择  0表示不使用个性化推荐  >0 使用个性化推荐
     */
    public int getPersonalizeConfirmState() {
        return PreferenceUtil.getInt("channel_list_personalize_confirm_state", -1);
    }

    @Override
    public void onFront() {
        final long now = SystemClock.elapsedRealtime();
        // The elapsedRealtime difference is in ms, and 600000 is ten minutes. For example, with
        // the last request at 1,000,000 and now at 1,500,000, the gap of 500,000 is too small and
        // nothing is sent.
        if (now - lastRequestTime >= 600000L) {
            requestChannelList();
        }
    }

    @Override
    public void onBackground() {

    }
}
