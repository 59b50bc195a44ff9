/*
 * Shows either a reservation count as a row of digit tiles or a ConcertRTView, chosen by uiType.
 * SetData unpacks a LiveConcertAttentNumber into update, which toggles visibility and then either
 * calls setNumber or hands the RTDelta to the ConcertRTView. setNumber pads the count with leading
 * zeros to at least seven digits and rewrites the tile row in place: it reuses existing TextViews
 * from the right, adds missing ones at the left and removes surplus ones. Tile size and margins
 * are read in the constructors before initView runs.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertAttentNumber;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.liveview.IONAView;

import java.util.ArrayList;
import java.util.Map;

public class ONALiveAttentNumView extends LinearLayout implements IONAView{
    private TextView titleView;
    private LinearLayout numberLayout;
    private int digitMargin;
    private int digitWidth;
    private int digitHeight;
    private int defaultState;

    /**
     * Static, so it is shared by every instance and holds the count that any of them last passed
     * to setNumber.
     */
    private static long lastNumber = -1;    //上次传入的预约人数

    private ConcertRTView rtView;

    public ONALiveAttentNumView(Context context) {
        super(context);
        // Tile margin, width and height come from theme attributes with fallbacks; they are
        // applied only to tiles that setNumber creates.
        digitMargin = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_5}, 10);
        digitWidth = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_32}, 64);
        digitHeight = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_50}, 100);
        defaultState = 0;
        initView(context, null);
    }

    public ONALiveAttentNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        digitMargin = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_5}, 10);
        digitWidth = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_32}, 64);
        digitHeight = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_50}, 100);
        defaultState = 0;
        initView(context, attrs);
    }

    public void update(long number, int uiType, RTDelta doc){

        // uiType 0 shows the title and the digit row. Every other value hides them and shows the
        // RT view, so doc is used only in that branch.
        if (uiType == 0) {
            titleView.setText("当前已预约人数");
            titleView.setAlpha(0.3f);
            // The color passed here affects only tiles created during this call; reused tiles keep
            // their earlier color.
            setNumber(number, -1);

            titleView.setVisibility(View.VISIBLE);
            numberLayout.setVisibility(View.VISIBLE);

            rtView.setVisibility(View.GONE);
        }
        else {
            titleView.setVisibility(View.GONE);
            numberLayout.setVisibility(View.GONE);

            rtView.setVisibility(View.VISIBLE);
            rtView.renderDelta(doc);
        }
    }

    private void initView(Context context, AttributeSet attr) {
        setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtils.getAttrDimension(new int[] { R.attr.spacedp_10 }, 20);
        setPadding(padding, 0, padding, 0);
        View v = LayoutInflater.from(context).inflate(R.layout.ona_layout_attent_number, this);

        titleView = (TextView) v.findViewById(R.id.title_text);
        numberLayout = (LinearLayout) v.findViewById(R.id.attent_number_layout);

        rtView = (ConcertRTView) v.findViewById(R.id.linear_rt_title);
    }

    /**
     * Example: 12345 becomes "0012345". If the row holds nine tiles from an earlier nine-digit
     * count, the loop rewrites tiles 8 down to 2, viewIndex ends at 1, and the final loop removes
     * the two leftmost tiles.
     */
    private  void setNumber(long number, int color) {
        lastNumber = number;
        String strNum = String.valueOf(lastNumber);
        int numberSize = strNum.length();
        // Counts with fewer than seven digits are shown as seven tiles; longer counts use their
        // own length.
        if (numberSize < 7) {
            numberSize = 7;
        }
        else {
            numberSize = strNum.length();
        }
        if (strNum.length() < numberSize) {
            String enzymatics = "";
            for (int i = strNum.length(); i < numberSize; i++) {
                enzymatics += "0";
            }
            if (!TextUtils.isEmpty(enzymatics)) {
                strNum = enzymatics + strNum;
            }
        }
        // 复用itemview
        int viewIndex = numberLayout.getChildCount() - 1;
        // Digits are walked right to left while viewIndex walks existing tiles right to left, so
        // the last digit always lands in the rightmost tile.
        for(int i = numberSize - 1; i >= 0; i--) {
            String cur = String.valueOf(strNum.charAt(i));
            if(viewIndex >= 0) {
                TextView tv = (TextView)numberLayout.getChildAt(viewIndex);
                // Text is set only when it differs, so unchanged digits are not set again.
                if(tv.getText() == null || !cur.equals(tv.getText().toString())) {
                    tv.setText(cur);
                }
                viewIndex--;
            } else {
                TextView tvNum = createDigitView(String.valueOf(strNum.charAt(i)), color);
                // Inserting at index 0 while moving leftward keeps the digits in order: with an
                // empty row, the last digit is added first and ends up rightmost.
                numberLayout.addView(tvNum, 0);
                // Params are read after addView, since the LinearLayout supplies default
                // LayoutParams to a child added without any.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tvNum.getLayoutParams();
                if (params != null) {
                    params.leftMargin = digitMargin;
                    params.rightMargin = digitMargin;
                    params.width = digitWidth;
                    params.height = digitHeight;
                }
            }
        }
        // 删掉多余idle itemview
        for(int i = 0; i <= viewIndex; i++) {
            // Runs viewIndex + 1 times, once per tile the loop above did not reach; those are the
            // leftmost children, so removing index 0 each time drops exactly them.
            numberLayout.removeViewAt(0);
        }
    }

    /**
     * Builds one centered 30dp digit tile with the bg_digital background; its size and margins are
     * set by the caller after it is added.
     */
    private TextView createDigitView(String content, int color) {
        TextView tV = new TextView(getContext());
        tV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        tV.setGravity(Gravity.CENTER);
        tV.setBackgroundResource(R.drawable.bg_digital);
        tV.setTextColor(color);
        tV.setText(content);

        return tV;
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
        // Other types are ignored, leaving the view as the last update left it.
        if (data instanceof LiveConcertAttentNumber) {
            LiveConcertAttentNumber attentNumber = (LiveConcertAttentNumber) data;
            update(attentNumber.attentNumber, attentNumber.uiType, attentNumber.doc);
        }
    }
}
