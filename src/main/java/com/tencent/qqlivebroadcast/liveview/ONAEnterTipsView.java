/*
 * Shows an entry tip. A LiveEnterTip's text and icon URL are bound into an inflated layout, and
 * tapping anywhere on it sends the tip's action, the tapped view and the tip itself to the
 * listener from setOnActionListener.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveEnterTip;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;
import java.util.Map;

public class ONAEnterTipsView extends LinearLayout implements IONAView
{

    private View rootView;
    private String TAG = "ONAEnterTipsView";
    private LiveTXImageView matchIcon;
    private TextView tvEnterTips;
    /**
     * Last tip bound; SetData compares against it by reference to skip rebinding the same object.
     */
    private LiveEnterTip structHolder;
    IActionListener mActionListener;

    /**
     * Both shorter constructors delegate to the three-argument one with defStyle 0.
     */
    public ONAEnterTipsView(Context context)
    {
        this(context, null, 0);
    }

    public ONAEnterTipsView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ONAEnterTipsView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs)
    {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.enter_tips_view, this);
        matchIcon = rootView.findViewById(R.id.match_icon);
        matchIcon.setPressEffect(false);
        tvEnterTips = rootView.findViewById(R.id.tv_tips);
    }

    @Override
    public void SetData(Object data)
    {
        // Only a new LiveEnterTip instance triggers a rebind. Passing the same object again, null
        // or another type leaves the view as it is.
        if (data != null && data instanceof LiveEnterTip && data != structHolder)
        {
            LiveEnterTip _data = (LiveEnterTip) data;
            structHolder = _data;
            fillDataToView(_data);
        }

    }

    private void fillDataToView(final LiveEnterTip data)
    {
        Logger.logInfo(TAG, data.toString());
        // An empty line or url leaves whatever text or image the view showed before, rather than
        // clearing it.
        if (!CommonUtils.isStringEmpty(data.line))
        {
            tvEnterTips.setText(data.line);
        }
        if (!CommonUtils.isStringEmpty(data.url))
        {
            matchIcon.loadImage(data.url, R.drawable.ic_logo);
        }
        // A fresh click listener is set on each bind and captures this tip, so taps report the
        // latest data. mActionListener is read at tap time, so it may be set after SetData.
        rootView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mActionListener != null)
                {
                    mActionListener.onViewActionClick(data.action, v, data);
                }
            }
        });
    }

    @Override
    public void setOnActionListener(IActionListener listener)
    {
        mActionListener = listener;
    }

    @Override
    public void setConfig(Map<String, String> config)
    {

    }

    @Override
    public void setDebugInfo(DebugInfo info)
    {

    }

    @Override
    public ArrayList<Action> getActionList()
    {
        return null;
    }
}
