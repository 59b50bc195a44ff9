/*
 * Holds the serializable list of offline ad orders and picks orders from it: filtering by id and
 * day, finding by id, removing expired entries, and choosing one order by weight from a candidate
 * list, falling back to a placeholder R90 report item when no order is chosen.
 */
package com.tencent.ads.offline;

import android.text.TextUtils;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.ReportItem;
import com.tencent.ads.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OfflineAdOrder implements Serializable {
    private static final long serialVersionUID = -3130922367838395273L;
    
    private List<AdItem> adItems = new ArrayList<AdItem>();
		
	/**
	 * Recreates the list when it is null, so callers never receive null.
	 */
	public List<AdItem> getAdItems() {
	    if (adItems == null) {
	        adItems = new ArrayList<AdItem>();
        }
		return adItems;
	}
	
	/**
	 * Keeps items whose oid, as a decimal string, appears in orders and for which isToday is true;
	 * returns an empty list, not null, when either input is empty.
	 */
	public ArrayList<AdItem> getTodayOrders(ArrayList<String> orders) {
        ArrayList<AdItem> todayOrders = new ArrayList<AdItem>();
        if (Utils.isEmpty(adItems) || Utils.isEmpty(orders)) {
            return todayOrders;
        }
        for (AdItem item : adItems) {
            if (orders.contains(String.valueOf(item.getOid())) && item.isToday()) {
                todayOrders.add(item);
            }
        }
        return todayOrders;
    }

	public AdItem getOrder(String orderId, ArrayList<AdItem> orders) {
	    if (TextUtils.isEmpty(orderId) || Utils.isEmpty(orders)) {
            return null;
        }
	    for (AdItem item : orders) {
            if (orderId.equals(String.valueOf(item.getOid()))) {
                return item;
            }
        }
	    return null;
	}
	
	/**
	 * Picks an order by weight: sum is reduced modulo refIndex, then each order's weight is
	 * subtracted until the remainder goes negative. Example: weights 3 and 2, refIndex 10, sum 23
	 * gives 3, then 0, then -2, so the second order is returned. sum must be non-negative, orders
	 * non-null, and refIndex at least both the list size and the total weight, or null comes back.
	 */
	public AdItem getOrder(int sum, int refIndex, ArrayList<AdItem> orders) {
	    if (sum >= 0 && orders != null && refIndex >= orders.size()) {
	        int refSum = 0;
	        for (AdItem order : orders) {
                if (order != null) {
                    refSum += order.getWeight();
                }
            }
	        if (refIndex < refSum) {
	            return null;
	        }
	    } else {
	        return null;
	    }
	    
	    if (orders.size() == 0) {
            AdItem order = new AdItem();
    		order.setOid(1L);
            ReportItem report = new ReportItem(OfflineManager.getR90Url(), 0);
            order.setReportItem(report);
            return order;
        }
        // No division by zero here, because the list is non-empty and refIndex is at least its
        // size.
        sum = sum % refIndex; 
        Iterator<AdItem> adItems = orders.iterator();
        
        while(adItems.hasNext()) {
        	AdItem order = adItems.next();
        	sum -= order.getWeight();
    		if (sum >= 0) {
    			continue;
    		}
    		order.resetPingState();
    		return order;
        }
        
        //没有命中的订单，返回R90上报项
        AdItem order = new AdItem();
        order.setOid(1L);
        ReportItem report = new ReportItem(OfflineManager.getR90Url(), 0);
        order.setReportItem(report);
        return order;
	}
	
	AdItem getOrderByOid(long oid) {
        if (Utils.isEmpty(adItems)) {
            return null;
        }
        for (AdItem item : adItems) {
            if (item != null && item.getOid() == oid) {
                return item;
            }
        }
        return null;
    }
	
	void removeExpired() {
	    if (Utils.isEmpty(adItems)) {
	        return ;
        }
        Iterator<AdItem> it = adItems.iterator();
        while(it.hasNext()) {
            AdItem item = it.next();
            if (item == null || item.isExpaired()) {
                it.remove();
            }
        }
    }
	
	@Override
    public String toString() {
        return adItems == null ? "adItems is NULL" : adItems.toString();
    }

}
