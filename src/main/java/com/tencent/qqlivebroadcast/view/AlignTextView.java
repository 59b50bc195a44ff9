/*
 * A TextView that breaks its own lines and draws each character separately, stretching every line
 * except a paragraph's last to the full width. onLayout splits the text at newlines into
 * paragraphs and breaks each one into lines with splitLines. It also asks an off-screen TextView
 * for its line count and height to get an average line height, then pads the bottom so the view
 * has room for any extra lines. onDraw places characters using that height and extraOffset, while
 * setText forces a re-split and setPadding keeps the caller's bottom padding apart from the
 * padding that onLayout adds.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlignTextView extends TextView {
    private List<String> lines = new ArrayList<String>(); // textView的每行内容
    private List<Integer> justifiedLines = new ArrayList<Integer>(); // 每段最后一行的行号
    private int    availableWidth; // 可用的宽度
    private TextAlign align = TextAlign.ALIGN_LEFT; // 对齐方式
    /**
     * Set by setText and cleared by onLayout once the lines are rebuilt for the current text.
     */
    private boolean  needsMeasure = true;
    private float lineSpacingMult = 1.0f;
    private float lineSpacingAdd;
    /**
     * Height per line from the off-screen measurement; onDraw moves each following line down by
     * this amount.
     */
    private float averageLineHeight;
    private int   measuredTextHeight = 0;
    private int   lineCount = 0;


    /**
     * Bottom padding chosen by the caller, kept apart from the extra padding onLayout adds, so
     * repeated layouts do not pile it up.
     */
    private int  bottomPadding = 0;
    /**
     * Raised by onLayout right before its own setPadding call so that call does not overwrite
     * bottomPadding; setPadding lowers it again.
     */
    private boolean skipPaddingUpdate = false;

    public AlignTextView(Context context) {
        super(context);
        this.setTextIsSelectable(false);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(false);

        this.lineSpacingMult = 1.0f;
        int[] systemAttrs = {android.R.attr.lineSpacingExtra};
        TypedArray typedArray = context.obtainStyledAttributes(attrs, systemAttrs);
        // Account for the additional line spacing.
        this.lineSpacingAdd = (float) typedArray.getDimensionPixelSize(0, 0);

        bottomPadding = getPaddingBottom();

        align = TextAlign.ALIGN_LEFT;
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Rebuilds only when the text changed or the content width (measured width minus
        // horizontal padding) moved, since the steps below re-split every paragraph.
        if (needsMeasure || availableWidth != getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) {
            // Must be set before splitLines runs, because lines are sized against it.
            availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

            String text = this.getText().toString();
            //根据TextView的Paint重新分行
            TextPaint textPaint = this.getPaint();

            lines.clear();
            justifiedLines.clear();

            // Each newline starts a paragraph; an empty paragraph becomes a single line holding a
            // newline.
            String[] paragraphs = text.split("\\n");

            for (String para : paragraphs)
                splitLines(textPaint, para);

            measureTextLayout(text, textPaint.getTextSize(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
            // Example: an off-screen layout of 4 lines that is 160 px tall gives 40 px per line.
            averageLineHeight = measuredTextHeight*1.f / lineCount;

            //按行间距的比例计算行间距
            extraOffset = averageLineHeight * (lineSpacingMult - 1) + lineSpacingAdd;

            // Pads for the lines this view produces beyond the framework's count: with 40 px
            // lines, no extra spacing, and 5 custom lines against 4, the extra bottom padding is
            // 40 px.
            int extra = (int)((averageLineHeight+extraOffset)*(lines.size() - lineCount));

            skipPaddingUpdate = true;
            this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), extra + bottomPadding);
            totalHeight = (int)averageLineHeight * lines.size() + getPaddingTop() + getPaddingBottom(); //totalHeight 未考虑行间距

            needsMeasure = false;
        }
    }

    /**
     * Extra vertical gap per line from the line-spacing attributes; onDraw shifts line i down by i
     * times this value.
     */
    private float extraOffset = 0;;

    private int totalHeight = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = this.getPaint(); // 获得画笔
        textPaint.setColor(getCurrentTextColor()); //使用当前的颜色状态
        textPaint.drawableState = getDrawableState();

        // Starts from the full measured width and has the horizontal padding taken off further
        // down, before any use.
        availableWidth = getMeasuredWidth();
        float positionY;

        //根据fontMetrics计算首行基线位置
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Sum of the gap between descent and bottom and the gap between top and ascent; taking it
        // from the text size gives the first baseline.
        float delta = metrics.bottom - metrics.descent + metrics.ascent - metrics.top;
        float textSize = this.getTextSize();

        float firstLineOffset = textSize - delta;
        positionY = firstLineOffset;

        // When the gravity bit tested here is clear, the first baseline moves down by half of the
        // average line height left over after firstLineOffset.
        if((this.getGravity() & 0x1000) == 0) {
            positionY +=  (averageLineHeight - firstLineOffset)/2.f;
        }

        final int topPadding = getPaddingTop();
        final int leftPadding = getPaddingLeft();
        final int rightPadding = getPaddingRight();

        //重新计算TextView的actual的availableWidth
        availableWidth = availableWidth - leftPadding - rightPadding;

        float startY = 0.f;

        for (int lineIndex = 0; lineIndex < lines.size(); lineIndex++) {
            startY = positionY + averageLineHeight * lineIndex;
            String lineText = lines.get(lineIndex);
            // Leftover width is spread over the gaps between characters: with 300 px available, a
            // line of 11 characters measuring 280 px gets 2 px per gap.
            float delta2 = availableWidth - textPaint.measureText(lineText); // 计算空格的距离
            float space = delta2/(lineText.length() - 1); // 计算每个字符的空格值
            float startX = leftPadding;

            if(justifiedLines.contains(lineIndex)) { //段落最后一行不做两端对齐，按对齐方式偏移
                space = 0;
                if (this.align == TextAlign.ALIGN_CENTER)
                    startX += delta2 / 2.f;
                else if (this.align == TextAlign.ALIGN_RIGHT)
                    startX += delta2;
            }

            for (int j = 0; j < lineText.length(); j++) {

                try {
                    // The x offset is the measured width of the characters before j plus j gaps of
                    // space.
                    float tempx = j * space + textPaint.measureText(lineText.substring(0, j));
                    // The y position adds the top padding and the spacing built up by earlier
                    // lines.
                    canvas.drawText(lineText.substring(j, j + 1), startX + tempx, startY + topPadding + extraOffset * lineIndex, textPaint);
                }catch(Exception ex){
                    Log.e("", ex.toString());
                }
            }
        }
    }

    //根据paint和str 更新lines 和justifiedLines
    private void splitLines(Paint paint, String str) {
        // An empty paragraph adds a placeholder line and returns before any paragraph end is
        // recorded.
        if(str.length() == 0) {
            lines.add("\n");
            return;
        }

        // The width of one CJK character gives a first estimate, e.g. 300px / 30px = 10, so the
        // first line starts with 10 characters.
        float charWidth = paint.measureText("中"); //使用双字节字符

        //计算大体能容纳的字符个数
        int sentenceLength = (int)(availableWidth/charWidth);
        //构造字符串
        String newsentence = str.substring(0, Math.min(sentenceLength, str.length()));

        StringBuilder textLine = new StringBuilder(newsentence);

        // Walks from the estimate, testing whether the current line plus the next character
        // overflows. With 25 characters, an estimate of 10, and every 11-character run too wide:
        // the first 10 form line one, the next 10 form line two, and the last 5 fit the estimate,
        // so they become the final line and the loop stops.
        int index = sentenceLength;
        int startIndex = 0;

        while(index < str.length()) {
            if(paint.measureText(str.substring(startIndex, index+1)) > availableWidth) {
                lines.add(textLine.toString());
                textLine = new StringBuilder();

                // When what remains fits the estimate, it becomes the last line without being
                // measured.
                if(str.length() - index <= sentenceLength) {
                    lines.add(str.substring(index));
                    break;
                }

                textLine.append(str.substring(index, index+sentenceLength));
                startIndex = index;
                // Together with the increment below, index moves ahead by sentenceLength to the
                // first character after the new chunk.
                index += sentenceLength - 1;
            } else {
                textLine.append(str.charAt(index));
            }

            ++ index;
        }

        // After the early break textLine is empty, so no line is added twice.
        if(textLine.length() > 0)
            lines.add(textLine.toString());

        // Index of the paragraph's last line; onDraw offsets it by align instead of stretching it.
        justifiedLines.add(lines.size() - 1); //记录段落最后一行
    }

    /**
     * 在setText时重新调整
     **/
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Makes the next onLayout re-split even if the width has not changed.
        needsMeasure = true;
        super.setText(text, type);
    }

    /**
     * 拦截setPadding接口，实现在onLayout中自动计算底部padding，实现行间距
     **/
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Calls from outside record their bottom value as the caller's padding; only the one call
        // made inside onLayout is skipped.
        if(!skipPaddingUpdate)
            bottomPadding = bottom;
        skipPaddingUpdate = false;

        super.setPadding(left, top, right, bottom);
    }

    /**
     * 计算文本信息
     **/
    private void measureTextLayout(String string, float fontSize, int availableWidth) {
        // A throwaway TextView with the same text, pixel size and exact width reports how many
        // lines the framework layout would use and how tall it would be.
        TextView fakeTextView = new TextView(getContext());  //创建虚拟TextView
        fakeTextView.setText(string);
        fakeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        fakeTextView.measure(View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        lineCount = fakeTextView.getLineCount();
        measuredTextHeight = fakeTextView.getMeasuredHeight();
    }
}
