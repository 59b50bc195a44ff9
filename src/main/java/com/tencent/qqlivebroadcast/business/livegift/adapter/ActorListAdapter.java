/*
 * Supplies one view per actor for a grid and highlights the actor last matched by selectActor. A
 * new ActorListItemView is built on every getView call and convertView is not reused. Highlighting
 * follows the stored selectedActor, not a position, so it appears only when the list is redrawn,
 * for instance after notifyDataSetChanged.
 */
package com.tencent.qqlivebroadcast.business.livegift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqlivebroadcast.business.livegift.model.GiftPanelViewTheme;
import com.tencent.qqlivebroadcast.business.livegift.view.ActorListItemView;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.List;

public class ActorListAdapter extends BaseAdapter {

	private Context context;
	private List<ActorItem> actors;
	private int selectedPosition = -1;
	private boolean descendantFocusable;
	private ActorItem selectedActor;
	private GiftPanelViewTheme theme;

	public ActorListAdapter(Context context, List<ActorItem> actors, boolean descendantFocusable) {
		this.actors = actors;
		this.context = context;
		this.descendantFocusable = descendantFocusable;
	}

	@Override
	public int getCount() {
		return actors != null ? actors.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return actors != null ? actors.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActorListItemView itemView = new ActorListItemView(context, descendantFocusable);
		itemView.setTheme(theme);
		// An empty list or an out-of-range position yields an unbound item view rather than an
		// exception.
		if (actors != null && actors.size() > 0 && position >= 0 && position < actors.size()) {
			Logger.logDebug("SendActorListAadapter", "actorItemList:" + actors.hashCode() + "   SendActorListAadapter:" + hashCode());
			itemView.bindActor(actors.get(position));
			// selectActor stores the list's own instance, so this match holds even under identity
			// equality.
			if(actors.get(position).equals(selectedActor)){
				itemView.highlight();
			}
		}
		return itemView;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
	
	/**
	 * Returns the index of the first actor with the same id and type and keeps that instance as
	 * the selection; for actors with ids "1" and "2", selecting id "2" with a matching type
	 * returns 1. With no match the selection is cleared and -1 is returned. Each stored actor's id
	 * must be non-null, since equals is called on it.
	 */
	public int selectActor(ActorItem item){
		int index = 0;
		for (ActorItem itemTmp : actors) {
			Logger.logInfo("SendActorListAadapter", "id="+ itemTmp.id  +",type="+ itemTmp.type);
			if(itemTmp.id.equals(item.id) && itemTmp.type == item.type){
				selectedActor = itemTmp;
				Logger.logInfo("SendActorListAadapter", "setSelectedActor, item="+selectedActor);
				return index;
			}
			index ++;
		}
		selectedActor = null;
		return -1;
	}
	

	public void setTheme(GiftPanelViewTheme theme) {
		this.theme = theme;
	}

}
