/*
 * Shows an empty-state tip taken from a LiveDataEmpty. SetData binds a new holder, and
 * fillDataToView sets the text, the click handler and a vertical offset. onLayout then places the
 * tip from the grandparent's height plus that offset. The offset is written at bind time but only
 * takes effect on the next layout pass. The click handler reads mActionListener when clicked, so
 * setOnActionListener may be called before or after SetData.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveDataEmpty;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.Map;

public class LiveDataEmptyView extends LinearLayout implements IONAView{
    private static final String TAG = "LiveDataEmptyView";
    
    /**
     * Added to the container height before comparing it with the screen height.
     */
    public static final int TITLEBAR_HEGHT = 214;
    
    IActionListener mActionListener;
    
    private LiveDataEmpty structHolder;
    private TextView mTextTips;
    private Context mContext;
    /**
     * Extra top margin from the data; it stays 0 until something is bound.
     */
    private int offset = 0;
    
    public LiveDataEmptyView(Context context) {
        super(context);
        init(context);
    }
    
    public LiveDataEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
  
    private void init(Context context){
        // With this as the root the layout is attached, so the returned view is this view.
        View itemView = LayoutInflater.from(context).inflate(R.layout.ona_data_empty_layout, this);
        mTextTips = itemView.findViewById(R.id.tv_empty);
        mContext = context;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Needs both a parent and a grandparent that are Views; the tip is positioned against the
        // grandparent's height.
        View gradPrtLayout = (View) getParent().getParent();
        int parentHeight = gradPrtLayout.getHeight();
        int topMargienBottom;
        // 容器加标题栏高度不小于屏幕高度时提示放在中间，否则放在上方四分之一处
        if((parentHeight + TITLEBAR_HEGHT) >= DisplayUtils.getScreenHeight(mContext)){
            topMargienBottom = parentHeight / 2 + offset;
        }else{
            topMargienBottom = parentHeight / 4 + offset;
        }
        // New RelativeLayout params are built on every layout pass, with the margin set from the
        // top.
        RelativeLayout.LayoutParams text_tips = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text_tips.addRule(RelativeLayout.CENTER_HORIZONTAL);
        text_tips.setMargins(0, topMargienBottom, 0, 0);
        mTextTips.setLayoutParams(text_tips);
    }
    
    @Override
    public void SetData(Object data) {
        // Null and other types are ignored, and the current binding is kept.
        if( data != null && data instanceof LiveDataEmpty) {
            LiveDataEmpty holder = (LiveDataEmpty)data;
            // A repeat of the same instance is skipped, so changes made to an already bound object
            // are not shown.
            if( holder != structHolder ) {
                structHolder = holder;
                Logger.logInfo(TAG, structHolder.toString());
                fillDataToView( structHolder );
            }
        }
    }
    
    private void fillDataToView( final LiveDataEmpty empty ) {
        // Only a null title hides the tip; an empty string leaves it visible and blank.
        if(empty.title != null){
            mTextTips.setVisibility(VISIBLE);
            mTextTips.setText(empty.title);
        }else{
            mTextTips.setVisibility(GONE);
        }
        mTextTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mActionListener != null ){
                    mActionListener.onViewActionClick(empty.action, v, empty);
                }
            }
        });
        // Applied by the next onLayout call, not here.
        offset = empty.offset;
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
    public void setConfig(Map<String, String> configMap) {
        
    }

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {
        
    }

}
