/*
 * Hosts the clip list inside a layout chosen by styled attribute 0: a portrait grid by default, or
 * a landscape row with an extra anchor button. It also sets up a sidebar controller with fade
 * animations for ShowType.CidList. The dispatcher given to attach is passed on to both the
 * controller and the list, and every event goes to both. The list's return value decides whether
 * the event is consumed. The view also keeps the VideoInfo from events of type 2, 20000 and 20012
 * for click reporting. It shows or recolors the anchor area as the list reports its playing state.
 * When it becomes visible in landscape it scrolls the selected clip towards the middle of the row.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.business.player.adapter.ListStateListener;
import com.tencent.qqlivebroadcast.business.player.overlay.PlayerSidebarController;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.RemindPlayerOpenCidListBtnClickReportObj;

public class PlayCidListRecycleWrapperView extends RelativeLayout implements View.OnClickListener, ListStateListener, EventSource, EventHandler {

    private ViewGroup anchorArea;
    private Button anchorButton;
    private PlayCidListRecycleView cidListView;
    private EventSink eventDispatcher;
    private PlayerSidebarController showController;
    private VideoInfo videoInfo;
    /**
     * Defaults to true when no attributes are given, as with the one-argument constructor. It
     * picks the layout, the list's grid mode and the scrolling rule in onVisibilityChanged.
     */
    private boolean portrait = true;

    public PlayCidListRecycleWrapperView(Context context) {
        super(context);
        initViews(context, null);
    }

    public PlayCidListRecycleWrapperView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context, attributeSet);
    }

    /**
     * The attribute must be read before inflating, because it selects the layout. setUseGrid must
     * come before setup. setDataListener must come after setup, because the list ignores it while
     * its wrapper adapter is null.
     */
    private void initViews(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray styled = context.obtainStyledAttributes(attributeSet, StyleableAttrs.PlayCidListRecycleWrapperView);
            this.portrait = styled.getBoolean(0, true);
            styled.recycle();
        }
        View root;
        if (this.portrait) {
            root = LayoutInflater.from(context).inflate(R.layout.play_cid_list_wrap, this);
        } else {
            root = LayoutInflater.from(context).inflate(R.layout.play_cid_list_wrap_land, this);
            // These views exist only in the landscape layout. In portrait they stay null, which
            // onPlayingChanged checks for.
            this.anchorArea = (ViewGroup) findViewById(R.id.layout_btn_anchor_area);
            this.anchorButton = (Button) findViewById(R.id.btn_anchor_completed);
            this.anchorButton.setOnClickListener(new PlayCidWrapperClickListener(this));
        }
        Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.cid_list_fade_in);
        Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.cid_list_fade_out);
        this.cidListView = (PlayCidListRecycleView) root.findViewById(R.id.cid_list_recycle_view);
        this.cidListView.setUseGrid(this.portrait);
        this.cidListView.setup();
        this.cidListView.setDataListener(this);
        this.showController = new PlayerSidebarController(context, this, BasePlayerControllerView.ShowType.CidList, fadeIn, fadeOut);
        setOnClickListener(this);
    }

    final void refreshCidList() {
        if (this.cidListView != null) {
            this.cidListView.scrollToSpecialItem();
        }
    }

    @Override // android.view.View
    protected void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        if (visibility != VISIBLE) {
            return;
        }
        int selectedIndex = this.cidListView.getSelectedIndex();
        RecyclerView.LayoutManager layoutManager = this.cidListView.getLayoutManager();
        if (!this.portrait) {
            // Try to bring the selected item towards the middle of the visible range.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
            int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            // halfSpan is half the visible span. For example, with first 3 and last 9, halfSpan is 3. A
            // selected 9 scrolls to 12, and a selected 3 scrolls to 0.
            int halfSpan = (lastVisible - firstVisible) / 2;
            // When only one item is visible, first equals last and halfSpan is 0, so both checks
            // scroll to the selection itself.
            if (selectedIndex == lastVisible) {
                this.cidListView.scrollToPosition(lastVisible + halfSpan);
            }
            if (selectedIndex == firstVisible) {
                this.cidListView.scrollToPosition(firstVisible - halfSpan);
            }
            // If the selection is past the visible range, the target is halfSpan beyond it, clamped to
            // the last index. For example, with 20 items, halfSpan 3 and selected 18, 21 is out of
            // range, so the target is 18.
            if (selectedIndex > lastVisible) {
                if (halfSpan + selectedIndex <= this.cidListView.getCidAdapter().getItems().size() - 1) {
                    this.cidListView.scrollToPosition(halfSpan + selectedIndex);
                } else {
                    this.cidListView.scrollToPosition(selectedIndex);
                }
            }
            // If the selection is before the range, the target is halfSpan before it, falling back to
            // the selection itself when that would be negative.
            if (selectedIndex < firstVisible) {
                if (selectedIndex - halfSpan >= 0) {
                    this.cidListView.scrollToPosition(selectedIndex - halfSpan);
                } else {
                    this.cidListView.scrollToPosition(selectedIndex);
                }
            }
        }
        if (this.portrait) {
            this.cidListView.scrollToPosition(selectedIndex);
        }
    }

    /**
     * The list is assigned in initViews, so it can be used from construction onwards.
     */
    public void setItemListener(PlayCidSelectionListener playCidSelectionListener) {
        this.cidListView.setItemListener(playCidSelectionListener);
    }

    public void refreshList() {
        if (this.cidListView != null) {
            this.cidListView.refreshList();
        }
    }

    /**
     * Passes the video through to the list's load-more adapter. The list ignores it if its setup
     * has not run.
     */
    public void updateVideoInfo(VideoInfo videoInfo) {
        if (this.cidListView != null) {
            this.cidListView.notifyVideoInfo(videoInfo);
        }
    }

    @Override // com.tencent.qqlivebroadcast.business.player.event.EventSource
    public void attach(EventSink dispatcher) {
        this.eventDispatcher = dispatcher;
        if (this.showController != null) {
            this.showController.attach(dispatcher);
        }
        this.cidListView.attach(dispatcher);
    }

    @Override // com.tencent.qqlivebroadcast.business.player.event.EventHandler
    public boolean onGiftSent(Event event) {
        switch (event.getType()) {
            case 2:
            case 20000:
            case 20012:
                this.videoInfo = (VideoInfo) event.getPayload();
                break;
            default:
                break;
        }
        this.showController.onGiftSent(event);
        return this.cidListView.onGiftSent(event);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (getVisibility() == VISIBLE) {
            this.eventDispatcher.consume(Event.create(10006, BasePlayerControllerView.ShowType.Nothing));
        }
        if (this.videoInfo != null && !this.videoInfo.getTitle().isEmpty()) {
            new RemindPlayerOpenCidListBtnClickReportObj(this.videoInfo.getTitle(), false).report();
        }
    }

    @Override // com.tencent.qqlivebroadcast.business.player.adapter.ListStateListener
    public void onPlayingChanged(boolean playing, boolean virtual) {
        if (this.anchorArea != null) {
            this.anchorArea.setVisibility(playing ? VISIBLE : GONE);
        }
        if (playing && this.anchorButton != null) {
            if (virtual) {
                this.anchorButton.setTextColor(getResources().getColor(R.color.interact_play_select));
            } else {
                this.anchorButton.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }
}
