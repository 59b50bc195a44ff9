/*
 * Feeds review posters to a grid: the count comes from the list, and each cell reuses a recycled
 * ConcertReviewItemView when one is offered, then binds the item at its position.
 */
package com.tencent.qqlivebroadcast.business.concert.before.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqlivebroadcast.business.concert.before.view.ConcertReviewItemView;
import com.tencent.qqlivebroadcast.business.concert.before.view.ReviewItemData;

import java.util.ArrayList;

/**
 * Grid adapter of the review group: one ConcertReviewItemView per review poster.
 */
class ConcertBeforeReloadTask extends BaseAdapter {
    private final Context context;
    private final ArrayList<ReviewItemData> items;

    ConcertBeforeReloadTask(Context context, ArrayList<ReviewItemData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells and never asks for an item.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView, or one of another type, gets a fresh item view built from the stored
        // context.
        ConcertReviewItemView itemView = convertView instanceof ConcertReviewItemView
                ? (ConcertReviewItemView) convertView : new ConcertReviewItemView(context);
        itemView.bindData(items.get(position));
        return itemView;
    }
}
