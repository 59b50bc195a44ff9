/*
 * A tips strip whose initView keeps the hosting BaseActivity when there is one, inflates the
 * rotate-tips layout into this view, and looks up its icon, text and container.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;

public class RotateTipsLayout extends BaseLinearLayout {
    private TextView tipsText;
    private ImageView tipsIcon;
    private int defaultTipsCount = 2;
    private LinearLayout tipsLayout;
    private BaseActivity activity;
    /**
     * new Handler() binds to the Looper of the thread that builds the view, and throws on a thread
     * that has none.
     */
    private Handler handler = new Handler();
    
    public RotateTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_rotate_tips;
    }

    @Override
    protected void initView(Context context) {
        // When the context is not a BaseActivity, for example a wrapper around one, activity stays
        // null.
        if(context instanceof BaseActivity){
            activity = (BaseActivity) context; 
        }
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        tipsIcon = findViewById(R.id.iv_rotate_tips_icon);
        tipsText = findViewById(R.id.tv_rotate_tips);
        tipsLayout = findViewById(R.id.rotate_fist_use_tips);
    }

}
