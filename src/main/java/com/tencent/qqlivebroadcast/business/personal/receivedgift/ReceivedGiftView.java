/*
 * Shows a rotating strip of up to 10 received gifts in two GiftItemView slots, plus a support
 * button. Gifts arrive through onLoadFinish and setGifts, which shows the first gift and, when
 * there are two or more, posts ReceivedGiftScrollTask after 3 seconds. scrollToNext binds the next
 * gift into the other slot and runs a 500 ms animation that ReceivedGiftAnimationListener follows.
 * The support button opens GiftSupportWrapper and relays its result to GiftSendCallback, while the
 * root opens ReceivedGiftDialog. onFragResume, onFragPause and onDetachedFromWindow restart or
 * cancel the pending scroll.
 */
package com.tencent.qqlivebroadcast.business.personal.receivedgift;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.actor.support.GiftSupportListener;
import com.tencent.qqlivebroadcast.business.actor.support.GiftSupportWrapper;
import com.tencent.qqlivebroadcast.business.concert.before.view.RoundedRecTextView;
import com.tencent.qqlivebroadcast.business.share.bean.SharePageType;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftDonateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.GiftDynamicActorReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.GiftDynamicPersonReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.GiftDynamicSupportReportObj;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

public class ReceivedGiftView extends LinearLayout implements View.OnClickListener, GiftSupportListener, LoadFinishListener {
    private ActorInfo actorInfo;
    /**
     * End value of the scroll animation; this class never assigns it. Like itemViews and the two
     * indices, it is package-visible, and the helper classes are handed this view.
     */
    int animDistance;
    private Context context;
    private ArrayList<GiftDonateItem> gifts;
    private GiftSendCallback listener;
    private TextView emptyView;
    /**
     * The two slots, item1 and item2: currentIndex picks the one showing and (currentIndex + 1) %
     * 2 picks the other.
     */
    GiftItemView[] itemViews;
    GiftItemView item1;
    private GiftItemView item2;
    private ReceivedGiftDialog giftDialog;
    private ValueAnimator scrollAnimator;
    private RoundedRecTextView supportButton;
    Runnable autoScrollRunnable;
    /**
     * Slot index, 0 or 1, of the visible item.
     */
    int currentIndex;
    /**
     * Position in gifts of the gift shown in the visible slot.
     */
    int scrollIndex;
    private View listContainer;
    private int mode;
    private View rootView;

    public void setListener(GiftSendCallback giftSendCallback) {
        this.listener = giftSendCallback;
    }

    public ReceivedGiftView(Context context) {
        super(context);
        init(context);
    }

