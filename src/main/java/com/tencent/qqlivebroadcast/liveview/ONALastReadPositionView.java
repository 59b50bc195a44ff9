/*
 * Inflates a fixed layout into a clickable row and stores whatever is handed to it without drawing
 * it. SetData only keeps the object, and setViewEventListener keeps a listener and a row position.
 * The private sendEvent wraps an event code and its parameters into an EventMessage and passes it
 * to that listener, along with this view and a position supplied by its caller.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.event.EventMessage;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.manager.ViewEventListener;
import com.tencent.qqlivebroadcast.component.manager.ViewEventSource;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;

import java.util.ArrayList;
import java.util.Map;

public class ONALastReadPositionView extends RelativeLayout implements ViewEventSource, IONAView {

    private Object mData;
    private ViewEventListener mIViewEventListener;
    private int mPosition;

    public ONALastReadPositionView(final Context context) {
        this(context, null);
    }

    public ONALastReadPositionView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ONALastReadPositionView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor chains to this one, so the layout is inflated exactly once per
        // instance.
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the layout's children directly under this
        // RelativeLayout.
        inflater.inflate(R.layout.layout_view_last_read_position, this);

        // Even an empty listener marks the view as clickable, so taps land on this row.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {

            }
        });

    }

    @Override
    public void setDebugInfo(final DebugInfo debugInfo) {

    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override
    public void setConfig(final Map<String, String> config) {

    }

    @Override
    public void setOnActionListener(final IActionListener listener) {

    }

    @Override
    public void SetData(final Object data) {
        this.mData = data;
    }

    @Override
    public void setViewEventListener(final ViewEventListener iViewEventListener, final int p) {
        mIViewEventListener = iViewEventListener;
        this.mPosition = p;
    }

    private void sendEvent(final int eventCode, final Object params, final int position) {
        // Without a listener the event is dropped with no error.
        if (mIViewEventListener != null) {
            EventMessage eventMsg = EventMessage.create(eventCode, params);
            mIViewEventListener.onViewEvent(eventMsg, this, position);
        }
    }

}
