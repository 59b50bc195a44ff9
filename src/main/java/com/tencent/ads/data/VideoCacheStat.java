/*
 * Collects video cache statistics, a list of cache hits plus the total cached count and the oldest
 * cache timestamp. toJson() turns them into one JSON object. The setters and addCacheHit fill the
 * state before toJson reads it.
 */
package com.tencent.ads.data;

import com.tencent.ads.service.AdConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCacheStat {
	private ArrayList<CacheHit> cacheHitList = new ArrayList<CacheHit>();
	
	private int totalNumber;
	private long oldestCacheTimestamp;
	
	public void setTotalNumber(int totalNumber) {
		this.totalNumber = totalNumber;
	}
	
	public void setOldestCacheTimestamp(long oldestCacheTimestamp) {
		this.oldestCacheTimestamp = oldestCacheTimestamp;
	}
	
	public void addCacheHit(CacheHit cacheHit) {
		this.cacheHitList.add(cacheHit);
	}
	
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
			JSONArray cacheHitArray = new JSONArray();
			for (CacheHit cacheHit : this.cacheHitList) {
				cacheHitArray.put(cacheHit.toJson());
			}
			// The cacheHits key is left out entirely when no hits were added.
			if (cacheHitArray.length() > 0) {
				result.put("cacheHits", cacheHitArray);
			}
			
			JSONObject currentCacheInfo = new JSONObject();
			// Values are written as strings, not numbers; isCacheAvailable reflects the global
			// config at the moment of serialization, as "Y" or "N".
			currentCacheInfo.put("totoalNumber", String.valueOf(this.totalNumber));
			currentCacheInfo.put("oldestCacheTimestamp", String.valueOf(this.oldestCacheTimestamp));
			currentCacheInfo.put("isCacheAvailable", AdConfig.getInstance().isEnableVideoCache() ? "Y" : "N");
			result.put("currentCacheInfo", currentCacheInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
