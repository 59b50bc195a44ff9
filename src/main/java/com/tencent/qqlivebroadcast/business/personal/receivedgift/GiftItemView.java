/*
 * Row view for one received gift. It shows the giver's name and avatar, the gift count and name, a
 * relative time, and a popularity gain. bind fills these from a GiftDonateItem, while setMode
 * hides parts or relabels the give button. The two are independent, so callers such as
 * GiftListAdapter and ReceivedGiftView apply both.
 */
package com.tencent.qqlivebroadcast.business.personal.receivedgift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftDonateItem;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class GiftItemView extends LinearLayout {
    private TextView giftName;
    private TextView giftNum;
    private TextView giveButton;
    private TextView listTime;
    private View popularityLayout;
    private TextView popularityNum;
    private LiveTXImageView userIcon;
    private TextView userName;

    public GiftItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public GiftItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated into this LinearLayout itself, so the views found below are children of this
        // row.
        LayoutInflater.from(context).inflate(R.layout.personal_received_gift_dlg_item, this);
        this.userIcon = (LiveTXImageView) findViewById(R.id.gift_user_icon);
        this.popularityNum = (TextView) findViewById(R.id.gift_popularity_num);
        this.popularityLayout = findViewById(R.id.gift_popularity);
        this.userName = (TextView) findViewById(R.id.gift_user_name);
        this.giftNum = (TextView) findViewById(R.id.gift_num);
        this.giftName = (TextView) findViewById(R.id.gift_name);
        this.listTime = (TextView) findViewById(R.id.gift_list_time);
        this.giveButton = (TextView) findViewById(R.id.gift_give);
    }

    public void bind(GiftDonateItem giftDonateItem) {
        // A null item leaves the previous content in place, which a reused row keeps when it is
        // given no item.
        if (giftDonateItem != null) {
            this.userName.setText(giftDonateItem.userInfo.actorName);
            this.giftNum.setText("" + giftDonateItem.num);
            // The name text carries a fixed prefix character; the count sits in its own view.
            this.giftName.setText("个" + giftDonateItem.giftName);
            this.popularityNum.setText("+" + giftDonateItem.popularity);
            this.userIcon.loadImage(giftDonateItem.userInfo.faceImageUrl, R.drawable.person_default_head);
            // donateTimestamp is passed as the seconds count that GiftTimeFormatter words.
            this.listTime.setText(GiftTimeFormatter.format(giftDonateItem.donateTimestamp));
        }
    }

    /**
     * Mode 1 hides popularity, 3 hides it and relabels the give button, and 2 only relabels; any
     * other value changes nothing. No branch shows a view again or restores the label, so an
     * earlier mode's changes persist.
     */
    public void setMode(int i) {
        if (i == 1) {
            this.popularityNum.setVisibility(View.GONE);
            this.popularityLayout.setVisibility(View.GONE);
        } else if (3 == i) {
            this.giveButton.setText(R.string.gift_give_self);
            this.popularityNum.setVisibility(View.GONE);
            this.popularityLayout.setVisibility(View.GONE);
        } else if (2 == i) {
            this.giveButton.setText(R.string.gift_give_self);
        }
    }
}
