/*
 * Shows a one-line recommendation reminder whose text, background color and text color come from a
 * LiveRecommandRemind passed to SetData. Colors arrive as strings and are applied through
 * ViewStyleUtils, each passed together with a color resource.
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
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveRecommandRemind;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ViewStyleUtils;

import java.util.ArrayList;
import java.util.Map;

public class ONARecommandRemindView extends RelativeLayout implements IONAView{
    private String TAG = "ONARecommandRemindView";
    private Context context;
    private TextView tvRemind;
    private View view;
    private View mRoot;
    private IActionListener mListener;

    public ONARecommandRemindView(Context context) {
        super(context);
        init(context ,null);
    }

    public ONARecommandRemindView(Context context, AttributeSet attrs){
        super(context ,attrs);
        init(context ,attrs);
    }

    private void init(Context context ,AttributeSet attrs){
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.ona_layout_recommand_remind, this);
        tvRemind = view.findViewById(R.id.tv_remind);
        mRoot = findViewById(R.id.root);
    }

    @Override
    public void setOnActionListener(IActionListener listener) {
        mListener = listener;
    }

    @Override
    public void setConfig(Map<String, String> config) {

    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override
    public void SetData(Object structHolder) {
        // Data of any other type is ignored. There is no identity check, so each call re-applies
        // the text and colors.
        if(null != structHolder  && structHolder instanceof LiveRecommandRemind){
            fillDataToView((LiveRecommandRemind)structHolder);
        }
    }

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {

    }

    private void fillDataToView(LiveRecommandRemind liveRecommandRemind) {
        Logger.logInfo(TAG ,liveRecommandRemind.toString());
        // The text is always replaced, even when remindWord is null or empty.
        tvRemind.setText(liveRecommandRemind.remindWord);
        // Each color is applied only when its string is non-empty. Otherwise the background or
        // text color left by an earlier item stays, which matters when the view is reused.
        if ( !TextUtils.isEmpty( liveRecommandRemind.bgColor) ){
            ViewStyleUtils.setViewBackground( this.view, liveRecommandRemind.bgColor,R.color.color_comm_bg);
        }

        if ( !TextUtils.isEmpty( liveRecommandRemind.textColor ) ){
            ViewStyleUtils.setTextViewColor(tvRemind, liveRecommandRemind.textColor, R.color.channel_attend_remind_text_color);
        }

    }

}
