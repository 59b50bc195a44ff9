package com.tencent.qqlivebroadcast.component.manager;

import com.tencent.qqlivebroadcast.liveview.ONAViewTools;

/**
 * Data structure for ViewHolder
 */
public class ViewHolderData {
    //View fill data for ViewHolder
    public ONAViewTools.ItemHolder item;

    //View extended data payload
    public Object payload;
}
