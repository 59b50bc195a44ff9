/*
 * Layout container that fills itself from layout_view_watch_big_data at construction and adds no
 * behaviour of its own.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;

public class WatchBigDataView extends RelativeLayout {
    public WatchBigDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views as children. Both constructors
        // do this, so XML inflation with or without a style gives the same content.
        LayoutInflater.from(context).inflate(R.layout.layout_view_watch_big_data, this);


    }

    public WatchBigDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_view_watch_big_data, this);


    }


}
