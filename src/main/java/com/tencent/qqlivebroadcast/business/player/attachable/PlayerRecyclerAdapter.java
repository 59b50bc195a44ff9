/*
 * Narrows ExtraViewAdapter's data-item hooks to three abstract methods and seals those hooks as
 * final, so subclasses implement resolveViewType, createItemHolder and bindItemHolder instead.
 * Each sealed hook passes its arguments straight through, and refreshData just triggers the
 * parent's refreshAll.
 */
package com.tencent.qqlivebroadcast.business.player.attachable;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.view.onarecyclerview.ONARecyclerView;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ExtraViewAdapter;

abstract public class PlayerRecyclerAdapter extends ExtraViewAdapter {

	public PlayerRecyclerAdapter(ONARecyclerView refParent) {
		super(refParent);
	}

	public void refreshData() {
		super.refreshAll();
	}

	@Override
	final public int getDataViewType(int position) {
		return resolveViewType(position);
	}

	@Override
	final public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	@Override
	final public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItemHolder(holder, position);
	}


	abstract public int resolveViewType(int position);

	abstract public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);

	abstract public void bindItemHolder(RecyclerView.ViewHolder holder, int position);
}
