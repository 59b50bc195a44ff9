/*
 * Comment-entry row that only inflates the write-comment layout and keeps its edit_comment
 * TextView. Every IONAView method is empty or returns null, so data passed to SetData has no
 * effect on what it shows.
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
import com.tencent.qqlivebroadcast.liveview.IONAView;

import java.util.ArrayList;
import java.util.Map;

public class ONALiveWriteCommentView extends LinearLayout implements IONAView {
    private TextView commentEdit;

    /**
     * This is the only constructor and it needs an AttributeSet, so the view is built by layout
     * inflation or with explicit attributes.
     */
    public ONALiveWriteCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ona_layout_write_comment, this);
        this.commentEdit = (TextView) findViewById(R.id.edit_comment);
    }

    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public void setDebugInfo(DebugInfo debugInfo) {
    }

    /**
     * Returns null instead of an empty list, so callers must null-check before iterating.
     */
    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public void setConfig(Map<String, String> map) {
    }

    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public void setOnActionListener(IActionListener listener) {
    }

    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public void SetData(Object data) {
    }
}
