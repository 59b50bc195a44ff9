/*
 * Supplies styled text rows to a wheel. getItem inflates or reuses a row, sets its text from the
 * subclass's getItemText, and picks size and color by distance from currentIndex. It also keeps
 * each text view in a weak map. setCurrentIndex changes that index and tells every registered
 * observer, so a wheel listening rebuilds its rows and they are restyled.
 */
package com.tencent.qqlivebroadcast.view.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A wheel adapter whose items are texts, each inflated from itemResource with its text in the
 * TextView itemTextResource. The current item gets the center size and color, its two neighbors
 * the neighbor ones and the rest the other ones; sizes are in sp.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final int itemResourceId;
    protected final int itemTextResourceId;
    private int currentIndex;
    private final int centerTextSize;
    private final int neighborTextSize;
    private final int otherTextSize;
    private final int centerTextColor;
    private final int neighborTextColor;
    private final int otherTextColor;
    /** Text views handed to the wheel and still in use, held weakly, so that their style can be updated later. */
    private final Map<View, Boolean> textViews = new WeakHashMap<View, Boolean>();
    /**
     * Observers registered by wheels; this is a list, so an observer added twice is told twice.
     */
    private final List<DataSetObserver> observers = new LinkedList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
            int centerTextSize, int neighborTextSize, int otherTextSize,
            int centerTextColor, int neighborTextColor, int otherTextColor) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.centerTextSize = centerTextSize;
        this.neighborTextSize = neighborTextSize;
        this.otherTextSize = otherTextSize;
        this.centerTextColor = centerTextColor;
        this.neighborTextColor = neighborTextColor;
        this.otherTextColor = otherTextColor;
    }

    protected abstract CharSequence getItemText(int index);

    /**
     * Returns a snapshot copy of the text views still held, so changing the returned list does not
     * change the map.
     */
    public ArrayList<View> getTestViews() {
        return new ArrayList<View>(textViews.keySet());
    }

    /** Marks the current item and restyles the views; the wheel redraws them. */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        notifyDataChangedEvent();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes yield null, leaving the caller to supply a filler view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A recycled convertView is restyled instead of inflating a new row.
        View view = convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
        // With both resource ids set, the text view is looked up inside the row. Otherwise the
        // whole row must itself be a TextView, or the cast throws ClassCastException.
        TextView textView = itemResourceId != 0 && itemTextResourceId != 0 ? (TextView) view.findViewById(itemTextResourceId) : (TextView) view;
        if (textView != null) {
            textView.setText(getItemText(index));
            // With currentIndex 4, index 4 gets the center style, 3 and 5 the neighbor style, and
            // 2 or 7 the other style.
            int distance = Math.abs(index - currentIndex);
            if (distance == 0) {
                textView.setTextSize(centerTextSize);
                textView.setTextColor(centerTextColor);
            } else if (distance == 1) {
                textView.setTextSize(neighborTextSize);
                textView.setTextColor(neighborTextColor);
            } else {
                textView.setTextSize(otherTextSize);
                textView.setTextColor(otherTextColor);
            }
            // Keys are weak, so a row no longer referenced elsewhere leaves the map once
            // collected. The check leaves an existing entry as it is.
            if (!textViews.containsKey(textView)) {
                textViews.put(textView, Boolean.TRUE);
            }
        }
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
        // Without itemTextResourceId no text view is looked up, and the row's text is left
        // unchanged.
        TextView textView = itemTextResourceId != 0 ? (TextView) view.findViewById(itemTextResourceId) : null;
        if (textView != null) {
            textView.setText("");
        }
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        // Iterates over a copy so an observer may unregister itself inside onChanged without
        // breaking the loop.
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
            observer.onChanged();
        }
    }
}
