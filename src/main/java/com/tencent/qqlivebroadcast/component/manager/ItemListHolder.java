package com.tencent.qqlivebroadcast.component.manager;

import com.tencent.qqlivebroadcast.liveview.ONAViewTools.ItemHolder;

import java.util.ArrayList;

/**
 * <p>
 * Holds an item and a list of items.
 * </p>
 */
public class ItemListHolder {
    /**
     * Neither field is set here, so both start as null.
     */
    public ItemHolder item;
    public ArrayList<ItemHolder> items;
}
