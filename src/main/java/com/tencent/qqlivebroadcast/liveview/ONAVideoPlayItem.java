/*
 * Shows one played-video entry. The constructor inflates the layout and caches its child views,
 * SetData accepts a LiveVideoPlayItem, and fillDataToView writes the title, view count, end time
 * and actor details into those views. Clicks on the avatar and on the content area are forwarded
 * to the IActionListener given through setOnActionListener. The listener field is read only when a
 * click happens, so it may be set before or after SetData.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveVideoPlayItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;
import java.util.Map;

public class ONAVideoPlayItem extends RelativeLayout implements IONAView {
    private String TAG="ONAVideoPlayItem";

    private LiveTXImageView ivImage;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvTime;
    private TextView tvNum;
    private RelativeLayout rlContentLayout;

    /**
     * Last bound object, compared by identity, so a repeated SetData with the same instance does
     * no work.
     */
    private Object structHolder;
    IActionListener mActionListener;

    public ONAVideoPlayItem(Context context) {
        this(context, null);
    }

    public ONAVideoPlayItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {

        // Inflated with this view as the root, so the layout's children are attached under it and
        // the findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.ona_live_video_play_layout, this);

        ivImage = findViewById(R.id.iv_image);
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        tvNum = findViewById(R.id.tv_num);
        tvTime = findViewById(R.id.tv_time);
        rlContentLayout = findViewById(R.id.content_layout);
    }

    @Override
    public void setOnActionListener(IActionListener listener) {
        mActionListener = listener;
    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }


    @Override
    public void SetData(Object data) {
        if(data == null || !(data instanceof LiveVideoPlayItem)) {
            return;
        }
        if(data == structHolder){
            return;
        }

        structHolder = data;
        Logger.logInfo(TAG,structHolder.toString());
        LiveVideoPlayItem item = (LiveVideoPlayItem) structHolder;

        fillDataToView(item);
    }


    private void fillDataToView(final LiveVideoPlayItem item) {

        if(item != null) {
            // An empty title leaves whatever text the TextView already holds, so a reused view
            // keeps its earlier title. The actor name below works the same way.
            if (!TextUtils.isEmpty(item.title)){
                tvTitle.setText(item.title);
            }

            String numString = TimeFormatUtil.formatNumberCompact(item.attenNum);

            // The compact number is put in front of the localized suffix. The full text, the
            // number alone and the resolved color value are then passed to
            // CommonUtils.highlightText.
            String viewsText = numString + getResources().getString(R.string.liveview_videoplay_see);
            int colorID = getContext().getResources().getColor(R.color.attend_video_amount_num_color);
            tvNum.setText(CommonUtils.highlightText(colorID, numString, viewsText));

            tvTime.setText(TimeFormatUtil.formatRelativeDate(item.endTime));

            if(item.actor != null){
                if(item.actor.userinfo != null) {
                    if (!TextUtils.isEmpty(item.actor.userinfo.actorName)){
                        tvSubTitle.setText(item.actor.userinfo.actorName);
                    }

                    ivImage.loadImage(item.actor.userinfo.faceImageUrl, R.drawable.person_default_head);
                }

                // The listener is rebuilt on every bind and captures this item, so a click reports
                // the actor action of the most recent bind. That action is passed on even when it
                // is null.
                ivImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mActionListener != null) {
                            mActionListener.onViewActionClick(item.actor.action, view, null);
                        }
                    }
                });
            }else {
                // Without an actor, the avatar loses its click handler and shows the default head
                // drawable.
                ivImage.setOnClickListener(null);
                ivImage.setPlaceholderResource(R.drawable.person_default_head);
            }

            rlContentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Content clicks are dropped when either the listener or the item's action is
                    // missing.
                    if (mActionListener != null && item.action != null) {
                        mActionListener.onViewActionClick(item.action, view, null);
                    }
                }
            });
        }

    }


    @Override
    public void setConfig(Map<String, String> configMap) {

    }

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {

    }

}
