/*
 * A horizontal list cell that shows one subscribed broadcast's poster, its first title line and a
 * one-line status text. setSubscribeInfo stores the info, loads the poster when it has a URL, and
 * sets the title. It then passes the status and the start time through
 * LiveTimeUtils.getLiveStatus, and refreshStatus picks one of four texts for dateView from the
 * result. Tapping the poster runs the poster's action through ActionManager with the context saved
 * at construction. The right divider starts hidden and appears only through setDividerVisible.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.LiveTimeUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class MySubscribeHorizontalItem extends RelativeLayout implements View.OnClickListener {
    private LiveTXImageView posterImage; // 直播图片
    private ImageView dividerView; // 右边分割线
    private TextView titleView; // 直播详情
    private TextView dateView; // 时间
    private Context context; // 上下文对象
    /**
     * Set by setSubscribeInfo and read by openAction on click; it stays null until a non-null info
     * has been passed.
     */
    private SubscribeInfo subscribeInfo; // 预约信息类对象

    /**
     * 构造函数
     * @param context 上下文
     */
    public MySubscribeHorizontalItem(Context context) {
        super(context, null);
        initView(context,null);
    }

    public MySubscribeHorizontalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context , AttributeSet attrs) {
        this.context = context;

        // Inflates with this as the root, so the layout's views become children of this cell and
        // are found through the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.live_subscribe_horizontal_item, this);
        posterImage = (LiveTXImageView) view.findViewById(R.id.subscirbe_image);
        titleView = (TextView) view.findViewById(R.id.tv_horizoltal_title);
        dateView = (TextView) view.findViewById(R.id.tv_subscirbe_date);
        dividerView = (ImageView) view.findViewById(R.id.iv_right_div);
        // Hidden by default; a parent that wants separators between cells has to call
        // setDividerVisible(true).
        dividerView.setVisibility(View.GONE);

        // The poster is the only click target, and onClick dispatches on its id.
        posterImage.setOnClickListener(this);

    }

    public void setSubscribeInfo(SubscribeInfo subscribeInfo) {
        // A null info is ignored, so a reused cell keeps its previous content and its previous
        // subscribeInfo.
        if (subscribeInfo != null) {
            this.subscribeInfo = subscribeInfo;
            // poster is dereferenced without a check, so the info must carry a non-null poster.
            // With an empty URL the poster keeps whatever image and visibility it already had.
            if (!CommonUtils.isStringEmpty(this.subscribeInfo.poster.imageUrl)) {
                String url = this.subscribeInfo.poster.imageUrl;
                posterImage.setVisibility(View.VISIBLE);
                posterImage.setOnClickListener(this);
                // The poster is cropped to fill the view, and the default drawable is passed with
                // its own CENTER scale type.
                posterImage.loadImageWithScales(url, ScalingUtils.ScaleType.CENTER_CROP, R.drawable.common_default_img_74, ScalingUtils.ScaleType.CENTER);
            }
            titleView.setText(this.subscribeInfo.poster.firstLine);
            // startTime is multiplied by 1000L, and the long literal makes the product a long, so
            // a start time of 1,500,000,000 becomes 1,500,000,000,000 without int overflow. The
            // same value feeds both the status lookup and the time text.
            refreshStatus(LiveTimeUtils.getLiveStatus(this.subscribeInfo.status, this.subscribeInfo.startTime * 1000L), this.subscribeInfo.startTime * 1000L);
        }
    }

    /**
     * 设置分割线
     * @param visible
     */
    public void setDividerVisible(boolean visible) {
        if (dividerView != null) {
            if (visible) {
                dividerView.setVisibility(VISIBLE);
            } else {
                dividerView.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Only the poster id is handled; any other view does nothing.
        switch (view.getId()) {
            case R.id.subscirbe_image:
                openAction();
                break;

            default:
                break;
        }
    }


    /**
     * 执行海报的跳转动作
     */
    private void openAction() {
        // Skips when no info has been set yet or the poster has no action; poster itself is
        // assumed non-null.
        if (subscribeInfo != null&&subscribeInfo.poster.action!=null) {
            ActionManager.doAction(subscribeInfo.poster.action, context);
        }
    }

    /**
     * 设置直播列表内容的显示
     * @param liveState 直播的状态
     * @param timestamp 时间
     */
    private void refreshStatus(int liveState, long timestamp) {
        // Maps the value from getLiveStatus: 1 shows the formatCountdown text, 2 the living label,
        // 3 the replay label, and 4 the formatDelayText text. Any other value leaves dateView
        // unchanged, so a reused cell keeps its old text.
        switch (liveState) {
            case 1:
                showUpcomingTime(timestamp);
                break;

            case 2:
                showLivingText();
                break;

            case 3:
                showReplayText();
                break;

            case 4:
                showReplayTime(timestamp);
                break;

            default:
                break;
        }
    }

    /**
     * 显示即将直播的时间
     * @param timestamp
     */
    private void showUpcomingTime(long timestamp) {
        String timeLabel = LiveTimeUtils.formatCountdown(timestamp);
        dateView.setText(timeLabel);
    }

    /**
     * 显示时间文本
     * @param timestamp 时间
     */
    public void showReplayTime(long timestamp) {
        // Public, so callers can set the delay text directly; refreshStatus uses it for state 4.
        String timeLabel = LiveTimeUtils.formatDelayText(timestamp);
        dateView.setText(timeLabel);
    }

    /**
     * 显示正在直播中的文字
     */
    public void showLivingText() {
        // Uses the context saved in initView to resolve the string.
        String timeLabel = context.getString(R.string.live_mode_is_living);
        dateView.setText(timeLabel);
    }

    /**
     * 显示回放的文字
     */
    private void showReplayText() {
        String timeLabel = context.getString(R.string.subscribe_change_replay);
        dateView.setText(timeLabel);
    }
}
