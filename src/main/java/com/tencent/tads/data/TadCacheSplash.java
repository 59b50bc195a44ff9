/*
 * Caches splash ad config as a lazily created singleton: get reads it from TadCache on first use
 * or starts empty. splashAdMap maps a position to a location item listing uoids and order ids, and
 * orderMap holds the orders. removeExpiredOrder drops orders that no location item lists, and
 * getCachedOrder turns a position's order list into ids ready to show, putting "55" in place of
 * unusable ones.
 */
package com.tencent.tads.data;

import android.text.TextUtils;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.cache.TadCache;
import com.tencent.tads.fodder.TadH5Manager;
import com.tencent.tads.fodder.TadImageManager;
import com.tencent.tads.fodder.TadVideoManager;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.utils.TadUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * 
 * splash 广告配置缓存
 */
public class TadCacheSplash implements Serializable {
	
	private static final long serialVersionUID = -7891271544087833221L;
	
	private HashMap<String, TadOrder> orderMap;
	private HashMap<String, TadLocItem> splashAdMap;
	private static TadCacheSplash sINSTANCE;
	
	/**
	 * Synchronized, so concurrent first calls read the stored cache only once.
	 */
	public static synchronized TadCacheSplash get() {
		if (sINSTANCE == null) {
			sINSTANCE = TadCache.readSplashCache();
			if (sINSTANCE == null) {
				sINSTANCE = new TadCacheSplash();
			}
		}
		return sINSTANCE;
	}
	
	public HashMap<String, TadOrder> getOrderMap() {
		return orderMap;
	}
	
	public void setOrderMap(HashMap<String, TadOrder> orderMap) {
		this.orderMap = orderMap;
	}
	
	public HashMap<String, TadLocItem> getSplashAdMap() {
		return splashAdMap;
	}
	
	public void setSplashIndex(HashMap<String, TadLocItem> splashIndex) {
		this.splashAdMap = splashIndex;
	}
	
	/**
	 * Removes through the iterator so entries can be dropped during the walk; an empty splashAdMap
	 * makes every order invalid and empties the map.
	 */
	public void removeExpiredOrder() {
		if (!TadUtil.isEmpty(orderMap)) {
			for (Iterator<Map.Entry<String, TadOrder>> it = orderMap.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry<String, TadOrder> entry = it.next();
				TadOrder order = entry.getValue();
				if (order == null) {
					it.remove();
				} else if (!isValidOrder(order.uoid)) {
					it.remove();
				}
			}
		}
	}
	
	private boolean isValidOrder(String uoid) {
		if (!TadUtil.isEmpty(splashAdMap)) {
			for (Map.Entry<String, TadLocItem> entry : splashAdMap.entrySet()) {
				if (entry != null) {
					String[] uoidArray = entry.getValue().getUoidArray();
					if (!TadUtil.isEmpty(uoidArray)) {
						for (String str : uoidArray) {
							if (str != null && str.equals(uoid)) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	public ArrayList<String> getCachedOrder(String pos) {
		SLog.d("getCachedOrder:" + pos);
		ArrayList<String> orderList = null;
		// Returns null, not an empty list, when either map is empty, pos is empty, or the location
		// item lacks uoids or orders.
		if (!TadUtil.isEmpty(splashAdMap) && !TadUtil.isEmpty(orderMap)) {
			if (TextUtils.isEmpty(pos)) {
				return orderList;
			}
			
			TadLocItem item = splashAdMap.get(pos);
			SLog.d("getCachedOrder: " + item);
			
			if (item == null || TadUtil.isEmpty(item.getUoidArray()) || TadUtil.isEmpty(item.getOrderArray())) {
				return orderList;
			} else {
				String[] orderArray = item.getOrderArray();
				orderList = new ArrayList<String>();
				// Each non-null id keeps its slot. An id with no cached order passes through
				// unchanged; a cached order passes only if it is under its limit and has an image,
				// H5 (subType 2) or video (subType 1) file ready, otherwise "55" takes the slot.
				for (String uoid : orderArray) {
					if (uoid != null) {
						TadOrder order = orderMap.get(uoid);
						if (order == null) {
							orderList.add(uoid);
						} else {
							// Sets loid to 0 on the cached order itself, not on a copy.
							order.loid = 0;
							if (TadManager.hasOrderReachLimit(order)) {
								orderList.add("55");
							} else if (TadImageManager.get().validateFile(order.resourceUrl0)) {
								orderList.add(uoid);
							} else if (order.subType == 2 && TadH5Manager.get().canPlayH5() && TadH5Manager.get().validateFile(TadUtil.toMd5(order.resourceUrl1))) {
								orderList.add(uoid);
							} else if (order.subType == 1 && TadVideoManager.get().canPlayVideo() && TadVideoManager.get().validateFile(order.playVid)) {
								orderList.add(uoid);
							} else {
								orderList.add("55");
							}
						}
					}
				}
			}
		}
		
		return orderList;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("SplashCache:");
		builder.append("index[").append(splashAdMap).append("]");
		builder.append("order[").append(orderMap).append("]");
		return builder.toString();
	}

}
