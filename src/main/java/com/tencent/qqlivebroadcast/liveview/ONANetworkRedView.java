/*
 * Shows a poster image with mark labels from a LiveNetworkRed and forwards taps on the whole view
 * to an IActionListener as the poster's action. SetData redraws only when given a different object
 * from the one stored. onClick reads that stored item, so a click uses the latest binding.
 * onMeasure always measures the height as exact, copying the width size when the parent does not
 * fix the height.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveNetworkRed;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.MarkLabelView;

import java.util.ArrayList;
import java.util.Map;

public class ONANetworkRedView extends RelativeLayout implements View.OnClickListener, IONAView {

    public static final String TAG = "ONANetworkRedView";
    private IActionListener mActionListener;
    private LiveTXImageView mImageView;
    private LiveNetworkRed mRed;
    private MarkLabelView mMarkLabelView;

    public ONANetworkRedView(Context context) {
        this(context, null);
    }

    public ONANetworkRedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ONANetworkRedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.ona_networkred_layout, this);

        mImageView = findViewById(R.id.poster_image_view);
        mMarkLabelView = findViewById(R.id.mark_label);
        // The view is its own click listener, so its whole area triggers onClick.
        setOnClickListener(this);
    }

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {

    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override
    public void setConfig(Map<String, String> map) {

    }

    @Override
    public void setOnActionListener(IActionListener listener) {
        mActionListener = listener;
    }

    @Override
    public void SetData(Object structHolder) {
        // The identity check skips reloading when the same instance is bound again, so changes
        // made inside that instance are not redrawn.
        if (structHolder instanceof LiveNetworkRed && mRed != structHolder) {
            mRed = (LiveNetworkRed)structHolder;
            Logger.logInfo(TAG, mRed.toString());
            // poster is read here without a null check, so any bound item must carry one.
            mImageView.loadImageWithScales(mRed.poster.imageUrl, ScaleType.CENTER_CROP, R.drawable.common_default_img_154, ScaleType.CENTER);
            mMarkLabelView.bindLabels(mRed.poster.markLabelList);
        }
    }

    @Override
    public void onClick(View v) {
        if (mActionListener != null && mRed != null) {
            // A click with no poster or no action does nothing.
            if (mRed.poster != null && mRed.poster.action != null) {
                mActionListener.onViewActionClick(mRed.poster.action, this, mRed);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        
        // the height follows the width unless the height is given exactly
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            // With height UNSPECIFIED or AT_MOST, width keeps the width size. For example, width
            // exactly 300 and height at most 800 give a 300 by 300 square.
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                break;
            default: {
                // For an exact height, the variable takes the height size, so a height of exactly
                // 200 stays 200.
                width = height;
            }
                break;
        }
        
        // Only the height spec is rebuilt; the original width spec goes to super as is.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }

}
