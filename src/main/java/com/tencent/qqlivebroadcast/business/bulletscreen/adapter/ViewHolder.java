package com.tencent.qqlivebroadcast.business.bulletscreen.adapter;

import android.widget.TextView;

/**
 * Caches a row's text view so getView can bind text without searching the layout again.
 */
public class ViewHolder {

    public TextView text;
}
