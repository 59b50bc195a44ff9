/*
 * Shows a non-negative number as a right-aligned row of TextSwitchers, one per digit. setNumber
 * converts the value to its decimal characters. It grows the switcher list through ensureSwitchers
 * when the number has more digits than there are switchers, then hands the characters to
 * updateSwitchers. Switcher index 0 always holds the units digit and sits rightmost, because each
 * new switcher is inserted at the front of the layout. Switchers are never removed. Positions
 * beyond the current number's length are blanked rather than dropped.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

public class FlipNumber extends LinearLayout {

    private int inputValue;
    private int lastValue;
    private int currentValue;
    private String[] digits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private long animationDuration;

    ArrayList<TextSwitcher> switchers;
    float textSize;
    int textColor;

    Context context;


    public FlipNumber(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public FlipNumber(Context context,
                      AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        currentValue = 0;
        lastValue = 0;
        this.context = context;
        this.setGravity(android.view.Gravity.RIGHT);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                StyleableAttrs.FlipNumber);
        // Styled attribute indices 0, 1 and 2 supply the animation duration, text size and text
        // colour. The defaults are 1000, 26 and opaque black.
        textSize = ta.getDimensionPixelSize(1, 26);
        textColor = ta.getInt(2, 0xff000000);
        animationDuration = ta.getInt(0, 1000);
        ta.recycle();
        // 初始化数字翻牌
        switchers = new ArrayList<TextSwitcher>();
    }


    public void setNumber(long value) {
        if (value < 0) {
            return;
        }
        // A repeat of the previous value is skipped, except 0, which always refreshes. This lets
        // the first setNumber(0) fill the initially empty row.
        if (lastValue != value || value == 0) {
            inputValue = (int) value;
            lastValue = (int) value;
            currentValue = (int) value;
            // Example: 1205 gives numLen 4, so four switchers are ensured before updating.
            final int numLen = String.valueOf(currentValue).length();
            if (switchers.isEmpty() || numLen > switchers.size()) {
                ensureSwitchers(numLen);
            }

            updateSwitchers(String.valueOf(currentValue).toCharArray());// 更新动画
        }
    }

    private void updateSwitchers(char[] newNumber) {

        if (newNumber == null || newNumber.length == 0) {
            return;
        }

        if (switchers != null) {
            try {
                TextSwitcher switcher;
                String newNum = null;
                // Digits are read from the end of the array. For 1205, switchers 0 to 3 receive
                // '5', '0', '2' and '1'.
                for (int i = 0; i < switchers.size(); i++) {
                    switcher = switchers.get(i);
                    if (switcher == null) {
                        continue;
                    }
                    if (i < newNumber.length) {
                        newNum = String.valueOf(newNumber[newNumber.length - 1 - i]);
                        TextView currTV = (TextView) switcher.getCurrentView();
                        if (currTV != null && currTV.getText() != null) {
                            String oldNum = currTV.getText().toString();
                            // setText runs only when the shown digit actually differs, so
                            // unchanged digits do not replay their switch animation.
                            if (oldNum != null && !oldNum.equals(newNum)) {
                                switcher.setText(newNum);
                            }
                        }
                    } else {
                        // Leftover leading switchers are blanked. Showing 99 after 1205 leaves
                        // switchers 2 and 3 showing a space.
                        switcher.setText(" ");
                    }
                }
            } catch (Exception e) {
                Logger.logError(Log.getStackTraceString(e));
            }
        }

    }

    private void ensureSwitchers(int bits) {
        if (bits <= 0) {
            return;
        }
        if (switchers == null) {
            switchers = new ArrayList<TextSwitcher>();
        }
        // Adds only the missing switchers, starting from the current count, so calling it with a
        // smaller count does nothing.
        for (int i = switchers.size(); i < bits; i++) {
            TextSwitcher ts = new TextSwitcher(context);
            ts.setFactory(new FlipViewFactory(this));
            switchers.add(ts);
            // Inserting at index 0 pushes the newest, highest-order switcher to the left, which
            // keeps switcher 0 at the right edge.
            this.addView(ts, 0);
        }
    }

}
