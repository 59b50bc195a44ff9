/*
 * Renders a blank spacer row: the constructor adds one child view, and SetData colours that child
 * and sets its height from a LiveSplitSpace. The other IONAView methods do nothing, and
 * getActionList returns null.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveSplitSpace;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ViewStyleUtils;

import java.util.ArrayList;
import java.util.Map;

public class ONASplitSpaceView extends LinearLayout implements IONAView {
    private View contentView;
    private LiveSplitSpace structHolder;

    private String TAG = "ONASplitSpaceView";
    public ONASplitSpaceView(Context context) {
        this(context, null);
    }

    public ONASplitSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added with addView and no parameters, so the LinearLayout gives it default
        // LinearLayout.LayoutParams. SetData later casts those params and resizes them, so they
        // are never null there.
        contentView = new View(context);
        this.addView(contentView);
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
        if (data == null || !(data instanceof LiveSplitSpace)) {
            return;

        }
        // Rebinding the identical instance is skipped, but an equal yet distinct object is applied
        // again.
        if(data==structHolder)
        {
            return;
        }
        this.structHolder = (LiveSplitSpace)data;
        Logger.logInfo(TAG,structHolder.toString());
        // A null or empty color gives a white background; only a non-empty color goes to
        // ViewStyleUtils, with R.color.transparent passed alongside it.
        if(!TextUtils.isEmpty(structHolder.color))
        {
            ViewStyleUtils.setViewBackground(contentView,structHolder.color, R.color.transparent);
        }
        else
        {
            contentView.setBackgroundResource(R.color.white);
        }

        // Negative heights are clamped to zero. The value is treated as dp and converted to pixels
        // below, so a height of 10 becomes DisplayUtils.dpToPx of 10 for the current context.
        int height = 0;
        if(structHolder.height>=0)
        {
            height = structHolder.height;
        }
        LinearLayout.LayoutParams params = (LayoutParams) contentView.getLayoutParams();

        if(params!=null) {
            params.height =  DisplayUtils.dpToPx(getContext(),height);
            params.width = LayoutParams.MATCH_PARENT;
            contentView.setLayoutParams(params);
        }

    }

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {

    }
}
