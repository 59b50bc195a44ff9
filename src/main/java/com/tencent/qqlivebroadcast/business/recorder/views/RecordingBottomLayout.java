/*
 * A bottom bar view whose initView inflates its own layout into this view and looks up five image
 * views by id, keeping them in fields.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.tencent.qqlivebroadcast.R;

public class RecordingBottomLayout extends BaseLinearLayout {
    private ImageView switchFlashView;
    private ImageView skinSmoothView;
    private ImageView switchCameraView;
    private ImageView muteView;
    private ImageView shareView;

    
    /**
     * Only the two XML-inflation constructors exist; there is none that takes just a Context.
     */
    public RecordingBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordingBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_view_bottom_recording;
    }

    @Override
    protected void initView(Context context) {
        // The root is this view, so the inflated children are attached and the lookups below
        // search them.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        switchFlashView = findViewById(R.id.iv_switch_flash);
        skinSmoothView = findViewById(R.id.iv_skin_smooth);
        switchCameraView = findViewById(R.id.iv_switch_camera);
        muteView = findViewById(R.id.iv_mute_unmute);
        shareView = findViewById(R.id.iv_share_button);
    }

}
