/*
 * Speed-test indicator for the pre-recording screen: inflates its layout and plays a frame
 * animation as the image's background from construction on.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.tencent.qqlivebroadcast.R;

public class LiveSpeedTestLayout extends BaseLinearLayout {
    private ImageView speedTestImage;

    private AnimationDrawable speedAnimation;

    public LiveSpeedTestLayout(Context context) {
        super(context);
        initView(context);
    }

    public LiveSpeedTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveSpeedTestLayout(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        initView(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_view_speedtest_when_prerecording;
    }

    @Override
    protected void initView(Context context) {
        // Each constructor calls this after super, inflating the layout from getLayoutId into this
        // layout.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        speedTestImage = findViewById(R.id.iv_testing_speed);
        speedAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_speed_testing);

        // Not one-shot, so the frames repeat instead of stopping on the last one.
        speedAnimation.setOneShot(false);
        speedTestImage.setBackground(speedAnimation);
        // Started as soon as it is attached as the background, with no separate start call needed.
        speedAnimation.start();
    }
}
