/*
 * Lays out up to two video posters side by side from a LiveSpecialHorizontalVideos. SetData
 * ignores other types and ignores the same object sent twice. fillDataToView passes the shared
 * uiType to each GeneralVideoPlayItemView before giving it its poster.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveSpecialHorizontalVideos;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.Map;

public class ONASpecialHorizontalVideos extends LinearLayout implements IONAView {


    private String TAG = "ONASpecialHorizontalVideos";
    private GeneralVideoPlayItemView rlLeft;
    private GeneralVideoPlayItemView rlRight;
    /**
     * The last data object filled; SetData compares against it by reference.
     */
    private Object structHolder = null;
    private IActionListener mListener = null;
    private int mUiType = 0;

    public ONASpecialHorizontalVideos(Context context) {
        super(context);
        init(context, null);
    }

    public ONASpecialHorizontalVideos(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Logger.logInfo(TAG, "start 1" + this.getClass().getSimpleName());
        View view = LayoutInflater.from(context).inflate(R.layout.ona_layout_special_horizontal_videos, this);
        rlLeft = view.findViewById(R.id.rl_left);
        rlRight = view.findViewById(R.id.rl_right);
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
        if (null != structHolder && structHolder instanceof LiveSpecialHorizontalVideos) {
            if (structHolder != this.structHolder) {
                this.structHolder = structHolder;
                fillDataToView((LiveSpecialHorizontalVideos) this.structHolder);
            }
        }
    }

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {

    }

    public void clearData() {

    }


    private void fillDataToView(final LiveSpecialHorizontalVideos horizontalVideos) {
        Logger.logDebug(TAG, "LiveSpecialHorizontalVideos " + horizontalVideos.toString());
        // uiType is stored before the size check. An empty posterList matches neither branch, so
        // both slots keep their previous content and visibility.
        mUiType = horizontalVideos.uiType;
        // With one poster, the right slot is INVISIBLE rather than GONE, so it still takes its
        // layout space and the left item keeps its place.
        if (horizontalVideos.posterList.size() == 1) {
            rlLeft.setVisibility(VISIBLE);
            rlRight.setVisibility(INVISIBLE);
            rlLeft.setUiType(mUiType);
            rlLeft.SetData(horizontalVideos.posterList.get(0));
        } else if (horizontalVideos.posterList.size() > 1) {
            //默认显示前两个
            rlLeft.setVisibility(VISIBLE);
            rlRight.setVisibility(VISIBLE);
            rlLeft.setUiType(mUiType);
            rlRight.setUiType(mUiType);
            // Only indices 0 and 1 are used: with five posters, entries 2 to 4 are never shown.
            rlLeft.SetData(horizontalVideos.posterList.get(0));
            rlRight.SetData(horizontalVideos.posterList.get(1));
        }

    }

}
