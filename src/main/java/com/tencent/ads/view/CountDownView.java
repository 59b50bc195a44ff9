/*
 * Builds a horizontal bar with a rounded, half-transparent black background that shows an ad's
 * countdown digits, a skip label with an optional close image, and an optional warning tip with
 * marquee text and an icon. The constructor runs initUI once, which reads the AdConfig and
 * AppAdConfig singletons to decide which child views exist, what the skip label says, and in what
 * order the groups are added. The skip separator, label and image start GONE, and expand and
 * collapse toggle them together, tracked by mIsExpanded. The post* methods wrap the setters in
 * View.post so that callers off the UI thread have their update run later on the view's UI thread.
 */
package com.tencent.ads.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.Utils;

/**
 * 倒计时界面|预警标志|广告剩余标志|跳过广告
 */
class CountDownView extends LinearLayout {

    private static final String TAG = "CountDownView";

    /**
     * Skip label used when no custom skip text is configured and the caller does not ask for the
     * suggested text; it is drawn in the plain white style.
     */
    static final String DEFAULT_COUNTDOWN_SKIP = "跳过广告";
    /**
     * Skip label used when no custom text exists and isUseSuggestSkipText is true; it is the one
     * choice, besides custom text, that can get the highlighted style.
     */
    static final String DEFAULT_COUNTDOWN_SKIP_VIDEO = "VIP免广告";
    /**
     * Takes a whole number of seconds, so a skip position of 5 puts 5 into the message.
     */
    static final String TRUEVIEW_COUNTDOWN_SKIP_FORMAT = "你可在%d秒后关闭广告";
    static final String TRUEVIEW_SKIPPABLE_TEXT = "关闭广告";
    static final String COUNTDOWN_SKIP_RECOMMEND = "关闭推荐";
    static final String COUNTDOWN_MIDDLE = "|";

    static final String OFFLINE_TEXT = "广告剩余";

    //背景透明色
    private static final int BACKGROUND_COLOR = 0x7f000000;

    private ImageView skipTrueViewButton;
    private FrameLayout skipTrueViewButtonLayout;
    private LCDDigits lcdTimeTextView;
    TextView skipTextViewTip;
    private TextView skipTextViewSeparator;
    private TextView timeTextView;
    private LinearLayout tipLayout;
    private LinearLayout countDownTextLayout;
    private FrameLayout warnerTipButtonLayout;

    /**
     * True once expand has shown the skip separator, label and image; setSkipTipText and
     * setSkipTipTrueView ignore calls while it is false.
     */
    private boolean mIsExpanded = false;

    static final int LAYOUT_MARGIN = 4;// dip
    /**
     * Works out to 4 * 2.125 = 8.5 dip, used for the gaps between the digit group, the skip label
     * and the tip group.
     */
    static final float LAYOUT_MARGIN_DUMP = LAYOUT_MARGIN * 2.125f;// dip

    static final float EXPAND_RATIO = 1.5f;

    static final String TRUE_VIEW_CLOSE_BUTTON_IMAGE = "images/ad_trueview_skip.png";

