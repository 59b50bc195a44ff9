/*
 * Shows a list of clip items, wrapped in a load-more adapter, and turns a picked item into
 * playback. It does this by filling the shared currentVideo from the item and sending events
 * through the attached EventSink. currentVideo is only filled by onGiftSent when an event of type
 * 2, 20000 or 20012 arrives. Until then, and until attach has supplied a sink, playVideoItem does
 * nothing. setUseGrid must be called before setup, because setup reads useGrid once to pick both
 * the adapters' mode and the layout manager. Event type 11 schedules the next item, wrapping to
 * the first, on the main thread after 50 ms.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.tencent.qqlivebroadcast.business.player.adapter.CidListAdapter;
import com.tencent.qqlivebroadcast.business.player.adapter.CidListItemViewHolder;
import com.tencent.qqlivebroadcast.business.player.adapter.CidListLoadMoreAdapter;
import com.tencent.qqlivebroadcast.business.player.adapter.CidListScrollListener;
import com.tencent.qqlivebroadcast.business.player.adapter.ListStateListener;
import com.tencent.qqlivebroadcast.business.player.adapter.OnItemClickCallback;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfoMapper;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoItemData;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.RemindPlayerCidListItemClickReportObj;

import java.util.Objects;

/**
 * Hosts the clip (cid) list. It is a two-column vertical grid when useGrid is true, and a
 * horizontal single row otherwise. It plays a picked item by sending events through the attached
 * EventSink.
 */
public class PlayCidListRecycleView extends RecyclerView implements OnItemClickCallback, EventSource, EventHandler {

    /**
     * -1 means no selection. The next-item branch in onGiftSent does nothing while it is -1, and
     * the wrapper view scrolls to this index when it becomes visible.
     */
    int selectedIndex = -1;
    private int spanCount = 2;
    PlayCidSelectionListener itemListener;
    private Context context;
    /**
     * Holds the last VideoInfo received in an event. playVideoItem passes this same object to
     * VideoInfoMapper.fromVideoItem and then sends it in both events, so every sender shares one
     * instance.
     */
    VideoInfo currentVideo;
    EventSink eventDispatcher;
    /**
     * Bound to the main looper, so the delayed next-item runnables run on the UI thread whatever
     * thread delivered the event.
     */
    private android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    CidListAdapter cidAdapter;
    /**
     * This load-more wrapper is the adapter actually installed on the RecyclerView, and the scroll
     * listener watches it. cidAdapter is the inner adapter that owns the items.
     */
    private CidListLoadMoreAdapter listAdapter;
    private CidListScrollListener scrollListener;
    boolean useGrid = true;

    @Override // android.support.v7.widget.RecyclerView
    public Adapter getAdapter() {
        return getCidAdapter();
    }

