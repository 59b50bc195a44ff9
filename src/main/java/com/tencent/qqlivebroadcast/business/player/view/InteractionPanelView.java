/*
 * Sidebar panel over the player with two pages: an interaction list (page 0) and a vote view (page
 * 1). An interact-button event stores a pid and loads the list for it. A vote update switches to
 * page 1, where the close button acts as back and the title shows the vote subject. goBack, close
 * clicks and dismiss step from page 1 to page 0, and from page 0 send a close event to the
 * listener. A successful vote reloads the list for the stored pid.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.live.view.VoteCallback;
import com.tencent.qqlivebroadcast.business.player.adapter.InteractionPagerAdapter;
import com.tencent.qqlivebroadcast.business.player.interact.VoteListener;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.overlay.ClickNavigableSidebarController;
import com.tencent.qqlivebroadcast.business.player.overlay.SidebarVisibilityCallback;
import com.tencent.qqlivebroadcast.business.vertical.VerticalComponent;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteInfoLive;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.util.ToastUtils;

public class InteractionPanelView extends ClickNavigateblePlayerSiderbar implements
        View.OnClickListener, VoteCallback, VoteListener, SidebarVisibilityCallback, VerticalComponent {
    private TextView titleText;
    private ImageButton closeButton;

    private InteractionPanelViewPager viewPager;
    private InteractionPagerAdapter pagerAdapter;

    /**
     * Pid from the last interact-button event; kept so the list can be reloaded with the same
     * keyword after a vote succeeds.
     */
    private String pendingPid;

    public InteractionPanelView(Context context) {
        super(context);
        initView(context, null);
    }

    public InteractionPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_interaction_panel, this);
        titleText = (TextView) findViewById(R.id.text_interaction_title);
        closeButton = (ImageButton) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        viewPager = (InteractionPanelViewPager) findViewById(R.id.view_pager_interaction_list);

        // Read from the first attribute of the InteractionPanelView styleable, false when absent
        // or when built from code; the adapter decides what it affects.
        boolean freezeViewPagerWhenScroll = false;
        if(attrs != null) {
            TypedArray interactViewAttr = context.obtainStyledAttributes(attrs, StyleableAttrs.InteractionPanelView);
            freezeViewPagerWhenScroll = interactViewAttr.getBoolean(0, false);
            interactViewAttr.recycle();
        }

        pagerAdapter = new InteractionPagerAdapter(context, this, freezeViewPagerWhenScroll);

        viewPager.setAdapter(pagerAdapter);

        // The sidebar controller uses the fade animations for showing and hiding and receives this
        // view as its visibility callback.
        sideBar = new ClickNavigableSidebarController(context, this,
                BasePlayerControllerView.ShowType.LiveInteraction,
                AnimationUtils.loadAnimation(context, R.anim.cid_list_fade_in),
                AnimationUtils.loadAnimation(context, R.anim.cid_list_fade_out), this);

    }

    /**
     * Handles the interact-button event here, then passes every event, that one included, to the
     * base class.
     */
    @Override
    public boolean onGiftSent(Event event) {

        switch (event.getType()) {
            case 10900: // interact button click
                Logger.logDebug("InteractionListView", "onEvent INTERACT_BUTTON_CLICK");
                pendingPid = (String) event.getPayload();
                pagerAdapter.setKeyword(pendingPid);
                break;
            default:
                break;
        }

        return super.onGiftSent(event);
    }

    /**
     * Switches to the vote page before filling it, and turns the close button into a back button.
     * The title is left unchanged when the vote has no subjects; otherwise it shows the first
     * subject's title, shortened to a 12-byte limit.
     */
    @Override
    public void onVoteUpdated(VoteInfoLive vote) {

        viewPager.setCurrentItem(1);
        pagerAdapter.showVote(vote, this);
        closeButton.setImageResource(R.drawable.ic_gift_list_back);
        if(vote != null && vote.subjectList != null && vote.subjectList.size() > 0) {
            titleText.setText(
                    TimeFormatUtil.ellipsizeByBytes(vote.subjectList.get(0).title,12));
        }
    }

    /**
     * Two-level back: on the list page it emits event 10005 (when a listener is set) to close the
     * panel; on the vote page it returns to the list and restores the close icon and list title.
     */
    public void goBack() {
        if(viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                if (eventListener != null) {
                    eventListener.consume(Event.create(10005));
                }
            } else {
                viewPager.setCurrentItem(0);
                closeButton.setImageResource(R.drawable.ic_live_interaction_close);
                titleText.setText(R.string.interaction_list_title);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                goBack();
                break;
        }
    }

    /**
     * Toasts success, then reloads the list with the stored pid so the new vote counts show.
     */
    @Override
    public void onVoteInfoReceived(VoteInfoLive vote) {
        ToastUtils.showLongResource(BroadcastApplication.getAppContext(), R.string.interaction_vote_sccuess);


        // 刷新列表
        if(pagerAdapter != null) {
            pagerAdapter.setKeyword(pendingPid);
        }
    }

    @Override
    public void onOptionSelected(int option) {
        // 提示投票失败
        ToastUtils.showShort(BroadcastApplication.getAppContext(),
                BroadcastApplication.getAppContext().getResources().getString(R.string.interaction_vote_failed, option));
    }

    /**
     * Active only while the vote page is showing, so a dismiss at that point means going back to
     * the list.
     */
    @Override
    public boolean isActive() {
        return viewPager != null && viewPager.getCurrentItem() == 1;
    }

    /**
     * Does not close directly: from the vote page this only returns to the list.
     */
    @Override
    public void dismiss() {
        goBack();
    }

}