    /**
     * All child views are created here, so which parts exist cannot change later; only their text,
     * style and visibility can.
     */
    public CountDownView(Context context, boolean offlineAd, boolean countDown,
            boolean isUseSuggestSkipText, boolean isWarnerShow, boolean isShowWarnerIcon,
            boolean isShowWarnerTipText, boolean isTrueView, boolean isCurAdRecommend, boolean expaned) {
        super(context);
        initUI(offlineAd, countDown, isUseSuggestSkipText, isWarnerShow, isShowWarnerIcon,
                isShowWarnerTipText, isTrueView, isCurAdRecommend, expaned);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initUI(boolean offlineAd, boolean countDown,
            boolean isUseSuggestSkipText, boolean showWarnerTip, boolean isShowWarnerIcon,
            boolean isShowWarnerTipText, boolean isTrueView, boolean isCurAdRecommend, boolean expaned) {
        // Read once here: a value above 0 is put into the skip message as seconds, and any other
        // value shows the skippable text instead.
        final int trueViewSkipPos = AdConfig.getInstance().getTrueViewSkipPos();
        int CountDownViewheight = (int) (24 * Utils.sDensity);
        final int countDownViewMargin = LAYOUT_MARGIN;
        final int skipTrueViewMargin = (int) (8 * Utils.sDensity);
        final int warnerTipImageMargin = (int) (5 * Utils.sDensity);
        final int textSkipPadding = (int) (4 * Utils.sDensity);
        // Computed from the pixel value, so at density 2 the 8 px label padding becomes 12 px
        // above and below the digits.
        final int lcdTextSkipPadding = (int) (textSkipPadding * 1.5f);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // RoundRectShape takes an x and a y radius for each of the four corners, eight values in
        // all, each 25 dip here (50 px at density 2).
        float[] rad = {
                (int) (12.5f * 2 * Utils.sDensity),//
                (int) (12.5f * 2 * Utils.sDensity),//
                (int) (12.5f * 2 * Utils.sDensity),//
                (int) (12.5f * 2 * Utils.sDensity), //
                (int) (12.5f * 2 * Utils.sDensity), //
                (int) (12.5f * 2 * Utils.sDensity), //
                (int) (12.5f * 2 * Utils.sDensity), //
                (int) (12.5f * 2 * Utils.sDensity) };//
        RoundRectShape rr = new RoundRectShape(rad, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(BACKGROUND_COLOR);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        setBackgroundDrawable(drawable);

        countDownTextLayout = new LinearLayout(getContext());
        countDownTextLayout.setId(1);
        countDownTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        countDownTextLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The offline label goes in first, so it sits to the left of the digits in the same group.
        if (offlineAd) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.WHITE);
            textView.setText(OFFLINE_TEXT);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = (int) (countDownViewMargin * Utils.sDensity);
            countDownTextLayout.addView(textView, lp);
        }

        // When these flags are false the matching views are still created but never attached, so
        // later visibility and text calls on them change nothing on screen.
        final boolean showSkipAd = AppAdConfig.getInstance().isShowSkip();
        final boolean showCountDown = AppAdConfig.getInstance().isShowCountDown();

        // The digits stay INVISIBLE, not GONE, so they keep their space until setCountDownValue
        // first makes them visible.
        lcdTimeTextView = new LCDDigits(getContext(), 2);
        lcdTimeTextView.setPadding(0, lcdTextSkipPadding, 0,
                lcdTextSkipPadding);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (LAYOUT_MARGIN_DUMP * Utils.sDensity);
        if (showCountDown) {
            countDownTextLayout.addView(lcdTimeTextView, lp);
            lcdTimeTextView.setVisibility(INVISIBLE);
        }

        tipLayout = null;
        // The tip group is only built for online ads when both the caller and the app config allow
        // it; otherwise tipLayout stays null and addTipLayout adds nothing.
        if (!offlineAd && showWarnerTip && AppAdConfig.getInstance().shouldWarnerHaveAd()) {
            tipLayout = new LinearLayout(getContext());
            tipLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            /* 预警提示文字 */
            TextView textView = new TextView(getContext()) {
                @Override
                public boolean isFocused() {
                    return Build.VERSION.SDK_INT >= 16;
                }
            };
            textView.setTextColor(Color.WHITE);
            // If neither the icon nor the tip text is wanted, the text view is still added but
            // empty, and with weight 1 it still fills the free width.
            if (isShowWarnerIcon || isShowWarnerTipText) {
                textView.setText(AdConfig.getInstance().getAdToast());
            }
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            LayoutParams lpTip = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, CountDownViewheight);
            // Weight 1 lets the text take the width left over, while the icon below uses weight 0
            // and keeps its fixed 22 dip size plus 5 dip side padding.
            lpTip.weight = 1;
            tipLayout.addView(textView, lpTip);

            /* 预警提示图片 */
            if (isShowWarnerIcon) {
                warnerTipButtonLayout = new FrameLayout(getContext());
                warnerTipButtonLayout.setPadding(warnerTipImageMargin, 0, warnerTipImageMargin, 0);
                Bitmap warnerTipImage = Utils.bitmapFromAssets(getContext(),
                        "images/ad_warner_tip.png");
                ImageView warnerTipImageView = new ImageView(getContext());
                warnerTipImageView.setImageBitmap(warnerTipImage);
                warnerTipImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                FrameLayout.LayoutParams warnerTipImageParams = //
                        new FrameLayout.LayoutParams(
                                (int) (22 * Utils.sDensity),
                                (int) (22 * Utils.sDensity));
                warnerTipImageParams.gravity = Gravity.CENTER;
                warnerTipButtonLayout.addView(warnerTipImageView, warnerTipImageParams);

                lpTip = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lpTip.weight = 0;
                tipLayout.addView(warnerTipButtonLayout, lpTip);
            }
        }

