/*
 * Shows a horizontal row of column items. SetData passes a LiveSpecialColumnList to a
 * ColumnRecyclerAdapter. The adapter reports item taps back to this view, which forwards them to
 * the listener set through setOnActionListener.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveSpecialColumnList;
import com.tencent.qqlivebroadcast.liveview.adapter.ColumnRecyclerAdapter;

import java.util.ArrayList;
import java.util.Map;

public class ONAColumnVecView extends RelativeLayout implements IActionListener, IONAView {

    private Context mContext;
    private ColumnRecyclerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Outer listener that receives forwarded item taps; it is null until setOnActionListener is
     * called.
     */
    private IActionListener mActionListener;

    public ONAColumnVecView(Context context) {
        super(context);
        initView(context);
    }

    public ONAColumnVecView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.column_recycler_view, this);
        // The adapter gets this view as its IActionListener, so item taps come back through
        // onViewActionClick.
        mAdapter = new ColumnRecyclerAdapter(context, this);
        mRecyclerView = findViewById(R.id.recycler);
        // A horizontal, non-reversed layout gives a single scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // A 2.5 dp gap, converted to pixels for the current screen density, is handed to the item
        // decoration.
        mRecyclerView.addItemDecoration(new HorizonSpaceItemDecoration(DisplayUtils.dpToPx(context,2.5f)));
    }

    @Override
    public void setDebugInfo(DebugInfo info) {

    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override
    public void setConfig(Map<String, String> config) {

    }

    @Override
    public void setOnActionListener(IActionListener listener) {
        mActionListener = listener;
    }

    @Override
    public void SetData(Object data) {
        // Other data types are ignored, and the current list stays.
        if (data instanceof LiveSpecialColumnList) {
            mAdapter.setColumnList((LiveSpecialColumnList)data);
        }
    }

    @Override
    public void onViewActionClick(Action action, View view, Object object) {
        // Taps that arrive before a listener is set are dropped; the action, view and extra object
        // are passed on unchanged.
        if (mActionListener != null) {
            mActionListener.onViewActionClick(action, view, object);
        }
    }
}
