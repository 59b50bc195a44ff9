/*
 * Builds one barrage ad as a horizontal white pill with 16 dp rounded corners. A 26 dp round icon
 * carries a small blue 广告 badge in its lower right, the title takes up to two lines in the
 * remaining width, and an orange 详情 label with an arrow ends the row. All children are made in the
 * constructor, so setData() can fill the icon and title at any later time. create() is the static
 * factory that also wires click, attach and detach to AdBarrageManager's static handlers.
 */
package com.tencent.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.utility.Utils;
import com.tencent.qqlivebroadcast.view.CircleImageView;

public class AdBarrageView extends LinearLayout {

    private ImageView iconIv;
    private TextView descTv;
    private TextView moreTv;

    private AdItem data;

    public AdBarrageView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AdBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Returns a view that reports its own exposure, monitor ping and click through
     * AdBarrageManager, the same wiring makeAd() adds.
     */
    public static AdBarrageView create(Context context, AdItem item) {
        final AdBarrageView view = new AdBarrageView(context);
        view.setData(item);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdBarrageManager.handlerAdClick(view);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdBarrageManager.handlerAttach(view);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AdBarrageManager.handlerDetach(view);
            }
        });
        return view;
    }

    public void initView() {
        // The icon and its badge share one FrameLayout, so the badge can overlap the icon's
        // corner.
        FrameLayout iconLayout = new FrameLayout(getContext());
        int iconWH = Utils.dip2px(26);
        LayoutParams layoutParams = new LayoutParams(iconWH, iconWH);
        int iconMargin = Utils.dip2px(2);
        layoutParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
        iconLayout.setLayoutParams(layoutParams);

        // CENTER_CROP fills the round image without stretching the bitmap.
        iconIv = new CircleImageView(getContext());
        iconIv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        iconIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconLayout.addView(iconIv);
        TextView v = new TextView(getContext());
        v.setTextColor(Color.WHITE);
        int c2 = Color.parseColor("#0d8bf4");
        v.setBackgroundColor(c2);
        // A 5 dp text size keeps the badge small enough to sit inside the 26 dp icon.
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 5.0f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        v.setLayoutParams(params);
        v.setPadding(Utils.dip2px(2), 0, Utils.dip2px(2), 0);
        iconLayout.addView(v);
        v.setText("广告");
        // Must follow setBackgroundColor(), since it replaces that plain background with a rounded
        // one of the same color.
        makeBgCorner(v, Utils.dip2px(1), c2);
        addView(iconLayout);

        descTv = new TextView(getContext());
        descTv.setMaxLines(2);
        // Width 0 with weight 1 gives the title all the width left after the icon and the 详情
        // label, so long titles wrap instead of pushing the label out.
        LayoutParams layoutParams2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams2.weight = 1;
        layoutParams2.leftMargin = Utils.dip2px(5);
        layoutParams2.rightMargin = iconMargin;
        layoutParams2.topMargin = Utils.dip2px(4);
        layoutParams2.bottomMargin = Utils.dip2px(4);
        descTv.setLayoutParams(layoutParams2);
        descTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        descTv.setTextColor(Color.BLACK);
        addView(descTv);

        moreTv = new TextView(getContext());
        moreTv.setText("详情");
        moreTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        moreTv.setTextColor(Color.parseColor("#ff7700"));
        LayoutParams layoutParams3 = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(iconMargin, iconMargin, Utils.dip2px(7), iconMargin);
        // setCompoundDrawables() draws with the drawable's current bounds, so they are set to its
        // minimum size first or the arrow would not show at its size.
        Drawable right = Utils.drawableFromAssets("images/ad_arrow.png", Utils.sDensity / 2);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        moreTv.setLayoutParams(layoutParams3);
        moreTv.setCompoundDrawables(null, null, right, null);
        moreTv.setCompoundDrawablePadding(2);
        addView(moreTv);

        setGravity(Gravity.CENTER_VERTICAL);
        // Radius and fill are set on the root, which gives the whole row its pill shape.
        makeBgCorner(this, Utils.dip2px(16), Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * The fill and the 1 px stroke use the same color, so the border is invisible and only the
     * rounded shape shows.
     */
    private void makeBgCorner(View v, int corner, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(corner);
        gradientDrawable.setStroke(1, color);
        // setBackground() only exists from API 16, so older devices take the deprecated call.
        if (Build.VERSION.SDK_INT < 16) {
            v.setBackgroundDrawable(gradientDrawable);
        } else {
            v.setBackground(gradientDrawable);
        }
    }


    /**
     * data must not be null, as it is read at once; the icon bitmap and the title are copied into
     * the views here.
     */
    public void setData(AdItem data) {
        this.data = data;
        iconIv.setImageBitmap(data.getBarrageAdImage());
        descTv.setText(data.getTitle());
    }

    public AdItem getData() {
        return data;
    }
}