        skipTextViewSeparator = new TextView(getContext());
        // White at alpha 0x33, about 20% opacity, so the bar reads as a faint divider.
        skipTextViewSeparator.setTextColor(0x33ffffff);
        skipTextViewSeparator.setText(COUNTDOWN_MIDDLE);
        skipTextViewSeparator.setGravity(Gravity.CENTER);
        skipTextViewSeparator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        skipTextViewSeparator.setPadding(textSkipPadding, 0, 0, textSkipPadding);

        skipTextViewTip = new TextView(getContext());
        String skipText = null;
        boolean isSuggestSkipText = true;
        String customSkipText = null;
        // Picks the skip label. A TrueView ad gets the seconds message or the skippable text. A
        // recommended ad gets the configured text or the recommend default. Otherwise app-level
        // custom text wins over AdConfig text, then the VIP text if requested, else the plain
        // default. isSuggestSkipText stays true for custom text and the VIP text only.
        if (isTrueView) {
            skipText = trueViewSkipPos > 0 ? String.format(TRUEVIEW_COUNTDOWN_SKIP_FORMAT,
                    trueViewSkipPos) : TRUEVIEW_SKIPPABLE_TEXT;
            isSuggestSkipText = false;
        } else if (isCurAdRecommend) {
            isSuggestSkipText = false;
            skipText = AdConfig.getInstance().getSkipAdTextPostVipCommend();
            if (TextUtils.isEmpty(skipText)) {
                skipText = COUNTDOWN_SKIP_RECOMMEND;
            }
        } else {
            if (!TextUtils.isEmpty(AppAdConfig.getInstance().getSkipAdText())) {
                customSkipText = AppAdConfig.getInstance().getSkipAdText();
            } else if (!TextUtils.isEmpty(AdConfig.getInstance().getSkipAdText())) {
                customSkipText = AdConfig.getInstance().getSkipAdText();
            }
            if (!TextUtils.isEmpty(customSkipText)) {
                skipText = customSkipText;
            } else if (isUseSuggestSkipText) {
                skipText = DEFAULT_COUNTDOWN_SKIP_VIDEO;
            } else {
                isSuggestSkipText = false;
                skipText = DEFAULT_COUNTDOWN_SKIP;
            }
        }
        final int padding = Utils.dip2px(4);
        skipTextViewTip.setText(skipText);
        skipTextViewTip.setSingleLine(true);
        skipTextViewTip.setGravity(Gravity.CENTER);
        skipTextViewTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        skipTextViewTip.setPadding(textSkipPadding, padding, 0, padding);
        // The highlighted style is used only when the label is a suggested one and the bar starts
        // expanded; the non-short-circuit & gives the same result as && for two booleans.
        setSkipTextStyle(isSuggestSkipText & expaned);

        // The close image is square, 3 dip smaller than the digit bitmap height, so it fits beside
        // the digits.
        int CountDownViewButtonHeight = (int) (LCDDigits.BITMAT_DIGIT_HEIGHT - 3 * Utils.sDensity);
        Bitmap trueViewSkipImage = Utils.bitmapFromAssets(getContext(),
                TRUE_VIEW_CLOSE_BUTTON_IMAGE);
        skipTrueViewButton = new ImageView(getContext());
        skipTrueViewButton.setImageBitmap(trueViewSkipImage);
        skipTrueViewButton.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams buttonlp = new FrameLayout.LayoutParams(
                CountDownViewButtonHeight, CountDownViewButtonHeight);
        buttonlp.gravity = Gravity.CENTER;

        skipTrueViewButtonLayout = new FrameLayout(getContext());
        skipTrueViewButtonLayout.setPadding(skipTrueViewMargin, 0, 0, 0);
        skipTrueViewButtonLayout.addView(skipTrueViewButton, buttonlp);
        LayoutParams lp2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The digit group ends up as offline label, digits, separator, skip label, close image;
        // the separator is only attached when the countdown is shown, and all skip parts start
        // hidden until expand.
        if (showSkipAd) {
            if (showCountDown) {
                countDownTextLayout.addView(skipTextViewSeparator, lp);
                skipTextViewSeparator.setVisibility(View.GONE);
            }
            countDownTextLayout.addView(skipTextViewTip, lp);
            skipTextViewTip.setVisibility(View.GONE);
            countDownTextLayout.addView(skipTrueViewButtonLayout, lp2);
            skipTrueViewButtonLayout.setVisibility(View.GONE);
        }

        // For TrueView ads, or when there is no warning tip, the tip group goes first and the
        // countdown sits at the right end. Otherwise the countdown comes first and the separator
        // is forced visible to divide it from the tip that follows.
        if (isTrueView || !showWarnerTip) {
            addTipLayout();
            addCountDownLayout();
        } else {
            addCountDownLayout();
            skipTextViewSeparator.setVisibility(View.VISIBLE);
            addTipLayout();
        }

