/*
 * One cell of the gift grid. It inflates a portrait or landscape layout into itself, and bind then
 * fills the icon, two description lines, the top-left icon and a corner badge from a GiftItemLive.
 * The badge shows a count when payStatus is 0. Otherwise it shows a combo marker when combo is 1,
 * a count when num is positive, or is hidden. Call setTheme before bind for the white combo
 * background to apply.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.concert.before.view.ConcertRTView;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftPanelViewTheme;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

/**
 * 礼物列表item
 *
 */

public class GiftListItemView extends RelativeLayout
{

    private LiveTXImageView  giftIcon;
    private ConcertRTView  giftCost;
    private ConcertRTView  giftValue;
    /**
     * Top-right badge, reused either for a count capped at "99+" or for the combo label, depending
     * on the gift.
     */
    private TextView cornerBadge;
    private LiveTXImageView cornerIcon;
    /**
     * Only changes the combo badge background. It stays null until setTheme receives a non-null
     * theme.
     */
    private GiftPanelViewTheme theme;

    /**
     * isPortrait chooses both the layout resource and the cell width; see initView.
     */
    public GiftListItemView(Context context,boolean isPortrait)
    {
        super(context);
        initView(context,isPortrait);
    }

    private void initView(Context context,boolean isPortrait) {
        View view = null;
        if(isPortrait){
            // inflate with a non-null root and attach true returns the root, so view here is this
            // item itself.
            view = LayoutInflater.from(context).inflate(R.layout.view_gift_list_item, this);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.view_gift_list_item_land, this);
        }
        if(isPortrait){
            // Portrait cells are 88dp wide and landscape cells 100dp, with height wrapping
            // content. These params apply to this item as it sits inside a list adapter view.
            view.setLayoutParams(new AbsListView.LayoutParams(DisplayUtils.dpToPx(getContext(), 88.0F), LayoutParams.WRAP_CONTENT));
        }else{
            view.setLayoutParams(new AbsListView.LayoutParams(DisplayUtils.dpToPx(getContext(), 100.0F), LayoutParams.WRAP_CONTENT));
        }
        giftIcon = (LiveTXImageView) this.findViewById(R.id.img_gift_item);
        giftIcon.setPressEffect(false);
        giftCost = (ConcertRTView) this.findViewById(R.id.text_gift_cost);
        giftValue = (ConcertRTView) this.findViewById(R.id.text_gift_val);
        cornerBadge=(TextView)this.findViewById(R.id.git_item_right_up_corner);
        cornerIcon=(LiveTXImageView)this.findViewById(R.id.gift_item_left_top_ico);
        cornerIcon.setPressEffect(false);
    }

    /**
     * A null theme is ignored, so once a theme is set it cannot be cleared back to null.
     */
    public void setTheme(GiftPanelViewTheme theme){
        if(theme!=null){
            this.theme=theme;
        }
    }

    /**
     * A null gift leaves the cell exactly as last bound. Every non-null path sets the badge
     * visibility, so a reused cell never keeps a stale badge showing.
     */
    public void bind(GiftItemLive gift)
    {
        if(gift!=null)
        {
            giftIcon.loadImage(gift.icon, 0);
            // payStatus 0 always shows the count badge, even for a count of 0, and combo is
            // ignored.
            if(gift.payStatus==0)
            {
                cornerBadge.setVisibility(View.VISIBLE);
                cornerBadge.setBackgroundResource(R.drawable.ico_gift_item_count);
                cornerBadge.setText(formatCount(gift.num));
            }
            else
            {
                // Combo takes priority over the count: a gift with combo 1 shows the combo label
                // even when num is above 0.
                if(gift.combo==1)
                {
                    cornerBadge.setVisibility(View.VISIBLE);
                    // Only the WHITE theme uses the white combo background; any other theme, or
                    // none, gets the default.
                    if(theme!=null&&theme==GiftPanelViewTheme.WHITE){
                        cornerBadge.setBackgroundResource(R.drawable.ico_gift_item_combo_white);
                    }else{
                        cornerBadge.setBackgroundResource(R.drawable.ico_gift_item_combo);
                    }
                    cornerBadge.setText(R.string.gift_combo_send_gift_item);
                }
                else if(gift.num>0)
                {
                    cornerBadge.setVisibility(View.VISIBLE);
                    cornerBadge.setBackgroundResource(R.drawable.ico_gift_item_count);
                    cornerBadge.setText(formatCount(gift.num));
                }
                else
                {
                    cornerBadge.setVisibility(View.GONE);
                }
            }
            giftCost.renderDelta(gift.itemDesFirstLine);
            giftValue.renderDelta(gift.itemDesSecLine);
            cornerIcon.loadImage(gift.leftTopIcon, 0);
        }

    }

    /**
     * Turns a count into badge text: 0 to 99 as digits, above 99 as "99+", and a negative count as
     * empty text. For example, 7 gives "7" and 150 gives "99+".
     */
    private String formatCount(int count) {
        String countText = "";
        if(count>=0)
        {
            countText = (count > 99) ? "99+" : String.valueOf(count);
        }
        return countText;
    }

}
