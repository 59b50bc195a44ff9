/*
 * Holds the ordered list of cid entries shown in a RecyclerView and merges each new page in at the
 * tail or the head, dropping entries whose vid is already present (CidListItem defines equality by
 * vid). onCreateViewHolder picks one of two row layouts from the landscape flag. onBindViewHolder
 * binds each row with the current selected position and attaches a CidListClickListener, which
 * forwards taps to the registered OnItemClickCallback. setSelectedPosition only stores the index,
 * so the caller must trigger a redraw for it to show.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Cid 列表Adapter
 */

public class CidListAdapter extends RecyclerView.Adapter {

    Context context;
    protected List<CidListItem> items = new ArrayList<>();
    /**
     * -1 highlights no row, because bind compares this value with each row's adapter position.
     */
    private int selectedPosition = -1;
    OnItemClickCallback clickListener;
    private boolean landscape;

    public CidListAdapter(Context context, boolean landscape) {
        this.context = context;
        this.landscape = landscape;
    }

    public void addItems(int direction, ArrayList<CidListItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // A LinkedHashSet keeps the first occurrence in insertion order and drops later equal
        // items, so both branches dedupe by vid while keeping order. Example for direction 1:
        // existing [A,B] plus page [B,C] becomes [A,B,B,C], which collapses to [A,B,C].
        LinkedHashSet tmp = new LinkedHashSet();

        if (direction == 1) {
            this.items.addAll(items);
            tmp.addAll(this.items);
            this.items.clear();
            this.items.addAll(tmp);
        } else {
            // Inserting from the last page item backwards at index 0 keeps the page's own order
            // ahead of the existing items: page [C,D] before [A,B] gives [C,D,A,B]. A duplicate
            // then keeps its new, front position.
            int i = items.size() - 1;
            while (i >= 0) {
                this.items.add(0, items.get(i));
                i -= 1;
            }
            tmp.addAll(this.items);
            this.items.clear();
            this.items.addAll(tmp);
        }
        notifyDataSetChanged();
    }

    public List<CidListItem> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (!landscape) {
            view = LayoutInflater.from(context).inflate(R.layout.play_cid_list_recycle_item_land, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.play_cid_list_recycle_item, parent, false);
        }

        CidListItemViewHolder viewHolder = new CidListItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CidListItemViewHolder viewHolder = (CidListItemViewHolder) holder;
        viewHolder.bind(getItems().get(position), selectedPosition, position);

        // A fresh listener is made on every bind so it captures this row's current position.
        // setItemClickListener must have been called before any row is tapped.
        viewHolder.itemView.setOnClickListener(new CidListClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    public void setItemClickListener(OnItemClickCallback clickListener) {
        this.clickListener = clickListener;
    }
}