    public PlayCidListRecycleView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // initAttributes runs before the context field is set, so it must not read this.context.
        initAttributes(context, attributeSet);
        this.context = context;
    }

    public void initAttributes(Context context, AttributeSet attributeSet) {
    }

    public CidListAdapter getCidAdapter() {
        return this.cidAdapter;
    }

    /**
     * The order matters. The item adapter is built first because the wrapper takes it. The wrapper
     * must exist before the scroll listener is made from it. Until setup runs, notifyVideoInfo and
     * setDataListener are silently ignored.
     */
    public void setup() {
        this.cidAdapter = new CidListAdapter(getContext(), this.useGrid);
        this.cidAdapter.setItemClickListener(this);
        this.listAdapter = new CidListLoadMoreAdapter(this.cidAdapter, new PlayCidListCallbackImpl(this), this.useGrid);
        setAdapter(this.listAdapter);
        this.scrollListener = new CidListScrollListener(Objects.requireNonNull(this.listAdapter));
        addOnScrollListener(this.scrollListener);
        if (!this.useGrid) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            // 0 is RecyclerView.HORIZONTAL, which gives the single scrolling row used when useGrid
            // is false.
            linearLayoutManager.setOrientation(0);
            setLayoutManager(linearLayoutManager);
            return;
        }
        // spanCount 2 with orientation 1, which is VERTICAL, and no reverse layout gives a
        // two-column grid that scrolls downwards.
        setLayoutManager(new GridLayoutManager(this.context, this.spanCount, 1, false));
    }

    public void notifyVideoInfo(VideoInfo videoInfo) {
        if (this.listAdapter != null) {
            this.listAdapter.bindVideo(videoInfo);
        }
    }

    public void setUseGrid(boolean enabled) {
        this.useGrid = enabled;
    }

    public void setItemListener(PlayCidSelectionListener playCidSelectionListener) {
        this.itemListener = playCidSelectionListener;
    }

    @Override // com.tencent.qqlivebroadcast.business.player.adapter.OnItemClickCallback
    public void onItemClick(int position, Context context, CidListItemViewHolder cidListItemViewHolder) {
        if (this.selectedIndex == position) {
            if (getVisibility() == VISIBLE) {
                this.eventDispatcher.consume(Event.create(10006, BasePlayerControllerView.ShowType.Nothing));
                return;
            }
            return;
        }
        if (getVisibility() == VISIBLE) {
            this.eventDispatcher.consume(Event.create(10006, BasePlayerControllerView.ShowType.Nothing));
        }
        if (this.cidAdapter != null) {
            // The position comes from the adapter that raised the click, so it addresses the same item
            // list.
            VideoItemData videoItem = this.cidAdapter.getItems().get(position).getVideoItem();
            if (videoItem != null) {
                new RemindPlayerCidListItemClickReportObj(videoItem.cid, videoItem.vid).report();
                playVideoItem(videoItem);
            }
        }
    }

    public void setDataListener(ListStateListener listStateListener) {
        if (this.listAdapter != null) {
            this.listAdapter.setListStateListener(listStateListener);
        }
    }

    /**
     * Finds the first item whose video item has a nonzero specialOpt and scrolls to it. It plays
     * that item only when its vid differs from the current video's. For example, with specialOpt
     * values 0, 0, 5 the list scrolls to index 2. Empty or missing items return early.
     */
    public void scrollToSpecialItem() {
        if (this.cidAdapter == null || this.cidAdapter.getItems() == null || this.cidAdapter.getItems().size() == 0) {
            return;
        }
        int i = 0;
        while (true) {
            if (i >= this.cidAdapter.getItems().size()) {
                break;
            }
            if (this.cidAdapter.getItems().get(i).getVideoItem() == null || this.cidAdapter.getItems().get(i).getVideoItem().specialOpt == 0) {
                i++;
            } else {
                scrollToPosition(i);
                // Without a dispatcher or a current video the list is only scrolled; nothing is
                // played or reported.
                if (this.eventDispatcher == null || this.currentVideo == null) {
                    break;
                }
                VideoItemData videoItem = this.cidAdapter.getItems().get(i).getVideoItem();
                // Comparing vids keeps the clip that is already playing from being reported and
                // restarted.
                if (videoItem != null && videoItem.vid != null && !videoItem.vid.equals(this.currentVideo.getVid())) {
                    new RemindPlayerCidListItemClickReportObj(videoItem.cid, videoItem.vid).report();
                    playVideoItem(videoItem);
                }
                break;
            }
        }
    }

    @Override // com.tencent.qqlivebroadcast.business.player.event.EventSource
    public void attach(EventSink dispatcher) {
        this.eventDispatcher = dispatcher;
    }

    @Override // com.tencent.qqlivebroadcast.business.player.event.EventHandler
    public boolean onGiftSent(Event event) {
        switch (event.getType()) {
            case 2:
            case 20000:
            case 20012:
                this.currentVideo = (VideoInfo) event.getPayload();
                return false;
            case 11:
                if (this.cidAdapter == null || this.selectedIndex == -1 || this.cidAdapter.getItems() == null || this.cidAdapter.getItems().size() <= 1) {
                    return false;
                }
                // Play the next item, wrapping around to the first one after the last.
                if (this.selectedIndex != this.cidAdapter.getItems().size() - 1) {
                    // For example, with four items and selectedIndex 1 this plays item 2. With
                    // selectedIndex 3, the last, the branch below plays item 0 instead.
                    VideoItemData videoItem = this.cidAdapter.getItems().get(this.selectedIndex + 1).getVideoItem();
                    this.handler.postDelayed(new PlayCidScrollRunnable(this, videoItem), 50L);
                    return true;
                }
                VideoItemData videoItem2 = this.cidAdapter.getItems().get(0).getVideoItem();
                this.handler.postDelayed(new PlayCidSelectRunnable(this, videoItem2), 50L);
                return true;
            default:
                return false;
        }
    }

    /**
     * Sends type 20000 and then type 2, both carrying currentVideo after it has been filled from
     * the item. A null item sends nothing.
     */
    void playVideoItem(VideoItemData videoItemData) {
        if (this.eventDispatcher == null || this.currentVideo == null) {
            return;
        }
        if (videoItemData != null) {
            VideoInfoMapper.fromVideoItem(this.currentVideo, videoItemData);
            this.eventDispatcher.consume(Event.create(20000, this.currentVideo));
            this.eventDispatcher.consume(Event.create(2, this.currentVideo));
        }
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * listAdapter is only assigned by setup, so setup must run before this.
     */
    public void refreshList() {
        this.listAdapter.release();
    }
}
