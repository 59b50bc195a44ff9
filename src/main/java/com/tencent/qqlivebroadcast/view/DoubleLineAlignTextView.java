/*
 * Draws its text one character at a time instead of calling the TextView's own drawing. Each draw
 * splits the text on newlines, and wrapLine greedily wraps each hard line to the content width,
 * filling textList and alignList. Wrapped lines are stretched to the full width, while the last
 * segment of each hard line keeps natural spacing. At most maxLines lines are drawn, the last with
 * an ellipsis when more exist. The first draw resizes the view once to fit the drawn line count.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;
import java.util.List;

/**
 ** 需求：当文字只有两行的情况下，第一行从头铺满整个宽度，第二行是从头到尾
 */
public class DoubleLineAlignTextView extends TextView {
    /**
     * Content width, meaning measured width minus padding; it is set in onDraw before wrapLine
     * reads it.
     */
    private int width;
    private float lineHeight;
    private List<String> textList;
    /**
     * Indexes into textList of the final wrapped segment of each non-empty hard line; these are
     * drawn without extra letter spacing.
     */
    private List<Integer> alignList;
    /**
     * Stays true until the first draw has corrected the view height.
     */
    private boolean initHeight;
    private String ellipsize;
    private int maxLines;
    public DoubleLineAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textList = new ArrayList<String>();
        alignList = new ArrayList<Integer>();
        initHeight = true;
        ellipsize = "...";
        maxLines = 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        width = getMeasuredWidth();
        String text = getText().toString();
        if (text != null) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            Layout lt = getLayout();
            if (lt == null || fm == null) {
                return;
            }
            // Line height comes from the font metrics and is scaled like the layout's; for
            // example, descent 5 and ascent -20 give 25, multiplier 1.2 gives 30, and spacing add
            // 2 gives 32.
            lineHeight = fm.descent - fm.ascent;
            lineHeight *= lt.getSpacingMultiplier();
            lineHeight += lt.getSpacingAdd();
            float textSize = getTextSize();
            float y;
            // When gravity has none of the CENTER_VERTICAL bits, the first baseline is shifted
            // down by half the spare line space; for example, textSize 20 and lineHeight 32 give y
            // = 26.
            if ((getGravity() & Gravity.CENTER_VERTICAL) == 0) {
                y = textSize + (lineHeight - textSize) / 2;
            } else {
                y = textSize;
            }
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            width = width - paddingLeft - paddingRight;
            // Both lists are rebuilt from scratch on every draw, so stale lines from an earlier
            // width or text never remain.
            textList.clear();
            alignList.clear();
            // Java's split drops trailing empty strings, so trailing newlines add no lines.
            String[] lines = text.split("\\n");
            for (String line : lines) {
                wrapLine(paint, line);
            }
            int index = 0;
            for (int i = 0; i < textList.size(); i++) {
                if (i < maxLines) {
                    float yi = i * lineHeight + y;
                    String src = textList.get(i);
                    if (src == null)
                        continue;
                    StringBuffer disStr = new StringBuffer();
                    // The ellipsis replaces characters only on the last visible line, and only
                    // when more lines were wrapped than can be shown. CJK characters count double
                    // against the three-character budget. For example, a line ending "AB中" loses
                    // '中' (budget 3 to 1) and 'B' (1 to 0), so two characters are removed before
                    // "..." is appended.
                    if (textList.size() > maxLines && i == maxLines - 1 && maxLines > 0) {
                        int printLen = 0;
                        int ellipsizeLen = ellipsize.length();
                        for (int j = 1; j <= ellipsize.length() && j <= src.length(); j++) {
                            if (ellipsizeLen > 0) {
                                printLen++;
                                char oneWord = src.charAt(src.length() - j);
                                if (isCjk(oneWord)) {
                                    ellipsizeLen -= 2;
                                } else {
                                    ellipsizeLen--;
                                }
                            }
                        }
                        disStr.append(src.substring(0, src.length() - printLen));
                        disStr.append(ellipsize);
                    } else {
                        disStr.append(src);
                    }
                    float x = paddingLeft;
                    // Leftover width is shared among the gaps between characters; for example,
                    // width 300, measured text 270 and 11 characters give 3 px per gap.
                    float xInterval = (width - paint.measureText(disStr.toString()))
                            / (disStr.length() - 1);
                    if (alignList.contains(i)) {
                        xInterval = 0;
                    }
                    for (int j = 0; j < disStr.length(); j++) {
                        String subString = disStr.substring(0, j);
                        // Each character's x is the measured width of the preceding prefix plus
                        // one interval per preceding gap.
                        float xi = paint.measureText(subString) + j * xInterval;
                        canvas.drawText(String.valueOf(disStr.charAt(j)), xi + x, yi, paint);
                    }
                    index++;
                } else {
                    break;
                }
            }
            if (initHeight) {
                // The height changes by the difference between drawn lines and the TextView's own
                // line count; for example, 2 drawn, 3 laid out and line height 40 shrink it by 40.
                // invalidate then redraws at the new size.
                setHeight(getHeight() + getLineHeight() * (index - getLineCount()));
                invalidate();
                initHeight = false;
            }
        }
    }

    /**
     * Greedy wrap that measures from the last break through character i. When that span exceeds
     * width, the current segment is closed and character i starts a new one. An empty hard line
     * becomes a single "\n" entry and adds nothing to alignList.
     */
    private void wrapLine(Paint paint, String text) {
        if (text == null || text.length() == 0) {
            textList.add("\n");
        } else {
            StringBuffer sb = new StringBuffer("");
            int lastBreakPos = 0;
            for (int i = 0; i < text.length(); i++) {
                if (paint.measureText(text.substring(lastBreakPos, i + 1)) <= width) {
                    sb.append(text.charAt(i));
                } else {
                    textList.add(sb.toString());
                    sb = new StringBuffer();
                    lastBreakPos = i;
                    sb.append(text.charAt(i));
                }
            }

            if (sb.length() > 0) {
                textList.add(sb.toString());
            }
            alignList.add(textList.size() - 1);
        }
    }

    /**
     * These blocks count as double width when the ellipsis budget is charged.
     */
    private boolean isCjk(char charachter) {
        UnicodeBlock ub = UnicodeBlock.of(charachter);
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.GENERAL_PUNCTUATION
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }
}
