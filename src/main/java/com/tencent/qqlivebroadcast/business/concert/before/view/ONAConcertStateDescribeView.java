/*
 * Shows a concert state as two lines of text. The constructors keep the context and inflate the
 * layout, and SetData copies the firsttitle and secondtitle fields of a LiveConcertStateDescribe
 * into the two TextViews. The remaining IONAView methods have empty bodies, and getActionList
 * returns null, so this view gives no actions to its caller.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertStateDescribe;
import com.tencent.qqlivebroadcast.liveview.IONAView;

import java.util.ArrayList;
import java.util.Map;

public class ONAConcertStateDescribeView extends LinearLayout implements IONAView {
    /**
     * Kept so initView, which takes no arguments, can inflate with it; both constructors assign it
     * before calling initView.
     */
    private Context context;
    private TextView firstLineView;
    private TextView secondLineView;

    public ONAConcertStateDescribeView(Context context){
        super(context);
        this.context=context;
        initView();
    }

    public ONAConcertStateDescribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.concert_layout_state, this);
        firstLineView = (TextView)findViewById(R.id.state_first_line);
        secondLineView = (TextView)findViewById(R.id.state_second_line);
    }


    @Override
    public void setDebugInfo(DebugInfo debugInfo) {

    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override
    public void setConfig(Map<String, String> configMap) {

    }

    @Override
    public void setOnActionListener(IActionListener onActionListener) {

    }

    @Override
    public void SetData(Object data) {
        // Null and objects of any other type are ignored, leaving the previously shown text in
        // place.
        if (data  instanceof LiveConcertStateDescribe){
            LiveConcertStateDescribe data1=(LiveConcertStateDescribe)data;
            firstLineView.setText(data1.firsttitle);
            secondLineView.setText(data1.secondtitle);
        }
    }
}
