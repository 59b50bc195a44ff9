/*
 * Placeholder row that ONAViewTools returns when a view type has no matching view or its
 * constructor throws. Both constructors center their content. When FeatureFlags.isDisabled() is
 * false they only log the failure and stay empty; otherwise they add a TextView with the failure
 * text, and the second constructor appends the error message. The IONAView methods do nothing, and
 * getActionList returns null.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.feature.FeatureFlags;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.Map;

public class ONAView extends LinearLayout implements IONAView {
    private static final String TAG = "ONAView";

    public ONAView(Context context, int viewType) {
        super(context);
        setGravity(Gravity.CENTER);
        if (!FeatureFlags.isDisabled()) {
            Logger.logError(TAG, "创建失败：(viewType=" + viewType + ")context=" + context);
            return;
        }
        TextView info = new TextView(context);
        // The size is given in dip units, so it scales with screen density but not with the user's
        // font scale.
        info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        info.setText("创建失败：(viewType=" + viewType + ")");
        addView(info);
    }

    public ONAView(Context context, int viewType, String error) {
        super(context);
        setGravity(Gravity.CENTER);
        if (!FeatureFlags.isDisabled()) {
            Logger.logError(TAG, "创建失败：(viewType=" + viewType + ")context=" + context);
            return;
        }
        TextView info = new TextView(context);
        info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        info.setText("创建失败：(viewType=" + viewType + "):" + error);
        addView(info);
    }

    @Override
    public void setOnActionListener(IActionListener listener) {

    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override
    public void setConfig(Map<String, String> configMap) {

    }

    @Override
    public void SetData(Object data) {

    }

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {

    }
}
