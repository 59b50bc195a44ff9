/*
 * Caches the views of one notice row together with the adapter that built it, so a recycled row is
 * bound again without looking up each child.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.view.LiveTXImageView;

/**
 * Views of one notice row, looked up once by NoticeAdapter.getView and kept as the row's tag.
 */
class ViewHolder {
    /**
     * Only adapter is final and set here; the view fields are package-private and filled
     * afterwards by the adapter, and any left unset stays null.
     */
    final NoticeAdapter adapter;
    LinearLayout container;
    TextView titleText;
    ImageView coverImage;
    TextView subtitleText;
    TextView timeText;
    TextView statusText;
    TextView countText;
    RelativeLayout leftContainer;
    TextView priceText;
    CheckBox selectBox;
    LiveTXImageView avatarImage;
    TextView nameText;
    TextView tagText;
    RelativeLayout bottomBar;
    ImageView playIcon;
    ImageView liveIcon;
    LinearLayout footer;
    ImageView arrowIcon;
    TextView moreText;
    ImageView moreIcon;
    RelativeLayout rightContainer;
    LinearLayout header;

    ViewHolder(NoticeAdapter adapter) {
        this.adapter = adapter;
    }
}
