/*
 * Shows a live room's chat comments in a pull-to-refresh list, adds the user's own comments and
 * gift notices to it, and keeps it pinned to the newest entry while the reader stays near the
 * bottom. onCreateView wires up the adapter, the input view and the layout listener, then asks for
 * the first page. The adapter reports each finished load back through onStateChanged, which loads
 * more pages, restores the scroll position, or shows an empty or error tip. The inherited tick
 * timer drives polling, which pauses while the list is being scrolled and resumes through
 * PollResetTask 3 seconds after the last scroll start.
 */
package com.tencent.qqlivebroadcast.business.vertical.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.livegift.view.GiftSendListener;
import com.tencent.qqlivebroadcast.business.player.fragment.CommonLiveFragment;
import com.tencent.qqlivebroadcast.business.vertical.adapter.LiveCommentAdapter;
import com.tencent.qqlivebroadcast.business.vertical.view.ChatRoomCommentInputView;
import com.tencent.qqlivebroadcast.business.vertical.view.CommentInputListener;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.util.ServerTimeUtil;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.StateChangeListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

/***
 * 直播：聊天tab
 */
public class LiveChatRoomFragment extends CommonLiveFragment implements GiftSendListener, CommentInputListener, StateChangeListener, PullScrollStateListener {
    private PullToRefreshSimpleListView mPullToRefreshView;
    ListView mListView;
    LiveCommentAdapter mAdapter;//评论adp
    /**
     * Item count at the last positioning; onStateChanged subtracts it from the new count to find
     * how many older comments were prepended.
     */
    int mLastCommentsCount = 0;//上次刷新时的评论数
    private int mFristTop = 0;
    /**
     * Set by onScroll when the last visible row is within 3 rows of the end; a first-page load
     * jumps to the end only while this holds.
     */
    boolean isNeedScrollToBottom = true;//是否需要滚动到底
    private Handler mUIHandler = new Handler();
    ChatRoomCommentInputView mInputCommentView;
    /**
     * True for any scroll state other than idle; while true, first-page loads do not move the list
     * and polling is paused.
     */
    private boolean isScrolling = false;
    /**
     * When a successful load leaves fewer than this many items and more exist, the next page is
     * requested at once so the screen fills.
     */
    private final int PAGE_SIZE = 13;
    /**
     * Initial gift-button visibility from the arguments; setLivePollModel can later override it
     * with the server's giftUse flag.
     */
    private boolean mGiftUsed;
    private String TAG = "LiveChatRoomFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Defaults to showing the gift button when the argument is absent.
        mGiftUsed = bundle.getBoolean("is_gift_used", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ona_layout_fragement_live_comment, container, false);
        tipsView = (CommonTipsView) rootView.findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new TipsRetryListener(this));
        // Without a data key no list, adapter or input view is built, which is why later callbacks
        // null-check mListView, mAdapter and mInputCommentView.
        if (TextUtils.isEmpty(mDataKey)) {
            tipsView.showNoDataWithIcon(getString(R.string.live_params_error), 0);
        } else {
            mPullToRefreshView = (PullToRefreshSimpleListView) rootView.findViewById(R.id.refresh_listview);
            mListView = (ListView) mPullToRefreshView.getContentView();
            // Stays hidden until onStateChanged handles the first successful non-empty load and
            // makes it visible.
            mPullToRefreshView.setVisibility(View.GONE);
            mPullToRefreshView.setRefreshListener(this);
            mPullToRefreshView.setOnScrollListener2(this);//监听列表滚动
            mAdapter = new LiveCommentAdapter(getActivity(), mPid, mModType, mDataKey);
            mAdapter.setActionListener(this);//设置动作监听
            mAdapter.setLoadListener(this);//设置拉取监听
            mPullToRefreshView.setListAdapter(mAdapter);
            //评论输入框
            mInputCommentView = (ChatRoomCommentInputView) rootView.findViewById(R.id.layout_chatroom_input_comment);
            mInputCommentView.setCommentParams(mDataKey, mPid);
            //礼物发送监听
            mInputCommentView.setGiftPanel(this);
            //输入监听
            mInputCommentView.setInputListener(this);
            mInputCommentView.setGiftButtonVisible(mGiftUsed);
            // Reports the root height to the input view on every layout pass, so a keyboard resize
            // reaches it.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new InputHeightListener(this, rootView));
            //首次拉数据
            mAdapter.refreshData();
        }
        return rootView;
    }

    @Override
    public void setLivePollModel(LivePollModel model) {
        super.setLivePollModel(model);
        //设置礼物按钮开关
        if (model != null && mInputCommentView != null) {
            mInputCommentView.setGiftButtonVisible(model.giftUse);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a change to landscape scrolls the list to the end; portrait leaves the position as
        // it is.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mListView != null && mAdapter != null) {
                scrollToBottom();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        // Scrolls only when this tab is the visible one, so hidden tabs keep their position.
        if (getUserVisibleHint() && mListView != null && mAdapter != null) {
            scrollToBottom();
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && mListView != null && mAdapter != null) {
            scrollToBottom();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Posts the jump rather than doing it now, so it runs after pending layout; the item count is
     * captured at posting time, and an empty list posts nothing.
     */
    private void scrollToBottom() {
        int commentCount = mAdapter.getCount();
        //如果有评论 滚动到底部
        if (commentCount > 0) {
            mUIHandler.post(new ScrollToBottomTask(this, commentCount));
        }
    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.unregisterListener();
        }
        if (mUIHandler != null) {
            // Drops a pending poll resume so that PollResetTask cannot run after destruction.
            mUIHandler.removeCallbacks(pollTask);
        }
        mLastCommentsCount = 0;
        mFristTop = 0;
        super.onDestroy();
    }

    /**
     * Pulling the header loads the next page of older comments; pulling the footer in onScrollEnd
     * reloads from the first page.
     */
    @Override
    public void onScrollStart() {
        Logger.logInfo(TAG, "onHeaderRefreshing");
        mAdapter.loadNextPage();
    }

    @Override
    public void onScrollEnd() {
        Logger.logInfo(TAG, "onFooterRefreshing");
        mAdapter.refreshData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When the list comes to rest, records the top offset of the first child row, or 0 when
        // there are no rows.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mListView != null && mAdapter != null) {
            View startView;
            int childCount = mListView.getChildCount();
            mFristTop = 0;
            if (childCount > 0) {
                startView = mListView.getChildAt(0);
                if (startView != null) {
                    mFristTop = startView.getTop();
                }
            }
        }
        // Each non-idle state pauses polling and restarts the 3-second resume timer, so polling
        // resumes 3 s after the last drag or fling begins.
        isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        if (isScrolling) {
            pausePolling();
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mPullToRefreshView != null) {
            // Example: with 20 total rows, first 15 and 3 visible, 18 > 17 sets true; with first
            // 14, 17 > 17 is false.
            if (firstVisibleItem + visibleItemCount > totalItemCount - 3) {
                isNeedScrollToBottom = true;
            } else {
                isNeedScrollToBottom = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInputCommentView != null) {
            mInputCommentView.dismissInput();
        }
    }

    @Override
    public void onStateChanged(int errCode, boolean isFirstPage, boolean isHaveNext, boolean isEmpty) {
        Logger.logInfo(TAG, String.format("onLoadFinish(errCode=%d, isFirstPage=%b, isHaveNext=%b, isEmpty=%b)", errCode, isFirstPage, isHaveNext, isEmpty));
        // The header is reset after every load; the footer and the pull gesture are only set up on
        // first-page results.
        mPullToRefreshView.resetHeaderTo(isHaveNext, errCode);
        if (isFirstPage) {
            mPullToRefreshView.updateFooterWithDelay(isHaveNext, errCode);
            mPullToRefreshView.canPull();
        }

        if (errCode == 0) {
            if (isEmpty) {
                tipsView.showEmptyWithIcon(R.string.ving_tab_chat_empty, R.drawable.empty);
                mLastCommentsCount = 0;
                mFristTop = 0;
            } else {
                int count = mAdapter.getCount();
                // Example: a load leaving 8 items with more available requests another page, and
                // positioning waits for that load's callback.
                if (count < PAGE_SIZE && isHaveNext) {
                    mAdapter.loadNextPage();
                } else {
                    if (isFirstPage) {
                        if (isNeedScrollToBottom && !isScrolling) {
                            Logger.logDebug(TAG, "第一页 底部可见：mTabId=" + mTabId + ";mLastCommentsCount=" + mLastCommentsCount + ";count=" + count);
                            mListView.setSelection(count);
                        }
                    } else {
                        Logger.logDebug(TAG, "不是第一页：mTabId=" + mTabId + ";mLastCommentsCount=" + mLastCommentsCount + ";count=" + count + "; isCanPoll=" + isCanPoll + " mListView.getHeaderViewsCount() = " + mListView.getHeaderViewsCount() + " mFristTop= " + mFristTop);
                        // Keeps the previously top comment in place after older ones are
                        // prepended: going from 20 to 33 items selects row 13 plus the header
                        // count.
                        mListView.setSelectionFromTop(count - mLastCommentsCount + mListView.getHeaderViewsCount(), 0);//调用此方法后，会自动触发滚动的进行
                    }
                    mLastCommentsCount = count;
                    tipsView.setLoading(false);
                    mPullToRefreshView.setVisibility(View.VISIBLE);
                    // Set by a poll in tick or by addComment, this forces one jump to the end even
                    // if the reader had scrolled up; it is cleared so that it applies only once.
                    if (isNeedAutoScroll) {
                        Logger.logDebug(TAG, "onLoadFinish isNeedAutoScroll = " + isNeedAutoScroll);
                        isNeedAutoScroll = false;
                        mListView.setSelection(count);
                    }
                }
            }
        } else {
            // Errors reset the position baseline, so the next successful load is not treated as a
            // prepend of the old count.
            mLastCommentsCount = 0;
            mFristTop = 0;
            Logger.logError(TAG, "加载出错(mPid=" + mPid + ";mDataKey=" + mDataKey + ";mTabId" + mTabId + "):" + "errCode=" + errCode);
            // The error tip changes only while the tips view is on screen; otherwise the list
            // stays as it was.
            if (tipsView.isShown()) {
                // Codes in the reserved range get the network message; all others get the generic
                // live error. Both messages include the code.
                if (ReservedIdRange.isInReservedRange(errCode)) {
                    tipsView.showErrorWithIcon(getString(R.string.error_info_network_no, "" + errCode), R.drawable.selector_comm_tips144);
                } else {
                    tipsView.showErrorWithIcon(getString(R.string.live_erro_tips, "" + errCode), R.drawable.selector_comm_tips144);
                }
            }
        }
    }

    /**
     * A single instance, so removeCallbacks in schedulePoll and onDestroy matches the runnable
     * that was posted.
     */
    Runnable pollTask = new PollResetTask(this);

    boolean isCanPoll = true;//作用|防止丢失评论，用户拖动列表时，暂停拉取评论数据接口；

    private boolean isNeedAutoScroll = false;//下次加载完成后是否滚动到底部

    private void pausePolling() {
        isCanPoll = false;
        schedulePoll();
    }


    /**
     * 延时恢复轮询
     */
    private void schedulePoll() {
        if (mUIHandler != null) {
            // Removing before posting keeps at most one resume pending, so repeated scrolls push
            // the resume back instead of stacking it.
            mUIHandler.removeCallbacks(pollTask);
            mUIHandler.postDelayed(pollTask, 3000);
        }
    }

    @Override
    public boolean tick() {
        // Polls only when the base timer fires, the tab is visible and polling is not paused, and
        // it marks the next load to jump to the end. It returns false whatever happens.
        if (super.tick()) {
            if (mAdapter != null && getUserVisibleHint() && isCanPoll) {
                mAdapter.pollData();
                isNeedAutoScroll = true;
            }
        }
        return false;
    }

    //礼物发送监听
    @Override
    public void sendGiftWithCount(ActorItem who, GiftItemLive item, String strGiftId, int num) {
        Logger.logDebug(TAG, "onSendGiftSuccess! giftSendID:" + strGiftId);
        // Builds a local gift comment from the gift item, the recipient's name and the logged-in
        // user's nickname and avatar, then inserts it at position -1 as already sent.
        CommentItem _comment = new CommentItem();
        // giftinfo节点
        GiftInfo _gift = new GiftInfo();
        _gift.strGiftUrl = item.icon;
        _gift.strGiftName = item.name;
        _gift.wNum = (short) num;
        _gift.strStarNick = who.name;// 对谁送的礼物
        _gift.strGiftId = strGiftId;
        // actorinfo节点
        ActorInfo _actorinfo = new ActorInfo();
        _actorinfo.userinfo.actorName = LoginManager.getInstance().getNickName();
        _actorinfo.userinfo.faceImageUrl = LoginManager.getInstance().getHeadImgUrl();
        _comment.giftInfo = _gift;
        _comment.actorInfo = _actorinfo;
        // Rich type 128 makes the adapter render this comment as a gift.
        _comment.richType = 128;//展示礼物
        _comment.giftSendId = strGiftId;
        Logger.logDebug(TAG, " onSendGiftSuccess, item=" + _comment);
        addComment(-1, _comment, true);
    }

    //输入监听
    @Override
    public void onCommentPosted(int position, CommentItem content) {
        // A just-posted comment is inserted as not yet confirmed; onCommentUpdated inserts it
        // again with success true once the send completes.
        addComment(position, content, false);
    }

    @Override
    public void onInputClick() {
        Logger.logDebug(TAG, "onClickToSend");
    }

    @Override
    public void onInputShown() {

    }

    /**
     * 键盘隐藏后
     */
    @Override
    public void onInputHidden() {

    }

    @Override
    public void sendGift(ActorItem itemActor, GiftItemLive itemGift, int count, String result) {
        // Gift send failure: a toast shows the formatted failure text for the count, followed by
        // the result string.
        ToastUtils.showShort(BroadcastApplication.getAppContext()
                , BroadcastApplication.getAppContext()
                        .getResources().getString(R.string.gift_send_gift_failed, count)
                        + result);
    }

    @Override
    public void onCommentUpdated(int num, CommentItem content) {
        Logger.logDebug(TAG, "onSendCommentSccueed! content:" + content);
        addComment(num, content, true);
    }

    @Override
    public void onCommentFailed(int num, String content) {
        Logger.logError(TAG, "onSendCommentFailed! content:" + content);
    }

    private void addComment(int position, CommentItem content, boolean isSuccess) {
        // Stamps the comment in seconds using the synced server clock, and falls back to the
        // device clock when that returns 0; for example, 5,250 ms becomes 5.
        long mSyncServerTime = ServerTimeUtil.getSyncedServerTime();
        if (mSyncServerTime == 0) {
            mSyncServerTime = System.currentTimeMillis();
        }
        content.time = mSyncServerTime / 1000;
        mAdapter.sendComment(position, content, isSuccess);
        // Makes the next load completion jump to the end so the user sees their own entry.
        isNeedAutoScroll = true;

    }
}