        if (expaned) {
            expand();
        }
    }

    /**
     * Repeats initUI's label choice on the UI thread for a new ad. The highlight is kept only when
     * the label is a suggested one and showSkipText is true, and the bar is then expanded or
     * collapsed to match.
     */
    public void updateSkipTextUI(final boolean isUseSuggestSkipText, final boolean isCurAdTrueView,
            final boolean isCurAdRecommend, final boolean showSkipText) {
        post(new Runnable() {
            public void run() {
                String skipText = null;
                boolean isSuggestSkipText = true;
                if (isCurAdTrueView) {
                    final int trueViewSkipPos = AdConfig.getInstance().getTrueViewSkipPos();
                    skipText = trueViewSkipPos > 0 ? String.format(TRUEVIEW_COUNTDOWN_SKIP_FORMAT,
                            trueViewSkipPos) : TRUEVIEW_SKIPPABLE_TEXT;
                    isSuggestSkipText = false;
                } else if (isCurAdRecommend) {
                    isSuggestSkipText = false;
                    skipText = AdConfig.getInstance().getSkipAdTextPostVipCommend();
                    if (TextUtils.isEmpty(skipText)) {
                        skipText = COUNTDOWN_SKIP_RECOMMEND;
                    }
                } else {
                    String customSkipText = null;
                    if (!TextUtils.isEmpty(AppAdConfig.getInstance().getSkipAdText())) {
                        customSkipText = AppAdConfig.getInstance().getSkipAdText();
                    } else if (!TextUtils.isEmpty(AdConfig.getInstance().getSkipAdText())) {
                        customSkipText = AdConfig.getInstance().getSkipAdText();
                    }
                    if (!TextUtils.isEmpty(customSkipText)) {
                        skipText = customSkipText;
                    } else if (isUseSuggestSkipText) {
                        skipText = DEFAULT_COUNTDOWN_SKIP_VIDEO;
                    } else {
                        isSuggestSkipText = false;
                        skipText = DEFAULT_COUNTDOWN_SKIP;
                    }
                }
                skipTextViewTip.setText(skipText);

                setSkipTextStyle(isSuggestSkipText & showSkipText);

                if (showSkipText) {
                    expand();
                } else {
                    collapse();
                }
            }
        });
    }

    /**
     * The highlighted style is bold amber text whose colour darkens on ACTION_DOWN and returns on
     * ACTION_UP. The listener returns false so the click listener set by setSkipTipOnClickListener
     * still receives the touch. The plain style is white and removes the touch listener.
     */
    final void setSkipTextStyle(boolean isSuggestSkipText) {
        if (isSuggestSkipText) {
            skipTextViewTip.getPaint().setFakeBoldText(true);
            skipTextViewTip.setTextColor(0xffffca61);
            skipTextViewTip.setOnTouchListener(new OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    if (v != null && event != null) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                skipTextViewTip.setTextColor(0xffb99040);
                                break;
                            case MotionEvent.ACTION_UP:
                                skipTextViewTip.setTextColor(0xffffca61);
                                break;
                        }
                    }
                    return false;
                }
            });
        } else {
            skipTextViewTip.getPaint().setFakeBoldText(false);
            skipTextViewTip.setTextColor(Color.WHITE);
            skipTextViewTip.setOnTouchListener(null);
        }
    }

    /**
     * Weight 1 makes the tip group stretch to fill the bar; the right margin is added only when
     * there is no icon, because the icon's frame already carries 5 dip of side padding.
     */
    private void addTipLayout() {
        if (tipLayout != null) {
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = Math.round(LAYOUT_MARGIN_DUMP * Utils.sDensity);
            lp.weight = 1;
            if (warnerTipButtonLayout == null) {
                lp.rightMargin = Math.round(LAYOUT_MARGIN * Utils.sDensity);
            }
            addView(tipLayout, lp);
        }
    }

    /**
     * Weight 0 keeps the countdown group at its content width, with an 8.5 dip right margin.
     */
    private void addCountDownLayout() {
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = Math.round(LAYOUT_MARGIN_DUMP * Utils.sDensity);
        lp.weight = 0;
        addView(countDownTextLayout, lp);
    }

    /**
     * Without force, each view is hidden only if isShown is true, which also needs every ancestor
     * to be visible; force hides them regardless. The skip label then gets an 8.5 dip left margin
     * so it keeps its gap once the digits are gone; the cast holds because its parent is a
     * LinearLayout.
     */
    void hideCountDownForWK(boolean force) {
        if (skipTextViewSeparator.isShown() || force) {
            skipTextViewSeparator.setVisibility(GONE);
        }
        if (lcdTimeTextView.isShown() || force) {
            lcdTimeTextView.setVisibility(GONE);
        }
        if (skipTextViewTip != null && skipTextViewTip.getLayoutParams() != null) {
            LayoutParams lp = (LayoutParams) skipTextViewTip.getLayoutParams();
            lp.leftMargin = (int) (LAYOUT_MARGIN_DUMP * Utils.sDensity);
            skipTextViewTip.setLayoutParams(lp);
        }
    }

    boolean isExpanded() {
        return mIsExpanded;
    }

    /**
     * Shows the value on the LCD digits and makes them visible on the first call, since initUI
     * leaves them INVISIBLE.
     */
    void setCountDownValue(int countDown) {
        if (timeTextView != null) {
            timeTextView.setText(String.format("%02d", countDown));
            if (timeTextView.getVisibility() == INVISIBLE) {
                timeTextView.setVisibility(View.VISIBLE);
            }
        }
        if (lcdTimeTextView != null) {
            lcdTimeTextView.setDigitValue(countDown);
            if (lcdTimeTextView.getVisibility() == INVISIBLE) {
                lcdTimeTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callable from any thread; the value is applied when the posted Runnable runs on the UI
     * thread.
     */
    void postSetCountDownValue(final int countDown) {
        post(new Runnable() {
            public void run() {
                setCountDownValue(countDown);
            }
        });
    }

    /**
     * While collapsed the text is dropped, not saved, so a later expand still shows the old label.
     */
    void setSkipTipText(String text) {
        if (mIsExpanded) {
            skipTextViewTip.setText(text);
        }
    }

    void postSetSkipTipText(final String newTip) {
        post(new Runnable() {
            public void run() {
                setSkipTipText(newTip);
            }
        });
    }

    /**
     * Only acts while expanded: a position of 3 shows the message with 3 seconds, and 0 or less
     * shows the skippable text and reveals the close image.
     */
    void setSkipTipTrueView(int pos) {
        if (mIsExpanded) {
            if (pos > 0) {
                setSkipTipText(String.format(TRUEVIEW_COUNTDOWN_SKIP_FORMAT, pos));
            } else {
                setSkipTipText(TRUEVIEW_SKIPPABLE_TEXT);
                skipTrueViewButtonLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    void postSetTrueViewCountDownValue(final int pos) {
        post(new Runnable() {
            public void run() {
                setSkipTipTrueView(pos);
            }
        });
    }

    /**
     * Lets a background thread change the visibility of the whole bar through the UI thread.
     */
    void postSetVisibility(final int visibility) {
        post(new Runnable() {
            public void run() {
                setVisibility(visibility);
            }
        });
    }

    /**
     * Does nothing when the warning icon was not created, because the listener attaches to the
     * icon frame only.
     */
    void setWarnerOnClickListener(OnClickListener listener) {
        if (warnerTipButtonLayout != null) {
            warnerTipButtonLayout.setOnClickListener(listener);
        }
    }

    /**
     * The skip label and the close image share one listener, so tapping either one counts as the
     * same skip action.
     */
    void setSkipTipOnClickListener(OnClickListener listener) {
        if (skipTextViewTip != null) {
            skipTextViewTip.setOnClickListener(listener);
        }
        if (skipTrueViewButtonLayout != null) {
            skipTrueViewButtonLayout.setOnClickListener(listener);
        }
    }

    /**
     * The close image is shown only if AdConfig's skip position is exactly 0 at this moment;
     * otherwise it stays GONE until setSkipTipTrueView gets a position of 0 or less.
     */
    final void expand() {
        if (!mIsExpanded) {
            mIsExpanded = true;
            skipTextViewSeparator.setVisibility(View.VISIBLE);
            skipTextViewTip.setVisibility(View.VISIBLE);
            if (AdConfig.getInstance().getTrueViewSkipPos() == 0) {
                skipTrueViewButtonLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Also hides the close image, whichever way it was revealed.
     */
    final void collapse() {
        if (mIsExpanded) {
            mIsExpanded = false;
            skipTextViewSeparator.setVisibility(View.GONE);
            skipTextViewTip.setVisibility(View.GONE);
            skipTrueViewButtonLayout.setVisibility(View.GONE);
        }
    }
}
