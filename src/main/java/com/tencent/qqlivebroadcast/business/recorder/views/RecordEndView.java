/*
 * Shows the length of a finished recording: each constructor inflates the record-end layout into
 * this FrameLayout and keeps its duration TextView.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

public class RecordEndView extends FrameLayout {
    private TextView durationView;
    
    public RecordEndView(Context context) {
        super(context);
        initView(context);
    }


    public RecordEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the children, so the lookup below searches them.
        View layout = LayoutInflater.from(context).inflate(R.layout.record_end_view_layout, this);
        durationView = layout.findViewById(R.id.tv_record_time_long);

    }

    public void setDuration(String duration){
        // The caller passes an already formatted string, and a fixed label is put in front of it.
        durationView.setText("时长: "+duration);
    }

}
