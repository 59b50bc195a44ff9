/*
 * Reports layout height changes to a ColorCallback as a keyboard state: a shrink of more than 50
 * pixels reports 1, and any other size change reports 0.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboradRelativeLayoutView extends RelativeLayout {

    private ColorCallback listener;

    public KeyboradRelativeLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
       
    }

    public KeyboradRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setKeyboardStateListener(ColorCallback listener) {
        this.listener = listener;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        if(listener != null) {
            // Example: a height change from 1800 to 1100 shrinks by 700 and reports 1, while
            // growing back, or the first layout where oldh is 0, reports 0.
            if(oldh - h > 50) {
                //键盘弹出
                listener.onValueChanged(1);
            } else {
                //键盘收起
                listener.onValueChanged(0);
            }
        }
    }

}
