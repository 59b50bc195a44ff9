/*
 * Draws a rounded, filled label that reads 广告, optionally preceded by 下载App and a | separator,
 * laid out as a horizontal LinearLayout. Styling is stored in the view's fields through the fluent
 * TagBuilder returned by getBuilder. Nothing is drawn until build() turns those fields into a
 * background drawable, padding and child TextViews. build() can be called again after settings
 * change, because it first clears the old children.
 */
package com.tencent.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.utility.Utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class AdTagView extends LinearLayout {
    private static final String SEPERATE = "|";
    private static final String AD_TAG = "广告";
    private static final String DOWNLOAD_TAG = "下载App";

    /**
     * Created lazily by getBuilder; the builder setters return this field, so chaining works only
     * on a builder obtained from getBuilder.
     */
    TagBuilder mTagBuilder;

    public AdTagView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AdTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TagBuilder getBuilder() {
        if (mTagBuilder == null) {
            mTagBuilder = new TagBuilder(this);
        }
        return mTagBuilder;
    }

    /**
     * Set by build() and never reset, so isAdTagBuilt stays true after the first build even if
     * settings change later.
     */
    boolean mReadyState = false;
    /**
     * Left, top, right and bottom in dp, converted with Utils.dip2px at build time.
     */
    float[] mPadding = {4, 1, 4, 2};
    /**
     * Colours are ARGB ints; text size and corner radius are in dp, while the shadow offset is
     * used as raw pixels.
     */
    int mBackGroundColor = 0xFF0D8BF4;
    boolean mEnableShadow = false;
    int mBackGroundShadowColor = 0xA51D92F5;
    int mBackGroundShadowOffSet = 1;
    float mCornerRadius = 3;
    int mTextColor = Color.WHITE;
    float mTextSize = 11;
    boolean mIsTextBold = false;
    boolean mIsDownloadAD = false;


    public class TagBuilder {
        final AdTagView tagView;

        public TagBuilder(AdTagView tagView) {
            this.tagView = tagView;
        }

        public TagBuilder setPadding(float left, float top, float right, float bottom) {
            this.tagView.mPadding[0] = left;
            this.tagView.mPadding[1] = top;
            this.tagView.mPadding[2] = right;
            this.tagView.mPadding[3] = bottom;
            return this.tagView.mTagBuilder;
        }

        public TagBuilder setBackgroundColor(int color) {
            this.tagView.mBackGroundColor = color;
            return this.tagView.mTagBuilder;
        }

        //in dp
        public TagBuilder setCornerRadius(float cornerRadius) {
            this.tagView.mCornerRadius = cornerRadius;
            return this.tagView.mTagBuilder;
        }

        public TagBuilder setTextColor(int textColor) {
            this.tagView.mTextColor = textColor;
            return this.tagView.mTagBuilder;
        }

        public TagBuilder setTextSize(float textSize) {
            this.tagView.mTextSize = textSize;
            return this.tagView.mTagBuilder;
        }

        public TagBuilder setBold(boolean isTextBold) {
            this.tagView.mIsTextBold = isTextBold;
            return this.tagView.mTagBuilder;
        }

        public TagBuilder setIsDownloadAD(boolean isDownloadAD) {
            this.tagView.mIsDownloadAD = isDownloadAD;
            return this.tagView.mTagBuilder;
        }

        /**
         * Turns the shadow on with the current shadow colour and offset; the two shadow setters
         * below also turn it on.
         */
        public TagBuilder setDefaultBackgroundShadow() {
            this.tagView.mEnableShadow = true;
            return this.tagView.mTagBuilder;
        }

        public TagBuilder setBackgroundShadowColor(int color) {
            this.tagView.mEnableShadow = true;
            this.tagView.mBackGroundShadowColor = color;
            return this.tagView.mTagBuilder;
        }

        public TagBuilder setBackgroundShadowOffsetInPx(int offset) {
            this.tagView.mEnableShadow = true;
            this.tagView.mBackGroundShadowOffSet = offset;
            return this.tagView.mTagBuilder;
        }

        public boolean isAdTagBuilt() {
            return this.tagView.mReadyState;
        }

        public AdTagView build() {
            AdTagView adTagView = this.tagView;
            // Clearing the old children stops repeated builds from stacking duplicate labels.
            if (adTagView.getChildCount() > 0)
                adTagView.removeAllViews();

            adTagView.setGravity(Gravity.CENTER);
            adTagView.setOrientation(LinearLayout.HORIZONTAL);

            GradientDrawable foreground = new GradientDrawable();
            foreground.setColor(this.tagView.mBackGroundColor);
            // The radius is scaled by Utils.sDensity and truncated, so 3 dp gives 6 px at density
            // 2.0 and 4 px at 1.5, since 4.5 truncates to 4.
            foreground.setCornerRadius((int) (this.tagView.mCornerRadius * Utils.sDensity));

            if (this.tagView.mEnableShadow) {
                GradientDrawable background = new GradientDrawable();
                background.setColor(this.tagView.mBackGroundShadowColor);
                background.setCornerRadius((int) (this.tagView.mCornerRadius * Utils.sDensity));

                Drawable[] layerArray = new Drawable[]{background, foreground};
                LayerDrawable layerDrawable = new LayerDrawable(layerArray);
                // The shadow layer is inset by the offset at its top and left, and the fill layer
                // at its right and bottom, so with offset 1 the shadow shows as a 1 px strip along
                // the right and bottom edges.
                layerDrawable.setLayerInset(0, this.tagView.mBackGroundShadowOffSet, this.tagView.mBackGroundShadowOffSet, 0, 0);
                layerDrawable.setLayerInset(1, 0, 0, this.tagView.mBackGroundShadowOffSet, this.tagView.mBackGroundShadowOffSet);
                adTagView.setBackgroundDrawable(layerDrawable);
            } else {
                adTagView.setBackgroundDrawable(foreground);
            }

            // Download tags put 下载App and a | separator before the 广告 text, and all three use the
            // same colour, size and bold setting.
            if (this.tagView.mIsDownloadAD) {
                TextView download = new TextView(this.tagView.getContext());
                download.setText(DOWNLOAD_TAG);
                download.setTextColor(this.tagView.mTextColor);
                download.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.tagView.mTextSize);
                download.getPaint().setFakeBoldText(this.tagView.mIsTextBold);
                adTagView.addView(download);
                //装载seperate
                TextView seperate = new TextView(this.tagView.getContext());
                seperate.setText(SEPERATE);
                seperate.setTextColor(this.tagView.mTextColor);
                seperate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.tagView.mTextSize);
                seperate.getPaint().setFakeBoldText(this.tagView.mIsTextBold);
                // Only the separator gets padding: 2 dp on each side and 2 dp below.
                seperate.setPadding(Utils.dip2px(2), 0, Utils.dip2px(2), Utils.dip2px(2));
                adTagView.addView(seperate);
            }
            //装载ad
            TextView ad = new TextView(this.tagView.getContext());
            ad.setText(AD_TAG);
            ad.setTextColor(this.tagView.mTextColor);
            ad.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.tagView.mTextSize);
            ad.getPaint().setFakeBoldText(this.tagView.mIsTextBold);
            adTagView.addView(ad);

            // Padding is reapplied from mPadding on every build, so it overrides any padding set
            // directly on the view.
            adTagView.setPadding(Utils.dip2px(this.tagView.mPadding[0]), Utils.dip2px(this.tagView.mPadding[1]), Utils.dip2px(this.tagView.mPadding[2]), Utils.dip2px(this.tagView.mPadding[3]));
            this.tagView.mReadyState = true;
            return adTagView;
        }
    }
}