    public ReceivedGiftView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.personal_received_gift_view, this);
        this.rootView = findViewById(R.id.rl_root);
        this.rootView.setOnClickListener(this);
        this.item1 = (GiftItemView) findViewById(R.id.gift_scroll_item1);
        this.item2 = (GiftItemView) findViewById(R.id.gift_scroll_item2);
        // Both slots start in mode 1 with popularity hidden, while this view's mode starts at 0.
        this.item1.setMode(1);
        this.item2.setMode(1);
        this.emptyView = (TextView) findViewById(R.id.tv_no_one);
        this.listContainer = findViewById(R.id.ll_item);
        // ReceivedGiftLayoutListener watches the first slot's layout. Like ReceivedGiftScrollTask
        // below, it is given this view.
        this.item1.getViewTreeObserver().addOnGlobalLayoutListener(new ReceivedGiftLayoutListener(this));
        this.itemViews = new GiftItemView[2];
        this.itemViews[0] = this.item1;
        this.itemViews[1] = this.item2;
        this.currentIndex = 0;
        this.scrollIndex = 0;
        this.autoScrollRunnable = new ReceivedGiftScrollTask(this);
        this.supportButton = (RoundedRecTextView) findViewById(R.id.gift_support);
        this.supportButton.setColorAndStroke(getResources().getColor(R.color.transparent), 1, getResources().getColor(R.color.gift_support));
        this.supportButton.setOnClickListener(this);
        this.mode = 0;
    }

    public void setMode(int i) {
        // Mode 3 hides the support button and uses the host's empty text. Mode 1 adds an 80 dp
        // right margin to the empty text, which needs that view's layout params to be
        // RelativeLayout ones.
        if (i == 3) {
            this.supportButton.setVisibility(View.GONE);
            this.emptyView.setText(R.string.gift_host_no_gift);
        } else if (i == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.emptyView.getLayoutParams();
            layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(this.context, 80), 0);
            this.emptyView.setLayoutParams(layoutParams);
        }
        this.mode = i;
        // Passed to both slots. Since GiftItemView never undoes a mode, mode 0 here keeps the mode
        // 1 changes made in init.
        this.item1.setMode(i);
        this.item2.setMode(i);
    }

    public void setActorInfo(ActorInfo actorInfo) {
        this.actorInfo = actorInfo;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.gift_support) {
            if (this.actorInfo != null) {
                Activity topActivity = BroadcastApplication.getTopActivity();
                // isDestroyed is checked only above API level 17; at 17 or below any non-null top
                // activity is used.
                if (topActivity != null && (Build.VERSION.SDK_INT <= 17 || !topActivity.isDestroyed())) {
                    GiftSupportWrapper giftSupportWrapper = new GiftSupportWrapper();
                    giftSupportWrapper.show(topActivity, this.actorInfo, SharePageType.SPECIAL_ACTIVITY_ACTOR_SPACE);
                    new GiftDynamicSupportReportObj(LoginSpConfig.getInstance().getInnerId(), this.actorInfo.userinfo.account.id).report();
                    // Registers this view with the wrapper, so onSupportSuccess and
                    // onSupportFailed below receive the result.
                    giftSupportWrapper.setSupportListener(this);
                }
            }
        } else if (this.gifts != null && this.gifts.size() != 0) {
            int i;
            // Mode 3 opens the dialog with mode 2 and sends a person report; other modes open it
            // with mode 0 and send an actor report.
            if (3 == this.mode) {
                i = 2;
                new GiftDynamicPersonReportObj(LoginSpConfig.getInstance().getInnerId()).report();
            } else {
                i = 0;
                new GiftDynamicActorReportObj(LoginSpConfig.getInstance().getInnerId(), this.actorInfo.userinfo.account.id).report();
            }
            Activity topActivity2 = BroadcastApplication.getTopActivity();
            if (topActivity2 != null) {
                this.giftDialog = new ReceivedGiftDialog(topActivity2, this.actorInfo, i);
                this.giftDialog.show();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending scroll so that the task does not run on a detached view.
        removeCallbacks(this.autoScrollRunnable);
    }

    // Binds the next gift to the hidden item and animates it into view
    final void scrollToNext() {
        // gifts must be set, and fewer than two leave nothing to rotate. With 3 gifts,
        // currentIndex 0 and scrollIndex 2, gifts[0] is bound into itemViews[1].
        int size = this.gifts.size();
        if (size >= 2) {
            this.itemViews[(this.currentIndex + 1) % 2].bind(this.gifts.get((this.scrollIndex + 1) % size));
            // Kept in a field so that resetAutoScroll can end it when new gifts arrive.
            this.scrollAnimator = ValueAnimator.ofInt(new int[]{0, this.animDistance});
            this.scrollAnimator.setDuration(500);
            this.scrollAnimator.addUpdateListener(new ReceivedGiftAnimationListener(this, size));
            this.scrollAnimator.start();
        }
    }

    /**
     * Finishes any running animation, stops any pending scroll, then shows the first gift in the visible
     * slot. gifts must already be set.
     */
    private void resetAutoScroll() {
        if (this.scrollAnimator != null) {
            this.scrollAnimator.end();
        }
        removeCallbacks(this.autoScrollRunnable);
        // With no gifts the visible slot keeps its old content, and setGifts hides the container
        // instead.
        if (this.gifts.size() > 0) {
            this.itemViews[this.currentIndex].bind((GiftDonateItem) this.gifts.get(0));
        }
        this.scrollIndex = 0;
    }

    public void setGifts(ArrayList<GiftDonateItem> arrayList) {
        // arrayList must be non-null. A longer list is cut to a copy of its first 10; 25 items,
        // for example, become 10.
        if (arrayList.size() <= 10) {
            this.gifts = arrayList;
        } else {
            this.gifts = new ArrayList(arrayList.subList(0, 10));
        }
        resetAutoScroll();
        // A single gift is shown without scheduling any rotation.
        if (this.gifts.size() > 1) {
            removeCallbacks(this.autoScrollRunnable);
            postDelayed(this.autoScrollRunnable, 3000);
        }
        if (this.gifts.size() == 0) {
            // INVISIBLE rather than GONE keeps the list's space in the layout while the empty text
            // shows.
            this.listContainer.setVisibility(View.INVISIBLE);
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.listContainer.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.INVISIBLE);
    }

    public void onFragResume() {
        Logger.logInfo("ReceiveGiftView", "onFragResume");
        // Removing first keeps at most one scroll pending when resume is called repeatedly.
        removeCallbacks(this.autoScrollRunnable);
        if (this.gifts != null && this.gifts.size() > 1) {
            postDelayed(this.autoScrollRunnable, 3000);
        }
    }

    public void onFragPause() {
        Logger.logInfo("ReceiveGiftView", "onFragPause");
        removeCallbacks(this.autoScrollRunnable);
    }

    @Override
    public void onLoadFinish(BaseDataModel baseDataModel, int errCode, boolean isRefresh, boolean hasMore) {
        Logger.logInfo("ReceiveGiftView", "dataList=" + baseDataModel);
        // A failed load keeps the gifts already shown.
        if (errCode == 0) {
            setGifts(((GiftTopNModel) baseDataModel).getItems());
        }
    }

    @Override
    public void onSupportSuccess(GiftItemLive giftItemLive) {
        // Without a GiftSendCallback the support result is dropped.
        if (this.listener != null) {
            this.listener.onGiftSuccess(giftItemLive);
        }
    }

    @Override
    public void onSupportFailed(GiftItemLive giftItemLive, int errCode, String errMsg) {
        if (this.listener != null) {
            this.listener.onGiftFailure(giftItemLive, errCode, errMsg);
        }
    }
}
