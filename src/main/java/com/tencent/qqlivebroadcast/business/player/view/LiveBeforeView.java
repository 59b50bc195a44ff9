/*
 * Pre-broadcast view for a live show: a start time, an order or viewer count, a close button and
 * one action button. Through the shared subscription model, that button offers either "subscribe"
 * or "more live" for the bound item. Once subscribed, the button turns disabled and selected.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.modelv2.VideoAttentOptionModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;

/**
 * <p>描述：直播预告的View</p>
 * <p>支持设置开始时间、订阅人数、预订提醒以及更多直播。</p>
 * <p>使用方法：</p>
 * <p>1、设置开始时间</p>
 * <p>2、如果有VideoAttentItem，则调用bindItem设置预订或者更多直播</p>
 * <p>3、如果不设置VideoAttentItem，则默认显示更多直播</p>
 * <p>4、调用setOrderNumber设置订阅或者观看人数</p>
 */
public class LiveBeforeView extends RelativeLayout {

    private TextView startTimeText;
    /**
     * Fields without private are package-private, so same-package helper classes such as the
     * listeners that receive this view can reach them.
     */
    TextView orderNumberText;
    private Button attentButton;
    private ImageView closeButton;

    VideoAttentItem attentItem;
    VideoAttentOptionModel attentModel;
    PlayerActionListener listener;
    Context context;

    /**
     * Handler on the main looper, so work posted to it runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public LiveBeforeView(Context context) {
        super(context);
        initView(context, null);
    }

    public LiveBeforeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_before, this);

        startTimeText = (TextView) view.findViewById(R.id.tv_live_start_time);
        orderNumberText = (TextView) view.findViewById(R.id.tv_live_order_number);
        attentButton = (Button) view.findViewById(R.id.btn_attent);
        closeButton = (ImageView) view.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new LiveBeforeCloseListener(this));

        // The subscription model is a shared singleton, so its subscription state is common to
        // every instance of this view.
        attentModel = VideoAttentOptionModel.getInstance();

        this.context = context;
    }

    public void setListener(PlayerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each non-null call adds another listener to the shared model and never removes one. The
     * button shows "more live" when the item is already subscribed and "subscribe" otherwise. A
     * null item keeps the previous item and shows the "more live" text with a different click
     * listener.
     */
    public void bindItem(VideoAttentItem item) {
        if(item != null) {
            attentItem = item;

            attentModel.addListener(new LiveBeforeAttentListener(this));

            if(attentModel.isAttented(item)) {
                // 更多直播
                showWatchMoreButton();
            } else {
                // 订阅直播
                showSubscribeButton();
            }

        } else {
            // 显示更多直播
            Logger.logWarn("LiveBeforeView", "videoAttentItem is null!");
            attentButton.setText(R.string.live_before_button_more_live);
            attentButton.setOnClickListener(new LiveBeforeActionListener(this));
        }
    }

    /**
     * Resets both the selected and enabled flags, so the button can go back from the subscribed
     * state.
     */
    final void showSubscribeButton() {
        attentButton.setText(R.string.live_subscribe_live);
        attentButton.setSelected(false);
        attentButton.setEnabled(true);
        attentButton.setOnClickListener(new LiveBeforeSubscribeListener(this));
    }

    /**
     * Sets no click listener; the button is disabled, so the old listener cannot fire.
     */
    final void showSubscribedButton() {
        attentButton.setText(R.string.live_subscribed);
        attentButton.setSelected(true);
        attentButton.setEnabled(false);
    }

    final void showWatchMoreButton() {
        attentButton.setText(R.string.live_before_button_more_live);
        attentButton.setSelected(false);
        attentButton.setEnabled(true);
        attentButton.setOnClickListener(new ChannelOpenClickListener(this));
    }

    /**
     * The text comes from TimeFormatUtil.formatCountdownOrTime, which chooses the format from the
     * time value.
     */
    public void setStartTime(long time) {
        startTimeText.setText(TimeFormatUtil.formatCountdownOrTime(time));
    }

    /**
     * Shown as a plain decimal number, with no grouping or unit.
     */
    public void setOrderNumber(long orderNumber) {
        orderNumberText.setText(String.valueOf(orderNumber));
    }
}
