/*
 * TextView that, on its first draw after a text or max-lines change, rebalances and truncates its
 * text itself. onTextChanged stores the raw text in fullText and raises needsEllipsis. onDraw then
 * runs ellipsizeText, which calls initHandler to insert hard line breaks and truncateText to cut
 * to max lines with "...". The result is written back under the settingText guard, gravity is set
 * by line count, and listeners hear when the truncated state changes. All measuring uses
 * StaticLayouts built at the view's current content width and line spacing.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.tencent.common.util.ConfigUtil;
import com.tencent.qqlivebroadcast.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpandableEllipsizeText extends TXTextView {
    /**
     * Callbacks receive true when the text has been truncated and false when it fits; they are
     * called only when that state flips.
     */
    private final List<BooleanCallback> expandListeners = new ArrayList<BooleanCallback>();
    /**
     * Line spacing is mirrored here because buildLayout must measure with the same spacing the
     * TextView draws with.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.00f;
    /**
     * Raised by text or max-lines changes and cleared once ellipsizeText has run, so processing
     * happens once per change.
     */
    private boolean needsEllipsis;
    private float density;
    /**
     * Kept because getMaxLines reads it below API 16.
     */
    private int maxLinesSetting = Integer.MAX_VALUE;
    /**
     * Working copy of the text that initHandler and truncateText rewrite before it is shown.
     */
    private String fullText;
    /**
     * Last truncation state reported to listeners.
     */
    private boolean expanded;
    /**
     * Gravity captured at construction; its horizontal part is reused when the text fits on one
     * line.
     */
    private int baseGravity = Gravity.LEFT;
    // set while the processed text is written back, so onTextChanged ignores it
    private boolean settingText;

    public ExpandableEllipsizeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, null);
    }

    public ExpandableEllipsizeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExpandableEllipsizeText(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Platform ellipsizing is disabled, so the truncation done here is the only one. onDraw clears
     * it through super directly.
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt ellipsis) {
    }

    private void init(Context context, AttributeSet attrs) {
        density = AppUtils.getDensity();
        baseGravity = getGravity();
    }

    @Override
    public void setMaxLines(int lines) {
        super.setMaxLines(lines);
        // Any max-lines change forces the text to be processed again on the next draw.
        needsEllipsis = true;
        maxLinesSetting = lines;
    }

    @Override
    public int getMaxLines() {
        // TextView.getMaxLines exists only from API 16, so older versions return the stored
        // setting.
        if (ConfigUtil.isAtLeastApi16())
            return super.getMaxLines();
        else
            return maxLinesSetting;
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);

        // Single-line mode maps to one line, otherwise to no limit, and goes through the
        // overridden setMaxLines so needsEllipsis is raised.
        if (singleLine) {
            setMaxLines(1);
        } else {
            setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    public void setLineSpacing(float add, float multiplier) {
        // The values are stored before the super call so later layouts match the displayed
        // spacing.
        lineSpacingExtra = add;
        lineSpacingMultiplier = multiplier;
        super.setLineSpacing(add, multiplier);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Below API 14, fullText is never captured and onDraw skips all processing.
        if (!ConfigUtil.isAtLeastApi14()) {
            return;
        }
        if (!settingText) {
            fullText = text.toString();
            needsEllipsis = true;
        }
    }

    /**
     * Lays out the current text. Multi-line text is left-aligned and vertically centred, while
     * single-line text keeps the original horizontal gravity and is centred vertically.
     */
    private void clearDisplay() {
        String txt = getText().toString();
        if (txt != null) {
            Layout lt = buildLayout(txt);
            if (lt.getLineCount() > 1) {
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                setGravity((baseGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
                        | Gravity.CENTER_VERTICAL);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Processing runs at draw time, when getWidth already gives the width buildLayout measures
        // against.
        if (ConfigUtil.isAtLeastApi14()) {
            if (needsEllipsis) {
                super.setEllipsize(null);
                ellipsizeText();
            } else {
                clearDisplay();
            }
        }
        super.onDraw(canvas);
    }

    /**
     * For each adjacent pair of visible lines k and k+1 where the second is not shorter in
     * characters, it finds the longest prefix that still lays out in k+1 lines and inserts a hard
     * newline there. The search first halves the offset until the prefix fits, then steps forward
     * until it overflows, then steps back one. For example, with line k at 0 to 10 and the next
     * line ending at 22, the offset starts at 11; if that needs two lines it halves to 5, grows
     * back to 11 and settles at 10.
     */
    private void initHandler() {
        Layout lt = buildLayout(fullText);
        if (lt.getLineCount() > 1) {
            int lines = getMaxLines();
            if (lines > lt.getLineCount()) {
                lines = lt.getLineCount();
            }
            for (int k = 0; k < lines && k + 1 < lt.getLineCount(); k++) {
                int lastLineStart = k - 1 < 0 ? 0 : lt.getLineEnd(k - 1);
                int curLineStart = lt.getLineEnd(k);
                int nextLineEnd = lt.getLineEnd(k + 1);
                if (nextLineEnd - curLineStart < curLineStart - lastLineStart) {
                    continue;
                } else {
                    // On a tie in length, the pair is skipped when the text through one character
                    // past the break already needs more than k+1 lines.
                    if (nextLineEnd - curLineStart == curLineStart - lastLineStart)
                        if (buildLayout(fullText.substring(0, curLineStart + 1).trim())
                                .getLineCount() > k + 1)
                            continue;
                    int offset = (int) ((nextLineEnd - lastLineStart) / 2);
                    Layout cl = buildLayout(fullText
                            .substring(0, lastLineStart + offset).trim());
                    while (cl.getLineCount() > k + 1) {
                        offset = (int) (offset / 2);
                        cl = buildLayout(fullText.substring(0, lastLineStart + offset).trim());
                    }
                    while (cl.getLineCount() <= k + 1) {
                        offset += 1;
                        cl = buildLayout(fullText.substring(0, lastLineStart + offset).trim());
                    }
                    offset -= 1;
                    fullText = fullText.substring(0, lastLineStart + offset).trim() + "\n"
                            + fullText.substring(lastLineStart + offset).trim();
                    // After the insertion the layout is rebuilt and the line limit clamped again,
                    // so later pairs are measured on the new text.
                    lt = buildLayout(fullText);
                    lines = getMaxLines();
                    if (lines > lt.getLineCount()) {
                        lines = lt.getLineCount();
                    }
                }
            }
        }
    }

    private boolean truncateText() {
        boolean expandState = false;
        Layout lt = buildLayout(fullText);
        int lines = getMaxLines();
        if (lt.getLineCount() > lines) {
            int lineEnd = lt.getLineEnd(lines - 1);
            String ellipsisText = fullText.substring(0, lineEnd - 1).trim();
            Layout cl = buildLayout(ellipsisText + "...");
            while (cl.getLineCount() > lines) {
                int size = ellipsisText.length();
                ellipsisText = fullText.substring(0, size - 1).trim();
                cl = buildLayout(ellipsisText + "...");
            }
            fullText = ellipsisText + "...";
            expandState = true;
        }

        return expandState;
    }

    private void ellipsizeText() {
        int lines = getMaxLines();
        // A limit of zero or less means no limit, so the layout's own line count is used.
        if (lines <= 0) {
            Layout lt = buildLayout(fullText);
            lines = lt.getLineCount();
        }
        boolean expandState = false;
        try {
            if (lines >= 1) {
                initHandler();
            }
            if (lines > 0) {
                expandState = truncateText();
            }
        } catch (Exception e) {
            // On any failure the currently displayed text is kept instead of a partial result.
            fullText = getText().toString();
        } finally {
            if (!fullText.equals(getText())) {
                // The flag is reset in finally, so a throwing setText cannot leave onTextChanged
                // ignoring later changes.
                settingText = true;
                try {
                    setText(fullText);
                } finally {
                    settingText = false;
                }
            }
            clearDisplay();
            // Cleared here so later draws take the clearDisplay path until the text or limit
            // changes.
            needsEllipsis = false;
            if (expandState != expanded) {
                expanded = expandState;
                for (BooleanCallback listener : expandListeners) {
                    listener.onStateChanged(expandState);
                }
            }
        }
    }

    /**
     * The layout uses the content width (view width minus horizontal padding), normal alignment,
     * the mirrored spacing and no extra font padding.
     */
    private Layout buildLayout(String txt) {
        return new StaticLayout(txt, getPaint(), getWidth() - (getPaddingLeft() + getPaddingRight()),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
    }
}
