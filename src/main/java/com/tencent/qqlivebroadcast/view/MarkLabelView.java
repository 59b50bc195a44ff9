/*
 * Overlays mark labels (text tags, icons, image-text badges, a bottom caption line, a foreground
 * title and a background) on fixed slots of a poster frame, each slot chosen by a MarkLabel's
 * position number. initViews inflates the layout and indexes the slot views in sparse arrays by
 * that same position, so the position doubles as the lookup key. A caller sets the size mode with
 * layoutForSize and then calls bindLabels. bindLabels clears every slot, routes each label to a
 * slot binder by position and type, and returns positions 5 and 6 for the caller to handle. The
 * sizeMode field written by layoutForSize is read by the binders to pick text sizes, badge sizes
 * and the bottom mask. Static helpers let other views find, filter and render labels without an
 * instance.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.UrlUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.dimens.DimenResIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MarkLabelView extends FrameLayout {
    /**
     * Icon edge size that bindMarkImage applies to position 3 resources and URLs; smallIconSize
     * below is the one for position 1.
     */
    private final static int largeIconSize = DisplayUtils.getAttrDimension(new int[] {
        R.attr.spacedp_15
    }, 30);
    private final static int smallIconSize = DisplayUtils.getAppDimensionPixelSize(R.dimen.d25);
    /**
     * Shared by all instances and rebuilt by every initViews call; getDefaultImageOptions creates
     * it lazily when no instance has been built yet.
     */
    private static DisplayOptions imageOptions = null;
    /**
     * Container behind the bottom row: applyMaskBackground sets its background as a mask, bottom
     * resets clear it, and layoutForSize sets its height and padding.
     */
    private View bottomLayout;
    private TextView foregroundSubTitleView;
    private TextView bottomAheadView;
    /**
     * 0 is the small layout and 1 the large one; layoutForSize writes it and the binders read it,
     * so it keeps its last value until layoutForSize runs again.
     */
    private int sizeMode = 0;
    /**
     * Threshold for layoutForSize, taken once at construction from the screen width at that time.
     */
    private int halfScreenWidth = 0;
    /**
     * Square badge sizes: the mark sizes serve type 3 badges and the label sizes type 7, each
     * using the big value when sizeMode is 1.
     */
    private final int bigMarkSize = DisplayUtils.getAttrDimension(new int[] {
        R.attr.spacedp_40
    }, 80);
    private final int smallMarkSize = DisplayUtils.getAttrDimension(new int[] {
        R.attr.spacedp_26
    }, 52);
    private final int bigLabelSize = DisplayUtils.getAttrDimension(new int[] {
        R.attr.spacedp_30
    }, 60);
    private final int smallLabelSize = DisplayUtils.getAttrDimension(new int[] {
        R.attr.spacedp_20
    }, 40);
    /**
     * Horizontal padding that resetView restores on the bottom-right text.
     */
    private final int sidePadding = DisplayUtils.getAttrDimension(new int[] {
        R.attr.spacedp_4
    }, 8);
    /**
     * Gap between icon and text on a type 6 button.
     */
    private final int drawablePadding = DisplayUtils.getAttrDimension(new int[] {
        R.attr.spacedp_3
    }, 6);
    private final int bottomPadding = DisplayUtils.getAttrDimension(new int[] {
        R.attr.spacedp_2
    }, 4);
    /**
     * Keyed by label position (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, 7
     * bottom-middle, 10 foreground); capacity 11 covers positions 0 to 10, and a get for an
     * unfilled key returns null.
     */
    private SparseArray<TextView> textViews = new SparseArray<TextView>(11);
    /**
     * Holds image slots for positions 0, 1, 2, 3 and 7 only.
     */
    private SparseArray<LiveTXImageView> imageViews = new SparseArray<LiveTXImageView>(11);
    /**
     * Holds image-text badges for positions 0, 1 and 2 only; any other position looks up null.
     */
    private SparseArray<TXTextView> imageTextViews = new SparseArray<TXTextView>(11);

    public MarkLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public MarkLabelView(Context context) {
        super(context);
        initViews(context, null);
    }

    /** 在ArrayList里面找到给定position的MarkLabel */
    public static MarkLabel findByPosition(ArrayList<MarkLabel> labels, int position) {
        if (CommonUtils.isCollectionEmpty(labels)) {
            return null;
        }

        if (position < 0) {
            return null;
        }
        MarkLabel result = null;
        // The loop does not stop at a match, so when several labels share the position the last
        // one in the list is returned.
        for (MarkLabel label : labels) {
            if (position == label.position) {
                result = label;
            }
        }

        return result;
    }

    /** 返回一个新的Map，里面保存的是给定位置中的MarkLabel,key=position */
    public static Map<Integer, MarkLabel> filterByPositions(ArrayList<MarkLabel> labels, int[] positions) {
        if (CommonUtils.isCollectionEmpty(labels)) {
            return null;
        }
        // Indexing by position first lets a later label overwrite an earlier one at the same
        // position; e.g. labels at 0, 3 and 3 again with positions {3, 8} yield {3: the second
        // label at 3}, and 8 is simply absent.
        Map<Integer, MarkLabel> temp = new HashMap<Integer, MarkLabel>();
        for (MarkLabel label : labels) {
            temp.put((int) label.position, label);
        }
        Map<Integer, MarkLabel> result = new HashMap<Integer, MarkLabel>();
        for (int i : positions) {
            if (temp.get(i) != null) {
                result.put(i, temp.get(i));
            }
        }
        return result;
    }

    /**
     * Works like filterByPositions with positions 5 and 6: null for an empty list, otherwise a map
     * with at most those two keys, the last label at each position winning.
     */
    public static Map<Integer, MarkLabel> filterCornerLabels(ArrayList<MarkLabel> labels) {
        if (CommonUtils.isCollectionEmpty(labels)) {
            return null;
        }
        Map<Integer, MarkLabel> result = new HashMap<Integer, MarkLabel>();
        for (MarkLabel label : labels) {
            if (label.position == 5) {
                result.put(5, label);
            } else if (label.position == 6) {
                result.put(6, label);
            }
        }
        return result;
    }

    /** 设置label的图片 */
    public static void loadMarkImage(MarkLabel label, ScalingUtils.ScaleType scaleType, LiveTXImageView img) {
        if (img == null) {
            return;
        }
        // A digits-only markImageUrl is parsed as a drawable resource id; any other value is
        // loaded as an image address with the given scale type.
        if (label == null || TextUtils.isEmpty(label.markImageUrl)) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            if (UrlUtils.isNumeric(label.markImageUrl)) {
                img.setImageResource(Integer.parseInt(label.markImageUrl));
            } else {
                img.loadImageWithScale(label.markImageUrl, scaleType, 0);
            }
        }
    }

    /**
     * Overload that crops to fill.
     */
    public static void loadMarkImage(MarkLabel label, LiveTXImageView img) {
        loadMarkImage(label, ScalingUtils.ScaleType.CENTER_CROP, img);
    }

    /** 在TextView中显示label的primeText字段 */
    public static void applyPrimeText(MarkLabel label, TextView primeText) {
        if (primeText == null) {
            return;
        }
        // Empty primeText hides the view; otherwise the text is rendered from HTML and the
        // background falls back to the orange colour resource when bgColor is empty or unusable.
        if (label == null || TextUtils.isEmpty(label.primeText)) {
            primeText.setVisibility(View.GONE);
        } else {
            primeText.setVisibility(View.VISIBLE);
            primeText.setText(Html.fromHtml(label.primeText));
            setBackgroundFromString(primeText, label.bgColor, R.color.orange);
        }
    }

    /**
     * Resolves bgColor three ways: a leading # is parsed as a colour, e.g. "#FF0000" gives red; a
     * digits-only string is used as a resource id; any other string, and any exception from
     * parsing or the resource lookup (such as a digit string too long for an int), falls back to
     * defaultResourceId.
     */
    public static void setBackgroundFromString(View view, String bgColor, int defaultResourceId) {
        if (TextUtils.isEmpty(bgColor)) {
            view.setBackgroundResource(defaultResourceId);
        } else {
            try {
                if (bgColor.startsWith("#")) {
                    view.setBackgroundColor(Color.parseColor(bgColor));
                } else {
                    if (UrlUtils.isNumeric(bgColor)) {
                        int id = Integer.parseInt(bgColor);
                        view.setBackgroundResource(id);
                    } else {
                        view.setBackgroundResource(defaultResourceId);
                    }
                }
            } catch (Exception e) {
                view.setBackgroundResource(defaultResourceId);
            }
        }
    }

    /**
     * Unlike loadMarkImage, label must be non-null and the size cap depends on position: 3 uses
     * largeIconSize, 1 uses smallIconSize, and other positions show the image at its own size,
     * URLs loading with a transparent placeholder.
     */
    public static void bindMarkImage(LiveTXImageView img, MarkLabel label) {
        String imgUrl = label.markImageUrl;
        if (TextUtils.isEmpty(imgUrl)) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            if (UrlUtils.isNumeric(imgUrl)) {
                int id = Integer.parseInt(imgUrl);
                if (label.position == 3) {
                    // 限制图标大小
                    img.setResourceWithSize(id, largeIconSize);
                } else if (label.position == 1) {
                    img.setResourceWithSize(id, smallIconSize);
                } else {
                    img.setImageResource(id);
                }
            } else {
                if (label.position == 3) {
                    // Sized loads share the circular DisplayOptions from getDefaultImageOptions.
                    img.loadImageWithConfigSize(imgUrl, getDefaultImageOptions(), largeIconSize);
                } else if (label.position == 1) {
                    img.loadImageWithConfigSize(imgUrl, getDefaultImageOptions(), smallIconSize);
                } else {
                    img.loadImageOption(imgUrl, R.drawable.bg_transparent_default, true);
                }
            }
        }
    }

    /**
     * Creates the shared options on first use when no MarkLabelView has been constructed yet.
     */
    public static DisplayOptions getDefaultImageOptions() {
        if (imageOptions == null) {
            initDefaultImageOptions();
        }
        return imageOptions;
    }

    /**
     * Replaces the static options each time it runs: circle crop, the transparent drawable as
     * padding, FIT_XY when loading fails.
     */
    public static void initDefaultImageOptions() {
        imageOptions = new DisplayOptions();
        imageOptions.padding = R.drawable.bg_transparent_default;
        imageOptions.roundAsCircle = true;
        imageOptions.failureScaleType = ScalingUtils.ScaleType.FIT_XY;
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflates the layout into this frame and indexes each slot by the label position that
        // targets it; the bottom-ahead line and foreground subtitle are kept in fields because no
        // position maps to them directly.
        View view = LayoutInflater.from(context).inflate(R.layout.ona_view_marklabel, this);
        textViews.put(0, (TextView) view.findViewById(R.id.item_txt_topleft));
        textViews.put(1, (TextView) view.findViewById(R.id.item_txt_topright));
        textViews.put(2, (TextView) view.findViewById(R.id.item_txt_bottomleft));
        textViews.put(3, (TextView) view.findViewById(R.id.item_txt_bottomright));
        textViews.put(7, (TextView) view.findViewById(R.id.item_txt_bottommiddle));
        textViews.put(10, (TextView) view.findViewById(R.id.item_txt_foreground));
        foregroundSubTitleView = view.findViewById(R.id.item_txt_foreground_sub_title);
        bottomAheadView = view.findViewById(R.id.item_txt_bottomahead);

        imageViews.put(0, (LiveTXImageView) view.findViewById(R.id.item_img_topleft));
        imageViews.put(1, (LiveTXImageView) view.findViewById(R.id.item_img_topright));
        imageViews.put(2, (LiveTXImageView) view.findViewById(R.id.item_img_bottomleft));
        imageViews.put(3,
                (LiveTXImageView) view.findViewById(R.id.item_img_bottomright));
        imageViews.put(7,
                (LiveTXImageView) view.findViewById(R.id.item_img_bottommiddle));

        imageTextViews.put(0, (TXTextView) view.findViewById(R.id.item_imgtxt_topleft));
        imageTextViews.put(1, (TXTextView) view.findViewById(R.id.item_imgtxt_topright));
        imageTextViews
                .put(2, (TXTextView) view.findViewById(R.id.item_imgtxt_bottomleft));
        bottomLayout = view.findViewById(R.id.layout_bottom);
        // Blocking descendant focus keeps the child slots from taking focus away from this frame.
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        halfScreenWidth = DisplayUtils.getScreenWidth(context) / 2;
        initDefaultImageOptions();
    }

    /**
     * Walks positions 0 to 10 through updatePosition; 5, 6 and 9 have no case and are skipped, and
     * 4 clears positions 2 and 3 a second time.
     */
    private void resetAllViews() {
        for (int i = 0; i < 11; i++) {
            updatePosition(i);
        }

    }

    /** 清空指定位置的标签 */
    public void updatePosition(int viewPostion) {
        // Position 4 is the bottom-ahead line, which shares the bottom row with 2 and 3, so
        // clearing it clears both; position 8 is this frame's own background set by
        // bindBackground.
        switch (viewPostion) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 7:
            case 10:
                resetView(viewPostion);
                break;
            case 4:
                resetView(2);
                resetView(3);
                break;
            case 8:
                setBackgroundDrawable(null);
                break;
        }
    }

    /**
     * Undoes everything the bind methods change: compound drawables and minEms at every position,
     * and at position 3 also text size and padding, which the type 6 button style and
     * bindBottomTexts alter.
     * Listeners are cleared so that stale clicks do not fire.
     */
    private void resetView(int viewPosition) {
        TextView v = textViews.get(viewPosition);
        if (v != null) {
            v.setText("");
            v.setBackgroundDrawable(null);
            v.setVisibility(View.GONE);
            v.setCompoundDrawables(null, null, null, null);
            v.setMinEms(0);
            if (viewPosition == 3) {
                v.setTextSize(0, DisplayUtils.getAttrDimension(new int[] {
                    R.attr.fontSize_12
                }, 24));
                v.setCompoundDrawables(null, null, null, null);
                v.setCompoundDrawablePadding(0);
                v.setPadding(sidePadding, 0, sidePadding, 0);
                v.setBackgroundDrawable(null);
                v.setMinEms(0);
            }
            v.setOnClickListener(null); // 解除listenter
        }
        // Image and badge slots exist only at some positions, so null lookups skip those blocks.
        ImageView iv = imageViews.get(viewPosition);
        if (iv != null) {
            iv.setVisibility(View.GONE);
            iv.setOnClickListener(null); // 解除listenter
        }
        TXTextView txtv = imageTextViews.get(viewPosition);
        if (txtv != null) {
            txtv.setText("");
            txtv.setVisibility(View.GONE);
        }

        // The bottom slots share one mask layout and one ahead line, so clearing any bottom slot
        // drops both; position 10 owns the foreground subtitle and this frame's background, which
        // bindForegroundLabel sets.
        if (viewPosition == 2 || viewPosition == 3
                || viewPosition == 7
                || viewPosition == 4) {
            bottomLayout.setBackgroundDrawable(null);
            bottomAheadView.setText("");
            bottomAheadView.setVisibility(View.GONE);
        } else if (viewPosition == 10) {
            foregroundSubTitleView.setVisibility(View.GONE);
            setBackgroundDrawable(null);
        }
    }

    /**
     * 在宽度，高度变化时的样式
     */
    public void layoutForSize(int w, int h) {
        setSize(0, 0, 0, 0, w, h);
        // A width of at least half the screen selects the large mode: on a 1080 px screen the
        // threshold is 540, so w = 720 gives sizeMode 1 and a d64-high bottom layout, while w =
        // 360 gives sizeMode 0 and the 20 dimension. Call this before bindLabels, since the
        // binders read sizeMode when they size text and badges.
        int setlay = 0;
        if (w >= halfScreenWidth) {
            setlay = DisplayUtils.getAppDimensionPixelSize(R.dimen.d64);
            sizeMode = 1;
        } else {
            setlay = DimenResIds.dimenRes20;
            sizeMode = 0;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
        layoutParams.height = setlay;
        bottomLayout.setLayoutParams(layoutParams);
        // Bottom padding follows the same mode: dimenRes13 when large, bottomPadding when small.
        bottomLayout.setPadding(0, 0, 0, sizeMode == 1 ? DimenResIds.dimenRes13 : bottomPadding);
    }

    /**
     * 设置大小
     */
    public void setSize(int l, int t, int r, int b, int w, int h) {
        // Only w and h are written, into the existing params in place; with no params yet nothing
        // happens, and no layout pass is requested here.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = w;
            layoutParams.height = h;
        }
    }

    /** 重置所有位置的标签, 并把位置5和6的标签构造成Map返回 */
    public Map<Integer, MarkLabel> bindLabels(ArrayList<MarkLabel> labels) {

        // Because the reset comes first, an empty or null list still clears every slot before null
        // is returned.
        resetAllViews(); // 清空所有标签
        if (CommonUtils.isCollectionEmpty(labels)) {
            return null;
        }

        Map<Integer, MarkLabel> temp = new HashMap<Integer, MarkLabel>();
        Map<Integer, MarkLabel> cornerLabels = new HashMap<Integer, MarkLabel>();
        // Corner positions 5 and 6 are not drawn here but returned to the caller; at every
        // position a later label replaces an earlier one.
        for (MarkLabel label : labels) {
            if (label.position == 5
                    || label.position == 6) {
                cornerLabels.put((int) label.position, label);
            } else {
                temp.put((int) label.position, label);
            }
        }

        bindTopLeft(temp.get(0));
        bindTopRight(temp.get(1));
        // Only one bottom arrangement is bound: an ahead line at 4 hides 2 and 7 and keeps 3 only
        // for a type 6 button; otherwise a middle label at 7 hides both 2 and 3; otherwise 3 and 2
        // are bound.
        if (temp.get(4) != null) {
            bindBottomAhead(temp.get(4));
            // 右下角为type 6的标签时仍需显示
            MarkLabel timeLabel = temp.get(3);
            if (timeLabel != null && timeLabel.type == 6) {
                bindBottomRight(temp.get(3));
            }
        } else if (temp.get(7) != null) {
            bindBottomMiddle(temp.get(7));
        } else {
            // Right is bound before left, so a bottom-left image label (type 2 with an image)
            // clears the mask that a bottom-right text label has just applied.
            bindBottomRight(temp.get(3));
            bindBottomLeft(temp.get(2));
        }
        // Foreground and background are bound in every case; both leave the frame unchanged when
        // their label is null.
        bindForegroundLabel(temp.get(10));
        bindBackground(temp.get(8));

        return cornerLabels;
    }

    /**
     * Fills an image-text badge for types 3 and 7 at positions 0 and 2 and for type 4 at position
     * 1; any other combination, or a null badge view, leaves the badge as the reset left it.
     */
    private void bindImageText(TXTextView view, MarkLabel label) {
        if (label == null || view == null) {
            return;
        }
        switch (label.type) {
            case 3:
            case 7:
                if (label.position == 0
                        || label.position == 2) {
                    // A badge needs prime text plus either an image or a colour; at position 2
                    // only the text and size are applied, since image and background are set at
                    // position 0 only.
                    if (!TextUtils.isEmpty(label.primeText)
                            && (!TextUtils.isEmpty(label.markImageUrl) || !TextUtils.isEmpty(label.bgColor))) {
                        view.setVisibility(View.VISIBLE);
                        view.clearCompoundDrawables();

                        view.setText(Html.fromHtml(label.primeText));
                        if (label.position != 2) {
                            if (!TextUtils.isEmpty(label.markImageUrl)) {
                                view.setImage(label.markImageUrl, R.color.transparent_background);
                            } else {
                                if (!TextUtils.isEmpty(label.bgColor)) {
                                    // Passing 0 as the default means an unusable bgColor leaves
                                    // the badge with no background, because
                                    // setBackgroundResource(0) clears it.
                                    setBackgroundFromString(view, label.bgColor, 0);
                                } else {
                                    view.setBackgroundDrawable(null);
                                }

                            }
                        }

                        // The params object is changed in place; type 3 takes the mark sizes and
                        // type 7 the label sizes, both square and picked by sizeMode.
                        FrameLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                        if (label.type == 3) {
                            if (sizeMode == 1) {
                                view.setTextSize(0, DisplayUtils.getAttrDimension(new int[] {
                                    R.attr.fontSize_18
                                }, 36));
                                layoutParams.width = this.bigMarkSize;
                                layoutParams.height = this.bigMarkSize;
                            } else {
                                view.setTextSize(0, DisplayUtils.getAttrDimension(new int[] {
                                    R.attr.fontSize_12
                                }, 24));
                                layoutParams.width = this.smallMarkSize;
                                layoutParams.height = this.smallMarkSize;
                            }
                            if (label.position == 0) {
                                // The left inset is one eighth of the badge width after integer
                                // division, e.g. a 52 px badge gets 6 px.
                                view.setPadding(layoutParams.width / 8, 0, 0, 0);
                            }
                        } else {
                            if (sizeMode == 1) {
                                view.setTextSize(0, DisplayUtils.getAttrDimension(new int[] {
                                    R.attr.fontSize_17
                                }, 34));
                                layoutParams.width = this.bigLabelSize;
                                layoutParams.height = this.bigLabelSize;
                            } else {
                                view.setTextSize(0, DisplayUtils.getAttrDimension(new int[] {
                                    R.attr.fontSize_12
                                }, 24));
                                layoutParams.width = this.smallLabelSize;
                                layoutParams.height = this.smallLabelSize;
                            }
                        }
                    }
                }
                break;
            case 4:
                // 只在右上角显示
                if (label.position == 1) {
                    // Type 4 shows only with both text and colour; if either is empty, the break
                    // leaves the badge hidden.
                    if (!TextUtils.isEmpty(label.primeText) && !TextUtils.isEmpty(label.bgColor))
                        view.setVisibility(View.VISIBLE);
                    else
                        break;

                    view.setText(Html.fromHtml(label.primeText));

                    if (!TextUtils.isEmpty(label.bgColor))
                        setBackgroundFromString(view, label.bgColor, 0);
                    else
                        view.setBackgroundDrawable(null);

                    if (!TextUtils.isEmpty(label.markImageUrl)) {
                        // A decimal markImageUrl is a drawable resource id drawn as a left
                        // compound drawable; any other value is loaded as an image through
                        // setImageWithMode.
                        if (TimeFormatUtil.isDecimal(label.markImageUrl)) {
                            int id = Integer.valueOf(label.markImageUrl);
                            view.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
                        } else {
                            view.setImageWithMode(label.markImageUrl, 0, 0);
                        }
                    } else {
                        view.clearCompoundDrawables();
                    }
                }
                break;

        }

    }

    /**
     * Dispatches on label type: 0 and 6 are plain or button text, 1 and 10 to 12 are coloured pill
     * tags, 2 is an image, and 3 and 4 go to the badge at the label's own position; other types
     * bind nothing. The text cases check view for null.
     */
    private void bindLabel(TextView view, LiveTXImageView img, MarkLabel label) {
        if (label == null) {
            return;
        }
        switch (label.type) {
            case 0:
            case 6:
                if (!TextUtils.isEmpty(label.primeText) && view != null) {
                    view.setText(Html.fromHtml(label.primeText));
                    // HTML that renders to no text leaves the slot hidden, as the reset left it.
                    if (view.getText() == null || TextUtils.isEmpty(view.getText().toString())) {
                        break;
                    }
                    if (img != null) {
                        img.setVisibility(View.GONE);
                    }
                    view.setVisibility(View.VISIBLE);

                    // 居中的样式适配了大小屏
                    if (label.position == 7) {
                        if (sizeMode == 1) {
                            view.setTextSize(0, DisplayUtils.getAttrDimension(new int[] {
                                R.attr.fontSize_15
                            }, 30));
                        } else {
                            view.setTextSize(0, DisplayUtils.getAttrDimension(new int[] {
                                R.attr.fontSize_12
                            }, 24));
                        }
                        applyMaskBackground();
                    } else if (label.position == 2
                            || label.position == 3) {
                        // 底部的情况
                        applyMaskBackground();
                    } else {
                        // Top positions use the label's own colour, falling back to transparent.
                        setBackgroundWithDefault(view, label.bgColor);
                    }

                    // A type 6 label with a decimal markImageUrl becomes a clickable gray button
                    // with a left icon and at least 4 ems; resetView undoes this at position 3,
                    // where bindLabels keeps type 6 even beside an ahead line.
                    if (label.type == 6 && !TextUtils.isEmpty(label.markImageUrl)) {
                        if (TimeFormatUtil.isDecimal(label.markImageUrl)) {
                            view.setBackgroundResource(R.drawable.button_gray);
                            view.setCompoundDrawablePadding(this.drawablePadding);
                            int id = Integer.valueOf(label.markImageUrl);
                            view.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
                            // 设置最小宽度
                            view.setMinEms(4);

                            view.setClickable(true);
                            break;
                        }
                    }
                    // Every other text label ends up non-clickable, so a reused view loses an
                    // earlier button state.
                    view.setClickable(false);
                }
                break;

            case 1:
            case 10:
            case 11:
            case 12:
                if (!TextUtils.isEmpty(label.primeText) && view != null) {
                    view.setText(Html.fromHtml(label.primeText));
                    view.setGravity(Gravity.CENTER);
                    if (view.getText() == null || TextUtils.isEmpty(view.getText().toString())) {
                        break;
                    }
                    // Pills take top and right margins chosen by type: 10 dp for type 10, 3 dp for
                    // type 12, and 5 dp for types 11 and 1.
                    FrameLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                    if (label.type == 10) {
                        layoutParams.setMargins(0, DisplayUtils.dpToPxFromApp(10.0F), DisplayUtils.dpToPxFromApp(10.0F), 0);
                    } else if (label.type == 11) {
                        layoutParams.setMargins(0, DisplayUtils.dpToPxFromApp(5.0F), DisplayUtils.dpToPxFromApp(5.0F), 0);
                    } else if (label.type == 12) {
                        layoutParams.setMargins(0, DisplayUtils.dpToPxFromApp(3.0F), DisplayUtils.dpToPxFromApp(3.0F), 0);
                    } else {
                        layoutParams.setMargins(0, DisplayUtils.dpToPxFromApp(5.0F), DisplayUtils.dpToPxFromApp(5.0F), 0);
                    }
                    view.setLayoutParams(layoutParams);

                    if (img != null) {
                        img.setVisibility(View.GONE);
                    }
                    view.setVisibility(View.VISIBLE);
                    view.setPadding(DisplayUtils.dpToPxFromApp(8.0F), DisplayUtils.dpToPxFromApp(0.0F), DisplayUtils.dpToPxFromApp(8.0F),
                            DisplayUtils.dpToPxFromApp(0.0F));
                    view.setHeight(DisplayUtils.dpToPxFromApp(18.0F));

                    // The tag drawable id is passed as a digit string so setBackgroundFromString
                    // takes its resource branch; mutate gives this view its own drawable state, so
                    // recolouring does not alter other views using the same resource.
                    setBackgroundWithDefault(view, String.valueOf(R.drawable.marklabel_tag));
                    GradientDrawable myGrad = (GradientDrawable) view.getBackground().mutate();
                    // Only a #-prefixed colour recolours the pill; any other value keeps the tag
                    // drawable's own fill.
                    if (label.bgColor.startsWith("#")) {
                        myGrad.setColor(Color.parseColor(String.valueOf(label.bgColor)));
                    }
                }
                break;
            case 2:
                // An image label hides the text slot and, at the bottom-left, also drops the
                // bottom mask; the image view then gets a fixed 46 by 19 dp frame whether or not
                // there is an image.
                if (!TextUtils.isEmpty(label.markImageUrl)) {// 图片标签
                    view.setVisibility(View.GONE);
                    if (label.position == 2) {
                        bottomLayout.setBackgroundDrawable(null);
                    }
                }
                img.setLayoutParams(new LayoutParams(DisplayUtils.dpToPx(getContext(), 46.0F),
                        DisplayUtils.dpToPx(getContext(), 19.0F)));
                bindMarkImage(img, label); // 绑定图片
                break;
            case 3:
            case 4:
                // The badge is looked up by the label's position, so positions other than 0 to 2
                // get null and bindImageText returns.
                TXTextView imageTextView = imageTextViews.get(label.position);
                bindImageText(imageTextView, label);
                break;
        }
    }

    /**
     * Picks the mask for the current sizeMode: the banner mask when large, the landscape poster
     * mask otherwise.
     */
    private void applyMaskBackground() {
        if (bottomLayout != null) {
            bottomLayout.setBackgroundResource(1 == sizeMode ? R.drawable.mask_main_banner
                    : R.drawable.mask_poster_landscape);
        }
    }

    /** 左上角标签 */
    public void bindTopLeft(MarkLabel label) {
        // Types 3 and 7 go straight to the top-left badge; this is the only route for type 7,
        // since bindLabel has no type 7 case.
        if (label != null) {
            if (label.type == 3 || label.type == 7) {
                TXTextView imageTextView = imageTextViews.get(0);
                bindImageText(imageTextView, label);
            } else {
                bindLabel(textViews.get(0), imageViews.get(0), label);
            }
        }
    }

    /** 右上角标签 */
    public void bindTopRight(MarkLabel label) {
        // The top-right has no type 7 route, so a type 7 label here binds nothing; a null label is
        // ignored by bindLabel.
        bindLabel(textViews.get(1), imageViews.get(1), label);
    }

    /** 底部左侧标签 */
    public void bindBottomLeft(MarkLabel label) {
        if (label != null) {
            if (label.type == 3 || label.type == 7) {
                TXTextView imageTextView = imageTextViews.get(2);
                bindImageText(imageTextView, label);
            } else {
                bindLabel(textViews.get(2), imageViews.get(2),
                        label);
            }
        }
    }

    /** 底部右侧标签 */
    public void bindBottomRight(MarkLabel label) {
        bindLabel(textViews.get(3), imageViews.get(3),
                label);
    }

    /** 底部第一排的文字 */
    public void bindBottomAhead(MarkLabel label) {
        // Only types 0 and 1 produce an ahead line: prime text goes in as the first argument, the
        // middle text is empty and the minor text goes to the bottom-right slot.
        if (label != null) {
            switch (label.type) {
                case 0:
                case 1:
                    bindBottomTexts(label.primeText, "", label.minorText, label.bgColor, label.type);
                    break;
            }

        }
    }

    /** 底部中间标签 */
    public void bindBottomMiddle(MarkLabel label) {
        bindLabel(textViews.get(7), imageViews.get(7),
                label);
    }

    /** 绑定底部文字 */
    public void bindBottomTexts(String type, String primeText, String minorText, String bgColor, int markType) {
        // The first parameter carries the ahead text, which is shown only when its HTML renders to
        // visible text and then brings in the bottom mask.
        TextView bottomMiddleView = textViews.get(7);
        TextView bottomRightView = textViews.get(3);

        // 底部前置文字
        if (!TextUtils.isEmpty(type)) {
            bottomAheadView.setText(Html.fromHtml(type));
            if (bottomAheadView.getText() == null || TextUtils.isEmpty(bottomAheadView.getText().toString())) {
                bottomAheadView.setVisibility(View.GONE);
            } else {
                bottomAheadView.setVisibility(View.VISIBLE);
                applyMaskBackground();
            }
        }

        // 右侧文字
        if (!TextUtils.isEmpty(minorText)) {
            bottomRightView.setText(Html.fromHtml(minorText));
            if (bottomRightView.getText() == null || TextUtils.isEmpty(bottomRightView.getText().toString())) {
                bottomRightView.setVisibility(View.GONE);
            } else {
                bottomRightView.setVisibility(View.VISIBLE);
            }
        } else {
            // Without minorText the right slot stays visible only if it already holds text from an
            // earlier bind.
            if (bottomRightView.getText() == null || TextUtils.isEmpty(bottomRightView.getText().toString())) {
                bottomRightView.setVisibility(View.GONE);
            }
        }

        // 中间文字
        if (!TextUtils.isEmpty(primeText)) {
            bottomMiddleView.setText(Html.fromHtml(primeText));
            if (bottomMiddleView.getText() == null || TextUtils.isEmpty(bottomMiddleView.getText().toString())) {
                bottomMiddleView.setVisibility(View.GONE);
                // Middle text that renders empty is hidden and the right slot is set to the 12
                // size, as in the branch for empty primeText.
                bottomRightView.setTextSize(0, DisplayUtils.getAttrDimension(new int[] {
                    R.attr.fontSize_12
                }, 24));
            } else {
                bottomMiddleView.setVisibility(View.VISIBLE);
                bottomMiddleView.setGravity(Gravity.LEFT);
                applyMaskBackground();
            }
        } else {
            bottomMiddleView.setVisibility(View.GONE);
            if (bottomRightView.getText() != null && !TextUtils.isEmpty(bottomRightView.getText().toString())) {
                bottomRightView.setTextSize(0, DisplayUtils.getAttrDimension(new int[] {
                    R.attr.fontSize_12
                }, 24));
            }
        }

        // Both bottom text slots end non-clickable, overriding a type 6 button bound before this
        // call.
        bottomRightView.setClickable(false);
        bottomMiddleView.setClickable(false);

    }

    /** 主标题前台标签 */
    public void bindForegroundLabel(MarkLabel label) {
        // && binds before ||, so this returns when the label is null or when both texts are empty;
        // when only one text is present, the other view is hidden.
        if (label == null || TextUtils.isEmpty(label.primeText) && TextUtils.isEmpty(label.minorText)) {
            return;
        }
        TextView titleView = textViews.get(10);
        if (titleView != null) {
            if (!TextUtils.isEmpty(label.primeText)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(Html.fromHtml(label.primeText));
                titleView.setClickable(false);
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(label.minorText)) {
                foregroundSubTitleView.setVisibility(View.VISIBLE);
                foregroundSubTitleView.setText(Html.fromHtml(label.minorText));
                foregroundSubTitleView.setClickable(false);
            } else {
                foregroundSubTitleView.setVisibility(View.GONE);
            }

            // The whole frame takes the label colour, or transparent when it is empty or unusable;
            // resetView(10) removes it again.
            setBackgroundWithDefault(this, label.bgColor);

            // Title size follows sizeMode: the 18 attribute when large, 15 otherwise.
            if (sizeMode == 1) {
                titleView.setTextSize(0, DisplayUtils.getAttrDimension(new int[] {
                    R.attr.fontSize_18
                }, 36));
            } else {
                titleView.setTextSize(0, DisplayUtils.getAttrDimension(new int[] {
                    R.attr.fontSize_15
                }, 30));
            }
        }

    }

    /**
     * do nothing when label is null
     */
    public void bindBackground(MarkLabel label) {
        if (label == null || TextUtils.isEmpty(label.bgColor)) {
            return;
        }
        // bgColor only decides whether to act; the drawable is always transparent with a 500 px
        // corner radius, and updatePosition(8) removes it.
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(Color.TRANSPARENT);
        myGrad.setCornerRadius(500);
        setBackgroundDrawable(myGrad);
    }

    /**
     * Shorthand for setBackgroundFromString with a transparent fallback.
     */
    private void setBackgroundWithDefault(View view, String bgColor) {
        setBackgroundFromString(view, bgColor, R.color.transparent_background);
    }

}
