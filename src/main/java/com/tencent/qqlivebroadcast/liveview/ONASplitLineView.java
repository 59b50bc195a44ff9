/*
 * Draws a divider line with optional spacer views above and below it, set up from a LiveSplitLine
 * or by direct calls from the host. fillDataToView applies the line color, then turns the
 * aroundSpace bit mask into left and right margins through isGapped. uiType then decides the
 * spacers and, for types 10 and 11, overrides the margins. The public setters change the padding,
 * margins, spacer heights and alpha of the same views, and a later fill overwrites only the parts
 * its data sets.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.util.ConfigUtil;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveSplitLine;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ViewStyleUtils;

import java.util.ArrayList;
import java.util.Map;

public class ONASplitLineView extends LinearLayout implements IONAView {
    private String TAG = "ONASplitLineView";
    private View view;
    private View splitLine;
    private View spaceView0;
    private View spaceView1;
    /**
     * The last LiveSplitLine filled; SetData compares against it by reference.
     */
    private Object structHolder = null;

    //默认间隔
    private static final int DEFAULT_GAP = 10;

    public ONASplitLineView(Context context) {
        super(context);
        init(context, null);
    }

    public ONASplitLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        view = LayoutInflater.from(context).inflate(R.layout.ona_layout_poster_splitline_view, this);
        splitLine = view.findViewById(R.id.group_split);

        spaceView0 = view.findViewById(R.id.space_view0);
        spaceView1 = view.findViewById(R.id.space_view1);

        // Stays white until setViewBgColor changes it; LiveSplitLine.color colors only the line,
        // not this background.
        view.setBackgroundResource(R.color.white);
    }


    public void setViewBgColor(int colorId) {
        view.setBackgroundResource(colorId);
    }

    /***
     * 方法描述：设置分割线padding
     */
    public void setSplitPadding(int paddingLeft, int paddingRight) {
        splitLine.setPadding(paddingLeft, 0, paddingRight, 0);
    }

    /***
     * 方法描述：设置分割线padding
     */
    public void setSplitPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        splitLine.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /***
     * 方法描述：设置分割线的marginLeft,marginRight
     */
    public void setSplitMargin(int marginLeft, int marginRight) {
        // Passing 0 and 0 does nothing, so this overload cannot clear margins set earlier; the
        // four-argument overload writes zeros.
        if (!(marginLeft == 0 && marginRight == 0)) {
            LayoutParams params = (LayoutParams) splitLine.getLayoutParams();
            if (params != null) {
                params.leftMargin = marginLeft;
                params.rightMargin = marginRight;
            }
            // setLayoutParams requests a new layout so the new margins take effect.
            splitLine.setLayoutParams(params);
        }
    }

    /**
     * 单独设置左边间距
     */
    public void setSplitMarginLeft(int marginLeft) {
        // Edits the current params object in place without calling setLayoutParams.
        LayoutParams params = (LayoutParams) splitLine.getLayoutParams();
        if (params != null) {
            params.leftMargin = marginLeft;
        }
    }

    /**
     * 设置分割线上下左右margin
     */
    public void setSplitMargin(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        // Like setSplitMarginLeft, this writes into the current params in place.
        LayoutParams params = (LayoutParams) splitLine.getLayoutParams();
        if (params != null) {
            params.leftMargin = marginLeft;
            params.rightMargin = marginRight;
            params.topMargin = marginTop;
            params.bottomMargin = marginBottom;
        }
    }

    public void setAboveSpaceView(int height) {
        // Replaces the spacer's params with full width and the given height in pixels, then shows
        // the spacer.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        spaceView0.setLayoutParams(params);
        spaceView0.setVisibility(VISIBLE);
    }

    public void setBelowSpaceView(int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        spaceView1.setLayoutParams(params);
        spaceView1.setVisibility(VISIBLE);
    }

    /**
     * 透明度控制
     */
    public void setLineAlpha(float alpha) {
        // The alpha is dropped silently before API 11, which has no View.setAlpha.
        if (ConfigUtil.isAtLeastApi11()) {
            splitLine.setAlpha(alpha);
        }
    }

    /**
     * Hides both spacers; a later fill with uiType 0 shows them again.
     */
    public void hideSpace() {
        spaceView0.setVisibility(View.GONE);
        spaceView1.setVisibility(View.GONE);
    }

    @Override
    public void setOnActionListener(IActionListener listener) {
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
        // Other types, and the same object passed again, leave the view unchanged.
        if (null != structHolder && structHolder instanceof LiveSplitLine) {
            if (structHolder != this.structHolder) {
                this.structHolder = structHolder;
                fillDataToView((LiveSplitLine) this.structHolder);
            }
        }
    }

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {
    }

    private void fillDataToView(LiveSplitLine splitLine) {
        if (splitLine != null) {
            Logger.logInfo(TAG, splitLine.toString());

            // An empty color keeps the line's current background.
            if (!TextUtils.isEmpty(splitLine.color)) {
                ViewStyleUtils.setViewBackground(this.splitLine, splitLine.color, R.color.black_5);
            }
            // aroundSpace is a byte, so only values 1 to 127 reach this branch; 0 and negative
            // values leave the margins as they are.
            if (splitLine.aroundSpace > 0) {
                // aroundSpace is a bit mask: 8 = left, 2 = right
                boolean gapleftlow = isGapped(splitLine.aroundSpace, (byte) 8);
                boolean gapRightlow = isGapped(splitLine.aroundSpace, (byte) 2);
                // Example: aroundSpace 10 has bits 8 and 2 set, giving a 10dp margin on both
                // sides; 8 gives the left side only; 4 gives 0 and 0, which setSplitMargin
                // ignores.
                int gap = DisplayUtils.dpToPxFromApp(DEFAULT_GAP);
                this.setSplitMargin((gapleftlow ? gap : 0), (gapRightlow ? gap : 0));
            }

            // Spacers are shown for 0 and hidden for 1, 10 and 11; any other uiType keeps their
            // current visibility.
            if( splitLine.uiType == 0 ){
                spaceView0.setVisibility(VISIBLE);
                spaceView1.setVisibility(VISIBLE);
            }else if(splitLine.uiType == 1){
                spaceView0.setVisibility(GONE);
                spaceView1.setVisibility(GONE);
            }else if(splitLine.uiType == 10){
                spaceView0.setVisibility(GONE);
                spaceView1.setVisibility(GONE);
                // Applied after the aroundSpace margins, so types 10 and 11 override them: 15dp on
                // each side here, and 72dp left with 17dp right for type 11.
                this.setSplitMargin(  DisplayUtils.dpToPxFromApp(15) ,  DisplayUtils.dpToPxFromApp(15) );
            }else if(splitLine.uiType == 11){
                spaceView0.setVisibility(GONE);
                spaceView1.setVisibility(GONE);
                this.setSplitMargin( DisplayUtils.dpToPxFromApp(72) ,  DisplayUtils.dpToPxFromApp(17) );
            }

        }
    }

    /**
     * True when location is non-zero and shares at least one set bit with aroundSpace; both bytes
     * are widened to int before the AND.
     */
    private boolean isGapped(byte aroundSpace, byte location) {
        if ((aroundSpace != 0) && location != 0) {
            int sharedBits = (aroundSpace & location);
            if (sharedBits > 0) {
                return true;
            } else {
                return false;
            }

        }
        return false;
    }

}
