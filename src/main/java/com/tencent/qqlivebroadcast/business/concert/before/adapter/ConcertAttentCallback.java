/*
 * Reacts to a follow result from a follow view: when the user has just followed, it bumps the
 * follow count held in the adapter's first item with view type 29 and refreshes the list. Only the
 * shared items list and the tag of the adapter are touched, so it must be built with the adapter
 * that owns the follow view.
 */
package com.tencent.qqlivebroadcast.business.concert.before.adapter;

import com.tencent.qqlivebroadcast.business.concert.before.view.AttentCallback;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertAttentNumber;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTOperation;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.log.Logger;

class ConcertAttentCallback implements AttentCallback {
	final ConcertBeforeAdapter adapter;
	
	ConcertAttentCallback(ConcertBeforeAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onAttentResult(boolean isAttent) {
		Logger.logInfo(adapter.tag, "Attent Callback:" + isAttent);
		if (isAttent) {
			for (ONAViewTools.ItemHolder holder : adapter.items) {
				// Only the first matching item is updated; the break below stops the scan after
				// it.
				if (29 == holder.viewType) {
					LiveConcertAttentNumber concertAttent = (LiveConcertAttentNumber)holder.data;
					concertAttent.attentNumber++;
					if (1 == concertAttent.uiType && null != concertAttent.doc && null != concertAttent.doc.ops) {
						// For uiType 1 the count also appears as text in the second operation,
						// held as a decimal string; for example "41" becomes "42", and text that
						// does not parse is logged and left unchanged.
						RTOperation op = concertAttent.doc.ops.get(1);
						if (null != op.insert) {
							try {
								int attent = Integer.parseInt(op.insert);
								attent++;
								op.insert = attent + "";
							} catch (NumberFormatException e) {
								Logger.logInfo(adapter.tag, "Attent Callback RTOperation:" + op.insert);
							}
						}
					}
					// Refresh sits inside the match, so a false result or a list without a type 29
					// item changes nothing and triggers no redraw.
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

}
